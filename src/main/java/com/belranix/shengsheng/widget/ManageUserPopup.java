/*
 * Builds a six-button user-management popup from popup_manage_user: inform, warning, speaking,
 * avatar-illegal, nickname-illegal and cancel. All six are wired to the one listener the caller
 * passes in, so that listener must branch on the clicked view.
 */
package com.belranix.shengsheng.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.evmeza.widget.BasePopupWindow;
import com.belranix.shengsheng.R;

public class ManageUserPopup extends BasePopupWindow {

	public ManageUserPopup(Activity context, View.OnClickListener itemsOnClick) {

		super(context, itemsOnClick);
	}

	@Override
	protected View createContentView(Activity context, View.OnClickListener itemsOnClick) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the layout_ attributes on the layout's root view are ignored.
		View view = inflater.inflate(R.layout.popup_manage_user, null);
		Button btnInform = (Button) view.findViewById(R.id.btnManageUserInform);
		Button btnWarning = (Button) view.findViewById(R.id.btnManageUserWarning);
		// btnSilence is bound to the btnManageUserSpeaking id.
		Button btnSilence = (Button) view.findViewById(R.id.btnManageUserSpeaking);
		Button btnIllegalAvatar = (Button) view.findViewById(R.id.btnManageUserAvatarIllegal);
		Button btnIllegalName = (Button) view.findViewById(R.id.btnManageUserNicknameIllegal);
		Button btnCancel = (Button) view.findViewById(R.id.btnManageUserCancel);
		// 设置按钮监听
		btnInform.setOnClickListener(itemsOnClick);
		btnWarning.setOnClickListener(itemsOnClick);
		btnSilence.setOnClickListener(itemsOnClick);
		btnIllegalAvatar.setOnClickListener(itemsOnClick);
		btnIllegalName.setOnClickListener(itemsOnClick);
		btnCancel.setOnClickListener(itemsOnClick);
		return view;
	}
}
