/*
 * Click handler for the second guide page: it opens navigation on the adapter's activity and binds
 * push alias "2". The NBSEventTraceEngine enter and exit calls bracket this work for click tracing
 * and must stay paired.
 */
package com.belranix.shengsheng.app;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class GuideSecondClickListener implements View.OnClickListener
{
  final GuideActivity.GuidePagerAdapter guide;

  GuideSecondClickListener(GuideActivity.GuidePagerAdapter guide)
  {
    this.guide = guide;
  }

  @Override
  public void onClick(View v)
  {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    guide.activity.openNavigation();
    guide.activity.bindPushAlias("2");
    NBSEventTraceEngine.onClickEventExit();
  }
}
