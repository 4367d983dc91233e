/*
 * Binds a product's coupon list and claims a coupon when an unclaimed row is tapped. Each row's
 * position is stored under the R.id.position tag, and this adapter is the shared click listener. A
 * click first records an analytics event with the login state. A logged-out user is sent to login
 * and the login-dismiss listener is told. A logged-in user's click sends a claim request whose
 * reply goes to a CouponClaimCallback given this adapter, the view and the position. Binding and
 * claiming both read the coupons field, which updateCoupons replaces.
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.CommonVHAdapter;
import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.cod.model.ProductCouponInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.utils.SpannableTextFactory;

import java.util.HashMap;
import java.util.List;

/**
 * des:优惠券列表适配器
 */
public class CouponListAdapter extends CommonVHAdapter<ProductCouponInfo> implements View.OnClickListener{

    private Context context;
    /**
     * Registered through setReceiveListener; it is package-visible, so code in the same package
     * can reach it.
     */
    ReceiveListener receiveListener;
    /**
     * Told to dismiss when a click from a logged-out user redirects to the login screen.
     */
    private LoginDismissListener loginDismissListener;
    /**
     * List read by setViewData and receiveCoupon; updateCoupons swaps it, so the rows and the
     * claims follow the latest list.
     */
    List<ProductCouponInfo> coupons;

