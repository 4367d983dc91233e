/*
 * Records a key-value event and a page event with StatCubeReporter, then calls postStatCube twice
 * and reads what reached /App/androidLog on the StandIn server. The first upload must be a single
 * request whose contents param names both events. Any later request may carry newer events, but
 * never those first ones again.
 */
package com.belranix.shengsheng.utils;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.cache.StatCubeDbHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

/**
 * Stat events are stored, the periodic upload sends them to the stat server and a
 * successful upload removes them, so the next upload does not send them again.
 */
@RunWith(RobolectricTestRunner.class)
public class StatCubeReporterTest {
    @Rule
    public final StandIn server = new StandIn();

    @Test
    public void storedEventsAreUploadedOnceAndThenRemoved() throws Exception {
        // The stat database helper is a process-wide singleton; this run's application opens its own.
        StatCubeDbHelper.instance = null;
        // Turned on before any event is posted; the test relies on it for events to be stored and
        // sent.
        AppSettings.getInstance().setStatCubeEnable(true);

        StatCubeReporter.postKvStat("androidGetDnsError", "1");
        StatCubeReporter.postPageStat("NavigationActivity");
        // settle follows each step so that work the step posted has run before the next step reads
        // its effects.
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
