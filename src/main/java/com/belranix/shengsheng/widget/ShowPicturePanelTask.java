/*
 * A Runnable that switches a ForumInputMethodLayout to its picture panel by setting the visibility
 * of that layout's views directly. Since it touches views, it must run on the UI thread, for
 * example through a post.
 */
package com.belranix.shengsheng.widget;

import android.view.View;

import cn.evterix.lib.utils.StringUtils;

class ShowPicturePanelTask implements Runnable {
    final ForumInputMethodLayout layout;

    ShowPicturePanelTask(ForumInputMethodLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Both panel containers are shown first, so the preview-or-button choice below appears at
        // once.
        layout.addSendExtraMsgLayout.setVisibility(View.VISIBLE);
        layout.addSendPicLayout.setVisibility(View.VISIBLE);

        // When a photo is attached, its preview is shown in place of the add-picture button.
        if (StringUtils.isNotEmpty(layout.photoPath)) {
            layout.selectedPicSuccessLayout.setVisibility(View.VISIBLE);
            layout.addPicBtnLayout.setVisibility(View.GONE);
        } else {
            layout.selectedPicSuccessLayout.setVisibility(View.GONE);
            layout.addPicBtnLayout.setVisibility(View.VISIBLE);
        }
        // Only the picker is hidden; the extra panel itself stays visible.
        layout.smileyPicker.setVisibility(View.GONE);
    }
}
