/*
 * Shows one after-sale ticket. It reads the ticket and order numbers from the launching intent,
 * requests the ticket detail from the shop API, and bindData renders the returned afterSaleInfo
 * into the bound title, tips, status icon, detail rows and up to three pictures. afterSaleInfo is
 * the state shared by the render and click methods, and the action button ignores taps until it is
 * set. The action button either confirms a cancel request or starts AfterSaleApplyActivity
 * prefilled from the detail rows. The tips text offers a call dialog for the highlighted service
 * number, and a long press on the application number copies it.
 */
package com.belranix.shengsheng.cod;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.model.AfterSaleDetailInfo;
import com.belranix.shengsheng.cod.model.AfterSaleInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.imchat.ChatMessageActivity;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.SpannableTextFactory;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;

import java.util.HashMap;

/**
 * Description: (售后详情)
 */
public class AfterSaleDetailActivity extends BaseActivity {
    /**
     * Obtained in onCreate; in this class only copyApplyNumber uses it.
     */
    private ClipboardManager clipboardManager;
    private ClipData clipData;

    /**
     * onCreate reads these extras back under the same keys, including the spelling intent_oder_sn.
     * showTelDialog makes bindData open a dialog with the tips text when it finds the number
     * inside the tips.
     */
    public static void start(Context context, String ticketSn, String orderSn, boolean showTelDialog) {
        Intent intent = new Intent(context, AfterSaleDetailActivity.class);
        intent.putExtra("intent_ticket_sn", ticketSn);
        intent.putExtra("intent_oder_sn", orderSn);
        intent.putExtra("intent_show_tel_dialog", showTelDialog);
        context.startActivity(intent);
    }

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvTips)
    TextView tvTips;
    @Bind(R.id.btnAfterSaleDetail)
    Button btnAfterSaleDetail;
    @Bind(R.id.viewApplyDetail)
    LinearLayout viewApplyDetail;
    @Bind(R.id.img1)
    BaseDraweeView img1;
    @Bind(R.id.img2)
    BaseDraweeView img2;
    @Bind(R.id.img3)
    BaseDraweeView img3;
    /**
     * 售后信息
     */
    AfterSaleInfo afterSaleInfo;
    /**
     * 售后的工单ID
     */
    private String ticketSn;
    /**
     * 订单编号
     */
    private String orderSn;

    /**
     * 弹出电话号码
     **/
    private boolean showTelDialog = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale_detail);
        showTopLeftButton();
        showTopRightButtonImg(R.drawable.btn_after_sale_top);
        setModuleTitle("售后详情");
        // Binding must follow setContentView so the ids resolve. It also comes before the detail
        // request so the fields are set before any data is bound.
        ButterKnife.bind(this);
        ticketSn = getIntent().getStringExtra("intent_ticket_sn");
        orderSn = getIntent().getStringExtra("intent_oder_sn");
        // Defaults to false when the extra is missing.
        showTelDialog = getIntent().getBooleanExtra("intent_show_tel_dialog",false);
        loadAfterSaleDetail();
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        AnalyticsUtils.trackEvent(this, "pv_mall_after_sale_details");
    }

    /**
     * 取消售后的接口
     */
    final void loadTicketInfo() {
        HashMap<String, String> params = new HashMap<>();
        // Sends the account's ticket id together with the ticket number. The response goes to
        // AfterSaleCancelCallback, which receives this activity.
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("ticket_sn", ticketSn);
        RequestBuild requestBuild = new RequestBuild.Builder(
                ApiUrls.ShopUrls.cancelTicketUrl, EnumContainer.EnumSecureModule.SHOP)
                .setParams(params).setMethod(HttpMethodEnum.POST).build();
        RequestSender2.send(requestBuild, new AfterSaleCancelCallback(this));
    }

    /***
     * 加载售后详情
     */
    private void loadAfterSaleDetail() {
        HashMap<String, String> params = new HashMap<>();
        // Uses the same parameters as the cancel request but against the detail URL. The reset
        // button runs this again.
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("ticket_sn", ticketSn);
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.ShopUrls.ticketDetailUrl,
                EnumContainer.EnumSecureModule.SHOP).setParams(params).setMethod(HttpMethodEnum.POST).build();
        RequestSender2.send(requestBuild, new AfterSaleInfoCallback(this));
    }

    final void bindData() {
        //高亮文字
        String tel = afterSaleInfo.getAfter_sale_tel();
        String tips = afterSaleInfo.getTips();
        // Highlighting needs both strings and the number inside the tips. Example: tel "123" and
        // tips "Call 123 today" colour 123 and tag the view with "123" for onClick. If the tips
        // lack the number, the plain text is shown and no tag is set here.
        if (!StringUtils.isEmpty(tel) && !StringUtils.isEmpty(tips) && tips.contains(tel)) {
            CharSequence text = SpannableTextFactory.highlightText(
                    this, tips, tel, R.color.color_after_sale_tel, false, -1);
            tvTips.setText(text);
            tvTips.setTag(tel);
            if (showTelDialog){
                showCustomNegativeDialog(this, tips, false);
            }
        } else {
            tvTips.setText(tips);
        }

        tvTitle.setText(afterSaleInfo.getTitle());
        //隐藏按钮
        if (afterSaleInfo.getBtn_type().equals("0")) {
            btnAfterSaleDetail.setVisibility(View.GONE);
        }
        btnAfterSaleDetail.setText(afterSaleInfo.getBtn_name());
        showStatusIcon();
        showDetailList();
        showPictures();
    }

    /**
     * 显示图片
     */
    private void showPictures() {
        // Picture index 0 goes to img1, index 1 to img2, and every later index to img3. An empty
        // URL is skipped and leaves that view's visibility unchanged.
        for (int i = 0; i < afterSaleInfo.getPic_list().size(); i++) {
            String uri = afterSaleInfo.getPic_list().get(i);
            if (!StringUtils.isEmpty(uri)) {
                BaseDraweeView view = null;
                if (i == 0) {
                    view = img1;
                } else if (i == 1) {
                    view = img2;
                } else {
                    view = img3;
                }
                view.setVisibility(View.VISIBLE);
                view.setImageFromUrl(uri);
            }
        }
    }

    /**
     * 显示售后列表
     */
    private void showDetailList() {
        for (int i = 0; i < afterSaleInfo.getDetail_list().size(); i++) {
            AfterSaleDetailInfo afterSaleDetailInfo = afterSaleInfo.getDetail_list().get(i);
            // Each detail entry becomes one inflated row holding its title and value, appended to
            // viewApplyDetail in list order.
            View view = LayoutInflater.from(this).inflate(R.layout.view_after_sale_detail, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            TextView tvValue = (TextView) view.findViewById(R.id.tvValue);
            tvTitle.setText(afterSaleDetailInfo.getTitle());
            tvValue.setText(afterSaleDetailInfo.getValue());
            //第一个padding
            if (i == 0) {
                // Only the first row gets a 14dp top inset, converted to pixels for the device
                // density.
                view.setPadding(0, DensityUtils.dpToPx(this, 14), 0, 0);
            }
            // Only the row with this exact title gets a long-press listener, which holds that
            // row's value.
            if (afterSaleDetailInfo.getTitle().equals("申请编号")) {
                final String value = afterSaleDetailInfo.getValue();
                tvValue.setOnLongClickListener(new AfterSaleLongClickListener(this,value));
            }
            viewApplyDetail.addView(view);
        }
    }

    /**
     * 拷贝申请编号
     */
    final void copyApplyNumber(String number) {
        // Replaces the primary clip with a plain-text clip labelled "text", then confirms with a
        // toast.
        clipData = ClipData.newPlainText("text", number);
        clipboardManager.setPrimaryClip(clipData);
        makeToast("申请编号已复制");
    }


    /**
     * 图标显示 1:待处理 2:处理失败 3:处理中
     */
    private void showStatusIcon() {
        int drawableId = 0;
        // Any status other than "1", "2" or "3" leaves drawableId at 0, so the title keeps
        // whatever left drawable it already had.
        switch (afterSaleInfo.getStatus()) {
            case "1":
                drawableId = R.drawable.ic_after_sale_wait;
                break;
            case "2":
                drawableId = R.drawable.ic_after_sale_refuse;
                break;
            case "3":
                drawableId = R.drawable.ic_after_sale_ing;
                break;
        }
        if (drawableId != 0) {
            Drawable d = getResources().getDrawable(drawableId);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            tvTitle.setCompoundDrawables(d, null, null, null);
        }
    }


    /**
     * 在线客服
     */
    @Override
    protected void onClickedTopRightButtton(View view) {
        super.onClickedTopRightButtton(view);
        Intent intent = new Intent(this, ChatMessageActivity.class);
        intent.putExtra("INTENT_AUTO_HUMAN", true);
        intent.putExtra("INTENT_MESSAGE_CHAT_TYPE", "MESSAGE_CHAT_TYPE_KEFU");
        startActivity(intent);
    }

    /**
     * 刷新页面
     */
    @Override
    protected void onClickedResetButton(View view) {
        super.onClickedResetButton(view);
        // Requests the detail again after the base handler has run.
        loadAfterSaleDetail();
    }

    /**
     * 点击后操作
     */
    @OnClick(R.id.btnAfterSaleDetail)
    void onclickBtnAfterSaleDetail() {
        // Taps before the detail has loaded do nothing.
        if (afterSaleInfo != null) {
            if (afterSaleInfo.getBtn_type().equals("1")) {
                try {
                    // Confirming uses CancelDialogListener and declining uses
                    // AfterSaleDismissDialogListener. Any exception while showing the dialog is
                    // only printed.
                    showCustomDialog(this, "确定要撤销售后申请？",
                            "是的", new CancelDialogListener(this),
                            "我再想想", new AfterSaleDismissDialogListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (afterSaleInfo.getBtn_type().equals("2")) {
                // Prefills the new application with detail values looked up by their row titles.
                // finish then takes this screen off the back stack.
                AfterSaleApplyActivity.startWithDetails(this,
                        orderSn, afterSaleInfo.getDetailValue("售后原因"),
                        afterSaleInfo.getDetailValue("期待处理"),
                        afterSaleInfo.getDetailValue("补充说明"));
                finish();
            }
        }
    }

    /**
     * 拨打客服电话
     */
    @OnClick(R.id.tvTips)
    public void onClick() {
        // The tag is the number bindData found in the tips; an empty or missing tag makes the tap
        // do nothing.
        String phone = (String) tvTips.getTag();
        if (!StringUtils.isEmpty(phone)) {
            showCustomDialog(this, "售后服务电话\n" + phone, "呼叫", new CallPhoneDialogListener(this, phone), "取消", new CloseDialogListener(this));
        }
    }

    @Override
    protected void onClickReal(View v) {

    }
}
