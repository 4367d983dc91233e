/*
 * Item handler for the photo action sheet of AfterSaleApplyActivity: it starts photo picking or
 * photo capture and then closes the activity's contactSheet.
 */
package com.belranix.shengsheng.cod;

import com.bigkoo.alertview.OnItemClickListener;

class AfterSaleActionSheetListener implements OnItemClickListener {
    final AfterSaleApplyActivity activity;

    AfterSaleActionSheetListener(AfterSaleApplyActivity afterSaleApplyActivity) {
        this.activity = afterSaleApplyActivity;
    }

    public void onItemClick(Object obj, int i) {
        // Index 0 picks photos and index 1 takes a photo. Any other index returns without calling
        // contactSheet.dismiss().
        switch (i) {
            case 0:
                // Each action is started before the sheet is dismissed. The same contactSheet
                // field is also dismissed by the contact and option-picker listeners.
                this.activity.pickPhotos();
                this.activity.contactSheet.dismiss();
                return;
            case 1:
                this.activity.takePhoto();
                this.activity.contactSheet.dismiss();
                return;
            default:
                return;
        }
    }
}
