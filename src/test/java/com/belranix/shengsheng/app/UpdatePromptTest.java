package com.belranix.shengsheng.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.pub.AppUpdateDialog;
import com.belranix.shengsheng.utils.AppPreferences;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * Job 6.7: the main screen's startup version check finds a forced update and shows the update
 * dialog; declining a forced update leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private ActivityController<NavigationActivity> controller;

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            AppTestSupport.close(controller);
        }
        AppTestSupport.drainAndStop(server);
    }

    @Test
    public void forcedUpdateFromTheVersionCheckIsPromptedAndDecliningExits() throws Exception {
        File data = folder.newFolder("data");
        File check = new File(data, "mall.cn.appservice.example/v3/Config/appVersionCheck.json");
        check.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(check);
        out.write(("{\"data\":{\"updateMethod\":\"2\",\"latestVersion\":\"9.9\",\"versionFeature\":\"修复了一些问题\","
                + "\"latestVersionLink\":\"http://dl.apphub.example/app-9.9.apk\"}}").getBytes("UTF-8"));
        out.close();
        server = StandInServer.start(data);

        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        NavigationActivity nav = controller.get();
        Dialog dialog = null;
        for (int i = 0; i < 100 && !(dialog instanceof AppUpdateDialog); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue("the update dialog is shown", dialog instanceof AppUpdateDialog);
        assertEquals(1, server.requests("/Config/appVersionCheck").size());
        assertEquals("修复了一些问题", ((TextView) dialog.findViewById(R.id.tvUpdateContent)).getText().toString());
        Button exit = (Button) dialog.findViewById(R.id.btnExit);
        assertEquals("退出", exit.getText().toString());
        assertEquals("2", AppPreferences.getAppUpdateMethod());

        exit.performClick();
        assertTrue("declining a forced update leaves the app", nav.isFinishing());
    }
}
