/*
 * Collects a trial application for one item. It shows the item passed in the intent, the consignee
 * address, a declaration and an email, and posts them to the shop API when the top-right submit
 * button is pressed. The address starts as the saved default and is replaced whenever an
 * EventConfigneeInfo arrives on the main thread. For that, the activity registers with EventBus in
 * onCreate and unregisters in onDestroy. Submission checks connectivity, then that an address
 * exists, then the email, and the address text shown on screen is what gets sent.
 */
package com.belranix.shengsheng.cod;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.model.ConsigneeInfo;
import com.belranix.shengsheng.cod.model.TrialReviewDetailInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventConfigneeInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import cn.evterix.lib.utils.NetworkUtils;
import cn.evterix.lib.utils.StringUtils;

import java.util.HashMap;

public class ApplyTrialActivity extends BaseActivity {

    //收货地址
    private RelativeLayout addrLayout;
    //收货地址选择时的图标
    private View addrHasView;
    private View addrNoneView;
    //地址
    private TextView detailAddrText;
    //收货人名字
    private TextView nameText;
    //收货人电话
    private TextView telText;
    private BaseDraweeView goodsImage;
    private TextView titleText;
    //所需趣币数
    private TextView qbCountText;
    //申请内容
    private EditText declarationEdit;
    private EditText emailEdit;


    //当前选中的地址
    private ConsigneeInfo consignee;


    //选择地址请求码
    private final int requestCodeSelectAddr = 2;

    //新增地址请求码
    private final int requestCodeAddAddr = 3;

    private TrialReviewDetailInfo reviewInfo;
    private String uuid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_trial);
        showTopLeftButton();
        setModuleTitle("申请试用");
        showTopRightButtonText("提交");
        // Registering here lets address events reach onEventMainThread; the unregister in
        // onDestroy balances it.
        de.greenrobot.event.EventBus.getDefault().register(this);
        uuid = getIntent().getStringExtra("intent_uuid");
        // Null if the extra is absent. showGoodsInfo catches the resulting exception and only
        // prints it.
        reviewInfo = (TrialReviewDetailInfo) getIntent().getSerializableExtra("intent_good_info");
        initViews();
        // The initial address is the saved default, which may be null.
        consignee = AppPreferences.getDefaultAddress();
        showConsignee();
    }

    private void initViews() {
        addrHasView = findViewById(R.id.cod_addr_has_lin);
        addrNoneView = findViewById(R.id.cod_addr_none_lin);

        detailAddrText = (TextView) findViewById(R.id.cod_detail_addr);
        nameText = (TextView) findViewById(R.id.cod_name);
        telText = (TextView) findViewById(R.id.cod_tel);
        goodsImage = (BaseDraweeView) findViewById(R.id.imgGoods);
        titleText = (TextView) findViewById(R.id.tvTitle);
        qbCountText = (TextView) findViewById(R.id.tvNeedQBCount);
        declarationEdit = (EditText) findViewById(R.id.etApplyContent);
        emailEdit = (EditText) findViewById(R.id.etEmail);
        addrLayout = (RelativeLayout) findViewById(R.id.relAddr);
        // This activity is the row's click listener, and onClickReal handles the click.
        addrLayout.setOnClickListener(this);
        showGoodsInfo();
    }

    private void showConsignee() {
        if (consignee != null) {
            addrHasView.setVisibility(View.VISIBLE);
            addrNoneView.setVisibility(View.GONE);
            // The label is followed by province, city, area and street with no separators.
            // submitApply strips the label back off this text.
            detailAddrText.setText(new StringBuffer().append("收货地址： ").append(consignee.getProvinceName()).append(consignee.getCityName())
                    .append(consignee.getAreaName()).append(consignee.getAddress()).toString());
            nameText.setText("收货人:" + consignee.getConsignee());
            telText.setText(consignee.getTel());
        } else {
            addrHasView.setVisibility(View.GONE);
            addrNoneView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示商品信息
     */
    private void showGoodsInfo() {
        try {
            // Image, title and coin cost are filled only when at least one picture URL exists; the
            // first URL is the one shown.
            if (reviewInfo.getPic_url_List() != null && reviewInfo.getPic_url_List().size() > 0) {
                goodsImage.setImageFromUrl(reviewInfo.getPic_url_List().get(0));
                titleText.setText(reviewInfo.getShow_name());
                qbCountText.setText(reviewInfo.getTqcoin_cost() + "");
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    /**
     * 申请订单试用
     */
    private void submitApply() {
        String urlString = ApiUrls.ShopUrls.applyTrialUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("declaration", declarationEdit.getText().toString());
        // consignee is non-null here because onClickedTopRightButtton calls this only after that
        // check.
        params.put("consignee", consignee.getConsignee());
        params.put("mobile", consignee.getTel());
        // Example: shown text "收货地址： ProvCityAreaStreet 1" sends "ProvCityAreaStreet 1". The label
        // must match the one written in showConsignee exactly.
        params.put("address", detailAddrText.getText().toString().replace("收货地址： ", ""));
        params.put("email", emailEdit.getText().toString());
        RequestBuild requestBuild = new RequestBuild.Builder(urlString, EnumContainer.EnumSecureModule.SHOP)
                .setParams(params).setMethod(HttpMethodEnum.POST).setCacheTime(60).build();
        RequestSender2.send(requestBuild, new ApplyTrialCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 提交申请
     */
    @Override
    protected void onClickedTopRightButtton(View v) {
        // Checks run in order: network, then address, then an email that is non-empty and well
        // formed. The request is sent only when all of them pass.
        if (!NetworkUtils.isConnected(this)) {
            makeToast("没有网络，请联网后重新提交");
        } else if (consignee == null) {
            makeToast("您还没有收货地址哟，赶快添加一个~");
            // With no address, the user goes straight to the add-address screen, flagged as not an
            // update and coming from an order.
            Intent intent = new Intent(this, AddrAddAndUpdateActivity.class);
            intent.putExtra("intent_isupdate", false);
            intent.putExtra("intent_is_from_order", true);
            startActivityForResult(intent, requestCodeAddAddr);
        } else {
            String email = emailEdit.getText().toString();
            if (StringUtils.isEmpty(email)) {
                makeToast("请先填写邮箱!");
            }else if (!StringUtils.isEmail(email)) {
                makeToast("邮箱格式错误！");
            }else {
                submitApply();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 地址变更由 onEventMainThread 接收
    }


    /**
     * 选择地址
     */
    public void openAddrSelect() {
        Intent intent = new Intent(this, AddrSelectActivity.class);
        // The current consignee's id is sent only when one is set.
        if (consignee != null) {
            intent.putExtra("intent_select_id", consignee.getId());
        }
        startActivityForResult(intent, requestCodeSelectAddr);
    }

    public void onEventMainThread(EventConfigneeInfo pEvent) {
        // Null events are ignored. Otherwise the event's info replaces the address and the view is
        // redrawn, showing the empty state if that info is null.
        if (pEvent != null) {
            consignee = pEvent.getInfo();
            showConsignee();
        }
    }

    @Override
    protected void onClickReal(View v) {
        if(v.equals(addrLayout)){
            // The add screen opens only when there is neither a current nor a saved default
            // address; otherwise the chooser opens.
            if (consignee == null && AppPreferences.getDefaultAddress() == null) {
                Intent intent = new Intent(this, AddrAddAndUpdateActivity.class);
                intent.putExtra("intent_isupdate", false);
                intent.putExtra("intent_is_from_order", true);
                startActivityForResult(intent, requestCodeAddAddr);
            } else {
                openAddrSelect();
            }
        }
    }
}
