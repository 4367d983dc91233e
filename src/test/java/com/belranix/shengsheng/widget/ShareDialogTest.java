package com.belranix.shengsheng.widget;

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
 * closes the sheet.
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
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ShareDialog);
            assertTrue(dialog.isShowing());

            dialog.findViewById(R.id.layout_share_dialog_to_copy_miling).performClick();
            ClipboardManager clipboard = (ClipboardManager) nav.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("口令ABC7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertFalse(dialog.isShowing());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
