/*
 * Starts a search from a tapped keyword tag and adds it to history. The code sent is "1" only when
 * the list given to this listener is the very same object as activity.hotKeywords, compared by
 * reference; otherwise it is "0".
 */
package com.belranix.shengsheng.pub;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

class SearchTagClickListener implements View.OnClickListener {

    final XjbSearchActivity activity;

    final List list;

    SearchTagClickListener(XjbSearchActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        TextView tag = (TextView) v;
        String keyword = tag.getText().toString().trim();
        String keywordCode = list == activity.hotKeywords ? "1" : "0";
        activity.openSearchGrid(keyword, keywordCode);
        activity.addHistory(keyword);
        NBSEventTraceEngine.onClickEventExit();
    }
}
