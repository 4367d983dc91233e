/*
 * Receives the share lookup result for BaseLiveActivity. Success stores the ShareInfo on the
 * activity and opens the share popup, and failure shows a toast. Both paths reset shareLoading to
 * false.
 */
package com.belranix.shengsheng.live.activity;

import com.belranix.shengsheng.pub.model.ShareInfo;

/**
 * 分享监听器
 */
class ShareInfoListener implements BaseLiveActivity.ShareListener
{
    final BaseLiveActivity activity;

    ShareInfoListener(BaseLiveActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onShareInfo(ShareInfo shareInfo)
    {
        activity.shareInfo = shareInfo;
        ((BaseLiveActivity) this.activity).showSharePopup(shareInfo);
        (this.activity).shareLoading = false;
    }

    @Override
    public void onShareFailed()
    {
        ((BaseLiveActivity) activity).makeToast("获取分享信息失败");
        (this.activity).shareLoading = false;
    }
}
