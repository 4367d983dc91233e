/*
 * Lists coupons in two tabs: either the user's own coupons fetched from the server, or lists
 * passed in by a caller that is choosing a coupon for an order. parseIntent picks a mode from the
 * extras, sets the title and right button, then either calls loadCoupons or takes the passed lists
 * and selects the left tab. Tab clicks swap the adapter between availableCoupons and
 * unavailableCoupons, and an observer on the adapter shows the empty view whenever the list has no
 * rows. initViews must run before parseIntent, which uses the adapter and the tab views.
 */
package com.belranix.shengsheng.cod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.adapter.MyCouponAdapter;
import com.belranix.shengsheng.cod.model.CouponInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;

import cn.evterix.lib.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 我的优惠劵
 */
public class MyCouponActivity extends BaseActivity {

    RelativeLayout leftTab;
    private RelativeLayout rightTab;
    private TextView leftTabText;
    private TextView rightTabText;
    private View leftIndicator;
    private View rightIndicator;
    private ListView couponList;
    private MyCouponAdapter adapter;
    List<CouponInfo> availableCoupons;
    List<CouponInfo> unavailableCoupons;
    private View emptyView;
    private EmptyDataObserver observer;
    /**
     * Set on every branch of parseIntent; the top-right button switch relies on it.
     */
    private TYPECOUPON type;

    // 是否为选择优惠券
    private boolean isSelectMode = false;
    /**
     * Code of the coupon already applied; in CHANGE mode it is passed to the adapter.
     */
    private String currentCoupon = "";
    // 是否是包邮券
    private boolean isFreeShipping = false;

    /**
     * Both lists travel as Serializable extras, so each must be a serializable List implementation
     * or the cast throws ClassCastException. The result returns to the caller under requestCode.
     */
    public static void startForSelect(Activity activity, boolean isFreeShipping, String currentCoupon,
                                      List<CouponInfo> canuseList,
                                      List<CouponInfo> cannotuseList, int requestCode) {
        Intent intent = new Intent(activity, MyCouponActivity.class);
        intent.putExtra("IS_SELECT_COUPON", true);
        intent.putExtra("INTENT_IS_SELECT_FREESHIPING", isFreeShipping);
        intent.putExtra("INTENT_CUR_COUPON", currentCoupon);
        intent.putExtra("INTENT_AVAILABLE_COUPON", (Serializable) canuseList);
        intent.putExtra("INTENT_UNAVAILABLE_COUPON", (Serializable) cannotuseList);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCouponActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        showTopLeftButton();
        initViews();
        parseIntent();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        isSelectMode = intent.getBooleanExtra("IS_SELECT_COUPON", false);
        currentCoupon = intent.getStringExtra("INTENT_CUR_COUPON");
        isFreeShipping = intent.getBooleanExtra("INTENT_IS_SELECT_FREESHIPING", false);
        // The free-shipping flag wins over the select flag: free shipping with a current coupon is
        // CHANGE and without one is SELECT, both with the same title. Otherwise select mode gives
        // CHANGE or SELECT in the same way, and with neither flag the screen is MY with a redeem
        // button.
        if (isFreeShipping) {
            if (!StringUtils.isEmpty(currentCoupon)) {
                setModuleTitle("更换包邮券");
                showTopRightButtonText("取消使用");
                type = TYPECOUPON.CHANGE;
            } else {
                setModuleTitle("更换包邮券");
                type = TYPECOUPON.SELECT;
            }
        } else {
            if (isSelectMode) {
                if (!StringUtils.isEmpty(currentCoupon)) {
                    setModuleTitle("更换优惠券");
                    showTopRightButtonText("取消使用");
                    type = TYPECOUPON.CHANGE;
                } else {
                    setModuleTitle("选择优惠券");
                    type = TYPECOUPON.SELECT;
                }
            } else {
                setModuleTitle("我的优惠券");
                showTopRightButtonText("兑换");
                type = TYPECOUPON.MY;
            }

        }
        if (type == TYPECOUPON.MY) {
            leftTabText.setText("当前");
            rightTabText.setText("历史");
        } else {
            leftTabText.setText("可用");
            rightTabText.setText("不可用");
        }

        // MY fetches from the server, while the picking modes show only what the caller passed,
        // starting on the available tab.
        if (type == TYPECOUPON.MY) {
            loadCoupons(true);
        } else {
            availableCoupons = (List<CouponInfo>) intent.getSerializableExtra("INTENT_AVAILABLE_COUPON");
            unavailableCoupons = (List<CouponInfo>) intent.getSerializableExtra("INTENT_UNAVAILABLE_COUPON");
            if (type == TYPECOUPON.CHANGE) {
                adapter.setCouponCode(currentCoupon);
            }
            // A programmatic click on the left tab runs the same path as a user tap and fills the
            // list with the available coupons.
            leftTab.performClick();
        }
    }


