package com.evmeza.widget.pullfresh;


public class PullToRefreshListView extends PullToRefreshBase<android.widget.ListView> {
}
