/*
 * Lists recommended posts page by page with pull-to-refresh and load-more, and opens a post's
 * detail screen when a row is tapped. initViews adds a header inviting the user to log in or
 * follow more circles. It does so when the static AppConfig.isVibrateEnabled flag is on and the
 * user is either logged out or follows fewer than five circles. Tapping either header button turns
 * that flag off and removes the header, and the follow button also sends the user to login or to
 * the all-circles screen. Requests go through loadRecommendPosts with the current pageNumber,
 * which load-more increments and a reset sets back to 1.
 */
package com.belranix.shengsheng.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.AppConfig;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.GuessYouLikeAdapter;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ForumAccessChecker;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;
import com.belranix.shengsheng.utils.Navigator;

public class GuessYouLikeActivity extends BaseActivity implements AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {
    PtrTaquFrameLayout ptrFrame;
    GuessYouLikeAdapter adapter;
    private ListView listView;
    private View headerView;
    private TextView dontButton;
    private TextView attentionButton;
    private TextView contentText;
    ListViewLoadMoreCreater loadMoreCreater;
    int pageNumber = 1;
    private int followCircleCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guess_you_like);
        showTopLeftButton();
        setModuleTitle(getIntent().getStringExtra("intent_param_title"));
        // Defaults to 0 when the caller sends no count, which shows the follow prompt to a
        // logged-in user while the flag is on.
        followCircleCount = getIntent().getIntExtra("intent_follow_circle_count",0);
        initViews();
        loadRecommendPosts();
        AnalyticsUtils.trackEvent(this, "pv_forum_chosen_posts_list");
    }

    private void initViews() {
        headerView = View.inflate(this, R.layout.item_guess_you_like_head, null);
        dontButton = (TextView) headerView.findViewById(R.id.tvdont);
        attentionButton = (TextView) headerView.findViewById(R.id.tvAttention);
        contentText = (TextView) headerView.findViewById(R.id.tvContent);
        dontButton.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        ptrFrame = (PtrTaquFrameLayout) findViewById(R.id.ptrFrameLayout);
        listView = (ListView) findViewById(R.id.listview);
        // Example: a logged-in user following 3 circles gets the 去关注 header; with 5 or more
        // circles no header is added.
        if(!AccountManager.isUserAccount()&& AppConfig.isVibrateEnabled){
            attentionButton.setText("去登录");
            contentText.setText("登录并关注你感兴趣的体验社,让这里的内容更适合你的口味,喵~~");
            listView.addHeaderView(headerView);
        }else if ( followCircleCount < 5 && AppConfig.isVibrateEnabled) {//非登录用户直接出现感兴趣提示,如果关注的圈子小于5个也出现感兴趣 提示
            contentText.setText("关注更多你感兴趣的体验社,让这里的内容更适合你的口味,喵~~");
            listView.addHeaderView(headerView);
            attentionButton.setText("去关注");
        }
        ptrFrame.setPtrHandler(new GuessYouLikeRefreshListener(this));
        adapter = new GuessYouLikeAdapter(this);
        listView.setAdapter(adapter);
        loadMoreCreater = new ListViewLoadMoreCreater(this, listView, this);
        listView.setOnItemClickListener(this);
    }


    final void loadRecommendPosts() {
        // Ticket, page and a fixed limit of 10 are appended straight onto the URL, and the cache
        // is never read; page 2 asks for posts 11 to 20.
        RequestSender2.sendWithTicket(new RequestBuild.Builder(ApiUrls.ForumUrls.postChoiceByAccountListUrl +
                "&ticket_id=" + AccountPrefs.getInstance().getTicketId() +
                "&page=" + pageNumber + "&limit=10",
                EnumContainer.EnumSecureModule.FORUM).setMethod(HttpMethodEnum.GET)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build(), new GuessYouLikeLoadCallback(this));

    }

    @Override
    protected void onClickedResetButton(View v) {
        super.onClickedResetButton(v);
        hideErrorLayout();
        // Back to page 1 so the retry reloads from the start.
        pageNumber = 1;
        loadRecommendPosts();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onClickReal(View view) {
        if (view.equals(dontButton)) {
            // The flag is a static field, so clearing it keeps the header out of later instances
            // of this screen while the process lives.
            AppConfig.isVibrateEnabled = false;
            listView.removeHeaderView(headerView);
        } else if (view.equals(attentionButton)) {
            AppConfig.isVibrateEnabled = false;
            listView.removeHeaderView(headerView);
            if (!AccountManager.isUserAccount()) {
                Navigator.startLogin(this);
            } else {
                Intent intent = new Intent(this, ForumAllCircleActicity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The next page uses the incremented number; a reset puts it back to 1.
        pageNumber++;
        loadRecommendPosts();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The ListView's own adapter is used because, with a header present, it wraps the list
            // adapter and maps positions past the header.
            ForumListInfo item = (ForumListInfo) parent.getAdapter().getItem(position);
            // ForumAccessChecker decides whether this item may be opened; a false result ends the
            // click.
            if (!ForumAccessChecker.checkListAccess(this, item)) {
                return;
            }
            // The detail screen receives the post id, the whole item and this activity's simple
            // class name.
            Intent intent = new Intent(this, ForumReviewActivity.class);
            intent.putExtra("forum_review_pid", item.getId());
            intent.putExtra("forum_review_list_info", item);
            intent.putExtra("forum_reivew_activity_name", getClass().getSimpleName());
            startActivity(intent);
            AnalyticsUtils.trackEvent(this, "opt_forum_chosen_posts_list_item");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
