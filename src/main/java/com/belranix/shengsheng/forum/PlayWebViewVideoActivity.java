/*
 * Plays a video by loading its URL, taken from the PostVideoInfo extra, in a WebView with
 * JavaScript and DOM storage turned on. When the page asks for full-screen video, the chrome
 * client moves the supplied view into a separate container and hides the WebView, then reverses
 * this when full screen ends. The WebView is paused and resumed with the activity, and also paused
 * on network loss or on a switch to mobile data. In onDestroy it is torn down, and the EventBus
 * registration made in onCreate is removed.
 */
package com.belranix.shengsheng.forum;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.forum.model.EventNetChangeInfo;
import com.belranix.shengsheng.forum.model.PostVideoInfo;

import cn.evterix.lib.utils.Logger;
import de.greenrobot.event.EventBus;

public class PlayWebViewVideoActivity extends BaseActivity {

    private ViewGroup videoContainer;
    WebView webView;
    private PostVideoInfo videoInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play_webview_video);
        hideHeadView();

        // Must be read before initWebView, which loads the video URL straight away.
        videoInfo = (PostVideoInfo) getIntent().getSerializableExtra("intent_webview_info");

        initWebView();
        setSwipeEnable(false);

        EventBus.getDefault().register(this);
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        videoContainer = (ViewGroup) findViewById(R.id.frameVideoView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new VideoWebViewClient());
        webView.setWebChromeClient(new FullScreenChromeClient());

        webView.loadUrl(videoInfo.getVideoUrl());
    }

    @Override
    protected void onClickReal(View view) {

    }

    private class FullScreenChromeClient extends WebChromeClient {
        private View customView;
        private CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            Logger.d("onShowCustomView--requestedOrientation");
            // The orientation argument is dropped, so both overloads share one path.
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Logger.d("onShowCustomView");
            customView = view;
            // The callback is kept so that onHideCustomView can tell the WebView the custom view
            // is gone.
            customViewCallback = callback;
            webView.setVisibility(View.GONE);
            videoContainer.addView(view);
            videoContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            Logger.d("onHideCustomView");
            // Each step is null-checked, so a hide with nothing shown just makes the WebView
            // visible again.
            if (customView != null) {
                videoContainer.removeView(customView);
                customView = null;
            }
            webView.setVisibility(View.VISIBLE);
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check matters once onDestroy has cleared the field.
        if(webView!=null){
            webView.onPause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(webView!=null){
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(webView!=null){
            // Child views are removed and the WebView destroyed before the field is nulled, and
            // the null checks in the lifecycle methods rely on that null.
            webView.onPause();
            webView.removeAllViews();
            webView.destroy();
            webView=null;
        }
        System.exit(0);
    }

    public void onEventMainThread(EventNetChangeInfo eventNetChangeInfo) {
        if (eventNetChangeInfo != null && !eventNetChangeInfo.isNetworkConnected()) {
            webView.onPause();
            makeToast("无网络，请重新连接后再试", true);
        } else if (eventNetChangeInfo != null && eventNetChangeInfo.isMobile()) {
            webView.onPause();
            showCustomDialog(this, "流量提醒", "您正在使用蜂窝移动网络，继续使用将会产生流量费用，是否继续？", "取消",
                    new WebVideoDismissListener(this), "继续使用", new WebVideoResumeListener(this));
        }
    }

    class VideoWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false keeps every link load inside this WebView instead of handing it to
            // another app.
            return false;
        }
    }
}
