package com.belranix.shengsheng.live.activity;

import cn.evterix.lib.utils.ViewUtils;

class ApplyStateRunnable implements Runnable {
    final StartLiveActivity activity;
    final boolean enable;

    ApplyStateRunnable(StartLiveActivity activity, boolean z) {
        this.activity = activity;
        this.enable = z;
    }

    /**
     * Sets the stream controls and torchButton's enabled state from the same flag, so the
     * two never disagree.
     */
    @Override
    public void run() {
        if (this.enable) {
            this.activity.expandMorePopup();
        } else {
            this.activity.collapseMorePopup();
        }
        ViewUtils.setEnabled(this.activity.torchButton, this.enable);
    }
}
