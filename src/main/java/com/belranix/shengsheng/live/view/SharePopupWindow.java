/*
 * Popup sheet that shares one ShareInfo to two WeChat targets, Weibo, QQ or Qzone, or copies its
 * URL to the clipboard. setShareInfo must run before the WeChat, Weibo or copy buttons are tapped,
 * since it stores the info and builds the WeChat and Weibo helpers that onClick then uses. Each
 * tap is wrapped in trace enter and exit calls, checks that the target app is present, shares,
 * logs an analytics event and closes the popup. When the app is missing, a dialog opens and the
 * popup stays open. The QQ helper made on a tap is kept so that onActivityResult can pass results
 * back to it.
 */
package com.belranix.shengsheng.live.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.evmeza.widget.BasePopupWindow;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.pub.model.ShareInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.SocialShareConfig;
import com.belranix.shengsheng.widget.CustomDialog;
import com.belranix.shengsheng.wxapi.SendToWXService;
import com.belranix.shengsheng.wxapi.TencentShareHelper;
import com.belranix.shengsheng.wxapi.WeiboShareHelper;

import java.util.HashMap;
import java.util.List;

import cn.evterix.lib.utils.ClipboardUtils;

@SuppressLint("ViewConstructor")
public class SharePopupWindow extends BasePopupWindow implements View.OnClickListener
{
    /**
     * Rebuilt on each QQ or Qzone tap and held so onActivityResult can forward results to the
     * latest one; null until the first such tap.
     */
    private TencentShareHelper qqShareHelper;
    private Context context;
    /**
     * This and weiboShareHelper are created only by setShareInfo, so both stay null until it is
     * called.
     */
    private SendToWXService wxService;
    private WeiboShareHelper weiboShareHelper;
    /**
     * May be null; only the Weibo branch checks it before use.
     */
    private ShareInfo shareInfo;

    public SharePopupWindow(Activity context, View.OnClickListener onClickListener)
    {
        super(context, onClickListener);
        this.context = context;
    }

    /**
     * Inflates the popup layout and wires all seven buttons, including cancel, to this popup's own
     * onClick rather than to the listener argument.
     */
    @Override
    protected View createContentView(Activity context, View.OnClickListener onClickListener)
    {
        LayoutInflater _LayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = _LayoutInflater.inflate(R.layout.live_share_popupwindow, null);
        TextView friend = (TextView) contentView.findViewById(R.id.share_to_wx_friend);
        TextView friend_word = (TextView) contentView.findViewById(R.id.share_to_wx_friend_word);
        TextView weibo = (TextView) contentView.findViewById(R.id.share_to_weibo);
        TextView qq = (TextView) contentView.findViewById(R.id.share_to_qq_friend);
        TextView qzone = (TextView) contentView.findViewById(R.id.share_to_qq_qzone);
        TextView detail = (TextView) contentView.findViewById(R.id.share_copy);
        TextView cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        friend.setOnClickListener(this);
        friend_word.setOnClickListener(this);
        weibo.setOnClickListener(this);
        qq.setOnClickListener(this);
        qzone.setOnClickListener(this);
        detail.setOnClickListener(this);
        cancel.setOnClickListener(this);
        return contentView;
    }

    /**
     * Replaces the shared content and creates fresh WeChat and Weibo helpers on each call, so it
     * must precede any WeChat or Weibo tap.
     */
    public void setShareInfo(ShareInfo shareInfo)
    {
        this.shareInfo = shareInfo;
        wxService = new SendToWXService(context);
        weiboShareHelper = new WeiboShareHelper(context);
    }

    /**
     * 调用微信分享
     * @param isSendToWxFriendLine
     */
    private void shareToWeixin(boolean isSendToWxFriendLine)
    {

            // The flag is passed through unchanged: the friend button sends false and the
            // friend_word button sends true.
            wxService.shareToWx(shareInfo, isSendToWxFriendLine);
    }

