/*
 * Describes one HTTP request for RequestSender: base URL, a URL carrying a distinctRequestId,
 * params, extra headers, cache policy and time, and method. The private constructor copies a
 * Builder's settings, derives signedUrl and fills headers by security level.
 * MIDDLE_THREE_DEVICE_TOKEN adds device and session fields with a timestamp hash, and HIGH_TWO
 * adds the common device fields plus RequestSigner keys. setParams repeats that derivation, so
 * each call gives a fresh request id and timestamp. Static helpers also build common query strings
 * for other URLs, and the Parcelable methods write and read the fields in one fixed order, leaving
 * out the Builder.
 */
package com.belranix.shengsheng.http;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.loopj.android.http.RequestParams;
import com.sign.RequestSigner;
import com.sign.SignParams;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.constants.AppConfig;
import com.belranix.shengsheng.constants.EnumContainer;
import cn.evterix.lib.utils.NetworkUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import java.net.URI;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 网络请求
 */
public class RequestBuild implements Parcelable {

    private String url;

    private String signedUrl;

    private int cacheTime;

    private HashMap<String, String> params;

    private HashMap<String, String> headers;

    private ReadCacheEnum readCache;

    private HttpMethodEnum method;

    private EnumContainer.EnumSecureLevel secureLevel;

    /**
     * Kept only as the source of the caller's base headers; it is null on instances read from a
     * Parcel.
     */
    private Builder builder;

    private EnumContainer.EnumSecureModule secureModule;

    /**
     * Regenerates signedUrl and, for the two secured levels, the headers, so request id, timestamp
     * and signature are fresh; secureLevel must be non-null or the switch throws
     * NullPointerException.
     */
    public void setParams(HashMap<String, String> params) {
        this.params = params;
        signedUrl = RequestBuild.appendRequestParams(url);
        switch (secureLevel) {
            case MIDDLE_THREE_DEVICE_TOKEN: {
                // On an instance restored from a Parcel, builder is null, so the headers are
                // rebuilt from an empty map.
                headers = addSecureHeaders(builder == null ? null : builder.headers, url);
                break;
            }
            case HIGH_TWO: {
                // HIGH_TWO puts the common and signature fields into headers, not into params; any
                // other level leaves headers as they were.
                headers = addSecureParams(builder == null ? null : builder.headers, secureModule, url);
                break;
            }
            default:
                break;
        }
    }

    public void setReadCache(ReadCacheEnum readCache) {
        this.readCache = readCache;
    }

    public static String appendRequestParams(String url) {
        StringBuffer sb = new StringBuffer(url.trim());
        // A URL that already has a query gets & rather than a second ?.
        sb.append(url.contains("?") ? "&" : "?");
        sb.append("distinctRequestId=").append(buildRequestId());

        if("beta".equals(AppSettings.getInstance().getPlace())){
            sb.append("&env=1");
        }

        return sb.toString();
    }

    /**
     * Builds from the plain url without the request id, and sorts params by key so equal param
     * sets give the same string: {b=2, a=1} yields url?a=1&b=2. A null key in params makes the
     * TreeMap throw.
     */
    public String getUrlWithParams(){
        StringBuffer sb = new StringBuffer(url.trim());
        if (params != null && !params.isEmpty()) {
            sb.append(url.contains("?") ? "&" : "?");
            TreeMap<String, String> sortedParamMap = new TreeMap<>();
            sortedParamMap.putAll(params);
            sb.append(encodeParams(sortedParamMap));
        }
        return sb.toString();
    }

    public String getRequestUrl() {

        // Matches what RequestSender sends: GET carries the params in the query string of
        // signedUrl, while POST sends them in the body, so only signedUrl is returned.
        if (method == HttpMethodEnum.GET) {
            return RequestSender.getUrlWithQueryString(true, signedUrl, new RequestParams(params));
        } else {
            return signedUrl;
        }
    }

