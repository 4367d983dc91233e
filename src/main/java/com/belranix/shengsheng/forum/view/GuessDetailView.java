/*
 * Shows the detail header of a forum guessing post: author info, title, first image, betting
 * options, totals, result, countdown, follow state and prize-pool mode. bindPost pushes a
 * ForumPostContentInfo into every child view, and onEventMainThread writes pushed updates back
 * into that same object and calls bindPost again. bindPost also restarts a one-second
 * java.util.Timer, so the owner should call stopCountdown or release when the view goes away;
 * release also unregisters from EventBus, which the constructor registered. Clicks cover follow
 * and unfollow, which need a logged-in user and a bound post, and the odds-mode help dialog, which
 * needs setActivity.
 */
package com.belranix.shengsheng.forum.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventForumGuessList;
import com.belranix.shengsheng.forum.fragment.DescDialogFragment;
import com.belranix.shengsheng.forum.helper.ForumViewBinder;
import com.belranix.shengsheng.forum.model.ForumGuessInfo;
import com.belranix.shengsheng.forum.model.ForumGuessResultInfo;
import com.belranix.shengsheng.forum.model.ForumPostContentInfo;
import com.belranix.shengsheng.forum.model.ForumPostGuessRankInfo;
import com.belranix.shengsheng.forum.model.PostImageInfo;
import com.belranix.shengsheng.forum.model.PostModuleInfos;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * 竞猜楼详情view
 */
public class GuessDetailView extends LinearLayout implements View.OnClickListener {
    private AvatarDraweeView avatarView;
    private TextView nickNameView;
    private TextView levelNumView;
    private ImageView sexTypeView;
    private ImageView landlordView;
    private TextView endTimeView;
    private TextView titleView;
    private BaseDraweeView guessImageView;
    private GuessButtonView guessButton;
    private TextView userCountView;
    private TextView coinCountView;
    private TextView maxUserView;
    private RelativeLayout betCountLayout;
    private TextView betCountView;
    private RelativeLayout guessResultLayout;
    private TextView resultContentView;
    private ImageView resultSelectView;
    private ImageView winIconView;
    /**
     * Package-private so other classes in this package can reach the follow button; its selected
     * state and text mirror isFollowGuess on each bind.
     */
    Button followButton;

    private GuessDetailRankView rankView;    // 排名
    private ImageView guessStatusView;       //竞猜图标
    private TextView modelLabelView;         //竞猜模式
    private ImageView redDotView;            //红点
    private TextView moneyPoolNameView;      //奖金池名称
    private TextView moneyPoolNumView;       //奖金池金额
    private TextView moneyPoolDescView;      //奖金池状态
    private ImageView moneyPoolImageView;    //奖金池图片
    private RelativeLayout moneyPoolLayout;  //奖金池

    /**
     * Built with this view as its argument; nothing in this file schedules it.
     */
    Runnable refreshTask = new CountdownRunnable(this);
    Context context;
    ForumPostContentInfo postContentInfo;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, not on the
     * Timer's background thread.
     */
    Handler handler;
    /**
     * Replaced on every startCountdown, so repeated binds never leave more than one live timer
     * owned by this view.
     */
    private Timer timer;
    /**
     * Kept so onEventMainThread can rebind with the same avatar and nickname listener the owner
     * first passed in.
     */
    private View.OnClickListener clickListener;
    /**
     * Pending text and flag are only handed to guessButton inside bindPost, so setPendingState
     * must come before a bind to show up.
     */
    private String pendingText;
    private boolean pendingFlag;
    /**
     * Stays null until setActivity; while it is null, showDescDialog only hides the red dot and
     * opens no dialog.
     */
    private BaseActivity activity;

    public GuessDetailView(Context context) {
        this(context, null, 0);
    }

