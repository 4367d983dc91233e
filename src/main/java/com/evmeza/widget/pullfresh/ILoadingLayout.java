package com.evmeza.widget.pullfresh;

/**
 * 刷新头/尾的文字设置
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    /** 刷新结束前显示结果 */
    void setRefreshStatus(boolean success);
}
