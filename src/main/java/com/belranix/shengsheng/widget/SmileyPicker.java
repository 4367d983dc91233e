/*
 * Emotion picker that edits a bound EditText. It holds a ViewPager of three grid pages, each
 * filled from one of the emotion maps in XjbModel, with a page indicator. Every grid has 21 cells:
 * the first cells show emotion icons, cell 20 is a delete key, and the rest are empty. Tapping an
 * icon inserts its key text at the cursor and rebuilds the styled text through
 * SpannableTextBuilder; tapping delete removes a whole bracketed token or one character.
 * setInputTarget must be called before pages are built or tapped, since the adapters use its
 * context and input view. show and hide also switch the window's soft-input mode.
 */
package com.belranix.shengsheng.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.viewpagerindicator.AutoCirclePageIndicator;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.SpannableTextBuilder;
import cn.evterix.lib.utils.KeyboardUtils;
import cn.evterix.lib.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: SmileyPicker
 */
public class SmileyPicker extends RelativeLayout {

    private ViewPager viewPager;
    private AutoCirclePageIndicator pageIndicator;
    private LayoutInflater inflater;
    private EditText inputView;

    /**
     * Number of pages. It must match the three cases in EmotionAdapter, which throws for any other
     * position.
     */
    private int pageCount = 3;

    /**
     * Last of the 21 grid cells, reserved for the delete key.
     */
    private final int deleteKeyPosition = 20;

    private Context context;
    /**
     * X of the last ACTION_DOWN on a page other than the first; used to tell the swipe direction.
     */
    private int touchDownX;
    /**
     * Upper bound on text length when inserting; deletes are not checked against it.
     */
    private int maxLength = 2000;