    @Override
    public void onClick(View v)
    {
        // Starts the click trace. Every exit path, including the early returns for missing apps,
        // calls onClickEventExit to close it.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId())
        {
            case R.id.share_to_wx_friend:
            {
                // WeChat presence is checked only through the SDK's API. When WeChat is absent,
                // the dialog shows, the popup stays open and nothing is tracked.
                if(!SocialShareConfig.createWechatApi().isWXAppInstalled())
                {
                    showNotInstalledDialog("");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                shareToWeixin(false);
                recordSharePlatform("");
                HashMap<String, String> typeParams = new HashMap<>();
                typeParams.put("type", "");
                AnalyticsUtils.trackEventWithParams(context, "opt_talk_content_share_action", typeParams);
                dismiss();
                break;
            }
            case R.id.share_to_wx_friend_word:
            {
                if(!SocialShareConfig.createWechatApi().isWXAppInstalled())
                {
                    showNotInstalledDialog("");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                shareToWeixin(true);
                recordSharePlatform("");
                HashMap<String, String> typeParams = new HashMap<>();
                typeParams.put("type", "");
                AnalyticsUtils.trackEventWithParams(context, "opt_talk_content_share_action", typeParams);
                dismiss();
                break;
            }
            case R.id.share_to_weibo:
            {
                // Both the SDK check and a scan of installed packages must pass; failing either
                // one shows the dialog.
                if(!SocialShareConfig.getWeiboApi().isWeiboAppInstalled() || !isWeiboInstalled(context))
                {
                    showNotInstalledDialog("");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                recordSharePlatform("");
                // Without share info nothing is sent, yet the platform event, the share event and
                // the dismissal still happen.
                if(shareInfo != null)
                {
                    Log.i("SharePopupWindow", "xjbModel.getShareInfo() != null");
                    weiboShareHelper.shareToWeibo(shareInfo);
                }
                HashMap<String, String> typeParams = new HashMap<>();
                typeParams.put("type", "");
                AnalyticsUtils.trackEventWithParams(context, "opt_talk_content_share_action", typeParams);
                dismiss();
                break;
            }
            case R.id.share_to_qq_friend:
            {
                // Presence comes only from the package scan. Unlike the WeChat and Weibo branches,
                // no platform event is recorded here.
                if(!isQqInstalled(context))
                {
                    showNotInstalledDialog("");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // A new helper on each tap replaces the previous one in the field that
                // onActivityResult forwards to.
                qqShareHelper = new TencentShareHelper(context);
                qqShareHelper.shareToQq(shareInfo);
                HashMap<String, String> typeParams = new HashMap<>();
                typeParams.put("type", "");
                AnalyticsUtils.trackEventWithParams(context, "opt_talk_content_share_action", typeParams);
                dismiss();
                break;
            }
            case R.id.share_to_qq_qzone:
            {
                if(!isQqInstalled(context))
                {
                    showNotInstalledDialog("");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                qqShareHelper = new TencentShareHelper(context);
                qqShareHelper.shareToQzone(shareInfo);
                HashMap<String, String> typeParams = new HashMap<>();
                typeParams.put("type", "");
                AnalyticsUtils.trackEventWithParams(context, "opt_talk_content_share_action", typeParams);
                dismiss();
                break;
            }
            case R.id.share_copy:
            {
                // Needs shareInfo to be set beforehand; no app check applies to copying.
                ClipboardUtils.copyToClipboard(shareInfo.getUrl(), context);
                HashMap<String, String> typeParams = new HashMap<>();
                typeParams.put("type", "");
                AnalyticsUtils.trackEventWithParams(context, "opt_talk_content_share_action", typeParams);
                dismiss();
                break;
            }

            // Cancel only closes the popup and tracks nothing.
            case R.id.tv_cancel:
                dismiss();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Scans every installed package in turn for an exact name match. It returns true on the first
     * hit, and false when the list is null or empty or nothing matches.
     */
    public static boolean isQqInstalled(Context ctx){
        List<PackageInfo> packageInfo = ctx.getPackageManager().getInstalledPackages(0);
        if(packageInfo != null){
            for(int i = 0; i < packageInfo.size(); i++){
                String name = packageInfo.get(i).packageName;
                if(name.equals("com.tencent.mobileqq")){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same scan as isQqInstalled with a different package name; returns false when the list is
     * null or has no match.
     */
    public static boolean isWeiboInstalled(Context ctx){
        List<PackageInfo> packageInfo = ctx.getPackageManager().getInstalledPackages(0);
        if(packageInfo != null){
            for(int i = 0; i < packageInfo.size(); i++){
                String name = packageInfo.get(i).packageName;
                if(name.equals("com.sina.weibo")){
                    return true;
                }
            }
        }

        return false;
    }
    /**
     * Shows a cancelable dialog titled with the given message, whose single negative button only
     * dismisses the dialog.
     */
    private void showNotInstalledDialog(String message)
    {
        new CustomDialog.Builder(context).setTitle(message)
                .setNegativeButton("", new DismissDialogClickListener(this))
                .setCancelable(true).create().show();
    }

    /**
     * Logs the chosen platform under an event separate from the per-tap share event; only the two
     * WeChat branches and the Weibo branch call it.
     */
    private void recordSharePlatform(String way){
        HashMap<String,String>  for_share_flag=new HashMap<>();
        for_share_flag.put("share_platform",way);
        AnalyticsUtils.trackEventWithParams(context, "opt_forum_detail_share_to",for_share_flag);
    }

    /**
     * The host activity must call this with its results so the QQ helper receives them. Only the
     * two request codes below are forwarded, and only after a QQ or Qzone tap has created a
     * helper.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            // Both codes take the same path; any other request code is ignored.
            case 10103:
                if (qqShareHelper != null)
                {
                    qqShareHelper.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 10104:
                if (qqShareHelper != null)
                {
                    qqShareHelper.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }
}
