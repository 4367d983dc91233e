/*
 * Handles taps on the followed-live list by logging the tapped position under the fragment's TAG.
 * The log call sits between the trace enter and exit calls, and nothing is opened.
 */
package com.belranix.shengsheng.live.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.evterix.lib.utils.Logger;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 圈子-直播-关注列表-条目点击监听类
 */
class LiveAttentionItemClickListener implements AdapterView.OnItemClickListener {

    final LiveAttentionFragment attentionFragment;

    LiveAttentionItemClickListener(LiveAttentionFragment attentionFragment) {
        this.attentionFragment = attentionFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The tracing exit call must stay last, so that the enter/exit pair brackets the whole
        // handler body.
        Logger.debug(LiveAttentionFragment.TAG, "position:" + position);
        NBSEventTraceEngine.onItemClickExit();
    }
}
