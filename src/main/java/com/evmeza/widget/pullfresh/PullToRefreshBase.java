package com.evmeza.widget.pullfresh;

public class PullToRefreshBase<T extends android.view.View> extends android.widget.LinearLayout {
}
