/*
 * Builds a popup from login_off_popup_layout with a log-off button and a cancel button. Both are
 * wired to the single listener given to the constructor, which must tell the two apart by the
 * clicked view.
 */
package com.belranix.shengsheng.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.evmeza.widget.BasePopupWindow;
import com.belranix.shengsheng.R;

public class LoginOffPopup extends BasePopupWindow {

    public LoginOffPopup(Activity context, View.OnClickListener itemsOnClick) {

        super(context, itemsOnClick);
    }


    @Override
    protected View createContentView(Activity context, View.OnClickListener itemsOnClick) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout_ attributes on the layout's root view are ignored.
        View view = inflater.inflate(R.layout.login_off_popup_layout, null);
        Button loginOff = (Button) view.findViewById(R.id.btn_pup_login_off);
        Button cancelButton = (Button) view.findViewById(R.id.btn_pup_login_cancel);
        loginOff.setOnClickListener(itemsOnClick);
        cancelButton.setOnClickListener(itemsOnClick);

        return view;
    }

}
