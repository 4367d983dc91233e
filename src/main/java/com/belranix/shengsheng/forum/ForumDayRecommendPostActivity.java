/*
 * Shows the day's recommended posts in a pull-to-refresh list and opens a post's review screen
 * when it is tapped. Once creation completes, onPostCreate posts DayRecommendRefreshRunnable to
 * run 150 ms later. startRefresh slides the refresh-time bar in and runs DayRecommendLoadRunnable
 * 1800 ms later. requestPosts sends the GET, and DayRecommendResponseHandler receives the result
 * together with the cache flag. While touchBlocked is set, the activity swallows every touch.
 */
package com.belranix.shengsheng.forum;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.ViewUtils;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.ForumDayRecommendPostAdapter;
import com.belranix.shengsheng.forum.model.ForumDayRecommendInfo;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.ForumAccessChecker;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumDayRecommendPostActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * When true, dispatchTouchEvent returns true without passing the event on, so no view receives
     * touches.
     */
    boolean touchBlocked;

    PtrTaquFrameLayout ptrFrame;
    ListView listView;

    ForumDayRecommendPostAdapter adapter;
    /**
     * Shared with the adapter; onItemClick indexes into it, so it must stay in the adapter's
     * order.
     */
    ArrayList<ForumListInfo> postList = new ArrayList<>();
    ForumDayRecommendInfo dayRecommendInfo;



    LinearLayout footLayout;
    LinearLayout refreshTimeLayout;
    TextView refreshTimeText;
    View headerSpaceView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_day_recommend_post);
        showTopLeftButton();
        setModuleTitle(getIntent().getStringExtra("intent_param_title"));
        initViews();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Delays the first refresh by 150 ms through the frame's own message queue.
        ptrFrame.postDelayed(new DayRecommendRefreshRunnable(this), 150);
    }

    private void initViews() {


        refreshTimeLayout = (LinearLayout) findViewById(R.id.linearRefreshTime);
        ViewUtils.addLayoutListener(refreshTimeLayout, new HideHeaderRunnable(this));
        View footView = View.inflate(this, R.layout.footview_day_recommend_post, null);
        footLayout = (LinearLayout) footView.findViewById(R.id.linearFootView);
        refreshTimeText = (TextView) findViewById(R.id.tvRefreshTime);
        listView = (ListView) findViewById(R.id.listViewForumHome);

        adapter = new ForumDayRecommendPostAdapter(this, postList);

        // The header and footer are added before setAdapter, which older ListView versions
        // require. The header is a 10 dp spacer painted in the main background color.
        listView.addFooterView(footView);
        headerSpaceView = new View(this);
        headerSpaceView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 10)));
        headerSpaceView.setBackgroundColor(getResources().getColor(R.color.main_bg));
        listView.addHeaderView(headerSpaceView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ptrFrame = (PtrTaquFrameLayout) findViewById(R.id.fragment_ptr_home_ptr_frame);
        ptrFrame.setPtrHandler(new DayRecommendRefreshChecker(this));

    }

    /**
     * A loadLocalFirst of true sends NEVER_READ_CACHE and false sends READ_CACHE_FIRST, both with
     * a cache time of 5. The flag is also passed on to the response handler.
     */
    final void requestPosts(final boolean loadLocalFirst) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketIdIfType1());

        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.recommendPostListUrl,
                EnumContainer.EnumSecureModule.FORUM).setParams(params).setMethod(HttpMethodEnum.GET).
                setCacheTime(5).setReadCache(loadLocalFirst ? ReadCacheEnum.NEVER_READ_CACHE : ReadCacheEnum.READ_CACHE_FIRST).build(),
                new DayRecommendResponseHandler(this, loadLocalFirst));
    }




    /**
     * The refresh-time bar animates in first, and the load runnable runs 1800 ms later.
     */
    final void startRefresh() {
        animateRefreshTime(true);
        new Handler().postDelayed(new DayRecommendLoadRunnable(this), 1800);
    }

    /**
     * Two value animators run together for 300 ms, both spanning the bar's current height h. va1
     * goes from -h to 0 when showing and from 0 to -h when hiding; va2 goes from 0 to h or from h
     * to 0. With h = 60 px, showing drives va1 from -60 to 0 and va2 from 0 to 60. Only va1
     * carries the end listener that receives isForShow.
     */
    final void animateRefreshTime(boolean isForShow) {
        ValueAnimator va1 = ValueAnimator.ofInt(isForShow ? -refreshTimeLayout.getHeight() : 0, isForShow ? 0 : -refreshTimeLayout.getHeight());
        va1.addUpdateListener(new HeaderAnimatorListener(this));


        ValueAnimator va2 = ValueAnimator.ofInt(isForShow ? 0 : refreshTimeLayout.getHeight(), isForShow ? refreshTimeLayout.getHeight() : 0);
        va2.addUpdateListener(new TitleAnimatorListener(this));

        va1.addListener(new DayRecommendAnimatorListener(this, isForShow));
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(va1).with(va2);
        animSet.setDuration(300);
        animSet.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When touchBlocked is true, the short-circuit means super is never called.
        return touchBlocked || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onClickReal(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // List positions count the header spacer, so with one header, position 1 maps to post 0.
        // The footer's position lands at postList.size() and is rejected, as is the header's
        // negative index.
        int realIndex = index - listView.getHeaderViewsCount();
        if (realIndex < 0 || realIndex >= postList.size()) {
            return;
        }
        ForumListInfo postListInfo = postList.get(realIndex);
        // ForumAccessChecker can stop the post from opening.
        if (!ForumAccessChecker.checkListAccess(this, postListInfo))
            return;
        Intent intent = new Intent(ForumDayRecommendPostActivity.this, ForumReviewActivity.class);
        intent.putExtra("forum_review_pid", postListInfo.getId());
        intent.putExtra("forum_review_list_info", postListInfo);
        intent.putExtra("forum_review_is_allow_to_cate", true);
        intent.putExtra("forum_reivew_activity_name", getClass().getSimpleName());
        // Opens the review screen for a result, with request code 102.
        startActivityForResult(intent, 102);
    }

}
