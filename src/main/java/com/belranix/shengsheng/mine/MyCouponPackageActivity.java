/*
 * Shows the user's coupon wallet: the coupon count, the hongbao balance and the touch-card
 * balance, each passed in as a string through start. start packs the four values into intent
 * extras. onCreate reads them back under the same keys before initViews fills the text views.
 * onClickReal then sends each row tap to its target. The coupon and hongbao rows require a user
 * account and otherwise open the login screen; the touch-card row opens the URL that was passed
 * in.
 */
package com.belranix.shengsheng.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.MyCouponActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.pub.WebViewActivity;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.Navigator;

import cn.evterix.lib.utils.StringUtils;

/**
 * 我的券包
 */
public class MyCouponPackageActivity extends BaseActivity {

    private LinearLayout hongbaoLayout;
    private LinearLayout couponLayout;
    private LinearLayout touchCardLayout;
    private TextView touchCardText;
    private TextView hongbaoText;
    private TextView couponCountText;
    private String hongbaoAmount;
    private String couponCount;
    private String touchCardRemain;
    private String touchCardRelation;

    /**
     * Each value is stored under a key that onCreate reads back; if one key is changed without the
     * other, that value arrives as null.
     */
    public static final void start(
        Context context,
        String couponCount,
        String hongbaoAmount,
        String touchCardRemain,
        String touchCardRelation
    ) {
        Intent intent = new Intent(context, MyCouponPackageActivity.class);
        intent.putExtra("intent_coupon_count", couponCount);
        intent.putExtra("intent_remain_hongbao", hongbaoAmount);
        intent.putExtra("intent_remain_touch_card", touchCardRemain);
        intent.putExtra("intent_touchcard_relaction", touchCardRelation);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon_package);
        hongbaoAmount = getIntent().getStringExtra("intent_remain_hongbao");
        couponCount = getIntent().getStringExtra("intent_coupon_count");
        touchCardRemain = getIntent().getStringExtra("intent_remain_touch_card");
        touchCardRelation = getIntent().getStringExtra("intent_touchcard_relaction");
        setModuleTitle("我的券包");
        showTopLeftButton();
        initViews();
    }

    private void initViews() {
        couponLayout = (LinearLayout) findViewById(R.id.lincoupon);
        hongbaoLayout = (LinearLayout) findViewById(R.id.linhongbao);
        touchCardLayout = (LinearLayout) findViewById(R.id.linTouchCard);
        touchCardText = (TextView) findViewById(R.id.tvRemainTouchCard);
        hongbaoText = (TextView) findViewById(R.id.tvremainHongbao);
        couponCountText = (TextView) findViewById(R.id.tvCouponCount);

        // The three rows share this activity as their click listener, and onClickReal tells them
        // apart by comparing the clicked view.
        touchCardLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        hongbaoLayout.setOnClickListener(this);
        // Each text is set only when its value is non-empty, so a missing extra leaves the
        // layout's default text. Example: a hongbaoAmount of "12.5" shows as ¥12.5, and a
        // couponCount of "3" shows as 3张.
        if (!StringUtils.isEmpty(hongbaoAmount))
            hongbaoText.setText("¥" + hongbaoAmount);
        if (!StringUtils.isEmpty(couponCount))
            couponCountText.setText(couponCount + "张");
        if (!StringUtils.isEmpty(touchCardRemain))
            touchCardText.setText("¥" + touchCardRemain);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onClickReal(View v) {
        // Rows are matched in a fixed order, and a view that matches none of them is ignored.
        if (v.equals(couponLayout)) {
            openCouponList();
        } else if (v.equals(hongbaoLayout)) {
            openHongbaoWeb();
        } else if (v.equals(touchCardLayout)) {
            // The target URL comes straight from the touchCardRelation extra given to start.
            ActivityRouter.openUrl(this, touchCardRelation);
        }
    }

    private void openCouponList() {
        // This row and the hongbao row record the same event name.
        AnalyticsUtils.trackEvent(this, "opt_mine_myhongbao");
        if (AccountManager.isUserAccount()) {
            // Signed-in users go to the coupon list; anyone else is sent to login and the list is
            // not opened.
            MyCouponActivity.start(this);
        } else {
            Navigator.startLogin(this);
        }
    }


    private void openHongbaoWeb() {
        AnalyticsUtils.trackEvent(this, "opt_mine_myhongbao");
        if (AccountManager.isUserAccount()) {
            Intent intent5 = new Intent(this, WebViewActivity.class);
            intent5.putExtra("webview_top_title", "我的红包");
            intent5.putExtra("webview_url", ApiUrls.ShopUrls.userHongBaoUrl);
            // The web view is told to use the SHOP secure module and to add the ticket id, like
            // the SHOP requests elsewhere in this package.
            intent5.putExtra("webview_intent_secure_module", EnumContainer.EnumSecureModule.SHOP.toString());
            intent5.putExtra("webview_need_tickid", true);
            startActivity(intent5);
        } else {
            Navigator.startLogin(this);
        }
    }
}