    /**
     * Form-encodes the sorted pairs as UTF-8, joined by &; returns null for a null map.
     */
    private String encodeParams(TreeMap<String, String> sortedParamMap) {
        String paramUrl = null;
        if (sortedParamMap != null) {
            List<NameValuePair> paramList = new LinkedList<>();
            for (Map.Entry<String, String> m : sortedParamMap.entrySet()) {
                paramList.add(new BasicNameValuePair(m.getKey(), m.getValue()));
            }
            paramUrl = URLEncodedUtils.format(paramList, "UTF-8");
        }
        return paramUrl;
    }

    /**
     * Exceptions thrown here, such as from a null url in appendRequestParams or a null secureLevel
     * in the switch, are caught by Builder.build, which then returns null.
     */
    private RequestBuild(Builder builder) {

        this.builder = builder;

        url = builder.url;

        // url must be assigned first, because both this call and the header builders below read
        // it.
        signedUrl = RequestBuild.appendRequestParams(url);

        cacheTime = builder.cacheTime;

        params = builder.params;

        readCache = builder.readCache;

        method = builder.method;

        secureLevel = builder.secureLevel;

        secureModule = builder.secureModule;

        // Only the two secured levels set headers; any other level leaves headers null, and
        // RequestSender then adds none.
        switch (secureLevel) {
            case MIDDLE_THREE_DEVICE_TOKEN: {
                headers = addSecureHeaders(builder.headers, url);
                break;
            }
            case HIGH_TWO: {
                headers = addSecureParams(builder.headers, secureModule, url);
                break;
            }
            default:
                break;
        }
    }

