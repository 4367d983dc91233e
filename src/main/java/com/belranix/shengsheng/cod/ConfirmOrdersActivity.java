/*
 * Shows the order-confirmation screen for a list of cart items passed in the launch intent, then
 * prices the order and submits it. onCreate reads the items, joins their ids, builds the views,
 * renders the goods rows and the address, and requests the first price with loadCheckOutPrice.
 * After that, each change of payment method, checkbox, coupon or free-shipping coupon calls
 * postOrderData, which re-sends the full selection for pricing. codSubmit checks the network, the
 * address and WeChat before submitOrder posts the order. Shared state that ties these steps
 * together: paymentId, coupon, shippingCoupon, consignee, checkOutPriceInfo and the submitMark
 * built once in onCreate.
 */
package com.belranix.shengsheng.cod;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.KeyboardUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.NetworkUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.library.widget.RadioGroupLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nineoldandroids.animation.ValueAnimator;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.model.CheckOutPriceInfo;
import com.belranix.shengsheng.cod.model.CodGiftInfo;
import com.belranix.shengsheng.cod.model.CodPaymentInfo;
import com.belranix.shengsheng.cod.model.CodPostOrdersInfo;
import com.belranix.shengsheng.cod.model.CodShopcarInfo;
import com.belranix.shengsheng.cod.model.ConsigneeInfo;
import com.belranix.shengsheng.cod.model.CouponInfo;
import com.belranix.shengsheng.cod.model.OrderSuccInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventConfigneeInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.utils.SocialShareConfig;
import com.belranix.shengsheng.utils.StatCubeReporter;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, checkbox toggles, touches and payment selection; each
 * handler ends up re-pricing, navigating or updating views.
 */
