/*
 * A wrap-content PopupWindow with inform and delete entries for a reply. Both labels share one
 * listener, and the constructor configures the whole window.
 */
package com.belranix.shengsheng.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belranix.shengsheng.R;

public class ManageReplyPopup extends PopupWindow {

    public ManageReplyPopup(Context context, View.OnClickListener listener) {
        super(context);
        View view = View.inflate(context, R.layout.popup_manage_reply, null);
        TextView tvInform = (TextView) view.findViewById(R.id.tvReplyInform);
        TextView tvDelete = (TextView) view.findViewById(R.id.tvReplyDelete);
        tvInform.setOnClickListener(listener);
        tvDelete.setOnClickListener(listener);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key input, such as Back, while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.Animations_Popup_Inform);
        // A transparent background leaves only the inflated layout visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
