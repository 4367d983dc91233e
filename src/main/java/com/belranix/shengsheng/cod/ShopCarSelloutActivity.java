/*
 * Lists cart items that are no longer available; start passes them in as a serializable list.
 * Tapping a row opens product details. When online, the top-right 清空 button opens a confirm dialog
 * whose behavior lives in two listener classes, and submitClear posts the delete request.
 * EmptyStateObserver watches the adapter and closes the screen whenever a change leaves zero rows.
 */
package com.belranix.shengsheng.cod;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.adapter.ShopcarAdapter;
import com.belranix.shengsheng.cod.model.CodShopcarInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.CustomDialog;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 购物车选择失效商品列表
 */
public class ShopCarSelloutActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    private ListView listView;
    private DataSetObserver observer;
    private ViewGroup emptyView;
    ShopcarAdapter adapter;
    /**
     * Filled from the intent by loadItems and handed to the adapter as its data.
     */
    ArrayList<CodShopcarInfo> items=new ArrayList<CodShopcarInfo>();
    public static void  start(Context context,ArrayList<CodShopcarInfo> list){
        Intent intent=new Intent(context,ShopCarSelloutActivity.class);
        // The list travels as a serializable extra, and loadItems reads it back under the same
        // key.
        intent.putExtra("sellOutlist",list);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cod_shopcar_sellout);
        setModuleTitle("失效商品");
        showTopRightButtonText("清空");
        setFirstLevelActivity(false);
        showTopLeftButton();
        initViews();
        loadItems();

    }
    @Override
    protected void onResume() {
        Logger.logWithTag("ShopCarSelloutActivity","onResume");
        super.onResume();
    }
    @Override
    protected void onStop() {
        Logger.logWithTag("ShopCarSelloutActivity","onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Logger.logWithTag("ShopCarSelloutActivity","onDestroy");
        // adapter is non-null here because loadItems always creates it in onCreate.
        adapter.unregisterDataSetObserver(observer);
        super.onDestroy();
    }

    @Override
    protected void onClickedTopRightButtton(View getView) {
        // The dialog appears only with a network connection, but the analytics event below is
        // logged either way.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showClearDialog();
        } else {
            makeToast("当前没有网络，请联网后重试");
        }
        AnalyticsUtils.trackEvent(this, "opt_car_invalid_clear");
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The NBSEventTraceEngine enter and exit calls wrap the handler for tracing.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Prices are turned into strings by joining them with an empty string, and the last two
        // arguments are empty strings.
        CodShopcarInfo codShopcarInfo = (CodShopcarInfo) parent.getAdapter().getItem(position);
        ProductDetailActivity.launchWithDetails(this, codShopcarInfo.getPid(), codShopcarInfo.getCid(),
                codShopcarInfo.getReferralCode(), codShopcarInfo.getPicUrl(),
                codShopcarInfo.getOrg_price() + "", codShopcarInfo.getPrice() + "", codShopcarInfo.getTitle(), "", "");
        AnalyticsUtils.trackEvent(this, "opt_car_select");
        NBSEventTraceEngine.onItemClickExit();
    }
    //初始化
    private void initViews(){
        listView=(ListView)findViewById(R.id.cod_shopcar_listview);
        listView.setOnItemClickListener(this);
        emptyView=(ViewGroup)findViewById(R.id.cod_shopcar_nodata_lin);
    }
    private void loadItems(){
        ArrayList<CodShopcarInfo> sellList=(ArrayList<CodShopcarInfo>)getIntent().getSerializableExtra("sellOutlist");
        // Without the extra, the list stays empty and the adapter is built over no items.
        if(sellList!=null){
            items.clear();
            items.addAll(sellList);
        }
        adapter=new ShopcarAdapter(this,items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The observer is registered after the first notifyDataSetChanged, so an empty list at
        // start does not close the screen. Only later changes are checked.
        observer=new EmptyStateObserver();
        adapter.registerDataSetObserver(observer);

    }
    //初始化结束
    /**
     * 显示清空列表Dialog
     */
    private void showClearDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("清空所有失效商品?");
        builder.setNegativeButton(R.string.dlg_negative_info, new ShopCarSelloutCancelListener(this));
        // The dialog keeps no state of its own; what cancel and confirm do is defined entirely in
        // the two listener classes.
        builder.setPositiveButton(R.string.dlg_positive_info, new ShopCarSelloutConfirmListener(this));

        builder.create().show();
    }

    final void submitClear(String productJsonParam) {
        String requestUrl = ApiUrls.ShopUrls.delItemsUrl;
        HashMap<String, String> params = new HashMap<String, String>();
        // Posts ticket_id and the caller's product JSON, under data, to the delete endpoint.
        // ShopCarSelloutDeleteCallback handles the reply.
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("data", productJsonParam);
        RequestBuild.Builder builder = new RequestBuild.Builder(requestUrl, EnumContainer.EnumSecureModule.SHOP).setMethod(HttpMethodEnum.POST).setParams(params);
        RequestSender2.sendWithTicket(builder.build(), new ShopCarSelloutDeleteCallback(this));
    }


    @Override
    protected void onClickReal(View v) {

    }
    
    class EmptyStateObserver extends DataSetObserver{
        @Override
        public void onChanged() {
            super.onChanged();
            // Zero rows shows the empty view and then finishes, so the empty view is visible only
            // briefly. Any rows hide it.
            if(ShopCarSelloutActivity.this.adapter.getCount()<=0){
                ShopCarSelloutActivity.this.emptyView.setVisibility(View.VISIBLE);
                ShopCarSelloutActivity.this.finish();
            }else{
                ShopCarSelloutActivity.this.emptyView.setVisibility(View.GONE);
            }
        }
    }
}
