/*
 * Builds a three-button popup from order_detail_popupwindow with phone, online service and cancel
 * buttons. All three are wired to the one listener given to the constructor, which must branch on
 * the clicked view.
 */
package com.belranix.shengsheng.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.evmeza.widget.BasePopupWindow;
import com.belranix.shengsheng.R;

@SuppressLint("ViewConstructor")
public class OrderDetailPopup extends BasePopupWindow {


    public OrderDetailPopup(Activity context, View.OnClickListener itemsOnClick) {

        super(context, itemsOnClick);
    }


    @Override
    protected View createContentView(Activity context, View.OnClickListener itemsOnClick) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout_ attributes on the layout's root view are ignored.
        View view = inflater.inflate(R.layout.order_detail_popupwindow, null);
        Button orderPhone = (Button) view.findViewById(R.id.btn_pup_order_phone);
        Button onlineServer = (Button) view.findViewById(R.id.btn_pup_order_online_service);
        Button cancelButton = (Button) view.findViewById(R.id.btn_pup_order_cancel);
        orderPhone.setOnClickListener(itemsOnClick);
        onlineServer.setOnClickListener(itemsOnClick);
        cancelButton.setOnClickListener(itemsOnClick);

        return view;
    }

}
