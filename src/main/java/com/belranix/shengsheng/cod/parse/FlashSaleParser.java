/*
 * Turns flash-sale JSON from a FlashSaleModel's data array into model objects. parseRounds reads
 * rounds into an ordered map keyed by round id and preformats each round's title, tips, clock icon
 * and countdown. It then seeds the goods list with one placeholder per round and records the first
 * round not in state -1. parseGoods reads a goods response and replaces the goods list. Countdown
 * strings are worked out against TimeUtils.currentTimeSeconds when formatted, so they do not
 * advance until formatRound runs again.
 */
package com.belranix.shengsheng.cod.parse;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import cn.evterix.lib.utils.ImageUrlUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.model.FlashGoodsInfo;
import com.belranix.shengsheng.cod.model.FlashRoundInfo;
import com.belranix.shengsheng.cod.model.FlashSaleModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlashSaleParser {
    public static void parseRounds(FlashSaleModel result) throws JSONException {
        JSONObject item;
        JSONArray itemArray = result.getDataArray();
        // LinkedHashMap keeps the JSON order, which the placeholder list and findFirstStart depend
        // on; a repeated id replaces the value but keeps its first position.
        LinkedHashMap<Long, FlashRoundInfo> map = new LinkedHashMap<>();
        if (itemArray != null) {
            for (int i = 0; i < itemArray.length(); i++) {
                // getJSONObject throws JSONException for an element that is not an object, and
                // that exception leaves this method.
                item = itemArray.getJSONObject(i);
                FlashRoundInfo info = new FlashRoundInfo();
                // The opt getters give 0 or an empty string for missing fields instead of
                // throwing.
                info.setaId(item.optLong(""));
                info.setStartTime(item.optLong("start_time"));
                info.setEndTime(item.optLong("end_time"));
                info.setIsGoing(item.optInt("is_going"));
                info.setTips(item.optString("tips"));
                // Each round is formatted before it is stored, so every map value is ready to
                // display.
                formatRound(info);
                map.put(info.getaId(), info);
            }
        }
        // A null array still stores an empty map, and buildGoodsList then leaves an empty goods
        // list.
        result.setRoundMap(map);
        buildGoodsList(result);
    }

    private static void buildGoodsList(FlashSaleModel result) {
        // The list is reset first, so a failed response or an empty map leaves an empty, non-null
        // list.
        result.setGoodsList(new ArrayList<>());
        if (result.isResponseSuccess() && result.getRoundMap() != null && !result.getRoundMap().isEmpty()) {
            for (Map.Entry<Long, FlashRoundInfo> entry : result.getRoundMap().entrySet()) {
                // Placeholders follow map order, so goods index i matches the i-th round.
                result.getGoodsList().add(new FlashGoodsInfo(entry.getKey(), 0));
            }
            // Only reached with a non-empty map, so the loop in findFirstStart runs at least once.
            findFirstStart(result);
        }
    }

    private static void findFirstStart(FlashSaleModel result) {
        int pos = 0;
        long lastAid = 0;
        long firstStartAid = 0;
        for (Map.Entry<Long, FlashRoundInfo> entry : result.getRoundMap().entrySet()) {
            // pos counts the entries visited including the match, hence the pos - 1 below.
            pos++;
            if (entry.getValue().getIsGoing() != -1) {
                firstStartAid = entry.getValue().getaId();
                break;
            }
            lastAid = entry.getValue().getaId();
        }
        if (firstStartAid == 0) {
            // 0 doubles as "none found": if every round is -1, the last round is used. With states
            // [-1, -1] the loop ends with pos 2, giving the second round and position 1.
            firstStartAid = lastAid;
        }
        result.setFirstStartAid(firstStartAid);
        // With states [-1, -1, 0] the loop stops at the third round with pos 3, so the stored
        // position is 2.
        result.setFirstStartPos(pos - 1);
    }

    public static void formatRound(FlashRoundInfo info) {
        SpannableStringBuilder tipsSpan = null;
        SpannableStringBuilder roundTitleSpan = null;
        boolean timeVisible = false;
        int clockResouceId = R.drawable.ic_clock_green;
        switch (info.getIsGoing()) {
            case -1:
                // State -1 uses the muted tips colour and the gray clock, and shows no countdown.
                tipsSpan = colorText(info.getTips(), -6052957);
                roundTitleSpan = styleTime(String.valueOf(TimeUtils.formatTime(info.getStartTime(), "")) + "", "");
                timeVisible = false;
                clockResouceId = R.drawable.ic_clock_gray;
                break;
            case 0:
                tipsSpan = colorText(info.getTips(), -13290187);
                roundTitleSpan = styleTime(String.valueOf(TimeUtils.formatTime(info.getStartTime(), "")) + "", "");
                // State 0 counts down to the start time with a green clock; state 1 below counts
                // down to the end time with a red clock.
                timeVisible = true;
                clockResouceId = R.drawable.ic_clock_green;
                break;
            case 1:
                tipsSpan = colorText(info.getTips(), -13290187);
                roundTitleSpan = styleTime(String.valueOf(TimeUtils.formatTime(info.getStartTime(), "")) + "", "");
                timeVisible = true;
                clockResouceId = R.drawable.ic_clock_red;
                break;
            case 2:
                tipsSpan = colorText(info.getTips(), -6052957);
                roundTitleSpan = styleTime(new StringBuilder(String.valueOf(TimeUtils.formatTime(info.getStartTime(), ""))).append("").toString(), "");
                timeVisible = false;
                // State 2 shows no countdown and keeps the green clock set as the default.
                break;
            default:
                // Any other state leaves both spans null and only sets the gray clock.
                clockResouceId = R.drawable.ic_clock_gray;
                break;
        }
        info.setRoundTitle(roundTitleSpan);
        info.setTipsView(tipsSpan);
        info.setTimeVisible(timeVisible);
        info.setClockResouceId(clockResouceId);
        if (timeVisible) {
            // Only the timed states, 0 and 1, get countdown fields.
            setCountdown(info);
        }
    }

    private static void setCountdown(FlashRoundInfo info) {
        long targetTime = 0;
        if (info.getIsGoing() == 0) {
            targetTime = info.getStartTime();
        } else if (info.getIsGoing() == 1) {
            targetTime = info.getEndTime();
        }
        // A missing target time, read as 0, shows "00" for every field.
        if (targetTime == 0) {
            info.setHour("00");
            info.setMinute("00");
            info.setSeconds("00");
        } else {
            info.setHour(hoursText(targetTime));
            info.setMinute(minutesText(targetTime));
            info.setSeconds(secondsText(targetTime));
        }
    }

    private static SpannableStringBuilder colorText(String originText, int color) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(originText);
        ssb.setSpan(new ForegroundColorSpan(color), 0, ssb.length(), 33);
        return ssb;
    }

    private static SpannableStringBuilder styleTime(String time, String normalColor) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(time);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor(normalColor)), 0, time.length(), 33);
        try {
            StyleSpan normal = new StyleSpan(0);
            // Longer than 7 characters: characters 0-2 at 12dp, 2-7 at 17dp in normal style, the
            // rest at 12dp. Otherwise the first five characters are 17dp and the rest 12dp. The
            // true argument makes the sizes density-independent.
            if (time.length() > 7) {
                ssb.setSpan(new AbsoluteSizeSpan(12, true), 0, 2, 33);
                ssb.setSpan(new AbsoluteSizeSpan(17, true), 2, 7, 33);
                ssb.setSpan(normal, 2, 7, 33);
                ssb.setSpan(new AbsoluteSizeSpan(12, true), 7, time.length(), 33);
            } else {
                ssb.setSpan(new AbsoluteSizeSpan(17, true), 0, 5, 33);
                ssb.setSpan(normal, 0, 5, 33);
                ssb.setSpan(new AbsoluteSizeSpan(12, true), 5, time.length(), 33);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssb;
    }

    private static String hoursText(long targetTime) {
        // Seconds remaining until the target. With 5430 left, this gives 1 hour; 5430 % 3600 =
        // 1830 gives 30 minutes, and 1830 % 60 gives 30 seconds, so "01", "30", "30". A past
        // target is negative and shows "00".
        int tip = (int) ((targetTime - TimeUtils.currentTimeSeconds()) / 3600);
        if (tip < 0) {
            return "00";
        }
        return twoDigits(tip);
    }

    private static String minutesText(long targetTime) {
        int tip = (int) ((((targetTime - TimeUtils.currentTimeSeconds()) % 3600) / 60));
        if (tip < 0) {
            return "00";
        }
        return twoDigits(tip);
    }

    private static String secondsText(long targetTime) {
        int tip = (int) ((((targetTime - TimeUtils.currentTimeSeconds()) % 3600) % 60));
        if (tip < 0) {
            return "00";
        }
        return twoDigits(tip);
    }

    private static String twoDigits(int tip) {
        // Values 0 to 9 get a leading zero; 100 or more hours give three digits.
        if (tip < 10) {
            return "0" + tip;
        }
        return tip + "";
    }

    public static void parseGoods(FlashSaleModel result) throws JSONException {
        JSONArray itemArray = result.getDataArray();
        ArrayList<FlashGoodsInfo> list = new ArrayList<>();
        if (itemArray != null) {
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject item = itemArray.getJSONObject(i);
                FlashGoodsInfo goods = new FlashGoodsInfo();
                goods.setaId(item.optLong(""));
                goods.setIsGoing(item.optInt("is_going"));
                goods.setGoodsId(item.optString("goods_id"));
                goods.setSalePrice(item.optString("sale_price")+"");
                goods.setDiscount(item.optString("discount"));
                goods.setTitle(item.optString("title"));
                // The image URL is passed through ImageUrlUtils.toUrl360 before it is stored.
                goods.setImageUrl(ImageUrlUtils.toUrl360(item.optString("image")));
                // Status is true only for the exact string "1".
                goods.setStatus("1".equals(item.optString("status")));
                goods.setPrice(item.optString("price"));
                goods.setInfoType(1);
                list.add(goods);
            }
        }
        // Replaces the whole list, including any placeholders parseRounds put there.
        result.setGoodsList(list);
    }
}
