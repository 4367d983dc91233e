/*
 * Lists the goods in one order that can be reviewed and opens the review editor for a chosen item.
 * loadGoods posts the ticket and order number with the account ticket and hands the reply to
 * ReviewGoodsCallback. openReview starts CodPostReviewActivity for one adapter item and remembers
 * it, so an OK result updates that same item in place.
 */
package com.belranix.shengsheng.cod;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.adapter.CodReviewGoodsAdapter;
import com.belranix.shengsheng.cod.model.CodReviewGoodsInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;

import java.util.HashMap;

public class CodReviewGoodsActivity extends BaseActivity {

    private String orderId;
    private ListView goodsList;
    CodReviewGoodsAdapter goodsAdapter;
    /**
     * Item last opened for review; onActivityResult changes it, so openReview must have set it
     * before request 1 returns.
     */
    private CodReviewGoodsInfo selectedGoods;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cod_review_goods);
        setModuleTitle("评价商品");
        orderId = getIntent().getStringExtra("intent_order_id");
        showTopLeftButton();

        initList();
        loadGoods();
    }

    private void initList() {
        goodsAdapter = new CodReviewGoodsAdapter(this);
        goodsList = (ListView) findViewById(R.id.listviewReviewGoods);
        goodsList.setAdapter(goodsAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onClickReal(View view) {

    }

    /**
     * The item object itself is passed through the intent, and request code 1 ties the result back
     * to it.
     */
    public void openReview(int position) {
        selectedGoods = goodsAdapter.getItem(position);
        Intent intent = new Intent(this, CodPostReviewActivity.class);
        intent.putExtra("intent_review_goodsinfo", selectedGoods);
        startActivityForResult(intent, 1);
    }

    private void loadGoods() {
        String ticketId = AccountPrefs.getInstance().getTicketId();
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", ticketId);
        // The id read from the intent is sent under order_sn.
        params.put("order_sn", orderId);

        ApiUrls.ShopUrls shopUrls = null;
        String cUrl = shopUrls.reviewOrderGoodsUrl;

        // Common query parameters go on the URL, while ticket and order go in the POST body.
        String url = RequestBuild.appendCommonQuery(cUrl);
        RequestBuild.Builder builder = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP);
        builder.setMethod(HttpMethodEnum.POST);
        builder.setParams(params);
        RequestBuild build = builder.build();
        RequestSender2.sendWithTicket(build, new ReviewGoodsCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 1 changes the item: is_review is set to "0" and the list
        // redrawn; a cancelled edit leaves it as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            selectedGoods.setIs_review("0");
            goodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onClickedResetButton(View view) {
        super.onClickedResetButton(view);
        hideErrorLayout();
        loadGoods();
    }
}
