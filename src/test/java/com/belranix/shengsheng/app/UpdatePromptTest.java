package com.belranix.shengsheng.app;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.pub.AppUpdateDialog;
import com.belranix.shengsheng.utils.AppPreferences;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 6.7: the main screen's startup version check finds a forced update and shows the update
 * dialog; declining a forced update leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    @Rule
    public final StandIn server = new StandIn();

    @After
    public void tearDown() throws Exception {
        server.drain();
    }

    @Test
    public void forcedUpdateFromTheVersionCheckIsPromptedAndDecliningExits() throws Exception {
        server.answer("mall.cn.appservice.example", "/v3/Config/appVersionCheck", "{\"data\":{\"updateMethod\":\"2\",\"latestVersion\":\"9.9\",\"versionFeature\":\"修复了一些问题\","
                + "\"latestVersionLink\":\"http://dl.apphub.example/app-9.9.apk\"}}");

        NavigationActivity nav = openMain();
        assertTrue("the update dialog is shown", waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(1, server.requests("/Config/appVersionCheck").size());
        assertEquals("修复了一些问题", ((TextView) dialog.findViewById(R.id.tvUpdateContent)).getText().toString());
        Button exit = (Button) dialog.findViewById(R.id.btnExit);
        assertEquals("退出", exit.getText().toString());
        assertEquals("2", AppPreferences.getAppUpdateMethod());

        exit.performClick();
        assertTrue("declining a forced update leaves the app", nav.isFinishing());
    }
}
