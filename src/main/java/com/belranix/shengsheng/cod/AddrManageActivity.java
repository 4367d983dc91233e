/*
 * Lists the user's shipping addresses and lets each be set as default, deleted, edited or added,
 * reporting back to the launching screen with RESULT_OK and a "SelectId" extra that is emptied
 * when the selected address is deleted. The list is fetched through RequestSender2, and the
 * response is handed to a callback that holds this activity. A data-set observer on the adapter
 * shows or hides the empty view whenever the rows change. Edits and additions open
 * AddrAddAndUpdateActivity for a result, and every OK return clears the rows and refetches the
 * list without using the cache.
 */
package com.belranix.shengsheng.cod;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.adapter.AddrManageAdapter;
import com.belranix.shengsheng.cod.model.ConsigneeInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import cn.evterix.lib.utils.StringUtils;

import java.util.HashMap;

public class AddrManageActivity extends BaseActivity {

    private ListView listView;

    private AddressListObserver dataObserver;
    private View emptyView;

    AddrManageAdapter adapter;

    /**
     * Id of the address the caller has selected, read from "intent_select_id"; it may be null, and
     * it becomes "" when that address is deleted here.
     */
    private String selectedId;
    /**
     * The launching intent is reused as the result intent, so each setResult call sends it back
     * with its "SelectId" extra overwritten.
     */
    private Intent resultIntent;
    /**
     * Request code for edits; onActivityResult checks it to decide whether to republish the
     * selection, while additions use request code 1.
     */
    public static int editRequestCode = 100;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr_manage);
        showTopLeftButton();
        initViews();
        resultIntent = getIntent();
        selectedId = resultIntent.getStringExtra("intent_select_id");
        setModuleTitle("收货地址管理");
        showTopRightButtonText("新增");
        loadAddresses(true);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        adapter = new AddrManageAdapter(this);
        emptyView = findViewById(R.id.emptyDataView);
        listView.setAdapter(adapter);
        dataObserver = new AddressListObserver();
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
    }

    /**
     * With cache true, the request reads cached data first and then the network; with false it
     * never reads the cache, which is how lists are refetched after a change. Responses are cached
     * for 2 and handled by AddrManageCallback.
     */
    void loadAddresses(boolean cache) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        final String url = ApiUrls.ShopUrls.userAddressListUrl;
        RequestSender2.sendWithTicket(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setReadCache(cache ? ReadCacheEnum.READ_CACHEFIRST_AND_NET : ReadCacheEnum.NEVER_READ_CACHE)
                .setMethod(HttpMethodEnum.GET).setParams(params).setCacheTime(2).build(), new AddrManageCallback(this));
    }

    /**
     * 将该地址设为常用地址
     */
    public void setDefaultAddress(String addressID) {
        AnalyticsUtils.trackEvent(AddrManageActivity.this, "opt_manage_addr_set_default");
        // The result is set before the request is sent, so the caller gets RESULT_OK with the
        // unchanged selection however the request ends.
        resultIntent.putExtra("SelectId", selectedId);
        setResult(Activity.RESULT_OK, resultIntent);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("address_id", addressID);
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        final String url = ApiUrls.ShopUrls.setDefaultAddressUrl;
        RequestSender2.sendWithTicket(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.POST).setParams(params).build(), new AddrSetDefaultCallback(this));
    }

    /**
     * 弹出删除地址对话框
     */
    public void showDeleteDialog(final String addressID) {
        showCustomDialog(AddrManageActivity.this, "确定删除该地址吗？", "取消", new AddrDismissClickListener(this), "确定", new AddrDeleteConfirmListener(this, addressID));
    }

    /**
     * 删除地址
     */
    public void deleteAddress(String addressID) {
        // Deleting the selected address clears the selection so the caller receives an empty
        // "SelectId"; for example, a selectedId of "7" and an addressID of "7" give "".
        if (!StringUtils.isEmpty(selectedId) && selectedId.equals(addressID)) {
            selectedId = "";
        }
        resultIntent.putExtra("SelectId", selectedId);
        setResult(Activity.RESULT_OK, resultIntent);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("address_id", addressID);
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        final String url = ApiUrls.ShopUrls.deleteAddressUrl;
        RequestSender2.sendWithTicket(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.POST).setParams(params).build(), new AddrDeleteCallback(this));

    }

    public void editAddress(ConsigneeInfo item) {
        AnalyticsUtils.trackEvent(this, "opt_manage_addr_edit");
        Intent intent = new Intent(this, AddrAddAndUpdateActivity.class);
        intent.putExtra("intent_isupdate", true);
        intent.putExtra("intent_consigneeinfo", item);
        // The selection is passed on only when the edited address is the selected one.
        if (!StringUtils.isEmpty(selectedId) && selectedId.equals(item.getId())) {
            intent.putExtra("intent_select_id", selectedId);
        }
        startActivityForResult(intent, editRequestCode);
    }

    protected void onClickReal(View v) {
    }

    @Override
    protected void onClickedTopRightButtton(View v) {
        // The 20-address cap is checked against the rows currently in the adapter.
        if (adapter.getCount() >= 20) {
            makeToast("最多可添加20个地址哦~");
        } else {
            AnalyticsUtils.trackEvent(AddrManageActivity.this, "opt_manage_addr_add");
            Intent intent = new Intent(AddrManageActivity.this, AddrAddAndUpdateActivity.class);
            intent.putExtra("intent_isupdate", false);
            // Additions use request code 1, so a successful return reloads the list but leaves the
            // result intent untouched.
            startActivityForResult(intent, 1);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only a returned edit republishes the selection to the caller; for example, a return
            // with RESULT_OK and code 100 writes "SelectId" again.
            if (requestCode == editRequestCode) {
                resultIntent.putExtra("SelectId", selectedId);
                setResult(Activity.RESULT_OK, resultIntent);
            }
            // Old rows are dropped first, then the list is fetched without the cache.
            adapter.clearItem();
            loadAddresses(false);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onClickedResetButton(View v) {
        super.onClickedResetButton(v);
        // The retry path after a load error hides the error layout and fetches fresh data.
        hideErrorLayout();
        loadAddresses(false);
    }

    class AddressListObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            // This runs on every adapter change notification: a count of zero shows the empty
            // view, and any other count hides it.
            if (adapter != null && adapter.getCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }

    }
}
