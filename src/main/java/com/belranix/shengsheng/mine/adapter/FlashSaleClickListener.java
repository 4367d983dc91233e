/*
 * Opens the flash-sale screen on click by starting FlashSaleActivity, with no extras, from the
 * context passed in at construction. The holder and adapter are stored, but onClick uses only the
 * context.
 */
package com.belranix.shengsheng.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.cod.FlashSaleActivity;

class FlashSaleClickListener implements View.OnClickListener
{
    final MallFavoriteAdapter.EmptyViewHolder holder;
    final MallFavoriteAdapter adapter;
    final Context context;

    FlashSaleClickListener(MallFavoriteAdapter.EmptyViewHolder holder, MallFavoriteAdapter adapter, Context context)
    {
        this.holder = holder;
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onClick(View v)
    {
        // The enter and exit trace calls bracket the start of the activity.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // 限时抢购
        Intent intent = new Intent(context, FlashSaleActivity.class);
        context.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
