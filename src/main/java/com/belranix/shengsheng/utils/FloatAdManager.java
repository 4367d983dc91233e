/*
 * Loads floating ads for one activity and shows them as dialogs. The constructor immediately sends
 * the list request, and its FloatAdLoadCallback later fills adList and calls back into
 * showGiftDialog or showMallFloatAd. adList therefore stays null until a successful response
 * arrives. Both dialogs ignore back presses and outside touches, and they hand the dialog to the
 * click listeners attached to their images.
 */
package com.belranix.shengsheng.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.cod.model.FloatAdInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;
import java.util.List;

/**
 * 悬浮广告管理类
 *
 * 有未领取的礼包时弹出礼包 否则弹出商城浮标（前提是没有显示过）
 */
public class FloatAdManager {

    /**
     * Package-visible so the click listeners can start activities from it; it hosts every dialog
     * created here.
     */
    Activity activity;
    public List<FloatAdInfo> adList;

    public FloatAdManager(Activity activity){
        this.activity = activity;
        // Loading starts in the constructor, so creating a manager always issues a network
        // request.
        loadFloatAds();
    }

    public void loadFloatAds(){
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("v", "2");
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.ShopUrls.floatAdListUrl,
                EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.POST)
                .setParams(params)
                .build();
        // The callback holds this manager and writes adList and calls the show methods when the
        // response arrives.
        RequestSender2.sendWithTicket(requestBuild, new FloatAdLoadCallback(this));
    }

    final void showGiftDialog(final FloatAdInfo floatAdInfo){
        try {
            // The flag is cleared before the dialog is built, so even if inflation throws and
            // nothing shows, the gift prompt is not offered again.
            AppPreferences.setFirstShowLimitGift(false);
            final Dialog dialog = new Dialog(activity, R.style.Shake_Prize_Dialog);
            //填充对话框的布局
            View view = View.inflate(activity, R.layout.dialog_gift, null);
            //初始化控件
            ImageView textView = (ImageView) view.findViewById(R.id.img);
            // Back and outside touches cannot close it; GiftDialogClickListener dismisses it after
            // opening the gift screen.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(view);
            textView.setOnClickListener(new GiftDialogClickListener(this, floatAdInfo, dialog));
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    final void showMallFloatAd(final FloatAdInfo floatAdInfo) {
        // A null entry is skipped, as is one whose id equals AppPreferences.getMallFloatAdId().
        // getId() is called without a null check, so entries reaching here need an id.
        if (floatAdInfo != null && !floatAdInfo.getId().equals(AppPreferences.getMallFloatAdId())) {
            // The show event is recorded before the dialog is built, so it is logged even if
            // building throws.
            floatAdInfo.umengRecord(activity, "opt_float_ad_show");
            try {
                final Dialog dialog = new Dialog(activity, R.style.Shake_Prize_Dialog);
                //填充对话框的布局
                View view = View.inflate(activity, R.layout.dialog_mall_float_ad, null);
                //初始化控件
                BaseDraweeView ivImage = (BaseDraweeView) view.findViewById(R.id.ivImage);
                ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
                ivImage.setImageFromUrl(floatAdInfo.getPicUrl());
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setContentView(view);
                ivImage.setOnClickListener(new FloatAdClickListener(this, floatAdInfo, dialog));

                ivClose.setOnClickListener(new FloatAdCloseListener(this, floatAdInfo, dialog));

                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
