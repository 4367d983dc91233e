/*
 * Lists reward givers with avatar, nickname and coin amount, and opens a giver's profile when the
 * avatar is tapped. The Context used for inflating and for starting the profile activity is taken
 * from the parent view on the first inflate, and the item position stored on the avatar tag links
 * a tap back to its ForumRewardInfo.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.model.ForumRewardInfo;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

public class ForumRewardRankAdapter extends CommonAdapter<ForumRewardInfo> implements View.OnClickListener {

	/**
	 * Filled from the parent view when the first row is inflated, since the constructor passes no
	 * context to the base class; openPersonalCenter depends on it being set.
	 */
	private Context context;
	
	/**
	 * Passes a null context to CommonAdapter, so this class never relies on the inherited context.
	 */
	protected ForumRewardRankAdapter() {
		super(null);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		RewardRankViewHolder holder = null;
		if(convertView == null) {
			holder = new RewardRankViewHolder();
			context = parent.getContext();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_forum_reward_rank, null);
			holder.avatar = (AvatarDraweeView) convertView.findViewById(R.id.imgAvatar);
			holder.nickName = (TextView) convertView.findViewById(R.id.tvNickName);
			holder.coinNum = (TextView) convertView.findViewById(R.id.tvCoinNum);
			holder.avatar.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (RewardRankViewHolder) convertView.getTag();
		}
		ForumRewardInfo info = getItem(position);
		holder.avatar.setImageFromUrl(info.getAvatar());
		holder.nickName.setText(info.getNickName());
		// Shows the coin amount with a leading "+ ", for example "+ 50".
		holder.coinNum.setText("+ " + info.getQuCoin());
		// Set on every bind so a recycled avatar maps to the row it currently shows.
		holder.avatar.setTag(position);
		return convertView;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
			case R.id.imgAvatar:
				// The tag is always the Integer written in getItemView, so it can be cast directly
				// to get the position.
				ForumRewardInfo info = getItem((Integer) view.getTag());
				openPersonalCenter(info);
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Does not check for anonymity; every tapped giver opens a profile.
	 */
	private void openPersonalCenter(ForumRewardInfo info) {
		Intent intent = new Intent(context, PersonalCenterActivity.class);
		intent.putExtra("intent_personal_center_account_id", info.getAccountId());
		context.startActivity(intent);
	}

	class RewardRankViewHolder {
		AvatarDraweeView avatar;
		TextView nickName;
		TextView coinNum;
	}
}
