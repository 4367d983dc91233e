/*
 * Handles a tap on one product attribute option in GoodsAttrView. It marks the tapped label as
 * selected and stores that label and its attribute on the view. It then shows the attribute's
 * final price and value in the view's price and summary labels.
 */
package com.belranix.shengsheng.widget;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.cod.model.ProductAttrs;

class AttrOptionClickListener implements View.OnClickListener {
   final GoodsAttrView attrView;
   final int position;
   final TextView selectedView;
   final ProductAttrs attr;

   AttrOptionClickListener(GoodsAttrView attrView, int position, TextView selectedView, ProductAttrs attr) {
      this.attrView = attrView;
      this.position = position;
      this.selectedView = selectedView;
      this.attr = attr;
   }

   @Override
   public void onClick(View clicked) {
      NBSEventTraceEngine.onClickEventEnter(clicked, this);
      if(this.attrView.selectedTv != null) {
         // The earlier label is deselected only when this option's position is above 1; at
         // positions 0 and 1 it keeps its selected state.
         if(this.position > 1) {
            this.attrView.selectedTv.setSelected(false);
         }
      }

      this.selectedView.setSelected(true);
      this.attrView.selectedTv = this.selectedView;
      this.attrView.tvPriceOther.setText("¥" + this.attr.getFinal_price());
      this.attrView.selAttrTv.setText("已选择: " + this.attr.getAttr_value());
      this.attrView.selectedAttr = this.attr;
      NBSEventTraceEngine.onClickEventExit();
   }
}
