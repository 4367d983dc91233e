/*
 * Shows a product card inside a post, with an image, a title, a price and a source line; both the
 * card area and the buy button open the product detail screen. The constructor inflates the layout
 * and adds it as the only child. setViewPostGoods binds a ForumGoodInfo and stores it as the tag
 * of both clickable views. onClick reads that tag, so taps before the first non-null binding do
 * nothing.
 */
package com.belranix.shengsheng.forum.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.forum.model.ForumGoodInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class GoodsView extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private RelativeLayout jumpLayout;
    private BaseDraweeView goodsImage;
    private TextView titleText;
    private TextView priceText;
    private TextView fromText;
    private Button buyButton;

    public GoodsView(Context context) {
        super(context);
        this.context = context;
        // Inflated without a parent and then added with addView, so the root's layout_width and
        // layout_height attributes are ignored and the child gets this layout's default
        // parameters.
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_post_goods, null);
        jumpLayout = (RelativeLayout) view.findViewById(R.id.relativeJumpProduct);
        jumpLayout.setOnClickListener(this);
        goodsImage = (BaseDraweeView) view.findViewById(R.id.imgJumpProduct);
        titleText = (TextView) view.findViewById(R.id.tvProductTitle);
        priceText = (TextView) view.findViewById(R.id.tvProductPrice);
        fromText = (TextView) view.findViewById(R.id.tvGoodsFrom);
        buyButton = (Button) view.findViewById(R.id.btnBuy);
        buyButton.setOnClickListener(this);
        addView(view);
    }

    public void setViewPostGoods(ForumGoodInfo goodInfo) {
        // A null info leaves every field and tag as it was.
        if (goodInfo != null) {
            jumpLayout.setTag(goodInfo);
            buyButton.setTag(goodInfo);
            goodsImage.setImageFromUrl(goodInfo.getGoods_pic_url());
            titleText.setText(goodInfo.getGoods_title());
            // The price gets a yen sign in front, e.g. a price of 29.9 shows as ¥29.9.
            priceText.setText("¥" + goodInfo.getGoods_price());
            // An empty source text keeps the earlier text, which matters when the view is rebound
            // to another item.
            if (StringUtils.isNotEmpty(goodInfo.getGoods_from_info())) {
                fromText.setText(goodInfo.getGoods_from_info());
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Object obj = v.getTag();
        if (obj instanceof ForumGoodInfo) {
            ForumGoodInfo goodInfo = ((ForumGoodInfo) obj);
            // Only the id, picture URL, price as text and title are passed; the other arguments
            // are empty strings.
            ProductDetailActivity.launchWithDetails(context, goodInfo.getGoodId(), "", "", goodInfo.getGoods_pic_url(), "", "" + goodInfo.getGoods_price(),
                    goodInfo.getGoods_title(), "", "");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
