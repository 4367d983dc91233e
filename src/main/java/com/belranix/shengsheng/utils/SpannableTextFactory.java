/*
 * Builds styled CharSequence objects for TextViews: gift and reward messages, remaining-count
 * labels, group-buy price and progress lines, yen price blocks, keyword highlighting and a
 * pinned-post icon prefix. Each method first assembles plain text, then marks ranges found by
 * adding up the lengths of the literal pieces before them or by calling indexOf on the formatted
 * string. Styles come from app resources through XjbApplication.getInstance(), so the application
 * instance must exist before any call. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at a
 * span's edge from taking on its style.
 */
package com.belranix.shengsheng.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.forum.model.ForumGiftInfo;
import com.belranix.shengsheng.forum.model.ForumMyRecentGiftInfo;

/**
 * 对TextView做各种效果的工具类
 */
public class SpannableTextFactory {

    public static CharSequence buildGiftSpannable(final ForumGiftInfo giftInfo){
        CharSequence val;
        // Type 1 builds a coin tip and any other type builds a gift message; only the coin amount,
        // the gift name and the receiver name are styled, and the receiver name is made clickable.
        if(giftInfo.getType() == 1){
            String taquCoin = "" + giftInfo.getTaquCoin();
            String receiveAccountName = giftInfo.getReceiveAccountName();
            String text = "打赏了" + taquCoin + "趣币" + ", 给 " + receiveAccountName;
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new TextAppearanceSpan(XjbApplication.getInstance(), R.style.text_give_gift_coin), "打赏了".length(), "打赏了".length() + taquCoin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Example: 5 coins to "Ann" gives "打赏了5趣币, 给 Ann"; the coins cover [3,4), and the
            // receiver starts at 3 + 1 + 6 = 10 and covers [10,13).
            int start = "打赏了".length() + taquCoin.length() + "趣币, 给 ".length();
            // receiveAccountName must be non-null, since its length sets the span end.
            spannableString.setSpan(new GiftReceiverSpan(giftInfo), start, start + receiveAccountName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            val = spannableString;

        }else{
            String taquCoin = "" + giftInfo.getTaquCoin();
            String giftName = giftInfo.getGiftName();
            String receiveAccountName = giftInfo.getReceiveAccountName();
            String text = "花了"+taquCoin+"趣币, 送了 " + giftName + " 给 " + receiveAccountName;
            SpannableString spanString = new SpannableString(text);
            spanString.setSpan(new TextAppearanceSpan(XjbApplication.getInstance(), R.style.text_give_gift_coin), "花了".length(), "花了".length() + taquCoin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Example: 10 coins, gift "Rose" and receiver "Ann" give "花了10趣币, 送了 Rose 给 Ann"; the
            // coins cover [2,4), and the gift starts at 2 + 2 + 7 = 11 and ends at 15.
            int giftNameStart = "花了".length() + taquCoin.length() + "趣币, 送了 ".length();
            spanString.setSpan(new TextAppearanceSpan(XjbApplication.getInstance(), R.style.text_give_gift_coin), giftNameStart, giftNameStart + giftName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The receiver starts after the three characters of " 给 ", at 15 + 3 = 18, and is
            // linked through GiftReceiverLinkSpan instead of GiftReceiverSpan.
            int receiveAccountStart = "花了".length() + taquCoin.length() + "趣币, 送了 ".length() + giftName.length() + " 给 ".length();
            spanString.setSpan(new GiftReceiverLinkSpan(giftInfo), receiveAccountStart, receiveAccountStart + receiveAccountName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            val = spanString;
        }
        return val;
    }

    public static CharSequence buildGiftMessage(ForumGiftInfo giftInfo){
        String giver = giftInfo.getGiveAccountName();
        String content;
        if(giftInfo.getType() == 1){
            content = "打赏了" + giftInfo.getTaquCoin() + "趣币 给" + giftInfo.getReceiveAccountName();
        }else{
            content =  "花" + giftInfo.getTaquCoin() + "趣币 送了" + giftInfo.getGiftName() + "给" + giftInfo.getReceiveAccountName();
        }
        String text = giver + content;
        SpannableString spannable = new SpannableString(text);
        // One style runs from the end of the giver's name to the end of the text, so the name
        // keeps the TextView's own look and everything after it is restyled.
        spannable.setSpan(new TextAppearanceSpan(XjbApplication.getInstance(), R.style.text_home_gift_msg), giver.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static CharSequence buildRemainTimesText(int remainTimes){
        String times = remainTimes + "";
        String content = "剩余可打 " + remainTimes + " 次";
        SpannableString spannableString = new SpannableString(content);
        // Only the digits are styled: "剩余可打 " is five characters, so remainTimes 12 gives the span
        // [5,7).
        spannableString.setSpan(new TextAppearanceSpan(XjbApplication.getInstance(), R.style.text_punch_surplus_times), "剩余可打 ".length(), "剩余可打 ".length() + times.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static CharSequence buildCoinRewardText(String taquCoin, String errorNames) {
        String prefixText = "共花费" + taquCoin + "趣币打赏了:";
        SpannableString val = new SpannableString(prefixText + errorNames);
        // The literal 3 is the length of "共花费", so coloring starts at the coin amount; for example
        // taquCoin "20" colors [3,5).
        val.setSpan(new ForegroundColorSpan(XjbApplication.getInstance().getResources().getColor(R.color.text_z7)), 3, 3 + taquCoin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The names after the colon get a second color up to the end; an empty errorNames gives a
        // zero-length span.
        val.setSpan(new ForegroundColorSpan(XjbApplication.getInstance().getResources().getColor(R.color.text_z2)), prefixText.length(), val.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return val;
    }

    public static CharSequence buildRecentGiftText(ForumMyRecentGiftInfo recentGiftInfo){
        // An empty count is shown as 1.
        String count = StringUtils.isEmpty(recentGiftInfo.getCount())? "1": recentGiftInfo.getCount();
        String msg = recentGiftInfo.getGiftType() == 1? "赠送了" + count + "趣币 ": "赠送了" + count + "个" + recentGiftInfo.getGiftName();
        String createTime = TimeUtils.formatTime(recentGiftInfo.getCreateTime());
        String text = createTime + msg;
        SpannableString spannableString = new SpannableString(text);
        // Skipping three characters past the time passes over "赠送了", so the style starts at the
        // count and runs to the end.
        spannableString.setSpan(new TextAppearanceSpan(XjbApplication.getInstance(), R.style.text_home_gift_msg), createTime.length() + 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static CharSequence buildRewardCountText(String countText){
        SpannableString val = new SpannableString(countText + " 人已打赏");
        // The count and the fixed " 人已打赏" suffix get separate styles that meet at
        // countText.length().
        val.setSpan(new TextAppearanceSpan(XjbApplication.getInstance(), R.style.text_posts_reward_count), 0, countText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        val.setSpan(new TextAppearanceSpan(XjbApplication.getInstance(), R.style.text_posts_reward_count_txt), countText.length(), val.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return val;
    }

    public static CharSequence buildPintuanPriceText(String price){
        Context application = XjbApplication.getInstance();
        String text = application.getString(R.string.pintuan_price, price);
        // The price is styled at its first occurrence in the formatted string; if the template
        // holds the same characters earlier, that earlier spot is styled instead.
        int start = text.indexOf(price);
        int end = start + price.length();
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new TextAppearanceSpan(application, R.style.text_pintuan_price), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static CharSequence buildPriceText(String formatTemp, float price){
        String priceString = Float.toString(price);
        String text = String.format(formatTemp, price);
        // The span is located by searching for Float.toString(price), for example "9.5" for 9.5f,
        // so formatTemp must print the price in that same form.
        int start = text.indexOf(priceString);
        int end = start + priceString.length();
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new TextAppearanceSpan(XjbApplication.getInstance(), R.style.text_pintuan_price), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static CharSequence buildPintuanParticipantText(int participant){
        Context application = XjbApplication.getInstance();
        String txt = Integer.toString(participant);
        // The count is formatted into the resource and then searched for as its decimal string,
        // for example 3 as "3".
        String text = application.getString(R.string.pintuan_need_participant, participant);
        int start = text.indexOf(txt);
        int end = start + txt.length();
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new TextAppearanceSpan(application, R.style.text_pintuan_need_participant), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static CharSequence buildPintuanProgressText(int total, int joinNumber){
        Context application = XjbApplication.getInstance();
        // Builds the "joined/total" string, for example "3/5" for joinNumber 3 and total 5, and
        // styles the first place it occurs in the formatted resource string.
        String txt = String.format("%1$d/%2$d", joinNumber, total);
        String text = application.getString(R.string.pintuan_all_and_in_number, joinNumber, total);
        int start = text.indexOf(txt);
        int end = start + txt.length();
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new TextAppearanceSpan(application, R.style.text_pintuan_need_and_in), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static CharSequence buildPintuanDetailText(String miles){
        Context application = XjbApplication.getInstance();
        String text = application.getString(R.string.pintuan_detail_miling, miles);
        int start = text.indexOf(miles);
        int end = start + miles.length();
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new TextAppearanceSpan(application, R.style.text_pintuan_need_participant), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static CharSequence buildPriceDetailText(String sharePrice, String shareText){
        String pre = "¥";
        SpannableString text = new SpannableString(pre + sharePrice + "\n" + shareText);
        // The true flag makes the sizes dip: 12 for the yen sign, 13 for the price together with
        // the line break, and 10 for shareText.
        AbsoluteSizeSpan green = new AbsoluteSizeSpan(12, true);
        AbsoluteSizeSpan large = new AbsoluteSizeSpan(13, true);
        AbsoluteSizeSpan small = new AbsoluteSizeSpan(10, true);

        text.setSpan(green, 0, pre.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(large, pre.length(), pre.length() + sharePrice.length() + "\n".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(small, pre.length() + sharePrice.length() + "\n".length(), pre.length() + sharePrice.length() + "\n".length() + shareText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static String buildPriceSmallText(String sharePrice){
        String pre = "¥";
        SpannableString text = new SpannableString(pre + sharePrice);
        AbsoluteSizeSpan green = new AbsoluteSizeSpan(16, true);
        AbsoluteSizeSpan large = new AbsoluteSizeSpan(24, true);

        text.setSpan(green, 0, pre.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(large, pre.length(), pre.length() + sharePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Returns only the characters "¥" + sharePrice, as a String.
        return text.toString();
    }

    public static CharSequence buildYuanSymbolText(String yuan, int textSize){
        String symbol = "¥";
        SpannableString text = new SpannableString(symbol + yuan);

        // Only the yen sign is resized, to textSize dip; the amount keeps the view's own size.
        AbsoluteSizeSpan symbolSpan = new AbsoluteSizeSpan(textSize, true);
        text.setSpan(symbolSpan, 0, symbol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return text;
    }

    public static CharSequence buildGiftRemainText(String remainNumber){
        Context application = XjbApplication.getInstance();
        String text = application.getString(R.string.gift_remain_count, remainNumber);
        // As in the group-buy builders, the number is styled where it first appears in the
        // formatted resource string.
        int start = text.indexOf(remainNumber);
        int end = start + remainNumber.length();
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new TextAppearanceSpan(application, R.style.text_gift_remian_count), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 创建一个textView的spannable根据传进来的间隔字符串控制字体的大小和颜色
     *
     * @param text 原始字符串
     * @param split  被变化的字符串
     * @param colorResId 颜色
     * @param textStyle 是否加粗
     * @param textSize 字体大小, -1表示不改变
     *
     */
    public static CharSequence highlightText(Context context, String text, String split, int colorResId,  boolean textStyle, int textSize) {
        // Only the first occurrence of split is marked; the end is start plus the length of split.
        int start = text.indexOf(split);
        int end = start + split.length();

        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorResId)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if(textStyle){
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if(textSize != -1){
            // textSize is read as dp and converted to pixels, because this AbsoluteSizeSpan
            // constructor takes pixels.
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(context, textSize)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * textView前加置顶图标
     * @param txt spannable文本
     */
    public static CharSequence buildTopPrefixText(Context context, CharSequence txt){
        // The ImageSpan covers the five characters of "[top]" and draws ic_top over them on the
        // baseline; the space after it separates the icon from txt.
        String TOP = "[top]";
        // TextUtils.concat keeps the spans of a Spanned txt, and the SpannableString copy carries
        // them over, so existing styling survives.
        SpannableString spannableString = new SpannableString(TextUtils.concat(TOP + " ", txt));
        // 置顶图片
        spannableString.setSpan(new ImageSpan(context, R.drawable.ic_top, ImageSpan.ALIGN_BASELINE), 0, TOP.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
