/*
 * Binds each "commented on my post" notification row and opens the commenter's profile from the
 * avatar or nickname. Row views are inflated once and cached in a ReviewMeViewHolder kept in the
 * view's tag. The bind step then fills the nickname, the emotion-rendered content, the read-state
 * colour, a styled header, the source forum name, the time, the wet point value and the image
 * indicator. The position written to the clickable views' tags is how onClick maps a tap back to
 * its ForumReviewMeListInfo.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.model.ForumReviewMeListInfo;
import com.belranix.shengsheng.forum.model.PostImageInfo;
import com.belranix.shengsheng.utils.SpannableTextBuilder;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

public class ForumReviewMeAdapter extends CommonAdapter<ForumReviewMeListInfo> implements View.OnClickListener {

	public ForumReviewMeAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ReviewMeViewHolder holder = null;
		// Lookups and listener registration happen only when a row is first inflated; recycled
		// rows reuse the holder from the tag.
		if(convertView == null) {
			convertView = View.inflate(mContext, R.layout.adapter_forum_review_me, null);
			holder = new ReviewMeViewHolder();
			holder.nickname = (TextView) convertView.findViewById(R.id.tvReviewMeListName);
			holder.nickname.setOnClickListener(this);
			holder.content = (TextView) convertView.findViewById(R.id.textContent);
			holder.replyContent = (TextView) convertView.findViewById(R.id.textReplyMeContent);
			holder.from = (TextView) convertView.findViewById(R.id.tvReviewMeListFrom);
			holder.time = (TextView) convertView.findViewById(R.id.tvReviewMeListTime);
			holder.avatar = (AvatarDraweeView) convertView.findViewById(R.id.imgReviewMeListAvatar);
			holder.avatar.setOnClickListener(this);
			holder.wetPoint = (TextView) convertView.findViewById(R.id.tvReviewMeListWetPointNum);
			holder.imageIndicator = (TextView) convertView.findViewById(R.id.tvImg);
			convertView.setTag(holder);
		} else {
			holder = (ReviewMeViewHolder) convertView.getTag();
		}
		ForumReviewMeListInfo itemInfo = getItem(position);
		holder.nickname.setText(itemInfo.getNickname());
		// Empty content hides the view; otherwise emoticon codes are rendered into the text before
		// it is shown.
		if(StringUtils.isNotEmpty(itemInfo.getContent())) {
			holder.content.setText(SpannableTextBuilder.buildEmotionText(itemInfo.getContent(), holder.content));
			holder.content.setVisibility(View.VISIBLE);
		} else {
			holder.content.setVisibility(View.GONE);
		}
		
		holder.avatar.setImageFromUrl(itemInfo.getAvatar());
		// An is_read value of "1" selects the grey read colour; every other value keeps the unread
		// colour.
		if (StringUtils.isEmpty(itemInfo.getIs_read()) || !itemInfo.getIs_read().equals("1")) {
			holder.content.setTextColor(Color.parseColor("#875f78"));
		} else {
			holder.content.setTextColor(Color.parseColor("#b4b4b4"));
		}
		
		SpannableString ssContent = null;
		// Post type "8" gets the "回复段子" label and any other type gets "回复帖子".
		if ("8".equals(itemInfo.getPostTpye())) {
			ssContent = SpannableString.valueOf("回复段子: " + itemInfo.getRel_content());
		} else {
			ssContent = SpannableString.valueOf("回复帖子: " + itemInfo.getRel_content());
		}
		// Both labels are four characters, so the 0..4 span styles only the label and not ": " or
		// the related content.
		ssContent.setSpan(new TextAppearanceSpan(mContext, R.style.text_reply_nickname), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.replyContent.setText(ssContent);
		// Wraps the forum name in 「 」 brackets, for example "来自「 Name」".
		holder.from.setText("来自「 "+itemInfo.getPost_cname()+"」");
		holder.time.setText(TimeUtils.formatTime(itemInfo.getCreate_time()));
		holder.wetPoint.setText(itemInfo.getWetPoint());
		PostImageInfo imageInfo = itemInfo.getImageInfo();
		if(imageInfo != null && StringUtils.isNotEmpty(imageInfo.getImageUrl())) {
			holder.imageIndicator.setVisibility(View.VISIBLE);
		} else {
			holder.imageIndicator.setVisibility(View.GONE);
		}
		
		// The tags are refreshed on every bind, so taps on recycled rows resolve the item now
		// displayed.
		holder.avatar.setTag(position);
		holder.nickname.setTag(position);
		return convertView;
	}
	
	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
			case R.id.imgReviewMeListAvatar:
			case R.id.tvReviewMeListName:
				openPersonalCenter(getItemFromView(view));
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Yields null if the tag is absent or not an Integer, which openPersonalCenter skips.
	 */
	private ForumReviewMeListInfo getItemFromView(View view) {
		Object tag = view.getTag();
		return tag instanceof Integer ? getItem((Integer)tag) : null;
	}

	private void openPersonalCenter(ForumReviewMeListInfo itemInfo) {
		// Anonymous commenters and unresolved rows do not open a profile.
		if (itemInfo != null && !itemInfo.isAnonymity()) {
			Intent intent = new Intent(mContext, PersonalCenterActivity.class);
			intent.putExtra("intent_personal_center_account_id", itemInfo.getAccount_id());
			mContext.startActivity(intent);
		}
	}

	class ReviewMeViewHolder {
		TextView nickname;
		TextView content;
		TextView replyContent;
		TextView from;
		TextView time;
		TextView wetPoint;
		AvatarDraweeView avatar;
		TextView imageIndicator;
	}
}
