/*
 * Shows the user's addresses for picking one, with the id passed in "intent_select_id" marked by
 * the adapter. Tapping a row posts the chosen ConsigneeInfo on the default EventBus and closes the
 * screen, instead of returning a result. Adding an address opens AddrAddAndUpdateActivity and
 * managing opens AddrManageActivity, both for a result. An OK return reloads the list from the
 * network and, after managing, clears the mark when the returned "SelectId" is empty.
 */
package com.belranix.shengsheng.cod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.adapter.AddrSelectAdapter;
import com.belranix.shengsheng.cod.model.ConsigneeInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventConfigneeInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import cn.evterix.lib.utils.StringUtils;
import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class AddrSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private RelativeLayout addAddressLayout;

    AddrSelectAdapter adapter;

    /**
     * The selection handed in by the caller; it is only assigned in onCreate, before initViews
     * passes it to the adapter.
     */
    private String selectedId;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr_select);
        selectedId = getIntent().getStringExtra("intent_select_id");
        showTopLeftButton();
        initViews();
        setModuleTitle("选择收货地址");
        showTopRightButtonText("管理");
        AnalyticsUtils.trackEvent(this, "pv_select_addr");
        loadAddresses(true);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        adapter = new AddrSelectAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        addAddressLayout = (RelativeLayout) findViewById(R.id.relAdd);
        addAddressLayout.setOnClickListener(this);
        adapter.setSelectedId(selectedId);
    }

    /**
     * This is the same list request as on the management screen, but it caches responses for 10
     * instead of 2; with cache true it reads cached data first and then the network.
     */
    private void loadAddresses(boolean cache) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        final String url = ApiUrls.ShopUrls.userAddressListUrl;
        RequestSender2.sendWithTicket(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setReadCache(cache ? ReadCacheEnum.READ_CACHEFIRST_AND_NET : ReadCacheEnum.NEVER_READ_CACHE)
                .setMethod(HttpMethodEnum.GET).setParams(params).setCacheTime(10).build(), new AddrSelectListCallback(this));
    }

    protected void onClickReal(View v) {
        if (v.equals(addAddressLayout)) {
            // This is the same 20-address cap as on the management screen, checked against the
            // adapter's row count.
            if (adapter.getCount() >= 20) {
                makeToast("最多可添加20个地址哦~");
            } else {
                AnalyticsUtils.trackEvent(this, "opt_select_addr_add");
                Intent intent = new Intent(AddrSelectActivity.this, AddrAddAndUpdateActivity.class);
                intent.putExtra("intent_isupdate", false);
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    protected void onClickedTopRightButtton(View v) {
        Intent intent = new Intent(this, AddrManageActivity.class);
        // The management screen receives the current selection so its result can report whether
        // that address was deleted; request code 100 identifies that result here.
        intent.putExtra("intent_select_id", selectedId);
        startActivityForResult(intent, 100);
        AnalyticsUtils.trackEvent(this,"opt_select_addr_manage");
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                String selectId = data.getStringExtra("SelectId");
                // If a selection existed before and comes back empty, the management screen
                // deleted it, so the adapter's mark is cleared; the selectedId field keeps its old
                // value.
                if (!StringUtils.isEmpty(selectedId) && StringUtils.isEmpty(selectId)) {
                    adapter.setSelectedId("");
                }
            }
            // Any OK return, whether from adding (code 1) or managing (code 100), drops the rows
            // and refetches them without the cache.
            adapter.clearItem();
            loadAddresses(false);
        }
    }

    @Override
    protected void onClickedResetButton(View v) {
        super.onClickedResetButton(v);
        hideErrorLayout();
        loadAddresses(false);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The choice is delivered through EventBus rather than setResult; any exception, such as a
        // failed cast, skips both the post and finish, so the screen stays open.
        try {
            view.setSelected(true);
            ConsigneeInfo item = (ConsigneeInfo) parent.getAdapter().getItem(position);
            EventBus.getDefault().post(new EventConfigneeInfo(item));
            finish();
        } catch (Exception e) {

        }
    }
}
