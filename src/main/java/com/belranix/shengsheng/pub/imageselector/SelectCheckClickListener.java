/*
 * Keeps the preview activity's selectedList in step with the check box for the page in view, then
 * refreshes the top-right button.
 */
package com.belranix.shengsheng.pub.imageselector;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.pub.imageselector.model.LocalMedia;

import java.util.ArrayList;

/**
 * The preview's check box: checks or unchecks the picture shown, up to maxSelectNum pictures.
 */
class SelectCheckClickListener implements View.OnClickListener {
    final ImagePreviewActivity activity;

    SelectCheckClickListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The picture is the entry of the static previewList at the pager's current page.
        LocalMedia media = ImagePreviewActivity.previewList.get(activity.pager.getCurrentItem());
        // The box's state is read as the state after the tap.
        if (activity.checkBox.isChecked()) {
            if (activity.selectedList.size() >= activity.maxSelectNum) {
                // At the limit the check is undone so the box still matches the list, and nothing
                // is added.
                activity.checkBox.setChecked(false);
                activity.makeToast(activity.getString(R.string.forum_outof_selectphoto, activity.maxSelectNum));
                return;
            }
            activity.selectedList.add(media);
        } else {
            // Loops over a copy so entries can be removed from the live list; every entry with the
            // same path is removed, duplicates included.
            for (LocalMedia item : new ArrayList<>(activity.selectedList)) {
                if (item.getPath().equals(media.getPath())) {
                    activity.selectedList.remove(item);
                }
            }
        }
        activity.updateTopRightButton();
    }
}
