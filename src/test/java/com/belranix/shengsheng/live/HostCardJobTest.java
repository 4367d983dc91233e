/*
 * Robolectric tests for the user card in a live room, using canned answers from the StandIn rule's
 * server. In the first test a viewer opens a room by link, opens the host's card, and follows and
 * reports the host. In the second the signed-in user is the host, goes live from the board, and
 * makes a viewer a manager after that viewer's message reaches the room. Each test registers its
 * answers before opening any screen, because screens send their requests as they come up. The
 * assertions read back the requests the server recorded.
 */
package com.belranix.shengsheng.live;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.live.activity.LiveBoardActivity;
import com.belranix.shengsheng.live.activity.StartLiveActivity;
import com.belranix.shengsheng.live.activity.WatchLiveActivity;
import com.belranix.shengsheng.live.view.UserInfoDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * In a live room, the host's card (tap the host's avatar) shows the host, follows the host
 * and reports the host; in the host's own room, a viewer's card (tap her name) makes her a manager,
 * which the room's socket tells the room.
 */
@RunWith(RobolectricTestRunner.class)
public class HostCardJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // Every test starts as viewer 1001 with the live terms already agreed, so links go
        // straight to the room.
        viewer("t-1", "1001");
    }

    @Test
    public void followsAndReportsTheHostFromTheCard() throws Exception {
        // "0" makes the room report the host as not followed, so the card starts with the 关注
        // button.
        answerRoom(server, "0");
        server.answer(LIVE_HOST, "/v1/Host/getHostInfo", "{\"data\":{\"uuid\":\"2002\",\"nickname\":\"主播甲\",\"avatar\":\"a.png\","
                + "\"host_intro\":\"爱唱歌\",\"is_follow\":\"0\",\"fans_num\":10,\"charm_value\":300,\"type\":3}," + EXTRA + "}");

        WatchLiveActivity room = openRoomLink("2002");
        room.findViewById(R.id.ib_avatar).performClick();
        Dialog card = waitForDialog(UserInfoDialog.class);
        waitUntil("the host's card", () -> "主播甲".equals(((TextView) card.findViewById(R.id.tvName)).getText().toString()));
        // The card asks for the host named by the link's id, 2002.
        assertEquals("2002", server.requests("/v1/Host/getHostInfo").get(0).params.get("host_uuid"));
        assertEquals("爱唱歌", ((TextView) card.findViewById(R.id.tvInfo)).getText().toString());
        assertEquals("10", ((TextView) card.findViewById(R.id.tvFollowers)).getText().toString());

        TextView follow = (TextView) card.findViewById(R.id.btnFollow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        waitUntil("the followed card", () -> "已关注".equals(follow.getText().toString()));
        Map<String, String> followParams = server.requests("/v1/Follow/operateFollow").get(0).params;
        assertEquals("2002", followParams.get("host_uuid"));
        assertEquals("add", followParams.get("method"));
        // The answer gave fans_num 10, and one follow makes it 11.
        assertEquals("11", ((TextView) card.findViewById(R.id.tvFollowers)).getText().toString());
        // The room's follow button follows the card.
        assertEquals(View.VISIBLE, room.findViewById(R.id.btn_has_focus).getVisibility());

        card.findViewById(R.id.tvReport).performClick();
        idle();
        clickDialogButton("确  定");
        // The `!= card` check stops the card itself from passing as the confirmation; only a newer
        // dialog that contains the success text counts.
        waitUntil("the report confirmation", () -> !server.requests("/v1/Host/reportHost").isEmpty() && ShadowDialog.getLatestDialog() != card && findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已成功举报", false) != null);
        assertEquals("2002", server.requests("/v1/Host/reportHost").get(0).params.get("host_uuid"));
    }

    @Test
    public void hostMakesAViewerManager() throws Exception {
        // Logging in again as 3003, the same id as the room's host_uuid, makes this user the host
        // of the room.
        viewer("t-9", "3003");
        server.answer(LIVE_HOST, "/v1/Room/getRoomInfo", "{\"data\":{\"title\":\"今晚唱歌\",\"live_status\":\"1\","
                + "\"onlines\":\"5\",\"host_uuid\":\"3003\",\"stream_json\":{\"id\":\"s-3003\"}}}");
        answerSocket(server);
        answerAccount(server, "3003", "主播丙");
        // The host goes live from the board's start button, once the board has the socket's address.
        LiveBoardActivity board = openBoard();
        // The board's Comet request fills emptyUrl, so waiting for it to be non-empty ensures the
        // live screen starts with the socket's address known.
        waitUntil("the socket's address", () -> !ApiUrls.ExternalUrls.emptyUrl.isEmpty());
        StartLiveActivity live = start(StartLiveActivity.class, new Intent(board, StartLiveActivity.class).putExtra("KEY_IS_START_LIVE_MODE", true));
        ((EditText) live.findViewById(R.id.editTitle)).setText("今晚唱歌");
        live.findViewById(R.id.start_live_btn).performClick();
        waitForMessage(live, "主播丙 进入直播间");

        // The viewer 小红 greets the room from her phone; the host taps her name and makes her a manager.
        answerAccount(server, "1003", "小红");
        // is_manage "0" means 小红 is not yet a manager, so the card can offer the manager button.
        server.answer(LIVE_HOST, "/v1/Host/getAccountInfo", "{\"data\":{\"uuid\":\"1003\",\"nickname\":\"小红\",\"type\":1,\"is_manage\":\"0\"}," + EXTRA + "}");
        // A direct post with a second ticket, t-2, acts as another phone; its message reaches the
        // host's room only through the socket.
        new OkHttpClient().newCall(new Request.Builder().url(ApiUrls.RoomUrls.instantMessageUrl).post(new FormBody.Builder()
                .add("ticket_id", "t-2").add("room_id", "3003").add("message", "主播好").build()).build()).execute().close();
        tapName(waitForMessage(live, "小红 主播好"));
        Dialog card = waitForDialog(UserInfoDialog.class);
        // The manager button only appears once the account answer has loaded, so the test waits
        // rather than clicking at once.
        waitUntil("the card's manager button", () -> card.findViewById(R.id.tvManage).getVisibility() == View.VISIBLE);
        card.findViewById(R.id.tvManage).performClick();
        idle();
        clickDialogButton("确  定");
        // The promotion is checked on two sides: the socket's announcement in the room, then the
        // setRoomManage request naming 1003.
        waitForMessage(live, "小红 被设为房管");
        assertEquals("1003", server.requests("/v1/Room/setRoomManage").get(0).params.get("account_uuid"));
    }
}
