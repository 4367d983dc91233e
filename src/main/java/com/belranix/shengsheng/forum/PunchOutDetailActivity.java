/*
 * Shows one punch card, picked by the id in the launching intent, and lets the signed-in user
 * punch it, follow it or leave it. Each resume fires three independent requests: the card detail,
 * the first rank page and the statistics. A new card lookup is also fired when an EventBus enabled
 * event arrives, or the detail alone when the error layout's reset button is tapped. Replies
 * arrive in callback objects built with this activity, and many package-private and final members
 * here, such as cardDetail, updateCountdown, handlePunchResult and showRewardDialog, are not
 * called or assigned inside this class. A punch tap disables the button and spins the ring, and a
 * runnable is posted 400 ms later. handlePunchResult then maps the server status to a DialogType:
 * the three success types animate the ring and hook before a dialog, and the rest show a dialog
 * that closes itself. onDestroy cancels the stored request handles, the result animation and the
 * countdown, and unregisters from EventBus.
 */
package com.belranix.shengsheng.forum;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.event.EventEnabledState;
import com.belranix.shengsheng.forum.model.ForumBaseOnlineInfo;
import com.belranix.shengsheng.forum.model.ForumBaseOnlineList;
import com.belranix.shengsheng.forum.model.PunchCardDetailInfo;
import com.belranix.shengsheng.forum.model.PunchCardRankInfo;
import com.belranix.shengsheng.forum.model.PunchClockNoticeEntity;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.ForumTextHelper;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import sectorprogressview.ColorfulRingProgressView;
import sectorprogressview.DrawHookView;

public class PunchOutDetailActivity extends BaseActivity {

    /**
     * Intent extra keys read by readIntentExtras; a caller must put the extras under exactly these
     * strings, or the defaults (null id, false flags) apply.
     */
    private static final String INTENT_PUNCH_CARD_ID = "intent_punch_id";
    private static final String INTENT_PUNCH_NEED_PUNCH = "intent_punch_need_punch";
    private static final String INTENT_PUNCH_IS_FOLLOW = "intent_punch_is_fllow";
    /**
     * Fallback value for scrollTopOffset, used by dispatchTouchEvent when the scroll view's
     * on-screen top still reads as 0.
     */
    private static final int DEFAULT_SCROLL_TOP_OFFSET = 138;
    AvatarDraweeView avatarView;
    TextView forumNameText;
    TextView punchTimeText;
    private RelativeLayout onlineListLayout;
    TextView punchContentText;
    private String punchId;
    private TextView myRankText;
    private RelativeLayout moreRankLayout;
    private TextView startEndTimeText;
    TextView punchPercentText;
    TextView addInDayText;
    TextView totalDayText;
    TextView continueDayText;
    private TextView sexLimitText;
    TextView surplusTimesText;
    TextView punchHintText;
    private TextView goDetailText;
    private LinearLayout noticeLayout;
    private RelativeLayout unfollowLayout;
    private Button unfollowButton;
    private ScrollView rootScrollView;
    private LinearLayout punchDetailLayout;
    /**
     * Static, so one Handler is shared by every instance of this activity; the countdown tick, the
     * sunshine rotation and the dialog auto-dismiss runnables are all posted to it.
     */
    static Handler mHandler = new Handler();
    private TextView onlineNumText;
    private LinearLayout onlineAvatarContainer;
    private TextView noticeTimeText;
    private LinearLayout timeLeftLayout;
    TextView timeLeftText;
    boolean needPunch;
    private AnimatorSet animatorSet;
    ImageView punchButton;
    ColorfulRingProgressView progressRing;
    private DrawHookView hookView;
    PunchCardDetailInfo cardDetail;
    private ObjectAnimator rotateAnimator;
    /**
     * Remaining wait before the next punch, set by updateCountdown as the interval minus the time
     * since the last punch; it is in whatever unit TimeUtils.getCurrentTime uses.
     */
    long countdownMillis = 0;
    /**
     * A single instance is kept so that removeCallbacks in updateCountdown, resetPunchButton and
     * onDestroy can find and drop the pending tick.
     */
    Runnable countdownRunnable = new PunchCountdownRunnable(this);

    /**
     * Flipped only by toggleDetail; updateFollowLayout and dispatchTouchEvent read it to decide
     * whether the unfollow row and the tap-to-collapse logic apply.
     */
    private boolean isDetailExpanded = false;

    boolean isFollow;

    boolean punchResultPending = false;
    long currentTime;

    /**
     * Read by showRewardDialog to pick its icon: 1 gives the coin image, 2 the coupon image, and
     * any other value the experience image.
     */
    int awardType;
    String awardMessage;
    private PunchClockNoticeEntity noticeEntity;
    private RequestHandle detailRequest;
    boolean isFirstLoad = true;
    private RequestHandle statusRequest;
    private RequestHandle followRequest;
    /**
     * Cached y of the scroll view's top, filled on the first ACTION_DOWN and kept once it is
     * nonzero.
     */
    private int scrollTopOffset;

    /**
     * handlePunchResult turns server status strings into these values, and showResultDialog sends
     * success, punch_card_success_rank and punch_card_success_times down the animated path and
     * every other value to the no-award dialog.
     */
    enum DialogType {
        success,
        punch_card_success_rank,
        punch_card_success_times,
        allow_punch_card_time,
        punch_card_times_limit,
        punch_card_time_interval,
        netError,
        unKnowError;
    }

