/*
 * Static parsers that read the data object or data array of a ResponseModel, build model objects
 * and hand them back through setResponseObject, where callbacks such as ThirdBindInfoCallback read
 * them with getResponseObject. Several parsers also write what they read into shared stores
 * (AccountPrefs, AppPreferences and the XjbModel singleton), so a parse changes app-wide state as
 * well as the response. Most fields are read with optX getters, so a missing key becomes 0 or an
 * empty string, while getX reads throw JSONException. On a null data object some parsers leave the
 * response object unset, while parseXjbAccountInfo and parseTasks still set an empty result.
 */
package com.belranix.shengsheng.mine.account;

import android.graphics.Color;

import cn.evterix.lib.utils.ImageUrlUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.model.MineItemInfo;
import com.belranix.shengsheng.mine.model.NickNameRateInfo;
import com.belranix.shengsheng.mine.model.PersonalInfo;
import com.belranix.shengsheng.mine.model.TQCoinDetailsInfo;
import com.belranix.shengsheng.mine.model.TQCoinRecommendInfo;
import com.belranix.shengsheng.mine.model.TaskInfo;
import com.belranix.shengsheng.mine.model.ThirdBindInfo;
import com.belranix.shengsheng.mine.model.XjbAccountInfo;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.AppPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineApi {

    /**
     * 解析我的页面金币数量
     *
     * @param response 响应数据模型
     * @throws org.json.JSONException
     */
    public static void parseCoinNum(ResponseModel response) throws JSONException {
        JSONObject object = response.getDataInfo();
        // optInt gives 0 when coin_num is missing or not numeric, and the count is stored as a
        // boxed Integer.
        int coinNum = object.optInt("coin_num");
        response.setResponseObject(coinNum);
    }

    /**
     * 解析我管理的圈子
     *
     * @param response
     * @throws org.json.JSONException
     */
    public static void parseManageInfo(ResponseModel response) throws JSONException {
        JSONObject object = response.getDataInfo();
        XjbAccountInfo info = new XjbAccountInfo();
        info.setManageType(object.optInt("group_type"));

        // Only the category_id of each entry is kept, and the HashSet merges repeats, so two
        // entries with the same id give one member; when group_circle is absent the manage circles
        // are not set at all.
        JSONArray groupArray = object.optJSONArray("group_circle");
        if (groupArray != null) {
            Set<String> circleList = new HashSet<String>();
            for (int i = 0; i < groupArray.length(); i++) {
                // getJSONObject throws JSONException if an entry is not an object, which ends the
                // whole parse.
                JSONObject mObj = groupArray.getJSONObject(i);
                String categroyId = mObj.optString("category_id");
                circleList.add(categroyId);
            }
            info.setManageCircles(circleList);
        }
        response.setResponseObject(info);
    }

    /**
     * 解析个人信息
     *
     * @param response 响应数据模型
     * @throws org.json.JSONException
     */
    public static void parsePersonalInfo(ResponseModel response) throws JSONException {
        JSONObject object = response.getDataInfo();
        if (object != null) {
            // The actor flag below is true only when account_actor is non-empty and not "0": "0"
            // or a missing key gives false, and any other text such as "3" gives true.
            PersonalInfo info = new PersonalInfo();
            // 设置演员身份记录
            AccountPrefs.getInstance().setActor(!"0".equals(object.optString("account_actor")) && StringUtils.isNotEmpty(object.optString("account_actor")));
            info.setNickName(object.optString("nickname"));
            info.setAvatar(ImageUrlUtils.toUrl120(object.optString("avatar")));
            info.setSexType(object.optString("sex_type"));
            info.setAccountId(object.optString("account_id"));
            info.setAge(object.optInt("age"));
            info.setMaritalStatus(object.optString("affectivestatus"));
            info.setAccountLevel(object.optString("account_level"));
            info.setBaseaddr(object.optString("baseaddr"));
            info.setSexual(object.optString("sexual"));
            info.setTouch_card_balance(object.optString("touch_card_balance"));
            info.setTouch_card_relaction(object.optString("touch_card_relaction"));
            // birth is multiplied by 1000 here (700000000 becomes 700000000000), while
            // saveAccountPrefs stores the unscaled value, so the two copies differ by that factor.
            info.setBirthTime(object.optLong("birth") * 1000);
            // Each privacy flag is true only when optString reads exactly "1"; optString also
            // turns a numeric 1 into "1", so either JSON form counts, and a missing key gives
            // false.
            info.setSexTypeIsSecret("1".equals(object.optString("sex_type_is_secret")));
            info.setBirthTimeIsSecret("1".equals(object.optString("age_is_secret")));
            info.setMaritalStatusIsSecret("1".equals(object.optString("affectivestatus_is_secret")));
            info.setBaseaddrIsSecret("1".equals(object.optString("baseaddr_is_secret")));
            info.setSexualIsSecret("1".equals(object.optString("sexual_is_secret")));
            // These three flags use optInt, so only a value that reads as the number 1 gives true.
            info.setIs_safe((object.optInt("is_safe") == 1));
            info.setIs_bind_mobile((object.optInt("is_bind_mobile") == 1));
            info.setIs_check_mobile((object.optInt("is_check_mobile") == 1));
            info.setEmail(object.optString("email"));
            info.setRemain_amount(object.optString("remain_amount"));
            info.setCoupon_count(object.optString("coupon_count"));
            info.setCanUpdateSex("1".equals(object.optString("is_update_sex")));

            // The coin balance goes to the shared XjbModel singleton rather than into
            // PersonalInfo, and the mobile number goes only to AccountPrefs.
            XjbModel.getInstance().setCoinNum(object.optInt("tqcoin"));
            AccountPrefs.getInstance().setMobile(object.optString("mobile"));
            // Persisting is a side effect of each parse, so every personal info response
            // overwrites the stored profile values, with empty strings or 0 for missing keys.
            saveAccountPrefs(object);

            response.setResponseObject(info);
        }
    }

    /**
     * Copies profile fields into AccountPrefs and AppPreferences. Missing keys are written as
     * empty strings or 0 and replace earlier values, and is_black is stored unchanged as the
     * account warning string.
     */
    private static void saveAccountPrefs(JSONObject object) {
        AccountPrefs.getInstance().setSexType(object.optString("sex_type"));
        AppPreferences.setUserInfoAffectiveStatus(object.optString("affectivestatus"));
        AppPreferences.setUserInfoBaseAddr(object.optString("baseaddr"));
        AppPreferences.setUserInfoBirth(object.optLong("birth"));
        AppPreferences.setUserInfoSexual(object.optString("sexual"));
        AccountPrefs.getInstance().setAccountWarning(object.optString("is_black"));
        AccountPrefs.getInstance().setEmail(object.optString("email"));
    }

    /**
     * 解析我的模块
     *
     * @param response 响应数据模型
     * @throws org.json.JSONException
     */
    public static void parseMineItems(ResponseModel response) throws JSONException {
        JSONArray array = response.getDataArray();
        // A null or empty data array leaves the response object unset rather than setting an empty
        // list.
        if (array != null && array.length() > 0) {
            List<MineItemInfo> itemList = new ArrayList<MineItemInfo>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the item list can be shorter
                // than the array.
                if (object == null) {
                    continue;
                }
                MineItemInfo info = new MineItemInfo();
                info.setIcon(object.optString("icon"));
                info.setTitle(object.optString("title"));
                info.setRelaction(object.optString("relaction"));
                itemList.add(info);
            }
            response.setResponseObject(itemList);
        }
    }

    /**
     * 解析帐户信息
     *
     * @param response
     * @throws org.json.JSONException
     */
    public static void parseXjbAccountInfo(ResponseModel response) throws JSONException {
        JSONObject object = response.getDataInfo();
        // info is created before the null check, so a missing data object still yields an empty
        // XjbAccountInfo as the response object.
        XjbAccountInfo info = new XjbAccountInfo();
        if (object != null) {
            AppSettings.getInstance();
            // Like parsePersonalInfo, this overwrites the shared coin count in XjbModel.
            XjbModel.getInstance().setCoinNum(object.optInt("tqcoin"));
            info.setTicketId(object.optString("ticket_id"));
            info.setAccountId(object.optString("account_id"));
            info.setNickname(object.optString("nickname"));
            info.setAvatar(ImageUrlUtils.toUrl120(object.optString("avatar")));
            info.setUserType(object.optString("user_type"));
            // The binding flags are kept as raw ints here, whereas parsePersonalInfo turns the
            // same keys into booleans.
            info.setIs_bind_mobile(object.optInt("is_bind_mobile"));
            info.setIs_check_mobile(object.optInt("is_check_mobile"));
            info.setBind_info(object.optInt("bind_info"));
            info.setOpen_id(object.optString("open_id"));
            info.setUnion_id(object.optString("union_id"));
            info.setManageType(object.optInt("group_type"));
            info.setSexType(object.optString("sex_type"));
            info.setEmail(object.optString("email"));
            info.setAccountActor(object.optString("account_actor"));
            info.setMobile(object.optString("mobile"));
            info.setAccountLevel(object.optString("account_level"));
            info.setMedalName(object.optString("medal_name"));
            info.setAccountMedalUrl(object.optString("account_medal"));

            // The category ids are collected the same way as in parseManageInfo, except that
            // entries are read with optJSONObject.
            JSONArray groupArray = object.optJSONArray("group_circle");
            if (groupArray != null) {
                Set<String> circleList = new HashSet<String>();
                for (int i = 0; i < groupArray.length(); i++) {
                    JSONObject mObj = groupArray.optJSONObject(i);
                    String categroyId = mObj.optString("category_id");
                    circleList.add(categroyId);
                }
                info.setManageCircles(circleList);
            }
        }
        response.setResponseObject(info);
    }

    /**
     * 解析金币明细
     *
     * @param response 响应数据模型
     * @throws org.json.JSONException
     */
    public static void parseTQCoinDetails(ResponseModel response) throws JSONException {
        JSONObject object = response.getDataInfo();
        if (object != null) {
            TQCoinDetailsInfo info = new TQCoinDetailsInfo();
            // An empty or missing coin value is replaced by "0", so the coin field is never empty.
            info.setCoin(StringUtils.isNotEmpty(object.optString("coin")) ? object.optString("coin") : "0");

            ArrayList<TQCoinRecommendInfo> recommendList = new ArrayList<TQCoinRecommendInfo>();
            // getJSONArray throws JSONException when recent is absent or not an array, so this key
            // is required and its absence fails the whole parse.
            JSONArray recommendArray = object.getJSONArray("recent");
            if (recommendArray != null) {
                // Only indexes 0 and 1 become recommendations, through two identical branches; a
                // recent array of 5 entries gives at most 2 items, and the rest are ignored.
                for (int i = 0; i < recommendArray.length(); i++) {
                    if (i == 0) {
                        JSONObject recommendObject = recommendArray.getJSONObject(i);
                        TQCoinRecommendInfo recommendInfo = new TQCoinRecommendInfo();
                        if (recommendObject != null) {
                            recommendInfo.setImgUrl(ImageUrlUtils.toUrl120(recommendObject.optString("img")));
                            recommendInfo.setTitle(recommendObject.optString("title"));
                            recommendInfo.setDescription(recommendObject.optString("description"));
                            recommendInfo.setRelaction(recommendObject.optString("relaction"));
                            recommendInfo.setSubtitleColor(parseColor(recommendObject.optString("subtitle_color")));
                            recommendList.add(recommendInfo);
                        }
                    }
                    if (i == 1) {
                        JSONObject recommendObject = recommendArray.getJSONObject(i);
                        TQCoinRecommendInfo recommendInfo = new TQCoinRecommendInfo();
                        if (recommendObject != null) {
                            recommendInfo.setImgUrl(ImageUrlUtils.toUrl120(recommendObject.optString("img")));
                            recommendInfo.setTitle(recommendObject.optString("title"));
                            recommendInfo.setDescription(recommendObject.optString("description"));
                            recommendInfo.setRelaction(recommendObject.optString("relaction"));
                            recommendInfo.setSubtitleColor(parseColor(recommendObject.optString("subtitle_color")));
                            recommendList.add(recommendInfo);
                        }
                    }
                }
            }
            info.setRecommendList(recommendList);
            response.setResponseObject(info);
        }
    }

    /**
     * Prefixes "#" and lets Color.parseColor decode the rest, so "ff0000" gives opaque red. An
     * empty string, or text parseColor rejects such as "zz0000", leaves Color.WHITE.
     */
    private static int parseColor(String colorStr) {
        int color = Color.WHITE;
        try {
            if (!StringUtils.isEmpty(colorStr)) {
                color = Color.parseColor("#" + colorStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    /**
     * 解析第三方绑定信息
     *
     * @param response 响应数据模型
     * @throws org.json.JSONException
     */
    public static void parseThirdBindInfo(ResponseModel response) throws JSONException {
        JSONObject object = response.getDataInfo();
        if (object != null) {
            // The flags stay raw ints, which ThirdBindInfoCallback compares with 1; a null data
            // object leaves the response object unset.
            ThirdBindInfo info = new ThirdBindInfo();
            info.setIs_set_password(object.optInt("is_set_password"));
            info.setIs_bind_qq(object.optInt("is_bind_qq"));
            info.setIs_bind_wechat(object.optInt("is_bind_wechat"));
            info.setIs_bind_weibo(object.optInt("is_bind_weibo"));
            info.setIs_bind_mobile(object.optInt("is_bind_mobile"));
            info.setIs_check_mobile(object.optInt("is_check_mobile"));
            info.setMobile(object.optString("mobile"));
            info.setEmail(object.optString("email"));
            response.setResponseObject(info);
        }
    }

    /**
     * 解析昵称禁用提示信息
     *
     * @param response
     * @throws org.json.JSONException
     */
    public static void parseNickNameRate(ResponseModel response) throws JSONException {
        JSONObject object = response.getDataInfo();
        if (object != null) {
            NickNameRateInfo info = new NickNameRateInfo();
            // The nickname counts as enabled only when nick_name_enable reads "1"; any other
            // value, or a missing key, gives false.
            info.setNickNameEnable("1".equals(object.optString("nick_name_enable")));
            info.setTitle(object.optString("title"));
            info.setSubtitle(object.optString("sub_title"));
            response.setResponseObject(info);
        }
    }

    /**
     * 解析昵称接口
     *
     * @param response
     * @throws org.json.JSONException
     */
    public static void parseNickname(ResponseModel response) throws JSONException {
        JSONObject object = response.getDataInfo();
        if (object != null) {
            XjbAccountInfo info = new XjbAccountInfo();
            // getString throws JSONException when nickname is missing, so the whole parse fails
            // rather than yielding an empty name.
            info.setNickname(object.getString("nickname"));
            response.setResponseObject(info);
        }
    }

    /**
     * 解析任务列表
     *
     * @param response 响应数据模型
     * @throws org.json.JSONException
     */
    public static void parseTasks(ResponseModel response) throws JSONException {
        // The list and counter exist before the null check, so a null data object still sets an
        // empty list and stores 0 as the redeem count.
        List<TaskInfo> taskInfoList = new ArrayList<TaskInfo>();
        // Counts new and daily tasks together whose complete_status is 0. For example, 4 new tasks
        // with statuses 0, 1, 0, 0 and 2 daily tasks with 1, 0 give 4.
        int reedeemNum = 0;
        JSONObject object = response.getDataInfo();
        if (object != null) {
            //数据:新手任务、日常任务
            JSONArray newArray = object.optJSONArray("new");
            //新手任务长度
            int newCount = newArray != null ? newArray.length() : 0;

            // As used below, the TaskInfo constructor gets 1 for section titles, 2 for task rows
            // and 3 for the entry that carries the overflow list.
            if (newArray != null && newCount > 0) {
                //标题部分
                TaskInfo newTaskTitle = new TaskInfo(1);
                newTaskTitle.setTitle("新手任务");
                taskInfoList.add(newTaskTitle);
                //前三条新手任务
                TaskInfo newTask;
                //更多
                TaskInfo newTaskMore = new TaskInfo(3);
                //点击更多展开的任务
                List<TaskInfo> newTaskInfos = new ArrayList<TaskInfo>();
                // The list is attached before it is filled, so tasks added later in the loop
                // appear inside the more entry.
                newTaskMore.setMoreTask(newTaskInfos);
                for (int i = 0; i < newCount; i++) {
                    JSONObject newTaskObject = newArray.optJSONObject(i);
                    // The first three new tasks go straight into the list and the rest go into the
                    // more entry, which is appended once, after the last task. Five new tasks give
                    // a title, 3 rows and a more entry holding 2, while 3 or fewer add no more
                    // entry.
                    if (i < 3) {
                        newTask = new TaskInfo(2);
                        if (fillTaskInfo(newTask, newTaskObject)) {
                            reedeemNum += 1;
                        }
                        taskInfoList.add(newTask);
                    } else {
                        newTask = new TaskInfo(2);
                        if (fillTaskInfo(newTask, newTaskObject)) {
                            reedeemNum += 1;
                        }
                        newTaskInfos.add(newTask);

                        if (i == newCount - 1) {
                            //更多
                            taskInfoList.add(newTaskMore);
                        }
                    }
                }
            }
            //日常任务
            JSONArray dayArray = object.optJSONArray("daily");
            int dayCount = dayArray != null ? dayArray.length() : 0;
            // All daily tasks follow their own title entry directly, with no more entry.
            if (dayArray != null && dayCount > 0) {
                TaskInfo dayTaskTitle = new TaskInfo(1);
                dayTaskTitle.setTitle("日常任务");
                taskInfoList.add(dayTaskTitle);
                for (int i = 0; i < dayCount; i++) {
                    JSONObject dayTaskObject = dayArray.optJSONObject(i);
                    TaskInfo dayTask = new TaskInfo(2);
                    if (fillTaskInfo(dayTask, dayTaskObject)) {
                        reedeemNum += 1;
                    }
                    taskInfoList.add(dayTask);
                }
            }

            // The shop link travels in the extra response object, separate from the task list, and
            // is left unset when tqcoin_shop is absent.
            JSONObject tqcoinShop = object.optJSONObject("tqcoin_shop");
            if (tqcoinShop != null) {
                response.setExtraResponseObject(tqcoinShop.optString("relaction"));
            }
        }
        Logger.d("reedeemNum==" + reedeemNum);
        // The count is stored on every call, including 0 when the data is missing, and replaces
        // the previous value.
        AppPreferences.setRedeemNum(reedeemNum);
        response.setResponseObject(taskInfoList);
    }

    /**
     * 填充TaskInfo对象，返回任务是否未完成
     */
    public static boolean fillTaskInfo(TaskInfo taskInfo, JSONObject jsonObject) {
        // Every field is read with optX, so missing keys become 0 or empty. complete_status 0
        // returns true, while 1 or 2 returns false, and parseTasks adds up the true results.
        taskInfo.setId(jsonObject.optString("id"));
        taskInfo.setTitle(jsonObject.optString("title"));
        taskInfo.setComplete_status(jsonObject.optInt("complete_status"));
        taskInfo.setDay_count(jsonObject.optInt("day_count"));
        taskInfo.setExperience(jsonObject.optInt("experience"));
        taskInfo.setFinish_day_count(jsonObject.optInt("finish_day_count"));
        taskInfo.setRelaction(jsonObject.optString("relaction"));
        taskInfo.setTqcoin(jsonObject.optInt("tqcoin"));
        taskInfo.setType(jsonObject.optInt("type"));
        return jsonObject.optInt("complete_status") == 0;
    }
}
