/*
 * Builds styled, clickable CharSequences for forum and talk text. Emotion codes found by
 * EmojiPattern.emojiPattern are replaced with VerticalCenterImageSpan images sized from the target
 * TextView. The reply, review, source and talk-comment builders put nickname, @-name or category
 * pieces with TextAppearanceSpan styles and the clickable spans defined beside this class in front
 * of the text, joining the parts in a SpannableStringBuilder. getEmotionsByType copies one of
 * three SmileyRegistry groups into an ordered map.
 */
package com.belranix.shengsheng.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.EmojiPattern;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.forum.model.ForumReplyInfo;
import com.belranix.shengsheng.forum.model.ForumReviewInfo;
import com.belranix.shengsheng.forum.model.bean.TalkCommentInfo;
import com.belranix.shengsheng.pub.SmileyRegistry;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.widget.VerticalCenterImageSpan;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import cn.evterix.lib.utils.StringUtils;

public class SpannableTextBuilder {

    /**
     *
     * 构建兼带表情字符的span
     *
     */
    public static CharSequence buildEmotionText(String content, TextView tvTarget) {
        // A null content skips parsing and comes back as null. If building the spans throws, the
        // trace is printed and the plain String is returned rather than a SpannableString.
        try {
            if (content != null) {
                SpannableString spannableString = SpannableString.valueOf(content);
                return buildEmotionTextFromSpannable(spannableString, tvTarget);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Spans already on spanned carry over into the SpannableString, and emotion images are added
     * on top; this entry has no null check or exception handling.
     */
    public static CharSequence buildEmotionTextFromSpanned(Spanned spanned, TextView textview) {
        SpannableString spannableString = SpannableString.valueOf(spanned);
        return buildEmotionTextFromSpannable(spannableString, textview);
    }

    private static CharSequence buildEmotionTextFromSpannable(SpannableString spannableString, TextView textview) {
        int size = (int) textview.getTextSize();
        return applyEmotionSpans(spannableString, textview, size);
    }

    private static CharSequence applyEmotionSpans(SpannableString spannableString,
                                                  TextView textview,
                                                  int size) {
        // Images are drawn at 1.3 times the text size: a 40px text gives an fsize of 52.
        int fsize = (int) (size * 1.3f);
        Matcher m = EmojiPattern.emojiPattern.matcher(spannableString);
        while (m.find()) {
            String emotion = m.group(0);
            int start = m.start();
            int end = m.end();
            // Matches of 8 or more characters are ignored; a 7-character match is still looked up,
            // and codes missing from the map stay as text.
            if (end - start < 8) {
                Integer resId = (Integer) XjbModel.getInstance().getEmotionsMap().get(emotion);
                if (resId != null) {
                    Context context = textview.getContext();
                    float textSize = textview.getTextSize();
                    VerticalCenterImageSpan span = new VerticalCenterImageSpan(context, resId,
                            fsize, 1, ((int) textSize));
                    // Spans are set on the same SpannableString that is returned, so the object
                    // passed in is modified.
                    spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }

    public static CharSequence buildReplySpannable(final TextView tvTarget,
                                                   final ForumReplyInfo forumReplyInfo,
                                                   final int uSize) {
        // A null reply returns null, and so does any exception caught below.
        if (forumReplyInfo == null) {
            return null;
        }
        try {
            // For the poster, two spaces follow the nickname, and an image replaces the second one
            // (index length+1). For "ab", the image covers index 3 of "ab  ". uSize is passed to
            // ImageSpan as a drawable resource id.
            SpannableString spanNickname = SpannableString.valueOf(forumReplyInfo.isPoster() ?
                    forumReplyInfo.getNickname() + "  " : forumReplyInfo.getNickname());
            if (forumReplyInfo.isPoster()) {
                ImageSpan imageSpan = new ImageSpan(XjbApplication.getInstance(), uSize);
                spanNickname.setSpan(imageSpan, forumReplyInfo.getNickname().length() + 1,
                        forumReplyInfo.getNickname().length() + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            TextAppearanceSpan spanAppearance = new TextAppearanceSpan(
                    XjbApplication.getInstance(), R.style.text_reply_nickname);
            // The style and click spans cover only the nickname characters, not the trailing
            // spaces or image.
            spanNickname.setSpan(spanAppearance, 0, forumReplyInfo.getNickname().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanNickname.setSpan(new ReplyNicknameSpan(forumReplyInfo), 0,
                    forumReplyInfo.getNickname().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            String replyStr = " : ";
            // With an @-name the separator becomes " 回复@name: ", otherwise " : "; the whole
            // separator takes the at-nickname style.
            if (StringUtils.isNotEmpty(forumReplyInfo.getAtNickName())) {
                replyStr = " 回复@" + forumReplyInfo.getAtNickName() + ": ";
            }
            SpannableString spanReply = SpannableString.valueOf(replyStr);
            spanReply.setSpan(new TextAppearanceSpan(XjbApplication.getInstance(),
                    R.style.text_reply_at_nickname), 0, replyStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // If content is null, or parsing fails and returns a plain String, the cast or the
            // append below throws, and the method returns null.
            SpannableString spanString = (SpannableString) buildEmotionText(forumReplyInfo.getContent(),
                    tvTarget);

            SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
            contentBuilder.append(spanNickname);
            contentBuilder.append(spanReply);
            contentBuilder.append(spanString);
            return contentBuilder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static LinkedHashMap<String, Integer> getEmotionsByType(int type) {
        // 表情集合
        Map<String, Integer> emotions = null;
        // Only types 0, 1 and 2 are handled; any other value leaves emotions null, and the keySet
        // call then throws NullPointerException.
        if (type == 0) {
            emotions = SmileyRegistry.getInstance()
                    .getFaceSmileys();
        } else if (type == 1) {
            emotions = SmileyRegistry.getInstance()
                    .getMoodSmileys();
        } else if (type == 2) {
            emotions = SmileyRegistry.getInstance()
                    .getMiscSmileys();
        }

        // Entries are copied in the source map's iteration order into a new LinkedHashMap, so the
        // result keeps that order and edits to it leave the registry's map alone.
        List<String> listSubSet = new ArrayList<String>();
        listSubSet.addAll(emotions.keySet());
        LinkedHashMap<String, Integer> emotionMap = new LinkedHashMap<String, Integer>();
        for (String key: listSubSet) {
            emotionMap.put(key, emotions.get(key));
        }
        return emotionMap;
    }

    public static CharSequence buildReviewSpannable(ForumReviewInfo forumReviewInfo,
                                                    TextView tvTarget, BaseActivity activity, String postUserId) {
        String nickname = forumReviewInfo.getNickname();
        // Two spaces follow the nickname. The second one (index length+1) takes the
        // ic_forum_landlord_bottom_alpha image when the reviewer wrote the post: for "ab" that is
        // index 3.
        SpannableString nicknameSpan = new SpannableString(nickname + "  ");
        TextAppearanceSpan appearanceSpan = new TextAppearanceSpan(
                XjbApplication.getInstance(),
                R.style.text_reply_at_nickname);
        nicknameSpan.setSpan(appearanceSpan, 0, nickname.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The icon shows only for a non-empty account id equal to postUserId; a null postUserId
        // never matches.
        if (StringUtils.isNotEmpty(forumReviewInfo.getAccountId()) &&
                forumReviewInfo.getAccountId().equals(postUserId)) {
            nicknameSpan.setSpan(
                    new ImageSpan(XjbApplication.getInstance(),
                            R.drawable.ic_forum_landlord_bottom_alpha),
                            nickname.length() + 1, nickname.length() + 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The click span covers the whole piece, including spaces and icon, while the style span
        // stops at the nickname.
        nicknameSpan.setSpan(new ReviewNicknameSpan(activity, forumReviewInfo), 0, nicknameSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The full-width colon is prefixed before parsing, so a null content becomes the text
        // "：null" instead of failing.
        SpannableString spanString = (SpannableString) buildEmotionText("：" + forumReviewInfo.getContent(),
                tvTarget);
        spanString.setSpan(
                new TextAppearanceSpan(XjbApplication.getInstance(),
                        R.style.text_reply_comment),
                0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        contentBuilder.append(nicknameSpan);
        contentBuilder.append(spanString);
        return contentBuilder;
    }

    public static CharSequence buildSourceSpannable(Context context, ForumListInfo forumListInfo, String topicName) {
        // A null or empty topic leaves just "  来自  ". The category name follows two more spaces,
        // so topic T and name C give "T  来自    C".
        String fromString = (StringUtils.isEmpty(topicName) ? "" : topicName) + "  来自  ";
        String cname = forumListInfo.getCname();
        SpannableString cnameString = new SpannableString(fromString + "  " + cname);
        TextAppearanceSpan appearanceSpan = new TextAppearanceSpan(
                context,
                R.style.text_punch_surplus_times);
        // The style and click spans start at fromString.length(), so they also cover the two
        // spaces before cname.
        cnameString.setSpan(appearanceSpan, fromString.length(), cnameString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cnameString.setSpan(new ForumCategorySpan(context, forumListInfo), fromString.length(), cnameString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(cnameString);
        return builder;
    }

    public static CharSequence buildTalkCommentSpannable(Context context,
                                                         TalkCommentInfo talkCommentInfo,
                                                         TextView textView) {
        CharSequence content = "";
        // Empty or null content skips emotion parsing, and nothing is appended after the mention.
        if (StringUtils.isNotEmpty(talkCommentInfo.content)) {
            content = buildEmotionText(talkCommentInfo.content, textView);
        }
        String atNickname = "";
        String reply = "";
        // The @ and name appear only when both atAccountUuid and atnickName are non-empty.
        // Otherwise the text is a single space, and both spans cover an empty range at 0.
        if (StringUtils.isNotEmpty(talkCommentInfo.atAccountUuid) && StringUtils.isNotEmpty(talkCommentInfo.atnickName)) {
            reply = "@";
            atNickname = talkCommentInfo.atnickName;
        }
        SpannableString atString = new SpannableString(reply + atNickname + " ");
        TextAppearanceSpan appearanceSpan = new TextAppearanceSpan(
                context,
                R.style.text_home_gift_msg);
        // The spans run from after "@" to the end of the name, so the @ sign and trailing space
        // are neither styled nor clickable: for "@ab " they cover 1 to 3.
        atString.setSpan(appearanceSpan, reply.length(), (reply + atNickname).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        atString.setSpan(new TalkCommentSpan(talkCommentInfo, context), reply.length(), (reply + atNickname).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(atString);
        if (StringUtils.isNotEmpty(talkCommentInfo.content)) {
            builder.append(content);
        }
        return builder;
    }
}