    /**
     * setContentView must come before readIntentExtras, because readIntentExtras hides the scroll
     * view through findViewById. The punch id it reads is needed by the requests that onResume
     * fires right after creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punchout_detail);
        EventBus.getDefault().register(this);
        readIntentExtras();
        initTitleBar();
        initViews();

        AnalyticsUtils.trackEvent(PunchOutDetailActivity.this, "pv_punchcard_detail");
    }

    /**
     * Data and the reminder time are reloaded on every resume, so the screen reflects changes made
     * in the activities opened from here, such as the reminder setting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadAllData();
        updateNoticeTime();
    }

    /**
     * The reminder comes from AppPreferences under the punch id. The stored hour is moved forward
     * by one, and by a further twelve when marked pm, with 24 or more wrapping to 0. For example
     * hour 3 am shows as formatted 4 with the minute, and hour 11 pm becomes 12 + 12 = 24, which
     * wraps to 0. Without a stored reminder a fixed not-set label is shown.
     */
    private void updateNoticeTime() {
        noticeEntity = AppPreferences.getPunchClockNotice(punchId);
        // currentTime is refreshed here on each resume but is not used by the reminder text below.
        currentTime = TimeUtils.getCurrentTime();
        if (null != noticeEntity) {
            int hourOfDay1 = noticeEntity.getHour();
            hourOfDay1++;
            if (noticeEntity.isPm()){
                hourOfDay1+=12;
                hourOfDay1=hourOfDay1>=24?0:hourOfDay1;
            }
            int minute = noticeEntity.getMinute();
            noticeTimeText.setText(TimeUtils.formatTwoDigits(hourOfDay1) + ":" + TimeUtils.formatTwoDigits(minute));
        } else {
            noticeTimeText.setText("未设置提醒");
        }
    }

    /**
     * The three requests run independently and their replies may arrive in any order. Only
     * requestPunchDetail keeps its handle, so it is the only one of the three that onDestroy can
     * cancel.
     */
    private void loadAllData() {
        requestPunchDetail();
        requestPunchRecords();
        requestPunchInfo();
    }

    /**
     * Runs before initViews, so the flags are in place by the time updateFollowLayout first reads
     * isFollow.
     */
    private void readIntentExtras() {
        punchId = getIntent().getStringExtra(INTENT_PUNCH_CARD_ID);
        needPunch = getIntent().getBooleanExtra(INTENT_PUNCH_NEED_PUNCH, false);
        isFollow = getIntent().getBooleanExtra(INTENT_PUNCH_IS_FOLLOW, false);
        // The content starts INVISIBLE and stays hidden until something calls
        // setScrollVisible(true).
        setScrollVisible(false);
    }

    /**
     * Click listeners are this activity, and onClickReal switches on these same view ids. A view
     * wired here but missing from that switch would fall through to its default branch and do
     * nothing.
     */
    private void initViews() {
        //moduleTopAvatarView
        avatarView = (AvatarDraweeView) findViewById(R.id.imgAvatar);

        //onlineListLayout
        onlineListLayout = (RelativeLayout) findViewById(R.id.rlOnlineList);
        onlineListLayout.setOnClickListener(this);
        forumNameText = (TextView) findViewById(R.id.tvForumName);
        onlineNumText = (TextView) findViewById(R.id.tvOnlineNum);
        onlineAvatarContainer = (LinearLayout) findViewById(R.id.llOnlineList);

        //progress ring
        punchButton = (ImageView) findViewById(R.id.imgPunchButton);
        progressRing = (ColorfulRingProgressView) findViewById(R.id.crpv);
        punchButton.setOnClickListener(this);

        //notice layout
        noticeLayout = (LinearLayout) findViewById(R.id.llNotice);
        noticeLayout.setOnClickListener(this);
        noticeTimeText = (TextView) findViewById(R.id.tvNoticeTime);

        //my rank layout
        myRankText = (TextView) findViewById(R.id.tvMyRank);
        moreRankLayout = (RelativeLayout) findViewById(R.id.rlMoreRank);
        moreRankLayout.setOnClickListener(this);

        //middle layout
        startEndTimeText = (TextView) findViewById(R.id.tvStartEndTime);
        punchPercentText = (TextView) findViewById(R.id.tvPunchPercent);
        addInDayText = (TextView) findViewById(R.id.tvAddInDay);
        totalDayText = (TextView) findViewById(R.id.tvTotalDay);
        continueDayText = (TextView) findViewById(R.id.tvContinueDay);
        hookView = (DrawHookView) findViewById(R.id.drawHook);
        hookView.setStrokeWidth(9);
        timeLeftLayout = (LinearLayout) findViewById(R.id.llTimeLeft);
        timeLeftText = (TextView) findViewById(R.id.tvTimeLeft);

        //unfollow layout
        unfollowLayout = (RelativeLayout) findViewById(R.id.rlUnfollow);
        unfollowButton = (Button) findViewById(R.id.btnUnFllow);
        unfollowButton.setOnClickListener(this);

        surplusTimesText = (TextView) findViewById(R.id.tvSurplusTimes);
        sexLimitText = (TextView) findViewById(R.id.tvSexLimit);
        punchDetailLayout = (LinearLayout) findViewById(R.id.llPunchDetail);
        punchDetailLayout.setOnClickListener(this);
        punchContentText = (TextView) findViewById(R.id.tvPunchContent);
        punchTimeText = (TextView) findViewById(R.id.tvPunchTime);
        rootScrollView = (ScrollView) findViewById(R.id.scrollRoot);
        punchHintText = (TextView) findViewById(R.id.tvPunchHint);

        //goto punchcard detail
        goDetailText = (TextView) findViewById(R.id.tvGoPunchCardDetail);
        goDetailText.setOnClickListener(this);
        // On this first call isDetailExpanded is still false, so updateFollowLayout leaves the
        // unfollow row as the layout inflated it.
        updateFollowLayout();

    }

