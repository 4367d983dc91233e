/*
 * Opens WebViewActivity with a URL and checks what the app gives the page: the loaded URL, the
 * extra headers and the JS bridge's user info. The app's own pages are on h5.app.example and
 * outside pages on pages.other.example. open() starts the activity with the ticket flag and a
 * secure module, and returns the WebView's shadow for reading. setUp stores ticket "T9", which
 * then shows up in the own page's URL and bridge.
 */
package com.belranix.shengsheng.pub;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The in-app browser gives the app's own pages (safe domains) the ticket, the signed
 * common headers and the account through its JS bridge, and other pages none of them.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // Every test's ticket: "T9" is what the URL and the bridge are checked for.
        AccountPrefs.getInstance().setTicketId("T9");
    }

    private ShadowWebView open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webview_url", url)
                .putExtra("webview_need_tickid", true)
                .putExtra("webview_intent_secure_module", "SHOP");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The shadow records the last load, its headers and the registered JS interfaces.
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    @Test
    public void safePageGetsTicketHeadersAndAccountButOthersDoNot() {
        ShadowWebView own = open("http://h5.app.example/help?x=1");
        // The URL already has a query, so the ticket is joined with "&": "...?x=1" becomes
        // "...?x=1&ticket_id=T9".
        assertEquals("http://h5.app.example/help?x=1&ticket_id=T9", own.getLastLoadedUrl());
        Map<String, String> headers = own.getLastAdditionalHttpHeaders();
        assertEquals("android", headers.get("PL"));
        // Only the key's presence is checked, since its signed value is not fixed.
        assertTrue(headers.containsKey("xkey"));
        WebJsInterface bridge = (WebJsInterface) own.getJavascriptInterface("TaquJSBridge");
        assertTrue(bridge.getUserInfo().contains("&ticket_id=T9&is_user="));

        ShadowWebView other = open("http://pages.other.example/a");
        assertEquals("http://pages.other.example/a", other.getLastLoadedUrl());
        assertTrue(other.getLastAdditionalHttpHeaders().isEmpty());
        // An outside page still gets the bridge, but its user info is an empty string.
        assertEquals("", ((WebJsInterface) other.getJavascriptInterface("TaquJSBridge")).getUserInfo());
    }

    @Test
    public void outsidePageOpenedFromASafePageGetsNoTicketWhileLoading() {
        ShadowWebView web = open("http://h5.app.example/help");
        // a link leads on to another host; its script calls the bridge before the page finishes
        web.getWebViewClient().onPageStarted(null, "http://pages.other.example/a", null);
        assertEquals("", ((WebJsInterface) web.getJavascriptInterface("TaquJSBridge")).getUserInfo());
    }

    @Test
    public void refreshReloadsThePageTheUserWentTo() {
        // No ticket flag here: only the reload target is checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webview_url", "http://h5.app.example/help");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webView);
        // the user follows a link on the page
        shadowOf(web).pushEntryToHistory("http://h5.app.example/help");
        shadowOf(web).pushEntryToHistory("http://h5.app.example/help/faq");

        // Refresh reloads the latest history entry, the faq page, not the URL the screen was
        // opened with.
        activity.findViewById(R.id.top_right_button).performClick();
        assertEquals("http://h5.app.example/help/faq", shadowOf(web).getLastLoadedUrl());
    }
}
