/*
 * Item handler shared by the reason picker and the expected-method picker of
 * AfterSaleApplyActivity. It tells the two apart by whether options is the same array object held
 * in reasonOptions, compared by reference.
 */
package com.belranix.shengsheng.cod;

import com.bigkoo.alertview.OnItemClickListener;

class AfterSaleOptionPickerListener implements OnItemClickListener {
    final AfterSaleApplyActivity activity;
    final String[] options;

    AfterSaleOptionPickerListener(AfterSaleApplyActivity afterSaleApplyActivity, String[] strArr) {
        this.activity = afterSaleApplyActivity;
        this.options = strArr;
    }

    public void onItemClick(Object obj, int i) {
        // A negative index skips every update but still dismisses the sheet.
        if (i >= 0) {
            if (this.options == this.activity.reasonOptions) {
                this.activity.tvSelectReason.setText(this.options[i]);
                AfterSaleApplyActivity afterSaleApplyActivity = this.activity;
                // A reason id is its position plus one, except for the last option, which maps to
                // 100. With four reasons, index 0 gives 1, index 2 gives 3 and index 3 gives 100.
                if (i == this.options.length - 1) {
                    i = 100;
                } else {
                    i++;
                }
                afterSaleApplyActivity.reasonId = i;
                this.activity.refreshExpectMethods();
            } else {
                this.activity.tvSelectExpectMethod.setText(this.options[i]);
                this.activity.resultId = this.activity.expectMethodToId(this.options[i]);
            }
            this.activity.updateSubmitButton();
        }
        this.activity.contactSheet.dismiss();
    }
}
