/*
 * Takes a coupon code from a text field and POSTs it with the account's ticket id to the shop
 * redeem endpoint. Empty input shows a toast and sends nothing, and RedeemCouponCallback handles
 * the reply.
 */
package com.belranix.shengsheng.cod;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;

import cn.evterix.lib.utils.StringUtils;

import java.util.HashMap;

public class RedeemCouponActivity extends BaseActivity {

    private EditText couponCodeEdit;

    private Button redeemButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_coupon);
        setModuleTitle("兑换优惠券");
        showTopLeftButton();
        initViews();
    }

    private void initViews() {
        couponCodeEdit = (EditText) findViewById(R.id.edCouponCode);
        redeemButton = (Button) findViewById(R.id.btnRedeem);
        redeemButton.setOnClickListener(this);
    }

    private void redeemCoupon() {
        HashMap<String, String> map = new HashMap<>();
        // The body carries the saved ticket id and the code exactly as typed.
        map.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        map.put("coupon_code", couponCodeEdit.getText().toString());
        String redeemUrl = ApiUrls.ShopUrls.redeemCouponUrl;

        // The request is sent with sendWithTicket as a POST to the SHOP module.
        RequestSender2.sendWithTicket(
                new RequestBuild.Builder(redeemUrl, EnumContainer.EnumSecureModule.SHOP)
                        .setMethod(HttpMethodEnum.POST).setParams(map).build(),
                new RedeemCouponCallback(this)
        );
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
    }

    @Override
    protected void onClickReal(View v) {
        if (v.equals(redeemButton)) {
            // An empty field stops here with the "请输入激活码" toast ("enter the activation code"), so
            // no request is sent.
            if (StringUtils.isEmpty(couponCodeEdit.getText().toString())) {
                makeToast("请输入激活码");
            } else {
                redeemCoupon();
            }
        }
    }
}
