/*
 * Turns JSON payloads held in a ResponseModel into lists of mall model objects, and stores each
 * result back through setResponseObject so the caller reads the parsed list from the same model it
 * passed in. parsePortal is the main path. It walks the portal's data array, adds a title module
 * and divider entries around each element, and dispatches each element_list by its numeric type to
 * a private parser that fills a MallHomeModuleInfo. Most of those parsers stamp every item with
 * tracking fields built from the account's sex type, the module's 1-based position, a module name
 * and item positions. Image URLs are resized through ImageUrlUtils at a size picked per module,
 * and some layout sizes are scaled against the screen width from AppSettings. The other public
 * methods parse promotion params, bottom goods, guide lists and topic pages on their own, without
 * parsePortal.
 */
package com.belranix.shengsheng.cod.parse;

import android.graphics.Color;

import cn.evterix.lib.utils.ImageUrlUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.cod.model.MallCustomModelInfo;
import com.belranix.shengsheng.cod.model.MallHomeArticleInfo;
import com.belranix.shengsheng.cod.model.MallHomeGalleryInfo;
import com.belranix.shengsheng.cod.model.MallHomeModuleInfo;
import com.belranix.shengsheng.cod.model.MallPortalBannerInfo;
import com.belranix.shengsheng.cod.model.MallPortalBeautyGuideInfo;
import com.belranix.shengsheng.cod.model.MallPortalComponentInfo;
import com.belranix.shengsheng.cod.model.MallPortalDragInfo;
import com.belranix.shengsheng.cod.model.MallPortalEntrancesInfo;
import com.belranix.shengsheng.cod.model.MallPortalHotGoodsInfo;
import com.belranix.shengsheng.cod.model.MallPortalNoticeInfo;
import com.belranix.shengsheng.cod.model.MallPortalPromotionInfo;
import com.belranix.shengsheng.cod.model.MallPortalTitleInfo;
import com.belranix.shengsheng.cod.model.TopicDetailInfo;
import com.belranix.shengsheng.cod.model.TopicInfo;
import com.belranix.shengsheng.forum.model.MallHomeBottomInfo;
import com.belranix.shengsheng.http.ResponseModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no fields, so calls share no state. parsePortal, parseModuleList,
 * parseCustomModule and parseCustomSubItem are instance methods and every other method is static,
 * so portal parsing, including the type 14 free-layout path, needs an instance.
 */
public class PortalDataParser {