    private void initViews() {
        couponList = (ListView) findViewById(R.id.lvMyCoupon);
        adapter = new MyCouponAdapter(this);
        couponList.setAdapter(adapter);
        leftTab = (RelativeLayout) findViewById(R.id.relLeft);
        rightTab = (RelativeLayout) findViewById(R.id.relRight);
        leftTabText = (TextView) findViewById(R.id.rbLeft);
        rightTabText = (TextView) findViewById(R.id.rbRight);
        leftIndicator = findViewById(R.id.selectLeft);
        rightIndicator = findViewById(R.id.selectRight);
        emptyView = findViewById(R.id.emptyDataView);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);

        // The observer toggles the empty view on each notifyDataSetChanged and is unregistered in
        // onDestroy.
        observer = new EmptyDataObserver();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }

    }

    /**
     * 获取我的优惠券列表
     */
    private void loadCoupons(boolean isCache) {
        // isCache is not applied to the request; it only goes to MyCouponCallback along with this
        // activity. is_free_shipping is always sent as 1.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        map.put("is_free_shipping", "1");
        ApiUrls.ShopUrls shopUrls = null;
        String url = shopUrls.userCouponListV2Url;
        RequestSender2.sendWithTicket(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                        .setMethod(HttpMethodEnum.POST)
                        .setParams(map)
                        .build(),
                new MyCouponCallback(this, isCache));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册刷新空布局
        if (adapter != null && observer != null) {
            adapter.unregisterDataSetObserver(observer);
        }
    }

    /**
     * In MY the redeem screen opens with request code 1, which onActivityResult answers. In CHANGE
     * the button means cancel use, so it returns RESULT_OK with no data and closes. SELECT shows
     * no right button and does nothing.
     */
    @Override
    protected void onClickedTopRightButtton(View v) {
        switch (type) {
            case MY:
                Intent intent = new Intent(MyCouponActivity.this, RedeemCouponActivity.class);
                startActivityForResult(intent, 1);
                break;
            case CHANGE:
                setResult(RESULT_OK);
                finish();
                break;
            case SELECT:

                break;
        }
    }

    /**
     * Retries after an error with isCache true, unlike the reload after redeeming, which passes
     * false.
     */
    @Override
    protected void onClickedResetButton(View v) {
        super.onClickedResetButton(v);
        hideErrorLayout();
        loadCoupons(true);
    }

    @Override
    protected void onClickReal(View v) {
        // Each tab swaps the adapter's items and notifies it, which also lets the observer decide
        // whether to show the empty view.
        if (v.equals(leftTab)) {
            leftTab.setSelected(true);
            rightTab.setSelected(false);
            adapter.setItems(availableCoupons);
            adapter.notifyDataSetChanged();
            leftIndicator.setVisibility(View.VISIBLE);
            rightIndicator.setVisibility(View.GONE);
        } else if (v.equals(rightTab)) {
            adapter.setItems(unavailableCoupons);
            adapter.notifyDataSetChanged();
            leftTab.setSelected(false);
            rightTab.setSelected(true);
            leftIndicator.setVisibility(View.GONE);
            rightIndicator.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 刷新空数据
     */
    class EmptyDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // A count of zero or less shows the empty view; any rows hide it.
            if (adapter != null && adapter.getCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * CHANGE is picking with a coupon already applied, SELECT is picking with none, and MY is
     * browsing the user's own coupons.
     */
    enum TYPECOUPON {
        CHANGE,
        SELECT,
        MY
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the redeem screen, and a successful redeem reloads with isCache false.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                loadCoupons(false);
            }
        }
    }
}
