/*
 * Drives a logged-in host through the live room on the my tab. The server answers the room info
 * with an intro, and the test opens the intro editor and checks the length tip against the typed
 * text. It then saves and feeds the editor's result back to the room screen. The StandIn rule
 * answers each endpoint and records every request, so the asserts read exactly what the screens
 * sent. setUp must log in and set the host flag before any screen opens.
 */
package com.belranix.shengsheng.live;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.*;
import static org.junit.Assert.*;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.live.activity.LiveIntroduceActivity;
import com.belranix.shengsheng.live.activity.MyLiveActivity;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A host's own live room from the "my" tab: the intro from the server, edited on the
 * intro screen (its length tip follows the typing), saved and shown back.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLiveJobTest {

    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        loggedIn("t-1", "1001");
        // Marks the account as a host before the main screen is opened, so every screen opened
        // below reads the host flag already set.
        AccountPrefs.getInstance().setHost(true);
    }

    @Test
    public void editsTheIntro() throws Exception {
        // The room info carries the five-character intro that both the room screen and the editor
        // must show; EXTRA is joined in beside data.
        server.answer(LIVE_HOST, "/v1/Host/getLiveRoomInfo", "{\"data\":{\"cover_url\":\"c.png\",\"host_intro\":\"每晚八点见\"}," + EXTRA + "}");
        server.answer(LIVE_HOST, "/v1/Host/updateHostIntro", "{\"data\":{}}");

        NavigationActivity nav = openMain();
        idle();
        nav.findViewById(R.id.tabMy).performClick();
        idle();
        nav.findViewById(R.id.lilayoutMyLive).performClick();
        MyLiveActivity myLive = startNext(MyLiveActivity.class);
        TextView intro = (TextView) myLive.findViewById(R.id.tvIntroduce);
        waitUntil("the intro", () -> "每晚八点见".equals(intro.getText().toString()));

        myLive.findViewById(R.id.linIntroduce).performClick();
        LiveIntroduceActivity edit = startNext(LiveIntroduceActivity.class);
        EditText text = (EditText) edit.findViewById(R.id.tvLiveIntroduce);
        TextView tip = (TextView) edit.findViewById(R.id.tvLiveIntroduceTip);
        assertEquals("每晚八点见", text.getText().toString());
        // The tip counts the intro's characters: the five-character intro gives 5, and the
        // seven-character text typed next gives 7, so the tip follows every change.
        assertEquals(edit.getString(R.string.live_introduce_num_tip, "5"), tip.getText().toString());
        text.setText("周末下午也开播");
        assertEquals(edit.getString(R.string.live_introduce_num_tip, "7"), tip.getText().toString());

        edit.findViewById(R.id.top_right_button).performClick();
        waitUntil("the saved intro", () -> edit.isFinishing());
        assertEquals("周末下午也开播", server.requests("/Host/updateHostIntro").get(0).params.get("host_intro"));
        // Robolectric delivers no activity result by itself, so the editor's result code and
        // intent are handed to the room screen here; without this the room would keep showing the
        // old intro.
        shadowOf(myLive).receiveResult(shadowOf(myLive).getNextStartedActivityForResult().intent,
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("周末下午也开播", intro.getText().toString());
    }
}
