/*
 * Shows the user's group-buy teams in a paged, pull-to-refresh list. requestPage sends the shared
 * page counter with a fixed page size to the shop endpoint and passes the activity to
 * PinTuanMineListCallback. The adapter draws its rows straight from items. onLoadMore advances the
 * page, and the reset button restarts from page 1. An empty-state view is inflated lazily from a
 * ViewStub and swapped in place of the list.
 */
package com.belranix.shengsheng.cod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;

import com.evmeza.widget.recyclerview.VerticalSpaceItemDecoration;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.base.BaseLoadMoreRecyclerAdapter;
import com.belranix.shengsheng.cod.model.PinTuanMineSimpleInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.SpannableTextFactory;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PinTuanMineActivity extends BaseActivity implements BaseLoadMoreRecyclerAdapter.RecyclerViewOnLoadMoreListener {

    @Bind(R.id.act_pintuan_mine_list_ptr)
    PtrFrameLayout mPtrFrameLayout;

    @Bind(R.id.act_pintuan_mine_list_rv)
    RecyclerView mRecyclerView;

    @Bind(R.id.act_pintuan_mine_empty_vs)
    ViewStub mEmptyViewStub;

    MyPinTuanAdapter adapter;

    /**
     * items backs the adapter directly. page is 1-based and is read by requestPage at send time.
     */
    List<PinTuanMineSimpleInfo> items = new ArrayList<>();
    int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pintuan_mine_list);
        ButterKnife.bind(this);
        setupTitleBar();
        setupRecyclerView();
        setupRefresh();
        // The first page is requested as soon as the views are ready, after the adapter is
        // attached.
        requestPage();
    }

    private void setupTitleBar() {
        setModuleTitle(R.string.pintuan_mine);
        showTopLeftButton();
    }

    private void setupRefresh() {
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PinTuanMineRefreshHandler(this));
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The 8 dp gap between rows is converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(DensityUtils.dpToPx(this, 8)));
        adapter = new MyPinTuanAdapter(mRecyclerView, this);
        mRecyclerView.setAdapter(adapter);
        adapter.setLoadMoreIdle();
    }

    final void requestPage() {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("page", Integer.toString(page));
        // Each page holds 12 rows. After two onLoadMore calls, page is 3, so the request carries
        // page "3" and limit "12".
        requestParams.put("limit", String.valueOf(12));
        requestParams.put("ticket_id", AccountPrefs.getInstance().getTicketIdIfType1());
        RequestSender2.sendRequest(new RequestBuild.Builder(ApiUrls.ShopUrls.pintuanTeamListV2Url, EnumContainer.EnumSecureModule.SHOP)
                .params(requestParams)
                .readCache(ReadCacheEnum.READ_CACHE_AND_NET).build(), new PinTuanMineListCallback(this));
    }

    /**
     * Stays null until the first showEmptyView. A ViewStub can be inflated only once, so the
     * inflated view is kept and reused after that.
     */
    private View emptyView;


    final void showEmptyView() {
        if (emptyView == null) {
            emptyView = mEmptyViewStub.inflate();
        }
        mRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    final void hideEmptyView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // The null check lets this run before the empty view was ever inflated.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClickedResetButton(View v) {
        // Only the counter is reset here. items is not cleared in this method.
        page = 1;
        requestPage();
    }

    @Override
    protected void onClickReal(View v) {

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PinTuanMineActivity.class));
    }

    @Override
    public void onLoadMore() {
        // The counter is advanced before sending, so the request asks for the next page.
        page++;
        requestPage();
    }


    /**
     * The bound item is kept in the itemView tag. The single listener set in the constructor then
     * reads whichever item the row shows at click time.
     */
    class MyPinTuanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.act_pintuan_mine_list_item_icon_imv)
        BaseDraweeView mIconImv;

        @Bind(R.id.act_pintuan_mine_list_item_miling_tv)
        TextView mMilingTv;

        @Bind(R.id.act_pintuan_mine_list_item_price_tv)
        TextView mPriceTv;

        @Bind(R.id.act_pintuan_mine_list_item_title_tv)
        TextView mTitleTv;

        @Bind(R.id.act_pintuan_mine_list_item_state_tv)
        TextView mStateTv;

        @Bind(R.id.act_pintuan_mine_list_item_joined_number_tv)
        TextView mJoinedNumberTv;

        public MyPinTuanViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bindData(PinTuanMineSimpleInfo info) {
            itemView.setTag(info);
            // The code line is hidden for status "-2". For status "0" or "-1", it shows only when
            // isCaptain is "0". It shows for any other status. For example, status "0" with
            // isCaptain "1" first sets it visible, then hides it. Status and isCaptain must be
            // non-null, because equals is called on them.
            mMilingTv.setVisibility(info.getStatus().equals("-2") ? View.GONE : View.VISIBLE);
            if (info.getStatus().equals("0")) {
                mMilingTv.setVisibility(info.getIsCaptain().equals("0") ? View.VISIBLE : View.GONE);
            }
            if (info.getStatus().equals("-1")) {
                if (info.getIsCaptain().equals("0")) {
                    mMilingTv.setVisibility(View.VISIBLE);
                } else {
                    mMilingTv.setVisibility(View.GONE);
                }
            }
            mIconImv.setImageFromUrl(info.getPicUrl());
            mPriceTv.setText(getString(R.string.pintuan_order_pay_total, info.getTuanPrice()));
            // For a captain, the title gets a "[我是团长]" prefix, and highlightText colours that
            // prefix.
            if (info.getIsCaptain().equals("0")) {
                mTitleTv.setText(info.getTitle());
            } else {
                String renzhang = "[我是团长]";
                mTitleTv.setText(SpannableTextFactory.highlightText(PinTuanMineActivity.this, renzhang + " " + info.getTitle(), renzhang, R.color.text_z6, false, -1));
            }
            mStateTv.setText(info.getStatusTitle());
            String milingToShow = "密令：" + info.getMiling();
            // Only the code itself is highlighted within the "密令：" line.
            mMilingTv.setText(SpannableTextFactory.highlightText(PinTuanMineActivity.this, milingToShow, info.getMiling(), R.color.text_z6, false, -1));
            mStateTv.setTextColor(StringUtils.parseColor(info.getStatusColor()));
            // The format is filled with the valid participant count, then the total. The line is
            // hidden for status "-1".
            mJoinedNumberTv.setText(getString(R.string.pintuan_all_and_in_number_2, info.getValidParticipantNumber(), info.getParticipantNumber()));
            mJoinedNumberTv.setVisibility(info.getStatus().equals("-1") ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            PinTuanMineSimpleInfo mineInfo = (PinTuanMineSimpleInfo) v.getTag();
            // Status "-1" opens the order detail by order sn. Every other status opens the team
            // detail with the team id as a string plus the order sn.
            if (mineInfo.getStatus().equals("-1")) {
                PinTuanOrderDetailActivity.open(PinTuanMineActivity.this, mineInfo.getOrder_sn());
            } else {
                PinTuanMineDetailActivity.start(PinTuanMineActivity.this, String.valueOf(mineInfo.getTeamId()), mineInfo.getOrder_sn());
            }
            AnalyticsUtils.trackEvent(PinTuanMineActivity.this, "opt_my_wholesale_list_click");
        }
    }

    /**
     * Serves a single content view type (0), with the row count taken from items.
     */
    class MyPinTuanAdapter extends BaseLoadMoreRecyclerAdapter {

        public MyPinTuanAdapter(RecyclerView recyclerView, RecyclerViewOnLoadMoreListener loadMoreListener) {
            super(recyclerView, loadMoreListener);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false takes layout params from the parent but leaves
            // attaching to the RecyclerView.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.act_pintuan_mine_list_item, parent, false);
            return new MyPinTuanViewHolder(view);
        }

        @Override
        public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
            // Content positions index items directly, so items must not change outside the
            // adapter's knowledge.
            PinTuanMineSimpleInfo simpleInfo = items.get(position);
            MyPinTuanViewHolder viewHolder = (MyPinTuanViewHolder) holder;
            viewHolder.bindData(simpleInfo);
        }

        @Override
        public int getContentItemCount() {
            // A null list counts as zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public int getContentItemType(int position) {
            return 0;
        }
    }
}
