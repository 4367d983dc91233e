/*
 * Sizes the picture view and its enclosing layout once the fragment's layout has been measured,
 * then unregisters itself so the sizing runs a single time. The width is the screen width minus
 * 68dp, and the expected height is that width times 1.254.
 */
package com.belranix.shengsheng.forum.fragment;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.belranix.shengsheng.app.AppSettings;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.Logger;

/**
 * 监听布局是否渲染完毕
 */
class BeautyShoppersLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BeautyShoppersImageFragment fragment;

    BeautyShoppersLayoutListener(BeautyShoppersImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        //适配图片布局大小
        int imgPath = DensityUtils.dpToPx(fragment.getActivity(), 68);
        int imgWidth = AppSettings.getInstance().getScreenWidth() - imgPath;
        // Example: a 1080px-wide screen at density 3 loses 204px, giving width 876 and expected
        // height (int)(876 * 1.254) = 1098.
        int imgPicHeight = (int) (imgWidth * 1.254);     //图片高宽比为1.254
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.pictureView.getLayoutParams();
        layoutParams.width = imgWidth;

        int imgHeight = fragment.pictureView.getHeight();
        Logger.debug("imgHeight=" + imgHeight + "   imgPicHeight=" + imgPicHeight);
        // The measured height replaces the layout height only when the current layout height is
        // larger than the expected ratio height; otherwise the existing height is kept.
        if (layoutParams.height > imgPicHeight) {
            layoutParams.height = imgHeight;
        }

        //图片真实大小的比例尺寸布局
        RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) fragment.pictureLayout.getLayoutParams();
        rootLayoutParams.width = imgWidth;
        if (layoutParams.height > imgPicHeight) {
            rootLayoutParams.height = imgHeight;
        }

        //移除监听（GlobalLayoutListener）
        fragment.pictureView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
