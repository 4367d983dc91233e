/*
 * Community level screen for the signed-in account. loadProfile requests the profile with the
 * stored ticket id, and ForumProfileCallback passes the result to showProfile. showProfile fills
 * the avatar, nickname, level and medal text and the warning badge, and fills the level progress
 * only for non-special users. The warning badge opens BlackTipPopup, whose text was set in
 * showProfile. Showing the popup dims the screen, and onDismiss removes the dimming again. Request
 * code 101 results reload the profile or close the screen.
 */
package com.belranix.shengsheng.forum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.Logger;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.helper.ForumViewBinder;
import com.belranix.shengsheng.forum.model.ForumAccountProfileInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.PersonalInfoActivity;
import com.belranix.shengsheng.pub.WebViewActivity;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

import java.util.HashMap;

public class MyForumActivity extends BaseActivity implements PopupWindow.OnDismissListener {

	private PopupWindow blackTipPopup;
	private TextView blackTipView;
	private Button topRightButton;
	private AvatarDraweeView avatarView;
	private TextView nicknameView, levelMedalView, warningView, upgradeExpView, upgradePromptView;
	/**
	 * Recomputed in each showLevelProgress call from the latest profile; only used while building
	 * the progress UI.
	 */
	private int currentExperience, levelExperience, levelProgressPercent;// 当前级别内经验，级别经验，当前级别内经验比例0~100
	private ProgressBar progressBar;
	private RelativeLayout progressLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		setModuleTitle("社区等级");
		showTopLeftButton();
		showTopRightButtonText("怎么玩");

