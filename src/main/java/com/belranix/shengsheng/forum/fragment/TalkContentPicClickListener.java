/*
 * Click handler for one image in a talk's picture grid. It collects every image URL from the
 * grid's adapter, opens ImageShowActivity at the clicked index and logs a picture-click analytics
 * event with the talk's uuid.
 */
package com.belranix.shengsheng.forum.fragment;

import android.view.View;

import cn.evterix.library.widget.PicGridView;

import com.belranix.shengsheng.forum.ImageShowActivity;
import com.belranix.shengsheng.forum.model.bean.ImageInfo;
import com.belranix.shengsheng.forum.model.bean.TalkContentInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.PicGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class TalkContentPicClickListener implements PicGridView.OnImageClickListener
{
    final TalkContentListFragment.TalkContentAdapter adapter;
    final TalkContentInfo talkInfo;

    TalkContentPicClickListener(TalkContentListFragment.TalkContentAdapter adapter, TalkContentInfo talkInfo)
    {
        this.adapter = adapter;
        this.talkInfo = talkInfo;
    }

    @Override
    public void onItemClick(PicGridView view, View child, int position)
    {
        // The grid's adapter must be a PicGridAdapter for this cast to succeed.
        final List<ImageInfo> images = ((PicGridAdapter)view.getAdapter()).getImages();
        final ArrayList<String> imageUrls = new ArrayList<String>(images.size());
        for (ImageInfo image : images)
        {
            imageUrls.add(image.picUrl);
        }

        // imageUrls keeps the same order as the adapter's images, so position opens the tapped
        // picture; for example, tapping the third cell passes 2.
        ImageShowActivity.startSingleImage(view.getContext(), imageUrls, position);

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", talkInfo.talkUuid);
        AnalyticsUtils.trackEventWithParams(view.getContext(), "opt_talk_content_list_pic_click", params);
    }
}
