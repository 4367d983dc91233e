/*
 * Shows discussion topics with an image, a name and a content count, and sizes every row to a
 * fixed share of the screen width. The height is computed once in the constructor and applied to
 * each newly inflated row's container before views are cached in a TalkViewHolder.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.model.ForumTalkListInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;
import cn.evterix.lib.utils.Logger;

import java.util.List;

public class ForumTalkAdapter extends CommonAdapter<ForumTalkListInfo> {
	
	private Context context;
    /**
     * Keeps rows at a 125:320 height-to-width ratio of the screen; for a 720 px wide screen,
     * 720*125/320 = 90000/320 = 281 px after integer division.
     */
    private int itemHeight;
	
	public ForumTalkAdapter(Context context, List<ForumTalkListInfo> mList) {
		super(context, mList);
		this.context = context;
        // Multiplying before dividing keeps precision in integer arithmetic; dividing by 320 first
        // would truncate for most widths.
        this.itemHeight = AppSettings.getInstance().getScreenWidth()*125/320;
        Logger.debug("mItemHeight="+itemHeight);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		TalkViewHolder holder;
		if (convertView == null) {
			holder = new TalkViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_forum_list_talk, parent, false);
			holder.container = convertView.findViewById(R.id.main);
            // Applied only at inflation; recycled rows keep the height already set.
            holder.container.getLayoutParams().height = itemHeight;
			holder.image = (BaseDraweeView) convertView.findViewById(R.id.imgTalk);
			holder.name = (TextView) convertView.findViewById(R.id.tvTalkName);
			holder.contentCount = (TextView) convertView.findViewById(R.id.tvTalkContentCount);
			convertView.setTag(holder);
		} else {
			holder = (TalkViewHolder) convertView.getTag();
		}

		ForumTalkListInfo talkInfo = getItem(position);

		holder.image.setImageFromUrl(talkInfo.getImageUrl());
		holder.name.setText(talkInfo.getName());
		// Renders the count inside a fixed sentence, for example 12 gives "已产生12条内容".
		holder.contentCount.setText("已产生" + talkInfo.getContentCount() + "条内容");

		return convertView;
	}
	
	static class TalkViewHolder {
		View container;
		BaseDraweeView image;
		TextView name;
		TextView contentCount;
	}
}
