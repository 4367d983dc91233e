package com.belranix.shengsheng.live;

import static com.belranix.shengsheng.app.AppTestSupport.*;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.live.activity.LiveBoardActivity;
import com.belranix.shengsheng.live.activity.WatchLiveActivity;
import com.belranix.shengsheng.live.model.event.EventMsgDevoteInfo;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AppPreferences;

import org.robolectric.Robolectric;

/**
 * What the live room tests share: the live API's hosts and answers, a viewer who may watch, and
 * reaching a room the way a user does.
 */
final class LiveRoomTestSupport {
    static final String LIVE_HOST = "api.live.apphub.example";
    static final String TRADE_HOST = "trade.live.apphub.example";
    /** The "extra" the live API sends with its data: where relative images and avatars live. */
    static final String EXTRA = "\"extra\":{\"img_host\":\"http://images.example/\",\"avatar_host\":\"http://images.example/\"}";

    private LiveRoomTestSupport() {
    }

    /** A logged-in user who has agreed to the live terms. */
    static void viewer(String ticket, String accountId) {
        loggedIn(ticket, accountId);
        AppPreferences.setLiveAgreementAgreed(true);
    }

    /** The room of host 2002 (主播甲, 42 online), live, followed or not ("1" or "0"). */
    static void answerRoom(StandIn server, String isFollow) throws Exception {
        server.answer(LIVE_HOST, "/v1/Room/accountGetRoomInfo", "{\"data\":{\"title\":\"晚上好\",\"live_status\":\"1\","
                + "\"avatar\":\"a.png\",\"nickname\":\"主播甲\",\"host_uuid\":\"2002\",\"onlines\":\"42\",\"is_follow\":\"" + isFollow + "\","
                + "\"rtmp_url\":\"rtmp://live.example/2002\",\"cover_url\":\"c.png\"}," + EXTRA + "}");
    }

    /** The room's gift list, this one gift, and the viewer's bean balance. */
    static void answerGift(StandIn server, String gift, String balance) throws Exception {
        server.answer(LIVE_HOST, "/v1/Gift/getGiftList", "{\"data\":{\"version\":\"7\",\"dan_price\":\"10\",\"gift\":[" + gift + "]}," + EXTRA + "}");
        server.answer(TRADE_HOST, "/v1/Balance/get", "{\"data\":{\"amount\":\"" + balance + "\"}}");
    }

    /**
     * The room's socket: the live message API names its address (where the socket stand-in then
     * listens), and the account API gives the account that sends, here the viewer 小明.
     */
    static void answerSocket(StandIn server) throws Exception {
        server.answer("msg.live.apphub.example", "/v1/Comet/get", "{\"data\":{\"address\":\"comet.live.apphub.example:9092\"}}");
        answerAccount(server, "1001", "小明");
    }

    static void answerAccount(StandIn server, String accountId, String nickname) throws Exception {
        server.answer(I_HOST, "/v5/Info/getAccountInfoByUser", "{\"data\":{\"account_id\":\"" + accountId
                + "\",\"nickname\":\"" + nickname + "\",\"avatar\":\"http://images.example/" + accountId + ".png\"}}");
    }

    /**
     * The room entered from the live board, which asks for the socket's address, once the room's
     * socket has joined it: the viewer's arrival shows among its messages.
     */
    static WatchLiveActivity openRoomFromBoard(StandIn server, String hostUuid) throws Exception {
        LiveBoardActivity board = openBoard();
        server.waitForRequest("/v1/Comet/get");
        waitUntil("the socket's address", () -> !ApiUrls.ExternalUrls.emptyUrl.isEmpty());
        followLink(board, "m=live&a=watch&id=" + hostUuid);
        WatchLiveActivity room = startNext(WatchLiveActivity.class);
        waitForMessage(room, "小明 进入直播间");
        return room;
    }

    /** The room's message line showing this text, once it shows. */
    static TextView waitForMessage(Activity room, String text) throws Exception {
        TextView[] line = new TextView[1];
        waitUntil("\"" + text + "\" among the messages", () -> {
            layout(room);
            return (line[0] = findText(room.findViewById(R.id.list_msg), text)) != null;
        });
        return line[0];
    }

    /** A tap on the sender's name at the start of a message line, which is a link. */
    static void tapName(TextView line) {
        Spanned text = (Spanned) line.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(line);
        idle();
    }

    /** The room the live link (a banner's, a push's or a page's "m=live&a=watch" route) opens. */
    static WatchLiveActivity openRoomLink(String hostUuid) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.openUrl(screen, "m=live&a=watch&id=" + hostUuid);
        return startNext(WatchLiveActivity.class);
    }

    /** The live board, as its push (route m=live&a=board) opens it over the main screen. */
    static LiveBoardActivity openBoard() {
        AppPreferences.setNotifyJumpUrl("m=live&a=board");
        openMain();
        return startNext(LiveBoardActivity.class);
    }

    /** The room's gift panel, once the room has its gift list. */
    static Dialog openGiftPanel(StandIn server, WatchLiveActivity room) throws Exception {
        server.waitForRequest("/v1/Gift/getGiftList");
        room.findViewById(R.id.btn_gift).performClick();
        waitUntil("the gift panel", () -> showingDialog() != null && showingDialog().findViewById(R.id.tvBalance) != null);
        return showingDialog();
    }

    /** The gift at this place on the panel's first page, laid out as the panel shows it. */
    static View giftItem(Dialog panel, int index) {
        View root = panel.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        ViewPager pager = (ViewPager) panel.findViewById(R.id.pager);
        RecyclerView page = (RecyclerView) pager.getChildAt(0);
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 540);
        return page.getChildAt(index);
    }

    /** The room socket's push of the top givers, one giver and the "more" end; the row once it shows both. */
    static RecyclerView pushTopGivers(Activity room, int rowId) throws Exception {
        java.util.List<EventMsgDevoteInfo> givers = new java.util.ArrayList<>();
        EventMsgDevoteInfo giver = new EventMsgDevoteInfo();
        giver.setAccountUuid("3001");
        givers.add(giver);
        givers.add(new EventMsgDevoteInfo());
        de.greenrobot.event.EventBus.getDefault().post(givers);
        RecyclerView top = (RecyclerView) room.findViewById(rowId);
        waitUntil("the top givers row", () -> {
            layout(room);
            return top.getChildCount() == 2;
        });
        return top;
    }
}
