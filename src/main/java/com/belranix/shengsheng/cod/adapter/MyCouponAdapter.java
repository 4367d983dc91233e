/*
 * Binds a list of CouponInfo records into coupon rows and handles taps on each row's right-hand
 * area. getItemView reuses the CouponViewHolder kept in the row's tag. It calls applyStateColors
 * to set colors and the edge image by state, then sets the check button, arrow and used/expired
 * badge for that state. The row position is stored on the right layout so onClick can find the
 * coupon. A tapped state 3 coupon is returned to MyCouponActivity as its result, and a tapped
 * state 1 coupon opens its link. couponCode, set through setCouponCode, decides which state 3 row
 * shows its check button selected.
 */
package com.belranix.shengsheng.cod.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.cod.MyCouponActivity;
import com.belranix.shengsheng.cod.model.CouponInfo;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.SpannableTextFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的优惠券Adapter
 */
public class MyCouponAdapter extends CommonAdapter<CouponInfo> implements View.OnClickListener {


    /**
     * Code of the coupon to show as selected; it is compared with each state 3 coupon's code in
     * getItemView. Null or empty selects none. A change takes effect only when rows are next
     * bound.
     */
    public String couponCode;

    public MyCouponAdapter(Context context) {

        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        CouponInfo info = getItem(position);
        // Views are looked up once per inflated row and kept in the row's tag, so recycled rows
        // skip findViewById.
        CouponViewHolder holder = null;
        if (convertView == null) {
            holder = new CouponViewHolder();
            convertView = View.inflate(mContext, R.layout.item_coupon_list, null);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.imgArrow);
            holder.expiredImage = (ImageView) convertView.findViewById(R.id.imgCouponExpired);
            holder.checkButton = (TextView) convertView.findViewById(R.id.btn_check);
            holder.promptText = (TextView) convertView.findViewById(R.id.tvCouponPrompt);
            holder.edgeLeftImage = (ImageView) convertView.findViewById(R.id.imgEdgeLeft);
            holder.validityText = (TextView) convertView.findViewById(R.id.tvValidityDate);
            holder.denominationText = (TextView) convertView.findViewById(R.id.tvdenomination);
            holder.useConditionText = (TextView) convertView.findViewById(R.id.tvUseCondition);
            holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.relRight);
            // One listener, the adapter itself, serves every row; the row is identified later
            // through the position tag set below.
            holder.rightLayout.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        // Set on every bind, not only at inflation, because a recycled row can show a different
        // position; onClick reads this tag back.
        holder.rightLayout.setTag(Integer.valueOf(position));
        applyStateColors(info.getState(), holder);
        // Each handled state sets all three of checkButton, arrowImage and expiredImage, so
        // nothing from a recycled row's earlier state carries over; a state outside 1 to 4 leaves
        // them as they were.
        switch (info.getState()) {
            case 1:
                holder.checkButton.setVisibility(View.GONE);
                holder.arrowImage.setVisibility(View.VISIBLE);
                holder.expiredImage.setVisibility(View.GONE);
                break;
            case 2:
                holder.checkButton.setVisibility(View.GONE);
                holder.arrowImage.setVisibility(View.GONE);

                // is_used is checked before is_expired, so a coupon flagged both used and expired
                // shows the used badge.
                if ("1".equals(info.getIs_used())) {
                    holder.expiredImage.setVisibility(View.VISIBLE);
                    holder.expiredImage.setBackgroundResource(R.drawable.ic_coupon_used);
                } else if ("1".equals(info.getIs_expired())) {
                    holder.expiredImage.setVisibility(View.VISIBLE);
                    holder.expiredImage.setBackgroundResource(R.drawable.ic_coupon_expired);
                } else {
                    holder.expiredImage.setVisibility(View.GONE);
                }
                break;
            case 3:
                holder.checkButton.setVisibility(View.VISIBLE);
                holder.arrowImage.setVisibility(View.GONE);
                // Example: with couponCode "A1", only the state 3 row whose code is "A1" gets a
                // selected check button; every other state 3 row is explicitly unselected.
                if (!StringUtils.isEmpty(couponCode) && couponCode.equals(info.getCode())) {
                    holder.checkButton.setSelected(true);
                } else {
                    holder.checkButton.setSelected(false);
                }
                holder.expiredImage.setVisibility(View.GONE);
                break;
            case 4:
                holder.checkButton.setVisibility(View.GONE);
                holder.arrowImage.setVisibility(View.GONE);
                holder.expiredImage.setVisibility(View.GONE);
                break;
        }

