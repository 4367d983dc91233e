/*
 * Shows a product's HTML description in a MultiNestSubWebview built in onCreate rather than
 * onCreateView, so the same view is reused when the fragment's view is recreated. HTML arrives
 * through setHtmlContent, called directly or by an EventBus EventMessageText. Content that arrives
 * before onCreate is stored and loaded at the end of onCreate, and pageLoaded marks the point
 * after which it loads at once. With isBottom true, the parent fragment is also scrolled by the
 * to-top button. onDestroy unregisters from EventBus and detaches and destroys the web view.
 */
package com.belranix.shengsheng.cod;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.evmeza.multinestlistview.MultiNestSubWebview;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.cod.fragment.ProductIntroduceFragment;
import com.belranix.shengsheng.event.EventMessageText;

import cn.evterix.lib.utils.StringUtils;
import de.greenrobot.event.EventBus;

@SuppressLint("NewApi")
public class ProductDetailWebFragment extends XjbBaseFragment implements View.OnClickListener {

    private View contentView;

    private MultiNestSubWebview webView;

    private Button toTopButton;

    private String productId;

    private String htmlContent;

    private boolean pageLoaded;

    ProductIntroduceFragment introduceFragment;

    private boolean isBottom = false;

    /**
     * isBottom is kept in the arguments so it survives recreation; onCreate reads it to decide
     * whether to bind the parent fragment.
     */
    public static ProductDetailWebFragment newInstance(boolean isBottom) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_is_bottom", isBottom);
        ProductDetailWebFragment fragment = new ProductDetailWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
        // Before onCreate the content is only stored; empty content is never loaded, and after
        // onDestroy webView is null, so nothing loads.
        if (pageLoaded && StringUtils.isNotEmpty(htmlContent) && webView != null) {
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            // Loaded with a null base URL as text/html in UTF-8.
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        contentView = View.inflate(getActivity(), R.layout.fragment_cod_product_detail, null);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.linWeb);
        // The web view is created with the application context, not the activity, and added by
        // code into the linWeb container.
        webView = new MultiNestSubWebview(getActivity().getApplicationContext());
        linearLayout.addView(webView);
        toTopButton = (Button) contentView.findViewById(R.id.btnToTop);
        toTopButton.setOnClickListener(this);

        if (getArguments().getBoolean("intent_is_bottom", false)) {
            // With isBottom true the parent must be a ProductIntroduceFragment, or this cast
            // throws ClassCastException.
            introduceFragment = (ProductIntroduceFragment) getParentFragment();
        }

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.getSettings().setDefaultTextEncodingName("utf-8");

        // productId is read once from the "cod_product_detail_pid_intent" argument, and only if it
        // is not already set.
        if (productId == null) {
            productId = getArguments() != null ? getArguments().getString("cod_product_detail_pid_intent") : null;
        }

        // This replays HTML that setHtmlContent stored before the web view existed.
        if (StringUtils.isNotEmpty(htmlContent)) {
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
        }
        webView.setOnNeedParentInterceptChangeListener(new AttrWebViewTouchListener(this));
        // Set last, so from now on setHtmlContent loads content straight into the web view.
        pageLoaded = true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle mSavedInstanceState) {
        // The same contentView is returned each time. It is detached from its old parent first,
        // because a view with a parent cannot be added again.
        if (contentView != null) {
            ViewGroup p = (ViewGroup) contentView.getParent();
            if (p != null) {
                p.removeView(contentView);
            }
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            if (webView != null) {
                // The web view is detached from its container before removeAllViews and destroy;
                // null-ing it stops later setHtmlContent calls.
                if(webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus delivers this on the main thread; an empty message is ignored, so it cannot
     * overwrite the stored HTML.
     */
    public void onEventMainThread(EventMessageText eventMessageText) {
        if (!StringUtils.isEmpty(eventMessageText.getMessage())) {
            setHtmlContent(eventMessageText.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.equals(toTopButton)) {
            // Scrolls the web view to the top, and also the parent introduce fragment when one was
            // bound.
            webView.scrollTo(0, 0);
            if(introduceFragment != null) {
                introduceFragment.scrollToTop();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
