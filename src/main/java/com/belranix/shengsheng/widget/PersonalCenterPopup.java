/*
 * Full-screen popup for PersonalCenterActivity that shows the user's avatar over a dimmed
 * backdrop. Tapping the avatar asks the activity to show it and closes the popup, and tapping the
 * surrounding container just closes it. Showing through showAsDropDown and every dismiss notify
 * the activity, so the activity's background view follows the popup.
 */
package com.belranix.shengsheng.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import cn.evterix.lib.utils.StringUtils;

public class PersonalCenterPopup extends PopupWindow {
    PersonalCenterActivity activity;
    private View contentView;
    private BaseDraweeView headerImage;
    private RelativeLayout container;
    private String imageUrl;

    public PersonalCenterPopup(PersonalCenterActivity activity) {
        super(activity);
        this.activity = activity;
        createView();
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.AnimationPopup);
        setFocusable(true);
        // ARGB 0x50000000 is black at alpha 0x50, which is 80 of 255 or about 31 percent, dimming
        // whatever lies behind.
        ColorDrawable dw = new ColorDrawable(0x50000000);
        setBackgroundDrawable(dw);
    }

    /**
     * Called from the constructor before setContentView; the header view it stores is the one
     * setImageUrl later updates.
     */
    protected View createView() {
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_person_center, null);
        headerImage = (BaseDraweeView) contentView.findViewById(R.id.imgHeader);
        headerImage.setOnClickListener(new HeaderClickListener(this));

        if (StringUtils.isNotEmpty(imageUrl)) {
            headerImage.setImageFromUrl(imageUrl);
        }

        container = (RelativeLayout) contentView.findViewById(R.id.rlPopContainer);
        container.setOnClickListener(new PopupDismissClickListener(this));

        return contentView;
    }

    /**
     * 设置显示的图像URL
     *
     * @param imageUrl
     */
    public void setImageUrl(String imageUrl) {
        // Empty or null URLs are ignored, so the previous image stays.
        if (StringUtils.isNotEmpty(imageUrl)) {
            this.imageUrl = imageUrl;
            if (headerImage != null) {
                headerImage.setImageFromUrl(imageUrl);
            }
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        activity.showBackgroundView(); // 显示背景
    }

    @Override
    public void dismiss() {
        super.dismiss();
        activity.onDismiss();
    }
}
