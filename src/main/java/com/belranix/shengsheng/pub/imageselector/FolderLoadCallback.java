/*
 * Receives the loaded folders and passes them to the selector activity's dropdown and picture
 * grid.
 */
package com.belranix.shengsheng.pub.imageselector;

import com.belranix.shengsheng.pub.imageselector.model.LocalMediaFolder;
import com.belranix.shengsheng.pub.imageselector.util.ImageFolderLoader;

import java.util.List;

/**
 * Fills the folder dropdown and shows the first folder (all pictures), with the pictures the
 * caller passed in already checked.
 */
class FolderLoadCallback implements ImageFolderLoader.LocalMediaLoadListener {
    final ImageSelectorActivity activity;

    FolderLoadCallback(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadComplete(List<LocalMediaFolder> folders) {
        activity.folderPopup.setFolders(folders);
        // Index 0 is the all-pictures folder, which ImageFolderLoader always puts first, so this
        // list is never empty here.
        activity.imageAdapter.bindImages(folders.get(0).getImages());
        // The selection is applied after binding, and it is matched by path, so the pictures the
        // caller passed in show as checked.
        activity.imageAdapter.setSelectedImages(activity.toLocalMedia(activity.selectedPaths));
    }
}
