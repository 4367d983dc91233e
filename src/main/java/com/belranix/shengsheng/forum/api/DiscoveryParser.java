/*
 * Turns discovery and magazine JSON responses into model objects and stores each result back on
 * the same ResponseModel through setResponseObject, where callers read it. The list parsers read
 * the response's data array and leave an empty list when that array is absent. The magazine parser
 * reads the data object, splits its content into one cover and a list of items, and scales image
 * sizes to the screen width. Image URLs pass through ImageUrlUtils.toUrl720 before being stored.
 */
package com.belranix.shengsheng.forum.api;

import cn.evterix.lib.utils.ImageUrlUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.forum.model.DiscoveryItemInfo;
import com.belranix.shengsheng.forum.model.DiscoveryTabInfo;
import com.belranix.shengsheng.forum.model.MagazineHomeInfo;
import com.belranix.shengsheng.forum.model.MagazineInfo;
import com.belranix.shengsheng.forum.model.MagazineItemInfo;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.BannerInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryParser {

    /**
     * 加载发现页的顶部TAB
     *
     * @param responseInfo
     * @throws JSONException
     */
    public static void loadDiscoveryTabs(ResponseModel responseInfo) throws JSONException {
        // The list is created up front, so a missing data array still yields an empty, non-null
        // result.
        List<DiscoveryTabInfo> discoveryTabInfoList = new ArrayList<DiscoveryTabInfo>();
        JSONArray tabArray = responseInfo.getDataArray();
        if (tabArray != null) {
            for (int i = 0; i < tabArray.length(); i++) {
                DiscoveryTabInfo tabInfo = new DiscoveryTabInfo();
                // Each element must be a JSON object or the cast throws. Missing string fields
                // become empty strings through optString.
                JSONObject object = (JSONObject) tabArray.opt(i);
                tabInfo.setId(object.optString("id"));
                tabInfo.setTab_name(object.optString("tab_name"));
                tabInfo.setBanner_id(object.optString("banner_id"));
                tabInfo.setShow_banner(object.optString("show_banner"));
                tabInfo.setType(object.optString("type"));
                discoveryTabInfoList.add(tabInfo);
            }
        }
        responseInfo.setResponseObject(discoveryTabInfoList);
    }

    /**
     * 加载瀑布流列表数据
     *
     * @param responseInfo
     * @throws JSONException
     */
    public static void loadDiscoveryItems(ResponseModel responseInfo) throws JSONException {
        List<DiscoveryItemInfo> discoveryItemInfoList = new ArrayList<DiscoveryItemInfo>();
        JSONArray itemArray = responseInfo.getDataArray();
        if (itemArray != null) {
            for (int i = 0; i < itemArray.length(); i++) {
                DiscoveryItemInfo itemInfo = new DiscoveryItemInfo();
                JSONObject object = (JSONObject) itemArray.opt(i);
                itemInfo.setId(object.optString("id"));
                itemInfo.setImg_url(ImageUrlUtils.toUrl720(object.optString("img_url")));
                // The int fields use optInt, which yields 0 when a key is absent or not numeric,
                // while review_num is kept as a string.
                itemInfo.setPv(object.optInt("pv"));
                itemInfo.setReview_num(object.optString("review_num"));
                itemInfo.setTemplate(object.optInt("template"));
                itemInfo.setType(object.optInt("type"));
                itemInfo.setTitle(object.optString("title"));
                itemInfo.setType_tab(object.optString("type_tab"));
                itemInfo.setRelaction(object.optString("relaction"));
                itemInfo.setCid(object.optString("cid"));
                itemInfo.setScores(object.optString("scores"));
                itemInfo.setDescription(object.optString("description"));
                itemInfo.setAccount_id(object.optString("account_id"));
                itemInfo.setWet_point(object.optInt("wet_point"));
                discoveryItemInfoList.add(itemInfo);
            }
        }
        responseInfo.setResponseObject(discoveryItemInfoList);
    }

    /**
     * 解析期刊详情数据
     *
     * @param responseInfo
     * @throws JSONException
     */
    public static void parseMagazineDetail(ResponseModel responseInfo) throws JSONException {
        // The screen width is read once and used as the display width of every image, with each
        // height scaled to keep the image's aspect ratio.
        double width = AppSettings.getInstance().getScreenWidth();
        MagazineInfo magazineInfo = new MagazineInfo();
        JSONObject infoObj = responseInfo.getDataInfo();
        if (infoObj != null) {
            MagazineHomeInfo homeInfo = new MagazineHomeInfo();
            List<MagazineItemInfo> itemList = new ArrayList<MagazineItemInfo>();
            homeInfo.setTitle(infoObj.optString("title"));
            homeInfo.setNickname(infoObj.optString("nickname"));
            // create_time is in seconds and is multiplied by 1000 to get milliseconds before being
            // formatted as day/month, e.g. 1000000 seconds becomes 1000000000 ms.
            homeInfo.setCreate_time(TimeUtils.formatTime(infoObj.optLong("create_time") * 1000l, new SimpleDateFormat("dd/MM")));
            homeInfo.setId(infoObj.optString("id"));
            // The model's review number is taken from the review_count key.
            homeInfo.setReview_num(infoObj.optInt("review_count"));
            homeInfo.setCid(infoObj.optString("cid"));
            JSONArray contentArray = infoObj.optJSONArray("content");
            if (contentArray != null && contentArray.length() > 0) {
                for (int i = 0; i < contentArray.length(); i++) {
                    JSONObject object = contentArray.optJSONObject(i);
                    // type 1 is the cover entry, every other type is a content item
                    if (object.optInt("type") == 1) {
                        // If several type 1 entries appear, the last one overwrites the cover
                        // fields.
                        homeInfo.setImg_url(ImageUrlUtils.toUrl720(object.optString("img_url")));
                        // Height over width times screen width gives the display height, e.g. a
                        // 400-wide, 800-high image on a 1080-wide screen gives scale 2.0 and
                        // height 2160. optDouble yields NaN for a missing key, so the height then
                        // becomes NaN.
                        double scale = object.optDouble("height") / object.optDouble("width");
                        homeInfo.setHeight(scale * width);
                        homeInfo.setWidth(width);
                        homeInfo.setDescription(object.optString("description"));
                        homeInfo.setAccount_id(object.optString("account_id"));
                    } else {
                        MagazineItemInfo itemInfo = new MagazineItemInfo();
                        itemInfo.setImg_url(ImageUrlUtils.toUrl720(object.optString("img_url")));
                        // Items are scaled the same way as the cover.
                        double scale = object.optDouble("height") / object.optDouble("width");
                        itemInfo.setHeight(scale * width);
                        itemInfo.setWidth(width);
                        itemInfo.setDescription(object.optString("description"));
                        JSONArray relactionArray = object.optJSONArray("relaction");
                        // setRelactionUrlList is called only when the array has entries, and each
                        // entry must be an object to supply its url.
                        if (relactionArray != null && relactionArray.length() > 0) {
                            List<String> urlList = new ArrayList<String>();
                            for (int j = 0; j < relactionArray.length(); j++) {
                                JSONObject relactionObj = relactionArray.optJSONObject(j);
                                urlList.add(relactionObj.optString("url"));
                            }
                            itemInfo.setRelactionUrlList(urlList);
                        }
                        itemList.add(itemInfo);
                    }
                }
            }
            // Without a data object, the MagazineInfo is stored with neither home info nor an item
            // list set.
            magazineInfo.setHomeInfo(homeInfo);
            magazineInfo.setList(itemList);
        }
        responseInfo.setResponseObject(magazineInfo);
    }

    /**
     * 解析发现页的图片轮播数据
     *
     * @param responseInfo
     * @throws JSONException
     */
    public static void parseDiscoveryBanners(ResponseModel responseInfo) throws JSONException {
        List<BannerInfo> bannerInfoList = new ArrayList<BannerInfo>();
        JSONArray bannerArray = responseInfo.getDataArray();
        if (bannerArray != null) {
            for (int i = 0; i < bannerArray.length(); i++) {
                BannerInfo bannerInfo = new BannerInfo();
                // get is used here instead of opt, and the cast still requires every element to be
                // a JSON object.
                JSONObject bannerObj = (JSONObject) bannerArray.get(i);
                bannerInfo.setId(bannerObj.optString("id"));
                bannerInfo.setImgUrl(ImageUrlUtils.toUrl720(bannerObj.optString("img_url")));
                bannerInfo.setLinkto(bannerObj.optString("relaction"));
                bannerInfo.setTrack_code(bannerObj.optString("track_code"));
                bannerInfo.setTitle(bannerObj.optString("title"));
                // Positions are 1-based, so the first banner gets pos 1, and every banner carries
                // the same analytics event key.
                bannerInfo.setPos(i + 1);
                bannerInfo.setUmengEventKey("opt_find_banner");
                bannerInfoList.add(bannerInfo);
            }
        }
        responseInfo.setResponseObject(bannerInfoList);
    }
}
