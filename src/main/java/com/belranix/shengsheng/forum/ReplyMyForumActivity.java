/*
 * Shows a forum item (post, article, magazine, joke or beauty, chosen by postType) above a paged
 * list of its reviews. onCreate reads the intent extras, builds the list with a header (summary,
 * push-notify row, load-earlier row) and a footer, then asks for the post detail through
 * ReplyMyForumCallback. Review pages come from loadReviews with type "mid", "next" or "prev"; each
 * clears its own enabled flag until the callback or onLoadFailed runs. The modules list backs the
 * adapter and is changed in place before each notify. A bottom popup flips push notification for
 * the item, and results from ForumFloorActivity patch likes and new replies into the matching row.
 */
package com.belranix.shengsheng.forum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.BasePostAdapter;
import com.belranix.shengsheng.forum.adapter.ForumReviewAdapter;
import com.belranix.shengsheng.forum.helper.ReportHelper;
import com.belranix.shengsheng.forum.model.ForumReplyInfo;
import com.belranix.shengsheng.forum.model.ForumReviewInfo;
import com.belranix.shengsheng.forum.model.InformInfo;
import com.belranix.shengsheng.forum.model.PostModuleInfos;
import com.belranix.shengsheng.forum.model.ReplyMyPostInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.widget.MsgNotifyPopup;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ReplyMyForumActivity extends ForumBaseActivity implements
		View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, BasePostAdapter.OnInformListener {

    private static final String TAG = "ReplyMyForumActivity";

    /**
     * Read only as a null check in onClickedTopRightButtton; nothing in this class assigns it, so
     * the top-right button does nothing until it is set.
     */
    ReplyMyPostInfo replyPostInfo;

    private String postId = ""; // 帖子ID
    /**
     * Cursor sent as "pos" with each review request. It starts as the intent's reviewId, so the
     * first "mid" request is centred on that review, and loadReviews overwrites it with prevPos or
     * nextPos when paging.
     */
    private String reviewPos = "";
    /**
     * Compared only as a string; null or any value not listed falls through to the plain-post
     * branches.
     */
    String postType; // 2 美容, 4 文章, 5 杂志, 8 段子, 其他为帖子

	/**
	 * Cursors for the previous and next pages, copied into reviewPos by loadReviews.
	 */
	String prevPos = "";
	String nextPos = "";
    /**
     * Only "1" counts as on. A missing extra leaves this null, which the checks treat as off.
     */
    String pushStatus = ""; // 推送状态

	private View headerView;
    private TextView reviewTitle;
    private BaseDraweeView reviewStamper;
    private TextView reviewTime;
	RelativeLayout headLoadLayout;
	TextView headLoadText;
	ProgressBar headProgress;
	
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;

    private View msgNotifyView;
    private TextView msgNotifyDescribe;
    private ImageView msgNotifyImage;
	ListView listView;
	
	ForumReviewAdapter reviewAdapter;

    private MsgNotifyPopup replyPopup; // 提醒弹出框

    /**
     * Counts of reviews still unloaded before and after the shown range. A value of zero or less
     * turns the matching load row into "no more" instead of sending a request.
     */
    int prevRemain = 0;
    int nextRemain = 0;
	/**
	 * Each flag is cleared while a request of its type is in flight and set again by onLoadFailed.
	 * loadPrevious and loadNext also refuse to run while midEnabled is false.
	 */
	boolean nextEnabled = true;
	boolean prevEnabled = true; // 禁止重复加载数据
	boolean midEnabled = true;
	boolean isLoading = false;
	
	/**
	 * Rows shown by reviewAdapter. Indexes here equal list positions minus the header count.
	 */
	ArrayList<PostModuleInfos> modules = new ArrayList<PostModuleInfos>();
	private AccountPrefs userSession = AccountPrefs.getInstance();

	/**
	 * One past the index of the last visible list row, written by onScroll and read when scrolling
	 * stops.
	 */
	private int lastVisibleItem;
    private String cid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        Logger.info(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_my_forum);

		// Any missing extra stays null. A null postType falls through to the post branches, and a
		// null pushStatus shows the notification as off.
		Intent intent = getIntent();
		postId = intent.getStringExtra("postid");
		reviewPos = intent.getStringExtra("reviewId");
		postType = intent.getStringExtra("intent_post_type");
        pushStatus = getIntent().getStringExtra("intent_is_push");
        cid = getIntent().getStringExtra("forum_review_forum_cid");

        showTopLeftButton();

        if ("8".equals(postType))
            setModuleTitle("我的评论");
        else
            setModuleTitle(R.string.forum_my);

        if ("2".equals(postType) || "4".equals(postType))
            showTopRightButtonText("查看文章");
        else if ("5".equals(postType))
            showTopRightButtonText("查看杂志");
        else if ("8".equals(postType))
            showTopRightButtonText("查看段子");
        else // 如果是帖子
            showTopRightButtonText("查看帖子");

        // Articles, magazines, beauty items and jokes all get the comment wording; everything else
        // gets the reply wording.
        if ("5".equals(postType) || "2".equals(postType) || "4".equals(postType))
            loadHint = "加载之前评论";
        else if ("8".equals(postType)) // 如果是段子
            loadHint = "加载之前评论";
        else
            loadHint = "加载之前回帖";

		initViews();

		// The page stays empty until this detail request answers; loading the reviews is left to
		// its callback.
		loadPostDetail();

	}

	/**
	 * 初始化界面内容
	 */
	private void initViews() {
        // The base class gets the circle, post and source type before any view is built, so that
        // anything it sends later already has them.
        setCircleId(cid);
        setPostId(postId);
        setSourceType(postType);

        // The activity is passed as both arguments, so clicks inside the popup and its dismissal
        // come back to this class.
        replyPopup = new MsgNotifyPopup(this, this); // 初始化弹出框
        replyPopup.setOnDismissListener(this);

		listView = (ListView) findViewById(R.id.listviewReplyMyForum);
		listView.setOnTouchListener(this);
		
		headerView = View.inflate(this, R.layout.layout_reply_me_forum_header, null);

        msgNotifyView = headerView.findViewById(R.id.headMsgNotify);
        msgNotifyView.setOnClickListener(this);
        msgNotifyDescribe = (TextView) headerView.findViewById(R.id.tvMsgNotifyDescribe);
        msgNotifyImage = (ImageView) headerView.findViewById(R.id.imgMsgNotify);

        // Runs after the notify views are found and before any request, so the row starts from the
        // intent's pushStatus.
        updatePushNotifyView();

		footerView = View.inflate(this, R.layout.list_footer_view, null);
		footerText = (TextView) footerView.findViewById(R.id.textLabel);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.foot_progress);
		footerView.setOnClickListener(this);
		// The footer is added while hidden; it still counts in the list's item count, which
		// onScrollStateChanged relies on. It is only shown once the user scrolls to the end.
		listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE); // 初始隐藏footer

        reviewTitle = (TextView) headerView.findViewById(R.id.forum_review_title);
        reviewStamper = (BaseDraweeView) headerView.findViewById(R.id.forum_review_stamper);
        reviewTime = (TextView) headerView.findViewById(R.id.forum_review_time_tv);
		headLoadLayout = (RelativeLayout) headerView.findViewById(R.id.layoutHeadLoad);
		headLoadLayout.setOnClickListener(this);
		headLoadText = (TextView)headerView.findViewById(R.id.textLoadMore);
		headProgress = (ProgressBar)headerView.findViewById(R.id.progressHead);

		// The header must go in before setAdapter. onItemClick subtracts getHeaderViewsCount() to
		// map a clicked position back into modules.
		listView.addHeaderView(headerView);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		reviewAdapter = new ForumReviewAdapter(this, postId, cid);
        reviewAdapter.setListType(postType);
		// Report requests raised from an adapter row arrive at onInform.
		reviewAdapter.getLoader().setInformListener(this); //设置举报通知监听
		listView.setAdapter(reviewAdapter);
	}

    /**
     * 点击消息通知，呈现弹出框
     */
    public void onLoadMore() {
        // Hides the keyboard first so the popup is not pushed up or covered by it.
        ViewUtils.hideSoftInput(this); // 隐藏键盘

        // The popup is refreshed from pushStatus every time it opens, so its wording matches the
        // current state.
        replyPopup.updateState(pushStatus); // 刷新UI
        showBackgroundView();
        replyPopup.showAtLocation((View) findViewById(R.id.forum), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 弹出底部
    }

    /**
     * 动态更新消息通知View
     */
    final void updatePushNotifyView() {
        // When the global reviews switch reads "0" the row is hidden. Its text and icon are still
        // updated below, so they are correct if the row is shown again.
        if ("0".equals(AppPreferences.getForumPushValue(EnumContainer.ForumPushType.is_reviews_on)))   // 如果没有开总开关，则隐藏
            msgNotifyView.setVisibility(View.GONE);
        else
            msgNotifyView.setVisibility(View.VISIBLE);

        if ("1".equals(pushStatus)) {
            msgNotifyDescribe.setText("本内容的手机通知启用中，点击取消>");
            msgNotifyDescribe.setTextColor(Color.parseColor("#ff9c46"));
            msgNotifyImage.setImageResource(R.drawable.ic_forum_msg_notify_open_n);
        } else {
            msgNotifyDescribe.setText("本内容的回复通知已取消，点击开启>");
            msgNotifyDescribe.setTextColor(Color.parseColor("#c0c6c9"));
            msgNotifyImage.setImageResource(R.drawable.ic_forum_msg_notify_close_n);

        }
    }

	private void loadPostDetail() {

        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("post_id", postId);
        // Requests are read from cache first and cached for 30 units, so reopening the page soon
        // may show a cached detail.
        paramMap.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestSender2.send(
                new RequestBuild.Builder(ApiUrls.ForumUrls.reviewPostInfoUrl, EnumContainer.EnumSecureModule.FORUM)
                    .setParams(paramMap)
                    .setReadCache(ReadCacheEnum.READ_CACHE_FIRST)
                    .setCacheTime(30)
                    .build(),
                new ReplyMyForumCallback(this)
        );
	}

    /**
     * 切换推送设置
     */
    private void togglePushSetting() {
        try {
            final HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            paramMap.put("type", "1");
            paramMap.put("forum_id", postId);
            // Sends the opposite of the current state: "1" becomes "0", and anything else,
            // including null, becomes "1". pushStatus itself is not changed here.
            paramMap.put("status", "1".equals(pushStatus) ? "0" : "1"); // 如果是开启状态，则切换到关闭

            // Unlike the detail request this is a POST that never reads the cache, so each toggle
            // reaches the server.
            RequestSender2.sendWithTicket(
                    new RequestBuild.Builder(ApiUrls.AccountUrls.setPushForumUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                            .setMethod(HttpMethodEnum.POST)
                            .setParams(paramMap)
                            .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                            .build(),
                    new PushSettingCallback(this)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * type must not be null. A type other than the three handled ones is still sent with the
	 * current reviewPos and changes no flag.
	 */
	final void loadReviews(final String type) {
		if (type.equals("mid")) {
			midEnabled = false;
		}

		if (type.equals("next")) {
			// A "next" page is asked for from nextPos. reviewPos keeps that value, so a later
			// "mid" request reuses it.
			reviewPos = nextPos;
			nextEnabled = false;
		}

		if (type.equals("prev")) {
			reviewPos = prevPos;
			prevEnabled = false;
		}

		HashMap<String, String> paramMap = new HashMap<String, String>();

		paramMap.put("post_id", postId);
		paramMap.put("pos", reviewPos);
		paramMap.put("type", type);

		
		// Never cached, so paging always shows fresh reviews. The callback is given the type, so
		// it and onLoadFailed know which flag to re-enable.
		RequestSender2.send(
                new RequestBuild.Builder(ApiUrls.ForumUrls.reviewListInfoUrl, EnumContainer.EnumSecureModule.FORUM)
                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                    .setParams(paramMap)
                    .build(),
                new ReplyMyReviewsCallback(this, type)
        );
	}
	
	/**
	 * 显示评论信息
	 * @param reviewInfo
	 */
	private void fillReviewInfo(ForumReviewInfo reviewInfo) {
		
		if(reviewInfo == null) return; // 判空操作
		
		// While later reviews are still unloaded, the new review is not added to the list. It is
		// counted as one more remaining review and is reached by paging.
		if (nextRemain > 0) {
            ++nextRemain;
			footerText.setText(getString(R.string.forum_listitem_review_remaincount));
		} else { // 数据加载完毕
			footerText.setText("已无更多");
			String nickName = reviewInfo.getNickname();
			// Only reached when every review is loaded. The review is appended at the end as the
			// user's own, and any missing avatar or nickname is taken from the session.
			reviewInfo.setPoster(true);// 发言者为自己
			reviewInfo.setAvatar(StringUtils.isEmpty(reviewInfo.getAvatar()) ? userSession.getAvatar() : reviewInfo.getAvatar());
			reviewInfo.setNickname(StringUtils.isEmpty(nickName) ? userSession.getNickName() : nickName);
			reviewInfo.setCreateTime(getResources().getString(R.string.forum_a_moment_ago));
			reviewInfo.setSexType(AccountPrefs.getInstance().getSexType());
			reviewInfo.setRemainReplyNum(0);
			reviewInfo.setAccountId(userSession.getAccountId());
			try {//把楼层设为最后一楼+1
				// The floor is one more than the last row's floor. For example, a last floor of
				// "12" gives "13", and an empty list gives "1". If the last row has no review the
				// floor is left unchanged, and a floor that does not parse is caught here, so the
				// rest of the method still runs.
				int length = modules.size();
				if(length>0){
					ForumReviewInfo forumReviewInfo = modules.get(length-1).getReviewInfo();
					if(forumReviewInfo != null){
						reviewInfo.setFloors(""+(Integer.parseInt(forumReviewInfo.getFloors())+1));
					}
				}else{
					reviewInfo.setFloors(""+1);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Level and medal are only overwritten when the session has a non-empty value, so
			// values already on the review stay otherwise.
			if(StringUtils.isNotEmpty(AccountPrefs.getInstance().getAccountLevel())){
				reviewInfo.setAccountLevel(AccountPrefs.getInstance().getAccountLevel());
			}
			if(StringUtils.isNotEmpty(AccountPrefs.getInstance().getMedalName())){
				reviewInfo.setMedalName(AccountPrefs.getInstance().getMedalName());
			}
			if(StringUtils.isNotEmpty(AccountPrefs.getInstance().getMedalImg())){
				reviewInfo.setAccountMedal(AccountPrefs.getInstance().getMedalImg());
			}
			PostModuleInfos m3 = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_REVIEW);
			m3.setReviewInfo(reviewInfo);
			modules.add(m3);
			// The adapter is handed the same list object and then told to redraw.
			reviewAdapter.setItems(modules);
			reviewAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 帖子头部显示
	 * @param postInfo
	 */
	void bindPostHeader(ReplyMyPostInfo postInfo) {
		// Fills the header from the post and puts the load-earlier row into its loading state,
		// before the first review request answers.
		reviewTitle.setText(postInfo.getTitle());
        reviewStamper.setImageFromUrl(postInfo.getStamper());
        reviewTime.setText(postInfo.getCreate_time());
        headLoadText.setText("加载中...");
        headProgress.setVisibility(View.VISIBLE);
	}
	
	
    String loadHint; // 加载之前内容的提示文字
	/**
	 * Does nothing while a "prev" or "mid" request is in flight. When nothing earlier remains, the
	 * whole load-earlier row is hidden instead of sending a request.
	 */
	private void loadPrevious() {
		if (!prevEnabled || !midEnabled) return;
		if (prevRemain <= 0) {
			headLoadLayout.setVisibility(View.GONE);
			headLoadText.setText("已无更多");
			headProgress.setVisibility(View.GONE);
		} else {
			Logger.debug(TAG, "加载之前回复数据");
			headLoadText.setText("加载中...");
			headProgress.setVisibility(View.VISIBLE);
			loadReviews("prev");
		}
	}

	private void loadNext() {
		// isLoading also blocks this path, though this class never changes it from false.
		if (!midEnabled || !nextEnabled || isLoading) return;

		Logger.debug(TAG, "加载更多数据");

		if (nextRemain <= 0) {
			footerText.setText("已无更多");
			footerProgress.setVisibility(View.GONE);
        } else {
			footerText.setText("加载中...");
			footerProgress.setVisibility(View.VISIBLE);
			loadReviews("next");
		}
	}

	/**
	 * Undoes the flag that loadReviews cleared for the same type, so the user can tap the row or
	 * footer to try again. Only a failed "mid" request redraws the list.
	 */
	final void onLoadFailed(String type) {
		Log.w(TAG, "LoadException");
		if (type.equals("mid")) {
			midEnabled = true;
			headLoadText.setText("加载失败，点击重试");
			headProgress.setVisibility(View.GONE);
			reviewAdapter.notifyDataSetChanged();
		}
		
		if (type.equals("next")) {
			nextEnabled = true;
			footerText.setText("加载失败,点击重试");
			footerProgress.setVisibility(View.GONE);
		}
		
		if (type.equals("prev")) {
			prevEnabled = true;
			headLoadText.setText("加载失败,点击重试");
			headProgress.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/* Override from OnItemClickListener */
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
		try {
            //此处为什么要减的问题，它是因为当用户进入帖子的时候他会默认去把头部的header也加载上去，而adapter的进行是从0开始，
            //所以就是这样的
            int realPosition = position - listView.getHeaderViewsCount();
            // A click on the header gives a negative index and is ignored here.
            if (realPosition >= 0) {
                switch (modules.get(realPosition).getModuleType()) {
                    case PostModuleInfos.POST_MODULE_TYPE_REVIEW:
                        ForumReviewInfo reviewInfo = modules.get(realPosition).getReviewInfo();
                        if (reviewInfo == null) break;
                        ForumReplyInfo replyInfo = new ForumReplyInfo();
                        replyInfo.setPost_id(postId);
                        replyInfo.setReviewId(reviewInfo.getId());
                        Intent intent = new Intent(this, ForumFloorActivity.class);
                        intent.putExtra("forum_reply_info", replyInfo);
                        // Jokes leave out the floor number; every other type passes the review's
                        // floor to the floor screen.
                        if (! ("8".equals(postType))) // 段子不传楼层
                            intent.putExtra("forum_review_floor", reviewInfo.getFloors());
                        // The index is passed along, and request code 1 sends the result to
                        // onActivityResult.
                        intent.putExtra("intent_postion_in_review_list", realPosition);
                        intent.putExtra("forum_review_forum_cid", cid); // 来自哪个圈子
                        startActivityForResult(intent, 1);
                        break;
                    default                                        : break;
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        NBSEventTraceEngine.onItemClickExit();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked only when scrolling stops, so at most one check happens per fling. The count
        // includes the header and footer.
        if (scrollState == SCROLL_STATE_IDLE ) {
            int totalItemCount = view.getCount() - 1;
            Logger.debug(TAG, "scroll_state_idle >> lastItem >> " + lastVisibleItem);
            Logger.debug(TAG, "scroll_state_idle >> totalItemCount >> " + totalItemCount);
            // Example: a header, 10 reviews and the footer give 12 items, so the target is 11. If
            // the first visible row is 3 and 8 rows are visible, lastVisibleItem is 11, so the
            // footer is shown and loadNext runs as soon as the last review is on screen.
            if (lastVisibleItem >= totalItemCount) {
                if (footerView != null) {
                    footerView.setVisibility(View.VISIBLE);
                    loadNext();
                }
            }
        }
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount; // 记录最后一个可见item
	}

    /**
     * 举报通知
     * @param informInfo 举报信息
     */
    @Override
    public void onInform(InformInfo informInfo) {
        // Every report raised from the list is sent with reason "5".
        sendInform("5", informInfo);
    }

    /**
     * 发送举报
     * @param reason
     * @param informInfo
     */
    private void sendInform(String reason, InformInfo informInfo) {
        informInfo.setReason(reason);
        new ReportHelper(informInfo, this).submitReport();
    }

    /**
     * 处理popup结束事件
     */
    @Override
    public void onDismiss() {
        // Undoes the background dim shown by onLoadMore; this runs for any dismissal, whether by
        // button or outside touch.
        hideBackgroundView();
    }

    final void trackPushSetting() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Records the state pushStatus currently holds, so it should be called after pushStatus
        // has been updated to the new value.
        map.put("type", "1".equals(pushStatus) ? "开启" : "关闭");
        AnalyticsUtils.trackEventWithParams(this, "opt_myreview_push_setting", map);
    }


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
                // 判断是否有喜欢事件, 如果有则更新数据
                try {
                    // reply_success_position defaults to 0 when missing. Both updates below then
                    // land on the first row, which must exist or the catch swallows the error.
                    ForumReviewInfo reviewInfo = (ForumReviewInfo) data.getSerializableExtra("intent_activity_result_review_info");
                    int reviewPosition = data.getIntExtra("reply_success_position", 0);
                    if (reviewInfo != null) {
                        // Like changes are applied before new replies, and each step is skipped
                        // when its extra is missing.
                        onPointWetChanged(reviewInfo, reviewPosition);
                    }

                    /*判断子楼是否有更新评论*/
                    ArrayList<ForumReplyInfo> replyInfos = (ArrayList<ForumReplyInfo>) data
                            .getSerializableExtra("reply_success_info");
                    if (replyInfos != null && !replyInfos.isEmpty()) {
                        appendReplies(replyInfos, reviewPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
			break;
		// Request code 13 has no break, but it falls into the empty default. An OK result reloads
		// the detail, and a cancel closes this screen.
		case 13:
			if(resultCode == Activity.RESULT_OK){
				loadPostDetail(); // 刷新界面
			}else if(resultCode == Activity.RESULT_CANCELED){
				finish();
			}
		default:
			break;
		}
	}

    /**
     * 喜欢事件发生改变
     * @param reviewInfo
     * @param reviewPosition
     */
	public void onPointWetChanged(ForumReviewInfo reviewInfo, int reviewPosition) {
        // Adjusts the like count by one in the direction of the new state. For example, 7 likes
        // with isPointWet true gives 8. The flag is then copied over.
        ForumReviewInfo riInfo = modules.get(reviewPosition).getReviewInfo();
        if (riInfo != null) {
            riInfo.setWetPointNum(reviewInfo.isPointWet() ? riInfo.getWetPointNum() + 1 : riInfo.getWetPointNum() - 1);
            riInfo.setPointWet(reviewInfo.isPointWet());
            reviewAdapter.notifyDataSetChanged();
        }
	}

    /**
     * 增加评论动态
     * @param replyInfos
     * @param mReviewPosition
     */
    private void appendReplies(ArrayList<ForumReplyInfo> replyInfos, int mReviewPosition) {
        // The review keeps at most two replies inline; any others are added to its remaining-reply
        // count.
        if (modules == null || modules.isEmpty()) return;
        ForumReviewInfo riInfo = modules.get(mReviewPosition).getReviewInfo();
        if (riInfo == null) return;

        int countAdd = replyInfos.size(); // 新增评论数量
        ArrayList<ForumReplyInfo> forumReplyInfoList = riInfo.getForumReplyInfoList();
        //如果原来的列表已经有数据
        if (forumReplyInfoList != null && forumReplyInfoList.size() > 0) {
            //如果原来仅有一个，补上新增的第一个，其余计入剩余数量
            if(forumReplyInfoList.size() == 1){
                if(countAdd == 1){
                    forumReplyInfoList.add(replyInfos.get(0));
                }else if(countAdd >=2){
                    forumReplyInfoList.add(replyInfos.get(0));
                    riInfo.setRemainReplyNum(riInfo.getRemainReplyNum() + countAdd - 1);
                }
            }else if(forumReplyInfoList.size() >= 2){ //原有两个以上，只增加剩余数量
                riInfo.setRemainReplyNum(riInfo.getRemainReplyNum() + countAdd);
            }
        } else {
            forumReplyInfoList = new ArrayList<ForumReplyInfo>();
            // With no inline replies, 4 new ones show the first two and add 2 to the remaining
            // count. Two or fewer are all shown.
            if(countAdd > 2){ // 如果有3条以上, 直接显示头 2 条, 改变剩余评论数量
                forumReplyInfoList.add(replyInfos.get(0));
                forumReplyInfoList.add(replyInfos.get(1));
                riInfo.setRemainReplyNum(riInfo.getRemainReplyNum() + countAdd - 2);
            } else {
                forumReplyInfoList.addAll(replyInfos); // 否则全部加入
            }

        }

        riInfo.setForumReplyInfoList(forumReplyInfoList);
        // The total reply count always grows by the full number of new replies, whether or not
        // they are shown inline.
        riInfo.setReplyCount(riInfo.getReplyCount() + countAdd);
        modules.set(mReviewPosition, modules.get(mReviewPosition));
        reviewAdapter.notifyDataSetChanged();
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_MOVE:
			// Dragging the list closes the emoji panel and the keyboard. Returning false lets the
			// list still handle the touch and scroll.
			inputLayout.hideSmileyPanel();//收起输入框
			ViewUtils.hideSoftInput(this);
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onReviewInfoReady(ForumReviewInfo reviewInfo) {
		// 显示评论
		fillReviewInfo(reviewInfo);
	}

    // 查看关联贴
	@Override
	protected void onClickedTopRightButtton(View v) {

        // The click is recorded before the replyPostInfo check, so it is counted even when nothing
        // opens.
        AnalyticsUtils.trackEvent(this, "opt_myreview_see_oripost");

		if (replyPostInfo != null) {
			if("2".equals(postType)){ // 跳转到美容
				Intent lintent = new Intent(this, BeautyShoppersActivity.class);
				lintent.putExtra("intent_beauty_shoppers_id", postId);
				lintent.putExtra("intent_beauty_shoppers_activity_name", this.getClass().getSimpleName());
				startActivity(lintent);
			}else if ("4".equals(postType)) {
                //如果是文章(跳转文章Activity)
                Intent intent = new Intent(this, ArticleActivity.class);
                intent.putExtra("intent_magazine_id", postId);
                startActivity(intent);
            } else if ("5".equals(postType)) {
                // 如果是杂志
                Intent intent = new Intent (this, MagazineActivity.class);
                intent.putExtra("Intent_Magazine_Id", postId);
                startActivity(intent);
            } else {
                // 如果是帖子
                Intent post = new Intent(this, ForumReviewActivity.class);
                post.putExtra("forum_review_pid", postId);

                // Jokes open the post screen with circle navigation turned off and the joke flag
                // set. Plain posts keep circle navigation.
                if ("8".equals(postType)) { //段子
                    post.putExtra("forum_review_is_allow_to_cate", false);
                    post.putExtra("intent_is_type_joker", true);// 如果是段子
                } else {
                    post.putExtra("forum_review_is_allow_to_cate", true); // 还是可以去圈子
                }
                // The key spelling differs from the beauty branch's key, so each target receives
                // the caller's class name under its own key.
                post.putExtra("forum_reivew_activity_name", this.getClass().getSimpleName());
                startActivity(post);
            }

		}

	}

	@Override
	protected void onClickedResetButton(View v) {
		hideErrorLayout();
		// Clears the rows before reloading so the retry starts from an empty list rather than
		// adding to stale rows.
		modules.clear();
		reviewAdapter.notifyDataSetChanged();
		loadPostDetail();
	}

	@Override
	protected void onClickReal(View v) {
		// Clicks are matched by view identity for the header row, footer and notify row. Popup
		// buttons are matched by id, since they are not held as fields.
		if (v.equals(headLoadLayout))
			loadPrevious();
        else if(v.equals(footerView))
			loadNext();
        else if (v.equals(msgNotifyView)) {
            try {
                onLoadMore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.btnConfirm) { // 确认
            replyPopup.dismiss();
            togglePushSetting();
        } else if (v.getId() == R.id.btn_cancel) {
            replyPopup.dismiss();
        }
	}
}
