package com.belranix.shengsheng.live;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.*;
import static org.junit.Assert.*;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.*;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.live.activity.LiveRankListActivity;
import com.belranix.shengsheng.live.activity.WatchLiveActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * In a live room, the gift income button opens the host's rankings (this week's givers
 * first, all-time givers on the second tab); the "more" end of the top givers row opens the
 * audience list: this week's givers in the room and the viewers online, with the guests' count.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRankingsJobTest {

    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // Every test runs as account 1001 holding ticket t-1.
        loggedIn("t-1", "1001");
    }

    /**
     * Two givers with the given names, 1200 and 300 given, plus the image hosts. The same answer
     * serves every getRoomRankList request whatever its type, so these names can show on any tab
     * or page.
     */
    private static String rankList(String first, String second) {
        return "{\"data\":{\"rank_list\":[{\"account_uuid\":\"3001\",\"avatar\":\"p.png\",\"nickname\":\"" + first
                + "\",\"devote_num\":\"1200\",\"is_host\":\"0\",\"sex_type\":\"2\"},{\"account_uuid\":\"3002\",\"avatar\":\"q.png\",\"nickname\":\""
                + second + "\",\"devote_num\":\"300\",\"is_host\":\"0\",\"sex_type\":\"1\"}],\"is_on_rank\":\"0\",\"my_week_outlay\":\"0\"}," + EXTRA + "}";
    }

    private WatchLiveActivity openRoom() throws Exception {
        // The room is answered as followed ("1"), and the rank list is registered before the room
        // opens, so the first rank request already finds it.
        answerRoom(server, "1");
        server.answer(LIVE_HOST, "/v1/Rank/getRoomRankList", rankList("大方哥", "小气鬼"));
        return openRoomLink("2002");
    }

    @Test
    public void weeklyAndAllTimeGivers() throws Exception {
        WatchLiveActivity room = openRoom();
        room.findViewById(R.id.audience_gift_layout).performClick();
        LiveRankListActivity ranks = startNext(LiveRankListActivity.class);

        ViewPager pager = (ViewPager) ranks.findViewById(R.id.viewpager);
        waitUntil("this week's givers", () -> {
            layout(ranks);
            return findText(pager, "大方哥") != null && findText(pager, "小气鬼") != null;
        });
        // Every rank request must name host 2002, and at least one must be for "week". The flag is
        // OR-ed over all requests, so the check passes whichever request asked for it.
        boolean week = false;
        for (StandInServer.Request request : server.requests("/Rank/getRoomRankList")) {
            assertEquals("2002", request.params.get("host_uuid"));
            week |= "week".equals(request.params.get("type"));
        }
        assertEquals(true, week);
        TabLayout tabs = (TabLayout) ranks.findViewById(R.id.tablayout);
        assertEquals("周榜", tabs.getTabAt(0).getText().toString());

        // Selecting the second tab moves the pager to page 1 at once, but its all-time request is
        // sent later, so it is polled for.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        waitUntil("the all-time ranking asked for", () -> {
            for (StandInServer.Request request : server.requests("/Rank/getRoomRankList")) {
                if ("all".equals(request.params.get("type"))) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void audienceList() throws Exception {
        // Registered before the room opens so the audience list finds it. "visitors" is the
        // guests' count, 12, which must show on the viewers' page.
        server.answer(LIVE_HOST, "/v1/Rank/getRoomOnlineList", "{\"data\":{\"list\":["
                + "{\"nickname\":\"看客一\",\"avatar\":\"u.png\",\"account_uuid\":\"5001\",\"is_manage\":\"1\",\"outlay\":\"88\",\"sex_type\":\"2\"},"
                + "{\"nickname\":\"看客二\",\"avatar\":\"v.png\",\"account_uuid\":\"5002\",\"is_manage\":\"0\",\"outlay\":\"0\",\"sex_type\":\"1\"}],"
                + "\"visitors\":\"12\"}," + EXTRA + "}");
        WatchLiveActivity room = openRoom();
        // pushTopGivers pushes one giver and then the "more" end, so child 1 is the "more" end,
        // whose click opens the audience dialog.
        pushTopGivers(room, R.id.rv_horizontal).getChildAt(1).performClick();
        idle();

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no audience list", dialog);
        ViewPager pager = (ViewPager) dialog.findViewById(R.id.viewpager);
        // Page 1 of the dialog's pager is the viewers online; page 0 is not checked for names
        // here.
        pager.setCurrentItem(1);
        waitUntil("the viewers online and the guests", () -> {
            layout(dialog.getWindow().getDecorView());
            return findText(pager, "看客一") != null && findText(pager, "看客二") != null && findText(pager, "12") != null;
        });
        // The first online-list request must be for host 2002 and page 1, and some rank request
        // must ask for this week's givers in the room ("onlineweek").
        StandInServer.Request online = server.requests("/Rank/getRoomOnlineList").get(0);
        assertEquals("2002", online.params.get("host_uuid"));
        assertEquals("1", online.params.get("page"));
        boolean weekInRoom = false;
        for (StandInServer.Request request : server.requests("/Rank/getRoomRankList")) {
            weekInRoom |= "onlineweek".equals(request.params.get("type"));
        }
        assertEquals(true, weekInRoom);
    }
}
