/*
 * Shows a paged list of events with a header row on top and a full-height placeholder when there
 * are none. onCreate binds views, installs the pull-to-refresh handler and the list, then requests
 * page 1 with the cache allowed. The page field is the shared cursor: load-more increments it and
 * the reset button sets it to 1, and both bypass the cache. Responses go to PintuanCenterCallback
 * and refreshes to PintuanCenterRefreshHandler, each handed this activity. The adapter reads the
 * events list directly, and row 0 is always the header, so row p shows events[p-1].
 */
package com.belranix.shengsheng.cod;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evterix.lib.utils.DensityUtils;

import com.evmeza.widget.recyclerview.DividerItemDecoration;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.base.BaseLoadMoreRecyclerAdapter;
import com.belranix.shengsheng.cod.model.PinTuanEventSimpleInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.XjbLoginActivity;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.SpannableTextFactory;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PintuanCenterActivity extends BaseActivity implements BaseLoadMoreRecyclerAdapter.RecyclerViewOnLoadMoreListener {

    @Bind(R.id.act_pintuan_center_list_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.act_pintuan_center_list_ptr)
    PtrFrameLayout mPtrFrameLayout;
    PinTuanEventAdapter adapter;
    private DividerItemDecoration itemDecoration;

    /**
     * Starts empty, so the first layout shows the header plus the empty placeholder until data
     * arrives.
     */
    List<PinTuanEventSimpleInfo> events = new ArrayList<>();

    /**
     * One-based page number sent as the "page" parameter of each request.
     */
    int page = 1;

    @OnClick(R.id.top_left_button)
    void close() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadView(R.layout.layout_header_pintuan_center);
        setContentView(R.layout.act_pintuan_center_list);
        // Binding must come before the two init calls, because both use mPtrFrameLayout or
        // mRecyclerView.
        ButterKnife.bind(this);
        initPullToRefresh();
        initRecyclerView();
        // Only this first load may use the cache, so a stored result can appear before the network
        // answer.
        loadData(true);
    }

    private void initPullToRefresh() {
        // Keeps horizontal drags from being taken as a pull-down refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PintuanCenterRefreshHandler(this));
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayout);
        itemDecoration = new DividerItemDecoration(this, R.drawable.shape_pintuan_promotion_divider);
        // Converts 12dp to pixels for the gap between rows, for example 24px at a density of 2.
        itemDecoration.setDividerHeight(DensityUtils.dp2px(this, 12));
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new PinTuanEventAdapter(mRecyclerView, this);
        mRecyclerView.setAdapter(adapter);
        adapter.setLoadMoreIdle();
    }


    /**
     * Sends the page number and a fixed page size of 12. With readCache true the cache is read
     * first and the network after; otherwise only the network is used. For example, after two
     * load-more calls it requests page=3&limit=12.
     */
    final void loadData(boolean readCache) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", Integer.toString(page));
        params.put("limit", String.valueOf(12));
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ShopUrls.pintuanEventListUrl,
                                                     EnumContainer.EnumSecureModule.SHOP).setParams(params).setReadCacheEnum(
                readCache ? ReadCacheEnum.READ_CACHEFIRST_AND_NET
                          : ReadCacheEnum.NEVER_READ_CACHE).build(), new PintuanCenterCallback(this));
    }

    @Override
    protected void onClickedResetButton(View view) {
        // Resets the cursor and skips the cache so the first page is fetched fresh.
        page = 1;
        loadData(false);
    }

    @Override
    protected void onClickReal(View v) {
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so page 1 becomes 2 and the request asks for page
        // 2.
        page++;
        loadData(false);
    }

    class PinTuanEventAdapter extends BaseLoadMoreRecyclerAdapter {
        /**
         * Set when the header holder is created and used to size the empty placeholder. If it has
         * not been measured yet it is 0, and the placeholder takes the parent's full height.
         */
        private int headerHeight;

        public PinTuanEventAdapter(RecyclerView recyclerView, RecyclerViewOnLoadMoreListener onLoadListener) {
            super(recyclerView, onLoadListener);
        }

        // View types: 1 = header, 2 = event item, 3 = empty placeholder
        @Override
        public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
            // An unknown view type leaves this null.
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case 2:
                    View view = LayoutInflater.from(getApplicationContext()).inflate(
                            R.layout.act_pintuan_center_list_item, parent, false);
                    holder = new PinTuanEventHolder(view);
                    break;
                case 1:
                    view = LayoutInflater.from(getApplicationContext()).inflate(
                            R.layout.act_pintuan_center_list_header, parent, false);
                    // Zero specs mean unspecified for both axes, so the measure yields the
                    // header's natural height before layout.
                    view.measure(0, 0);
                    headerHeight = view.getMeasuredHeight();
                    holder = new PinTuanHeaderHolder(view);
                    break;
                case 3:
                    view = LayoutInflater.from(getApplicationContext()).inflate(
                            R.layout.act_pintuan_center_empty, parent, false);
                    // The placeholder fills the space below the header; for example, a 1600px list
                    // with a 400px header gives 1200px.
                    int height = parent.getHeight() - headerHeight;
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));
                    holder = new EmptyHolder(view);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
            // Only event rows bind data. Position minus one skips the header, so position 1 shows
            // events[0].
            if (holder instanceof PinTuanEventHolder) {
                ((PinTuanEventHolder)holder).bindData(events.get(position - 1));
            }
        }

        @Override
        public int getContentItemCount() {
            // An empty list still yields two rows, the header and the placeholder. Twelve events
            // give 13 rows.
            return events == null || events.isEmpty() ? 2 : events.size() + 1;
        }

        @Override
        public int getContentItemType(int position) {
            // Position 0 is always the header; every other row is the placeholder when empty and
            // an event otherwise.
            if (events.isEmpty()) {
                return position == 0 ? 1 : 3;
            } else {
                return position == 0 ? 1 : 2;
            }
        }
    }

    /**
     * Holds one event row and opens that event's detail screen when the row is tapped.
     */
    class PinTuanEventHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.act_pintuan_center_list_item_discount_tv)
        TextView mTvDiscountNum;
        @Bind(R.id.act_pintuan_center_list_item_tuan_tv)
        TextView mTvTuanNum;
        @Bind(R.id.act_pintuan_center_list_item_pic_imv)
        BaseDraweeView mPicImv;
        @Bind(R.id.act_pintuan_center_list_item_title_tv)
        TextView mTitleTv;
        @Bind(R.id.act_pintuan_center_list_item_subtitle_tv)
        TextView mSubTitleTv;
        @Bind(R.id.act_pintuan_center_list_item_tuan_price_tv)
        TextView mTuanPriceTv;
        @Bind(R.id.act_pintuan_center_list_item_origin_price_tv)
        TextView mOriginPriceTv;

        public PinTuanEventHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bindData(PinTuanEventSimpleInfo info) {
            // The tag carries the bound event so onClick can read it back without a position
            // lookup.
            itemView.setTag(info);
            String discountStr = getString(R.string.pintuan_discount, info.getDiscount());
            // Colors the discount value inside its formatted sentence with text_z1.
            CharSequence discountText = SpannableTextFactory.highlightText(PintuanCenterActivity.this,
                                                                           discountStr, info.getDiscount(),
                                                                           R.color.text_z1, true, -1);
            mTvDiscountNum.setText(discountText);
            String tuanStr = getString(R.string.pintuan_number, info.getParticipantNumber());
            // The participant count is turned into a string so it can be found and highlighted
            // inside the formatted text.
            CharSequence tunNumText = SpannableTextFactory.highlightText(PintuanCenterActivity.this,
                                                                         tuanStr, String.valueOf(info.getParticipantNumber()),
                                                                         R.color.text_z1, true, -1);
            mTvTuanNum.setText(tunNumText);
            mPicImv.setImageFromUrl(info.getPicUrl());
            mTitleTv.setText(info.getTitle());
            // A null or empty description hides the subtitle, and a recycled row shows it again
            // when there is text.
            if (TextUtils.isEmpty(info.getDescription())) {
                mSubTitleTv.setVisibility(View.GONE);
            } else {
                mSubTitleTv.setVisibility(View.VISIBLE);
                mSubTitleTv.setText(info.getDescription());
            }
            mTuanPriceTv.setText(SpannableTextFactory.buildPintuanPriceText(info.getTuanPrice()));
            mOriginPriceTv.setText(getString(R.string.pintuan_origin_price, info.getOriginPrice()));
            // Draws the original price with a strike-through line.
            mOriginPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        @Override
        public void onClick(View v) {
            // Relies on bindData having set the tag; the event id is passed to the detail screen
            // as a string.
            PinTuanEventSimpleInfo tag = (PinTuanEventSimpleInfo)v.getTag();
            PintuanEventDetailActivity.start(PintuanCenterActivity.this, Integer.toString(tag.getEventId()));
            AnalyticsUtils.trackEvent(PintuanCenterActivity.this, "opt_wholesale_activity_list_click");
        }
    }

    /**
     * Header row whose two buttons are wired by its view binder.
     */
    class PinTuanHeaderHolder extends RecyclerView.ViewHolder {
        public PinTuanHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.act_pintuan_center_list_header_my_pintuan_tv)
        void go2MyPintuan() {
            // Logged-in users go to their own list and others go to the login screen. The
            // analytics event is recorded in both cases.
            if (AccountManager.isUserAccount()) {
                PinTuanMineActivity.start(PintuanCenterActivity.this);
            } else {
                Intent login = new Intent(PintuanCenterActivity.this, XjbLoginActivity.class);
                startActivity(login);
            }
            AnalyticsUtils.trackEvent(PintuanCenterActivity.this, "opt_my_wholesale_click");
        }

        @OnClick(R.id.act_pintuan_center_list_header_pintuan_miling_tv)
        void go2PintuanMiling() {
            PinTuanMiLingActivity.start(PintuanCenterActivity.this);
            AnalyticsUtils.trackEvent(PintuanCenterActivity.this, "opt_secret_order_click");
        }
    }

    /**
     * Wraps the placeholder view; it binds nothing, since onBindContentItemView only fills event
     * rows.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
