/*
 * Hosts a WebView page for a shake game and bridges it to native features. onCreate sets up the
 * WebView and a ShakeDetector, loads the page with a ticket_id query and secure headers, then
 * requests the shop's domain data. A shake reaches triggerShake, which runs the page's getShake()
 * script unless the activity is paused. handleUri turns page requests into app-info injection,
 * vibration, add-to-cart or routing, and gates them on whether the current page host is in
 * trustedHosts. Replies go back into the page as javascript: URLs such as setAppinfo and
 * completionDone.
 */
package com.belranix.shengsheng.cod;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.parse.OrderApi;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.ActivityRouter;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 摇一摇页面
 */
public class ShakePrizeActivity2 extends BaseActivity implements View.OnClickListener {
	WebView webView;
	ProgressBar progressBar;

    private Vibrator vibrator;
	
	private ShakeDetector shakeDetector;
	
	/** 是否处于暂停状态 */
	private boolean paused = false;
	
	private ShakeDetector.ShakeListener shakeListener = new ShakePrizeShakeListener(this);

    private AccountPrefs userSession = AccountPrefs.getInstance();

    /**
     * Always true in the shown code, so appendTicketParam adds ticket_id to every non-null URL.
     */
    private boolean appendTicket = true;
	
	/**
	 * 可信的域名列表
	 */
	static ArrayList<String> trustedHosts = new ArrayList<String>();
	static {
		// Static and shared by every instance. The current page's host is compared to these
		// entries by exact string match, so each subdomain must be listed on its own.
		trustedHosts.add("market.app.example");
		trustedHosts.add("h5.app.example");
		trustedHosts.add("docs.files.example");
	}
	private WebViewClient webClient = new ShakePrizeWebViewClient(this);
	private WebChromeClient chromeClient = new ShakePrizeWebChromeClient(this);
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xjb_webview_layout);

        // initViews must run first because it assigns webView, which loadInitialUrl uses.
        initViews();

        setModuleTitle("撸一撸");

		loadInitialUrl();
		loadShopData();
	}

    private void initViews() {
        showTopLeftButton();
        showTopRightButtonImg(R.drawable.btn_web_refresh);
		
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.horizontalProgressBar);
		
		//设置访问外部下载页面的监听。
		webView.setDownloadListener(new ExternalDownloadListener());
		
		// JavaScript is needed because the activity drives the page through javascript: URLs.
		// Caching is turned off so every load fetches fresh content.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setDomStorageEnabled(true);
		
		webView.setWebViewClient(webClient);
		webView.setWebChromeClient(chromeClient);
		
		//----初始化设置----
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        shakeDetector = new ShakeDetector(this);
		shakeDetector.setListener(this.shakeListener);
    }

    private void loadInitialUrl() {
        String url = ApiUrls.WebPageUrls.luyiluPageUrl;
        // The URL gets ticket_id appended, and the map from buildSecureParams goes out as extra
        // HTTP headers on this first request.
        webView.loadUrl(appendTicketParam(url), buildSecureParams(url));
    }

    final void triggerShake() {
        // Shakes sensed between onPause and onResume are dropped and never reach the page.
        if (!paused) {
            String url = "javascript:getShake()";
            webView.loadUrl(url);
        }
    }

    @Override
	protected void onResume() {
    	super.onResume();
        paused = false;
    }
    
    @Override
	protected void onPause() {
    	super.onPause();
    	paused = true;
    }
    
    private HashMap<String, String> buildSecureParams(String url) {
        // Passes null as the base map, plus the page URL, under the SHOP module. loadUrl uses the
        // result as extra request headers.
        return RequestBuild.addSecureParams(null, EnumContainer.EnumSecureModule.SHOP, url);
    }
    
	void handleUri(Uri uri) {
		String s = StringUtils.uriToString(uri);
		HashMap<String, String> map = StringUtils.parseParams(s);
		String action = map.get("a");
		// The host check is done once up front. appInfo requests get their own accept or reject
		// log, and every other action is refused when the host is not listed.
		boolean hostAllowed = isCurrentHostListed();
		if ("web".equalsIgnoreCase(map.get("m")) && "appInfo".equalsIgnoreCase(action)) {
			if (hostAllowed) {
				Logger.log("安全域名请求调用setAppinfo接口，已同意！！！");
				// Gives the page the common query, the ticket and an is_user flag of 1 or 0
				// through its setAppinfo function.
				webView.loadUrl("javascript:setAppinfo('" + buildAppInfoUrl() + "')");
		    } else {
				Logger.log("重要＝＝》非法的域名请求调用setAppinfo接口，已拒绝！！！");
		    }
		} else if (!hostAllowed) {
			Logger.log("重要＝＝》非法的域名请求，已拒绝！！！");
		} else if ("vibrate".equals(action)) {
			vibrate();
		} else if ("add_shop_cart".equals(action)) {
			// num must parse as an integer, because submitAddToCart converts it with
			// Integer.valueOf.
			String specId = map.get("goods_attr_id");
			String numStr = map.get("num");
			submitAddToCart(specId, numStr);
		} else {
			// 不能处理的uri，传递给ActivityRouter处理
			ActivityRouter.openParams(this, map);
		}
	}

	private boolean isCurrentHostListed() {
		// Returns false before anything has loaded, when getUrl is null. handleUri then rejects
		// everything, and the refresh button falls back to a plain reload.
		String currentUrl = webView.getUrl();
		if (currentUrl == null) {
			return false;
		}
		return trustedHosts.contains(Uri.parse(currentUrl).getHost());
	}

	private String buildAppInfoUrl() {
		// The result is the common query followed by &ticket_id=T&is_user=1, where the flag is 1
		// only for a user account.
		return RequestBuild.buildCommonQuery() 
				+ "&ticket_id=" + userSession.getTicketId() 
                + "&is_user=" + (AccountManager.isUserAccount() ? "1" : "0");
	}
	
	/**
	 * 设备震动
	 */
	public void vibrate() {
        // The pattern waits 300 ms, then vibrates for 300 ms, once.
        vibrator.vibrate(new long[]{300, 300}, -1); //-1 表示不重复
	}
	
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {  
        super.onActivityResult(requestCode, resultCode, intent);  
        switch (requestCode) {
            // Only request code 1001 with RESULT_OK re-sends app info. Other codes and non-OK
            // results do nothing.
            case 1001:
                if (resultCode == RESULT_OK) {
                    //重新调用setAppinfo接口。
                    webView.loadUrl("javascript:setAppinfo('" + buildAppInfoUrl() + "')");
                }
                break;
        }
    }
    
    private String appendTicketParam(String url) {
        if (appendTicket && url != null) {
            StringBuilder builder = new StringBuilder(url) ;
            builder.append(url.contains("?") ? "&ticket_id=" + userSession.getTicketId() : "?ticket_id=" + userSession.getTicketId());
            return builder.toString();
        }

        return url;
    }
    
	private void submitAddToCart(String specId, String numStr) {
		// The progress dialog appears before the request is sent, and ShakePrize2ResultCallback
		// receives the outcome.
		showProgressDialog();

		OrderApi.addToCartWithCallback(specId, Integer.valueOf(numStr), new ShakePrize2ResultCallback(this));
	}

	void notifyCompletion(boolean completed) {
		 // The boolean is joined in as text, so the page receives completionDone('1','true') or
		 // completionDone('1','false').
		 String notifyUrl = "javascript:completionDone('1','" + completed + "')";
		 webView.loadUrl(notifyUrl);
	}

	/**
	 * Hands every download URL to whichever app handles ACTION_VIEW, so the WebView itself never
	 * downloads files.
	 */
	private class ExternalDownloadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);  
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
			startActivity(intent);
		}
		
	}
	
	@Override
	protected void onClickReal(View v) {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history and shows the secondary 关闭 button so the user can
		// still leave in one tap. The default back handling runs only when there is no history.
		if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
			webView.goBack();
			showTopLeftTextSec("关闭");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		//停止监听摇晃事件
		shakeDetector.unregister();
		
		//销毁Webview
		if(webView != null){
			webView.removeAllViews();
			webView.destroy();
		}
		webView = null;
	}
	
	@Override
	protected void onClickedTopLeftButtton(View view) {
		// Same history-first rule as the hardware back key.
		if(webView.canGoBack()){
			webView.goBack();
			showTopLeftTextSec("关闭");
		} else {
			finish();
		}
	}
	
	@Override
	protected void onClickedTopLeftButttonSec(View view) {
		finish();
	}
	
	@Override
	protected void onClickedTopRightButtton(View view) {
        // topbar 右边按钮，刷新当前页面。
		String url = webView.getUrl();
		if (isCurrentHostListed()) {
			// Reuses the URL if it already has a ticket_id query parameter, otherwise appends one.
			// The secure headers are always built from the initial page URL, not the current one.
			String target = Uri.parse(url).getQueryParameter("ticket_id") != null ? url : appendTicketParam(url);
			webView.loadUrl(target, buildSecureParams(ApiUrls.WebPageUrls.luyiluPageUrl));
		} else {
			// Pages on hosts that are not listed are reloaded plainly, with no ticket and no
			// secure headers.
			webView.reload();
		}
		// The shop domain data is fetched again on every refresh.
		loadShopData();
	}

    private void loadShopData() {
        // Always skips the cache, and SafeDomainCallback receives the response.
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ShopUrls.safeDomainUrl,
                        EnumContainer.EnumSecureModule.SHOP)
                        .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                        .build(),
                new SafeDomainCallback(this)
        );
    }
}
