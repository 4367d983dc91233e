package com.belranix.shengsheng.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.cache.StatCubeDbHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import standin.StandInServer;

/**
 * Job 6.11: stat events are stored, the periodic upload sends them to the stat server and a
 * successful upload removes them, so the next upload does not send them again.
 */
@RunWith(RobolectricTestRunner.class)
public class StatCubeReporterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void storedEventsAreUploadedOnceAndThenRemoved() throws Exception {
        StandInServer server = StandInServer.start(folder.newFolder("data"));
        // The stat database helper is a process-wide singleton; this run's application opens its own.
        StatCubeDbHelper.instance = null;
        AppSettings.getInstance().setStatCubeEnable(true);

        StatCubeReporter.postKvStat("androidGetDnsError", "1");
        StatCubeReporter.postPageStat("NavigationActivity");
        settle();

        StatCubeReporter.postStatCube();
        settle();
        List<StandInServer.Request> sent = server.requests("/App/androidLog");
        assertEquals(1, sent.size());
        String contents = sent.get(0).params.get("contents");
        assertTrue(contents, contents.contains("androidGetDnsError"));
        assertTrue(contents, contents.contains("NavigationActivity"));

        StatCubeReporter.postStatCube();
        settle();
        // Events recorded since (such as the upload's own timing) may follow; the sent ones do not.
        for (StandInServer.Request later : server.requests("/App/androidLog").subList(1, server.requests("/App/androidLog").size())) {
            assertFalse(later.params.get("contents"), later.params.get("contents").contains("androidGetDnsError"));
        }
    }
}
