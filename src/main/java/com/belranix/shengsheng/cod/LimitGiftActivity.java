/*
 * Shows a time-limited gift promotion: a header with image, title, struck-through price and
 * countdown, a list of promoted goods, and a footer link. onCreate binds the header's fields,
 * builds the list and calls loadGiftDetail, whose callback is handed this activity. showGiftDetail
 * fills the views and stores the rule and footer URLs as view tags, which the click handlers later
 * read back. Item taps open product detail for the tapped goods id, and the activity is pushed
 * onto ActivityRouter on create and removed on destroy.
 */
package com.belranix.shengsheng.cod;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.adapter.LimitGiftAdapter;
import com.belranix.shengsheng.cod.model.GiftDetailInfo;
import com.belranix.shengsheng.cod.model.LimitPromotionInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.CountdownViewGift;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import java.util.HashMap;
import java.util.List;

public class LimitGiftActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    ListView listView;
    LimitGiftAdapter adapter;
    private View headerView;
    private View footerView;

    @Bind(R.id.btnRule)
    Button btnRule;
    @Bind(R.id.relHead)
    RelativeLayout relHead;
    @Bind(R.id.relTitle)
    RelativeLayout relTitle;
    @Bind(R.id.imgGoods)
    BaseDraweeView imgGoods;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.relBgGiftGoods)
    RelativeLayout relBgGiftGoods;
    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.tvRemain)
    TextView tvRemain;
    @Bind(R.id.tvPrice)
    TextView tvPrice;

    @Bind(R.id.countDownView)
    CountdownViewGift countDownView;

    private TextView moreText;

    public static void start(Context context) {
        Intent intent = new Intent(context, LimitGiftActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_gift);
        setModuleTitle("限时礼物");
        showTopLeftButton();
        listView = (ListView) findViewById(R.id.listview);
        adapter = new LimitGiftAdapter(this);
        listView.setOnItemClickListener(this);
        headerView = View.inflate(this, R.layout.layout_head_limit_gift, null);
        footerView = View.inflate(this, R.layout.limit_gift_foot, null);
        // The annotated fields live in the header layout, so binding targets headerView rather
        // than the content view. tvPrice is used on the next line, so this binding must come
        // first.
        ButterKnife.bind(this, headerView);
        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Header and footer go in before setAdapter, because ListView before Android 4.4 rejects
        // addHeaderView once an adapter is set.
        listView.addHeaderView(headerView);

        listView.addFooterView(footerView);
        moreText = (TextView) footerView.findViewById(R.id.tvMore);
        // Footer clicks come back to this activity, and onClickReal recognises them by comparing
        // the clicked view against footerView.
        footerView.setOnClickListener(this);
        listView.setAdapter(adapter);
        loadGiftDetail(true);
        ActivityRouter.pushFourthActivity(this);
        AnalyticsUtils.trackEvent(this, "pv_mall_limit_gift");
    }

    /**
     * With isCache true the request reads the cache first and then the network. False, used by the
     * reset button, skips the cache. The ticket id is always sent, and the response goes to
     * LimitGiftDetailCallback with this activity.
     */
    private void loadGiftDetail(boolean isCache) {

        ApiUrls.ShopUrls urls = null;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestSender2.sendWithTicket(new RequestBuild.Builder(urls.giftDetailUrl, EnumContainer.EnumSecureModule.SHOP)
                        .setParams(map)
                        .setMethod(HttpMethodEnum.GET)
                        .setCacheTime(30)
                        .setReadCache(isCache ? ReadCacheEnum.READ_CACHEFIRST_AND_NET : ReadCacheEnum.NEVER_READ_CACHE)
                        .build(),
                new LimitGiftDetailCallback(this));

    }

    @Override
    protected void onClickedResetButton(View v) {
        super.onClickedResetButton(v);
        listView.setVisibility(View.VISIBLE);
        hideErrorLayout();
        loadGiftDetail(false);
    }

    final void requestGiftSummary() {
        ApiUrls.ShopUrls urls = null;
        String url = urls.giftAvailableUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestSender2.sendWithTicket(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP).
                setParams(params)
                .setMethod(HttpMethodEnum.POST)
                .build(), new LimitGiftAvailableCallback(this));
    }


    void showGiftDetail(GiftDetailInfo info) {
        if (info != null) {
            List<LimitPromotionInfo> list = info.getList();
            imgGoods.setImageFromUrl(info.getPic_url());
            // The server timeout is in seconds and the countdown takes milliseconds: a timeout of
            // 1000 with the current time at 940 gives (1000-940)*1000 = 60000 ms. A timeout that
            // has already passed yields a negative value.
            countDownView.startCountdown((info.getTimeout() - TimeUtils.getCurrentSeconds()) * 1000L);
            tvTitle.setText(info.getName());
            // Without a relation name, the footer keeps the text from its layout.
            if (!StringUtils.isEmpty(info.getRelaction_name())) {
                moreText.setText(info.getRelaction_name());
            }
            tvPrice.setText("\u00A5" + info.getPrice());
            // The tags carry URLs for the click handlers: the rule button opens describe_url and
            // the footer opens relaction.
            btnRule.setTag(info.getDescribe_url());
            footerView.setTag(info.getRelaction());
            // A null or empty list leaves the adapter's previous items on screen.
            if (list != null && list.size() > 0) {
                adapter.setItems(list);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRouter.removeFourthActivity(this);
    }

    @Override
    protected void onClickReal(View v) {
        // Only the footer is handled here, and an empty tag opens nothing.
        if (v.equals(footerView)) {
            String tag = (String) v.getTag();
            if (!StringUtils.isEmpty(tag)) {
                ActivityRouter.openUrl(this, tag);
            }
        }
    }

    @OnClick(R.id.btnRule)
    public void onClick() {
        String tag = (String) btnRule.getTag();
        if (!StringUtils.isEmpty(tag)) {
            ActivityRouter.openUrl(this, tag);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // parent.getAdapter() is the list's wrapping adapter, so position counts the header
            // row. Tapping the header or footer gives a null item, and the resulting exception is
            // caught and printed.
            LimitPromotionInfo item = (LimitPromotionInfo) parent.getAdapter().getItem(position);
            ProductDetailActivity.launchWithReferral(this, item.getGoods_id(), "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
