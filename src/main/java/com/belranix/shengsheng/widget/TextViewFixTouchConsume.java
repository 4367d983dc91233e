/*
 * TextView for forum text that turns post markup into styled text with tappable links and decides
 * whether a touch counts as consumed by whether it hit a link. setTextWithUrls converts line
 * breaks to HTML and parses the text with a tag handler that turns each url tag into a clickable
 * span for the matching entry of a URL list. The result then goes through SpannableTextBuilder's
 * emotion-text builder. The shared ClickLinkMovementMethod fires or highlights spans on touch and
 * sets the static linkClicked flag and the view's touchConsumed field, which onTouchEvent reads
 * after the superclass call.
 */
package com.belranix.shengsheng.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.forum.adapter.BasePostAdapter;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.SpannableTextBuilder;

import cn.evterix.lib.utils.StringUtils;

import java.util.List;

import org.xml.sax.XMLReader;

/**
 * TextView that reports a touch as consumed only when a clickable link handled it.
 */

public class TextViewFixTouchConsume extends TextView {

    /**
     * Static, so every instance shares it; onTouchEvent resets it before each dispatch.
     */
    static boolean linkClicked = true;
    boolean touchConsumed;
    private Context context;
    private BasePostAdapter postAdapter;

    public TextViewFixTouchConsume(Context context) {
        super(context);
        init(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        setMovementMethod(ClickLinkMovementMethod.sharedInstance());
    }

    public void setTextWithUrls(String text, List<String> urls) {
        setTextWithUrls(text, urls, null);
    }

    /**
     * Any exception while building the text is printed and swallowed, leaving the previous text in
     * place.
     */
    public void setTextWithUrls(String text, List<String> urls, BasePostAdapter adapter) {
        try {
            this.postAdapter = adapter;
            if (StringUtils.isNotEmpty(text)) {
                // The escaped two-character sequences are replaced before real newlines, and the
                // backslash-r backslash-n pair before the lone backslash-n, so that pair becomes
                // one break instead of leaving a stray backslash-r.
                text = text.replace("\\r\\n", "<br>");
                text = text.replace("\\n", "<br>");
                text = text.replace("\n", "<br>");
                setVisibility(VISIBLE);
                // A fixed prefix is parsed with the text and cut off afterwards by its length, so
                // only the post's own text remains. Example: a, newline, b becomes helpa<br>b,
                // parses to helpa, newline, b, and the cut leaves a, newline, b.
                String htmlString = "help";
                // Escaped private-use code points become the real characters with a space on each
                // side, and the FontAwesome typeface set below is what draws them.
                htmlString += text.replace("\\uf0c1", " \uf0c1 ").replace("\\uf07a", " \uf07a ").replace("\\uf0f6", " \uf0f6 ");
                CharSequence spanned = Html.fromHtml(htmlString, null, new UrlTagHandler(context, urls));
                spanned = trimTrailingWhitespace(spanned);
                int start = "help".length();
                spanned = spanned.subSequence(start, spanned.length());
                SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
                setTypeface(Typeface.createFromAsset(context.getAssets(), "FontAwesome.otf"));
                setText(SpannableTextBuilder.buildEmotionTextFromSpanned(ssb, this));
            } else {
                // Empty or null text hides the view instead of showing an empty line.
                setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextWithEmoji(String text) {
        setText(SpannableTextBuilder.buildEmotionTextFromSpanned(new SpannableStringBuilder(text), this));
    }

    /**
     * Walks back from the end past whitespace and keeps everything before it. Example: ab followed
     * by a space and a newline has length 4, so i stops at 1 on b and the result is ab.
     * All-whitespace input yields an empty sequence, and null yields an empty string.
     */
    public static CharSequence trimTrailingWhitespace(CharSequence source) {
        try {
            if (source == null) {
                source = "";
            } else {
                int i = source.length();

                // loop back to the first non-whitespace character
                while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
                }

                source = source.subSequence(0, i + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }

    /**
     * The movement method, run inside super.onTouchEvent, sets linkClicked when a span was hit.
     * Only then is the result replaced with touchConsumed; otherwise the superclass answer stands.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        linkClicked = false;
        boolean res = super.onTouchEvent(event);
        if (linkClicked) {
            res = touchConsumed;
        }
        return res;
    }

    /**
     * Always reports no focusable content, so containers that check hasFocusable treat this view
     * as having none.
     */
    @Override
    public boolean hasFocusable() {
        return false;
    }

    public void setTextViewHTML(String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder ssb = new SpannableStringBuilder(sequence);

        setText(ssb);
    }


    /**
     * Pairs the nth closing url tag with urls[n], and the span covers the output written between
     * the opening and closing tags. Tags beyond the list's end still advance the index but get no
     * span, and a null list gives no spans.
     */
    private class UrlTagHandler implements Html.TagHandler {
        private int startIndex = 0;
        private int endIndex = 0;
        private int linkIndex = 0;
        private List<String> urls;

        public UrlTagHandler(Context context, List<String> urls) {
            this.urls = urls;
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (tag.toLowerCase().equals("url")) {
                if (opening) {
                    startIndex = output.length();
                } else {
                    endIndex = output.length();
                    // 获取出url
                    if (urls != null && urls.size() > linkIndex) {
                        String url = urls.get(linkIndex);
                        output.setSpan(new UrlClickableSpan(url), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    linkIndex++;
                }
            }
        }
    }

    private class UrlClickableSpan extends ClickableSpan {

        private String url;

        public UrlClickableSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Links get one fixed color and no underline.
            ds.setColor(Color.parseColor("#f5ac35"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            NBSEventTraceEngine.onClickEventEnter(widget, this);
            // The adapter is told the page is going away before the URL is opened.
            if (postAdapter != null) {
                postAdapter.onPageDestroy();
            }
            AnalyticsUtils.trackEvent(getContext(), "opt_forum_detail_paragraph_url");
            ActivityRouter.openUrlWithTransition(context, url, true);
            NBSEventTraceEngine.onClickEventExit();
        }
    }


    public static class ClickLinkMovementMethod extends LinkMovementMethod {
        static ClickLinkMovementMethod instance;

        /**
         * Lazily created single instance shared by every view that calls init.
         */
        public static ClickLinkMovementMethod sharedInstance() {
            if (instance == null) {
                instance = new ClickLinkMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            try {
                int action = event.getAction();

                // Only press and release are inspected here; other actions, such as moves, fall
                // through to Touch for scrolling.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Converts the touch point to layout coordinates by subtracting padding and
                    // adding the scroll offset, then maps it to a line and a character offset.
                    // Example: a touch at x=50 with 10 px of left padding and no scroll looks up
                    // the offset at x=40.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                    // A press selects the span's range as visual feedback, and a release fires its
                    // onClick.
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        } else if (action == MotionEvent.ACTION_DOWN) {
                            Selection.setSelection(buffer,
                                    buffer.getSpanStart(link[0]),
                                    buffer.getSpanEnd(link[0]));
                        }
                        // The flags are set only for this class, so plain TextViews that use this
                        // method are unaffected.
                        if (widget instanceof TextViewFixTouchConsume) {
                            ((TextViewFixTouchConsume) widget).touchConsumed = true;
                            linkClicked = true;
                        }
                        return true;
                    } else {

                        // With no span under the point, any highlight is cleared and Touch may
                        // scroll, but the event is reported as unhandled even if Touch used it.
                        Selection.removeSelection(buffer);
                        Touch.onTouchEvent(widget, buffer, event);
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached for other actions, or after an exception.
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }
}
