/*
 * Lets the user pick one product from their favorites, shopping cart or purchases and returns it
 * to the calling screen. The intent extra intent_get_product_type chooses the source: 2 means
 * favorites, 1 the cart, and any other value, including the default -1 and the 3 sent for
 * purchases, means purchases. loadProducts resets page to 1 and dispatches to the matching loader;
 * onLoadMore advances page and reloads cart or purchases. Each loader hands its response to its
 * own callback class. Tapping a row puts the chosen ProductInfo in the result intent under
 * INTENT_PRODUCT_INFO and finishes with RESULT_OK.
 */
package com.belranix.shengsheng.cod;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.adapter.TreasureAdapter;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.account.FavoriteApi;
import com.belranix.shengsheng.pub.model.ProductInfo;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

import java.util.ArrayList;
import java.util.HashMap;

public class OnlineServiceSelectProduct extends BaseActivity implements AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {
    private View emptyView;
    /**
     * Page number for the purchase list request; reset to 1 by loadProducts and raised by
     * onLoadMore.
     */
    int page = 1;
    private ListView listView;

    TreasureAdapter adapter;
    private TextView descriptionView;
    /**
     * Rows read by onItemClick; a tapped position is looked up here.
     */
    ArrayList<ProductInfo> products = new ArrayList<>();
    ListViewLoadMoreCreater loadMoreCreater;

    /**
     * Source code read from the intent; -1 when the extra is missing, which falls through to the
     * purchase list.
     */
    private int productType;    //产品类型

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.activity_online_service_select_product);
        showTopLeftButton();
        setModuleTitle("选择宝贝");
        // The type must be read before loadProducts runs, since it picks which loader to call.
        productType=this.getIntent().getIntExtra("intent_get_product_type",-1);
        initViews();
        loadProducts();
    }

    /**
     * The loading bar is shown before the request is sent.
     */
    private void loadProducts(){
        this.showLoadingBar();
        page=1;
        if (productType==2){
            this.loadFavoriteProducts();
        }else if (productType==1){
            this.loadShopCartProducts();
        }else {
            this.loadMinePurchases();
        }
    }

    private void initViews(){
        emptyView = findViewById(R.id.emptyView);
        // The empty view starts hidden and is shown only through showEmptyState.
        emptyView.setVisibility(View.GONE);
        descriptionView = (TextView) findViewById(R.id.tvDescription);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new TreasureAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadMoreCreater = new ListViewLoadMoreCreater(this, listView, this);
    }

    private void loadFavoriteProducts(){
        // Favorites come from FavoriteApi in a single call with no page parameter.
        FavoriteApi.loadFavorites(new OnlineServiceProductSaveCallback(this));
    }

    private void loadMinePurchases(){
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("page", page+"");
        String url = ApiUrls.ShopUrls.purchasedGoodsListUrl;
        RequestBuild build = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.GET)
                .setParams(params)
                .setReadCache(ReadCacheEnum.READ_CACHE_FIRST)
                .setCacheTime(5)
                .build();
        RequestSender2.sendWithTicket(build, new OnlineServiceProductListCallback(this));
    }

    private void loadShopCartProducts(){
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        String url = ApiUrls.ShopUrls.itemListUrl;
        // The cart request is a POST carrying only the account's id parameter.
        RequestBuild requestBuild = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.POST)
                .setParams(params)
                .build();
        RequestSender2.sendWithTicket(requestBuild, new OnlineServiceProductPageCallback(this));
    }


    @Override
    protected void onClickReal(View v) {

    }

    @Override
    public void onLoadMore() {
        page=page+1;
        // Favorites have no paging here, so only cart and purchases are requested again; the page
        // counter still advances for every type.
        if (productType!=2){
            if (productType==1){
                this.loadShopCartProducts();
            }else {
                this.loadMinePurchases();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The bounds check ignores taps outside products, such as a load-more footer row or a tap
        // before the list is filled.
        if(position >= 0 && position < products.size()) {
            ProductInfo shareInfo = products.get(position);
            Intent intent=new Intent();
            intent.putExtra("INTENT_PRODUCT_INFO",shareInfo);
            // RESULT_OK plus the product extra is what the caller waits for; finishing returns
            // control to it at once.
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
        NBSEventTraceEngine.onItemClickExit();
    }
    /**
     * Shows the empty view with the given text; nothing in this class hides it again.
     */
    final void showEmptyState(String errorMessage) {
        emptyView.setVisibility(View.VISIBLE);
        descriptionView.setText(errorMessage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // A RESULT_OK for request code 100 reloads the current source from page 1.
            case 100:
                if(resultCode==RESULT_OK){
                    loadProducts();
                }
                break;
        }
    }




}
