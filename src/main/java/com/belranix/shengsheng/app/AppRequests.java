/*
 * Starts the app's background network calls: each public method builds a RequestBuild through
 * RequestBuild.Builder from an ApiUrls address and a secure module, usually with ticket_id or
 * account_id taken from AccountPrefs, and hands it to RequestSender2 together with a callback
 * object for the reply. Several calls run only when AccountManager.isUserAccount() is true. Two
 * pieces of static state are kept: timeSkewReported limits the time-difference event to once per
 * process, and ApiUrls.ExternalUrls.emptyUrl holds the live socket address that refreshLiveSocket
 * checks and updateLiveRoom replaces before reconnecting LiveRoomSocket.
 */
package com.belranix.shengsheng.app;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.cache.ProductDao;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.live.danmu.LiveRoomSocket;
import com.belranix.shengsheng.pub.inteface.SingleResultCallback;
import com.belranix.shengsheng.pub.model.ProductInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 应用相关请求
 */
public class AppRequests {
    public static boolean enabled = false;

    /**
     * 获取启动页广告配置
     */
    public static void fetchShopConfig() {
        // No HTTP method is set, so the builder's default applies; the reply goes to
        // StartAdResponseHandler, which stores or clears the start-page ads.
        RequestBuild request = new RequestBuild.Builder(
                ApiUrls.ShopUrls.startpagesUrl,
                EnumContainer.EnumSecureModule.SHOP)
                .readCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();

        RequestSender2.send(request, new StartAdResponseHandler());
    }

    public static void fetchAccountInfo() {
        HashMap<String, String> params = new HashMap<>();
        // ticket_id is read from AccountPrefs at call time; CoinNumCallback handles the reply.
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());

        RequestBuild request = new RequestBuild.Builder(
                ApiUrls.AccountUrls.coinNumUrl,
                EnumContainer.EnumSecureModule.ACCOUNT)
                .method(HttpMethodEnum.GET)
                .params(params)
                .readCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();