    public GuessDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuessDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Runs from every constructor, so the view is registered with EventBus as soon as it
        // exists, whether built in code or from XML.
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        EventBus.getDefault().register(this);
        handler = new Handler(context.getMainLooper());
        View view = LayoutInflater.from(context).inflate(R.layout.view_guess_detail, this, true);
        avatarView = (AvatarDraweeView) view.findViewById(R.id.imgAvatar);
        nickNameView = (TextView) view.findViewById(R.id.tvNickName);
        levelNumView = (TextView) view.findViewById(R.id.tvLevelNum);
        sexTypeView = (ImageView) view.findViewById(R.id.imgSexType);
        landlordView = (ImageView) view.findViewById(R.id.imgLandlord);
        endTimeView = (TextView) view.findViewById(R.id.tvEndTime);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        guessImageView = (BaseDraweeView) view.findViewById(R.id.imgGuess);
        guessButton = (GuessButtonView) view.findViewById(R.id.viewGuessButton);
        // Puts the shared option button view into type 2 before any options are bound.
        guessButton.setType(2);
        userCountView = (TextView) view.findViewById(R.id.tvGuessUserCount);
        coinCountView = (TextView) view.findViewById(R.id.tvGuessCoinCount);
        maxUserView = (TextView) view.findViewById(R.id.tvGuessMaxUser);
        betCountLayout = (RelativeLayout) view.findViewById(R.id.relBetCount);
        betCountView = (TextView) view.findViewById(R.id.tvbetCount);
        guessResultLayout = (RelativeLayout) view.findViewById(R.id.relGuessResult);
        resultContentView = (TextView) view.findViewById(R.id.tvResultContent);
        resultSelectView = (ImageView) view.findViewById(R.id.ivRsultSelect);
        winIconView = (ImageView) view.findViewById(R.id.ivWinIcon);
        followButton = (Button) view.findViewById(R.id.btnFollowGuess);
        followButton.setOnClickListener(this);

