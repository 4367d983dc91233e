/*
 * Splits the magazine items into pager pages once a hidden measuring layout has laid out one child
 * per item. Each child's measured text height plus the item's image height is compared against the
 * measuring layout's height. An item that fits becomes one combined page; one that does not is
 * split into an image page and a text page. The resulting list feeds the activity's pager.
 */
package com.belranix.shengsheng.forum;

import android.view.View;
import android.view.ViewTreeObserver;

import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.forum.model.MagazineItemInfo;
import cn.evterix.lib.utils.DensityUtils;

import java.util.List;

/**
 * Layout measure listener of magazine item.
 */
class MagazineLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MagazineActivity activity;
    /**
     * Read by position, so it must hold at least as many entries as the measuring layout has
     * children, or get(i) throws.
     */
    final List<MagazineItemInfo> items;

    MagazineLayoutListener(MagazineActivity activity, List<MagazineItemInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Removed first, so the removeAllViews call below cannot trigger this listener again.
        activity.heightCalcLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        int screenWidth = AppSettings.getInstance().getScreenWidth();
        // Stored as a double so every rate below is a fractional division and not integer
        // truncation.
        double maxHeight = activity.heightCalcLayout.getHeight();
        int count = activity.heightCalcLayout.getChildCount();
        // Extra space added to the last page's rate; at density 2 this is 176px.
        int padding = DensityUtils.dip2px(activity, 88);
        for (int i = 0; i < count; ++i) {
            View v = activity.heightCalcLayout.getChildAt(i);
            double textHeight = v.getHeight();

            MagazineItemInfo itemInfo = items.get(i);
            double height = v.getHeight() + itemInfo.getHeight();

            // A 16% overflow is allowed: with maxHeight 1000, text 300 plus image 800 gives 1100,
            // under 1160, so it becomes one page with rate 1.1.
            if (height < maxHeight * 1.16) {
                itemInfo.setType(1);
                itemInfo.setViewHightRate((float) (height / maxHeight));
                itemInfo.setTextHeight(v.getHeight());
                if (i == count - 1) {
                    itemInfo.setIsEnd(true);
                    // For the last page, a short page is stretched to fill the screen: an image of
                    // 700 with text 200 gives text height 300 and rate (1000+176)/1000.
                    if(height < maxHeight){
                        itemInfo.setTextHeight(maxHeight - itemInfo.getHeight());
                        height = maxHeight;
                    }
                    itemInfo.setViewHightRate((float) ((height + padding) / maxHeight));
                }
                activity.items.add(itemInfo);
            } else {
                // image part
                MagazineItemInfo itemInfo2 = new MagazineItemInfo();
                itemInfo2.setType(2);
                itemInfo2.setHeight(itemInfo.getHeight());
                itemInfo2.setWidth(itemInfo.getWidth());
                itemInfo2.setImg_url(itemInfo.getImg_url());
                itemInfo2.setViewHightRate((float) (itemInfo.getHeight() / maxHeight));
                activity.items.add(itemInfo2);

                // text part
                MagazineItemInfo itemInfo3 = new MagazineItemInfo();
                itemInfo3.setType(3);
                itemInfo3.setDescription(itemInfo.getDescription());
                itemInfo3.setRelactionUrlList(itemInfo.getRelactionUrlList());
                itemInfo3.setTextHeight(v.getHeight());

                // The text page takes the full screen width, since it carries no image dimensions.
                itemInfo3.setWidth(screenWidth);

                itemInfo3.setViewHightRate((float) (textHeight / maxHeight));
                if (i == count - 1) {
                    itemInfo3.setIsEnd(true);
                    // The last text page is padded to at least one screen height before the end
                    // padding is added to its rate.
                    if(textHeight < maxHeight){
                        textHeight = maxHeight;
                    }
                    itemInfo3.setTextHeight(textHeight);
                    itemInfo3.setViewHightRate((float) ((textHeight + padding) / maxHeight));
                }
                activity.items.add(itemInfo3);
            }
        }

        activity.heightCalcLayout.removeAllViews();
        // A blank item is put at index 0, so the first pager page has no magazine content.
        activity.items.add(0, new MagazineItemInfo());
        activity.viewPager.setOnPageChangeListener(activity);
        activity.adapter.notifyDataSetChanged();
        // The count includes the leading blank item, so three measured items that fit give "1/4".
        activity.pageIndicator.setText("1/" + activity.items.size());
    }
}
