/*
 * Ranking screen with two tabs, weekly and overall, whose pages come from RankPagerAdapter. The
 * host UUID passed in the start intent is kept in hostUuid.
 */
package com.belranix.shengsheng.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;

public class LiveRankListActivity extends BaseActivity {

  private ViewPager viewPager;
  private TabLayout tabLayout;

  String hostUuid;
  String[] titles = { "周榜", "总榜" };

  public static void start(Context context, String hostUuid) {
    Intent intent = new Intent(context, LiveRankListActivity.class);
    intent.putExtra("EXTRA_HOST_UUID", hostUuid);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rank_list);
    showTopLeftButton();
    setModuleTitle("榜单");

    viewPager = (ViewPager) findViewById(R.id.viewpager);
    tabLayout = (TabLayout) findViewById(R.id.tablayout);

    // Read before the adapter is created, so it is already set when the adapter is handed this
    // activity.
    hostUuid = getIntent().getStringExtra("EXTRA_HOST_UUID");

    viewPager.setAdapter(new RankPagerAdapter(this, getSupportFragmentManager()));
    // TabLayout builds its tabs from the pager adapter's page titles and keeps the selection in
    // step with the pager.
    tabLayout.setupWithViewPager(viewPager);
  }

  @Override
  protected void onClickReal(View v) {

  }
}
