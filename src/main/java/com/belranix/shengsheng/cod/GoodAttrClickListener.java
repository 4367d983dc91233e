/*
 * Handles a tap on one attribute option in GoodAttrsBottomDialog. The tapped TextView becomes the
 * dialog's selected view, and the option's final price, attribute value and goods attribute id are
 * written into the dialog. Each listener is bound to one option's ProductAttrs and position, and
 * the dialog's selectedView field is the state the listeners share.
 */
package com.belranix.shengsheng.cod;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.cod.model.ProductAttrs;

class GoodAttrClickListener implements View.OnClickListener {
    final ProductAttrs attrs;
    final GoodAttrsBottomDialog dialog;
    final TextView textView;
    final int position;

    GoodAttrClickListener(GoodAttrsBottomDialog dialog, int i, TextView textView, ProductAttrs productAttrs) {
        this.dialog = dialog;
        this.position = i;
        this.textView = textView;
        this.attrs = productAttrs;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The earlier selection is cleared only when this option's position is above 1. For
        // positions 0 and 1 the previous view keeps its selected state.
        if (this.dialog.selectedView != null && this.position > 1) {
            this.dialog.selectedView.setSelected(false);
        }
        this.textView.setSelected(true);
        this.dialog.selectedView = this.textView;
        this.dialog.tvPriceOther.setText("¥" + this.attrs.getFinal_price());
        this.dialog.selAttrTv.setText("已选择: " + this.attrs.getAttr_value());
        // attrId is the value the dialog keeps for the chosen option. The price and label above
        // come from the same ProductAttrs.
        this.dialog.attrId = this.attrs.getGoods_attr_id();
        NBSEventTraceEngine.onClickEventExit();
    }
}
