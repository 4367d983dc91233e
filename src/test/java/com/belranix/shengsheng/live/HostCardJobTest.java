package com.belranix.shengsheng.live;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.live.activity.WatchLiveActivity;
import com.belranix.shengsheng.live.view.UserInfoDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * Job 4.6, the viewer's side: in a live room, the host's card (tap the host's avatar) shows the
 * host, follows the host and reports the host.
 */
@RunWith(RobolectricTestRunner.class)
public class HostCardJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        viewer("t-1", "1001");
    }

    @Test
    public void followsAndReportsTheHostFromTheCard() throws Exception {
        answerRoom(server, "0");
        server.answer(LIVE_HOST, "/v1/Host/getHostInfo", "{\"data\":{\"uuid\":\"2002\",\"nickname\":\"主播甲\",\"avatar\":\"a.png\","
                + "\"host_intro\":\"爱唱歌\",\"is_follow\":\"0\",\"fans_num\":10,\"charm_value\":300,\"type\":3}," + EXTRA + "}");

        WatchLiveActivity room = openRoomLink("2002");
        room.findViewById(R.id.ib_avatar).performClick();
        Dialog card = waitForDialog(UserInfoDialog.class);
        waitUntil("the host's card", () -> "主播甲".equals(((TextView) card.findViewById(R.id.tvName)).getText().toString()));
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
        assertEquals("11", ((TextView) card.findViewById(R.id.tvFollowers)).getText().toString());
        // The room's follow button follows the card.
        assertEquals(View.VISIBLE, room.findViewById(R.id.btn_has_focus).getVisibility());

        card.findViewById(R.id.tvReport).performClick();
        idle();
        clickDialogButton("确  定");
        waitUntil("the report confirmation", () -> !server.requests("/v1/Host/reportHost").isEmpty() && ShadowDialog.getLatestDialog() != card && findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已成功举报", false) != null);
        assertEquals("2002", server.requests("/v1/Host/reportHost").get(0).params.get("host_uuid"));
    }
}
