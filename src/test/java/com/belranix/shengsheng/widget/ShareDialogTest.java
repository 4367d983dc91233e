/*
 * Answers the post, event, team list and team detail endpoints on the StandIn server, opens the
 * main screen and follows links into each screen to bring up its share sheet. The post's sheet
 * must hide the copy row. The team's sheet must show it, and a tap must put 拼团密令： plus the team's
 * miling on the clipboard and close the dialog. A plain share link then checks the Qzone and Weibo
 * rows.
 */
package com.belranix.shengsheng.widget;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.cod.PinTuanMineDetailActivity;
import com.belranix.shengsheng.cod.PintuanEventDetailActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.forum.ForumReviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A post's share sheet offers no 复制密令, while a group buy's sheet, which asks for it,
 * copies its share code to the clipboard and closes; Qzone and Weibo close the sheet and hand the
 * share to QQ and Weibo.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    @Rule
    public final StandIn server = new StandIn();

    @Test
    public void postSheetHasNoCopyAndTheGroupBuySheetCopiesItsCode() throws Exception {
        // The post endpoint is answered by host and path, while the shop endpoints are answered by
        // their full ApiUrls constants.
        server.answer("bbs.cn.appservice.example", "/v4/Post/getPostById",
                "{\"data\":{\"id\":\"p1\",\"title\":\"今天吃什么\",\"cid\":\"3\",\"template\":\"3\",\"content\":[{\"type\":2,\"description\":\"火锅\"}]}}");
        server.answer(ApiUrls.ShopUrls.pintuanEventDetailUrl, "{\"data\":{\"title\":\"三人茶具\",\"pic_list\":[\"p1.jpg\"]}}");
        // team_id 12 is the running team the event screen offers to join; its detail answer
        // further down carries the miling the copy row must use.
        server.answer(ApiUrls.ShopUrls.pintuanThreeEventListUrl, "{\"data\":{\"event_list\":[{\"team_id\":12,\"need_participant_number\":2}]}}");
        server.answer(ApiUrls.ShopUrls.pintuanTeamDetailV2Url,
                "{\"data\":{\"title\":\"三人茶具\",\"account_avatar_list\":[],\"status_info\":{\"status_code\":\"1\","
                        + "\"timeout\":\"0\",\"pay_timeout\":\"0\",\"participant_number\":\"3\",\"need_participant_number\":\"2\",\"valid_participant_number\":\"1\",\"miling\":\"ABC7\"}}}");
        NavigationActivity nav = openMain();

        followLink(nav, "m=forum&a=detail&id=p1");
        ForumReviewActivity post = startNext(ForumReviewActivity.class);
        waitForText(root(post), "今天吃什么");
        tap(post.findViewById(R.id.tvShare));
        assertFalse(waitForDialog(ShareDialog.class).findViewById(R.id.layout_share_dialog_to_copy_miling).isShown());
        // Dismissed so that the next waitForDialog finds the group buy's sheet rather than this
        // one.
        showingDialog().dismiss();

        followLink(nav, "m=pintuan&a=detail&id=5");
        PintuanEventDetailActivity event = startNext(PintuanEventDetailActivity.class);
        // The test waits for the join button before clicking it, because the event screen fills in
        // from the server answers.
        waitUntil("the running team", () -> event.findViewById(R.id.btn_join_pintuan) != null);
        PinTuanMineDetailActivity team = clickAndOpen(event.findViewById(R.id.btn_join_pintuan), PinTuanMineDetailActivity.class);
        waitForText(root(team), "三人茶具");
        tap(team.findViewById(R.id.act_pintuan_detail_share_btn));
        Dialog dialog = waitForDialog(ShareDialog.class);
        View copy = dialog.findViewById(R.id.layout_share_dialog_to_copy_miling);
        assertTrue(copy.isShown());
        tap(copy);
        ClipboardManager clipboard = (ClipboardManager) nav.getSystemService(Context.CLIPBOARD_SERVICE);
        // Example: miling ABC7 in the team detail becomes 拼团密令：ABC7 on the clipboard.
        assertEquals("拼团密令：ABC7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());

        // QQ and Weibo are not installed here: each share closes the sheet and says so.
        followLink(nav, "m=share&a=all&tl=周末特卖&share_url=http://share.apphub.example/s/7");
        // idle runs the link's work so that the share sheet exists before getLatestDialog reads
        // it.
        idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_share_dialog_share_to_qq_qzone));
        assertEquals("分享失败", latestToast());
        // The link is followed again because the Qzone tap closed the first sheet.
        followLink(nav, "m=share&a=all&tl=周末特卖&share_url=http://share.apphub.example/s/7");
        idle();
        dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.layout_share_dialog_share_to_weibo));
        assertFalse(dialog.isShowing());
        assertEquals("微博未安装，请先安装微博", latestToast());
    }
}