    /**
     * INVISIBLE, unlike GONE, keeps the scroll view's space in the layout while hiding it.
     */
    void setScrollVisible(boolean isVisible) {
        if (isVisible) {
            findViewById(R.id.scrollRoot).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.scrollRoot).setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onClickReal(View v) {
        // One map serves every branch; each branch that tracks an event fills it with the punch id
        // under "uid".
        HashMap<String, String> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.rlOnlineList:
                Intent forumOnlineIntent = new Intent(PunchOutDetailActivity.this, ForumOnlineBaseActivity.class);
                // cardDetail must already have been loaded, because its title is read here for the
                // online list screen.
                forumOnlineIntent.putExtra("intent_cname", cardDetail.getTitle());
                forumOnlineIntent.putExtra("intent_cid", punchId);
                forumOnlineIntent.putExtra("intent_start_type", "card");
                startActivity(forumOnlineIntent);
                break;
            case R.id.llNotice:
                // Guest accounts are sent to login instead of the reminder settings; the same
                // check guards the punch button.
                if (!AccountManager.isUserAccount()) {
                    Navigator.startLogin(PunchOutDetailActivity.this);
                } else {
                    Intent notice = new Intent(PunchOutDetailActivity.this, PunchNoticeSettingActivity.class);
                    notice.putExtra("intent_punch_id", punchId);
                    startActivity(notice);
                    map.put("uid", punchId);
                    AnalyticsUtils.trackEventWithParams(PunchOutDetailActivity.this, "opt_pc_detail_remind_click", map);
                }
                break;
            case R.id.imgPunchButton:
                if (!AccountManager.isUserAccount()) {
                    Navigator.startLogin(PunchOutDetailActivity.this);
                } else {
                    map.put("uid", punchId);
                    AnalyticsUtils.trackEventWithParams(PunchOutDetailActivity.this, "opt_pc_detail_punch_click", map);

                    // The button is disabled at once so repeated taps cannot start a second punch
                    // while one is in flight; handlePunchResult and the reset paths are where it
                    // becomes usable again.
                    punchButton.setEnabled(false);
                    progressRing.setFgColorStart(getResources().getColor(R.color.bg_yellow_5));
                    progressRing.setFgColorEnd(getResources().getColor(R.color.bg_yellow_6));
                    progressRing.setmBgColor(getResources().getColor(R.color.bg_yellow_5));
                    // The ring is set to a quarter arc, and the rotation below spins it as a
                    // loading indicator.
                    progressRing.setPercent(25);
                    punchButton.setImageResource(R.drawable.ic_punch_press);
                    // The rotator is built once and reused on later taps. It repeats without end,
                    // 800 ms per full turn, until handlePunchResult cancels it.
                    if (null == rotateAnimator) {
                        rotateAnimator = ObjectAnimator.ofFloat(progressRing, "rotation", 0, 360);
                        rotateAnimator.addListener(new ResetRotationAnimatorListener(this));
                        rotateAnimator.setInterpolator(new LinearInterpolator());
                        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        rotateAnimator.setDuration(800);
                    }
                    rotateAnimator.start();
                    try {
                        // The punch runnable starts 400 ms after the tap, so the spin is visible
                        // before the work begins. This Handler is created here, on the click
                        // thread, rather than taken from the shared mHandler.
                        new Handler().postDelayed(new RefreshPunchRunnable(this), 400);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.rlMoreRank:
                Intent rankIntent = new Intent(PunchOutDetailActivity.this, PunchCardRankActivity.class);
                rankIntent.putExtra("intent_punch_card_id", punchId);
                startActivity(rankIntent);
                map.put("uid", punchId);
                AnalyticsUtils.trackEventWithParams(PunchOutDetailActivity.this, "opt_pc_detail_rank_entry_click", map);
                break;
            case R.id.tvGoPunchCardDetail:
                openPunchCardDetail(punchId, AccountPrefs.getInstance().getAccountId());
                break;
            case R.id.llPunchDetail:
                toggleDetail();
                break;
            case R.id.btnUnFllow:
                showUnfollowDialog();
                break;
            case R.id.imgHead:
                // The tag was set in showOnlineAvatars to the ForumBaseOnlineInfo behind each
                // small avatar, which supplies the account id to open.
                ForumBaseOnlineInfo info = (ForumBaseOnlineInfo) v.getTag();
                Intent intent = new Intent(PunchOutDetailActivity.this, PersonalCenterActivity.class);
                intent.putExtra("intent_personal_center_account_id", info.accountId);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * The title bar's right button does the same as tapping the detail panel, and also logs an
     * analytics event.
     */
    @Override
    protected void onClickedTopRightButtton(View v) {
        super.onClickedTopRightButtton(v);
        toggleDetail();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", punchId);
        AnalyticsUtils.trackEventWithParams(PunchOutDetailActivity.this, "opt_pc_detail_info_click", map);
    }

    /**
     * Slides the detail panel using its current height. For a height of 300 px, expanding animates
     * translationY from -300 to 0 and collapsing from 0 to -300, over 300 ms. The flag flips as
     * soon as the animation starts, not when it ends.
     */
    final void toggleDetail() {
        if (punchDetailLayout.getVisibility() != View.VISIBLE) {
            punchDetailLayout.setVisibility(View.VISIBLE);
        }

        ObjectAnimator animator;
        if (isDetailExpanded) {
            animator = ObjectAnimator.ofFloat(punchDetailLayout, "translationY"
                    , 0, -punchDetailLayout.getHeight());
        } else {
            animator = ObjectAnimator.ofFloat(punchDetailLayout, "translationY"
                    , -punchDetailLayout.getHeight(), 0);
        }
        animator.setDuration(300);
        animator.start();

        isDetailExpanded = !isDetailExpanded;
        // Only has an effect when the panel has just become expanded; see updateFollowLayout.
        updateFollowLayout();
    }

    /**
     * Asks for confirmation before leaving the card. The first listener is bound to the cancel
     * button and the second to the confirm button.
     */
    private void showUnfollowDialog() {
        showCustomDialog(PunchOutDetailActivity.this, "您确定再也不参与这个打卡了吗？\n该操作将丢失你的打卡数据哦~\"", "取消", new PunchOutDismissClickListener(this), "确定", new DismissAndRetryClickListener(this));
    }

    /**
     * POSTs the ticket and card id to the unfollow endpoint, with the ticket attached by
     * sendWithTicket. The reply goes to UnfollowCallback, and the returned handle is not kept, so
     * onDestroy cannot cancel it.
     */
    final void requestUnfollow() {
        final String url = ApiUrls.ForumUrls.unfollowPunchCardUrl;

        HashMap<String, String> map = new HashMap<>();
        map.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        map.put("punch_card_id", punchId);
        RequestBuild.Builder builder = new RequestBuild.Builder(url
                , EnumContainer.EnumSecureModule.FORUM)
                .method(HttpMethodEnum.POST)
                .params(map);
        RequestSender2.sendWithTicket(builder.build(), new UnfollowCallback(this));

    }

    /**
     * Same shape as requestUnfollow against the follow endpoint, with the reply handled by
     * FollowCallback.
     */
    final void requestFollow() {
        final String url = ApiUrls.ForumUrls.followPunchCardUrl;

        HashMap<String, String> map = new HashMap<>();
        map.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        map.put("punch_card_id", punchId);
        RequestBuild.Builder builder = new RequestBuild.Builder(url
                , EnumContainer.EnumSecureModule.FORUM)
                .method(HttpMethodEnum.POST)
                .params(map);
        RequestSender2.sendWithTicket(builder.build(), new FollowCallback(this));

    }

    private void initTitleBar() {
        setModuleTitle("打卡主题");
        showTopRightButtonImg(R.drawable.btn_punch_detail);
        showTopLeftButton();
    }


    /**
     * A null rank or a rank of 0 or less shows the grey not-ranked label. Otherwise ranks of 10000
     * or more are split by integer division, so 123456 becomes 12 and 3456 with the ten-thousand
     * unit between them, while 9999 is printed whole. The list argument is not read.
     */
    void updateMyRank(List<PunchCardRankInfo> list, PunchCardRankInfo myrank) {
        if (null == myrank || myrank.getRank() <= 0) {
            myRankText.setTextColor(getResources().getColor(R.color.text_z2));
            myRankText.setText("未上榜");
        } else {
            StringBuffer buffer = new StringBuffer();
            buffer.append("第");
            if (myrank.getRank() >= 10000) {
                buffer.append(myrank.getRank() / 10000 + "万" + myrank.getRank() % 10000 + "名");
            } else {
                buffer.append(myrank.getRank() + "名");
            }
            myRankText.setTextColor(getResources().getColor(R.color.text_yellow));
            myRankText.setText(buffer.toString());

        }
    }



    /**
     * GET for the card detail with the response cache never read, so each call reaches the server.
     * The handle is stored so onDestroy can cancel a reply that has not arrived yet.
     */
    final void requestPunchDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        String url = ApiUrls.ForumUrls.punchCardInfoUrl;
        map.put("punch_card_id", punchId);
        RequestBuild.Builder builder = new RequestBuild.Builder(url
                , EnumContainer.EnumSecureModule.FORUM)
                .params(map)
                .method(HttpMethodEnum.GET)
                .cacheTime(60)
                .readCache(ReadCacheEnum.NEVER_READ_CACHE);
        detailRequest = RequestSender2.send(builder.build(), new PunchDetailCallback(this));

    }

    /**
     * Returns false when cardDetail is null. With a limit on punches, 0 or fewer remaining greys
     * out and disables the button and returns false, and any remainder re-enables it and returns
     * true. Without a limit it returns true and leaves the button alone.
     */
    final boolean canPunchNow() {
        boolean flag = false;
        if (null != cardDetail) {
            if (cardDetail.isHasSurplusTimes()) {
                if (cardDetail.getSurplus_times() <= 0) {
                    punchButton.setImageResource(R.drawable.ic_punch_gray);
                    punchButton.setEnabled(false);
                    hookView.setVisibility(View.GONE);
                } else {
                    punchButton.setImageResource(R.drawable.ic_punch_unpress);
                    punchButton.setEnabled(true);
                    flag = true;
                }
            } else {
                flag = true;
            }

        }

        return flag;
    }

    /**
     * Restricts only when the user's gender is set, the card's gender type passes
     * ForumTextHelper.isType1OrType2, and ForumTextHelper.isCurrentUser says it is not the user's.
     * In that case the label is shown and false returned; otherwise the label is hidden, the
     * button enabled and true returned. A null cardDetail returns false and touches no view.
     */
    final boolean checkSexLimit() {
        boolean flag = false;
        if (null != cardDetail) {
            if (!this.isGenderUnset() && ForumTextHelper.isType1OrType2(cardDetail.getGenderType()) && !ForumTextHelper.isCurrentUser(cardDetail.getGenderType())) {
                this.showSexLimit();
            } else {
                sexLimitText.setVisibility(View.GONE);
                punchButton.setEnabled(true);
                flag = true;
            }
        }

        return flag;
    }

    private void showSexLimit() {
        punchButton.setImageResource(R.drawable.bg_punch_details_circle_grey);
        punchButton.setEnabled(false);
        sexLimitText.setVisibility(View.VISIBLE);
        // The label text depends only on ForumTextHelper.isType1User, not on the card's own gender
        // type.
        sexLimitText.setText(ForumTextHelper.isType1User() ? "女生专属" : "男生专属");
        hookView.setVisibility(View.GONE);
    }

    /**
     * True unless the stored sex type is exactly "1" or "2", so any other value skips the
     * restriction check in checkSexLimit.
     */
    private boolean isGenderUnset() {
        return !AccountPrefs.getInstance().getSexType().equals("1") && !AccountPrefs.getInstance().getSexType().equals("2");
    }

    /**
     * Retries only the detail request after an error; the rank and statistics requests are not
     * resent.
     */
    @Override
    protected void onClickedResetButton(View v) {
        super.onClickedResetButton(v);
        hideErrorLayout();
        requestPunchDetail();
    }



    /**
     * Hours are shown whole with a ":00" suffix, and values below 10 get a leading zero. Start 8
     * and end 22 give "08:00~22:00", while exactly 0 to 24 gives the all-day label instead.
     */
    final String formatPunchTimeRange() {
        StringBuffer s = new StringBuffer();
        int start_time = cardDetail.getStart_time();
        int end_time = cardDetail.getEnd_time();
        if (start_time == 0 && end_time == 24) {
            s.append("全 天");
        } else {
            if (start_time < 10) {
                s.append("0" + start_time + ":00~");
            } else {
                s.append(start_time + ":00~");
            }
            if (end_time < 10) {
                s.append("0" + end_time + ":00");
            } else {
                s.append(end_time + ":00");
            }

        }

        return s.toString();
    }

    /**
     * The card's time_interval is multiplied by 60 and compared with the difference of
     * TimeUtils.getCurrentTime values, so both must end up in the same unit. With an interval of
     * 30 giving 1800 and 600 elapsed, 1200 remains: the ring, grey button and countdown text are
     * shown and the tick is reposted in 1000 ms. Elapsed time greater than the interval resets the
     * button. An elapsed time exactly equal to the interval leaves 0 and changes nothing.
     */
    void updateCountdown(long last_punch_time) {
        long cutTime = TimeUtils.getCurrentTime() - last_punch_time;
        int interval = cardDetail.getTime_interval() * 60;
        if (cutTime > interval) {
            resetPunchButton();
            if (needPunch) {
                punchButton.setImageResource(R.drawable.ic_punch_press);
            }
        } else {
            countdownMillis = interval - cutTime;
            if (countdownMillis > 0) {
                // The progress ring is rebuilt only when no result animation is running, so a
                // countdown tick does not cut short the ring and hook animation.
                if (null == animatorSet || !animatorSet.isRunning()) {
                    initProgress();
                }
                punchButton.setImageResource(R.drawable.bg_punch_details_circle_grey);
                hookView.setVisibility(View.GONE);
                timeLeftLayout.setVisibility(View.VISIBLE);
                String timeLeft = TimeUtils.formatCountdown(countdownMillis);
                timeLeftText.setText(timeLeft);
                // Removing before posting keeps at most one pending tick on the shared handler.
                mHandler.removeCallbacks(countdownRunnable);
                mHandler.postDelayed(countdownRunnable, 1000);
            }
        }

    }


    /**
     * Ready-to-punch look: full pale ring, unpressed image, no hook, countdown hidden and any
     * pending tick removed.
     */
    final void resetPunchButton() {

        punchButton.setEnabled(true);
        timeLeftLayout.setVisibility(View.GONE);
        progressRing.setFgColorStart(getResources().getColor(R.color.bg_yellow_5));
        progressRing.setFgColorEnd(getResources().getColor(R.color.bg_yellow_5));
        progressRing.setmBgColor(getResources().getColor(R.color.bg_yellow_5));
        progressRing.setPercent(100);
        punchButton.setImageResource(R.drawable.ic_punch_unpress);
        hookView.setVisibility(View.GONE);
        mHandler.removeCallbacks(countdownRunnable);//remove count down runnable

    }

    /**
     * Already-punched look: full dark ring with the hook fully drawn, and the button disabled.
     */
    final void showPunchedState() {

        punchButton.setEnabled(false);
        progressRing.setFgColorStart(getResources().getColor(R.color.bg_yellow_6));
        progressRing.setFgColorEnd(getResources().getColor(R.color.bg_yellow_6));
        progressRing.setmBgColor(getResources().getColor(R.color.bg_yellow_6));
        progressRing.setPercent(100);
        punchButton.setImageResource(R.drawable.ic_punch_press);
        hookView.setPercent(100);
        hookView.setVisibility(View.VISIBLE);

    }

    /**
     * Shows today's progress as a dark arc over a pale ring while the button is disabled; called
     * from updateCountdown while a wait is still running.
     */
    private void initProgress() {

        punchButton.setEnabled(false);
        progressRing.setFgColorStart(getResources().getColor(R.color.bg_yellow_6));
        progressRing.setFgColorEnd(getResources().getColor(R.color.bg_yellow_6));
        progressRing.setmBgColor(getResources().getColor(R.color.bg_yellow_5));
        progressRing.setPercent(calculatePercent(false));
        punchButton.setImageResource(R.drawable.ic_punch_press);

    }

    /**
     * Percent of today's limit used, optionally counting the punch just made. For today 2, limit 5
     * and plusOne set, (2+1)*100/5 = 60. A nonzero count below 0.01 is raised to 0.01, so a limit
     * of 20000 with 1 punch gives 0.005, shown as 0.01. With a limit of 0, float division gives
     * Infinity, or NaN for a count of 0, instead of throwing. A null cardDetail returns 0.
     */
    private float calculatePercent(boolean plusOne) {
        float p = 0.0f;
        if (null != cardDetail) {
            int today_times = cardDetail.getToday_times();
            if (plusOne) {
                today_times += 1;
                p = (today_times * 100.0f) / (cardDetail.getTimes_limit() * 1.0f);
            } else {
                p = (cardDetail.getToday_times() * 100.0f) / (cardDetail.getTimes_limit() * 1.0f);
            }
            if (p < 0.01 && today_times != 0) {
                p = 0.01f;
            }
        }

        return p;
    }

    /**
     * First page of up to 10 online users for this card, starting from last_id 0. It is skipped
     * while punchId is null, and the handle is not kept.
     */
    final void requestOnlineList() {
        if (punchId != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("content_id", punchId);
            map.put("source", "card");
            map.put("limit", "10");
            map.put("page", "1");
            map.put("type", "less");
            map.put("last_id", "0");
            String url = ApiUrls.ForumUrls.onlineUserUrl;
            RequestBuild.Builder builder = new RequestBuild.Builder(url
                    , EnumContainer.EnumSecureModule.FORUM)
                    .params(map)
                    .readCache(ReadCacheEnum.NEVER_READ_CACHE);
            RequestSender2.send(builder.build(), new PunchOutOnlineListCallback(this));
        }
    }

    /**
     * Fits as many 35 dp avatars as the container width allows, capped by the list size. A 400 px
     * container at a density factor of 2 (70 px each) fits 5, so a list of 3 shows 3. Before
     * layout the width is 0, so no avatars are shown. The old views are removed first so repeated
     * replies do not stack.
     */
    void showOnlineAvatars(ForumBaseOnlineList data) {
        if (data != null) {
            onlineNumText.setText(StringUtils.formatCount(data.onlineCount));
            List<ForumBaseOnlineInfo> dataList = data.list;
            int width = DensityUtils.dip2px(this, 35);
            int avatarCount = onlineAvatarContainer.getWidth() / width;
            avatarCount = avatarCount >= dataList.size() ? dataList.size() : avatarCount;

            onlineAvatarContainer.removeAllViews();
            for (int i = 0; i < avatarCount; i++) {
                View avatarLayout = LayoutInflater.from(this).inflate(R.layout.item_online_avatar_small, null, false);
                AvatarDraweeView imgHead = (AvatarDraweeView) avatarLayout.findViewById(R.id.imgHead);
                imgHead.setImageFromUrl(dataList.get(i).avatar);
                imgHead.setOnClickListener(this);
                imgHead.setTag(dataList.get(i));
                onlineAvatarContainer.addView(avatarLayout);
            }
        }
    }



    /**
     * Sends the current isFollow value as "1" or "0" with the card id, and keeps the handle in
     * followRequest for onDestroy.
     */
    final void requestFollowStatus() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        String url = ApiUrls.ForumUrls.punchCardUrl;
        map.put("punch_card_id", punchId);
        map.put("is_follow", isFollow ? "1" : "0");
        RequestBuild.Builder builder = new RequestBuild.Builder(url
                , EnumContainer.EnumSecureModule.FORUM)
                .params(map)
                .method(HttpMethodEnum.GET)
                .cacheTime(60)
                .readCache(ReadCacheEnum.NEVER_READ_CACHE);
        followRequest = RequestSender2.send(builder.build(), new PunchOutResultCallback(this));

    }


    /**
     * The loading spin is cancelled before the isFinishing check, so it stops even when no dialog
     * will be shown. Unknown statuses get the generic failure dialog. Only sex_difference also
     * resets the button here.
     */
    void handlePunchResult(String status, String message) {
        if (null != rotateAnimator) {
            rotateAnimator.cancel();
        }
        if (isFinishing()) {
            return;
        }
        if (status.equals("success")) {
            showResultDialog(DialogType.success, message);
        } else if (status.equals("punch_card_success_times")) {
            showResultDialog(DialogType.punch_card_success_times, message);
        } else if (status.equals("punch_card_times_limit")) {
            showResultDialog(DialogType.punch_card_times_limit, message);
        } else if (status.equals("punch_card_success_rank")) {
            showResultDialog(DialogType.punch_card_success_rank, message);
        } else if (status.equals("allow_punch_card_time")) {
            showResultDialog(DialogType.allow_punch_card_time, message);
        } else if (status.equals("punch_card_time_interval")) {
            showResultDialog(DialogType.punch_card_time_interval, message);
        } else if (status.equals("sex_difference")) {
            showResultDialog(DialogType.unKnowError, message);
            resetPunchButton();
        } else {
            showResultDialog(DialogType.unKnowError, message);
        }
    }

    /**
     * Query parameters are appended with "&", so punchCardRankListUrl must already carry a query
     * string. It asks for the first page of 10 rank entries.
     */
    final void requestPunchRecords() {

        RequestBuild.Builder builder = new RequestBuild.Builder(ApiUrls.ForumUrls.punchCardRankListUrl
                + "&ticket_id=" + AccountPrefs.getInstance().getTicketId()
                + "&punch_card_id=" + punchId
                + "&page=1&limit=10", EnumContainer.EnumSecureModule.FORUM)
                .method(HttpMethodEnum.GET)
                .readCache(ReadCacheEnum.NEVER_READ_CACHE);
        RequestSender2.sendWithTicket(builder.build(), new PunchOutRankCallback(this));

    }

    /**
     * Same URL-building rule as requestPunchRecords, for the card's statistics; the reply goes to
     * StatisticsCallback.
     */
    final void requestPunchInfo() {
        RequestBuild.Builder builder = new RequestBuild.Builder(ApiUrls.ForumUrls.punchCardDataUrl
                + "&ticket_id=" + AccountPrefs.getInstance().getTicketId()
                + "&punch_card_id=" + punchId
                , EnumContainer.EnumSecureModule.FORUM)
                .method(HttpMethodEnum.GET)
                .readCache(ReadCacheEnum.NEVER_READ_CACHE);
        RequestSender2.sendWithTicket(builder.build(), new StatisticsCallback(this));

    }


    /**
     * Success types get the ring and hook animation, whose listener decides what follows. Any
     * other type goes straight to the no-award dialog.
     */
    public void showResultDialog(DialogType dialogType, String msg) {
        switch (dialogType) {
            case punch_card_success_rank:
            case punch_card_success_times:
            case success:
                playResultAnimation(dialogType, msg);
                break;
            default:
                showNoAwardDialog(dialogType, msg);
        }
    }

    /**
     * play(ring).after(hook) runs the ring after the hook: the hook draws over 500 ms, then after
     * a 20 ms delay the ring grows from 0 to calculatePercent(true) over 500 ms. The listener is
     * added after start, which still lets it receive the end callback. animatorSet is the field
     * that updateCountdown checks and onDestroy cancels.
     */
    private void playResultAnimation(DialogType dialogType, String msg) {

        progressRing.setPercent(0);
        progressRing.setFgColorStart(getResources().getColor(R.color.bg_yellow_6));
        progressRing.setFgColorEnd(getResources().getColor(R.color.bg_yellow_6));
        animatorSet = new AnimatorSet();
        ObjectAnimator ringAnimator = ObjectAnimator.ofFloat(progressRing, "percent", 0.0f, calculatePercent(true));
        ringAnimator.setInterpolator(new LinearInterpolator());
        ringAnimator.setDuration(500);
        ringAnimator.setStartDelay(20);
        hookView.setPercent(0);
        hookView.setVisibility(View.VISIBLE);
        ObjectAnimator hookAnimator = ObjectAnimator.ofFloat(hookView, "percent", 0.0f, 100.0f);
        hookAnimator.setDuration(500);
        AnimatorSet.Builder builder = animatorSet.play(ringAnimator);
        builder.after(hookAnimator);
        animatorSet.start();
        animatorSet.addListener(new PunchAwardAnimatorListener(this,dialogType,msg));

    }


    /**
     * Cannot be dismissed by a back press or an outside tap; it closes only through its two
     * buttons' listeners. The rank type picks its own headline, and the message gets the get-award
     * hint appended on a new line.
     */
    final void showAwardDialog(DialogType dialogType, String msg) {
        final Dialog dialog = new Dialog(this, R.style.CustomTheme_Dialog);
        View contentView = View.inflate(this, R.layout.dialog_punch_out_award, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(contentView);

        contentView.findViewById(R.id.dialog_punch_out_award_get_award).setOnClickListener(
                new AwardButtonClickListener(this, dialog));

        contentView.findViewById(R.id.dialog_punch_out_award_close_imv).setOnClickListener(
                new DialogDismissClickListener(this, dialog));

        TextView top_state = (TextView) contentView.findViewById(R.id.dialog_punch_out_award_top_state_tv);

        if (dialogType == DialogType.punch_card_success_rank) {
            top_state.setText(R.string.punch_card_success_rank);
        } else {

            top_state.setText(R.string.punch_card_success);
        }

        ((TextView) contentView.findViewById(R.id.noticeTv)).setText(String.format("%s\n%s", msg, getString(R.string.punch_card_get_award_hint)));
        startSunShineAnimation((ImageView) contentView.findViewById(R.id.imgSunShine));
        dialog.show();

    }

    /**
     * Cancelable dialog with PendingToastDismissListener attached to its dismissal. Each branch
     * sets the headline, image and text and then closes the dialog itself after 2000 ms.
     */
    final void showNoAwardDialog(DialogType dialogType, String msg) {
        final Dialog dialog = new Dialog(this, R.style.CustomTheme_Dialog);
        View contentView = View.inflate(this, R.layout.dialog_punch_out_no_award, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(contentView);
        dialog.setOnDismissListener(new PendingToastDismissListener(this));

        ImageView statusImg = (ImageView) contentView.findViewById(R.id.imgPunchState);
        TextView noticeTv = (TextView) contentView.findViewById(R.id.noticeTv);
        TextView top_state = (TextView) contentView.findViewById(R.id.dialog_punch_out_no_award_top_state_tv);
        ImageView sunShineImage = (ImageView) contentView.findViewById(R.id.imgSunShine);

        switch (dialogType) {
            case punch_card_success_rank:
            case punch_card_success_times:
            case success:
                if (dialogType == DialogType.punch_card_success_rank) {
                    top_state.setText(R.string.punch_card_success_rank);
                } else {
                    top_state.setText(R.string.punch_card_success);
                }
                sunShineImage.setVisibility(View.VISIBLE);
                startSunShineAnimation(sunShineImage);
                statusImg.setImageResource(R.drawable.ic_punch_out_success);
                noticeTv.setText(String.format("%s\n%s",msg,getString(R.string.punch_card_will_get_reward)));
                showDialogThenDismiss(dialog, 2000);
                break;
            case allow_punch_card_time:
                top_state.setText(R.string.punch_card_fail);
                sunShineImage.setVisibility(View.INVISIBLE);
                statusImg.setImageResource(R.drawable.ic_punch_out_frequently);
                noticeTv.setText(msg);
                showDialogThenDismiss(dialog, 2000);
                break;
            case punch_card_time_interval:
                top_state.setText(R.string.punch_card_fail);
                sunShineImage.setVisibility(View.INVISIBLE);
                statusImg.setImageResource(R.drawable.ic_punch_out_frequently);
                // The too-fast branch shows a fixed message and ignores the server's msg, as does
                // the daily-limit branch below.
                noticeTv.setText("打卡太快了，休息一下嘛~");
                showDialogThenDismiss(dialog, 2000);
                break;
            case punch_card_times_limit:
                top_state.setText(R.string.punch_card_fail);
                sunShineImage.setVisibility(View.INVISIBLE);
                statusImg.setImageResource(R.drawable.ic_punch_out_all);
                noticeTv.setText("真棒！今日打卡已到上限咯~\n明天再来吧~");
                showDialogThenDismiss(dialog, 2000);
                break;

            default:
                top_state.setText(R.string.punch_card_fail);
                sunShineImage.setVisibility(View.INVISIBLE);
                statusImg.setImageResource(R.drawable.ic_punch_out_frequently);
                noticeTv.setText(msg);
                showDialogThenDismiss(dialog, 2000);
                break;
        }

    }

    /**
     * The rotation starts 100 ms after the request, on the shared handler, so the dialog can
     * appear before its sunshine image begins to turn.
     */
    private void startSunShineAnimation(View target) {
        mHandler.postDelayed(new RotateViewRunnable(this,target), 100);
    }

    /**
     * GET for the reward status. The handle is stored in statusRequest so onDestroy can cancel it,
     * and the reply goes to SubmitPunchCallback.
     */
    final void requestRewardStatus() {

        final String url = ApiUrls.ForumUrls.punchCardRewardUrl;

        HashMap<String, String> map = new HashMap<>();
        map.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        map.put("punch_card_id", punchId);
        RequestBuild.Builder builder = new RequestBuild.Builder(url
                , EnumContainer.EnumSecureModule.FORUM)
                .params(map)
                .method(HttpMethodEnum.GET)
                .readCache(ReadCacheEnum.NEVER_READ_CACHE);
        statusRequest = RequestSender2.send(builder.build(), new SubmitPunchCallback(this));

    }

    /**
     * Picks the icon from awardType, then shows msg in a cancelable dialog that closes itself
     * after 1500 ms.
     */
    void showRewardDialog(String msg) {
        int resId = 0;
        if (awardType == 1) {
            resId = R.drawable.ic_punch_coin;
        } else if (awardType == 2) {
            resId = R.drawable.ic_punch_coupon;
        } else {
            resId = R.drawable.ic_exp_up;
        }
        final Dialog dialog = new Dialog(this, R.style.CustomTheme_Dialog);
        View contentView = View.inflate(this, R.layout.dialog_punch_get_award, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(contentView);

        ImageView reward_icon = (ImageView) contentView.findViewById(R.id.dialog_punch_get_award_icon_imv);
        TextView award_msg = (TextView) contentView.findViewById(R.id.dialog_punch_get_award_message_tv);

        if (0 != resId) {
            reward_icon.setImageResource(resId);
        }
        award_msg.setText(msg);

        showDialogThenDismiss(dialog, 1500);

    }

    /**
     * Under greenrobot EventBus naming, onEventMainThread is delivered on the main thread, so the
     * views can be touched here. Only an enabled event triggers the reload.
     */
    public void onEventMainThread(EventEnabledState event) {
        if (event.getEnabled()) {
            loadAllData();
        }
    }

    /**
     * Skips showing once the activity is finishing. Any exception thrown while showing is caught
     * and printed, and the close runnable is posted on the shared static handler.
     */
    private void showDialogThenDismiss(final Dialog dialog, int delayTime) {
        try {
            if (!isFinishing()) {
                dialog.show();
                mHandler.postDelayed(new DismissDialogRunnable(this, dialog), delayTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same three requests as loadAllData, without rereading the reminder time.
     */
    final void reloadData() {
        requestPunchDetail();
        requestPunchRecords();
        requestPunchInfo();
    }

    /**
     * Only the follow, reward and detail handles are stored, so only those three requests are
     * cancelled here. The animator set is stopped, its listeners removed and its reference dropped
     * before the countdown tick is cleared and EventBus is left.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestSender2.cancel(followRequest);
        RequestSender2.cancel(statusRequest);
        RequestSender2.cancel(detailRequest);
        if (null != animatorSet) {
            if (animatorSet.isRunning()) {
                animatorSet.cancel();
            }
            animatorSet.removeAllListeners();
            animatorSet = null;
        }
        mHandler.removeCallbacks(countdownRunnable);//remove count down runnable
        EventBus.getDefault().unregister(this);
    }


    /**
     * Sets the unfollow row from isFollow only while the panel is expanded; when collapsed, the
     * row keeps whatever visibility it had.
     */
    final void updateFollowLayout() {
        if (isDetailExpanded) {
            if (isFollow) {
                unfollowLayout.setVisibility(View.VISIBLE);
            } else {
                unfollowLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * On ACTION_DOWN a touch below the scroll view's top collapses an open detail panel. With the
     * top at 240, a tap at y 500 collapses it and a tap at y 100 does not. The event is always
     * passed to super afterwards, so the touched view still receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The position is measured on the first touch, after layout, and is measured again
                // on later touches only while it is still 0.
                if (scrollTopOffset == 0) {
                    int[] location = new int[2];
                    rootScrollView.getLocationOnScreen(location);
                    int x = location[0];
                    scrollTopOffset = location[1];
                }
                if (scrollTopOffset == 0) {
                    scrollTopOffset = DEFAULT_SCROLL_TOP_OFFSET;
                }
                // a touch below the top of the scroll view collapses the expanded detail panel
                if (ev.getY() > scrollTopOffset) {
                    if (isDetailExpanded) {
                        toggleDetail();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Opens the full card page for the given card and account, with the flag_is_show_res extra set
     * to false.
     */
    private void openPunchCardDetail(String punch_id, String accountId) {
        Intent intent = new Intent(this, PunchCardDetailActivity.class);
        intent.putExtra("punch_card_id", punch_id);
        intent.putExtra("flag_is_show_res", false);
        intent.putExtra("account_id", accountId);
        startActivity(intent);
    }
}
