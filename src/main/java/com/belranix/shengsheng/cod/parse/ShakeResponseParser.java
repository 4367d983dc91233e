/*
 * Maps the data object of two lottery responses to model objects, one for a prize and one for the
 * draw options with recent winners. Both static methods set a null response object when the data
 * object is missing, so callers must handle null. Image paths are rewritten to sized URLs through
 * ImageUrlUtils.
 */
package com.belranix.shengsheng.cod.parse;

import cn.evterix.lib.utils.ImageUrlUtils;

import com.belranix.shengsheng.cod.model.ShakeOptionsInfo;
import com.belranix.shengsheng.cod.model.ShakePrizeInfo;
import com.belranix.shengsheng.cod.model.ShakeWinnersInfo;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShakeResponseParser {

    public static void parseShakePrize(ResponseModel rm) throws JSONException {
        JSONObject data = rm.getDataInfo();
        ShakePrizeInfo info = null;
        if (data != null) {
            info = new ShakePrizeInfo();
            info.setType(data.optInt("type"));
            info.setTitle(data.optString("title"));
            // The prize picture is stored at 480 size.
            info.setPic_url(ImageUrlUtils.toUrl480(data.optString("pic_url")));
            info.setOrg_price(data.optString("org_price"));
            info.setGood_id(data.optString("goods_id"));
            info.setPrice(data.optString("price"));
            info.setGoods_attr_id(data.optString("goods_attr_id"));
            info.setAttr_value(data.optString("attr_value"));
            info.setAttr_id(data.optString("attr_id"));
            info.setAttr_name(data.optString("attr_name"));
            info.setAttr_price(data.optString("attr_price"));
            // The count is read from the remain_lou_num key as an int, defaulting to 0 when
            // absent.
            info.setRemain_lu_num(data.optInt("remain_lou_num"));
            info.setAttr_type(data.optString("attr_type"));
            info.setQuantity(data.optString("quantity"));
            info.setIs_activity(data.optString("is_activity"));
            info.setActivity_type(data.optString("activity_type"));
            info.setValid_time(data.optString("valid_time"));
            info.setTag(data.optString("tag"));
            JSONArray content = data.optJSONArray("content");
            // Content array entries are joined with a newline between them and none after the
            // last, so ["a","b"] becomes "a\nb". A missing or empty array gives an empty string.
            StringBuilder sb = new StringBuilder();
            if (content != null && content.length() > 0) {
                for (int i = 0; i < content.length(); i++) {
                    sb = sb.append(content.optString(i)).append(i == content.length() - 1 ? "" : "\n");
                }
            }
            info.setContent(sb.toString());
            info.setSubcontent(data.optString("subcontent"));
            info.setRelaction(data.optString("relaction"));
            info.setRelaction_tilte(data.optString("relaction_tilte"));
        }
        rm.setResponseObject(info);
    }

    public static void parseShakeOptions(ResponseModel rm) throws JSONException {
        JSONObject data = rm.getDataInfo();
        ShakeOptionsInfo info = null;
        if (data != null) {
            info = new ShakeOptionsInfo();
            // The remaining count comes from lou_num, defaulting to 0, and the background image
            // from lou_bg at 720 size.
            info.setRemainShakeCount(data.optInt("lou_num"));
            info.setShake_bg(ImageUrlUtils.toUrl720(data.optString("lou_bg")));
            JSONArray wArray = data.optJSONArray("lou_prize");
            // The winners list is always attached when data exists, and stays empty when lou_prize
            // is missing or empty.
            ArrayList<ShakeWinnersInfo> wList = new ArrayList<ShakeWinnersInfo>();

            if (wArray != null && wArray.length() > 0) {
                for (int i = 0; i < wArray.length(); i++) {
                    JSONObject w = wArray.optJSONObject(i);
                    ShakeWinnersInfo winnersInfo = new ShakeWinnersInfo();
                    winnersInfo.setTitle(w.optString("title"));
                    // create_time is kept as the raw string, with no date formatting.
                    winnersInfo.setCreate_time(w.optString("create_time"));
                    wList.add(winnersInfo);
                }
            }
            info.setWinnersList(wList);
        }
        rm.setResponseObject(info);
    }

}