        rankView = (GuessDetailRankView) view.findViewById(R.id.guessDetailRankView);
        guessStatusView = (ImageView) view.findViewById(R.id.imgGuessStatus);
        modelLabelView = (TextView) view.findViewById(R.id.tvModelLabel);
        modelLabelView.setOnClickListener(this);
        redDotView = (ImageView) view.findViewById(R.id.imgRedDot);
        moneyPoolNameView = (TextView) view.findViewById(R.id.tvMoneyPoolName);
        moneyPoolNumView = (TextView) view.findViewById(R.id.tvMoneyPoolNum);
        moneyPoolDescView = (TextView) view.findViewById(R.id.tvMoneyPoolDesc);
        moneyPoolImageView = (ImageView) view.findViewById(R.id.imgMoneyPool);
        moneyPoolLayout = (RelativeLayout) view.findViewById(R.id.rlMoneyPool);
        moneyPoolLayout.setOnClickListener(this);

    }

    /**
     * Listeners are attached before the null check, so even a null post leaves the click listener
     * wired, but then the whole view is hidden. Each call rebuilds every child from the post,
     * restarts the countdown timer and recomputes the follow and prize-pool sections.
     */
    public void bindPost(ForumPostContentInfo postContentInfo, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        avatarView.setOnClickListener(clickListener);
        nickNameView.setOnClickListener(clickListener);
        if (postContentInfo != null) {
            this.postContentInfo = postContentInfo;
            avatarView.setImageFromUrl(postContentInfo.getAvatar());
            ForumViewBinder.bindAccountLevel(levelNumView, postContentInfo);
            nickNameView.setText(postContentInfo.getNickName());
            titleView.setText(postContentInfo.getTitle());

            ArrayList<PostModuleInfos> imgList = postContentInfo.getImgList();
            if (imgList != null && !imgList.isEmpty()) {
                // Only the first image module is shown; an empty or null list leaves the image
                // view as it was.
                setPostImageView(imgList.get(0).getPostImageInfo());
            }
            guessButton.bindGuessOptions(postContentInfo.getGuessStatus(), postContentInfo.getGuessList(), postContentInfo.getId(), postContentInfo.getGuessResult());
            guessButton.setSource(pendingText, pendingFlag);
            guessButton.updateOdds(postContentInfo.getGuessType(), postContentInfo.getGuessList());
            ForumViewBinder.setGuessCount(context, postContentInfo.getTotalGuessUser(), userCountView);
            ForumViewBinder.setBetCoinText(context, postContentInfo.getTotalGuessCoin(), coinCountView);
            ForumViewBinder.bindGuessFullHint(postContentInfo.getGuessStatus(), postContentInfo.getTotalGuessUser(), postContentInfo.getMaxGuessUser(), maxUserView);
            ForumViewBinder.bindGuessStatus(postContentInfo.getGuessStatus(), postContentInfo.getGuessList(), betCountLayout, betCountView);
            // Copies status, options, winning option id and won coins into a separate result
            // object, the form ForumViewBinder.bindGuessResult takes.
            ForumGuessResultInfo resultInfo = new ForumGuessResultInfo();
            resultInfo.setGuessStatus(postContentInfo.getGuessStatus());
            resultInfo.setGuessList(postContentInfo.getGuessList());
            resultInfo.setGuessResultId(postContentInfo.getGuessResult());
            resultInfo.setWinCoin(postContentInfo.getWinCoin());
            ForumViewBinder.bindGuessResult(resultInfo, guessResultLayout, resultContentView, resultSelectView, winIconView);
            // Draws the end-time text at once; the timer started next fires its first tick only
            // after one second.
            updateCountdown(postContentInfo);
            startCountdown();

            if (postContentInfo.isFollowGuess()) {
                followButton.setSelected(true);
                followButton.setText("已关注");
            } else {
                followButton.setSelected(false);
                followButton.setText("关注");
            }

            //奖金池
            if (StringUtils.isEmpty(postContentInfo.getMoneyPoolName())) {
                modelLabelView.setVisibility(View.GONE);
                moneyPoolLayout.setVisibility(View.GONE);
                redDotView.setVisibility(View.GONE);
            } else {
                modelLabelView.setVisibility(View.VISIBLE);
                // Guess type "2" is fixed-odds mode; every other value takes the dynamic-odds
                // branch below.
                if (postContentInfo.getGuessType().equals("2")) {
                    modelLabelView.setText("固定赔率模式");
                    moneyPoolLayout.setVisibility(View.VISIBLE);
                    // The red dot stays until the fixed-odds help has been opened once, which
                    // showDescDialog records.
                    redDotView.setVisibility(AppPreferences.hasShownFixedOddsDesc() ? View.GONE : View.VISIBLE);
                    if ("1".equals(postContentInfo.getGuessStatus())) {//未开奖
                        moneyPoolDescView.setText("奖金蓄水中");
                        moneyPoolImageView.setBackgroundResource(R.drawable.ic_money_pool_wait_gray);
                        moneyPoolNumView.setText("待揭晓");
                    } else if ("2".equals(postContentInfo.getGuessStatus())) {//停止投注
                        moneyPoolDescView.setText("奖金蓄水中");
                        moneyPoolImageView.setBackgroundResource(R.drawable.ic_money_pool_wait_gray);
                        moneyPoolNumView.setText("待揭晓");
                    } else {
                        moneyPoolDescView.setText("赢方已获得奖金");
                        moneyPoolImageView.setBackgroundResource(R.drawable.ic_money_pool_open);
                        moneyPoolNumView.setText(StringUtils.isEmpty(postContentInfo.getMoneyPool()) ? "0" : postContentInfo.getMoneyPool());
                    }
                } else {//动态赔率
                    // The row shows only when the amount is non-empty and parses to a nonzero
                    // integer; for example "0" hides it and "500" shows it.
                    moneyPoolLayout.setVisibility(StringUtils.isNotEmpty(postContentInfo.getMoneyPool()) && Integer.parseInt(postContentInfo.getMoneyPool()) != 0 ? View.VISIBLE : View.GONE);
                    modelLabelView.setText("动态赔率模式");
                    redDotView.setVisibility(AppPreferences.hasShownDynamicOddsDesc() ? View.GONE : View.VISIBLE);
                    moneyPoolNumView.setText(StringUtils.isEmpty(postContentInfo.getMoneyPool()) ? "0" : postContentInfo.getMoneyPool());
                    if ("1".equals(postContentInfo.getGuessStatus())) {//未开奖
                        moneyPoolDescView.setText("赢方将获得奖金");
                        moneyPoolImageView.setBackgroundResource(R.drawable.ic_money_pool_open_gray);
                    } else if ("2".equals(postContentInfo.getGuessStatus())) {//停止投注
                        moneyPoolDescView.setText("赢方将获得奖金");
                        moneyPoolImageView.setBackgroundResource(R.drawable.ic_money_pool_open_gray);
                    } else {
                        moneyPoolDescView.setText("赢方已获得奖金");
                        moneyPoolImageView.setBackgroundResource(R.drawable.ic_money_pool_open);
                    }
                }

            }

            // Runs even when the mode section above was hidden, falling back to a plain "奖金池:"
            // label when no name is given.
            moneyPoolNameView.setText(StringUtils.isEmpty(postContentInfo.getMoneyPoolName()) ? "奖金池:" : (postContentInfo.getMoneyPoolName() + ":"));

        } else {
            setVisibility(GONE);
        }

    }

    /**
     * Passes the currently bound post along, so call this after bindPost; before that the rank
     * view receives null.
     */
    public void setRankView(ForumPostGuessRankInfo rankInfo) {
        rankView.setData(rankInfo, true, true, postContentInfo);
    }

    private void setPostImageView(PostImageInfo postImageInfo) {
        if (postImageInfo != null) {
            guessImageView.setVisibility(VISIBLE);
            // Changes the existing params object in place: full width, and a height taken from the
            // image info.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) guessImageView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = postImageInfo.getImageDeviceHeight();

            guessImageView.setImageFromUrl(postImageInfo.getImageUrl());
            // Each bind sets a new listener built with this view.
            guessImageView.setOnClickListener(new ForumImageClickListener(this));
        } else {
            guessImageView.setVisibility(GONE);
        }
    }

    /**
     * The end time arrives in seconds and is turned into milliseconds before the current time is
     * subtracted. Status "3" shows the draw time and "2" the betting deadline; any other status
     * shows a running countdown while time remains and falls back to the deadline once it has
     * passed. Each branch that shows a fixed time cancels the timer.
     */
    public void updateCountdown(ForumPostContentInfo postContentInfo) {
        long timeMillic = postContentInfo.getGuessEndTime() * 1000L - System.currentTimeMillis();
        if ("3".equals(postContentInfo.getGuessStatus())) {//开奖
            endTimeView.setText("开奖时间:" + TimeUtils.formatDateTime(postContentInfo.getGuessEndTime()));
            if (null != timer) {
                timer.cancel();
            }
        } else if ("2".equals(postContentInfo.getGuessStatus())) {//停止投注
            endTimeView.setText("截止投注:" + TimeUtils.formatTimestamp(String.valueOf(postContentInfo.getGuessEndTime())));
            if (null != timer) {
                timer.cancel();
            }
        } else {
            // Example: 90061000 ms left gives second 1, minute 1, hour 25 % 24 = 1 and day 25 / 24
            // = 1, shown as "倒计时:1天1:01:01"; hours are not zero-padded.
            if (timeMillic > 0) {//进行中
                int second = (int) (timeMillic / 1000) % 60;
                String secondStr;
                if (second < 10) {
                    secondStr = "0" + second;
                } else {
                    secondStr = second + "";
                }
                int minute = (int) ((timeMillic / (1000 * 60)) % 60);
                String minuteStr;
                if (minute < 10) {
                    minuteStr = "0" + minute;
                } else {
                    minuteStr = minute + "";
                }
                int hour = (int) (((timeMillic / 1000) / 60 / 60) % 24);
                int day = (int) (((timeMillic / 1000) / 60 / 60) / 24);
                endTimeView.setText("倒计时:" + day + "天" + hour + ":" + minuteStr + ":" + secondStr);
            } else {//停止投注
                // The deadline has passed though the status has not yet changed, so ticking stops
                // and the deadline date is shown.
                if (null != timer) {
                    timer.cancel();
                }
                endTimeView.setText("截止投注:" + TimeUtils.formatTimestamp(String.valueOf(postContentInfo.getGuessEndTime())));
            }
        }
    }

    /**
     * Cancels any earlier timer first, so calling this on every bind does not stack timers. The
     * task is scheduled with a 1000 ms delay and then every 1000 ms, on the Timer's own thread.
     */
    private void startCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new RefreshTimerTask(this), 1000, 1000);
    }

    public void stopCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Besides stopping the timer, drops the activity reference and unregisters from EventBus;
     * skipping this keeps the view registered after it is gone.
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        activity = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only restarts the timer; it does not redraw the text until the next tick or bind.
     */
    public void resumeCountdown() {
        startCountdown();
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Delivered on the main thread by EventBus, so it can touch views directly. The event's
     * keyword carries the new status, pageSize the total bettor count and tag the total coins. The
     * option list and coins are replaced only when present, and the whole view is then rebound.
     * Events that arrive before the first bind are ignored.
     */
    public void onEventMainThread(EventForumGuessList event) {
        if (postContentInfo != null) {
            postContentInfo.setGuessStatus(event.getKeyword());
            ArrayList<ForumGuessInfo> guessList = event.getGuessList();
            if (guessList != null && !guessList.isEmpty()) {
                postContentInfo.setGuessList(guessList);
                // Recomputes each option's maximum allowed bet from the post's limit whenever a
                // new list arrives.
                ForumViewBinder.updateMaxCanBetCoin(postContentInfo.getMaxLimitBetCoin(), guessList);
            }

            //总投注人数
            postContentInfo.setTotalGuessUser(event.getPageSize());
            //总投注金币
            if (StringUtils.isNotEmpty(event.getTag())) {
                postContentInfo.setTotalGuessCoin(event.getTag());
            }

            // Rebinding also restarts the countdown timer.
            bindPost(postContentInfo, clickListener);
        }

    }

    public void setPendingState(String state, boolean enable) {
        pendingText = state;
        pendingFlag = enable;
    }

    @Override
    public void onClick(View v) {
        // Each exit path, including the early returns below, calls onClickEventExit, so every
        // enter is paired with one exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnFollowGuess:
                if (!AccountManager.isUserAccount()) {
                    // A guest account is sent to login and no follow request is made.
                    Navigator.startLogin(context);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                if (postContentInfo == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                HashMap<String, String> map = new HashMap<String, String>();

                // The analytics tag and the request both depend on the follow state before the
                // click: already followed means cancel.
                if (postContentInfo.isFollowGuess()) {
                    map.put("type", "取消");
                    postFollow(false); // 取消关注
                } else {
                    map.put("type", "关注");
                    postFollow(true);  // 关注
                }
                AnalyticsUtils.trackEventWithParams(context, "opt_guess_detail_followbtn_click", map);
                break;

            case R.id.tvModelLabel:
                AnalyticsUtils.trackEvent(context, "opt_guess_detail_modelLabel_click");
                showDescDialog(v);
                break;
            // The mode label and the pool row open the same help dialog, each with its own
            // analytics event.
            case R.id.rlMoneyPool:
                AnalyticsUtils.trackEvent(context, "opt_guess_detail_prize_pool_click");
                showDescDialog(v);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /* 关注竞猜*/
    private void postFollow(final boolean isFollow) {
        // The request carries the post id, the account's ticket id and the method "add" or
        // "delete". It never reads the cache, and the follow choice is passed to FollowCallback
        // with this view.
        HashMap<String, String> params = new HashMap<>();
        params.put("post_id", postContentInfo.getId());
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("method", isFollow ? "add" : "delete"); // add添加 delete删除
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.operateQuizFollowUrl, EnumContainer.EnumSecureModule.FORUM).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).setParams(params).build(), new FollowCallback(this, isFollow));
    }

    private void showDescDialog(View v) {
        // The red dot is hidden even when no activity is set, but the shown-once preference is
        // saved only when the dialog actually opens.
        redDotView.setVisibility(GONE);
        if (activity != null) {
            switch (postContentInfo.getGuessType()) {
                case "2":
                    AppPreferences.setFixedOddsDescShown(true);
                    DescDialogFragment.showDesc(activity, "2");
                    break;
                // Type "1" and any unknown type both count as dynamic odds.
                case "1":
                default:
                    AppPreferences.setDynamicOddsDescShown(true);
                    DescDialogFragment.showDesc(activity, "1");
                    break;
            }
        }
    }
}