		initViews();
		// Must run before loadProfile, because showProfile writes into blackTipView.
		initPopup();
		loadProfile();
	}

	private void initViews() {
		topRightButton = (Button) findViewById(R.id.top_right_button);
		topRightButton.setOnClickListener(this);
		avatarView = (AvatarDraweeView) findViewById(R.id.imgAccountAvatar);
		avatarView.setOnClickListener(this);
		nicknameView = (TextView) findViewById(R.id.tvAccountNickname);
		levelMedalView = (TextView) findViewById(R.id.tvAccountLevelMedal);
		warningView = (TextView) findViewById(R.id.tvAccountWarning);
		warningView.setOnClickListener(this);
		upgradeExpView = (TextView) findViewById(R.id.tvExperienceToUpgrade);
		upgradePromptView = (TextView) findViewById(R.id.tvUpgradePromptFunction);// 升级提示
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressLayout = (RelativeLayout) findViewById(R.id.relProgressBar);
	}

	private void initPopup() {
		// Built once and reused for every warning tap; only its text changes per profile load.
		blackTipPopup = new BlackTipPopup(MyForumActivity.this);
		blackTipView = (TextView) blackTipPopup.getContentView().findViewById(R.id.tvIsBlackTip);
		blackTipPopup.setOnDismissListener(this);
	}

	private class BlackTipPopup extends PopupWindow {
		public BlackTipPopup(Activity activity) {
			super(activity);
			setContentView(LayoutInflater.from(activity).inflate(R.layout.pop_my_forum_is_black, null));
			setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// A focusable, outside-touchable popup with a transparent ColorDrawable background
			// closes on a tap outside it, which then triggers onDismiss.
			setFocusable(true);
			setAnimationStyle(R.style.Animations_Popup_RightTop_To_LeftBottom);
			setBackgroundDrawable(new ColorDrawable(0));
			setOutsideTouchable(true);
		}
	}

	/**
	 * 加载个人信息
	 */
	private void loadProfile() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
		RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.AccountUrls.profileUrl,
				EnumContainer.EnumSecureModule.ACCOUNT).setParams(params).setReadCache(ReadCacheEnum.READ_CACHE_FIRST)
				.setCacheTime(5).build();
		RequestSender2.send(requestBuild, new ForumProfileCallback(this));
	}

	final void showProfile(ForumAccountProfileInfo info) {
		avatarView.setImageFromUrl(info.getAvatar());
		nicknameView.setText(info.getNickname());// 设置昵称
		// The fetched nickname is also written back to AccountPrefs, so other screens read the
		// fresh value.
		AccountPrefs.getInstance().setNickName(info.getNickname());
		if (!info.isSpecialUser()) {// 普通用户
			levelMedalView.setText("LV" + info.getAccount_level() + " " + info.getMedal_name());// 设置等级和勋章名
			// 设置等级and勋章名的颜色
			ForumViewBinder.setLevelTextColor(this, info.getSex_type(), levelMedalView);

			showLevelProgress(info);// 显示用户等级进度
		} else {// 特殊用户
			levelMedalView.setText(info.getMedal_name());
			// 隐藏用户等级进度相关UI
			upgradeExpView.setVisibility(View.GONE);
			upgradePromptView.setVisibility(View.GONE);
			progressLayout.setVisibility(View.GONE);
		}

		// 设置warning
		if ("2".equals(AccountPrefs.getInstance().getAccountWarning())) {
			warningView.setText("警告");
			warningView.setVisibility(View.VISIBLE);
		} else if ("1".equals(AccountPrefs.getInstance().getAccountWarning())) {
			warningView.setText("禁言");
			warningView.setVisibility(View.VISIBLE);
		} else {
			warningView.setVisibility(View.GONE);
		}

		// Replaces the literal four-character sequence backslash r backslash n with a real CRLF,
		// so escaped line breaks in the message display as line breaks.
		String text = info.getBlack_msg().replace("\\r\\n", "\r\n");
		blackTipView.setText(text);
	}

	/** 显示用户等级进度 */
	private void showLevelProgress(ForumAccountProfileInfo info) {
		progressLayout.setVisibility(View.VISIBLE);
		upgradePromptView.setVisibility(View.VISIBLE);// 升级提示
		// Progress is measured inside the current level. For example, min 100, max 300 and
		// experience 150 give levelExperience 200, currentExperience 50 and 50*100/200 = 25
		// percent.
		levelExperience = info.getMax_level_score() - info.getMin_level_score();// 级别经验=()最大-最小级别经验
		currentExperience = info.getExperience() - info.getMin_level_score();// 当前级别内经验
		// A range of zero or less yields 0 instead of dividing by zero; the integer division
		// truncates, so 199/200 shows 99.
		levelProgressPercent = levelExperience <= 0 ? 0 : (currentExperience * 100 / levelExperience);

		Logger.log("Max_level_score=" + info.getMax_level_score() + "Min_level_score="
				+ info.getMin_level_score() + "Experience=" + info.getExperience());
		Logger.log("levelExperience=" + levelExperience + "currentExperience=" + currentExperience);
		// 设置等级进度百分比
		progressBar.setProgress(levelProgressPercent);

		if ("1".equals(info.getIs_top_level())) {// 1是最高级别
			upgradePromptView.setText("恭喜~您已经毕业了！");// 升级提示
			upgradeExpView.setVisibility(View.GONE);
		} else {// 非最高级别
			upgradeExpView.setVisibility(View.VISIBLE);
			// Continuing the example, 200 - 50 = 150 experience is still needed; a negative gap,
			// from experience above the level maximum, is shown as 0.
			int diffExperience = levelExperience - currentExperience;
			diffExperience = diffExperience >= 0 ? diffExperience : 0;// 防止负值
			// 设置升级所需要的经验值
			upgradeExpView.setText("距LV" + info.getNext_level_num() + "还差" + diffExperience
					+ "经验");
			// 设置升级提示
			upgradePromptView.setText(info.getLevel_desc());
		}
	}

	@Override
	public void onDismiss() {
		hideBackgroundView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Code 101 results reload the profile on success and close this screen on cancel; any
		// other result or request code is ignored.
		case 101:
			if (resultCode == Activity.RESULT_OK) {
				loadProfile();
			} else if (resultCode == Activity.RESULT_CANCELED) {
				finish();
			}
			break;
		}
	}

	@Override
	protected void onClickReal(View v) {
		if (v.equals(avatarView)) {// 头像
			Intent intent = new Intent(this, PersonalInfoActivity.class);
			startActivity(intent);
		}
		// A separate if rather than else-if, though a view can match only one of the two checks.
		if (v.equals(warningView)) {
			showBackgroundView();
			int blackTipWidth = getResources().getDimensionPixelSize(R.dimen.two_hundred_dp);
			int offset = getResources().getDimensionPixelSize(R.dimen.five_dp);
			// The x offset pulls the popup left by its 200dp width minus the anchor's width. This
			// lines the popup's right edge up with the anchor's right edge, for a popup exactly
			// 200dp wide. For example, a 60px anchor with 600px for 200dp gives an offset of -540.
			blackTipPopup.showAsDropDown(v, -blackTipWidth + v.getWidth(), offset);// 右
			HashMap<String, String> properties = new HashMap<String, String>();
			// The analytics type is whichever label showProfile last set, 警告 or 禁言.
			properties.put("type", warningView.getText().toString());
			AnalyticsUtils.trackEventWithParams(this, "opt_myforum_punish", properties);
		}
	}

	@Override
	protected void onClickedTopRightButtton(View v) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("webview_top_title", "怎么玩");
		intent.putExtra("webview_url", ApiUrls.ForumUrls.howToPlayUrl);
		intent.putExtra("webview_intent_secure_module", EnumContainer.EnumSecureModule.FORUM.toString());
		startActivity(intent);
		AnalyticsUtils.trackEvent(this, "opt_myforum_play");
	}

	@Override
	protected void onClickedResetButton(View v) {
		// Retry after a load error: the error layout is hidden and the same profile request is
		// sent again.
		hideErrorLayout();
		loadProfile();
	}
}
