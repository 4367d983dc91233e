/*
 * Configured like ManageReplyPopup but from popup_manage_review. It has four entries (inform,
 * delete, top and cancel top) sharing one listener, which must tell them apart by the clicked
 * view.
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

public class ManageReviewPopup extends PopupWindow{

	public ManageReviewPopup(Context context, View.OnClickListener listener) {
		super(context);
		View view = View.inflate(context, R.layout.popup_manage_review, null);
		TextView tvInform = (TextView) view.findViewById(R.id.tvInform);
		TextView tvDelete = (TextView) view.findViewById(R.id.tvDelete);
		TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
		TextView tvCancelTop = (TextView) view.findViewById(R.id.tvCancelTop);
		tvInform.setOnClickListener(listener);
		tvDelete.setOnClickListener(listener);
		tvTop.setOnClickListener(listener);
		tvCancelTop.setOnClickListener(listener);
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
