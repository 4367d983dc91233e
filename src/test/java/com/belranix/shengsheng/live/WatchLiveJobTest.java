/*
 * Each test registers canned answers on the rule's server, opens a WatchLiveActivity for host
 * "2002" and drives its views. It then checks both the screen and the requests the server
 * recorded. setUp signs in the viewer before every test. The first test walks one ordered path:
 * room info, online count, follow, chat, viewer card, share. Each step relies on the room already
 * showing and on the card being gone. The other tests open the room by link and check one
 * behaviour each.
 */
package com.belranix.shengsheng.live;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.live.activity.WatchLiveActivity;
import com.belranix.shengsheng.live.view.UserInfoDialog;
import com.belranix.shengsheng.widget.cheerView.CheerView;
import com.pili.pldroid.player.widget.PLVideoView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Map;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * Watch a live room entered from the live board: the room's info, who is online in it,
 * following the host, sending a chat message (it comes back over the room's socket, and its
 * sender's name opens the viewer card) and sharing the room (its link copied, or a failure said
 * when the server sends no share info); on mobile data, playing only once the viewer goes on;
 * cheering by shaking the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchLiveJobTest {
    /**
     * A fresh server for each test; the assertions read the requests it records.
     */
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // Ticket "t-1" and uuid "1001" come back below as the chat's ticket_id and as the
        // account_uuid asked for when the sender's name is tapped.
        viewer("t-1", "1001");
    }

    @Test
    public void watchesFollowsAndChats() throws Exception {
        answerRoom(server, "0");
        // This share answer is what fills the share panel at the end; the failure test registers
        // none.
        server.answer(LIVE_HOST, "/v1/Share/getShareInfo", "{\"data\":{\"nickname\":\"主播甲\",\"title\":\"晚上好\","
                + "\"cover_url\":\"c.png\"}," + EXTRA + "}");
        answerSocket(server);
        // Feeds the viewer card opened from the chat line; its uuid matches the signed-in viewer.
        server.answer(LIVE_HOST, "/v1/Host/getAccountInfo", "{\"data\":{\"uuid\":\"1001\",\"nickname\":\"小明\"}," + EXTRA + "}");

        WatchLiveActivity room = openRoomFromBoard(server, "2002");
        View follow = room.findViewById(R.id.btn_focus);
        // The follow button turning visible is the sign the room info arrived, so the request
        // check after it can safely index get(0).
        waitUntil("the room's info", () -> follow.getVisibility() == View.VISIBLE);
        assertEquals("2002", server.requests("/v1/Room/accountGetRoomInfo").get(0).params.get("host_uuid"));
        // A guest comes into the room from another phone and leaves again: the room counts who is in it.
        TextView count = (TextView) room.findViewById(R.id.tv_count);
        // A second, separate socket client joins the same room, so the count moves for someone
        // other than the viewer.
        Socket guest = IO.socket("http://comet.live.apphub.example:9092/io.socket?ticket_id=").connect();
        guest.emit("join", "2002");
        // Waiting after each emit makes both changes seen: two once the guest joins, then one
        // after it leaves.
        waitUntil("the viewer and the guest online", () -> "2人".equals(count.getText().toString()));
        guest.emit("leave", "2002");
        waitUntil("the viewer alone online", () -> "1人".equals(count.getText().toString()));
        guest.close();

        // The follow tap sends host_uuid "2002" with method "add"; the followed mark then replaces
        // the follow button, which goes GONE.
        follow.performClick();
        waitUntil("the followed mark", () -> room.findViewById(R.id.btn_has_focus).getVisibility() == View.VISIBLE);
        Map<String, String> followParams = server.requests("/v1/Follow/operateFollow").get(0).params;
        assertEquals("2002", followParams.get("host_uuid"));
        assertEquals("add", followParams.get("method"));
        assertEquals(View.GONE, follow.getVisibility());

        ((EditText) room.findViewById(R.id.et_input)).setText("  主播好  ");
        // Lets the main looper run the text change before the send tap.
        idle();
        room.findViewById(R.id.btn_send).performClick();
        server.waitForRequest("/v1/Broadcast/sendInstantMessage");
        Map<String, String> chat = server.requests("/v1/Broadcast/sendInstantMessage").get(0).params;
        assertEquals("2002", chat.get("room_id"));
        assertEquals("t-1", chat.get("ticket_id"));
        // The message is sent trimmed: "  主播好  " arrives without its spaces, and the input is then
        // emptied.
        assertEquals("主播好", chat.get("message"));
        assertEquals("", ((EditText) room.findViewById(R.id.et_input)).getText().toString());
        // The line comes back over the room's socket; a tap on its sender opens the viewer card.
        tapName(waitForMessage(room, "小明 主播好"));
        // The card's name fills in only after the account info answer, hence the wait on the name
        // text.
        Dialog card = waitForDialog(UserInfoDialog.class);
        waitUntil("the viewer card", () -> "小明".equals(((TextView) card.findViewById(R.id.tvName)).getText().toString()));
        // The card asks for the tapped sender's uuid, here the viewer's own "1001".
        assertEquals("1001", server.last("/v1/Host/getAccountInfo").params.get("account_uuid"));
        card.dismiss();

        room.findViewById(R.id.btn_share).performClick();
        server.waitForRequest("/v1/Share/getShareInfo");
        // The share panel lives in its own window, so it is found with shownInWindows and
        // clickInWindows, not with room.findViewById.
        waitUntil("the share panel", () -> shownInWindows(R.id.share_copy) != null);
        clickInWindows(R.id.share_copy);
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the share base URL with the room id appended, e.g. base + "2002".
        assertEquals(ApiUrls.RoomUrls.roomShareH5Url + "2002", clipboard.getText().toString());
    }

    @Test
    public void shareWithNoInfoSaysItFailed() throws Exception {
        // No share-info answer is registered here, so the share tap ends in the failure toast.
        answerRoom(server, "1");
        WatchLiveActivity room = openRoomLink("2002");
        room.findViewById(R.id.btn_share).performClick();
        server.waitForRequest("/v1/Share/getShareInfo");
        waitUntil("the failure toast", () -> "获取分享信息失败".equals(latestToast()));
    }

    @Test
    public void onMobileDataPlaysOnceTheViewerGoesOn() throws Exception {
        answerRoom(server, "1");
        WatchLiveActivity room = openRoomLink("2002");
        // The count text containing "42" is used as the sign the room info is shown.
        waitUntil("the room's info", () -> ((TextView) room.findViewById(R.id.tv_count)).getText().toString().contains("42"));
        // videoPath is read by reflection; it stays null until the viewer confirms playing on
        // mobile data.
        java.lang.reflect.Field path = PLVideoView.class.getDeclaredField("videoPath");
        path.setAccessible(true);
        assertNull(path.get(room.findViewById(R.id.videoView)));
        clickDialogButton("继续观看");
        // After the continue button the player holds the room's stream address for "2002".
        assertEquals("rtmp://live.example/2002", path.get(room.findViewById(R.id.videoView)));
    }

    @Test
    public void cheersByShaking() throws Exception {
        answerRoom(server, "1");
        // The accelerometer is added before the room opens, so it is there when the room looks for
        // it.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);

        WatchLiveActivity room = openRoomLink("2002");
        waitUntil("the room's info", () -> ((TextView) room.findViewById(R.id.tv_count)).getText().toString().contains("42"));
        assertEquals("主播甲", ((TextView) room.findViewById(R.id.tv_anchor_name)).getText().toString());
        // Android makes the cheer view's surface once the room shows; Robolectric makes none
        CheerView cheers = (CheerView) room.findViewById(R.id.cheerView);
        // Without this call the cheer view would have no surface to draw on.
        cheers.surfaceCreated(cheers.getHolder());
        // Two x readings, 0 then 400, 100 ms apart, form the shake.
        for (float x : new float[] {0, 400}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 0, 0}).build());
            Thread.sleep(100);
        }
        Map<String, String> cheer = server.waitForRequest("/v1/Cheer/addCheer").params;
        assertEquals("2002", cheer.get("room_id"));
        // One shake gives one cheer of type "2", sent for room "2002".
        assertTrue(cheer.get("cheer_info_json").contains("{\"type\": \"2\",\"count\": \"1\"}"));
    }
}
