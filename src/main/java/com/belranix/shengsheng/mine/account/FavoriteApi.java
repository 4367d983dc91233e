/*
 * Keeps favorited goods in step between the server and a local ProductDao store. Add and remove
 * requests go to the SHOP module with FavoriteAddCallback or FavoriteRemoveCallback, which change
 * the local row only after the server reports success. loadFavorites fetches one page of up to 200
 * favorites; parseFavoriteList then empties the local store and turns the JSON array into
 * ProductInfo objects, which FavoriteListCallback saves back. Other helpers write products or
 * flags locally without any request, and isFavoriteLimitReached checks the local count against the
 * same figure of 200.
 */
package com.belranix.shengsheng.mine.account;

import cn.evterix.lib.utils.ImageUrlUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.cache.ProductDao;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.ProductInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteApi {

    /**
     * 收藏夹是否达到最大上限
     */
    public static boolean isFavoriteLimitReached() {
        ProductDao dbHelper = new ProductDao(XjbApplication.getInstance());
        // Counts rows through countPending; 200 or more counts as full, so 199 returns false and
        // 200 returns true.
        long count = dbHelper.countPending();
        if (count >= 200) {
            return true;
        }
        return false;
    }

    /**
     * 先将商品往本地写，便于查询
     */
    public static void saveProductLocally(ProductInfo productInfo) {
        ProductDao dbHelper = new ProductDao(XjbApplication.getInstance());
        // Only writes to the local store; no request is sent.
        dbHelper.saveProduct(productInfo);
    }

    /**
     * 收藏商品
     */
    public static void addFavorite(String gid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("goods_id", gid);
        RequestBuild.Builder builder = new RequestBuild.Builder(ApiUrls.ShopUrls.addFavoriteGoodsUrl, EnumContainer.EnumSecureModule.SHOP);
        // No HTTP method is set here, unlike removeFavorite, so the builder's default is used.
        builder.setParams(params);
        builder.setReadCache(ReadCacheEnum.NEVER_READ_CACHE);
        // The callback keeps gid so that on success it can update the same product locally.
        RequestSender2.send(builder.build(), new FavoriteAddCallback(gid));
    }

    /**
     * 在本地更新商品的收藏标记
     */
    public static void addLocalFavorite(String gid) {
        ProductDao dbHelper = new ProductDao(XjbApplication.getInstance());
        // Writes "0", "0" for this id through updateExtByPid; no request is made.
        dbHelper.updateExtByPid(gid, "0", "0");
    }

    public static void removeLocalFavorite(String gid) {
        ProductDao dbHelper = new ProductDao(XjbApplication.getInstance());
        // Uses updateExtByPids rather than updateExtByPid, passing the single gid string.
        dbHelper.updateExtByPids(gid, "0", "0");
    }

    /**
     * 取消收藏商品
     */
    public static void removeFavorite(String gid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("goods_id", gid);
        RequestBuild.Builder builder = new RequestBuild.Builder(ApiUrls.ShopUrls.cancelFavoriteGoodsUrl, EnumContainer.EnumSecureModule.SHOP);
        builder.setParams(params).setMethod(HttpMethodEnum.POST);
        RequestSender2.send(builder.build(), new FavoriteRemoveCallback(gid));
    }

    /**
     * 请求收藏列表
     */
    public static void loadFavorites(AsyncResponseHandler handler) {
        String url = ApiUrls.ShopUrls.favoriteGoodsListUrl;
        // Common query parameters are added to the URL before the builder is made; the ticket and
        // paging go in the parameter map.
        url = RequestBuild.appendCommonQuery(url);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        // Asks for one page of up to 200 items, the same figure the local limit check uses.
        params.put("limit", "200");
        params.put("page", "1");
        RequestBuild.Builder builder = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP);
        builder.setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE);
        RequestSender2.send(builder.build(), handler);
    }


    public static void loadFavorites() {
        // Default path: FavoriteListCallback parses the list and stores it locally.
        loadFavorites(new FavoriteListCallback());
    }

    public static void parseFavoriteList(ResponseModel responseModel) throws JSONException {
        // The local store is emptied before parsing and before any success check, so after the
        // callback saves the list the table holds only this response's items.
        clearLocalFavorites();
        ArrayList<ProductInfo> list = new ArrayList<ProductInfo>();
        JSONArray data = responseModel.getDataArray();
        if (data != null) {
            int length = data.length();
            JSONObject item;
            for (int i = 0; i < length; i++) {
                // An element that is not a JSON object makes the cast throw and ends the parse.
                item = (JSONObject) data.get(i);

                String goodsId = item.optString("id");
                String title = item.optString("title");
                String price = item.optString("price");
                String imgUrl = item.optString("pic_url");
                imgUrl = ImageUrlUtils.toUrl240(imgUrl);
                // volume is read as an int (0 if missing) and formatted by
                // StringUtils.formatNumber.
                String volume = StringUtils.formatNumber(item.optInt("volume"));
                item.optString("volume");

                // 商品详细信息的wap页面url
                String wapDetailUrl = item.optString("wap_detail_url");
                String favCreateTime = item.optString("fav_create_time");

                // A missing fav_create_time is made from the current timestamp minus i*1000, so
                // with timestamp T the items at positions 0, 1 and 2 get T, T-1000 and T-2000,
                // keeping list order with distinct values.
                if (StringUtils.isEmpty(favCreateTime)) {
                    favCreateTime = (TimeUtils.getTimestamp(new Date()) - i * 1000) + "";
                }

                String cId = item.optString("cid");
                ProductInfo pItem = new ProductInfo();

                pItem.setId(goodsId);
                pItem.setTitle(title);
                pItem.setVolume(volume);
                pItem.setPicUrl(imgUrl);
                pItem.setWapDetailUrl(wapDetailUrl);
                pItem.setCid(cId);
                pItem.setPrice(price);
                pItem.setFavCreateTime(favCreateTime);
                list.add(pItem);
            }
        }
        // An empty list is still set when the data array is null, so the response object is never
        // null after this call.
        responseModel.setResponseObject(list);
    }

    private static void clearLocalFavorites() {
        ProductDao favoriteDao = new ProductDao(XjbApplication.getInstance());
        favoriteDao.deleteAllProducts();
    }

}
