/*
 * Shows product search results for a keyword taken from the launching intent in a staggered grid,
 * requesting 12 items per page from the shop search endpoint. Each request is answered through a
 * SearchGridResponseCallback bound to this activity. The shared page counter is advanced by the
 * first load, by the load-more helper's onLoadMore and by the error-reset button, which first
 * rewinds it to 0. The top-right button toggles between a two-column grid and a one-column list,
 * reusing the items already loaded.
 */
package com.belranix.shengsheng.pub;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.etsy.android.grid.StaggeredGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.cod.adapter.CategoryListAdapter;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.model.ProductInfo;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchGridActivity extends BaseActivity implements AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {

    private String title;
    private String keywords;
    private String isDefaultKeyword;
    private StaggeredGridView gridView;
    CategoryListAdapter adapter;
    ListViewLoadMoreCreater loadMoreHelper;

    View emptyView;

    /**
     * Number of the last page requested; starting at 0 makes the first loadNextPage ask for page
     * 1.
     */
    int page = 0;
    /**
     * 1 while the two-column grid is showing, which matches the list-switch icon set in onCreate;
     * 0 while the single-column list is showing.
     */
    private int layoutMode = 1;
    private int savedPosition;
    /**
     * Scratch copy used by toggleLayout to hold the loaded items while the adapter is emptied.
     */
    private List<ProductInfo> products = new ArrayList<ProductInfo>();

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pic_layout);
        showTopLeftButton();
        showTopRightButtonImg(R.drawable.btn_tab_switch_list);

        gridView = (StaggeredGridView) findViewById(R.id.staggeredGv);
        // Passing this as the listener makes the helper call onLoadMore when more items are
        // needed.
        loadMoreHelper = new ListViewLoadMoreCreater(this, gridView, this);
        emptyView = findViewById(R.id.emptyDataView);

        adapter = new CategoryListAdapter(this);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // Must run before loadNextPage, because loadPage puts keywords and isDefaultKeyword into
        // the request parameters.
        readIntentExtras();
        loadNextPage(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onClickedTopRightButtton(View view) {
        toggleLayout();
    }

    private void readIntentExtras() {
        title = getIntent().getStringExtra("intent_search_xjb_title");
        keywords = getIntent().getStringExtra("intent_search_xjb_keywords");
        isDefaultKeyword = getIntent().getStringExtra("intent_search_xjb_isdefault");
        // Falls back to the search keyword when no explicit title extra was passed.
        setModuleTitle(title == null ? keywords : title);
    }

    /**
     * The View argument is ignored. The counter is incremented before the request whether or not
     * it later succeeds: after the first load page is 1, and the next load-more asks for 2.
     */
    private void loadNextPage(View v) {
        emptyView.setVisibility(View.GONE);
        page++;
        loadPage(page);
    }

    @Override
    protected void onClickedResetButton(View v) {
        // Rewinding to 0 makes the following loadNextPage request page 1 again.
        page = 0;
        hideErrorLayout();
        loadNextPage(null);
    }

    /**
     * The parameter shadows the page field. A missing extra is stored as a null map value, which
     * HashMap allows.
     */
    private void loadPage(int page) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("is_default_keyword", isDefaultKeyword);
        params.put("limit", String.valueOf(12));
        params.put("title", keywords);
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());

        // READ_CACHE_FIRST lets the sender answer from its cache before going to the network.
        RequestSender2.sendDefault(new RequestBuild.Builder(
                ApiUrls.ShopUrls.searchUrl, EnumContainer.EnumSecureModule.SHOP)
                .setParams(params)
                .setReadCache(ReadCacheEnum.READ_CACHE_FIRST)
                .build(), new SearchGridResponseCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onClickReal(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The item is read from the parent's adapter. Prices and volume become strings by
        // concatenation, and the remaining arguments are passed as empty strings.
        ProductInfo info = (ProductInfo) parent.getAdapter().getItem(position);
        ProductDetailActivity.launchWithDetails(this, info.getId(), "", "",
                info.getPicUrl(), info.getOrgPrice() + "",
                info.getPrice() + "", info.getTitle(), info.getVolume() + "", "");
        NBSEventTraceEngine.onItemClickExit();
    }


    /**
     * 切换列表显示形式，GridView<->ListView
     */
    private void toggleLayout() {

        // The first visible position is captured before the adapter is cleared so setSelection can
        // restore it. The items are copied into products first so they survive clearItem.
        savedPosition = gridView.getFirstVisiblePosition();
        products.clear();
        products.addAll(adapter.getItems());

        adapter.clearItem();
        adapter.notifyDataSetChanged();

        // Mode 0 (single column) switches to two columns with view type 0 and shows the list icon.
        // Otherwise the view switches to one column with view type 1 and shows the grid icon.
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


    @Override
    public void onLoadMore() {
        loadNextPage(null);
    }
}
