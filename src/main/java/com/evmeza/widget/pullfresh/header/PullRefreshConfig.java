package com.evmeza.widget.pullfresh.header;


public class PullRefreshConfig {
}
