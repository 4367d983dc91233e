/*
 * Image click listener for the talk content picture grid. It collects the picUrl of each image in
 * the grid's adapter, in order, opens the image viewer at the clicked index, then logs an
 * analytics event.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import cn.evterix.library.widget.PicGridView;

import com.belranix.shengsheng.forum.model.bean.ImageInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.PicGridAdapter;

import java.util.ArrayList;
import java.util.List;

class TalkPicClickListener
    implements cn.evterix.library.widget.PicGridView.OnImageClickListener
{
    final TalKContentActivity activity;

    TalkPicClickListener(TalKContentActivity talkcontentactivity)
    {
        activity = talkcontentactivity;
    }

    public void onItemClick(PicGridView picgridview, View view, int i)
    {
        List<ImageInfo> list = ((PicGridAdapter)picgridview.getAdapter()).getImages();
        // The list keeps the adapter's order, so index i points to the same picture, e.g. the
        // third picture opens at index 2.
        ArrayList<String> arraylist = new ArrayList<String>(list.size());
        for(ImageInfo imageinfo : list)
            arraylist.add(imageinfo.picUrl);

        ImageShowActivity.startSingleImage(picgridview.getContext(), arraylist, i);
        AnalyticsUtils.trackEvent(activity, "opt_talk_content_pic_click");
    }
}
