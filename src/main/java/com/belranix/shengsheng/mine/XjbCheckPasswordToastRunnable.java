/*
 * Shows XjbCheckPasswordActivity.toastMessage as a toast, reading the field at run time rather
 * than when the runnable is created.
 */
package com.belranix.shengsheng.mine;

class XjbCheckPasswordToastRunnable implements Runnable {
    final XjbCheckPasswordActivity activity;

    XjbCheckPasswordToastRunnable(XjbCheckPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.makeToast(activity.toastMessage, true);
    }
}
