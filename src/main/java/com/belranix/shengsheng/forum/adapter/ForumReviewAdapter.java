/*
 * Drives a pinned-section post list by using each item's module type as its view type. Each view
 * is built by the inherited loader, and the list type or keyword from the constructor is passed on
 * where needed.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evmeza.widget.PinnedSectionListView;

public class ForumReviewAdapter extends BasePostAdapter implements PinnedSectionListView.PinnedSectionListAdapter{

	public ForumReviewAdapter(Context context, String listType, String keyword) {
		super(context, listType, keyword);
	}
	

	@Override
	public int getItemViewType(int position) {
		// ListView recycling requires every returned type to be below getViewTypeCount, which is
		// 30 here.
		return getItem(position).getModuleType();
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only rows of type 19, which getItemView renders with getTitleBarView, stick to the top
		// while scrolling.
		return viewType == 19;
	}

	@Override
	public int getViewTypeCount() {
		return 30;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		
		// Type ids without a branch below fall through, and the incoming convertView is returned
		// unchanged.
		int type = getItemViewType(position);
		if (type == 3) {
			convertView = loader.getImageView(convertView, position);
		} else if (type == 19) {
			convertView = loader.getTitleBarView(convertView, position);
		} else if (type == 21) {
			convertView = loader.getRecommendView(position, convertView);
		} else if (type == 22) {
			convertView = loader.getGoodsView(position, convertView);
		} else if (type == 20) {
			convertView = loader.getReviewView(convertView, position, listType);
		} else if (type == 18) {
			convertView = loader.getRewardView(convertView, position, keyword);
		} else if (type == 23) {
			convertView = loader.getAdView(convertView, position);
		} else if (type == 24) {
			convertView = loader.getLabelView(position, convertView);
		} else if (type == 25) {
			convertView = loader.getEmptyView(position, convertView);
		}
		
		return convertView;
	}
}
