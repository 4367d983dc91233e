/*
 * Bottom sheet that offers share targets for one ShareInfo: WeChat friend or moments, QQ friend,
 * QZone, Weibo, and copying text. The constructor stamps a request sign on the info, prefetches
 * its image and creates the WeChat service. onCreate binds the click handlers. Each handler
 * dismisses the dialog and hands the info to the platform helper; analytics are logged for WeChat
 * and QQ friend. After a QQ or QZone share, QQ's result must be passed back through
 * handleActivityResult.
 */
package com.belranix.shengsheng.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmeza.widget.BottomDialog;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.pub.model.ShareInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.SocialShareConfig;
import com.belranix.shengsheng.wxapi.SendToWXService;
import com.belranix.shengsheng.wxapi.TencentShareHelper;
import com.belranix.shengsheng.wxapi.WeiboShareHelper;
import cn.evterix.lib.utils.ClipboardUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ToastUtils;

import java.util.HashMap;

public class ShareDialog extends BottomDialog {

    private Context context;
    private ShareInfo shareInfo = new ShareInfo();
    private SendToWXService wxService;
    private TencentShareHelper qqShareHelper;

    public ShareDialog(Context context, ShareInfo shareInfo) {
        super(context);

        this.context = context;
        this.shareInfo = shareInfo;
        // Changes the caller's ShareInfo, so that same object carries the new token once the
        // dialog is built.
        this.shareInfo.setShareToken(AccountManager.createRequestSign());
        // Warms the disk cache so the image is ready by the time a share needs it.
        cn.evterix.library.widget.image.ImageHelper.prefetchToDiskCache(shareInfo.getImageUrl());

        wxService = new SendToWXService(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hooks the @OnClick handlers below to their views.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_share_dialog;
    }

    @OnClick(R.id.layout_share_dialog_cancel_btn)
    void onCancelClicked() {
        dismiss();
    }

    @OnClick(R.id.layout_share_dialog_share_to_wx_friend)
    void share2WxFriend() {
        boolean wxInstalled = SocialShareConfig.createWechatApi().isWXAppInstalled();
        // Without WeChat installed, the dialog stays open and only a toast is shown.
        if (!wxInstalled) {
            ToastUtils.show(context, "T_T 未能在您的手机上找到微信");
        }else {
            dismiss();
            shareToWx(false);
            // Logged after the share call, and only when WeChat is installed.
            shareInfo.addUmengEvent(context, "type", "微信好友");
        }
    }

    @OnClick(R.id.layout_share_dialog_share_to_wx_circle)
    void share2WxCircle() {
        boolean wxInstalled = SocialShareConfig.createWechatApi().isWXAppInstalled();
        if (!wxInstalled) {
            ToastUtils.show(context, "T_T 未能在您的手机上找到微信");
        }else {
            dismiss();
            shareToWx(true);
            shareInfo.addUmengEvent(context, "type", "朋友圈");
        }
    }

    @OnClick(R.id.layout_share_dialog_share_to_qq_friend)
    void share2QQFriend() {
        dismiss();
        // Kept in a field so handleActivityResult can forward QQ's callback to the same helper.
        qqShareHelper = new TencentShareHelper(context);
        qqShareHelper.shareToQq(shareInfo);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "QQ好友");
        AnalyticsUtils.trackEventWithParams(context, "opt_talk_content_share_action", map);
    }

    @OnClick(R.id.layout_share_dialog_share_to_qq_qzone)
    void share2QQZone() {
        dismiss();
        qqShareHelper = new TencentShareHelper(context);
        qqShareHelper.shareToQzone(shareInfo);
    }

    @OnClick(R.id.layout_share_dialog_to_copy_miling)
    void copyMiling() {
        dismiss();
        // When the copy text is empty, nothing is copied and no toast is shown, though the dialog
        // is still dismissed.
        if (!StringUtils.isEmpty(shareInfo.getCopyText())) {
            ClipboardUtils.copyToClipboard(shareInfo.getCopyText(), context);
            ToastUtils.show(context, "复制成功，快去分享给小伙伴吧！");
        }
    }

    @OnClick(R.id.layout_share_dialog_share_to_weibo)
    void share2Weibo() {
        dismiss();
        new WeiboShareHelper(context).shareToWeibo(shareInfo);
    }

    /**
     * Needs the dialog's views to exist, so call it once the layout is set. Each flag hides its
     * option when false. The copy flag is the exception: it only makes its option visible when
     * true, and otherwise leaves it as the layout has it.
     */
    public void setVisibleOptions(boolean showWxFriend, boolean showWxCircle, boolean showWeibo, boolean showQQFriend,
                                  boolean showQZone, boolean showCopyMiling) {
        TextView wxFriendTv = (TextView) findViewById(R.id.layout_share_dialog_share_to_wx_friend);
        TextView wxCircleTv = (TextView) findViewById(R.id.layout_share_dialog_share_to_wx_circle);
        TextView qqFriendTv = (TextView) findViewById(R.id.layout_share_dialog_share_to_qq_friend);
        TextView copyTv = (TextView) findViewById(R.id.layout_share_dialog_to_copy_miling);
        TextView weiboTv = (TextView) findViewById(R.id.layout_share_dialog_share_to_weibo);
        TextView qqZoneTv = (TextView) findViewById(R.id.layout_share_dialog_share_to_qq_qzone);

        if (!showWxFriend) {
            wxFriendTv.setVisibility(View.GONE);
        }

        if (!showWxCircle) {
            wxCircleTv.setVisibility(View.GONE);
        }

        if (!showQQFriend) {
            qqFriendTv.setVisibility(View.GONE);
        }

        if (showCopyMiling) {
            copyTv.setVisibility(View.VISIBLE);
        }

        if (!showWeibo) {
            weiboTv.setVisibility(View.GONE);
        }

        if (!showQZone) {
            qqZoneTv.setVisibility(View.GONE);
        }
    }

    private void shareToWx(boolean isCircle) {
        wxService.shareToWx(shareInfo, isCircle);
    }

    public void handleActivityResult(int requestCode, int resuleCode, Intent i) {
        // Uses the helper from the latest QQ or QZone share.
        qqShareHelper.onActivityResult(requestCode, resuleCode, i);
    }

}
