/*
 * Shows the activity's toastMessage, read at run time, so the latest assigned message appears.
 */
package com.belranix.shengsheng.mine;

class XjbLoginToastRunnable implements Runnable {
    final XjbLoginActivity activity;

    XjbLoginToastRunnable(XjbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.makeToast(activity.toastMessage, true);
    }
}
