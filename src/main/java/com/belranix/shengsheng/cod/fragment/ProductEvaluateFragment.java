/*
 * Review tab for a product. It builds its view once in onCreate, requests the rating summary right
 * away, and loads pages of reviews filtered by grade. ReviewRateCallback fills the score and
 * filter labels, then checks the all filter, which fires onCheckedChanged and starts the first
 * review page. ReviewListCallback appends later pages when the load-more footer asks for them.
 * page, grade and reviews are shared with those callbacks; page is incremented before each request
 * and rolled back on failure.
 */
package com.belranix.shengsheng.cod.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.cod.ProductDetailActivity;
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

public class ProductEvaluateFragment extends XjbBaseFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, ListViewLoadMoreCreater.LoadMoreListener {
    /**
     * Package-private fields here are read and written by ReviewListCallback and
     * ReviewRateCallback in the same package.
     */
    View emptyView;
    CodReviewAdapter adapter;
    RelativeLayout errorLayout;
    private Button resetButton;
    private View rootView;
    /**
     * Backing list shared with the adapter. Callbacks change it in place and must then call
     * notifyDataSetChanged.
     */
    ArrayList<CodReviewInfo> reviews = new ArrayList<CodReviewInfo>();
    Context context;
    private String goodsId;
    /**
     * Number of the last requested page. It is 0 until a request is sent for the current filter,
     * so the first request uses page 1.
     */
    int page = 0;
    ListViewLoadMoreCreater loadMoreCreater;
    private RadioGroup filterGroup;
    private ListView listView;
    TextView scoreText;
    RatingBar ratingBar;
    /**
     * Grade sent to the server, set in onCheckedChanged: 0 for all, 4 with pictures, 3 good, 2
     * middle, 1 bad.
     */
    private int grade;
    RadioButton allRadio, hasPicRadio, goodRadio, middleRadio, badRadio;

    /**
     * Passes goodsId through the arguments bundle, which the framework keeps across fragment
     * recreation. onCreate reads it back under the same key.
     */
    public static ProductEvaluateFragment newInstance(String goodsId) {
        Bundle args = new Bundle();
        args.putString("intent_goods_id", goodsId);
        ProductEvaluateFragment fragment = new ProductEvaluateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Bundle args = getArguments();
        // Without arguments goodsId stays null, and string concatenation puts the text "null" into
        // the request URLs.
        if (args != null) {
            goodsId = args.getString("intent_goods_id");
        }
        // The view is inflated in onCreate with no parent. onCreateView returns this same
        // instance, and the rating request starts before the view is attached.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_cod_review, null);
        initViews();
    }

    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.listviewCodReview);
        emptyView = rootView.findViewById(R.id.emptyViewCodReview);
        scoreText = (TextView) rootView.findViewById(R.id.tvScroe);
        ratingBar = (RatingBar) rootView.findViewById(R.id.ratingbarReview);
        filterGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
        filterGroup.setOnCheckedChangeListener(this);
        allRadio = (RadioButton) rootView.findViewById(R.id.rbAll);
        hasPicRadio = (RadioButton) rootView.findViewById(R.id.rbHasPic);
        goodRadio = (RadioButton) rootView.findViewById(R.id.rbGood);
        middleRadio = (RadioButton) rootView.findViewById(R.id.rbMiddle);
        badRadio = (RadioButton) rootView.findViewById(R.id.rbBad);
        adapter = new CodReviewAdapter(context, reviews);
        listView.setAdapter(adapter);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.error_body);
        resetButton = (Button) rootView.findViewById(R.id.reset_button);
        resetButton.setOnClickListener(this);
        loadMoreCreater = new ListViewLoadMoreCreater(context, listView, this);
        loadMoreCreater.setIdleText("正在加载...");
        loadReviewRate();
        AnalyticsUtils.trackEvent(context, "pv_goods_more_review");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadReviews() {
        // Incrementing first means the first request after a filter change asks for page 1.
        // ReviewListCallback compares page with 1 to decide between clearing the list and
        // appending to it.
        page++;
        // Example: grade 3 on the second page adds grade=3, page=2, the goods id and limit=12. The
        // limit of 12 matches the size check in ReviewListCallback that detects the last page.
        String url = ApiUrls.ShopUrls.reviewListUrl + "&grade=" + grade + "&page=" + page + "&goods_id=" + goodsId + "&limit=12";
        RequestBuild requestBuild = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
        RequestSender2.send(requestBuild, new ReviewListCallback(this));
    }

    private void loadReviewRate() {
        String url = ApiUrls.ShopUrls.gradeUrl + "&goods_id=" + goodsId;
        RequestBuild requestBuild = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
        RequestSender2.send(requestBuild, new ReviewRateCallback(this));
    }

    /**
     * Both loading helpers cast the host to ProductDetailActivity, so this fragment must be hosted
     * by that activity.
     */
    final void showLoading() {
        ((ProductDetailActivity) context).showLoadingBar();
    }

    final void hideLoading() {
        ((ProductDetailActivity) context).hideLoadingBar();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Resetting page and clearing the list before the new request keeps reviews of different
        // grades from mixing.
        page = 0;
        reviews.clear();
        adapter.notifyDataSetChanged();
        switch (checkedId) {
            // 全部
            case R.id.rbAll:
                grade = 0;
                loadReviews();
                break;
            // 有图
            case R.id.rbHasPic:
                grade = 4;
                AnalyticsUtils.trackEvent(context, "opt_goods_review_has_pic");
                loadReviews();
                break;
            // 好评
            case R.id.rbGood:
                grade = 3;
                loadReviews();
                break;
            // 中评
            case R.id.rbMiddle:
                grade = 2;
                loadReviews();
                break;
            // 差评
            case R.id.rbBad:
                grade = 1;
                loadReviews();
                break;
            default:
                break;
        }
    }

    /**
     * Called by the load-more footer; it requests the next page with the current grade.
     */
    @Override
    public void onLoadMore() {
        loadReviews();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Retry hides the error layout and repeats only the rating request; that request's
            // success handler checks the all filter again.
            case R.id.reset_button:
                errorLayout.setVisibility(View.GONE);
                loadReviewRate();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
