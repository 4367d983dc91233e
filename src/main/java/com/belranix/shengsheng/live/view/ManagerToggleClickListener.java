package com.belranix.shengsheng.live.view;

import android.content.DialogInterface;

/**
 * Click listener for the manager toggle button.
 * On confirm, dismisses dialog and either sets or unsets room manager
 * based on current selected state.
 */
class ManagerToggleClickListener implements DialogInterface.OnClickListener {
    final UserInfoDialog outer;

    ManagerToggleClickListener(UserInfoDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // manageView's selected flag holds the current manager state: selected means remove,
        // unselected means set.
        if (outer.manageView.isSelected()) {
            outer.requestRemoveManager();
        } else {
            outer.requestSetManager();
        }
    }
}
