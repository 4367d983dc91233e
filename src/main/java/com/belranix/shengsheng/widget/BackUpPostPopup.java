/*
 * Builds the content of a two-button popup from popup_back_up_post and sends both buttons to the
 * one click listener the caller passed in, so that listener must tell them apart by the clicked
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

public class BackUpPostPopup extends BasePopupWindow{

	public BackUpPostPopup(Activity context, View.OnClickListener itemsOnClick) {

		super(context, itemsOnClick);
	}

	@Override
	protected View createContentView(Activity context,View.OnClickListener itemsOnClick) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the layout_ attributes on the layout's root view are not applied.
		View view = inflater.inflate(R.layout.popup_back_up_post, null);
		Button btnBackUpPost = (Button) view.findViewById(R.id.btnBackUpPost);
		Button btnBackUpCancel = (Button) view.findViewById(R.id.btnBackUpCancel);
		// 设置按钮监听
		btnBackUpPost.setOnClickListener(itemsOnClick);
		btnBackUpCancel.setOnClickListener(itemsOnClick);
		return view;
	}

}
