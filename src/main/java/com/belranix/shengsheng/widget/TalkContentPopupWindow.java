/*
 * Popup shown beside a tapped talk item, offering a home link. It dims the activity with
 * showBackgroundView when shown and undoes this with hideBackgroundView in its own onDismiss, so
 * every way of dismissing restores the screen. The content is measured once at creation so show()
 * can place it left of the anchor.
 */
package com.belranix.shengsheng.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;

/**
 * {主页唠嗑-点击唠嗑内容 弹出的PopupWindow}
 *
 */
public class TalkContentPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    /**
     * Field initializers run before the constructor body, so the listener already exists when
     * createContentView attaches it.
     */
    private View.OnClickListener clickListener = new TalkContentClickListener(this);
    BaseActivity activity;
    private View anchorView;
    private View contentView;
    private int contentWidth;

    public TalkContentPopupWindow(BaseActivity activity, View v) {
        super(activity);
        this.activity = activity;
        this.anchorView = v;

        contentView = createContentView(activity);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.AnimationPopup);
        setOnDismissListener(this);

        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
    }

    protected View createContentView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_talk_content, null, false);

        View tvHome = contentView.findViewById(R.id.popup_talk_content_home_tv);
        tvHome.setOnClickListener(clickListener);

        contentView.setOnClickListener(clickListener);
        // measure(0, 0) uses UNSPECIFIED specs, giving the content's natural width before the
        // content is attached.
        contentView.measure(0, 0);
        contentWidth = contentView.getMeasuredWidth();
        return contentView;
    }

    public void show() {
        activity.showBackgroundView();

        anchorView.measure(0, 0);
        // For example, an anchor of 200 px and content of 300 px give offsetX 250, so the popup
        // starts 250 px left of the anchor's left edge.
        int offsetX = (anchorView.getMeasuredWidth() + contentWidth) / 2;
        showAsDropDown(anchorView, -offsetX, 0);
    }

    @Override
    public void onDismiss() {
        activity.hideBackgroundView();
    }
}
