/*
 * Builds a popup from order_delete_popuowindow with an order-delete button and a cancel button.
 * Both are wired to the listener the constructor receives, which tells them apart by the clicked
 * view.
 */
package com.belranix.shengsheng.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.evmeza.widget.BasePopupWindow;
import com.belranix.shengsheng.R;

public class OrderDeletePopup extends BasePopupWindow {


    public OrderDeletePopup(Activity context, View.OnClickListener itemsOnClick) {

        super(context, itemsOnClick);
    }


    @Override
    protected View createContentView(Activity context, View.OnClickListener itemsOnClick) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout_ attributes on the layout's root view are ignored.
        View view = inflater.inflate(R.layout.order_delete_popuowindow, null);
        Button orderDelete = (Button) view.findViewById(R.id.btn_pup_order_delete);
        Button cancelButton = (Button) view.findViewById(R.id.btn_pup_order_cancel);
        orderDelete.setOnClickListener(itemsOnClick);
        cancelButton.setOnClickListener(itemsOnClick);

        return view;
    }

}
