/*
 * Handles taps on a favorite product row. Outside the adapter's check mode it opens the product
 * detail screen; in check mode it toggles the product's selection. The product comes from the
 * clicked view's tag, and the check box comes from the holder given at construction.
 */
package com.belranix.shengsheng.mine.adapter;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.pub.model.ProductInfo;

class ProductFavoriteClickListener implements View.OnClickListener
{
    final MallFavoriteAdapter.GoodsViewHolder holder;
    final MallFavoriteAdapter adapter;

    ProductFavoriteClickListener(MallFavoriteAdapter.GoodsViewHolder holder, MallFavoriteAdapter adapter)
    {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // 商品
        ProductInfo productInfo = (ProductInfo)v.getTag();
        Context ctx = v.getContext();
        if(!adapter.isCheckMode())
        {
            // Numbers are turned into strings with + "", so a getOrgPrice() of 128 is passed as
            // "128". The arguments not taken from the product are empty strings.
            ProductDetailActivity.launchWithDetails(ctx, productInfo.getId(), "", "",  productInfo.getPicUrl(),
                    productInfo.getOrgPrice() + "", productInfo.getPrice() + "",
                    productInfo.getTitle(), productInfo.getVolume() + "", "");
        }
        else
        {
            // 编辑模式下切换选中状态
            productInfo.isCheck = !productInfo.isCheck;
            // The flag is flipped first and then copied to the box, so the model and the check box
            // agree before the listener is told.
            holder.favoriteCheckBox.setChecked(productInfo.isCheck);
            adapter.checkListener.onCheckChanged();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
