/*
 * Retries loading in ListViewLoadMoreCreater when its footer is tapped while the state is ERROR;
 * taps in any other state do nothing.
 */
package com.belranix.shengsheng.utils;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class LoadMoreErrorClickListener implements View.OnClickListener {
  final ListViewLoadMoreCreater creater;

  LoadMoreErrorClickListener(ListViewLoadMoreCreater creater) {
    this.creater = creater;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    if (creater.state == ListViewLoadMoreCreater.State.ERROR) {
      creater.performLoadMore();
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