    private class EmotionPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Uses the context set by setInputTarget.
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.smileypicker_gridview, container, false);

            GridView emotionGridView = (GridView) contentView
                    .findViewById(R.id.smiley_grid);
            EmotionAdapter adapter = new EmotionAdapter(context, position);
            emotionGridView.setAdapter(adapter);

            // Added at index 0 with full-size params. destroyItem removes the same view, which
            // isViewFromObject matches by equality.
            container.addView(contentView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return contentView;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

    }

    private class EmotionAdapter extends BaseAdapter implements OnClickListener {

        /**
         * Maps emotion key text to a drawable resource id. emotionKeys holds the same keys in the
         * map's iteration order, so a grid position finds its key through the list.
         */
        private Map<String, Integer> emotionMap;
        private List<String> emotionKeys;
        private int itemCount;
        private android.view.LayoutInflater inflater;

        public EmotionAdapter(Context context, int position) {
            this.inflater = LayoutInflater.from(context);

            emotionKeys = new ArrayList<String>();
            // Fixed at 21 cells whatever the map size, so the delete key always sits at cell 20.
            itemCount = 21;
            switch (position) {
                case 0:
                    emotionKeys.addAll(XjbModel.getInstance().getEmotionsMapPagerOne().keySet());
                    emotionMap = XjbModel.getInstance().getEmotionsMapPagerOne();
                    break;
                case 1:
                    emotionKeys.addAll(XjbModel.getInstance().getEmotionsMapPagerTwo().keySet());
                    emotionMap = XjbModel.getInstance().getEmotionsMapPagerTwo();
                    break;
                case 2:
                    emotionKeys.addAll(XjbModel.getInstance().getEmotionsMapPagerThree().keySet());
                    emotionMap = XjbModel.getInstance().getEmotionsMapPagerThree();
                    break;
                default:
                    throw new IllegalArgumentException(
                            "emotion position is invalid");
            }
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(
                                R.layout.adapter_smiley_item, null);
            }
            ImageView iconIv = (ImageView) convertView.findViewById(R.id.imgSmiley);
            TextView deleteTv = (TextView) convertView.findViewById(R.id.tvSmiley);

            int emojiLen = emotionMap.size();

            // Cells below the map size show an emotion icon.
            if (position >= 0 && position < emojiLen) {
                iconIv.setVisibility(View.VISIBLE);
                deleteTv.setVisibility(View.GONE);

                Integer id = emotionMap.get(emotionKeys.get(position));

                // A key with no resource id leaves the icon without a listener or tag.
                if (id != null) {
                    iconIv.setImageResource(id.intValue());
                    iconIv.setOnClickListener(this);
                    // The tag carries the cell position so onClick can look the key up again.
                    iconIv.setTag(Integer.valueOf(position));
                }
            } else if (position == deleteKeyPosition) {
                iconIv.setVisibility(View.GONE);
                deleteTv.setVisibility(View.VISIBLE);
                deleteTv.setOnClickListener(this);
                deleteTv.setTag(Integer.valueOf(position));
            } else {
                // Filler cells past the emotions take no clicks.
                iconIv.setClickable(false);
                deleteTv.setClickable(false);
            }

            return convertView;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            Object tag = v.getTag();
            // Untagged views are ignored; for tagged ones, the view id picks insert or delete.
            if (tag instanceof Integer) {
                Integer intTag = (Integer) tag;
                switch (v.getId()) {
                    case R.id.imgSmiley: {

                        String inputString = inputView.getText()
                                .toString();
                        // Refuses to insert once the text is already at maxLength.
                        if (inputString.length() >= maxLength) {
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }

                        int cursorPos = inputView.getSelectionStart();
                        StringBuilder strBuilder = new StringBuilder(
                                inputString);
                        // Inserts the key at the start of the selection; any selected text is kept
                        // rather than replaced.
                        strBuilder.insert(cursorPos,
                                emotionKeys.get(intTag.intValue()));
                        CharSequence cs = SpannableTextBuilder
                                .buildEmotionText(strBuilder.toString(), inputView);
                        // Checks again on the rebuilt text, so an insert that would reach
                        // maxLength is dropped and the text stays as it was.
                        if (cs.length() >= maxLength) {
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }

                        inputView.setText(cs);
                        // Puts the cursor after the inserted key: a cursor at 3 and a 4-character
                        // key give 7.
                        inputView.setSelection(cursorPos
                                + emotionKeys.get(intTag.intValue()).length());

                    }
                    break;
                    case R.id.tvSmiley:
                        String inputString = inputView.getText()
                                .toString();
                        int cursorPos = inputView.getSelectionStart();
                        // There is nothing to delete when the cursor is at the start.
                        if (cursorPos >= 1) {
                            StringBuilder strBuilder = new StringBuilder(
                                    inputString);
                            // 光标前是表情时删除整个 [xxx]，否则删除一个字符
                            int tokenStart = strBuilder.lastIndexOf("[", cursorPos - 1);
                            // Example: in ab[smile] with the cursor at 9, the character before it
                            // is ] and the last [ before it is at 2, so positions 2 to 9 are
                            // deleted, leaving ab with the cursor at 2. A ] with no [ before it
                            // falls back to deleting one character.
                            if (inputString.charAt(cursorPos - 1) == ']' && tokenStart >= 0) {
                                strBuilder = strBuilder.delete(tokenStart, cursorPos);
                                cursorPos = tokenStart;
                            } else {
                                strBuilder.deleteCharAt(cursorPos - 1);
                                cursorPos -= 1;
                            }
                            // The styled text is rebuilt from plain text after each edit, so the
                            // spans match the tokens that remain.
                            CharSequence cs = SpannableTextBuilder
                                    .buildEmotionText(strBuilder.toString(), inputView);
                            inputView.setText(cs);
                            inputView.setSelection(cursorPos);
                        }
                        break;
                    default:
                        break;
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    public SmileyPicker(Context context) {
        super(context);
    }

    public SmileyPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.view_smileypicker, this, true);

        viewPager = (ViewPager) v.findViewById(R.id.viewPagerSmiley);
        pageIndicator = (AutoCirclePageIndicator) v.findViewById(R.id.indicatorSmiley);

        EmotionPagerAdapter emotionPager = new EmotionPagerAdapter();
        viewPager.setAdapter(emotionPager);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setIndicatorCount(pageCount);
    }

    public void setInputTarget(Context context, EditText inputView) {
        this.inputView = inputView;
        this.context = context;
    }

    /**
     * 设置最大长度,默认为2000
     */
    public void setEditviewMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void show(Activity activity, boolean animated) {
        KeyboardUtils.hideSoftInput(activity);
        setVisibility(View.VISIBLE);

        // 弹出表情选择器时始终隐藏软键盘
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void hide(Activity activity) {
        setVisibility(View.GONE);

        // 恢复为 adjustResize 模式
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.debug("action=ACTION_DOWN");
                // On the first page touchDownX keeps its old value, so the move check below only
                // counts on later pages.
                if (viewPager.getCurrentItem() > 0)
                    touchDownX = (int) ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int delaX = (int) (touchDownX - ev.getX());
                Logger.debug("action=ACTION_MOVE");
                Logger.debug("delaX=" + delaX);
                // A drag to the right (finger now right of the down point) on a later page asks
                // ancestors not to intercept, so the gesture reaches the ViewPager and it can go
                // back a page.
                if (viewPager.getCurrentItem() > 0 && delaX < 0) {
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Leaves the intercept decision to RelativeLayout, so children still get the events.
        return super.onInterceptTouchEvent(ev);
    }
}
