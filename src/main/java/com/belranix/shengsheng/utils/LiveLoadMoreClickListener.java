/*
 * Handles taps on the load-more footer of ListViewLoadMore4LiveCreater. In the ERROR state it
 * retries loading. In the END state, when showAgreement is set, it opens the user service
 * agreement page in a web view; other states ignore the tap.
 */
package com.belranix.shengsheng.utils;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.constants.ApiUrls;

class LiveLoadMoreClickListener implements View.OnClickListener {
  final ListViewLoadMore4LiveCreater creater;

  LiveLoadMoreClickListener(ListViewLoadMore4LiveCreater creater) {
    this.creater = creater;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    // The creater's state is read at tap time, so the one footer view serves both as a retry
    // button and as an agreement link.
    if (creater.state == ListViewLoadMore4LiveCreater.State.ERROR) {
      creater.performLoadMore();
    } else if (creater.state == ListViewLoadMore4LiveCreater.State.END && creater.showAgreement) {
      // 用户服务协议
      creater.openWebView(ApiUrls.RoomUrls.customerAgreementUrl, "用户服务协议");
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
