/*
 * Shows one cash-on-delivery order's detail screen and runs the order actions it offers: pay,
 * cancel, delete, review, logistics, after-sale and customer service. onCreate builds the views,
 * reads the order number from the launching intent, then sends the detail and cancel-reason
 * requests; the bind methods later fill the screen from the orderDetail field, so that field must
 * be set before any of them runs. Clicks on the server-supplied buttons go through
 * handleButtonClick, which starts a payment, opens other screens or sends cancel and delete
 * requests. EventBus payment and share events record a payment time in AppConfig.cookieMap and
 * reload the detail; bindButtons reads that time back to keep a just-paid order looking paid.
 */
package com.belranix.shengsheng.cod;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.model.CancelReason;
import com.belranix.shengsheng.cod.model.CodGiftInfo;
import com.belranix.shengsheng.cod.model.CodOrdersGoodInfo;
import com.belranix.shengsheng.cod.model.OrderBtnInfo;
import com.belranix.shengsheng.cod.model.OrderPromotionInfo;
import com.belranix.shengsheng.cod.model.OrdersDetailInfo;
import com.belranix.shengsheng.cod.parse.OrderApi;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.AppConfig;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventPaymentState;
import com.belranix.shengsheng.event.EventShareDone;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.imchat.ChatMessageActivity;
import com.belranix.shengsheng.imchat.model.IMOrderInfo;
import com.belranix.shengsheng.pub.WebViewActivity;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.utils.PaymentHelper;
import com.belranix.shengsheng.widget.ActionSheet;
import com.belranix.shengsheng.widget.OrderDeletePopup;
import com.belranix.shengsheng.widget.OrderDetailPopup;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity for one order's detail. It listens for view clicks, for its two popups being dismissed
 * and for ActionSheet item picks. It also receives EventBus events through its onEventMainThread
 * methods, which onCreate registers and onDestroy unregisters.
 */