    /**
     * The raw list is also kept in coupons, so both the superclass and this adapter start from the
     * same list object.
     */
    public CouponListAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
        coupons=data;
    }

    @Override
    public CommonViewHolder initViewHolder(View view) {
        CouponVH couponVH=new CouponVH();
        couponVH.root=view;
        couponVH.edgeImage= (ImageView) view.findViewById(R.id.coupon_list_edge_img);
        couponVH.numText= (TextView) view.findViewById(R.id.coupon_num_tv);
        couponVH.rangeText= (TextView) view.findViewById(R.id.coupon_range_tv);
        couponVH.typeText= (TextView) view.findViewById(R.id.coupon_type_tv);
        couponVH.timeText= (TextView) view.findViewById(R.id.coupon_time_tv);
        couponVH.haveGetImage= (ImageView) view.findViewById(R.id.coupon_list_have_get_img);
        return couponVH;
    }

    @Override
    public void setViewData(CommonViewHolder holder, int position, View currentView, ViewGroup parent) {
        CouponVH couponVH= (CouponVH) holder;
        // Reads from coupons rather than from the superclass's data, so a list handed to
        // updateCoupons is what gets drawn.
        ProductCouponInfo coupon= coupons.get(position);
        // onClick reads this position back to find which coupon to claim.
        couponVH.root.setTag(R.id.position,position);
        int numColor;
        //判断优惠券是否已领取
        if (coupon.getStatus()==1){//已领取
            // Status 1 means claimed: the edge image is disabled, the claimed stamp is shown and
            // the click listener is removed, so the row cannot be claimed again.
            couponVH.edgeImage.setEnabled(false);
            couponVH.haveGetImage.setVisibility(View.VISIBLE);
            numColor=R.color.coupon_list_type_all;
            //重置领取的点击事件
            couponVH.root.setOnClickListener(null);
        }else {
            // The root is re-enabled and the listener attached again, because a recycled row may
            // have come from a claimed coupon.
            couponVH.edgeImage.setEnabled(true);
            couponVH.root.setEnabled(true);
            couponVH.haveGetImage.setVisibility(View.GONE);
            numColor=R.color.coupon_list_type_part;
            couponVH.root.setOnClickListener(this);
        }
        //设置优惠券面值颜色，优惠券使用条件颜色
        couponVH.numText.setTextColor(context.getResources().getColor(numColor));
        // numColor holds a color resource id, not a color value, so it is resolved through the
        // resources before use.
        couponVH.rangeText.setTextColor(context.getResources().getColor(numColor));

        couponVH.rangeText.setText(coupon.getUse_condition());
        // The end time is formatted into the string resource's placeholder.
        couponVH.timeText.setText(context.getString(R.string.product_detail_coupon_list_end_time,coupon.getEndTime()));
        //判断优惠券是免邮优惠卷，还是现金优惠卷
        if (coupon.getTag().equals("包邮券")){
            // A free-shipping coupon shows its label at size 24. Any other coupon shows "¥" plus
            // its amount with the number highlighted at size 30; an amount of 5 shows "¥5" with
            // "5" highlighted.
            couponVH.numText.setText(SpannableTextFactory.highlightText(context,"包邮券","包邮券",numColor,false,24));
        }else {
            couponVH.numText.setText(SpannableTextFactory.highlightText(context,"¥"+coupon.getCouponNum(),String.valueOf(coupon.getCouponNum()),numColor,false,30));
        }
        couponVH.typeText.setText(coupon.getUseType());
    }

    static class CouponVH extends CommonViewHolder{
        View root;
        ImageView edgeImage;//优惠券上边界图标
        TextView numText;
        TextView rangeText;
        TextView typeText;
        TextView timeText;
        ImageView haveGetImage;

    }

    /**
     * Replaces the list both binding and claiming read from, then redraws every row.
     */
    public void updateCoupons(List<ProductCouponInfo> coupons){
        this.coupons=coupons;
        notifyDataSetChanged();
    }

    /**
     * The event is recorded on every click, before the login check, with Login set to "是" or "否".
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        HashMap<String,String> map=new HashMap<>();
        map.put("Login",AccountManager.isUserAccount() ? "是" : "否");
        AnalyticsUtils.trackEventWithParams(context, "opt_receive_coupon_list_goods", map);
        //判断用户是否登录
        if (!AccountManager.isUserAccount()){
            // A logged-out click never reaches receiveCoupon. The trace exit is also called on
            // this early return, so it stays paired with the enter call.
            showToast("登录后可以领券哦~");
            Navigator.startLogin(context);
            if (loginDismissListener!=null)
                loginDismissListener.onDismiss();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The position comes from the tag set in setViewData, so it matches the row that was
        // tapped.
        receiveCoupon((int) v.getTag(R.id.position), v);
        NBSEventTraceEngine.onClickEventExit();
    }

    //领取优惠券
    private void receiveCoupon(int position, final View view){
        // A null coupon or an empty product uuid stops the claim with a toast before any request
        // is built.
        final ProductCouponInfo coupon = coupons.get(position);
        if (coupon==null|| StringUtils.isEmpty(coupon.getProduct_uuid())){
            showToast("优惠券的ID为空哦~");
            return;
        }
        HashMap<String,String> params=new HashMap<>();
        // The product uuid is sent as the coupon group id, together with the stored ticket id.
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("coupon_group_uuid", String.valueOf(coupon.getProduct_uuid()));
        // Never reading the cache means each claim goes to the server instead of reusing an
        // earlier reply.
        RequestBuild requestBuild=new RequestBuild.Builder(ApiUrls.ShopUrls.drawAndRedeemUrl, EnumContainer.EnumSecureModule.SHOP)
                .method(HttpMethodEnum.GET)
                .params(params)
                .readCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        RequestSender2.send(requestBuild, new CouponClaimCallback(this, view,position));
    }

    /**
     * The context is cast to ProductDetailActivity, so this adapter must be hosted by that
     * activity or a toast throws ClassCastException.
     */
    void showToast(String msg){
        if (context!=null) {
            ((ProductDetailActivity) context).makeToast(msg);
        }
    }

    public void setReceiveListener(ReceiveListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    public void setLoginDismissListener(LoginDismissListener loginDismissListener) {
        this.loginDismissListener = loginDismissListener;
    }

    public interface ReceiveListener{
        void onReceive();
    }

    public interface LoginDismissListener{
        void onDismiss();
    }
}