        RequestSender2.send(request, new CoinNumCallback());
    }

    /**
     * 获取 账号详细信息
     */
    public static void fetchAccountDetail() {
        final AccountPrefs accountPrefs = AccountPrefs.getInstance();

        HashMap<String, String> params = new HashMap<>();
        params.put("account_id", accountPrefs.getAccountId());

        RequestBuild request = new RequestBuild.Builder(
                ApiUrls.AccountUrls.accountGroupInfoUrl,
                EnumContainer.EnumSecureModule.ACCOUNT)
                .method(HttpMethodEnum.GET)
                .params(params)
                .readCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();

        // The same AccountPrefs instance read above is passed to the callback, so the request and
        // its reply handling share one preferences object.
        RequestSender2.send(request, new AccountInfoCallback(accountPrefs));
    }

    /**
     * 获取应用配置
     */
    public static void fetchAppSettings() {
        final AppSettings appSettings = AppSettings.getInstance();

        RequestBuild request = new RequestBuild.Builder(
                ApiUrls.ShopUrls.configDetailUrl,
                EnumContainer.EnumSecureModule.SHOP)
                .method(HttpMethodEnum.GET)
                .readCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();

        RequestSender2.send(request, new SysconfigCallback(appSettings));
    }

    /**
     * 上报应用信息
     */
    public static void postAccountSync() {
        RequestBuild httpRequest = new RequestBuild.Builder(
                ApiUrls.AccountUrls.reportAppInfoUrl,
                EnumContainer.EnumSecureModule.ACCOUNT)
                .method(HttpMethodEnum.POST)
                .build();
        // No parameters and no callback are given; sendDefault handles the reply, and nothing in
        // this class learns the outcome.
        RequestSender2.sendDefault(httpRequest);
    }

    /**
     * 上传本地保存的商品
     */
    public static void uploadCartGoods() {
        // The whole upload sits in one try block, so any exception from the DAO or from request
        // building is printed and swallowed and the caller never sees it.
        try {
            if (AccountManager.isUserAccount()) {
                final ProductDao productDao = new ProductDao(XjbApplication.getInstance());
                List<ProductInfo> pis = productDao.listVisibleProducts();
                // Non-user accounts and a null or empty local list make no request at all.
                if (pis != null && pis.size() > 0) {
                    // Unlike the other calls here, this URL gets the common query appended
                    // explicitly before building.
                    String url = RequestBuild.appendCommonQuery(ApiUrls.ShopUrls.updateFavoriteGoodsUrl);
                    HashMap<String, String> params = new HashMap<>();
                    StringBuffer sb = new StringBuffer();
                    // Each id is followed by a comma, including the last: ids 3 and 7 give "3,7,".
                    for (ProductInfo pi : pis) {
                        sb.append(pi.getId()).append(",");
                    }
                    params.put("goods_id", sb.toString());
                    params.put("ticket_id", AccountPrefs.getInstance().getTicketId());

                    RequestBuild httpRequest = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                            .method(HttpMethodEnum.POST)
                            .params(params)
                            .build();
                    // ProductStatusCallback receives the uploaded list and the DAO that produced
                    // it.
                    RequestSender2.send(httpRequest, new ProductStatusCallback(pis, productDao));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取统计配置
     */
    public static void fetchStatCubeConfig() {
        final AppSettings appSettings = AppSettings.getInstance();

        RequestBuild request = new RequestBuild.Builder(
                ApiUrls.ExternalUrls.appConfigAndroidUrl,
                EnumContainer.EnumSecureModule.STAT_CUBE)
                .method(HttpMethodEnum.POST)
                .build();

        // Sent as a POST with no parameters under the STAT_CUBE module; StatCubeConfigCallback
        // receives the AppSettings singleton.
        RequestSender2.send(request, new StatCubeConfigCallback(appSettings));
    }


    public static void fetchUserStatus() {
        RequestBuild httpRequest = new RequestBuild.Builder(ApiUrls.AccountUrls.regDeviceUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .readCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        RequestSender2.send(httpRequest, new ExistsCheckCallback());
    }

    public static synchronized void fetchNoticeConfig() {
        RequestBuild httpRequest = new RequestBuild.Builder(
                ApiUrls.ShopUrls.timeUrl,
                EnumContainer.EnumSecureModule.SHOP)
                .readCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        RequestSender2.send(httpRequest, new ServerTimeCallback());
    }

    /**
     * 获取活动信息
     */
    public static void fetchPromotion(final SingleResultCallback tmpSingleCallback) {
        RequestBuild request = new RequestBuild.Builder(ApiUrls.ShopUrls.latestTwoOfferUrl, EnumContainer.EnumSecureModule.SHOP)
                .method(HttpMethodEnum.GET)
                .readCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        // The caller's callback is wrapped in ListenerForwardCallback instead of being passed to
        // RequestSender2 directly.
        RequestSender2.send(request, new ListenerForwardCallback(tmpSingleCallback));
    }

    private static boolean timeSkewReported = false;

    // 时间差过大时只上报一次
    static void reportTimeSkew() {
        try {
            long skew = Math.abs(TimeUtils.timeOffset);
            // The threshold is 15 * 60 = 900, in the units of TimeUtils.timeOffset, and the sign is
            // ignored. The flag is static and not persisted, so the event is sent at most once per
            // process.
            if (!timeSkewReported && skew > 15 * 60) {
                HashMap<String, String> params = new HashMap<>();
                // The token comes from AppSettings, so it is whatever loadPreferences or setToken
                // last put there.
                params.put("token", AppSettings.getInstance().getToken());
                AnalyticsUtils.trackEventWithParams(XjbApplication.getInstance(), "opt_difftime_too_large", params);
                // The flag is set only after trackEventWithParams returns; if that call throws,
                // the catch below leaves it false and the next call tries again.
                timeSkewReported = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fetchUserTicketPage() {
        AccountPrefs accountPrefs = AccountPrefs.getInstance();
        // ticket_id is joined to the URL with '&', so migrateAnonyDataUrl must already carry a
        // query string; the ticket is not passed through params like the other calls.
        RequestBuild httpRequest = new RequestBuild.Builder(ApiUrls.ShopUrls.migrateAnonyDataUrl + "&ticket_id=" + accountPrefs.getTicketId(), EnumContainer.EnumSecureModule.SHOP)
                .method(HttpMethodEnum.GET)
                .readCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        RequestSender2.send(httpRequest, new EventPostCallback());
    }


    public static void fetchTicketStatus() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        String purchaseListUrl = ApiUrls.ShopUrls.userAddressListUrl;
        RequestBuild httpRequest = new RequestBuild.Builder(
                purchaseListUrl,
                EnumContainer.EnumSecureModule.SHOP)
                .readCache(ReadCacheEnum.NEVER_READ_CACHE)
                .method(HttpMethodEnum.GET)
                .params(params)
                .cacheTime(10)
                .build();

        // Goes through sendWithTicket rather than send, and ticket_id is also put in params.
        RequestSender2.sendWithTicket(httpRequest, new CartRefreshCallback());
    }

    public static void fetchForumUnread() {
        // Only user accounts ask; otherwise the method does nothing. No HTTP method or cache
        // policy is set, so the builder defaults apply.
        if (AccountManager.isUserAccount()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            RequestBuild httpRequest = new RequestBuild.Builder(ApiUrls.ForumUrls.growthTaskListUrl,
                    EnumContainer.EnumSecureModule.FORUM)
                    .params(params)
                    .build();
            RequestSender2.sendWithTicket(httpRequest, new MineInfoCallback());
        }
    }

    public static void fetchLiveRoomInfo() {
        if (AccountManager.isUserAccount()) {
            final AccountPrefs accountPrefs = AccountPrefs.getInstance();

            HashMap<String, String> params = new HashMap<>();
            params.put("ticket_id", accountPrefs.getTicketId());

            RequestBuild request = new RequestBuild.Builder(ApiUrls.RoomUrls.isHostAltUrl, EnumContainer.EnumSecureModule.LIVE)
                    .params(params)
                    .method(HttpMethodEnum.GET)
                    .readCache(ReadCacheEnum.NEVER_READ_CACHE)
                    .build();

            // Runs only for user accounts; HostStatusCallback gets the AccountPrefs instance the
            // ticket was read from.
            RequestSender2.send(request, new HostStatusCallback(accountPrefs));
        }
    }

    public static void requestLiveSocket(boolean force, LiveSocketCallback callback) {
        String TAG = "request_socket_tag";
        // Requests tagged by earlier calls are cancelled before the new one is sent; the new
        // request receives the tag after send returns.
        RequestSender2.cancel(TAG);

        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());

        RequestBuild request = new RequestBuild.Builder(ApiUrls.RoomUrls.cometUrl, EnumContainer.EnumSecureModule.LIVE)
                .params(params)
                .method(HttpMethodEnum.GET)
                .readCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();

        // force and callback are passed through to ImAddrCallback unchanged; callback may be null,
        // as refreshLiveSocket passes.
        RequestSender2.send(request, new ImAddrCallback(force, callback)).setTag(TAG);
    }

    public static void refreshLiveSocket() {
        // Asks for a socket address only while none is stored; with one present this does nothing,
        // and it never forces a reconnect.
        if (!StringUtils.isNotEmpty(ApiUrls.ExternalUrls.emptyUrl)) {
            requestLiveSocket(false, null);
        }
    }

    /**
     * Holds the AppRequests.class lock, so two updates cannot interleave their store, disconnect
     * and initSocket steps; fetchNoticeConfig is static synchronized too and shares the same lock.
     */
    static synchronized boolean updateLiveRoom(boolean isForceUpdate, String newUrl) {
        // Returns false with no side effects when the new address is empty or equals the current
        // one, unless forced. Example: current "ws1", newUrl "ws1", force false gives false; force
        // true stores "ws1" again and reconnects. A forced empty address is stored as well.
        if ((StringUtils.isEmpty(newUrl) || newUrl.equals(ApiUrls.ExternalUrls.emptyUrl)) && !isForceUpdate) {
            return false;
        }
        // The address is stored before the socket is touched, so anything reading
        // ApiUrls.ExternalUrls.emptyUrl during the reconnect sees the new value.
        ApiUrls.ExternalUrls.emptyUrl = newUrl;
        // The existing connection is closed before initSocket is called.
        if (LiveRoomSocket.getInstance().isConnected()) {
            LiveRoomSocket.getInstance().disconnect();
        }
        LiveRoomSocket.getInstance().initSocket();

        return true;
    }

    /**
     * Result hook for requestLiveSocket, handed to ImAddrCallback; it reports a single boolean
     * with no further detail.
     */
    public interface LiveSocketCallback {
        void onResult(boolean success);
    }
}