@SuppressLint("HandlerLeak")
public class CodOrdersDetailActivity extends BaseActivity implements View.OnClickListener,
        PopupWindow.OnDismissListener, ActionSheet.ActionSheetListener {
    /**
     * Request code checked in onActivityResult; a RESULT_OK result under this code reloads the
     * order detail.
     */
    private static final int REFRESH_REQUEST_CODE = 1;
    /**
     * Intent extra key for the order number, shared by both start helpers and read in onCreate.
     */
    private static final String DETAIL_NUM = "cod_orders_detail_no";

    /**
     * Obtained from the system service in initViews and used by bindGoods to inflate each goods
     * row, so bindGoods must not run before initViews.
     */
    private LayoutInflater inflater = null;
    TextView orderNumView;
    TextView codNameView;
    TextView telView;
    TextView detailAddrView;
    TextView leaveMsgView;
    TextView orderStateView;
    TextView payTypeView;
    TextView createTimeView;
    TextView totalPrizeView;
    TextView goodsCountView;
    TextView giftTipView;

    /**
     * Holds one inflated button per entry of the order's button list; rebuilt on every bindButtons
     * call.
     */
    private LinearLayout bottomLayout;
    private LinearLayout goodsListLayout;
    double amount;
    /**
     * Gift block; bindGiftInfo only shows and fills it when it gets a non-null gift.
     */
    private View giftInfoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cod_orders_detail);
        // Registration must be paired with the unregister in onDestroy, otherwise the bus keeps a
        // reference to a destroyed activity and keeps delivering payment events to it.
        EventBus.getDefault().register(this);
        // Created before any button can be clicked, because payOrder and the failed-payment branch
        // of the payment event handler both use it.
        payHelper = new PaymentHelper(this);
        showTopLeftButton();
        setModuleTitle("订单详情");

        showTopRightButtonImg(R.drawable.btn_order_detail_top);
        // The local cancel reasons are ready before the network answers, so the cancel sheet
        // always has items to show.
        initCancelReasons();
        initViews();
        // orderSn has to be read before requestOrderDetail, because that request posts it as
        // order_sn.
        orderSn = getIntent().getStringExtra(DETAIL_NUM);
        requestOrderDetail();
        requestDetailConfig();
    }

    /**
     * Views of the promotion detail panel that initViews inflates and pins to the bottom of the
     * base layout, plus the promotion row and checkout rows in the main layout.
     */
    private RelativeLayout promotionContentRel;

    private LinearLayout promotionContentLayout;
    private RelativeLayout promotionRelative;
    private Button closePromotionButton;

    private LinearLayout promotionTagLayout;
    private LinearLayout checkoutLayout;

    /**
     * Two bottom popups: the top-right menu and the one opened by button type 5. Both report their
     * dismissal to onDismiss, which hides the dimmed background.
     */
    private OrderDetailPopup orderMenuPopup;
    OrderDeletePopup secondaryPopup;

    private PaymentHelper payHelper;
    private String orderSn;
    /**
     * Detail parsed from the server. It is read by the bind methods, payOrder, handleButtonClick
     * and the online-service menu item.
     */
    OrdersDetailInfo orderDetail;
    List<CancelReason> cancelReasons;
    /**
     * Text for the delete confirmation dialog, followed by the title and note of the cancel-reason
     * sheet.
     */
    private static final String deleteConfirmText = "您确定删除当前订单吗?";
    private static final String deleteWarningText = "删除订单后，订单将消失。该操作将不可恢复！";
    private static final String cancelReasonTitle = "请选择取消原因";
    private static final String cancelNoteText = "（取消订单后，相关红包、优惠券等促销优惠将一并取消）";

    /**
     * Promotion panel overlay. It is added to the base layout above the screen content and starts
     * out GONE.
     */
    View promotionView;

    /**
     * Builds the view tree and wires listeners; it has to run before any bind method, since those
     * methods use the fields set here.
     */
    private void initViews() {
        // The panel is inflated without a parent and aligned to the bottom of the base layout, so
        // it can slide up over the page rather than scroll with it.
        promotionView = View.inflate(this, R.layout.layout_order_promotion, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        promotionView.setLayoutParams(layoutParams);
        getlayoutBase().addView(promotionView);
        promotionView.setVisibility(View.GONE);

        promotionContentRel = (RelativeLayout) promotionView.findViewById(R.id.relPromotionContent);
        promotionContentLayout = (LinearLayout) promotionView.findViewById(R.id.linPromotionContent);

        promotionTagLayout = (LinearLayout) findViewById(R.id.linPromotion);
        checkoutLayout = (LinearLayout) findViewById(R.id.liCheckout);
        promotionRelative = (RelativeLayout) findViewById(R.id.relpromotion);
        promotionRelative.setOnClickListener(this);

        closePromotionButton = (Button) promotionView.findViewById(R.id.btnClosePromotion);
        closePromotionButton.setOnClickListener(this);

        // Both popups get this activity as their click listener, so their buttons end up in
        // onClickReal by id.
        orderMenuPopup = new OrderDetailPopup(this, this);
        orderMenuPopup.setOnDismissListener(this);
        secondaryPopup = new OrderDeletePopup(this, this);
        secondaryPopup.setOnDismissListener(this);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        findViewById(R.id.top_right_button).setOnClickListener(this);
        findViewById(R.id.top_right_button_sec).setOnClickListener(this);

        orderNumView = (TextView) findViewById(R.id.textOrderNum);

        giftTipView = (TextView) findViewById(R.id.tvGiftTip);
        codNameView = (TextView) findViewById(R.id.cod_name);
        telView = (TextView) findViewById(R.id.cod_tel);
        detailAddrView = (TextView) findViewById(R.id.cod_detail_addr);
        leaveMsgView = (TextView) findViewById(R.id.textLeaveMsg);
        orderStateView = (TextView) findViewById(R.id.textOrderState);
        payTypeView = (TextView) findViewById(R.id.textPayType);
        createTimeView = (TextView) findViewById(R.id.textCreateOrderTime);
        totalPrizeView = (TextView) findViewById(R.id.textOrderTotalPrize);
        goodsCountView = (TextView) findViewById(R.id.textGoodsCount);
        goodsListLayout = (LinearLayout) findViewById(R.id.orders_list_lin);
        bottomLayout = (LinearLayout) findViewById(R.id.layoutBottom);
        bottomLayout.setOnClickListener(this);

        giftInfoView = findViewById(R.id.viewGiftInfo);

    }

    /**
     * Requests the cancel-reason list with cache-then-network reads and a cache time of 36000. The
     * response goes to CodOrdersDetailGiftCallback along with this activity.
     */
    private void requestDetailConfig() {
        String url = ApiUrls.ShopUrls.cancelReasonListUrl;
        RequestSender2.send(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.GET)
                .setReadCache(ReadCacheEnum.READ_CACHE_AND_NET).setCacheTime(36000).build(),
                new CodOrdersDetailGiftCallback(this));
    }

    /**
     * Starts the detail screen for an order number from any Context, without expecting a result.
     */
    public static void startDetail(Context context, String orderNum) {
        Intent intent = new Intent(context, CodOrdersDetailActivity.class);
        intent.putExtra(DETAIL_NUM, orderNum);
        context.startActivity(intent);
    }

    /**
     * Passing -1 as requestCode starts the screen without a result, e.g. startDetailForResult(a,
     * sn, -1) behaves like startDetail; any other value, such as 7, uses startActivityForResult
     * with that code.
     */
    public static void startDetailForResult(Activity activity, String orderNo, int requestCode) {
        Intent intent = new Intent(activity, CodOrdersDetailActivity.class);
        intent.putExtra(DETAIL_NUM, orderNo);
        if (requestCode != -1) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }


    /**
     * Posts the login ticket and the order number. The response goes to CodOrdersDetailCallback
     * with this activity. The method also runs again after payment, share and refresh results.
     */
    final void requestOrderDetail() {
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        postParams.put("order_sn", orderSn);
        String url = ApiUrls.ShopUrls.userOrderDetailV3Url;
        RequestSender2.sendWithTicket(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.POST).setParams(postParams).build(), new CodOrdersDetailCallback(this));
    }

    /**
     * Fills two areas from orderDetail. Each promotion adds a small tag to the promotion row and a
     * title/detail row to the slide-up panel. Each checkout entry adds a key/value row to the
     * checkout block.
     */
    final void bindPromotions() {
        List<OrderPromotionInfo> promotions = orderDetail.getPromotion_list();
        // The old tags and panel rows are cleared before adding, so a reload does not duplicate
        // them; with a null or empty list the row and the panel are both hidden.
        if (null != promotions && promotions.size() > 0) {
            promotionRelative.setVisibility(View.VISIBLE);
            promotionTagLayout.removeAllViews();
            promotionContentLayout.removeAllViews();
            for (int index = 0, size = promotions.size(); index < size; index++) {
                OrderPromotionInfo promotion = promotions.get(index);
                TextView tagTextView = new TextView(this);
                tagTextView.setTextColor(Color.WHITE);
                tagTextView.setBackgroundResource(R.drawable.bg_promotion_tag);
                tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                // Sizes are given in dp and turned into pixels for the device density, e.g. 8 dp
                // is 16 px at density 2.
                int horizontalPadding = DensityUtils.dpToPx(this, 8);
                int verticalPadding = DensityUtils.dpToPx(this, 2);
                int leftMargin = DensityUtils.dpToPx(this, 5);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = leftMargin;
                tagTextView.setText(promotion.getKey());
                tagTextView.setLayoutParams(layoutParams);
                tagTextView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                promotionTagLayout.addView(tagTextView);

                View view = getLayoutInflater().inflate(R.layout.view_order_promtion, null);
                TextView titleView = (TextView) view.findViewById(R.id.promitonTitle);
                TextView detailTextView = (TextView) view.findViewById(R.id.promitonDetail);
                titleView.setText(promotion.getKey());
                detailTextView.setText(promotion.getValue());
                promotionContentLayout.addView(view);
            }
        } else {
            promotionRelative.setVisibility(View.GONE);
            promotionView.setVisibility(View.GONE);
        }

        // Checkout entries use the same key/value type as promotions but are shown as plain rows,
        // and the block is hidden when there are none.
        List<OrderPromotionInfo> checkout = orderDetail.getCheckout_area_list();
        if (null != checkout && checkout.size() > 0) {
            checkoutLayout.setVisibility(View.VISIBLE);
            checkoutLayout.removeAllViews();
            for (int index = 0, size = checkout.size(); index < size; index++) {
                OrderPromotionInfo check = checkout.get(index);
                View checkoutView = View.inflate(this, R.layout.item_order_detail_promotion, null);
                TextView titleTextView = (TextView) checkoutView.findViewById(R.id.tvTitle);
                TextView valueTextView = (TextView) checkoutView.findViewById(R.id.tvValue);
                titleTextView.setText(check.getKey());
                valueTextView.setText(check.getValue());
                checkoutLayout.addView(checkoutView);
            }
        } else {
            checkoutLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dims the background, makes the panel visible, then slides it up over 300 ms from one full
     * panel height below its place (Y offset 1 of its own height) to its resting position (0).
     */
    private void showPromotionPanel() {
        showBackgroundView();
        promotionView.setVisibility(View.VISIBLE);
        TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        ta.setDuration(300);
        promotionView.startAnimation(ta);
    }

    /**
     * Reverses the slide, from offset 0 to 1 of its own height over 300 ms. The panel becomes GONE
     * only when the animation ends, so it stays drawn while it moves down.
     */
    private void hidePromotionPanel() {
        hideBackgroundView();
        TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f);
        ta.setDuration(300);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                promotionView.setVisibility(View.GONE);
            }
        });
        promotionView.startAnimation(ta);
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        aa.setDuration(300);
    }

    /**
     * A null gift changes nothing, so whatever state the gift block already had stays. A gift
     * shows its picture, its name and its price after a yuan sign, e.g. a price of 9.9 shows as
     * ¥9.9.
     */
    void bindGiftInfo(CodGiftInfo giftInfo) {
        if (null != giftInfo) {
            giftInfoView.setVisibility(View.VISIBLE);

            BaseDraweeView imageView = (BaseDraweeView) giftInfoView.findViewById(R.id.imgGiftInfo);
            TextView giftName = (TextView) giftInfoView.findViewById(R.id.tvGiftInfoContent);
            TextView giftPrice = (TextView) giftInfoView.findViewById(R.id.tvGiftPrice);

            imageView.setImageFromUrl(giftInfo.getPicUrl());
            giftName.setText(giftInfo.getName());
            giftPrice.setText("¥" + giftInfo.getPrice());

        }
    }

    /**
     * Rebuilds the bottom bar from the order's button list. Each button keeps its OrderBtnInfo in
     * its tag, and handleButtonClick later reads that tag to pick the action. Styles are chosen by
     * button type.
     */
    final void bindButtons() {
        // The bar is made visible first because an earlier pass may have hidden it, either for a
        // just-paid order or for an empty list.
        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.removeAllViews();
        List<OrderBtnInfo> buttons = orderDetail.getBntList();
        if (null != buttons && buttons.size() > 0) {
            for (int index = 0, size = buttons.size(); index < size; index++) {
                OrderBtnInfo btnInfo = buttons.get(index);
                View buttonView = View.inflate(this, R.layout.btn_order_detail, null);
                Button button = (Button) buttonView.findViewById(R.id.btnState);
                TextView coinView = (TextView) buttonView.findViewById(R.id.tvSendCoin);
                coinView.setVisibility(View.GONE);
                button.setText(btnInfo.getName());
                button.setTag(btnInfo);

                button.setOnClickListener(new OrderButtonListener());
                // With real_status 4 the secondary top-right delete icon is shown; the check sits
                // inside the loop, so it only happens when the order has at least one button.
                if (4 == orderDetail.getReal_status()) {
                    showTopRightButtonSecImg(R.drawable.btn_order_del);
                }
                switch (btnInfo.getType()) {
                    case 1:
                        button.setBackgroundResource(R.drawable.btn_4);
                        button.setTextColor(getResources().getColor(R.color.color_btn4));
                        // 刚支付过且订单支付状态尚未更新时，暂按已付款显示
                        if (AppConfig.cookieMap.containsKey(orderSn)
                                && 1 != orderDetail.getPay_status()
                                && !TimeUtils.isOverMinutes(
                                        TimeUtils.parseDate(AppConfig.cookieMap.get(orderSn)), 5)) {
                            // Applies when this order has a payment time in cookieMap, the server
                            // does not yet report pay_status 1, and isOverMinutes for 5 minutes
                            // returns false. Example: two minutes after a success event the bar is
                            // hidden and the state reads as paid; six minutes after, the normal
                            // buttons come back.
                            bottomLayout.setVisibility(View.GONE);
                            orderStateView.setText("(已付款)");
                        }
                        break;
                    case 2: // 前往评价
                        button.setBackgroundResource(R.drawable.btn_1);
                        button.setTextColor(getResources().getColor(R.color.color_btn1));
                        coinView.setVisibility(View.VISIBLE);
                        break;
                    case 3: // 查看物流
                        button.setBackgroundResource(R.drawable.btn_11);
                        button.setTextColor(getResources().getColor(R.color.color_btn11));
                        break;
                    case 4: // 取消订单
                        button.setBackgroundResource(R.drawable.btn_5);
                        button.setTextColor(getResources().getColor(R.color.color_btn5));
                        break;
                    case 5:
                        button.setBackgroundResource(R.drawable.btn_4);
                        button.setTextColor(getResources().getColor(R.color.color_btn4));
                        break;
                    case 6: // 申请售后
                        button.setBackgroundResource(R.drawable.btn_11);
                        button.setTextColor(getResources().getColor(R.color.color_btn11));
                        break;
                    case 7: // 售后中
                        button.setBackgroundResource(R.drawable.btn_11);
                        button.setTextColor(getResources().getColor(R.color.color_btn11));
                        break;
                }
                bottomLayout.addView(buttonView);
            }
        } else
            bottomLayout.setVisibility(View.GONE);

    }

    /**
     * Adds one row per purchased item, showing picture, name, quantity, subtotal, attributes and
     * an optional activity tag. Each row opens the goods through GoodsClickListener.
     */
    final void bindGoods() {
        ArrayList<CodOrdersGoodInfo> goodsList = orderDetail.getGoodsList();
        if (goodsList != null && goodsList.size() > 0) {
            goodsListLayout.removeAllViews();
            for (int i = 0; i < goodsList.size(); i++) {
                CodOrdersGoodInfo goodsInfo = goodsList.get(i);
                LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.cod_orders_detail_goods, null);
                BaseDraweeView goodsImage = (BaseDraweeView) ll.findViewById(R.id.goods_img);
                goodsImage.setImageFromUrl(goodsInfo.getPicUrl());
                TextView goodsName = (TextView) ll.findViewById(R.id.goods_name);
                goodsName.setText(goodsInfo.getGoodsName());
                TextView goodsNumber = (TextView) ll.findViewById(R.id.goods_number);
                goodsNumber.setText("数量: " + goodsInfo.getGoodsNumber());
                TextView goodsPrice = (TextView) ll.findViewById(R.id.goods_price);
                goodsPrice.setText("小计: " + getString(R.string.adapter_price, StringUtils.formatPrice(goodsInfo.getGoodsPrice())));
                TextView goodsAttr = (TextView) ll.findViewById(R.id.goods_attr);
                goodsAttr.setText(goodsInfo.getGoodsAttr());
                TextView textView = (TextView) ll.findViewById(R.id.textGoodsTag);
                // A tag is shown only when is_activity is "1"; activity_type "2" gets the
                // limited-time tag, "3" or "4" get the other tag, and any other value hides the
                // tag view.
                if ("1".equals(goodsInfo.getIs_activity())) {
                    if ("2".equals(goodsInfo.getActivity_type())) { // 限时抢购
                        textView.setVisibility(View.VISIBLE);
                        textView.setText("  限时抢购  ");
                        textView.setTextColor(getResources().getColor(R.color.text_z1));
                        textView.setBackgroundResource(R.drawable.bg_limit_buy);
                    } else if ("3".equals(goodsInfo.getActivity_type())
                            || "4".equals(goodsInfo.getActivity_type())) { // 撸一撸
                        textView.setVisibility(View.VISIBLE);
                        textView.setText("  撸一撸  ");
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundResource(R.drawable.bg_luyilu_tag);
                    } else
                        textView.setVisibility(View.GONE);
                } else
                    textView.setVisibility(View.GONE);
                goodsImage.setImageFromUrl(goodsInfo.getPicUrl());
                goodsListLayout.addView(ll);
                // Hides the divider under the last row only; e.g. with three goods the first two
                // rows keep their divider.
                if (goodsList.size() == 1 || i == (goodsList.size() - 1))
                    ll.findViewById(R.id.line).setVisibility(View.GONE);
                ll.setOnClickListener(new GoodsClickListener(CodOrdersDetailActivity.this, goodsInfo));
            }
        } else
            goodsListLayout.setVisibility(View.GONE);
    }

    /**
     * Sends a cancel request with the reason id picked in the action sheet, e.g. "101" for the
     * first local reason. The result goes to CancelOrderCallback.
     */
    private void cancelOrder(String cancelId) {
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        postParams.put("order_sn", orderSn);
        postParams.put("reason_id", cancelId);
        String url = ApiUrls.ShopUrls.cancelOrderUrl;
        RequestSender2.sendWithTicket(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.POST).setParams(postParams).build(), new CancelOrderCallback(this));
    }


    /**
     * Sends the order number to the hide-order endpoint; the response goes to DeleteOrderCallback
     * with this activity.
     */
    final void deleteOrder() {
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        postParams.put("order_sn", orderSn);
        String url = ApiUrls.ShopUrls.hideOrderUrl;
        RequestSender2.sendWithTicket(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.POST).setParams(postParams).build(), new DeleteOrderCallback(this));
    }

    /**
     * Shared click listener for the server-supplied buttons; it only forwards to
     * handleButtonClick, which reads the button's tag.
     */
    private class OrderButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            handleButtonClick(v);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REFRESH_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    requestOrderDetail();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the shipping page in the in-app web view, with the order number added as an
     * order_number query parameter and a flag that asks the web view to attach the login ticket.
     */
    public void openLogistics() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("webview_url", ApiUrls.ShopUrls.orderShippingDetailUrl + "&order_number=" + orderSn);
        intent.putExtra("webview_top_title", "物流信息");
        intent.putExtra("webview_intent_secure_module", EnumContainer.EnumSecureModule.SHOP.toString());
        intent.putExtra("webview_need_tickid", true);
        startActivity(intent);
    }

    /**
     * Payment id 3 goes through submitOrder, and payment id 4 goes through requestWxPrepay. Any
     * other id starts no payment but still logs the analytics event. Nothing happens while
     * orderDetail is null.
     */
    public void payOrder() {
        if (null != orderDetail) {
            if (3 == orderDetail.getPayment_id()) {
                payHelper.submitOrder(orderDetail.getOrder_sn());
            } else if (4 == orderDetail.getPayment_id()) {
                payHelper.requestWxPrepay(orderDetail.getOrder_sn());
            }
            AnalyticsUtils.trackEvent(this, "opt_order_detail_gotopay");
        }

    }

    /**
     * Resets the list to six fixed id/label pairs. The sheet shows them in this order and
     * onSheetItemClick maps the picked index back to its id.
     */
    private void initCancelReasons() {
        if (cancelReasons == null) {
            cancelReasons = new ArrayList<CancelReason>();
        }
        cancelReasons.clear();
        cancelReasons.add(new CancelReason("101", "不想要了"));
        cancelReasons.add(new CancelReason("102", "下错商品"));
        cancelReasons.add(new CancelReason("103", "支付方式错误"));
        cancelReasons.add(new CancelReason("104", "订单重复"));
        cancelReasons.add(new CancelReason("105", "无法签收"));
        cancelReasons.add(new CancelReason("199", "其他"));
    }

    /**
     * Shows the cancel-reason sheet only when reasons exist, and the picked item comes back
     * through onSheetItemClick because this activity is set as its listener.
     */
    private void showCancelReasonSheet() {
        if (cancelReasons != null && cancelReasons.size() > 0) {
            ActionSheet.createBuilder(this, getSupportFragmentManager()).setTitle(cancelReasonTitle)
                    .setMessage(cancelNoteText).setCancelText("取消")
                    .setItems(cancelReasons).setCancelable(true).setListener(this).show();
        }
    }

    @Override
    public void onSheetDismiss(ActionSheet sheet, boolean isCancel) {

    }

    /**
     * The index is the sheet position of the picked reason, e.g. index 0 sends reason "101". Any
     * exception, such as an index outside the list, is only printed.
     */
    @Override
    public void onSheetItemClick(ActionSheet sheet, View view, int index) {
        try {
            cancelOrder(cancelReasons.get(index).getId());
            AnalyticsUtils.trackEvent(this, "opt_order_detail_cancel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dims the background, then shows the order menu at the bottom centre of the main layout; the
     * dim is removed in onDismiss.
     */
    @Override
    protected void onClickedTopRightButtton(View v) {
        showBackgroundView();
        orderMenuPopup.showAtLocation((View) findViewById(R.id.order_detail_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Asks for confirmation before deleting; both dialog listeners get this activity.
     */
    @Override
    protected void onClickedtopRightButtonSec(View v) {
        try {
            showCustomDialog(this, deleteConfirmText, deleteWarningText, "取消", new DismissDialogListener(this),
                    "确定",
                    new DialogRetryListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the OrderBtnInfo that bindButtons stored in the view's tag and runs the action for its
     * type. Types without a case do nothing. A missing or wrong tag throws, and that exception is
     * caught and printed.
     */
    void handleButtonClick(View view) {
        try {
            OrderBtnInfo btnInfo = (OrderBtnInfo) view.getTag();
            switch (btnInfo.getType()) {
                case 1: // 去支付
                    payOrder();
                    break;
                case 2: // 前往评价
                    Intent intent = new Intent(this, CodReviewGoodsActivity.class);
                    intent.putExtra("intent_order_id", orderDetail.getOrder_sn());
                    startActivity(intent);
                    break;
                case 3: // 查看物流
                    openLogistics();
                    break;
                case 4: // 取消订单
                    // The ActionSheet style is applied to the activity theme just before the sheet
                    // is built.
                    this.setTheme(R.style.ActionSheetStyleIOS7);
                    showCancelReasonSheet();
                    break;
                case 5:
                    // Type 5 opens the secondary popup over a dimmed background; its buttons come
                    // back through onClickReal.
                    showBackgroundView();
                    secondaryPopup.showAtLocation((View) findViewById(R.id.order_detail_main),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case 6: // 申请售后
                    AfterSaleApplyActivity.start(this, orderDetail.getOrder_sn());
                    AnalyticsUtils.trackEvent(this, "opt_mall_order_after_sale_service");
                    break;
                case 7: // 售后中
                    AfterSaleDetailActivity.start(this, btnInfo.getTicket_sn(), orderDetail.getOrder_sn(), false);
                    AnalyticsUtils.trackEvent(this, "opt_mall_order_after_sale_middle");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onClickReal(View v) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("OrderNo", orderSn);
        switch (v.getId()) {
            case R.id.relpromotion:
                showPromotionPanel();
                break;
            case R.id.btnClosePromotion:
                hidePromotionPanel();
                break;
            case R.id.btn_pup_order_delete:
                deleteOrder();
                AnalyticsUtils.trackEvent(this, "opt_order_detail_del");
                break;
            case R.id.btn_pup_order_cancel:
                // Both popups are dismissed because this cancel button id can come from either of
                // them.
                orderMenuPopup.dismiss();
                secondaryPopup.dismiss();
                break;
            case R.id.btn_pup_order_online_service:
                orderMenuPopup.dismiss();
                // The chat screen gets a summary of the order. Its picture comes from the first
                // goods entry and is left unset when there are no goods.
                if (null != orderDetail) {
                    IMOrderInfo orderInfo = new IMOrderInfo();
                    orderInfo.setOrderSn(orderDetail.getOrder_sn());
                    orderInfo.setCreateTime(orderDetail.getCreate_time());
                    orderInfo.setOrderTotal(String.valueOf(orderDetail.getOrder_total()));
                    orderInfo.setOrderCount(orderDetail.getGoods_number());

                    ArrayList<CodOrdersGoodInfo> goodsList = orderDetail.getGoodsList();
                    if (goodsList != null && goodsList.size() > 0) {
                        CodOrdersGoodInfo goodsInfo = goodsList.get(0);
                        orderInfo.setPicUrl(goodsInfo.getPicUrl());
                    }
                    Intent intent = new Intent(this, ChatMessageActivity.class);
                    intent.putExtra("INTENT_MESSAGE_CHAT_TYPE", "MESSAGE_CHAT_TYPE_KEFU");
                    intent.putExtra("INTENT_ORDER_DETIAL", orderInfo);
                    startActivity(intent);
                }
                break;
            case R.id.btn_pup_order_phone:
                orderMenuPopup.dismiss();
                DialogHelper.showServiceCallDialog(this).show();
                break;
            default:
                break;
        }

    }

    /**
     * A finished share reloads the order so the screen reflects any state the server changed.
     */
    public void onEventMainThread(EventShareDone event) {
        requestOrderDetail();
    }

    /**
     * Pay type 1 refreshes only on success. Pay type 2 refreshes on success as well, and on
     * failure with a non-empty error code it reports that code through OrderApi.submitPayment
     * under payment id "4", the id payOrder sends to requestWxPrepay.
     */
    public void onEventMainThread(EventPaymentState event) {
        switch (event.getPayType()) {
            case 1:
                if (event.getSuccess()) {
                    // Stores the success time under this order number; bindButtons compares it
                    // against 5 minutes to hide the pay button until the server confirms payment.
                    AppConfig.cookieMap.put(orderSn, TimeUtils.getCurrentDateTime());
                    requestOrderDetail();
                }
                break;
            case 2:
                if (event.getSuccess()) {
                    AppConfig.cookieMap.put(orderSn, TimeUtils.getCurrentDateTime());
                    requestOrderDetail();
                } else {
                    if (!StringUtils.isEmpty(event.getErrorCode())) {
                        OrderApi.submitPayment("4", payHelper.getPayInfo(), payHelper.getPrepayResponse(),
                                event.getErrorCode());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A tap on the dimmed background closes the promotion panel, and hidePromotionPanel also
     * removes the dim.
     */
    @Override
    protected void onClickBackgroud(View view) {
        hidePromotionPanel();
    }

    /**
     * Called when either popup closes, including through dismiss calls in onClickReal, so the
     * background dim never outlives the popup.
     */
    @Override
    public void onDismiss() {
        hideBackgroundView();
    }
}
