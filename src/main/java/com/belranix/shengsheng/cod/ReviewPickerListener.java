/*
 * Handles the photo-source choice for a review: position 0 opens the image selector and position 1
 * opens the camera.
 */
package com.belranix.shengsheng.cod;

import com.bigkoo.alertview.OnItemClickListener;

class ReviewPickerListener implements OnItemClickListener {
    final CodPostReviewActivity activity;

    ReviewPickerListener(CodPostReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                activity.openImageSelector();
                // dismiss() is called after each handled choice; any other position does nothing.
                activity.photoSourceDialog.dismiss();
                break;
            case 1:
                activity.openCamera();
                activity.photoSourceDialog.dismiss();
                break;
        }
    }
}