    /**
     * 促销参数解析
     *
     * @param responseModel
     */
    public static void parsePromotionParams(ResponseModel responseModel) throws JSONException {
        // Unlike the other list parsers here, a null data array leaves the response object unset
        // instead of storing an empty list.
        JSONArray jsonArray = responseModel.getDataArray();
        if (jsonArray != null) {
            List<MallPortalPromotionInfo.PromotionParam> promotionParamList = new ArrayList<MallPortalPromotionInfo.PromotionParam>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // get followed by a cast means an entry that is not a JSON object throws
                // ClassCastException and ends the parse.
                JSONObject itemObj = (JSONObject) jsonArray.get(i);
                MallPortalPromotionInfo.PromotionParam promotionParam = new MallPortalPromotionInfo.PromotionParam();
                promotionParam.setId(itemObj.optString("id"));
                promotionParam.setPicUrl(ImageUrlUtils.toUrl480(itemObj.optString("pic_url")));
                promotionParam.setTips(itemObj.optString("tips"));
                // Missing keys fall back to optInt's 0 and optLong's 0L. Start and end times are
                // stored as given, with no scaling, unlike create_time in parseTopicDetail.
                promotionParam.setGoing_status(itemObj.optInt("is_going"));
                promotionParam.setStartTime(itemObj.optLong("start_time"));
                promotionParam.setEndTime(itemObj.optLong("end_time"));

                promotionParamList.add(promotionParam);
            }

            responseModel.setResponseObject(promotionParamList);
        }
    }

    /**
     * 首页底部商品解析
     *
     * @param responseModel
     */
    public static void parseHomeBottom(ResponseModel responseModel) throws JSONException {
        JSONArray jsonArray = responseModel.getDataArray();
        // An empty list is always stored, even when the data array is null or empty, so callers
        // never get a missing result from this method.
        List<MallHomeBottomInfo> list = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObj = jsonArray.optJSONObject(i);
                MallHomeBottomInfo mallHomeArticleInfo = new MallHomeBottomInfo();
                mallHomeArticleInfo.setType(itemObj.optInt("type"));
                mallHomeArticleInfo.setRelaction(itemObj.optString("relaction"));
                mallHomeArticleInfo.setGoods_id(itemObj.optInt("goods_id"));
                mallHomeArticleInfo.setWidth(itemObj.optDouble("width"));
                mallHomeArticleInfo.setHeight(itemObj.optDouble("height"));
                mallHomeArticleInfo.setPic_url(ImageUrlUtils.toUrl480(itemObj.optString("pic_url")));
                mallHomeArticleInfo.setProduct_name(itemObj.optString("product_name"));
                mallHomeArticleInfo.setPrice(itemObj.optString("price"));
                mallHomeArticleInfo.setOrg_price(itemObj.optString("org_price"));
                // Positions are 1-based, so the first goods item gets pos 1 and the fifth gets pos
                // 5.
                mallHomeArticleInfo.setPos(i + 1);
                list.add(mallHomeArticleInfo);
            }
        }
        responseModel.setResponseObject(list);
    }

    /**
     * 导购列表解析
     *
     * @param responseModel
     */
    public static void parseBeautyGuideList(ResponseModel responseModel) throws JSONException {
        List<MallHomeModuleInfo> list = new ArrayList<>();
        JSONArray jsonArray = responseModel.getDataArray();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObj = jsonArray.optJSONObject(i);
                // Each guide is wrapped in its own module of view type 13, one module per item.
                // parseBeautyGuides instead packs pairs of guides into a single module.
                MallHomeModuleInfo moduleInfo = new MallHomeModuleInfo(13);
                MallPortalBeautyGuideInfo guideInfo = new MallPortalBeautyGuideInfo();
                guideInfo.setId(itemObj.optString("id"));
                // The avatar is read from the "avator" key, whereas parseBeautyItem reads
                // "avatar", and it is stored here without ImageUrlUtils resizing.
                guideInfo.setAvatar(itemObj.optString("avator"));
                guideInfo.setNickname(itemObj.optString("nickname"));
                guideInfo.setReviewCount(itemObj.optString("review_count"));
                guideInfo.setTitle(itemObj.optString("title"));
                guideInfo.setWidth(itemObj.optDouble("width"));
                guideInfo.setHight(itemObj.optDouble("height"));
                guideInfo.setPicUrl(ImageUrlUtils.toUrl480(itemObj.optString("pic_url")));
                guideInfo.setRelaction(itemObj.optString("relaction"));
                // pos is 1-based, in the order of the data array.
                guideInfo.setPos(i + 1);
                moduleInfo.setBeautyGuideInfo(guideInfo);
                list.add(moduleInfo);
            }
        }
        responseModel.setResponseObject(list);
    }


    /**
     * 解析模块列表
     *
     * @param jsonArray
     * @param moduleInfoList
     */
    private void parseModuleList(JSONArray jsonArray, List<MallHomeModuleInfo> moduleInfoList, int pos) {
        // Each free-layout entry becomes its own module of view type 14, appended straight to the
        // shared list. One portal element can therefore add several modules, and all of them carry
        // the same pos.
        if (null != jsonArray && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                MallHomeModuleInfo customModuleInfo = new MallHomeModuleInfo(14);
                parseCustomModule(obj, customModuleInfo, pos);
                moduleInfoList.add(customModuleInfo);
            }
        }
    }

    /**
     * 高级自由模块解析
     *
     * @param objElement
     * @param moduleInfo
     */
    private void parseCustomModule(JSONObject objElement, MallHomeModuleInfo moduleInfo, int pos) {
        MallCustomModelInfo customModelInfo = new MallCustomModelInfo();

        // Scale factor from design width to screen width. For example, a screen width of 1080 and
        // a width of 750 give 1.44. The same factor is passed down to every nested sub-element.
        double divide = AppSettings.getInstance().getScreenWidth() / objElement.optDouble("width");
        // Because the design width is multiplied by screen width over itself, the display width
        // comes out at about the screen width, truncated to int. With the numbers above, width 750
        // gives 1080 and height 300 gives 432.
        int displayWidth = (int) (objElement.optInt("width") * divide);
        int displayHeight = (int) (objElement.optInt("height") * divide);
        customModelInfo.setDisplayWidth(displayWidth);
        customModelInfo.setDisplayHeight(displayHeight);

        // Builds the view-type key from the layout type and the top-level size. Layout "2" at
        // 750x300 starts as "2_750_300". Each sub-element then appends its own width_height
        // depth-first with no separator, so two 375x300 children give "2_750_300375_300375_300".
        // Two modules get equal keys only when the layout type and every element size match.
        StringBuffer styleStr = new StringBuffer();
        styleStr.append(objElement.optString("layout_type") + "_");
        styleStr.append(objElement.optInt("width") + "_" + objElement.optInt("height"));

        // The top-level picture always uses the 720 size, whatever its width.
        customModelInfo.setPic_url(ImageUrlUtils.toUrl720(objElement.optString("pic_url")));
        customModelInfo.setRelaction(objElement.optString("relaction"));
        customModelInfo.setSplit(objElement.optInt("split"));
        customModelInfo.setTitle(objElement.optString("title"));
        customModelInfo.setSubtitle(objElement.optString("subtitle"));
        customModelInfo.setTrack_code(objElement.optString("track_code"));

        JSONArray subElArray = objElement.optJSONArray("subelement_list");
        // Children are read only when split is non-zero and the list is non-empty. Otherwise the
        // list stays unset and the key holds only the top-level size.
        if (objElement.optInt("split") != 0 && subElArray != null && subElArray.length() > 0) {
            List<MallCustomModelInfo> elList = new ArrayList<MallCustomModelInfo>();
            for (int i = 0; i < subElArray.length(); i++) {
                // The parent's divide is passed in, so children scale by the top-level factor
                // rather than by their own width.
                MallCustomModelInfo item = parseCustomSubItem(subElArray.optJSONObject(i), divide, styleStr, pos);
                elList.add(item);
            }
            customModelInfo.setList(elList);
        }

        // The key is set only after the recursion, so it includes the sizes of all descendants.
        customModelInfo.setComponentInfoViewType(styleStr.toString());
        moduleInfo.setMallCustomModelInfo(customModelInfo);
    }

    /**
     * 高级自由布局子元素解析
     *
     * @param objElement
     * @param divide
     * @return
     */
    private MallCustomModelInfo parseCustomSubItem(JSONObject objElement, double divide, StringBuffer styleStr, int pos) {
        String sex_type;
        // The sex type is read again for each sub-element: "1" gives 男, and any other value,
        // including null, gives 女.
        if ("1".equals(AccountPrefs.getInstance().getSexType())) {
            sex_type="男";
        } else {
            sex_type="女";
        }
        MallCustomModelInfo customModelInfo = new MallCustomModelInfo();

        int width = objElement.optInt("width");
        // The factor comes from the top-level element. A child 375 wide with divide 1.44 gets a
        // display width of 540.
        int displayWidth = (int) (width * divide);
        int displayHeight = (int) (objElement.optInt("height") * divide);
        customModelInfo.setDisplayWidth(displayWidth);
        customModelInfo.setDisplayHeight(displayHeight);

        // This appends to the one buffer shared by the whole tree, so the order of appends is the
        // depth-first visiting order.
        styleStr.append(objElement.optInt("width") + "_" + objElement.optInt("height"));
        // The image size is picked from the raw design width, not the display width: 640 and up
        // gives 720, 321 to 639 gives 480, and 320 or less gives 360. For example, a child 375
        // wide gets the 480 size.
        if (width >= 640) {
            customModelInfo.setPic_url(ImageUrlUtils.toUrl720(objElement.optString("pic_url")));
        } else if (width > 320) {
            customModelInfo.setPic_url(ImageUrlUtils.toUrl480(objElement.optString("pic_url")));
        } else {
            customModelInfo.setPic_url(ImageUrlUtils.toUrl360(objElement.optString("pic_url")));
        }

        customModelInfo.setRelaction(objElement.optString("relaction"));
        customModelInfo.setTitle_font(objElement.optInt("title_font"));
        customModelInfo.setSubtitle_font(objElement.optInt("subtitle_font"));
        customModelInfo.setSplit(objElement.optInt("split"));
        customModelInfo.setTitle(objElement.optString("title"));
        customModelInfo.setSubtitle(objElement.optString("subtitle"));
        customModelInfo.setTrack_code(objElement.optString("track_code"));
        customModelInfo.setSex_type(sex_type);
        // Component and item positions are fixed at 1 for every sub-element at any depth, so all
        // elements of one free-layout module carry the same tracking positions.
        customModelInfo.setPos_module(pos);
        customModelInfo.setModule_type("高级自由模块");
        customModelInfo.setPos_component(1);
        customModelInfo.setPos_component_item(1);
        // The combined parameter uses "自由模块", while module_type is "高级自由模块". For sex type "1" and
        // pos 4 this gives "男-4-自由模块-1-1".
        customModelInfo.setParam_combine(sex_type + "-" + pos + "-" + "自由模块-1-1");

        JSONArray subElArray = objElement.optJSONArray("subelement_list");
        // Same split-and-non-empty rule as the top level. Nesting depth follows the JSON with no
        // limit in this code.
        if (objElement.optInt("split") != 0 && subElArray != null && subElArray.length() > 0) {
            List<MallCustomModelInfo> elList = new ArrayList<MallCustomModelInfo>();
            for (int i = 0; i < subElArray.length(); i++) {
                MallCustomModelInfo item = parseCustomSubItem(subElArray.optJSONObject(i), divide, styleStr, pos);
                elList.add(item);
            }
            customModelInfo.setList(elList);
        }

        return customModelInfo;
    }

    /**
     * 自由组件模块解析
     *
     * @param jsonArray
     */
    private static void parseFreeComponents(JSONArray jsonArray, List<MallHomeModuleInfo> moduleInfoList, int pos) throws JSONException {

        // A null array adds nothing to the list.
        if (null != jsonArray) {
            String sex_type;
            if ("1".equals(AccountPrefs.getInstance().getSexType())) {
                sex_type="男";
            } else {
                sex_type="女";
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                // One module of view type 7 is created per component. It is added even when
                // subelement_list is missing, in which case it carries no component info.
                MallHomeModuleInfo moduleInfo = new MallHomeModuleInfo(7);
                JSONObject obj = jsonArray.optJSONObject(i);

                MallPortalComponentInfo mallPortalComponentInfo = new MallPortalComponentInfo();
                mallPortalComponentInfo.setHeight(obj.optInt("height"));
                mallPortalComponentInfo.setWidth(obj.optInt("width"));
                mallPortalComponentInfo.setMarginwidth(obj.optDouble("margin_width"));
                mallPortalComponentInfo.setWidth_scale_total(obj.optInt("width_scale_total"));

                //组件实际高度（按屏幕宽度等比缩放）
                int componentRealHeight = (int) (AppSettings.getInstance().getScreenWidth() * ((double) mallPortalComponentInfo.getHeight() / mallPortalComponentInfo.getWidth()));
                mallPortalComponentInfo.setComponentRealHeight(componentRealHeight);
                mallPortalComponentInfo.setLayout_type(obj.optInt("layout_type"));

                JSONArray subElArray = obj.optJSONArray("subelement_list");

                // The key starts with the real height and margin joined by "-". Each item then
                // appends its width scale followed by "_", so components with the same height,
                // margin and scale sequence share a key.
                StringBuffer styleStr = new StringBuffer();
                styleStr.append(mallPortalComponentInfo.getComponentRealHeight() + "-");
                styleStr.append(mallPortalComponentInfo.getMarginwidth() + "-");

                if (subElArray != null) {
                    ArrayList<MallPortalComponentInfo.MallPortalComponentItem> itemList = new ArrayList<>();

                    int len = subElArray.length();
                    for (int j = 0; j < len; j++) {
                        // getJSONObject throws JSONException for an entry that is not an object.
                        // The exception propagates out of parsePortal to its caller.
                        JSONObject componentItem = subElArray.getJSONObject(j);
                        MallPortalComponentInfo.MallPortalComponentItem item = new MallPortalComponentInfo.MallPortalComponentItem();

                        // An empty title or subtitle is normalised to "".
                        item.setTitle(StringUtils.isEmpty(componentItem.optString("title")) ? "" : componentItem.optString("title"));
                        item.setSubtitle(StringUtils.isEmpty(componentItem.optString("subtitle")) ? "" : componentItem.optString("subtitle"));
                        item.setRelaction(componentItem.optString("relaction"));
                        item.setWidthScale((float) componentItem.optDouble("width_scale"));

                        String picUrl = "";
                        // The image size depends on how many items share the component: 1 item
                        // gives 720, 2 give 480, and 3 or more give 360.
                        switch (len) {
                            case 1:
                                picUrl = ImageUrlUtils.toUrl720(componentItem.optString("pic_url"));
                                break;
                            case 2:
                                picUrl = ImageUrlUtils.toUrl480(componentItem.optString("pic_url"));
                                break;
                            case 3:
                                picUrl = ImageUrlUtils.toUrl360(componentItem.optString("pic_url"));
                                break;
                            default:
                                picUrl = ImageUrlUtils.toUrl360(componentItem.optString("pic_url"));
                                break;
                        }
                        item.setPicUrl(picUrl);
                        styleStr.append(item.getWidthScale() + "_");

                        item.setTrack_code(componentItem.optString("track_code"));
                        //埋点用 begin
                        item.setSex_type(sex_type);
                        item.setPos_module(pos);
                        item.setModule_type("自由模块");
                        // Component and item positions are both 1-based. For pos 5, the second
                        // component and its third item, with a sex type other than "1", the
                        // combined parameter is "女-5-自由模块-2-3".
                        item.setPos_component(i + 1);
                        item.setPos_component_item(j + 1);
                        item.setParam_combine(sex_type + "-" + pos + "-" + "自由模块-" + (i+1) + "-" + (j+1));
                        //end
                        itemList.add(item);
                    }

                    // The key, items and component info are attached only when subelement_list is
                    // present.
                    mallPortalComponentInfo.setComponentInfoViewType(styleStr.toString());
                    mallPortalComponentInfo.setItemList(itemList);
                    moduleInfo.setComponentInfo(mallPortalComponentInfo);
                }

                moduleInfoList.add(moduleInfo);
            }
        }
    }

    /**
     * Expects hex digits without the leading "#", such as "ff6600", and adds the "#" itself. An
     * empty value returns white. A value Color.parseColor rejects throws IllegalArgumentException,
     * which is caught here: the stack trace is printed and white is returned.
     */
    private static int parseColor(String color) {
        int ret = Color.WHITE;
        try {
            if (!StringUtils.isEmpty(color)) {
                ret = Color.parseColor("#" + color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 装饰条
     *
     * @param jsonObject
     * @param moduleInfoList
     */
    public static void addDivider(JSONObject jsonObject, List<MallHomeModuleInfo> moduleInfoList) {
        // Reads the "margin_buttom" key as spelled. A missing key gives 0. A value of 1 adds a
        // view type 10 entry, 2 or more adds a view type 11 entry, and in both cases the value is
        // stored as the divider. Zero or a negative value adds nothing.
        int margin = jsonObject.optInt("margin_buttom");
        if (margin > 0) {
            if (margin == 1) {
                MallHomeModuleInfo divide = new MallHomeModuleInfo(10);
                divide.setDivider(margin);
                moduleInfoList.add(divide);
            } else if (margin > 1) {
                MallHomeModuleInfo divide = new MallHomeModuleInfo(11);
                divide.setDivider(margin);
                moduleInfoList.add(divide);
            }
        }
    }

    public void parsePortal(ResponseModel responseModel) throws JSONException {

        // Built in data-array order. Each content module's pos is i + 1, counted over the raw
        // array, so a skipped null entry still uses up a position.
        JSONArray jsonArray = responseModel.getDataArray();

        List<MallHomeModuleInfo> moduleInfoList = new ArrayList<>();
        String sex_type;
        if ("1".equals(AccountPrefs.getInstance().getSexType())) {
            sex_type="男";
        } else {
            sex_type="女";
        }
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject elementObject = jsonArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped, but the index still advances,
                // which leaves a gap in module positions.
                if (elementObject != null) {
                    //title_bar
                    JSONObject titleBarJsonObject = elementObject.optJSONObject("title_bar");
                    // When present, the title module (view type 9) goes before the element's
                    // content, followed by a divider taken from the title bar's own margin_buttom.
                    if (titleBarJsonObject != null) {
                        //模块大标题
                        MallHomeModuleInfo titleModuleInfo = new MallHomeModuleInfo(9);
                        MallPortalTitleInfo mtiData = new MallPortalTitleInfo();

                        mtiData.setColor(titleBarJsonObject.optString("color"));
                        mtiData.setTitle(titleBarJsonObject.optString("title"));
                        mtiData.setSubtitle(titleBarJsonObject.optString("subtitle"));
                        mtiData.setRelaction_title(titleBarJsonObject.optString("relaction_title"));
                        mtiData.setRelaction(titleBarJsonObject.optString("relaction"));
                        titleModuleInfo.setTitleInfo(mtiData);

                        moduleInfoList.add(titleModuleInfo);
                        addDivider(titleBarJsonObject, moduleInfoList);

                    }

                    //元素
                    JSONArray elementArray = elementObject.optJSONArray("element_list");
                    // With a missing or empty element_list, no content module is added, but the
                    // element's divider below is still added.
                    if (elementArray != null && elementArray.length() > 0) {
                        int type = elementObject.optInt("type");

                        // The module's view type equals the JSON type. Types 7 and 14 never add
                        // this object, since their parsers append their own modules, and unlisted
                        // types drop it.
                        MallHomeModuleInfo moduleInfo = new MallHomeModuleInfo(type);
                        switch (type) {
                            case 1:
                                //快速入口
                                parseEntrances(elementArray, moduleInfo, i + 1);
                                moduleInfoList.add(moduleInfo);
                                break;
                            case 2:
                                //导购组件（女神模块）
                                parseBeautyGuides(elementArray, moduleInfo, i + 1);
                                moduleInfoList.add(moduleInfo);
                                break;
                            case 3:
                                //文章列表
                                parseArticles(elementArray, moduleInfo, i + 1);
                                moduleInfoList.add(moduleInfo);
                                break;
                            case 4:
                                //商品推荐（单商品）
                                parseHotGoods(elementArray, moduleInfo, i + 1);
                                moduleInfoList.add(moduleInfo);
                                break;
                            case 5:
                                //促销入口
                                parsePromotions(elementArray, moduleInfo, i + 1, false);
                                moduleInfoList.add(moduleInfo);
                                break;
                            case 6:
                                //横向滚动模块
                                parseGallery(elementArray, moduleInfo, i + 1);
                                moduleInfoList.add(moduleInfo);
                                break;
                            case 7:
                                //自由组件模块
                                parseFreeComponents(elementArray, moduleInfoList, i + 1);
                                break;
                            case 8:
                                //广告滚动模块
                                parseNotices(elementArray, moduleInfo, i + 1);
                                moduleInfoList.add(moduleInfo);
                                break;
                            case 14:
                                //高级自由模块（多个）
                                parseModuleList(elementArray, moduleInfoList, i + 1);
                                break;
                            case 15:
                                //限时优惠模块
                                parsePromotions(elementArray, moduleInfo, i + 1, true);
                                moduleInfoList.add(moduleInfo);
                                break;
                            case 16:
                                //动态Banner
                                double width = elementObject.optDouble("width");
                                double height = elementObject.optDouble("height");
                                double divide = AppSettings.getInstance().getScreenWidth() / width;
                                moduleInfo.setDisplayWidth((int) width);
                                moduleInfo.setDisplayHeight((int) (height * divide));
                                parseBanners(elementArray, moduleInfo, i + 1);
                                moduleInfoList.add(moduleInfo);
                                break;
                            case 17:
                                //可拖动商品
                                moduleInfo.setBg_color(parseColor(elementObject.optString("bg_color")));
                                // A non-empty all_relaction adds a "more" entry carrying that
                                // link, which parseDragGoods appends after the goods.
                                if (!StringUtils.isEmpty(elementObject.optString("all_relaction"))) {
                                    MallPortalDragInfo moreInfo = new MallPortalDragInfo();
                                    moreInfo.setIsMore(true);
                                    moreInfo.setRelaction(elementObject.optString("all_relaction"));

                                    parseDragGoods(elementArray, moduleInfo, i + 1, moreInfo);
                                } else {
                                    parseDragGoods(elementArray, moduleInfo, i + 1, null);
                                }
                                moduleInfoList.add(moduleInfo);
                                break;
                            default:
                                break;

                        }
                    }

                    //分割数据
                    addDivider(elementObject, moduleInfoList);
                }

            }
        }

        // Always stores a list, which is empty when the data array is null or empty.
        responseModel.setResponseObject(moduleInfoList);
    }

    /**
     * 快速入口模块解析
     *
     * @param jsonArray
     * @param moduleInfo
     */
    private static void parseEntrances(JSONArray jsonArray, MallHomeModuleInfo moduleInfo, int pos) {
        String sex_type;
        // "1" maps to 男, and any other value maps to 女. parsePortal only calls this with a
        // non-null, non-empty array, which the loop below relies on.
        if ("1".equals(AccountPrefs.getInstance().getSexType())) {
            sex_type="男";
        } else {
            sex_type="女";
        }
        List<MallPortalEntrancesInfo> entranceList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            MallPortalEntrancesInfo entrancesInfo = new MallPortalEntrancesInfo();
            JSONObject obj = jsonArray.optJSONObject(i);

            entrancesInfo.setTitle(obj.optString("title"));
            // Entrance icons use the smallest size, 240.
            entrancesInfo.setPicUrl(ImageUrlUtils.toUrl240(obj.optString("pic_url")));
            entrancesInfo.setRelaction(obj.optString("relaction"));

            entrancesInfo.setSex_type(sex_type);
            entrancesInfo.setPos_module(pos);
            entrancesInfo.setTrack_code(obj.optString("track_code"));
            entrancesInfo.setModule_type("快速入口");
            entrancesInfo.setPos_component(1);
            entrancesInfo.setPos_component_item(i + 1);
            // For sex type "1", pos 2 and the third entrance this gives "男-2-快速入口-1-3".
            entrancesInfo.setParam_combine(sex_type + "-" + pos + "-" + "快速入口-1-" + (i + 1));
            entranceList.add(entrancesInfo);
        }

        moduleInfo.setEntranceList(entranceList);
    }

    /**
     * 广告模块解析
     *
     * @param jsonArray
     * @param moduleInfo
     */
    private static void parseNotices(JSONArray jsonArray, MallHomeModuleInfo moduleInfo, int pos) {
        String sex_type = "";
        if ("1".equals(AccountPrefs.getInstance().getSexType())) {
            sex_type="男";
        } else {
            sex_type="女";
        }
        List<MallPortalNoticeInfo> noticeList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {

            MallPortalNoticeInfo noticeInfo = new MallPortalNoticeInfo();
            JSONObject obj = jsonArray.optJSONObject(i);

            // Notices get content, link, tag and tag colour only; no tracking fields are set on
            // them.
            noticeInfo.setContent(obj.optString("content"));
            noticeInfo.setRelaction(obj.optString("relaction"));
            noticeInfo.setTag(obj.optString("tag"));
            String tagColor = obj.optString("tag_color");
            // Only a six-character value is parsed, with "#" added, so "00aaff" is used while
            // "0af" falls back to the fixed default. A six-character value that is not valid hex
            // makes Color.parseColor throw IllegalArgumentException, which is not caught in this
            // method.
            if (!StringUtils.isEmpty(tagColor) && tagColor.length() == 6) {
                int color_nouse = Color.parseColor("#" + tagColor);
                noticeInfo.setTag_color(Color.parseColor("#" + tagColor));
            } else {
                noticeInfo.setTag_color(Color.parseColor("#fa4646"));
            }

            noticeList.add(noticeInfo);
        }

        moduleInfo.setNoticeList(noticeList);
    }

    /**
     * 导购组件模块解析（女神模块）
     *
     * @param jsonArray
     * @param moduleInfo
     */
    private static void parseBeautyGuides(JSONArray jsonArray, MallHomeModuleInfo moduleInfo, int pos) {
        String sex_type;
        if ("1".equals(AccountPrefs.getInstance().getSexType())) {
            sex_type="男";
        } else {
            sex_type="女";
        }
        // The array holds only whole pairs. With 5 items it has 4 slots and the loop runs twice,
        // so the fifth item is never read. With 1 item the array is empty.
        MallPortalBeautyGuideInfo[] itemList = new MallPortalBeautyGuideInfo[(jsonArray.length() / 2) * 2];
        for (int i = 0; i < (jsonArray.length() / 2); i++) {

            // In every pair the first guide gets item position 1 and the second gets 2, with
            // component always 1, so all pairs carry the same positions.
            MallPortalBeautyGuideInfo mallPortalBeautyGuideInfo1 = parseBeautyItem(jsonArray.optJSONObject(i * 2));
            mallPortalBeautyGuideInfo1.setSex_type(sex_type);
            mallPortalBeautyGuideInfo1.setPos_module(pos);
            mallPortalBeautyGuideInfo1.setModule_type("女神模块");
            mallPortalBeautyGuideInfo1.setPos_component(1);
            mallPortalBeautyGuideInfo1.setPos_component_item(1);
            mallPortalBeautyGuideInfo1.setParam_combine(sex_type + "-" + pos + "-" + "女神模块-1-1");
            MallPortalBeautyGuideInfo mallPortalBeautyGuideInfo2 = parseBeautyItem(jsonArray.optJSONObject(i * 2 + 1));
            mallPortalBeautyGuideInfo2.setSex_type(sex_type);
            mallPortalBeautyGuideInfo2.setPos_module(pos);
            mallPortalBeautyGuideInfo2.setModule_type("女神模块");
            mallPortalBeautyGuideInfo2.setPos_component(1);
            mallPortalBeautyGuideInfo2.setPos_component_item(2);
            mallPortalBeautyGuideInfo2.setParam_combine(sex_type + "-" + pos + "-" + "女神模块-1-2");
            itemList[i * 2] = mallPortalBeautyGuideInfo1;
            itemList[i * 2 + 1] = mallPortalBeautyGuideInfo2;
        }
        // The guide array is set only when at least one pair exists. Otherwise the module keeps
        // whatever default it has.
        if (itemList.length > 0) {
            moduleInfo.setBeautyGuideInfos(itemList);
        }
    }

    /**
     * 文章模块解析
     *
     * @param jsonArray
     * @param moduleInfo
     */
    private static void parseArticles(JSONArray jsonArray, MallHomeModuleInfo moduleInfo, int pos) {
        List<MallHomeArticleInfo> homeArticleInfoList = new ArrayList<>();
        String sex_type;
        if ("1".equals(AccountPrefs.getInstance().getSexType())) {
            sex_type="男";
        } else {
            sex_type="女";
        }
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject obj = jsonArray.optJSONObject(i);

            MallHomeArticleInfo mallHomeArticleInfo = new MallHomeArticleInfo();
            mallHomeArticleInfo.setId(obj.optString("id"));
            // Avatars use the 120 size and cover pictures the 360 size.
            mallHomeArticleInfo.setAvatar(ImageUrlUtils.toUrl120(obj.optString("avatar")));
            mallHomeArticleInfo.setNickname(obj.optString("nickname"));
            mallHomeArticleInfo.setReviewCount(obj.optString("review_count"));
            mallHomeArticleInfo.setTitle(obj.optString("title"));
            mallHomeArticleInfo.setPicUrl(ImageUrlUtils.toUrl360(obj.optString("pic_url")));
            mallHomeArticleInfo.setRelaction(obj.optString("relaction"));
            mallHomeArticleInfo.setTrack_code(obj.optString("track_code"));

            mallHomeArticleInfo.setSex_type(sex_type);
            mallHomeArticleInfo.setPos_module(pos);
            mallHomeArticleInfo.setModule_type("文章模块");
            mallHomeArticleInfo.setPos_component(1);
            mallHomeArticleInfo.setPos_component_item(i + 1);
            // For pos 3 and the second article with sex type "1", the combined parameter is
            // "男-3-文章模块-1-2".
            mallHomeArticleInfo.setParam_combine(sex_type + "-" + pos + "-" + "文章模块-1-" + (i + 1));
            homeArticleInfoList.add(mallHomeArticleInfo);
        }

        moduleInfo.setArticleList(homeArticleInfoList);
    }

    /**
     * 商品推荐（单商品）
     *
     * @param jsonArray
     * @param moduleInfo
     */
    private static void parseHotGoods(JSONArray jsonArray, MallHomeModuleInfo moduleInfo, int pos) throws JSONException {
        String sex_type;
        if ("1".equals(AccountPrefs.getInstance().getSexType())) {
            sex_type="男";
        } else {
            sex_type="女";
        }
        // parsePortal never passes null, so this check only matters for other callers.
        if (null != jsonArray) {
            ArrayList<MallPortalHotGoodsInfo> goodsInfoList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws JSONException when an entry is not an object. The exception
                // propagates to the caller.
                JSONObject objItem = jsonArray.getJSONObject(i);
                MallPortalHotGoodsInfo hotGoodsInfo = new MallPortalHotGoodsInfo();

                hotGoodsInfo.setId(objItem.optString("id"));
                hotGoodsInfo.setTitle(StringUtils.isEmpty(objItem.optString("title")) ? "" : objItem.optString("title"));
                hotGoodsInfo.setPicUrl(ImageUrlUtils.toUrl480(objItem.optString("pic_url")));
                hotGoodsInfo.setRelaction(objItem.optString("relaction"));
                // The price is prefixed with ¥. A missing price gives optString's "", so the
                // stored price is "¥" alone.
                hotGoodsInfo.setPrice("¥" + objItem.optString("price"));
                hotGoodsInfo.setTrack_code(objItem.optString("track_code"));
                hotGoodsInfo.setSex_type(sex_type);
                hotGoodsInfo.setPos_module(pos);
                hotGoodsInfo.setModule_type("单品模块");
                hotGoodsInfo.setPos_component(1);
                hotGoodsInfo.setPos_component_item(i + 1);
                hotGoodsInfo.setParam_combine(sex_type + "-" + pos + "-" + "单品模块-1-" + (i + 1));
                goodsInfoList.add(hotGoodsInfo);

            }
            moduleInfo.setHotGoodsInfoList(goodsInfoList);
        }
    }

    /**
     * 话题专题首页解析
     *
     * @param responseModel
     */
    public static void parseTopicDetail(ResponseModel responseModel) throws JSONException {
        List<TopicDetailInfo> responseList = new ArrayList<TopicDetailInfo>();
        // When the data object is null, an empty list is stored.
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            // 头部信息
            TopicDetailInfo topicDetailInfo = new TopicDetailInfo(0);
            TopicDetailInfo.HeadInfo headInfo = new TopicDetailInfo.HeadInfo();
            headInfo.setId(jsonObject.optString("id"));
            headInfo.setTitle(jsonObject.optString("title"));
            headInfo.setPic_url(ImageUrlUtils.toUrl720(jsonObject.optString("pic_url")));
            headInfo.setView_count(jsonObject.optString("view_count"));
            headInfo.setDescription(jsonObject.optString("description"));
            // create_time is read as seconds and multiplied by 1000 to get the milliseconds the
            // formatter takes, then formatted as year-month-day. A missing value gives 0, which
            // formats as the epoch day in the device's time zone.
            String create_time = TimeUtils.formatTime(jsonObject.optLong("create_time") * 1000L, new SimpleDateFormat("yyyy-MM-dd"));
            headInfo.setCreate_time(create_time);
            topicDetailInfo.setHeadInfo(headInfo);
            responseList.add(topicDetailInfo);

            JSONArray goodsArray = jsonObject.optJSONArray("goods_list");
            if (goodsArray != null && goodsArray.length() > 0) {
                for (int i = 0; i < goodsArray.length(); i++) {
                    // 商品详情
                    TopicDetailInfo topicDetailInfo2 = new TopicDetailInfo(1);
                    TopicDetailInfo.DetailInfo detailInfo = new TopicDetailInfo.DetailInfo();
                    JSONObject itemObj = goodsArray.optJSONObject(i);
                    detailInfo.setId(itemObj.optString("id"));
                    detailInfo.setGood_id(itemObj.optString("good_id"));
                    detailInfo.setGood_price(itemObj.optString("good_price"));
                    detailInfo.setDescription(itemObj.optString("description"));
                    detailInfo.setRelaction(itemObj.optString("relaction"));
                    List<String> picList = new ArrayList<>();
                    JSONArray picArray = itemObj.optJSONArray("pic_list");
                    if (picArray != null && picArray.length() > 0) {
                        for (int j = 0; j < picArray.length(); j++) {
                            // Each picture uses the 720 size. A missing or empty pic_list leaves
                            // an empty list rather than null.
                            picList.add(ImageUrlUtils.toUrl720(picArray.optString(j)));
                        }
                    }

                    // Only the last goods item has its separator line turned off. The others keep
                    // the model's default.
                    if (i == goodsArray.length() - 1) {
                        detailInfo.setShowLine(false);
                    }

                    detailInfo.setPic_list(picList);
                    topicDetailInfo2.setDetailInfo(detailInfo);
                    responseList.add(topicDetailInfo2);
                }
            }
        }

        responseModel.setResponseObject(responseList);
    }

    /**
     * 滚动模块解析
     *
     * @param jsonArray
     * @param moduleInfo
     */
    private static void parseBanners(JSONArray jsonArray, MallHomeModuleInfo moduleInfo, int pos) {
        String sex_type;
        if ("1".equals(AccountPrefs.getInstance().getSexType())) {
            sex_type="男";
        } else {
            sex_type="女";
        }
        // A null or empty array returns without setting a banner list. The sex type is still read
        // before this check.
        if (jsonArray == null || jsonArray.length() == 0)
            return;
        List<MallPortalBannerInfo> bannerList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            MallPortalBannerInfo bannerInfo = new MallPortalBannerInfo();
            JSONObject obj = jsonArray.optJSONObject(i);

            // Banners always use the 720 size.
            bannerInfo.setPic_url(ImageUrlUtils.toUrl720(obj.optString("pic_url")));
            bannerInfo.setRelaction(obj.optString("relaction"));
            bannerInfo.setTrack_code(obj.optString("track_code"));
            bannerInfo.setSex_type(sex_type);
            bannerInfo.setPos_module(pos);
            bannerInfo.setModule_type("动态Banner");
            bannerInfo.setPos_component(1);
            bannerInfo.setPos_component_item(i + 1);
            bannerInfo.setParam_combine(sex_type + "-" + pos + "-" + "动态Banner-1-" + (i + 1));
            bannerList.add(bannerInfo);
        }
        moduleInfo.setBannerList(bannerList);
    }

    /**
     * 优惠入口
     *
     * @param jsonArray
     * @param moduleInfo
     */

    private static void parsePromotions(JSONArray jsonArray, MallHomeModuleInfo moduleInfo, int pos, boolean isLimit) throws JSONException {

        String sex_type;
        if ("1".equals(AccountPrefs.getInstance().getSexType())) {
            sex_type="男";
        } else {
            sex_type="女";
        }
        List<MallPortalPromotionInfo> promotionInfoList = new ArrayList<>();
        // parsePortal only calls this with a non-null, non-empty array.
        for (int i = 0; i < jsonArray.length(); i++) {
            MallPortalPromotionInfo promotionInfo = new MallPortalPromotionInfo();
            JSONObject obj = jsonArray.optJSONObject(i);
            promotionInfo.setId(obj.optString("id"));
            promotionInfo.setTitle(obj.optString("title"));
            // title_color goes through parseColor, so a missing or invalid colour becomes white.
            promotionInfo.setColor(parseColor(obj.optString("title_color")));
            promotionInfo.setType(obj.optInt("type"));
            promotionInfo.setSubtitle(obj.optString("subtitle"));
            promotionInfo.setPicUrl(ImageUrlUtils.toUrl480(obj.optString("pic_url")));
            promotionInfo.setRelaction(obj.optString("relaction"));
            String moudle_type;
            // The flag changes only the tracking name, both in module_type and in the combined
            // parameter.
            if (isLimit) {
                moudle_type = "限时抢购1+1+2";
            } else {
                moudle_type = "促销入口";
            }
            promotionInfo.setTrack_code(obj.optString("track_code"));
            promotionInfo.setSex_type(sex_type);
            promotionInfo.setPos_module(pos);
            promotionInfo.setModule_type(moudle_type);
            promotionInfo.setPos_component(1);
            promotionInfo.setPos_component_item(i + 1);
            promotionInfo.setParam_combine(sex_type + "-" + pos + "-" + moudle_type + "-1-" + (i + 1));
            // Nested params are parsed the same way as in parsePromotionParams. An entry that is
            // not a JSON object makes the cast throw ClassCastException, and a missing params
            // array leaves the param list unset.
            JSONArray params = obj.optJSONArray("params");
            if (params != null) {
                ArrayList<MallPortalPromotionInfo.PromotionParam> promotionParamList = new ArrayList<MallPortalPromotionInfo.PromotionParam>();
                for (int j = 0; j < params.length(); j++) {
                    JSONObject itemObj = (JSONObject) params.get(j);
                    MallPortalPromotionInfo.PromotionParam promotionParam = new MallPortalPromotionInfo.PromotionParam();
                    promotionParam.setId(itemObj.optString("id"));
                    promotionParam.setPicUrl(ImageUrlUtils.toUrl480(itemObj.optString("pic_url")));
                    promotionParam.setTips(itemObj.optString("tips"));
                    promotionParam.setGoing_status(itemObj.optInt("is_going"));
                    promotionParam.setStartTime(itemObj.optLong("start_time"));
                    promotionParam.setEndTime(itemObj.optLong("end_time"));

                    promotionParamList.add(promotionParam);
                }

                promotionInfo.setPromotionParamList(promotionParamList);
            }

            promotionInfoList.add(promotionInfo);
        }

        moduleInfo.setPromotionInfoList(promotionInfoList);
    }

    private static void parseGallery(JSONArray jsonArray, MallHomeModuleInfo moduleInfo, int pos) throws JSONException {
        // A null array leaves the gallery list unset.
        if (null != jsonArray) {
            String sex_type;
            if ("1".equals(AccountPrefs.getInstance().getSexType())) {
                sex_type="男";
            } else {
                sex_type="女";
            }
            ArrayList<MallHomeGalleryInfo> homeGalleryInfoList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                MallHomeGalleryInfo galleryInfo = new MallHomeGalleryInfo();
                galleryInfo.setTitle(obj.optString("title"));
                galleryInfo.setRelaction(obj.optString("relaction"));
                // Gallery pictures use the 360 size.
                galleryInfo.setPic_url(ImageUrlUtils.toUrl360(obj.optString("pic_url")));
                galleryInfo.setTrack_code(obj.optString("track_code"));
                galleryInfo.setSex_type(sex_type);
                galleryInfo.setPos_module(pos);
                galleryInfo.setModule_type("横向滑动模块");
                galleryInfo.setPos_component(1);
                galleryInfo.setPos_component_item(i + 1);
                galleryInfo.setParam_combine(sex_type + "-" + pos + "-" + "横向滑动模块-1-" + (i + 1));
                homeGalleryInfoList.add(galleryInfo);
            }
            moduleInfo.setGalleryList(homeGalleryInfoList);
        }
    }

    private static void parseDragGoods(JSONArray jsonArray, MallHomeModuleInfo moduleInfo, int pos, MallPortalDragInfo moreInfo) throws JSONException {
        if (null != jsonArray) {
            String sex_type;
            if ("1".equals(AccountPrefs.getInstance().getSexType())) {
                sex_type="男";
            } else {
                sex_type="女";
            }

            ArrayList<MallPortalDragInfo> dragInfoList = new ArrayList<MallPortalDragInfo>();

            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws JSONException for an entry that is not an object.
                JSONObject obj = jsonArray.getJSONObject(i);
                MallPortalDragInfo dragInfo = new MallPortalDragInfo();

                dragInfo.setTitle(obj.optString("title"));

                dragInfo.setId(obj.optString("id"));
                // Regular goods are marked as not "more". The optional more entry is built by
                // parsePortal with the flag set to true.
                dragInfo.setIsMore(false);
                dragInfo.setPic_url(ImageUrlUtils.toUrl360(obj.optString("pic_url")));
                dragInfo.setRelaction(obj.optString("relaction"));
                dragInfo.setPrice(obj.optString("price"));
                dragInfo.setTrack_code(obj.optString("track_code"));
                dragInfo.setSex_type(sex_type);
                dragInfo.setPos_module(pos);
                dragInfo.setModule_type("可拖动商品");
                dragInfo.setPos_component(1);
                dragInfo.setPos_component_item(i + 1);
                dragInfo.setParam_combine(sex_type + "-" + pos + "-" + "可拖动商品-1-" + (i + 1));

                dragInfoList.add(dragInfo);
            }

            // The more entry goes last, after all goods. It has only the flag and link, with no
            // tracking fields or position.
            if (moreInfo != null) {
                dragInfoList.add(moreInfo);
            }

            moduleInfo.setDragList(dragInfoList);
        }
    }

    private static MallPortalBeautyGuideInfo parseBeautyItem(JSONObject jsonObject) {
        // Reads display fields only. Callers set the sex type, positions and combined parameter
        // afterwards. Avatars use the 120 size and pictures the 480 size.
        MallPortalBeautyGuideInfo mallPortalBeautyGuideInfo = new MallPortalBeautyGuideInfo();
        mallPortalBeautyGuideInfo.setId(jsonObject.optString("id"));
        mallPortalBeautyGuideInfo.setAvatar(ImageUrlUtils.toUrl120(jsonObject.optString("avatar")));
        mallPortalBeautyGuideInfo.setNickname(jsonObject.optString("nickname"));
        mallPortalBeautyGuideInfo.setReviewCount(jsonObject.optString("review_count"));
        mallPortalBeautyGuideInfo.setTitle(jsonObject.optString("title"));
        mallPortalBeautyGuideInfo.setTrack_code(jsonObject.optString("track_code"));
        mallPortalBeautyGuideInfo.setPicUrl(ImageUrlUtils.toUrl480(jsonObject.optString("pic_url")));
        mallPortalBeautyGuideInfo.setRelaction(jsonObject.optString("relaction"));
        return mallPortalBeautyGuideInfo;
    }

    /**
     * 首页专题列表解析
     *
     * @param responseModel
     */
    public static void parseTopicList(ResponseModel responseModel) throws JSONException {
        // An empty list is stored when the data array is null or empty.
        List<TopicInfo> responseList = new ArrayList<TopicInfo>();
        JSONArray jsonArray = responseModel.getDataArray();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObj = jsonArray.optJSONObject(i);
                TopicInfo topicInfo = new TopicInfo();
                topicInfo.setId(itemObj.optString("id"));
                topicInfo.setTitle(itemObj.optString("title"));
                topicInfo.setPic_url(ImageUrlUtils.toUrl720(itemObj.optString("pic_url")));
                topicInfo.setRelaction(itemObj.optString("relaction"));
                responseList.add(topicInfo);
            }
        }

        responseModel.setResponseObject(responseList);
    }

    /**
     * 话题专题更多推荐解析
     *
     * @param responseModel
     */
    public static void parseMoreRecommend(ResponseModel responseModel) throws JSONException {
        List<TopicDetailInfo> responseList = new ArrayList<TopicDetailInfo>();
        JSONArray jsonArray = responseModel.getDataArray();
        if (jsonArray != null && jsonArray.length() > 0) {
            // The header entry (type 3) is added first, and only when there is at least one
            // recommendation, so an empty response stores an empty list without a header.
            TopicDetailInfo topicDetailInfo = new TopicDetailInfo(3);
            responseList.add(topicDetailInfo);


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObj = jsonArray.optJSONObject(i);
                // Each recommendation becomes a type 2 entry in array order, with its picture at
                // the 720 size.
                TopicDetailInfo topicDetailInfo2 = new TopicDetailInfo(2);
                TopicDetailInfo.MoreRecommend moreRecommend = new TopicDetailInfo.MoreRecommend();
                moreRecommend.setId(itemObj.optString("id"));
                moreRecommend.setTitle(itemObj.optString("title"));
                moreRecommend.setPic_url(ImageUrlUtils.toUrl720(itemObj.optString("pic_url")));
                moreRecommend.setRelaction(itemObj.optString("relaction"));
                topicDetailInfo2.setMoreRecommend(moreRecommend);
                responseList.add(topicDetailInfo2);
            }
        }

        responseModel.setResponseObject(responseList);
    }
}
