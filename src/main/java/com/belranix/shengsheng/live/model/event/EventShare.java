/*
 * Share-outcome event: the private constructor leaves the three static factories as the only way
 * to create one, and each factory fixes the result to one of the three constants. The is-methods
 * compare the stored result against those constants.
 */
package com.belranix.shengsheng.live.model.event;

/**
 * Event: 分享状态
 */
public class EventShare {

    public static final int SHARE_SUCCESS = 1; // 成功
    public static final int SHARE_FAILED = 2; // 失败
    public static final int SHARE_CANCEL = 3; // 取消

    private int mShareResult;

    private EventShare(int mShareResult) {
        this.mShareResult = mShareResult;
    }

    public static EventShare getSuccessEvent() {
        return new EventShare(SHARE_SUCCESS);
    }

    public static EventShare getFailedEvent() {
        return new EventShare(SHARE_FAILED);
    }

    public static EventShare getCancelEvent() {
        return new EventShare(SHARE_CANCEL);
    }

    public int getShareResult() {
        return mShareResult;
    }

    /**
     * Accepts any int; a value other than the three constants makes isSuccess, isFailed and
     * isCancel all return false.
     */
    public void setShareResult(int mShareResult) {
        this.mShareResult = mShareResult;
    }

    public boolean isSuccess() {
        return mShareResult == SHARE_SUCCESS;
    }

    public boolean isFailed() {
        return mShareResult == SHARE_FAILED;
    }

    public boolean isCancel() {
        return mShareResult == SHARE_CANCEL;
    }

}