public class ConfirmOrdersActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener,
		RadioGroup.OnCheckedChangeListener, RadioGroupLayout.OnSelectChangeListener {

	/**
	 * Items being ordered, in display order; the first two become the always-visible rows.
	 * refreshGoods replaces this list with the server's copy.
	 */
	private ArrayList<CodShopcarInfo> shopcarList;
	/**
	 * Chooses which statistics key trackPressBuy reports under.
	 */
	private boolean isFromShopcar;
	private double totalPrice;
	private LayoutInflater inflater = null;
	private TextView detailAddrText, nameText, telText;
	private LinearLayout goodsListLayout;
	LinearLayout goodsListMoreLayout, touchCardLayout;
	private View addrHasLayout, addrNoneLayout, secondGoodsLine,
			couponLine, shippingCouponLine;
	View hongbaoLine, hongbaoLayout;
	private RadioGroupLayout payGroup;
	Button showMoreButton;
	private TextView feePromptText, hasCouponText;
	TextView amountPriceText, hongbaoText, touchCardRemainText;
	private RelativeLayout couponRelative, addrRelative, shippingCouponRelative;
	private CheckBox touchCardCheck, hongbaoCheck;
	private EditText markEdit;

	View promotionView;
	private Button closePromotionButton;
	LinearLayout promotionLayout;
	LinearLayout promotionContentLayout;
	RelativeLayout promotionRelative;
	private RelativeLayout promotionContentRelative;
	/**
	 * Measured height of every row in the collapsed "more" container; animateGoodsList animates
	 * from 0 up to this value.
	 */
	private int goodsListHeight;

	private ConsigneeInfo consignee;
	/**
	 * Package-private; this class only reads it, and codSubmit refuses to submit while it is null.
	 */
	CheckOutPriceInfo checkOutPriceInfo;
	/**
	 * Sent unchanged as checkout_result by submitOrder.
	 */
	String checkoutResult;
	/**
	 * Comma-joined product ids, sent by loadCheckOutPrice.
	 */
	private String goodsIds;
	/**
	 * Comma-joined attribute ids, sent by loadGoodsAttrs.
	 */
	private String goodsAttrIds;
	/**
	 * Built once in onCreate, so every submitOrder call from one instance of this screen sends the
	 * same mark.
	 */
	private String submitMark;

	// for return
	String errData;
	/**
	 * Passed to the success screen by gotoOrderSuccess, together with errData.
	 */
	OrderSuccInfo orderSuccInfo;

	// 优惠券使用
	private CouponInfo coupon;

	//包邮券
	CouponInfo shippingCoupon;

	/**
	 * Selected payment id; 0 means nothing is stored yet, and showPayments then checks the first
	 * option. Id 4 requires WeChat to be installed before codSubmit will submit.
	 */
	private int paymentId = 0;

	/**
	 * Request codes routed in onActivityResult; 5 (login) and 6 (redeem coupon) appear there as
	 * literals.
	 */
	private final int addrSelectRequest = 2;
	private final int addrAddRequest = 3;
	private final int checkoutRequest = 1;
	private final int couponRequest = 4;
	private final int shippingCouponRequest = 7;
	TextView giftTipText;

    /**
     * Sent as default_free_shipping_coupon; it stays true only until the first
     * updateShippingCouponView call, so only the pricing requests before that call send "1".
     */
    private boolean defaultFreeShipping = true;//是否使用默认免邮券

	/**
	 * 传参进入
	 */
	public static void start(Context ctx, ArrayList<CodShopcarInfo> arrayList, double price) {
		// Same as the four-argument start with isShopCar false, which makes trackPressBuy report
		// under androidPressBuy.
		start(ctx, arrayList, price, false);
	}

	/**
	 * The extra keys must match the ones onCreate reads back; the list is passed as a Serializable
	 * extra.
	 */
	public static void start(Context ctx, ArrayList<CodShopcarInfo> arrayList, double price, boolean isShopCar) {
		Intent intent = new Intent(ctx, ConfirmOrdersActivity.class);
		intent.putExtra("cod_orders_list_intent", arrayList);
		intent.putExtra("cod_orders_total_price", price);
		intent.putExtra("cod_orders_shopcar_intent", isShopCar);
		ctx.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.activity_confirm_orders);
		showTopLeftButton();
		setModuleTitle("确认订单");
		// Registration lets onEventMainThread receive address events; onDestroy unregisters.
		EventBus.getDefault().register(this);

		// Restores the payment method saved by the last submitOrder and the stored default
		// address, which may be null.
		paymentId = AppPreferences.getPayType();
		consignee = AppPreferences.getDefaultAddress();

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Intent intent = getIntent();
		if (intent != null) {
			shopcarList = (ArrayList<CodShopcarInfo>) intent.getSerializableExtra("cod_orders_list_intent");
			isFromShopcar = intent.getBooleanExtra("cod_orders_shopcar_intent", false);
			totalPrice = intent.getDoubleExtra("cod_orders_total_price", 0);
		}

		StringBuffer goodsId = new StringBuffer();
		StringBuffer goodsAttrId = new StringBuffer();
		// Builds both id strings in one pass and puts a comma only between items. For example,
		// pids 16 and 21 with attribute ids 5 and 9 give "16,21" and "5,9". initViews must run
		// after this and before checkGoodsData, updateAddress and loadCheckOutPrice, because those
		// use the views.
		for (int i = 0, len = shopcarList.size(); i < len; i++) {
			goodsId.append(shopcarList.get(i).getPid());
			goodsAttrId.append(shopcarList.get(i).getGoods_attr_id());
			if (i != len - 1) {
				goodsId.append(",");
				goodsAttrId.append(",");
			}
		}
		goodsAttrIds = goodsAttrId.toString();
		goodsIds = goodsId.toString();

		// 初始化View
		initViews();

		// 检测数据并显示
		checkGoodsData();

		// 显示收货地址
		updateAddress();

		// 结算
		loadCheckOutPrice();

		submitMark = AppSettings.getInstance().buildTokenSign();
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		// Inflated in code and pinned to the bottom of the base layout, so the promotion panel
		// overlays the page. It stays GONE until showPromotionPanel.
		promotionView = View.inflate(this, R.layout.layout_order_promotion, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		promotionView.setLayoutParams(params);
		getlayoutBase().addView(promotionView);
		promotionView.setVisibility(View.GONE);

		giftTipText = (TextView) findViewById(R.id.tvGiftTip);
		promotionLayout = (LinearLayout) findViewById(R.id.linPromotion);
		checkoutLayout = (LinearLayout) findViewById(R.id.liCheckout);
		promotionRelative = (RelativeLayout) findViewById(R.id.relpromotion);
		promotionRelative.setOnClickListener(this);
		// The close button and the promotion content views belong to promotionView, not to the
		// activity layout, so they are looked up there.
		closePromotionButton = (Button) promotionView.findViewById(R.id.btnClosePromotion);
		closePromotionButton.setOnClickListener(this);

		getCouponText = (TextView) findViewById(R.id.tvGetCoupon);
		getCouponText.setOnClickListener(this);

		// 地址
		addrHasLayout = findViewById(R.id.cod_addr_has_lin);
		addrNoneLayout = findViewById(R.id.cod_addr_none_lin);
		addrRelative = (RelativeLayout) findViewById(R.id.relAddr);
		addrRelative.setOnClickListener(this);
		detailAddrText = (TextView) findViewById(R.id.cod_detail_addr);
		nameText = (TextView) findViewById(R.id.cod_name);
		telText = (TextView) findViewById(R.id.cod_tel);

		// 促销信息
		promotionContentRelative = (RelativeLayout) promotionView.findViewById(R.id.relPromotionContent);
		promotionContentLayout = (LinearLayout) promotionView.findViewById(R.id.linPromotionContent);

		// 支付方式组
		payGroup = (RadioGroupLayout) findViewById(R.id.cod_pay_group);
		payGroup.setOnSelectChangeListener(this);

		// 商品列表
		goodsListLayout = (LinearLayout) findViewById(R.id.cod_goodslist_lin);
		goodsListMoreLayout = (LinearLayout) findViewById(R.id.cod_goodslist_lin_more);
		showMoreButton = (Button) findViewById(R.id.btnShowMore);
		showMoreButton.setOnClickListener(this);
		// 核算邮费提示
		feePromptText = (TextView) findViewById(R.id.cod_fee_prompt);
		amountPriceText = (TextView) findViewById(R.id.cod_orders_amount_price);
		// 备注
		markEdit = (EditText) findViewById(R.id.cod_mark);

		// 红包
		hongbaoLayout = findViewById(R.id.lilayoutHongbao);
		hongbaoLine = findViewById(R.id.lineHongbao);
		hongbaoLayout.setOnClickListener(this);
		hongbaoCheck = (CheckBox) findViewById(R.id.cbHongbao);

		// 刷卡器
		touchCardLayout = (LinearLayout) findViewById(R.id.linTouchCard);
		touchCardLayout.setOnClickListener(this);
		touchCardRemainText = (TextView) findViewById(R.id.tvTouchCardRemain);
		touchCardCheck = (CheckBox) findViewById(R.id.cbTouchCard);
		hongbaoText = (TextView) findViewById(R.id.tvHongbao);

		// 优惠券
		hasCouponText = (TextView) findViewById(R.id.tvHasCoupon);
		couponLine = findViewById(R.id.lineCoupon);
		couponRelative = (RelativeLayout) findViewById(R.id.relCoupon);
		couponRelative.setOnClickListener(this);

		// 包邮券
		shippingCouponRelative = (RelativeLayout) findViewById(R.id.relShippingCoupon);
		shippingCouponRelative.setOnClickListener(this);
		shippingCouponLine = findViewById(R.id.lineShippingCoupon);
		hasShippingCouponText = (TextView) findViewById(R.id.tvHasShippingCoupon);
		// Listeners are attached last, after both checkboxes exist; from then on every toggle
		// re-prices through onCheckedChanged.
		touchCardCheck.setOnCheckedChangeListener(this);
		hongbaoCheck.setOnCheckedChangeListener(this);
		giftInfoView = findViewById(R.id.viewGiftInfo);
	}

	/**
	 * 检测商品数据
	 */
	private void checkGoodsData() {
		// Rows are rendered only for a non-empty list; null or empty shows an error dialog
		// instead.
		if (shopcarList != null && !shopcarList.isEmpty()) {
			showGoodsList();
		} else {
			showCustomNegativeDialog(this, getString(R.string.get_data_error), true);
		}
	}

	/**
	 * 显示商品列表
	 */
	private void showGoodsList() {
		// Clearing both containers lets refreshGoods call this again without duplicating rows.
		goodsListLayout.removeAllViews();
		goodsListMoreLayout.removeAllViews();
		goodsListMoreLayout.setVisibility(View.GONE);

		// Items at positions 0 and 1 go into the visible list, and the rest go into the hidden
		// "more" list. With 5 items the button reads "显示其余3件" and rows 3 to 5 stay hidden until it
		// is tapped.
		int appendFirstSize = 2;
		int len = shopcarList.size();

		// 显示其余x件按钮
		if (len > appendFirstSize) {
			showMoreButton.setText("显示其余" + (len - appendFirstSize) + "件");
			showMoreButton.setVisibility(View.VISIBLE);
		} else {
			showMoreButton.setVisibility(View.GONE);
		}

		for (int i = 0; i < len; i++) {
			final CodShopcarInfo info = shopcarList.get(i);
			View goodsView = inflater.inflate(R.layout.cod_orders_detail_goods,	null);
			BaseDraweeView goodsImg = (BaseDraweeView) goodsView.findViewById(R.id.goods_img);
			goodsImg.setImageFromUrl(info.getPicUrl());
			TextView goodsName = (TextView) goodsView.findViewById(R.id.goods_name);
			goodsName.setText(info.getTitle());
			TextView goodsNumber = (TextView) goodsView.findViewById(R.id.goods_number);
			goodsNumber.setText("数量: " + String.valueOf(info.getQuantity()));
			TextView goodsPrice = (TextView) goodsView.findViewById(R.id.goods_price);
			goodsPrice.setText(getString(R.string.adapter_price, StringUtils.formatPrice(info.getSinglePrize())));
			TextView goodsAttr = (TextView) goodsView.findViewById(R.id.goods_attr);
			goodsAttr.setText(info.getAttr_name() + ":"	+ info.getAttr_value());

			TextView textGoodsTag = (TextView) goodsView.findViewById(R.id.textGoodsTag);

			// index is 1-based. Row 2's divider sits directly above the show-more button, so it is
			// hidden and kept in secondGoodsLine for onClickReal to restore.
			int index = i + 1;
			// 在“显示其余x件”按钮下方，默认不显示商品灰色分隔线
			if (index == appendFirstSize) {
				secondGoodsLine = goodsView.findViewById(R.id.line);
				secondGoodsLine.setVisibility(View.GONE);
			}

			// 最后一件商品下方不显示商品灰色分隔线
			if (index == shopcarList.size()) {
				View line = goodsView.findViewById(R.id.line);
				line.setVisibility(View.GONE);
			}

			// A tag is shown only when is_activity is "1": type "2" gets the limited-time tag, "3"
			// or "4" gets the white-text tag, and any other type gets no tag.
			if ("1".equals(info.getIs_activity())) {
				// 2 限时抢购，3、4 撸一撸
				if ("2".equals(info.getActivity_type())) {
					textGoodsTag.setBackgroundResource(R.drawable.bg_limit_buy);
					textGoodsTag.setVisibility(View.VISIBLE);
					textGoodsTag.setText("  限时抢购  ");
					textGoodsTag.setTextColor(getResources().getColor(R.color.text_z1));
				} else if ("3".equals(info.getActivity_type()) || "4".equals(info.getActivity_type())) {
					textGoodsTag.setBackgroundResource(R.drawable.bg_luyilu_tag);
					textGoodsTag.setVisibility(View.VISIBLE);
					textGoodsTag.setText("  撸一撸  ");
					textGoodsTag.setTextColor(Color.WHITE);
				} else {
					textGoodsTag.setVisibility(View.GONE);
				}
			} else {
				textGoodsTag.setVisibility(View.GONE);
			}
			goodsImg.setImageFromUrl(info.getPicUrl());

			if (i < appendFirstSize) {
				goodsListLayout.addView(goodsView);
			} else {
				goodsListMoreLayout.addView(goodsView);
			}

			// Measures the "more" container with unbounded specs after each row is added. After
			// the last pass goodsListHeight is the height of all hidden rows, and measuring works
			// even while the container is GONE. With two or fewer items the container has no
			// children.
			int w = View.MeasureSpec.makeMeasureSpec(0,	View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,	View.MeasureSpec.UNSPECIFIED);
			goodsListMoreLayout.measure(w, h);
			int height = goodsListMoreLayout.getMeasuredHeight();
			goodsListHeight = height;

			goodsView.setOnClickListener(new ShopcarGoodsClickListener(this, info));
		}

	}

	/**
	 * 结算
	 */
	final void loadCheckOutPrice() {
		// The first pricing request sends only the comma-joined product ids, with no ticket.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("goods_id", goodsIds); // like "16,21"
		String url = ApiUrls.ShopUrls.checkoutUrl;
		RequestBuild build = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP).setHttpMethod(HttpMethodEnum.POST).params(param).build();
		RequestSender2.send(build, new ConfirmOrdersListCallback(this));
	}

	/**
	 * 显示支付方式
	 */
	void showPayments(ArrayList<CodPaymentInfo> paymentInfos) {
		// 支付方式列表
		payGroup.removeAllViews();
		// Rebuilds the payment list from scratch. Each row's view id is the numeric payment_id, so
		// a non-numeric id throws NumberFormatException.
		for (int i = 0; i < paymentInfos.size(); i++) {
			CodPaymentInfo info = paymentInfos.get(i);
			View view = View.inflate(this, R.layout.item_payment, null);
			view.setId(Integer.parseInt(info.getPayment_id()));
			View line = view.findViewById(R.id.line);
			TextView tvPayment = (TextView) view.findViewById(R.id.tvPayment);
			CheckBox cbPayment = (CheckBox) view.findViewById(R.id.cbPayment);
			TextView tvPromotion = (TextView) view.findViewById(R.id.tvPromotion);
			ImageView imgTag = (ImageView) view.findViewById(R.id.imgTag);
			tvPayment.setText(info.getTitle());
			tvPromotion.setText(info.getDescription());

			int tagResId = 0;
			// Corner mark "1" or "2" picks a badge; any other value leaves the badge image unset.
			if ("1".equals(info.getCorner_mark())) {
				tagResId = R.drawable.ic_payment_mark_recommend_n;
			} else if ("2".equals(info.getCorner_mark())) {
				tagResId = R.drawable.ic_payment_mark_new_n;
			}
			if (tagResId != 0) {
				imgTag.setImageResource(tagResId);
			}

			payGroup.addView(view);
			// With no stored payment, the first row is checked. Otherwise the row whose id equals
			// paymentId is checked, and if none matches, this loop checks no row.
			if (paymentId == 0 && i == 0) {
				// 默认处理
				payGroup.setCheckView((ViewGroup) view);
			}else if (paymentId == Integer.parseInt(info.getPayment_id())) {
				payGroup.setCheckView((ViewGroup) view);
			}
			// Hides the divider under the last payment row.
			if (i == paymentInfos.size() - 1) {
				line.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 提交支付信息，获取结算信息
	 */
	private void postOrderData() {
		// 生成order_data json字符串
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("payment_id", String.valueOf(paymentId));
			// The touch-card flag is "1" only when that section is visible and checked. The
			// red-packet flag here depends on the checkbox alone.
			jsonObject.put("is_use_touch_card", touchCardLayout.getVisibility() == View.VISIBLE && touchCardCheck.isChecked() ? "1" : "0");
			jsonObject.put("is_use_hongbao", hongbaoCheck.isChecked() ? "1" : "0");
			// A missing coupon or a coupon with an empty code both become "", and the
			// free-shipping coupon is handled the same way.
			String couponCode = coupon == null || StringUtils.isEmpty(coupon.getCode()) ? "" : coupon.getCode();
			jsonObject.put("coupon_code", couponCode);
            String shippingCouponCode = shippingCoupon == null || StringUtils.isEmpty(shippingCoupon.getCode()) ? "" : shippingCoupon.getCode();
            jsonObject.put("free_shipping_coupon_code", shippingCouponCode);
            jsonObject.put("default_free_shipping_coupon", defaultFreeShipping ? "1" : "0");
			int len = shopcarList.size();
			JSONArray jsonArray = new JSONArray();
			// One object per item. For example, two units of pid "16" with attribute "5" give
			// {"goods_id":"16","goods_attr_id":"5","quantity":2,...} plus the price and attr_price
			// of the item.
			for (int i = 0; i < len; i++) {
				CodShopcarInfo codShopcarInfo = shopcarList.get(i);
				String goodsId = codShopcarInfo.getPid();
                int quantity = codShopcarInfo.getQuantity();
                JSONObject jo = new JSONObject();
                jo.put("goods_id", goodsId);
                jo.put("goods_attr_id",codShopcarInfo.getGoods_attr_id());
                jo.put("quantity", quantity);
                jo.put("price", codShopcarInfo.getPrice());
                jo.put("attr_price", codShopcarInfo.getAttr_price());
                jsonArray.put(jo);
            }

            jsonObject.put("goods_attr_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<String, String>();
		// Unlike loadCheckOutPrice, this call sends the account ticket and the whole selection as
		// the order_data JSON string.
		params.put("ticket_id",	AccountPrefs.getInstance().getTicketId());
		params.put("order_data", jsonObject.toString());
		String url = ApiUrls.ShopUrls.checkoutV2Url;
        RequestBuild build = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP).setHttpMethod(HttpMethodEnum.POST).params(params).build();
        RequestSender2.sendWithTicket(build, new CheckoutPriceCallback(this));
	}

	/**
	 * Three states: available coupons show the chosen title or "有可用", only unavailable coupons
	 * show "无可用", and no coupons at all hides the row and its divider.
	 */
	final void updateCouponView(){
		 if(checkOutPriceInfo.getAvailableList() != null && checkOutPriceInfo.getAvailableList().size() > 0) {
             couponRelative.setVisibility(View.VISIBLE);
             couponLine.setVisibility(View.VISIBLE);
             if (coupon != null) {
                 hasCouponText.setText(coupon.getTitle());
             } else {
                 hasCouponText.setText("有可用");
             }
         } else if(checkOutPriceInfo.getUnavailableList() != null && checkOutPriceInfo.getUnavailableList().size() > 0){
        	 couponRelative.setVisibility(View.VISIBLE);
             couponLine.setVisibility(View.VISIBLE);
        	 hasCouponText.setText("无可用");
         } else {
             hasCouponText.setText("");
             couponRelative.setVisibility(View.GONE);
             couponLine.setVisibility(View.GONE);
         }
	}

    private TextView hasShippingCouponText;
    /**
     * Only the available free-shipping list decides whether the row is shown.
     */
    final void updateShippingCouponView(){
        List<CouponInfo> shippingCouponInfo = checkOutPriceInfo.getFreeShippingAvailableList();
        if(shippingCouponInfo != null && shippingCouponInfo.size() > 0) {
            shippingCouponRelative.setVisibility(View.VISIBLE);
            shippingCouponLine.setVisibility(View.VISIBLE);
            if (shippingCoupon != null) {
                hasShippingCouponText.setText(shippingCoupon.getTitle());
            } else {
                hasShippingCouponText.setText("有可用");
            }
        } else {
            hasShippingCouponText.setText("");
            shippingCouponRelative.setVisibility(View.GONE);
            shippingCouponLine.setVisibility(View.GONE);
        }
        // After the first call, later pricing requests send default_free_shipping_coupon "0".
        defaultFreeShipping = false;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every branch acts only on RESULT_OK; cancelled results change nothing.
		switch (requestCode) {
		case checkoutRequest:
			if (resultCode == RESULT_OK) {

				// Re-prices first, then reloads the stored default address, because the checkout
				// screen may have changed it.
				postOrderData();

                // 结算返回刷新地址
                consignee = AppPreferences.getDefaultAddress();
                updateAddress();
			}
			break;
		case couponRequest:
			if (resultCode == RESULT_OK) {
				// A null result clears the coupon. The row text is updated before the re-price so
				// it reflects the new choice.
				if(data == null){
					coupon = null;
				}else{
					coupon = (CouponInfo) data.getSerializableExtra("INTENT_RESULTCODE_COUPON");
				}
				updateCouponView();
				// 使用优惠券发送请求
				postOrderData();
			}
			break;
        case shippingCouponRequest:
            if (resultCode == RESULT_OK) {
                // Same handling as couponRequest, but for shippingCoupon. This call also switches
                // defaultFreeShipping off before the pricing request.
                if(data == null){
                    shippingCoupon = null;
                }else{
                    shippingCoupon = (CouponInfo) data.getSerializableExtra("INTENT_RESULTCODE_COUPON");
                }
                updateShippingCouponView();
                // 使用免邮券发送请求
                postOrderData();
            }
            break;
		// Returning from login or from redeeming a coupon restarts pricing from loadCheckOutPrice.
		case 5: // 登录
		case 6: // 领取优惠券
			if(resultCode == RESULT_OK){
				loadCheckOutPrice();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 确认支付
	 */
	public void codSubmit(View view) {
		// 检测网络
		if (!NetworkUtils.isNetworkAvailable(this)) {
			makeToast("没有网络，请联网后重新提交订单");
			return;
		}

		// 检测地址选择
		if (consignee == null) {
			// With no address, the add-address screen opens instead of submitting, and the attempt
			// is tracked as "emptyAddress".
			makeToast("您还没有收货地址哟，赶快添加一个~");
			Intent intent = new Intent(this, AddrAddAndUpdateActivity.class);
			intent.putExtra("intent_isupdate", false);
			intent.putExtra("intent_is_from_order", true);
			startActivityForResult(intent, addrAddRequest);

            HashMap<String, String> params = new HashMap<>();
            params.put("type", "emptyAddress");
            AnalyticsUtils.trackEventWithParams(ConfirmOrdersActivity.this, "opt_confirm_submit_order", params);
            return;
        }

		// Payment 4 is blocked with a dialog when the WeChat app is not installed.
		if (paymentId == 4
				&& !SocialShareConfig.createWechatApi().isWXAppInstalled()) {
			showCustomNegativeDialog(this, "T_T 未能在您的手机上找到微信", R.string.dlg_btn_text_know, false);
		} else {
            // Submission needs a price result; while checkOutPriceInfo is null the tap does
            // nothing beyond the earlier checks.
            if (checkOutPriceInfo != null) {
                submitOrder();
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "hasAddress");
                AnalyticsUtils.trackEventWithParams(ConfirmOrdersActivity.this, "opt_confirm_submit_order", params);

                try {
                    HashMap<String, String> nameValuePairs = new HashMap<>();
                    nameValuePairs.put("payment_type", String.valueOf(paymentId));
                    AnalyticsUtils.trackEventWithParams(this, "opt_confirm_submit", nameValuePairs);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
		}
	}

	/**
	 * Called only from submitOrder, after codSubmit has ensured consignee is non-null. Any
	 * exception is logged, and the partly filled object is still returned.
	 */
	private CodPostOrdersInfo buildPostOrdersInfo() {
		CodPostOrdersInfo info = new CodPostOrdersInfo();

		try {
			// 是否使用刷卡器、红包
			info.setIs_use_touch_card(touchCardLayout.getVisibility() == View.VISIBLE && touchCardCheck.isChecked() ? "1" : "0");
			// Unlike postOrderData, the red-packet flag here also requires its section to be
			// visible.
			info.setIs_use_hongbao(hongbaoLayout.getVisibility() == View.VISIBLE && hongbaoCheck.isChecked() ? "1" : "0");

			info.setAddress(consignee.getAddress());
			info.setConsignee(consignee.getConsignee());
			info.setMemo(markEdit.getText().toString().trim());
			info.setMobile(consignee.getTel());
			info.setPayment_id(String.valueOf(paymentId));

            String couponCode = coupon == null || StringUtils.isEmpty(coupon.getCode()) ? "" : coupon.getCode();
            String shippingCouponCode = shippingCoupon == null || StringUtils.isEmpty(shippingCoupon.getCode()) ? "" : shippingCoupon.getCode();
			info.setCoupon_code(couponCode);
            info.setFree_shipping_coupon_code(shippingCouponCode);
			info.setArea_id(consignee.getAreaId());
			info.setProvince_id(consignee.getProvinceId());
			info.setCity_id(consignee.getCityId());
			// Passes the item list as it is; submitOrder's Gson then writes only fields marked
			// @Expose.
			info.setGoods_attr_list(shopcarList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * 提交订单
	 */
	private void submitOrder() {
		// Saves the method first, so the next onCreate preselects it even if this request fails.
		AppPreferences.setPayType(paymentId);
		// excludeFieldsWithoutExposeAnnotation makes Gson skip every field that lacks @Expose in
		// the order object and its nested items.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("ticket_id", AccountPrefs.getInstance().getTicketId());
		param.put("order_data", gson.toJson(buildPostOrdersInfo()));
		param.put("submit_mark", submitMark);
		param.put("checkout_result", checkoutResult);
		String url = ApiUrls.ShopUrls.submitOrderV2Url;
		RequestBuild build = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP).setHttpMethod(HttpMethodEnum.POST).params(param).build();
		RequestSender2.sendWithTicket(build, new SubmitOrderCallback(this));
	}

	/**
	 * 返回商品更新是否有误
	 */
	boolean isGoodsError(String result) {
		// Returns true for any of these eight goods-related result codes, and false for anything
		// else, including null.
		boolean flag = false;
		if ("order_goods_attr_not_exist".equals(result)
				|| "order_goods_attr_not_available".equals(result)
				|| "order_goods_not_on_sale".equals(result)
				|| "order_goods_status_off".equals(result)
				|| "order_goods_attr_stock_not_enough".equals(result)
				|| "order_goods_limit_time_expired".equals(result)
				|| "order_goods_lou_quantity_invlid".equals(result)
				|| "order_goods_lou_time_expired".equals(result)) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 跳转到订单完成页面 并finish当前页面
	 */
	final void gotoOrderSuccess() {
		// Opens the success screen with ispaynow true, the order result and errData, then finishes
		// this screen. overridePendingTransition(0, 0) is called after both startActivity and
		// finish, so neither transition animates.
		Intent intent = new Intent(this, CodOrdersSucActivity.class);
		intent.putExtra("cod_ordersuc_result_intent", orderSuccInfo);
		intent.putExtra("cod_ordersuc_ispaynow_intent", true);
		intent.putExtra("cod_ordersuc_errdata_intent", errData);
		startActivity(intent);
		overridePendingTransition(0, 0); // 去掉切换动画
		finish();
		overridePendingTransition(0, 0); // 去掉切换动画
	}

	/**
	 * 启动地址选择页面
	 */
	public void selectAddress() {
		Intent selectAddressIntent = new Intent(this, AddrSelectActivity.class);
		// Passes the current address id so the selection screen can mark it; with no address, the
		// extra is omitted.
		if (consignee != null) {
			selectAddressIntent.putExtra("intent_select_id", consignee.getId());
		}
		startActivityForResult(selectAddressIntent, addrSelectRequest);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Hides the keyboard when a touch ends. Returning false leaves the event to the view's own
		// handling.
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				KeyboardUtils.hideKeyboard(this);
				break;
			default:
				break;
		}
		return false;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Shared by both checkboxes. Programmatic setChecked calls from onClickReal also land
		// here, so every toggle re-prices.
		postOrderData();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		checkedId = group.getId();
	}

	@Override
	protected void onClickReal(View v) {
		// Routes clicks by comparing the view with each stored field, in this order.
		if(v.equals(hongbaoLayout)){
			hongbaoCheck.setChecked(!hongbaoCheck.isChecked());
		}else if(v.equals(touchCardLayout)){
			// Turning the touch card on requires a verified mobile number and otherwise shows the
			// verify dialog; turning it off is always allowed.
			if(!touchCardCheck.isChecked() && !AccountPrefs.getInstance().isCheckMobile()){
				DialogHelper.showTwoButtonDialog(this, "请先验证手机号", "去验证", new AccountSafeClickListener(this),
						"取消", new DismissOnlyListener(this));
			} else {
				touchCardCheck.setChecked(!touchCardCheck.isChecked());
			}
		}else if(v.equals(couponRelative)){
			// Opens the coupon picker only when either coupon list has entries, passing the
			// current code so it can be preselected.
			if((checkOutPriceInfo.getAvailableList() != null && checkOutPriceInfo.getAvailableList().size() > 0) ||
					(checkOutPriceInfo.getUnavailableList() != null && checkOutPriceInfo.getUnavailableList().size() > 0)){
				String couponCode = (coupon == null || StringUtils.isEmpty(coupon.getCode()) ? "" : coupon.getCode());
				MyCouponActivity.startForSelect(this, false, couponCode, checkOutPriceInfo.getAvailableList(), checkOutPriceInfo.getUnavailableList(), couponRequest);
			}
        } else if (v.equals(shippingCouponRelative)){
            // 免邮券
            if((checkOutPriceInfo.getFreeShippingAvailableList() != null && checkOutPriceInfo.getFreeShippingAvailableList().size() > 0) ||
                    (checkOutPriceInfo.getFreeShippingUnavailableList() != null && checkOutPriceInfo.getFreeShippingUnavailableList().size() > 0)){
                String couponCode = (shippingCoupon == null || StringUtils.isEmpty(shippingCoupon.getCode()) ? "" : shippingCoupon.getCode());
                // The true argument opens the same picker in free-shipping mode, and the result
                // returns under shippingCouponRequest.
                MyCouponActivity.startForSelect(this, true, couponCode, checkOutPriceInfo.getFreeShippingAvailableList(), checkOutPriceInfo.getFreeShippingUnavailableList(), shippingCouponRequest);
            }
		}else if(v.equals(showMoreButton)){
			// Reveals the hidden rows and restores row 2's divider before animating.
			goodsListMoreLayout.setVisibility(View.VISIBLE);
			if (secondGoodsLine != null) {
				secondGoodsLine.setVisibility(View.VISIBLE);
			}
			animateGoodsList();
		}else if(v.equals(getCouponText)){
			// 领取优惠券按钮
			if(AccountManager.isUserAccount()){
				startActivityForResult(new Intent(this, RedeemCouponActivity.class), 6);
			}else{
				Navigator.startLoginForResult(this, 5);
			}
		}else if(v.equals(addrRelative)){
			// 点击添加/选择地址
			if (consignee == null) {
				Intent intent = new Intent(this, AddrAddAndUpdateActivity.class);
				intent.putExtra("intent_isupdate", false);
				intent.putExtra("intent_is_from_order", true);
				startActivityForResult(intent, addrAddRequest);
			} else {
				selectAddress();
			}
			AnalyticsUtils.trackEvent(this, "opt_order_addr");
		}else if(v.equals(promotionRelative)){
			// 显示促销面板
			showPromotionPanel();
		}else if(v.equals(closePromotionButton)){
			// 关闭促销面板
			hidePromotionPanel();
		}
	}

	/**
	 * 动画效果
	 */
	private void animateGoodsList() {
		// Animates from 0 up to the measured height of the hidden rows, at 80 ms per row for up to
		// 8 rows and 600 ms above that. For example, 3 rows take 240 ms, 8 rows take 640 ms, 9
		// rows take 600 ms, and 0 rows take 0 ms.
		ValueAnimator animator = ValueAnimator.ofInt(new int[] { 0, goodsListHeight });

		// 计算动画时长
		int count = goodsListMoreLayout.getChildCount();
		int duration;
		if (count > 8) {
			duration = 600;
		} else {
			duration = 80 * count;
		}
		animator.setDuration(duration);
		animator.addListener(new HideLayoutAnimatorListener(this));
		animator.addUpdateListener(new ConfirmOrdersAnimatorListener(this));
		animator.start();

	}

	@Override
	protected void onClickedResetButton(View v) {
		// Clears the error layout and retries from the first pricing request.
		super.onClickedResetButton(v);
		hideErrorLayout();
		loadCheckOutPrice();
	}

	@Override
	public void onSelectChanged(ViewGroup group, int id) {
		Logger.debug("id=" + id);
		// Stores the selected id as the payment method, tracks the change, then re-prices with it.
		paymentId = id;
		HashMap<String, String> nameValuePairs = new HashMap<String, String>();
		nameValuePairs.put("payment_type", String.valueOf(paymentId));
		AnalyticsUtils.trackEventWithParams(this, "opt_confirm_change_payment",
				nameValuePairs);

		postOrderData();
	}

	/**
	 * EventBus calls this on the main thread for each posted EventConfigneeInfo; a null event is
	 * ignored.
	 */
	public void onEventMainThread(EventConfigneeInfo event) {
		if (event != null) {
			consignee = event.getInfo();
			updateAddress();
		}

	}

	private void showPromotionPanel() {
		showBackgroundView();
		promotionView.setVisibility(View.VISIBLE);
		// Slides the panel up from one full panel height below its resting position, over 300 ms.
		TranslateAnimation mShowAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(300);
		promotionView.startAnimation(mShowAction);
	}

	private void hidePromotionPanel() {
		hideBackgroundView();
		// Slides the panel down by its own height over 300 ms; what happens once the slide ends is
		// left to HidePromotionAnimatorListener.
		TranslateAnimation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		mHiddenAction.setDuration(300);
		mHiddenAction.setAnimationListener(new HidePromotionAnimatorListener(
				this));
		promotionView.startAnimation(mHiddenAction);
		AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnimation.setDuration(300);

	}

	/**
	 * 发送统计：发起报价&支付
	 * 
	 * @param ok
	 *            1=success,0=fail
	 */
	void trackPressBuy(boolean ok) {
		// The key depends on the entry point and the value on account and outcome. For example, a
		// successful press from the cart by a logged-in user posts androidPressBalance with "h1",
		// while a failed direct buy by a guest posts androidPressBuy with "y0".
		if (ok) {
			if (isFromShopcar) {
				StatCubeReporter.postKvStat("androidPressBalance",
						AccountManager.isUserAccount() ? "h1" : "y1");
			} else {
				StatCubeReporter.postKvStat("androidPressBuy",
						AccountManager.isUserAccount() ? "h1" : "y1");
			}
		} else {
			if (isFromShopcar) {
				StatCubeReporter.postKvStat("androidPressBalance",
						AccountManager.isUserAccount() ? "h0" : "y0");
			} else {
				StatCubeReporter.postKvStat("androidPressBuy",
						AccountManager.isUserAccount() ? "h0" : "y0");
			}
		}
	}

	@Override
	protected void onClickBackgroud(View v) {
		// Tapping the dimmed background closes the promotion panel.
		hidePromotionPanel();
	}

	/**
	 * 检测商品
	 */
	final void loadGoodsAttrs() {
		// Sends the comma-joined attribute ids with the account ticket.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("ticket_id", AccountPrefs.getInstance().getTicketId());
		param.put("goods_attr_id", goodsAttrIds);
		String url = ApiUrls.ShopUrls.itemDetailUrl;
		RequestBuild build = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP).setHttpMethod(HttpMethodEnum.POST).params(param).build();
		RequestSender2.sendWithTicket(build, new ConfirmOrdersDataCallback(this));
	}

	/**
	 * 刷新商品信息
	 */
	void refreshGoods(ResponseModel responseModel) {
		// Replaces the local list with the server's items, but copies the quantity and referral
		// code from the local item that has the same goods_attr_id. Server items with no local
		// match keep their own values. On any exception the old list stays in place; either way
		// the rows are redrawn and pricing restarts.
		try {
			ArrayList<CodShopcarInfo> codShopcarInfos = (ArrayList<CodShopcarInfo>) responseModel.getResponseObject();
			for (CodShopcarInfo codShopcarInfoRes : codShopcarInfos) {
				for (CodShopcarInfo codShopcarInfoLocal : shopcarList) {
					if (codShopcarInfoRes.getGoods_attr_id().equals(codShopcarInfoLocal.getGoods_attr_id())) {
						codShopcarInfoRes.setReferralCode(codShopcarInfoLocal.getReferralCode());
						codShopcarInfoRes.setQuantity(codShopcarInfoLocal.getQuantity());
						break;
					}
				}
			}
			shopcarList = codShopcarInfos;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 检测数据并显示
		checkGoodsData();
		// 结算
		loadCheckOutPrice();
	}
	LinearLayout checkoutLayout;
	private TextView getCouponText;
    private View giftInfoView;



    /**
     * A null gift leaves the gift view exactly as it was.
     */
    void showGiftInfo(CodGiftInfo giftInfo) {
        if(giftInfo != null) {
            giftInfoView.setVisibility(View.VISIBLE);

            BaseDraweeView imgGiftInfo = (BaseDraweeView) giftInfoView.findViewById(R.id.imgGiftInfo);
            TextView tvGiftInfoContent = (TextView) giftInfoView.findViewById(R.id.tvGiftInfoContent);
            TextView tvGiftPrice = (TextView) giftInfoView.findViewById(R.id.tvGiftPrice);

            imgGiftInfo.setImageFromUrl(giftInfo.getPicUrl());
            tvGiftInfoContent.setText(giftInfo.getName());
            tvGiftPrice.setText("¥" + giftInfo.getPrice());
        }
    }

	/**
	 * Joins province, city, area and street with no separators between them.
	 */
	private void updateAddress() {
		if (consignee != null) {
			addrHasLayout.setVisibility(View.VISIBLE);
			addrNoneLayout.setVisibility(View.GONE);

			StringBuffer sb = new StringBuffer();
			sb.append("收货地址： ");
			sb.append(consignee.getProvinceName());
			sb.append(consignee.getCityName());
			sb.append(consignee.getAreaName());
			sb.append(consignee.getAddress());
			detailAddrText.setText(sb.toString());
			nameText.setText("收货人:" + consignee.getConsignee());
			telText.setText(consignee.getTel());
		} else {
			addrHasLayout.setVisibility(View.GONE);
			addrNoneLayout.setVisibility(View.VISIBLE);
		}
	}
}
