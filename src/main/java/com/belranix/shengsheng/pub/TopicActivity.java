/*
 * Lists products either for a topic (type 1, paged 12 at a time by topic id) or for a coupon group
 * (type 2, one request by group uuid) in a staggered grid. startTopic packs these choices into
 * intent extras, and onCreate unpacks them and picks the request. Topic pages are answered through
 * TopicListCallback, and coupon groups through TopicRefreshCallback. The page counter is shared by
 * the first load, load-more and reset. The layout toggle works as in the search screen: it copies
 * the items out, switches the column count and view type, then puts the items back.
 */
package com.belranix.shengsheng.pub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.etsy.android.grid.StaggeredGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.cod.adapter.CategoryListAdapter;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.model.ProductInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicActivity extends BaseActivity implements AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {

    private String title;
    private String topicId, couponGroupUuid;
    private StaggeredGridView gridView;
    CategoryListAdapter adapter;
    ListViewLoadMoreCreater loadMoreHelper;

    View emptyView;

    /**
     * Last topic page requested; 0 makes the first loadNextPage ask for page 1.
     */
    int page = 0;
    private int layoutMode = 1;
    private int savedPosition;
    /**
     * Holds the adapter's items while toggleLayout clears and re-adds them.
     */
    private List<ProductInfo> products = new ArrayList<ProductInfo>();
    /**
     * 1 selects topic listing and 2 selects coupon-group listing; any other value makes onCreate
     * and reset load nothing.
     */
    private int type = 1;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pic_layout);
        showTopLeftButton();
        showTopRightButtonImg(R.drawable.btn_tab_switch_list);

        gridView = (StaggeredGridView) findViewById(R.id.staggeredGv);
        loadMoreHelper = new ListViewLoadMoreCreater(this, gridView, this);
        adapter = new CategoryListAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        emptyView = findViewById(R.id.emptyDataView);
        // These keys are the ones written by startTopic. Only the one matching the type is set, so
        // the other id stays null.
        topicId = getIntent().getStringExtra("intent_topic_xjb_id");
        title = getIntent().getStringExtra("intent_xjb_title");
        couponGroupUuid = getIntent().getStringExtra("intent_coupon_group_uuid");
        // Defaults to topic mode when the extra is absent.
        type = getIntent().getIntExtra("intent_type", 1);
        setModuleTitle(title);
        if (type == 1) {
            loadNextPage();
            // Only topic mode records a page view, with source set to the simple class name of the
            // activity that called startTopic.
            HashMap<String, String> props = new HashMap<>();
            props.put("source", getIntent().getStringExtra("intent_topic_activity_name"));
            AnalyticsUtils.trackEventWithParams(this, "pv_goods_topic", props);
        } else if (type == 2) {
            loadCouponGroup();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The meaning of keywords depends on type: it is the topic id for 1 and the coupon group uuid
     * for 2. Null title and keywords become empty strings. For any other type no id is stored.
     */
    public static void startTopic(Context context, String title, String keywords, int type) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("intent_xjb_title", title == null ? "" : title);
        if (type == 1) {
            intent.putExtra("intent_topic_xjb_id", keywords == null ? "" : keywords);
        } else if (type == 2) {
            intent.putExtra("intent_coupon_group_uuid", keywords == null ? "" : keywords);
        }
        intent.putExtra("intent_type", type);
        // Records the caller's class name so onCreate can report it as the analytics source.
        intent.putExtra("intent_topic_activity_name", context.getClass().getSimpleName());
        context.startActivity(intent);
    }

    /**
     * Hides the empty view and increments page before requesting it, so load-more after the first
     * page asks for page 2.
     */
    private void loadNextPage() {
        emptyView.setVisibility(View.GONE);
        page++;
        loadTopicPage();
    }

    /**
     * Reads the page field directly, so it must be incremented by loadNextPage beforehand.
     */
    private void loadTopicPage() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("topic_id", topicId);
        params.put("limit", String.valueOf(12));

        RequestSender2.send(new RequestBuild.Builder(
                ApiUrls.ShopUrls.goodsListByTopicIdUrl, EnumContainer.EnumSecureModule.SHOP)
                .setParams(params)
                .setReadCache(ReadCacheEnum.READ_CACHE_FIRST)
                .build(), new TopicListCallback(this));
    }

    /**
     * Sends no page or limit, so the whole coupon group list comes back in one request.
     */
    private void loadCouponGroup() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("coupon_group_uuid", couponGroupUuid);

        RequestSender2.send(new RequestBuild.Builder(
                ApiUrls.ShopUrls.goodsListByCouponGroupUrl, EnumContainer.EnumSecureModule.SHOP)
                .setParams(params)
                .setReadCache(ReadCacheEnum.READ_CACHE_FIRST)
                .build(), new TopicRefreshCallback(this));
    }

    @Override
    protected void onClickedResetButton(View v) {
        // The counter is rewound for both types, although only topic mode uses it.
        page = 0;
        hideErrorLayout();
        if (type == 1) {
            loadNextPage();
        } else if (type == 2) {
            loadCouponGroup();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onClickedTopRightButtton(View view) {
        toggleLayout();
    }

    @Override
    protected void onClickReal(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The try block keeps a bad cast or a failure while launching or tracking from crashing
        // the click handler.
        try {
            ProductInfo info = (ProductInfo) parent.getAdapter().getItem(position);
            if (info == null) {
                // The exit trace has to be closed here because the return skips the one after the
                // try block.
                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            ProductDetailActivity.launchWithDetails(this, info.getId(), "", "",
                    info.getPicUrl(), info.getOrgPrice() + "",
                    info.getPrice() + "", info.getTitle(), info.getVolume() + "", "");
            HashMap<String, String> props = new HashMap<>();
            // Records the adapter position of the tapped item.
            props.put("pos", String.valueOf(position));
            AnalyticsUtils.trackEventWithParams(this, "opt_topic_list_item", props);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onItemClickExit();
    }


    /**
     * 切换列表显示形式，GridView<->ListView
     */
    private void toggleLayout() {

        // Saves the scroll position and copies the items before clearItem empties the adapter.
        savedPosition = gridView.getFirstVisiblePosition();
        products.clear();
        products.addAll(adapter.getItems());

        adapter.clearItem();
        adapter.notifyDataSetChanged();

        // Mode 0 returns to two columns with view type 0. Otherwise the view switches to a single
        // white column with view type 1. The icon always offers the other mode.
        if (layoutMode == 0) {
            gridView.setColumnCount(2);
            gridView.setBackgroundResource(R.color.main_bg);
            adapter.setViewType(0);

            adapter.addItemAll(products);
            gridView.setSelection(savedPosition);
            adapter.notifyDataSetChanged();
            layoutMode = 1;
            showTopRightButtonImg(R.drawable.btn_tab_switch_list);
        } else {
            gridView.setColumnCount(1);
            gridView.setBackgroundResource(R.color.white);
            adapter.setViewType(1);

            adapter.addItemAll(products);
            gridView.setSelection(savedPosition);
            adapter.notifyDataSetChanged();
            layoutMode = 0;
            showTopRightButtonImg(R.drawable.btn_tab_switch_grid);
        }

    }


    /**
     * Called by loadMoreHelper; advances and requests the next topic page.
     */
    @Override
    public void onLoadMore() {
        loadNextPage();
    }
}
