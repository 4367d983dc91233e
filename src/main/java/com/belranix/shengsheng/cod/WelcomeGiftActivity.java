/*
 * Shows a gift offer passed in as a FloatAdInfo and lets the user claim it. start() puts the offer
 * in the intent, and onCreate binds the views with ButterKnife, reads the offer and fills in the
 * title and image. The receive button sends a POST with the ticket and gift ids to
 * WelcomeGiftReceiveCallback. A guest is sent to login first, and a successful login result sends
 * the same request.
 */
package com.belranix.shengsheng.cod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.model.FloatAdInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;

public class WelcomeGiftActivity extends BaseActivity {

    @Bind(R.id.imgGoods)
    BaseDraweeView imgGoods;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.relBgGiftGoods)
    RelativeLayout relBgGiftGoods;
    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.btnReceive)
    Button btnReceive;

    private FloatAdInfo floatAd;

    /**
     * The offer travels as an extra under "intent_float_info", and onCreate reads it back with
     * getSerializableExtra.
     */
    public static void start(Context context, FloatAdInfo floatAdInfo) {
        Intent intent = new Intent(context, WelcomeGiftActivity.class);
        intent.putExtra("intent_float_info", floatAdInfo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_gift);
        showTopLeftButton();
        setModuleTitle("迎新礼物");
        // Binding must come after setContentView and before showGiftInfo, or the annotated fields
        // are still null.
        ButterKnife.bind(this);
        // Without the extra, floatAd is null and showGiftInfo throws.
        floatAd = (FloatAdInfo) getIntent().getSerializableExtra("intent_float_info");
        showGiftInfo();
        // A page-view event is logged on each create.
        AnalyticsUtils.trackEvent(this, "pv_mall_gift");
    }

    private void requestGift() {
        String receiveGiftUrl = ApiUrls.ShopUrls.receiveGiftUrl;
        HashMap<String, String> hashMap = new HashMap<>();
        // The ticket_id comes from the stored account prefs and the gift_id from the offer; both
        // go as POST parameters.
        hashMap.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        hashMap.put("gift_id", floatAd.getId());
        RequestSender2.sendWithTicket(new RequestBuild.Builder(receiveGiftUrl, EnumContainer.EnumSecureModule.SHOP).setParams(hashMap).setHttpMethod(HttpMethodEnum.POST).build(), new WelcomeGiftReceiveCallback(this));
    }

    private void showGiftInfo() {
        tvTitle.setText(floatAd.getName());
        imgGoods.setImageFromUrl(floatAd.getPicUrl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onClickReal(View v) {

    }

    @OnClick(R.id.btnReceive)
    public void onClick() {
        AnalyticsUtils.trackEvent(this, "opt_mall_gift_immediately");
        if (!AccountManager.isUserAccount()) {
            // Request code 100 ties the login result to onActivityResult, which requests the gift
            // only on RESULT_OK, so a cancelled login sends nothing.
            Navigator.startLoginForResult(this, 100);
        } else {
            requestGift();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            requestGift();
        }
    }
}
