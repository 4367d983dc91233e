/*
 * Shows a paged list of reviews for one post, whose id, author account and review count arrive as
 * intent extras, and keeps that list in step with the user's own actions. ForumApi requests the
 * page in pageIndex using the order in sortType, and appendReviews adds each result to
 * moduleInfoList, which backs the adapter. pageIndex, sortType and moduleInfoList are shared by
 * loading, sort toggling and local edits, so pageIndex must be set before requestReviews runs. New
 * reviews are inserted at the top locally, and results from the floor screen update reply lists
 * and wet-point counts in place.
 */
package com.belranix.shengsheng.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.forum.adapter.BasePostAdapter;
import com.belranix.shengsheng.forum.adapter.ForumReviewAdapter;
import com.belranix.shengsheng.forum.api.ForumApi;
import com.belranix.shengsheng.forum.helper.ReportHelper;
import com.belranix.shengsheng.forum.model.ForumPostInfo;
import com.belranix.shengsheng.forum.model.ForumReplyInfo;
import com.belranix.shengsheng.forum.model.ForumReviewInfo;
import com.belranix.shengsheng.forum.model.InformInfo;
import com.belranix.shengsheng.forum.model.PostModuleInfos;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;
import cn.evterix.lib.utils.KeyboardUtils;
import cn.evterix.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BeautyShopperReviewActivity extends ForumBaseActivity implements View.OnClickListener, View.OnTouchListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener,
        BasePostAdapter.OnInformListener, ListViewLoadMoreCreater.LoadMoreListener {
    /**
     * Created in initViews, so any request made before initViews has run would hit a null field.
     */
    private ForumApi           reviewRequest;
    private ListView           listView;
    ForumReviewAdapter         reviewAdapter;
    private String             beautyShopperId;
    private String             accountId;
    private int                reviewCount;
    private String             reviewCountText;
    ListViewLoadMoreCreater    loadMoreHelper;

    private int                previousListSize;
    private int                scrollOffset;

    View                       emptyView;
    private TextView           emptyText;

    /**
     * Starts at 0 and is set to 1 before the first request, so pages count from 1 and each
     * load-more adds one.
     */
    int                        pageIndex         = 0;

    /**
     * Holds every row loaded so far, across all pages. It is the same list handed to the adapter,
     * so changes here reach the screen once notifyDataSetChanged is called.
     */
    ArrayList<PostModuleInfos> moduleInfoList    = new ArrayList<PostModuleInfos>();

    /**
     * Holds "2" or "1", and toggleSortOrder switches between them. Other code compares against
     * these exact strings.
     */
    String                     sortType          = "2";
    boolean                    sortChanged       = false;

    private String             postType          = "2";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_beauty_shoppers_detail);

        showTopLeftButton();
        // Keeps the default "2" when the extra is missing, so the icon, the source type and the
        // adapter's list type all fall back to that value.
        if (getIntent().getStringExtra("post_type") != null) {
            postType = getIntent().getStringExtra("post_type");
        }
        updateTopRightIcon();
        showTopRightButtonText("");

        // Sets the primary top-right button to zero size so it takes no room. The secondary button
        // next to it acts as the sort toggle.
        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) findViewById(R.id.top_right_button)
                .getLayoutParams();
        parms.width = 0;
        parms.height = 0;

        beautyShopperId = getIntent().getStringExtra("intent_beauty_shoppers_id");
        accountId = getIntent().getStringExtra("intent_account_id");
        reviewCountText = getIntent().getStringExtra("Intent_beauty_shoppers_review_count");
        // Uses the count string from the intent as given, so the title shows whatever text the
        // caller passed.
        setModuleTitle("讨论(" + reviewCountText + ")");
        setPostId(beautyShopperId);
        setSourceType(postType);
        initViews();

        loadFirstPage();
    }

    private void updateTopRightIcon() {
        // Post types "4" and "5" get the article icon; every other value, the default included,
        // gets the landlord icon.
        if ("4".equals(postType) || "5".equals(postType)) {
            showTopRightButtonSecImg(R.drawable.btn_beauty_shoppers_article);
        } else {
            showTopRightButtonSecImg(R.drawable.btn_beauty_shoppers_landlord);
        }
    }

    private void initViews() {
        // 网络请求类
        reviewRequest = new ForumApi();

        listView = (ListView) findViewById(R.id.listView);
        emptyView = findViewById(R.id.emptyView);
        emptyText = (TextView) emptyView.findViewById(R.id.tvNoReview);

        // 加在view属性设置
        loadMoreHelper = new ListViewLoadMoreCreater(this, listView, this, this, 3);

        listView.setOnTouchListener(this);
        listView.setOnItemClickListener(this);
        // The adapter's loader reports inform actions back through onInform, and its list type
        // follows the post type read in onCreate.
        reviewAdapter = new ForumReviewAdapter(this, beautyShopperId, "29");
        reviewAdapter.getLoader().setInformListener(this);
        reviewAdapter.setListType(postType);
        listView.setAdapter(reviewAdapter);
    }

    /**
     * Resets to page 1 and shows the loading bar before the first request. The same page number is
     * sent to analytics.
     */
    private void loadFirstPage() {
        pageIndex = 1;
        showLoadingBar();
        requestReviews();

        trackPageView(pageIndex);
    }

    private void requestReviews() {
        // Each request sends the current pageIndex and sortType, so callers must set those fields
        // first.
        reviewRequest.getPostReviews(beautyShopperId, pageIndex, "desc", sortType, "2",
                new BeautyShopperReviewCallback(this));
    }

    /**
     * Appends rather than replaces, so later pages add to earlier ones. An empty result hides
     * nothing and only shows the empty view on page 1, so running out of pages leaves the rows
     * already shown.
     */
    void appendReviews(ForumPostInfo info) {
        ArrayList<PostModuleInfos> list = info.getForumReviewList();
        if (list != null && !list.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            moduleInfoList.addAll(list);
            refreshAdapter(info);
        } else {
            if (pageIndex == 1) {
                emptyView.setVisibility(View.VISIBLE);
                // Sort "2" always shows the article-style empty text. Otherwise the text depends
                // on postType, and only "2" picks the goddess wording.
                if (sortType.equals("2")) {
                    emptyText.setText("文章暂无评论");
                } else {
                    emptyText.setText("2".equals(postType) ? "女神暂无评论" : "作者暂无评论");
                }
            }
        }
    }

    // 增加 reviews
    private void refreshAdapter(ForumPostInfo info) {

        // The info argument is not read here; the adapter is given the whole accumulated list.
        reviewAdapter.setItems(moduleInfoList);
    }

    // 获得楼层总数
    final void applyReviewCount(String count) {
        // Ignores null, empty or non-numeric input, so the load-more footer is left as it was. A
        // positive count puts the footer back to idle so it can load; zero marks the end.
        if (StringUtils.isNotEmpty(count) && StringUtils.isNumeric(count)) {
            reviewCount = Integer.valueOf(count);
            if (reviewCount > 0) {
                loadMoreHelper.showIdle();
            } else {
                loadMoreHelper.showEnd();
            }
        }
    }

    @Override
    public void onInform(InformInfo inform) {
        // Every inform action from the list is sent with the fixed reason "5".
        sendInform("5", inform);
    }

    // 举报申诉
    private void sendInform(String reason, InformInfo inform) {
        inform.setReason(reason);
        ReportHelper helper = new ReportHelper(inform, this);
        helper.submitReport();
    }

    /**
     * Advances the page before requesting it. A repeated call before the response arrives would
     * skip ahead by another page.
     */
    private void loadNextPage() {
        pageIndex++;
        requestReviews();

        trackPageView(pageIndex);
    }

    // 弹出dialog 的时候隐藏显示
    @Override
    public void onDismiss() {
        hideBackgroundView();
    }

    @Override
    public void setReviewInfo(ForumReviewInfo info) {

        if (info != null) {

            // Under sort "1" a new review is not inserted locally. The screen switches back to
            // sort "2" and reloads page 1 from the server.
            if (sortType.equals("1")) {
                toggleSortOrder();
            } else {
                emptyView.setVisibility(View.GONE);
                String name = info.getNickname();
                // Fills the avatar and nickname from the signed-in account only where the review
                // lacks them. Account id, sex type, level and medal come from the account every
                // time, level and medal only when the stored value is non-empty.
                info.setAvatar(StringUtils.isEmpty(info.getAvatar()) ? AccountPrefs.getInstance().getAvatar() : info.getAvatar());
                info.setNickname(StringUtils.isEmpty(name) ? AccountPrefs.getInstance().getNickName() : name);
                info.setCreateTime(getResources().getString(R.string.forum_a_moment_ago));
                info.setAccountId(AccountPrefs.getInstance().getAccountId());
                info.setSexType(AccountPrefs.getInstance().getSexType());

                if (StringUtils.isNotEmpty(AccountPrefs.getInstance().getAccountLevel()))
                    info.setAccountLevel(AccountPrefs.getInstance().getAccountLevel());
                // 勋章
                if (StringUtils.isNotEmpty(AccountPrefs.getInstance().getMedalName()))
                    info.setMedalName(AccountPrefs.getInstance().getMedalName());

                if (StringUtils.isNotEmpty(AccountPrefs.getInstance().getMedalImg())) {
                    info.setAccountMedal(AccountPrefs.getInstance().getMedalImg());
                }
                // The new floor is the top row's floor plus one. For example, a top floor of "7"
                // gives "8", and an empty list gives "1". A non-numeric floor, or a top row with
                // no review info, throws and is caught, leaving the floor unset.
                try {
                    if (moduleInfoList.size() > 0) {
                        info.setFloors("" + (Integer.parseInt(moduleInfoList.get(0).getReviewInfo().getFloors()) + 1));
                    } else {
                        info.setFloors("1");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                PostModuleInfos moduleInfo = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_REVIEW);
                moduleInfo.setReviewInfo(info);
                // Inserted at index 0 so the new review appears first without a reload.
                moduleInfoList.add(0, moduleInfo);
                reviewAdapter.setItems(moduleInfoList);

                reviewAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Merges replies returned from the floor screen into the review at position. The review keeps
     * at most two visible replies and counts the rest in its remaining count. For example, one
     * shown reply plus three new adds the first and raises remaining by 2; none shown plus three
     * new shows two and raises remaining by 1; two or more shown only raise remaining.
     */
    public void addRepliesToReview(ArrayList<ForumReplyInfo> replies, int position) {
        if (moduleInfoList == null || moduleInfoList.isEmpty()) {
            return;
        }

        // A position outside the list throws here. The only shown caller wraps the call in a
        // catch.
        ForumReviewInfo reviewInfo = moduleInfoList.get(position).getReviewInfo();
        if (reviewInfo == null) {
            return;
        }

        int count = replies.size();
        ArrayList<ForumReplyInfo> curReplyInfo = reviewInfo.getForumReplyInfoList();
        if (curReplyInfo != null && curReplyInfo.size() > 0) {
            if (curReplyInfo.size() == 1) {
                // 原始的回复,原来只有一层显示
                if (count == 1) {
                    curReplyInfo.add(replies.get(0));
                } else if (count >= 2) {
                    curReplyInfo.add(replies.get(0));
                    reviewInfo.setRemainReplyNum(reviewInfo.getRemainReplyNum() + count - 1);
                }
            } else if (curReplyInfo.size() >= 2) {
                // 原始的回复，已显示了两层
                reviewInfo.setRemainReplyNum(reviewInfo.getRemainReplyNum() + count);
            }
        } else {
            curReplyInfo = new ArrayList<ForumReplyInfo>();
            if (count > 2) {
                curReplyInfo.add(replies.get(0));
                curReplyInfo.add(replies.get(1));
                reviewInfo.setRemainReplyNum(reviewInfo.getRemainReplyNum() + count - 2);
            } else {
                curReplyInfo.addAll(replies);
            }
        }
        reviewInfo.setForumReplyInfoList(curReplyInfo); // 记录原始的回复
        // The total reply count always grows by the full number returned, however many of them are
        // visible.
        reviewInfo.setReplyCount(reviewInfo.getReplyCount() + count); // 存储真实的回复数

        PostModuleInfos moduleInfo = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_REVIEW);
        moduleInfo.setReviewInfo(reviewInfo);

        // Replaces the row with a new wrapper around the same, already updated review object.
        moduleInfoList.set(position, moduleInfo);

        reviewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onClickReal(View v) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the smiley panel and keyboard on the first touch. Returning false lets the list
        // still scroll and handle clicks.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                inputLayout.hideSmileyPanel();
                KeyboardUtils.hideKeyboard(this);
                break;
        }
        return false;
    }

    /**
     * Sends the page number as a string under "page", for each first load, next page and sort
     * toggle.
     */
    private void trackPageView(int pageIndex) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("page", pageIndex + "");
        AnalyticsUtils.trackEventWithParams(this, "opt_beauty_detail_more_review", hashMap);
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    /**
     * Uses the returned review's liked flag to move the stored count by one. For example, a count
     * of 5 with the flag true becomes 6, and with it false becomes 4.
     */
    public void updateWetPoint(ForumReviewInfo reviewinfo, int position) {
        PostModuleInfos moudualinfo = moduleInfoList.get(position);
        ForumReviewInfo info = moudualinfo.getReviewInfo();
        info.setWetPointNum(reviewinfo.isPointWet() ? info.getWetPointNum() + 1 : info.getWetPointNum() - 1);
        info.setPointWet(reviewinfo.isPointWet());
        reviewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        try {
            // Subtracts header rows so the index matches moduleInfoList.
            int mposition = position - listView.getHeaderViewsCount();
            if (mposition >= 0 && !moduleInfoList.isEmpty()) {
                int moduleType = moduleInfoList.get(mposition).getModuleType();
                switch (moduleType) {
                    case PostModuleInfos.POST_MODULE_TYPE_REVIEW:
                        ForumReviewInfo reviewInfo = moduleInfoList.get(position).getReviewInfo();

                        ForumReplyInfo info = new ForumReplyInfo();
                        info.setPost_id(beautyShopperId);
                        info.setReviewId(reviewInfo.getId());

                        Intent intent = new Intent(this, ForumFloorActivity.class);
                        intent.putExtra("forum_reply_info", info);
                        intent.putExtra("forum_review_floor", reviewInfo.getFloors());
                        intent.putExtra("intent_postion_in_review_list", position);
                        intent.putExtra("intent_post_type", "2");
                        intent.putExtra("INTENT_POST_ACCOUNT_ID", accountId);

                        // Request code 1 is the case handled in onActivityResult, which gets back
                        // the position sent here.
                        startActivityForResult(intent, 1);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        final int lastVisibleItemIndec = firstVisibleItem + visibleItemCount;
        int scroll = computeScrollOffset();
        if (scroll != scrollOffset) {
            if (scroll <= scrollOffset) {

            } else if (scroll > scrollOffset) {

            }
            scrollOffset = scroll;
        }
    }

    /**
     * Assumes every row is as tall as the first visible one. For example, first visible position
     * 3, height 200 and top -50 give 3*200+50 = 650.
     */
    private int computeScrollOffset() {
        int offset = 0;
        View firstVisibleView = listView.getChildAt(0);
        if (firstVisibleView != null) {
            int position = listView.getFirstVisiblePosition();
            int viewHeight = firstVisibleView.getHeight();
            offset = offset + position * viewHeight - firstVisibleView.getTop();
        }
        return offset;
    }

    @Override
    protected void onReviewInfoReady(ForumReviewInfo info) {
        setReviewInfo(info);
    }

    @Override
    protected void onClickedtopRightButtonSec(View v) {
        KeyboardUtils.hideKeyboard(this);
        toggleSortOrder();
    }

    /**
     * Clears the data and the adapter before the new request so page 1 of the new order does not
     * append to old rows. The footer is set to ended meanwhile, which stops load-more until a
     * count reaches applyReviewCount.
     */
    public void toggleSortOrder() {
        sortChanged = true;
        if (sortType.equals("2")) {
            sortType = "1";
            // Stores the row count at the moment sort "1" is chosen.
            previousListSize = moduleInfoList.size();
        } else {
            sortType = "2";
        }
        pageIndex = 1;

        loadMoreHelper.showEnd();
        updateSortButton();
        moduleInfoList.clear();

        reviewAdapter.clearItem();
        reviewAdapter.notifyDataSetChanged();

        requestReviews();

        trackPageView(pageIndex);
    }

    private void updateSortButton() {
        // Sort "1" shows the button as selected; sort "2" clears the selection and sets the
        // landlord text colour.
        if (sortType.equals("1")) {
            secondaryTopRightButton.setSelected(true);
        } else {
            secondaryTopRightButton.setSelected(false);
            secondaryTopRightButton.setTextColor(getResources().getColor(R.color.btn_bottom_landlord));
        }
    }

    public void setTopButtonClickable(boolean clickable) {
        secondaryTopRightButton.setClickable(clickable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        ForumReviewInfo stateInfo = (ForumReviewInfo) data
                                .getSerializableExtra("intent_activity_result_review_info");
                        // A missing position extra defaults to 0, the top row.
                        int position = data.getIntExtra("reply_success_position", 0);
                        if (stateInfo != null) {
                            // The wet-point change is applied before the replies, and both target
                            // the same row.
                            updateWetPoint(stateInfo, position);
                        }

                        ArrayList<ForumReplyInfo> replies = (ArrayList<ForumReplyInfo>) data
                                .getSerializableExtra("reply_success_info");
                        if (replies != null && !replies.isEmpty()) {
                            // 回复成功，添加回复的楼层，到moduleinfo
                            addRepliesToReview(replies, position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            default:
                break;
        }
    }
}
