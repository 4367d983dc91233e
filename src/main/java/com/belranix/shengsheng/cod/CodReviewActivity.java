/*
 * Lists reviews of one goods item with its rating score and filter tabs for all, with pictures,
 * good, middle and bad. On start it requests only the score; review pages load when a tab is
 * checked and when the load-more helper calls onLoadMore. Each tab change clears the list and
 * restarts paging under a new grade, and every loadReviews call asks for the next page of 12 under
 * the current grade. Replies go to ReviewListCallback and ReviewRateCallback, which are given this
 * activity.
 */
package com.belranix.shengsheng.cod;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.adapter.CodReviewAdapter;
import com.belranix.shengsheng.cod.model.CodReviewInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

import java.util.ArrayList;

public class CodReviewActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ListViewLoadMoreCreater.LoadMoreListener {

    private ListView reviewList;
    CodReviewAdapter reviewAdapter;
    View errorLayout;
    private Button resetButton;
    RelativeLayout errorBody;
    private RadioGroup tabIndicator;
    TextView scoreText;
    RatingBar scoreBar;
    RadioButton allRadio;
    RadioButton hasPicRadio;
    RadioButton goodRadio;
    RadioButton middleRadio;
    RadioButton badRadio;
    /**
     * Backing list of the adapter; cleared on tab change so pages of another grade do not mix in.
     */
    ArrayList<CodReviewInfo> reviews = new ArrayList<>();
    private String goodsId;
    /**
     * Filter value sent as grade: 0 all, 4 with pictures, 3 good, 2 middle, 1 bad.
     */
    private int grade;
    /**
     * Last requested page; 0 means none yet, since loadReviews increments before building the URL.
     */
    int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goodsId = getIntent().getStringExtra("intent_goods_id");
        setContentView(R.layout.fragment_cod_review);
        showTopLeftButton();
        setModuleTitle("评论");

        reviewList = (ListView) findViewById(R.id.listviewCodReview);
        errorLayout = findViewById(R.id.emptyViewCodReview);
        scoreText = (TextView) findViewById(R.id.tvScroe);
        scoreBar = (RatingBar) findViewById(R.id.ratingbarReview);
        tabIndicator = (RadioGroup) findViewById(R.id.radioGroup);
        tabIndicator.setOnCheckedChangeListener(this);
        allRadio = (RadioButton) findViewById(R.id.rbAll);
        hasPicRadio = (RadioButton) findViewById(R.id.rbHasPic);
        goodRadio = (RadioButton) findViewById(R.id.rbGood);
        middleRadio = (RadioButton) findViewById(R.id.rbMiddle);
        badRadio = (RadioButton) findViewById(R.id.rbBad);

        reviewAdapter = new CodReviewAdapter(this, reviews);
        reviewList.setAdapter(reviewAdapter);

        errorBody = (RelativeLayout) findViewById(R.id.error_body);
        resetButton = (Button) findViewById(R.id.reset_button);
        resetButton.setOnClickListener(this);

        loadMoreCreater = new ListViewLoadMoreCreater(this, reviewList, this);
        loadMoreCreater.setIdleText("正在加载...");

        // Reviews are not requested here; the first page waits for a tab to be checked.
        loadScore();
        AnalyticsUtils.trackEvent(this, "pv_goods_more_review");
    }

    ListViewLoadMoreCreater loadMoreCreater;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadReviews() {
        // Incremented before the request, so the first call after a tab change asks for page 1,
        // the next for page 2; the counter moves on even if a request fails.
        page++;
        ApiUrls.ShopUrls shopUrls = null;
        // Example: grade 3 on the second call appends "&grade=3&page=2&goods_id=" plus the id and
        // "&limit=12" to reviewListUrl.
        String url = shopUrls.reviewListUrl + "&grade=" + grade + "&page=" + page + "&goods_id=" + goodsId + "&limit=" + 12;
        RequestBuild.Builder builder = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP);
        // Cache is never read, so each page and each score request goes to the server.
        builder.setReadCache(ReadCacheEnum.NEVER_READ_CACHE);
        RequestBuild build = builder.build();
        RequestSender2.send(build, new ReviewListCallback(this));
    }

    private void loadScore() {
        ApiUrls.ShopUrls shopUrls = null;
        String url = shopUrls.gradeUrl + "&" + "goods_id=" + goodsId;
        RequestBuild.Builder builder = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP);
        builder.setReadCache(ReadCacheEnum.NEVER_READ_CACHE);
        RequestBuild build = builder.build();
        RequestSender2.send(build, new ReviewRateCallback(this));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Paging and shown rows are reset before loading under the new grade.
        page = 0;
        reviews.clear();
        reviewAdapter.notifyDataSetChanged();
        // An id outside the five tabs leaves the list cleared and loads nothing.
        switch (checkedId) {
            case R.id.rbAll:
                grade = 0;
                loadReviews();
                break;
            case R.id.rbHasPic:
                grade = 4;
                AnalyticsUtils.trackEvent(this, "opt_goods_review_has_pic");
                loadReviews();
                break;
            case R.id.rbGood:
                grade = 3;
                loadReviews();
                break;
            case R.id.rbMiddle:
                grade = 2;
                loadReviews();
                break;
            case R.id.rbBad:
                grade = 1;
                loadReviews();
                break;

        }
    }

    @Override
    public void onLoadMore() {
        loadReviews();
    }

    @Override
    protected void onClickReal(View view) {
        switch (view.getId()) {
            case R.id.reset_button:
                // The retry hides the error body and requests only the score again; review pages
                // are not reloaded here.
                errorBody.setVisibility(View.GONE);
                loadScore();
                break;
        }
    }
}
