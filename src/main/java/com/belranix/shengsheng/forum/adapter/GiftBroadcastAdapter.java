/*
 * Feeds a load-more RecyclerView with gift notifications, optionally led by a dismissible title
 * row. The count, view type and bind hooks all shift by one position when showTitle is true, so
 * the title sits at position 0 and gift i sits at position i+1. Tapping the title's close button
 * stores the choice in preferences, drops the title and refreshes the whole list. Tapping an
 * avatar opens the giver's profile using the ForumGiftInfo stored in the avatar's tag.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseLoadMoreRecyclerAdapter;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.model.ForumGiftInfo;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.SpannableTextFactory;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import cn.evterix.lib.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物通知Adapter
 *
 */
public class GiftBroadcastAdapter extends BaseLoadMoreRecyclerAdapter implements View.OnClickListener {

	/**
	 * The list reference is swapped by setGifts, and addGifts then appends to whichever list the
	 * adapter holds.
	 */
	private List<ForumGiftInfo> gifts = new ArrayList<>();
	private boolean showTitle;

	public GiftBroadcastAdapter(RecyclerView recyclerView, RecyclerViewOnLoadMoreListener onLoadMoreListener, boolean showTitle) {
		super(recyclerView, onLoadMoreListener);
		this.showTitle = showTitle;
	}

	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}

	/**
	 * clearGifts empties the current list in place before the reference is replaced, so a list
	 * handed in by an earlier setGifts call is emptied as well.
	 */
	public void setGifts(List<ForumGiftInfo> gifts) {
		clearGifts();
		this.gifts = gifts;
	}

	public void addGifts(List<ForumGiftInfo> gifts) {
		this.gifts.addAll(gifts);
	}

	public void clearGifts() {
		if (gifts != null) {
			gifts.clear();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		switch (viewType) {
			case 1:
				View view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_gift_broadcast_title, parent, false);
				viewHolder = new GiftTitleViewHolder(view);
				break;
			case 2:
				view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_gift_broadcast, parent, false);
				viewHolder = new GiftItemViewHolder(view);
				break;
		}
		return viewHolder;
	}

	@Override
	public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof GiftTitleViewHolder) {

		} else if (holder instanceof GiftItemViewHolder) {
			// Removes the title row's offset; with a title shown, adapter position 2 binds
			// gifts[1].
			if (showTitle) {
				position = position - 1;
			}
			// Skips binding when the shifted position has no gift, leaving the row's previous
			// contents in place.
			if (!gifts.isEmpty() && position < gifts.size()) {
				ForumGiftInfo giftInfo = gifts.get(position);
				((GiftItemViewHolder) holder).avatar.setTag(giftInfo);
				((GiftItemViewHolder) holder).avatar.setImageFromUrl(giftInfo.getAvator());
				((GiftItemViewHolder) holder).giveGiftName.setText(giftInfo.getGiveAccountName());
				((GiftItemViewHolder) holder).sendMsg.setText(SpannableTextFactory.buildGiftSpannable(giftInfo));
				((GiftItemViewHolder) holder).descTime.setText(TimeUtils.formatDescTime(giftInfo.getCreateTime()));
			}
		}
	}

	@Override
	public int getContentItemCount() {
		// With showTitle true and 3 gifts this returns 4, and with a null list it returns 1 for
		// the title alone.
		return gifts == null ? (showTitle ? 1 : 0) : (showTitle ? gifts.size() + 1 : gifts.size() );
	}

	@Override
	public int getContentItemType(int position) {
		// Type 1 is the title layout and type 2 is a gift row; onCreateContentItemViewHolder
		// inflates the matching holder.
		if (showTitle && position == 0) {
			return 1;
		} else {
			return 2;
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			// Saves the dismissal so it persists, then removes the title; the full refresh is
			// needed because every gift's position moves up by one.
			case R.id.imgClose:
				AppPreferences.setShowBroadcastGiftMsg(false);
				setShowTitle(false);
				notifyDataSetChanged();
				break;
			case R.id.imgAvatar:
				// The tag is the ForumGiftInfo set during bind, so the profile opened belongs to
				// the gift row that was tapped.
				ForumGiftInfo gift = (ForumGiftInfo) v.getTag();
				Intent intent = new Intent(v.getContext(), PersonalCenterActivity.class);
				intent.putExtra("intent_personal_center_account_id", gift.getGiveAccountId());
				v.getContext().startActivity(intent);
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	class GiftTitleViewHolder extends RecyclerView.ViewHolder {

		ImageView closeButton;
		TextView giftMsg;

		public GiftTitleViewHolder(View itemView) {
			super(itemView);
			closeButton = (ImageView) itemView.findViewById(R.id.imgClose);
			giftMsg = (TextView) itemView.findViewById(R.id.tvGiftMsg);
			closeButton.setOnClickListener(GiftBroadcastAdapter.this);
		}
	}

	class GiftItemViewHolder extends RecyclerView.ViewHolder {

		AvatarDraweeView avatar;
		TextView giveGiftName;
		TextView sendMsg;
		TextView descTime;

		public GiftItemViewHolder(View itemView) {
			super(itemView);
			avatar = (AvatarDraweeView) itemView.findViewById(R.id.imgAvatar);
			giveGiftName = (TextView) itemView.findViewById(R.id.tvGiveGiftName);
			sendMsg = (TextView) itemView.findViewById(R.id.tvSendMsg);
			descTime = (TextView) itemView.findViewById(R.id.tvDescTime);
			avatar.setOnClickListener(GiftBroadcastAdapter.this);
		}
	}
}
