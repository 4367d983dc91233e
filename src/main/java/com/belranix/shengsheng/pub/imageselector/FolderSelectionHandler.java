/*
 * Reacts to a tap in the folder dropdown: it sets the title, refills the grid and closes the
 * dropdown.
 */
package com.belranix.shengsheng.pub.imageselector;

import com.belranix.shengsheng.pub.imageselector.adapter.ImageFolderAdapter;
import com.belranix.shengsheng.pub.imageselector.model.LocalMedia;

import java.util.List;

/**
 * A folder picked in the dropdown: its pictures fill the grid and the dropdown closes.
 */
class FolderSelectionHandler implements ImageFolderAdapter.FolderSelectListener {
    final ImageSelectorActivity activity;

    FolderSelectionHandler(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String folderName, List<LocalMedia> images) {
        activity.folderNameText.setText(folderName);
        // bindImages leaves the grid's selection alone, so checks made in other folders carry over
        // and show again wherever the paths match.
        activity.imageAdapter.bindImages(images);
        activity.folderPopup.dismiss();
    }
}
