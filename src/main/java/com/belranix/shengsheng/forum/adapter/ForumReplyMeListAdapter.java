/*
 * Binds each "replied to me" notification row and opens the replier's profile when the avatar or
 * nickname is tapped. getItemView inflates a row once, caches its views in a ReplyMeViewHolder
 * stored as the view's tag, and then fills it from the ForumReplyMeListInfo at that position. The
 * post type and the reply type together pick the header label that goes in front of the related
 * content. The adapter is the click listener for every avatar and nickname view, and each of those
 * views carries its row position as a tag so onClick can find the item.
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
import com.belranix.shengsheng.forum.model.ForumReplyMeListInfo;
import com.belranix.shengsheng.forum.model.PostImageInfo;
import com.belranix.shengsheng.utils.SpannableTextBuilder;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

public class ForumReplyMeListAdapter extends CommonAdapter<ForumReplyMeListInfo> implements View.OnClickListener {

	public ForumReplyMeListAdapter(Context context) {
		super(context);
	}
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ReplyMeViewHolder holder;
		// Only a newly inflated row looks up its views and registers listeners. A recycled row
		// gets its holder back from the tag, so listeners are attached exactly once per view.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.forum_reply_me_item, null);
			holder = new ReplyMeViewHolder();
			holder.nickname = (TextView) convertView.findViewById(R.id.tvReplyMeListName);
			holder.nickname.setOnClickListener(this);
			holder.content = (TextView) convertView.findViewById(R.id.textContent);
			holder.imageIndicator = (TextView) convertView.findViewById(R.id.tvImg);
			// Hidden at creation; the bind step below sets the indicator's visibility again on
			// every call, so a recycled row cannot keep the previous item's state.
			holder.imageIndicator.setVisibility(View.GONE);
			holder.replyContent = (TextView) convertView.findViewById(R.id.textReplyMeContent);
			holder.time = (TextView) convertView.findViewById(R.id.tvReplyMeListTime);
			holder.avatar = (AvatarDraweeView) convertView.findViewById(R.id.imgReplyMeListAvatar);
			holder.avatar.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ReplyMeViewHolder) convertView.getTag();
		}
		ForumReplyMeListInfo itemInfo = getItem(position);
		String type = itemInfo.getType();
		holder.nickname.setText(itemInfo.getNickname());
		if(StringUtils.isEmpty(itemInfo.getContent())) {
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setText(SpannableTextBuilder.buildEmotionText(itemInfo.getContent(), holder.content));
			holder.content.setVisibility(View.VISIBLE);
		}
		holder.avatar.setImageFromUrl(itemInfo.getAvatar());
		// Only an is_read value of exactly "1" gets the grey read colour; any other value is shown
		// in the unread colour.
		if (StringUtils.isEmpty(itemInfo.getIs_read()) || !itemInfo.getIs_read().equals("1")) {
			holder.content.setTextColor(Color.parseColor("#875f78"));
		} else {
			holder.content.setTextColor(Color.parseColor("#b4b4b4"));
		}
		// Every branch of the chain below assigns ssHead, so it is never null at setSpan. For
		// example, post type "8" with reply type "3" gives "回复我的评论: " followed by the related
		// content.
		SpannableString ssHead = null;
		if ("2".equals(itemInfo.getPostTpye())) {
			if (type.equals("1") || type.equals("4")) {
				ssHead = SpannableString.valueOf("回复我的文章: " + itemInfo.getRel_content());
			} else {
				ssHead = SpannableString.valueOf("回复我的评论: " + itemInfo.getRel_content());
			}
		} else if ("4".equals(itemInfo.getPostTpye())) {
			ssHead = SpannableString.valueOf("回复我的文章: " + itemInfo.getRel_content());
		} else if ("5".equals(itemInfo.getPostTpye())) {
			ssHead = SpannableString.valueOf("回复我的杂志: " + itemInfo.getRel_content());
		} else if ("8".equals(itemInfo.getPostTpye())) {
			if (type.equals("1") || type.equals("4")) {
				ssHead = SpannableString.valueOf("回复我的段子: " + itemInfo.getRel_content());
			} else {
				ssHead = SpannableString.valueOf("回复我的评论: " + itemInfo.getRel_content());
			}
		} else {
			if (type.equals("1") || type.equals("4")) {
				ssHead = SpannableString.valueOf("回复我的帖子: " + itemInfo.getRel_content());
			} else {
				if (type.equals("2")) {
					// 回复我的回帖
					ssHead = SpannableString.valueOf("回复我的回帖: " + itemInfo.getRel_content());
				} else {
					ssHead = SpannableString.valueOf("回复我的评论: " + itemInfo.getRel_content());
				}
			}
		}
		// Each possible label is six characters long (for example "回复我的文章"), so the 0..6 span
		// styles the label only and leaves ": " and the related content in the normal style.
		ssHead.setSpan(new TextAppearanceSpan(mContext, R.style.text_reply_nickname), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Types "1" and "4" show the header as built. Other types pass it through
		// buildEmotionTextFromSpanned.
		if (type.equals("1") || type.equals("4")) {
			holder.replyContent.setText(ssHead);
		} else {
			holder.replyContent.setText(SpannableTextBuilder.buildEmotionTextFromSpanned(ssHead, holder.replyContent));
		}
		holder.time.setText(TimeUtils.formatTime(itemInfo.getCreate_time()));
		PostImageInfo imageInfo = itemInfo.getImageInfo();
		if(imageInfo != null && StringUtils.isNotEmpty(imageInfo.getImageUrl())) {
			holder.imageIndicator.setVisibility(View.VISIBLE);
		} else {
			holder.imageIndicator.setVisibility(View.GONE);
		}
		
		// Positions are written on every bind, so the shared click listener resolves the row
		// currently shown even after the view has been recycled.
		holder.avatar.setTag(position);
		holder.nickname.setTag(position);
		return convertView;
	}
	
	@Override
	public void onClick(View view) {
		// The enter and exit trace calls bracket the handler, and exit runs after the switch for
		// any view id.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
			case R.id.imgReplyMeListAvatar:
			case R.id.tvReplyMeListName:
				openPersonalCenter(getItemFromView(view));
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Returns null when the tag is missing or is not an Integer; openPersonalCenter ignores null.
	 */
	private ForumReplyMeListInfo getItemFromView(View view) {
		Object tag = view.getTag();
		return tag instanceof Integer ? getItem((Integer)tag) : null;
	}

	private void openPersonalCenter(ForumReplyMeListInfo itemInfo) {
		// Rows by anonymous users open nothing, so their account id is never passed on.
		if (itemInfo != null && !itemInfo.isAnonymity()) {
			Intent intent = new Intent(mContext, PersonalCenterActivity.class);
			intent.putExtra("intent_personal_center_account_id", itemInfo.getAccount_id());
			mContext.startActivity(intent);
		}
	}

	class ReplyMeViewHolder {
		TextView nickname;
		TextView content;
		TextView replyContent;
		TextView time;
		AvatarDraweeView avatar;
		TextView imageIndicator;
	}
}
