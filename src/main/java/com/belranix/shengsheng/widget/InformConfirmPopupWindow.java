/*
 * Report confirmation popup built on BasePopupWindow. Its content is inflated from
 * popup_show_inform and holds a report button and a cancel button.
 */
package com.belranix.shengsheng.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.evmeza.widget.BasePopupWindow;
import com.belranix.shengsheng.R;

/**
 * 举报弹窗
 */
public class InformConfirmPopupWindow extends BasePopupWindow {

    public InformConfirmPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick);
    }

    @Override
    protected View createContentView(Activity context, View.OnClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pupView = inflater.inflate(R.layout.popup_show_inform, null);

        Button btnInform = (Button) pupView.findViewById(R.id.btn_pup_inform);
        Button btnCancel = (Button) pupView.findViewById(R.id.btn_pup_cancel);

        // Both buttons go to the caller's single listener, which must branch on view id,
        // btn_pup_inform or btn_pup_cancel; this class handles no clicks itself.
        btnInform.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        return pupView;
    }
}