    public String getUrl() {
        return url;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public ReadCacheEnum getReadCache() {
        return readCache;
    }

    public HttpMethodEnum getMethod() {
        return method;
    }

    public EnumContainer.EnumSecureModule getSecureModule() {
        return secureModule;
    }

    /**
     * 添加公共参数
     */
    public static HashMap<String, String> addCommonParams(HashMap<String, String> params, String signStr, String url) {
        // Changes and returns the given map, or a new one when it is null; addSecureParams and the
        // constructor's HIGH_TWO branch get their header map this way.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        try {
            AppSettings appSetting = AppSettings.getInstance();
            StringBuffer sombBuffer = new StringBuffer();
            // Gives Android_<release>_<product>, e.g. the OS release and Build.PRODUCT joined by
            // underscores.
            sombBuffer.append("Android").append("_").append(Build.VERSION.RELEASE).append("_").append(Build.PRODUCT);

            params.put("TO", appSetting.getToken()); // 设备唯一标识
            params.put("PL", "android"); // 平台
            params.put("AP", AppConfig.currentChannel);//当前渠道
            params.put("AV", appSetting.getAppVersion()); // APP版本号
            params.put("CH", appSetting.getPlace()); // 渠道ID
            params.put("AC", NetworkUtils.getNetworkType(XjbApplication.getInstance())); // 网络
            params.put("OS", sombBuffer.toString()); // 操作系统
            params.put("OV", String.valueOf(Build.VERSION.SDK_INT)); // 操作系统版本

            params.put("MA", appSetting.getMacAddress());//mac地址
            params.put("HT", String.valueOf(appSetting.getScreenHeight()));//屏幕高度
            params.put("WT", String.valueOf(appSetting.getScreenWidth()));//屏幕宽度

            params.put("TP", String.valueOf(TimeUtils.getTimestamp()));//时间戳

            params.put("AL", "");//经纬度
            params.put("PN", "");//手机号码
            params.put("PR", AppConfig.brandKey);//机型（机型唯一标识）
            params.put("SX", AccountPrefs.getInstance().getSexType());//性别

            params.put("appid", "1001");

            //加密参数
            if (!StringUtils.isEmpty(signStr)) {
                // Signature fields are added only for a non-empty signStr, which addSecureParams
                // takes from the secure module's toString.
                SignParams signParams = RequestSigner.sign(signStr, TimeUtils.getSignTime());
                params.put("xkey", signParams.xKey);
                params.put("hkey", signParams.hKey);
                params.put("ikey", signParams.iKey);
                params.put("okey", signParams.oKey);
                params.put("tkey", signParams.tKey);
                params.put("time", signParams.time);
                params.put("vaild", signParams.valid);
            }

            // Any exception in this block is only printed, so the map may come back partly filled:
            // a malformed url throws here after every other field is set and leaves host absent,
            // while a null url stores a null host.
            String host = url == null ? null : new URI(url).getHost();
            params.put("host", host);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    //添加加密参数
    public static HashMap<String, String> addSecureParams(HashMap<String, String> params, EnumContainer.EnumSecureModule secureModule, String url) {
        // secureModule must be non-null here, since its toString is called; NONE returns the map
        // unchanged, which may be null.
        if (secureModule != EnumContainer.EnumSecureModule.NONE) {
            return addCommonParams(params, secureModule.toString(), url);
        }
        return params;
    }

    /**
     * 生成请求Id
     */
    private static String buildRequestId() {
        // The current milliseconds make the id differ per call, except for two calls in the same
        // millisecond on the same device.
        return StringUtils.md5(AppSettings.getInstance().getMacAddress() + AppConfig.brandKey + System.currentTimeMillis());
    }

    /**
     * 生成请求头参数
     */
    private HashMap<String, String> addSecureHeaders(HashMap<String, String> params, String url) {
        // Follows the same pattern as addCommonParams but with a different field set, with the
        // session value inside somb; errors are printed and the map is returned as filled so far.
        AppSettings appSetting = AppSettings.getInstance();
        if (params == null) {
            params = new HashMap<String, String>();
        }

        try {
            StringBuffer sombBuffer = new StringBuffer();
            sombBuffer.append("Android").append("_").append(Build.VERSION.RELEASE).append("_").append(appSetting.getSessionValue()).append("_").append(Build.PRODUCT);

            StringBuffer nacBuffer = new StringBuffer();
            nacBuffer.append(NetworkUtils.getNetworkType(XjbApplication.getInstance()))
                    .append("_")
                    .append(NetworkUtils.getNetworkOperator(XjbApplication.getInstance()));

            // One timestamp feeds both time and vaild, so the two values match within one call.
            String timestamp = String.valueOf(TimeUtils.getTimestamp());

            params.put("somb", sombBuffer.toString()); // 操作系统/操作系统版本/会话/机型

            params.put("nac", nacBuffer.toString());// 网络/运营商代码

            params.put("cpca", "_"); // 经度/纬度

            params.put("version", appSetting.getAppVersion()); // APP版本号

            params.put("os", String.valueOf(Build.VERSION.SDK_INT)); // 操作系统版本

            params.put("appid", "1001"); //请求来源

            params.put("time", timestamp); // 时间戳

            params.put("vaild", buildSign("YOUR_SIGN_SECRET", timestamp)); // hash字符串

            String host = url == null ? null : new URI(url).getHost();

            params.put("host", host);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Returns the md5 of the base code followed by the timestamp string.
     */
    private String buildSign(String baseSigncode, String timestamp) {
        String baseStr = baseSigncode + timestamp;
        return StringUtils.md5(baseStr);
    }

    /**
     * Adds the common client values to any URL, joining with & when it already has a query; the
     * values are appended raw, not URL-encoded.
     */
    public static String appendCommonQuery(String oldUrl) {
        StringBuffer sb = new StringBuffer(oldUrl);
        sb.append(oldUrl.contains("?") ? "&" : "?");
        sb.append(buildCommonQuery());
        return sb.toString();
    }

    /**
     * Yields platform=…&v=…&token=…&network=…&place=…&width=…&height=…&appcode=…, and a null
     * setting is printed as the word null.
     */
    public static String buildCommonQuery() {
        AppSettings appSettings = AppSettings.getInstance();
        StringBuffer sb = new StringBuffer();
        sb.append("platform=").append(appSettings.getPlatform());
        sb.append("&v=").append(appSettings.getAppVersion());
        sb.append("&token=").append(appSettings.getToken());
        sb.append("&network=").append(NetworkUtils.getNetworkType(XjbApplication.getInstance()));
        sb.append("&place=").append(appSettings.getPlace());
        sb.append("&width=").append(appSettings.getScreenWidth());
        sb.append("&height=").append(appSettings.getScreenHeight());
        sb.append("&appcode=").append(AppConfig.currentChannel);
        return sb.toString();
    }

    public static final Creator<RequestBuild> CREATOR = new RequestBuildCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The write order here must match the read order in RequestBuild(Parcel) exactly; builder
        // is not written.
        parcel.writeString(url);
        parcel.writeString(signedUrl);
        parcel.writeInt(cacheTime);
        parcel.writeSerializable(params);
        parcel.writeSerializable(headers);
        // Enums travel as ordinals, with -1 for null, so both sides need the same constant order.
        parcel.writeInt(readCache == null ? -1 : readCache.ordinal());
        parcel.writeInt(secureLevel == null ? -1 : secureLevel.ordinal());
        parcel.writeInt(method == null ? -1 : method.ordinal());
        parcel.writeInt(secureModule != null ?
                secureModule.ordinal() : -1);
    }

    protected RequestBuild(Parcel in) {
        url = in.readString();
        signedUrl = in.readString();
        cacheTime = in.readInt();
        // These are unchecked casts of the Serializable HashMaps, and a map written as null reads
        // back as null.
        params = (HashMap<String, String>) in.readSerializable();
        headers = (HashMap<String, String>) in.readSerializable();
        int ReadCacheEnumIndex = in.readInt();
        readCache = ReadCacheEnumIndex == -1 ? null : ReadCacheEnum.values()[ReadCacheEnumIndex];
        int EnumSecureLevelIndex = in.readInt();
        secureLevel = EnumSecureLevelIndex == -1 ? null : EnumContainer.EnumSecureLevel.values()[EnumSecureLevelIndex];
        int EnumPostTypeIndex = in.readInt();
        method = EnumPostTypeIndex == -1 ? null : HttpMethodEnum.values()[EnumPostTypeIndex];
        int EnumSecureModuleIndex = in.readInt();
        secureModule = EnumSecureModuleIndex == -1 ?
                null : EnumContainer.EnumSecureModule.values()[EnumSecureModuleIndex];
    }

    public static class Builder {

        private String url;

        /**
         * Defaults apply when a setter is not called: cache time 180, read cache first, HIGH_TWO
         * security and GET.
         */
        private int cacheTime = 180;

        private HashMap<String, String> params;

        private HashMap<String, String> headers;

        private ReadCacheEnum readCache = ReadCacheEnum.READ_CACHE_FIRST;

        private EnumContainer.EnumSecureLevel secureLevel = EnumContainer.EnumSecureLevel.HIGH_TWO;

        private EnumContainer.EnumSecureModule secureModule;

        private HttpMethodEnum method = HttpMethodEnum.GET;

        /**
         * url and secureModule are fixed here; the other settings keep the defaults above unless
         * changed through the chainable setters.
         */
        public Builder(String url, EnumContainer.EnumSecureModule secureModule) {
            this.url = url;
            this.secureModule = secureModule;
        }

        public Builder setCacheTime(int cacheTime) {
            this.cacheTime = cacheTime;
            return this;
        }

        public Builder setParams(HashMap<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setSecureLevel(EnumContainer.EnumSecureLevel secureLevel) {
            this.secureLevel = secureLevel;
            return this;
        }

        public Builder setReadCache(ReadCacheEnum readCache) {
            this.readCache = readCache;
            return this;
        }

        public Builder setMethod(HttpMethodEnum method) {
            this.method = method;
            return this;
        }

        // The same setters under the shorter names many callers use.
        public Builder cacheTime(int cacheTime) {
            return setCacheTime(cacheTime);
        }

        public Builder params(HashMap<String, String> params) {
            return setParams(params);
        }

        public Builder secureLevel(EnumContainer.EnumSecureLevel secureLevel) {
            return setSecureLevel(secureLevel);
        }

        public Builder readCache(ReadCacheEnum readCache) {
            return setReadCache(readCache);
        }

        public Builder setReadCacheEnum(ReadCacheEnum readCache) {
            return setReadCache(readCache);
        }

        public Builder method(HttpMethodEnum method) {
            return setMethod(method);
        }

        public Builder setHttpMethod(HttpMethodEnum method) {
            return setMethod(method);
        }

        /**
         * Returns null instead of throwing when construction fails, so callers must check the
         * result.
         */
        public RequestBuild build() {

            try {
                return new RequestBuild(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }
    }
}
