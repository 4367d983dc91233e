/*
 * Shows a cached launch ad full-screen, then moves on to NavigationActivity after a delay or when
 * the ad is tapped. With no ad info in the intent, or no cached image file for it, it goes to
 * navigation at once. A delayed StartAdRunnable is posted on the activity's Handler and removed in
 * onDestroy.
 */
package com.belranix.shengsheng.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.pub.model.StartAdInfo;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import cn.evterix.library.widget.image.ImageHelper;
import cn.evterix.lib.utils.StatusBarUtils;

import java.io.File;

/**
 * 启动页广告
 */
public class StartAdActivity extends BaseActivity {
    private StartAdInfo adInfo;
    /**
     * Guards against a double tap starting NavigationActivity twice.
     */
    boolean clicked = false;
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_ad);
        hideHeadView();
        setSwipeEnable(false);

        adInfo = (StartAdInfo) getIntent().getParcelableExtra("intent_start_ad_info");
        BaseDraweeView imgAd = (BaseDraweeView) findViewById(R.id.imgStartAd);
        imgAd.setOnClickListener(this);

        if (adInfo == null) {
            openNavigation();
        }
        else {
            File f = ImageHelper.getCachedFile(adInfo.getPic_url());
            // The image must already be cached; nothing is downloaded here, and the ad is skipped
            // instead.
            if (f != null && f.exists()) {
                imgAd.setImageFromFileResized(f, AppSettings.getInstance().getScreenWidth(), AppSettings.getInstance().getScreenHeight());
                scheduleAutoJump();
            }
            else {
                openNavigation();
            }
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.transparent));
    }

    private void scheduleAutoJump() {
        // getDuration is taken as seconds; for example, 3 gives a 3000 ms delay.
        handler.postDelayed(new StartAdRunnable(this), adInfo.getDuration() * 1000);
    }

    /**
     * 进入首页
     */
    final void openNavigation() {
        Intent intent = new Intent(this, NavigationActivity.class);
        // Forwards the launch intent's extras so NavigationActivity receives them.
        intent.putExtras(getIntent());
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending auto-jump so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onClickReal(View v) {
        if (!clicked) {
            clicked = true;
            Intent intent = new Intent(this, NavigationActivity.class);
            // A tap does not forward the launch extras; instead it stores the ad's relaction value
            // as the notify jump URL.
            AppPreferences.setNotifyJumpUrl(adInfo.getRelaction());
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }
}
