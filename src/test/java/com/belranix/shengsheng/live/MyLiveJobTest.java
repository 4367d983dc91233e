package com.belranix.shengsheng.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.live.activity.LiveIntroduceActivity;
import com.belranix.shengsheng.live.activity.MyLiveActivity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import standin.StandInServer;

/**
 * Job 4.8: a host's own live room from the "my" tab: the intro from the server, edited on the
 * intro screen (its length tip follows the typing), saved and shown back.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLiveJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File data;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        com.facebook.common.soloader.SoLoaderShim.setInTestMode();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(org.robolectric.RuntimeEnvironment.getApplication());
        data = folder.newFolder("data");
        server = StandInServer.start(data);
        AccountPrefs prefs = AccountPrefs.getInstance();
        prefs.setTicketId("t-1");
        prefs.setAccountType(1);
        prefs.setAccountId("1001");
        prefs.setHost(true);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void editsTheIntro() throws Exception {
        answer(data, LIVE_HOST, "/v1/Host/getLiveRoomInfo", "{\"data\":{\"cover_url\":\"c.png\",\"host_intro\":\"每晚八点见\"}," + EXTRA + "}");
        answer(data, LIVE_HOST, "/v1/Host/updateHostIntro", "{\"data\":{}}");

        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        nav.findViewById(R.id.tabMy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        nav.findViewById(R.id.lilayoutMyLive).performClick();
        final MyLiveActivity myLive = startNext(nav, MyLiveActivity.class);
        final TextView intro = (TextView) myLive.findViewById(R.id.tvIntroduce);
        waitUntil("the intro", () -> "每晚八点见".equals(intro.getText().toString()));

        myLive.findViewById(R.id.linIntroduce).performClick();
        final LiveIntroduceActivity edit = startNext(myLive, LiveIntroduceActivity.class);
        EditText text = (EditText) edit.findViewById(R.id.tvLiveIntroduce);
        TextView tip = (TextView) edit.findViewById(R.id.tvLiveIntroduceTip);
        assertEquals("每晚八点见", text.getText().toString());
        assertEquals(edit.getString(R.string.live_introduce_num_tip, "5"), tip.getText().toString());
        text.setText("周末下午也开播");
        assertEquals(edit.getString(R.string.live_introduce_num_tip, "7"), tip.getText().toString());

        edit.findViewById(R.id.top_right_button).performClick();
        waitUntil("the saved intro", () -> edit.isFinishing());
        assertEquals("周末下午也开播", server.requests("/Host/updateHostIntro").get(0).params.get("host_intro"));
        shadowOf(myLive).receiveResult(shadowOf(myLive).getNextStartedActivityForResult().intent,
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("周末下午也开播", intro.getText().toString());
    }
}
