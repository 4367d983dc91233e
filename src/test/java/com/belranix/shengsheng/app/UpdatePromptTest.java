/*
 * Serves a forced-update answer (updateMethod 2) to the main screen's version check and follows
 * the update dialog both ways. Declining must finish NavigationActivity. Updating must download
 * the file that latestVersionLink names and start the installer on the saved copy. The APK is
 * written under the StandIn server's data folder at the link's host and path, so the server can
 * serve it as the download, and external storage is marked mounted before the main screen opens.
 */
package com.belranix.shengsheng.app;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.pub.AppUpdateDialog;
import com.belranix.shengsheng.utils.AppPreferences;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The main screen's startup version check finds a forced update and shows the update
 * dialog; declining a forced update leaves the app, updating fetches the APK, saves it and starts
 * the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    @Rule
    public final StandIn server = new StandIn();

    @After
    public void tearDown() throws Exception {
        server.drain();
    }

    /**
     * Both tests use this answer. updateMethod 2 is the value stored in AppPreferences, and the
     * exit button the dialog shows for it is what the first test taps.
     */
    private static final String FORCED_UPDATE = "{\"data\":{\"updateMethod\":\"2\",\"latestVersion\":\"9.9\",\"versionFeature\":\"修复了一些问题\","
            + "\"latestVersionLink\":\"http://market.apphub.example/app-9.9.apk\"}}";

    @Test
    public void forcedUpdateFromTheVersionCheckIsPromptedAndDecliningExits() throws Exception {
        server.answer("mall.cn.appservice.example", "/v3/Config/appVersionCheck", FORCED_UPDATE);

        NavigationActivity nav = openMain();
        // The version check is answered asynchronously, so the test waits for the dialog rather
        // than checking right after the start.
        assertTrue("the update dialog is shown", waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Exactly one version check is expected per start of the main screen.
        assertEquals(1, server.requests("/Config/appVersionCheck").size());
        assertEquals("修复了一些问题", ((TextView) dialog.findViewById(R.id.tvUpdateContent)).getText().toString());
        Button exit = (Button) dialog.findViewById(R.id.btnExit);
        assertEquals("退出", exit.getText().toString());
        assertEquals("2", AppPreferences.getAppUpdateMethod());

        // With a forced update, the exit button finishes the main screen.
        exit.performClick();
        assertTrue("declining a forced update leaves the app", nav.isFinishing());
    }

    @Test
    public void updatingFetchesTheApkAndStartsTheInstaller() throws Exception {
        server.answer("mall.cn.appservice.example", "/v3/Config/appVersionCheck", FORCED_UPDATE);
        byte[] apk = "PK apk 9.9".getBytes("UTF-8");
        // The path mirrors the host and path of latestVersionLink under server.data.
        File served = new File(server.data, "market.apphub.example/app-9.9.apk");
        served.getParentFile().mkdirs();
        Files.write(served.toPath(), apk);
        // Marks external storage as mounted before the download's save step runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        NavigationActivity nav = openMain();
        tap(waitForDialog(AppUpdateDialog.class).findViewById(R.id.btnUpdate));
        // A one-element array lets the lambda hand back the intent it found. Each poll takes the
        // next started activity, so screens started before the installer are passed over until a
        // VIEW intent turns up.
        Intent[] install = new Intent[1];
        waitUntil("the installer", () -> (install[0] = shadowOf(nav.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // Compares the saved file with the served bytes, so the installer is pointed at the
        // complete download.
        assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
    }
}
