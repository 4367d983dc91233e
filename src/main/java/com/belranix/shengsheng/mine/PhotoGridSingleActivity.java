/*
 * Photo grid where selectPhoto just toggles the tapped photo through togglePhotoSelection. Callers
 * open it with a limit of 1 and read intent_photo_path_list back.
 */
package com.belranix.shengsheng.mine;

import android.widget.ImageView;

import com.belranix.shengsheng.pub.PhotoGridActivity;
import com.belranix.shengsheng.pub.model.PhotoInfo;

/**
 * The photo grid in its one-photo form (intent_select_photo_limit 1), used to pick an avatar: a tap
 * returns the photo at once in intent_photo_path_list.
 */
public class PhotoGridSingleActivity extends PhotoGridActivity {

    public void selectPhoto(ImageView imageView, PhotoInfo photo) {
        togglePhotoSelection(imageView, photo);
    }
}
