/*
 * Turns the shared server answers into the objects their callbacks pick up. Each static method
 * reads info.data from the ResponseModel, converts it, and stores the result with
 * setResponseObject, so it must run before the callback calls getResponseObject. Most go through
 * fromData, which hands the raw data string to a fresh Gson along with a target type. The domain
 * map, name list and search tips walk the org.json data by hand, and the product list is handed to
 * the mall's parser.
 */
package com.belranix.shengsheng.pub.parser;

import com.belranix.shengsheng.forum.model.LetterBoxInfo;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.AppVersionCheckInfo;
import com.belranix.shengsheng.pub.model.RecommendInfo;
import com.belranix.shengsheng.pub.model.StartAdInfo;
import com.belranix.shengsheng.pub.model.StatCubeConfigInfo;
import com.belranix.shengsheng.pub.model.SysconfigInfo;
import com.belranix.shengsheng.utils.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsers of the shared answers: each reads info.data of the response into the object its
 * callback reads from getResponseObject.
 */
public class ResponseParsers {

    /**
     * info.data as the given type (Gson field names); no data gives null.
     */
    private static <T> T fromData(ResponseModel responseModel, Type type) throws JSONException {
        // A new Gson per call shares no state between parses, and Gson returns null for a null or
        // empty string. Malformed JSON throws Gson's unchecked JsonSyntaxException, not the
        // declared JSONException.
        return new Gson().fromJson(responseModel.getDataInfoString(), type);
    }

    public static void parseStartAds(ResponseModel responseModel) throws JSONException {
        // The anonymous TypeToken subclass keeps StartAdInfo as the element type at runtime. A
        // plain ArrayList.class would lose it, and Gson would then fill the list with maps.
        ArrayList<StartAdInfo> ads = fromData(responseModel, new TypeToken<ArrayList<StartAdInfo>>() {
        }.getType());
        responseModel.setResponseObject(ads);
    }

    /**
     * The server time (info.data); none gives null.
     */
    public static void parseRealTime(ResponseModel responseModel) throws JSONException {
        String time = responseModel.getDataInfoString();
        // An empty answer becomes null, so callers test for a single case: "" gives null and "123"
        // stays "123".
        responseModel.setResponseObject(time.length() > 0 ? time : null);
    }

    public static void parseSysconfig(ResponseModel responseModel) throws JSONException {
        SysconfigInfo sysconfigInfo = fromData(responseModel, SysconfigInfo.class);
        responseModel.setResponseObject(sysconfigInfo);
    }

    public static void parseStatCubeConfig(ResponseModel responseModel) throws JSONException {
        StatCubeConfigInfo configInfo = fromData(responseModel, StatCubeConfigInfo.class);
        responseModel.setResponseObject(configInfo);
    }

    public static void parseAppVersion(ResponseModel responseModel) throws JSONException {
        AppVersionCheckInfo versionInfo = fromData(responseModel, AppVersionCheckInfo.class);
        responseModel.setResponseObject(versionInfo);
    }

    /**
     * The HTTP-DNS answer: info.data maps each host to the host to use instead.
     */
    public static void parseDomainMap(ResponseModel responseModel) throws JSONException {
        // A map is always set, empty when there is no data, so callers never receive null here.
        HashMap<String, String> domainMap = new HashMap<>();
        JSONObject data = responseModel.getDataInfo();
        if (data != null) {
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String host = keys.next();
                // A non-string value is stored in its text form, so a number 5 becomes "5".
                domainMap.put(host, data.optString(host));
            }
        }
        responseModel.setResponseObject(domainMap);
    }

    /**
     * A goods list, read as the mall's own parser reads it (status and is_on_sale included, which
     * the goods grids test).
     */
    public static void parseProductList(ResponseModel responseModel) throws JSONException {
        com.belranix.shengsheng.cod.parse.ResponseParser.parseProducts(responseModel);
    }

    public static void parseRecommendations(ResponseModel responseModel) throws JSONException {
        ArrayList<RecommendInfo> recommendations = fromData(responseModel, new TypeToken<ArrayList<RecommendInfo>>() {
        }.getType());
        responseModel.setResponseObject(recommendations);
    }

    public static void parseLetterBoxes(ResponseModel responseModel) throws JSONException {
        ArrayList<LetterBoxInfo> letterBoxes = fromData(responseModel, new TypeToken<ArrayList<LetterBoxInfo>>() {
        }.getType());
        responseModel.setResponseObject(letterBoxes);
    }

    /**
     * The names of info.data (strings, or objects with a name) joined with ",".
     */
    public static void parseNameList(ResponseModel responseModel) throws JSONException {
        StringBuilder names = new StringBuilder();
        JSONArray data = responseModel.getDataArray();
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                // Each element is tried as an object first, and a plain string or number falls
                // through to optString(i). An object without a name adds an empty entry, so
                // ["a",{"name":"b"},{}] gives "a,b,".
                String name = item != null ? item.optString("name") : data.optString(i);
                // The comma goes before every name but the first, so there is no trailing
                // separator. An empty or missing array gives "".
                if (names.length() > 0) {
                    names.append(",");
                }
                names.append(name);
            }
        }
        responseModel.setResponseObject(names.toString());
    }

    /**
     * Keeps info.data.search_tips as the search box's hint.
     */
    public static void parseSearchTips(ResponseModel responseModel) throws JSONException {
        JSONObject data = responseModel.getDataInfo();
        if (data != null && data.has("search_tips")) {
            AppPreferences.setSearchTips(data.optString("search_tips"));
        }
        // The whole data object, or null, is passed on whether or not search_tips was present. An
        // absent key leaves the stored hint as it was.
        responseModel.setResponseObject(data);
    }
}
