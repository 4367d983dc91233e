package com.belranix.shengsheng.widget;

import static com.belranix.shengsheng.app.AppTestSupport.followLink;
import static com.belranix.shengsheng.app.AppTestSupport.idle;
import static com.belranix.shengsheng.app.AppTestSupport.latestToast;
import static com.belranix.shengsheng.app.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.utils.ActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 6.3: a share link opens the share sheet; copying the share code puts it on the clipboard and
 * closes the sheet; Qzone and Weibo close it and hand the share to QQ and Weibo.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void shareLinkOpensTheSheetAndCopyPutsTheCodeOnTheClipboard() throws Exception {
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        NavigationActivity nav = controller.get();
        // Links are taken at most once per 0.7 s, counting a link an earlier test opened.
        Thread.sleep(800);
        try {
            ActivityRouter.openUrl(nav, "m=share&a=all&tl=周末特卖&content=好物五折&share_url=http://share.apphub.example/s/7&copy_text=口令ABC7");
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ShareDialog);
            assertTrue(dialog.isShowing());

            dialog.findViewById(R.id.layout_share_dialog_to_copy_miling).performClick();
            ClipboardManager clipboard = (ClipboardManager) nav.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("口令ABC7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertFalse(dialog.isShowing());

            // QQ and Weibo are not installed here: each share closes the sheet and says so.
            followLink(nav, "m=share&a=all&tl=周末特卖&share_url=http://share.apphub.example/s/7");
            idle();
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_share_dialog_share_to_qq_qzone));
            assertEquals("分享失败", latestToast());
            followLink(nav, "m=share&a=all&tl=周末特卖&share_url=http://share.apphub.example/s/7");
            idle();
            dialog = ShadowDialog.getLatestDialog();
            tap(dialog.findViewById(R.id.layout_share_dialog_share_to_weibo));
            assertFalse(dialog.isShowing());
            assertEquals("微博未安装，请先安装微博", latestToast());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