        String price = null;
        // Type 3 denominations are shown as given; every other type goes through
        // SpannableTextFactory.buildPriceSmallText.
        if (info.getType() == 3) {
            price = info.getDenomination();
        } else {
            price = SpannableTextFactory.buildPriceSmallText(info.getDenomination());
        }
        holder.denominationText.setText(price);
        holder.useConditionText.setText(info.getUse_condition());
        holder.promptText.setText(info.getScope_title());
        // start_time and end_time are second counts held as strings; multiplying by 1000 gives the
        // milliseconds Date expects, e.g. "1500000000" becomes 1500000000000. A non-numeric value
        // throws NumberFormatException here.
        holder.validityText.setText("有效期: " + new SimpleDateFormat("yyyy.MM.dd").format(new Date(Long.parseLong(info.getStart_time()) * 1000)) + "~" +
                new SimpleDateFormat("yyyy.MM.dd").format(new Date(Long.parseLong(info.getEnd_time()) * 1000)));
        return convertView;
    }

    /**
     * Colors the four text views and picks the left edge image by state: 1 and 3 use
     * coupon_denomination with text_z2 and text_z3, while 2 and 4 set all four texts to text_z5
     * with the enable_n edge image. Other states change nothing.
     */
    private void applyStateColors(int state, CouponViewHolder holder) {

        switch (state) {
            case 1:
            case 3:
                holder.denominationText.setTextColor(mContext.getResources().getColor(R.color.coupon_denomination));
                holder.promptText.setTextColor(mContext.getResources().getColor(R.color.text_z2));
                holder.validityText.setTextColor(mContext.getResources().getColor(R.color.text_z3));
                holder.useConditionText.setTextColor(mContext.getResources().getColor(R.color.text_z3));
                holder.edgeLeftImage.setBackgroundResource(R.drawable.ic_coupon_edge_left_n);
                break;
            case 2:
            case 4:
                holder.denominationText.setTextColor(mContext.getResources().getColor(R.color.text_z5));
                holder.promptText.setTextColor(mContext.getResources().getColor(R.color.text_z5));
                holder.validityText.setTextColor(mContext.getResources().getColor(R.color.text_z5));
                holder.useConditionText.setTextColor(mContext.getResources().getColor(R.color.text_z5));
                holder.edgeLeftImage.setBackgroundResource(R.drawable.ic_coupon_edge_left_enable_n);
                break;
        }
    }

    /**
     * Only state 3 rows report as enabled, the same state that onClick returns as a selection.
     */
    @Override
    public boolean isEnabled(int position) {

        CouponInfo info = getItem(position);
        if (3 == info.getState()) {
            return true;
        }
        return false;
    }

    public void setCouponCode(String couponCode) {

        this.couponCode = couponCode;
    }

    @Override
    public void onClick(View v) {
        /** 埋点记录 **/
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            // The position tag set in getItemView identifies the coupon. The whole body sits in a
            // try block, so a failed cast, for example when mContext is not a MyCouponActivity, is
            // printed and the tap does nothing further.
            Integer position = (Integer) v.getTag();
            CouponInfo info = getItem(position.intValue());
            Intent resultData = new Intent();
            if (3 == info.getState()) {
                // The chosen coupon travels back in the result Intent under the key
                // INTENT_RESULTCODE_COUPON before the activity finishes.
                resultData.putExtra("INTENT_RESULTCODE_COUPON", info);
                ((MyCouponActivity) mContext).setResult(Activity.RESULT_OK, resultData);
                ((MyCouponActivity) mContext).finish();
            } else if (1 == info.getState()) {
                // State 1 coupons open their relaction link through ActivityRouter only when it is
                // non-empty; states 2 and 4 ignore taps.
                if (!StringUtils.isEmpty(info.getRelaction())) {
                    ActivityRouter.openUrl(mContext, info.getRelaction());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        /** 埋点统计代码 **/
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Holds the row's looked-up views; stored as the row view's tag.
     */
    class CouponViewHolder {
        private TextView denominationText;
        private TextView useConditionText;
        private TextView validityText;
        private TextView promptText;
        private TextView checkButton;
        private RelativeLayout rightLayout;
        private ImageView arrowImage;
        private ImageView expiredImage;
        private ImageView edgeLeftImage;

    }
}
