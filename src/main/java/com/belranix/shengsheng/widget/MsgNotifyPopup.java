/*
 * Two-button popup for turning reply notifications for one piece of content off or back on.
 * createContentView inflates the layout and keeps the text and buttons in fields. updateState then
 * rewrites the description and confirm label for the current state and tags the confirm button
 * with it, so the shared click listener can read which action was confirmed.
 */
package com.belranix.shengsheng.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmeza.widget.BasePopupWindow;
import com.belranix.shengsheng.R;

/**
 * 消息通知相关 pop view
 */
@SuppressLint("ViewConstructor")
public class MsgNotifyPopup extends BasePopupWindow {
	private TextView describe; //描述消息
	private Button confirmButton; //确认按钮
	private Button cancelButton; // 取消按钮
	private Context context;

	public MsgNotifyPopup(Activity context, View.OnClickListener itemsOnClick) {
		super(context, itemsOnClick);
		this.context = context;
	}

	@Override
	protected View createContentView(Activity context,
			View.OnClickListener itemsOnClick) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the layout_ attributes on the layout's root view are ignored.
		View view = inflater.inflate(R.layout.msg_notify_popupwindow, null);
		describe = (TextView) view.findViewById(R.id.tvDescribe);
		confirmButton = (Button) view.findViewById(R.id.btnConfirm);
		cancelButton = (Button) view.findViewById(R.id.btn_cancel);
		// 设置按钮监听
		confirmButton.setOnClickListener(itemsOnClick);
		cancelButton.setOnClickListener(itemsOnClick);
		return view;
	}

	/**
	 * 根据状态，刷新通知
	 */
	public void updateState(String state) {
		// updateState needs createContentView to have run first, since it uses the fields assigned
		// there.
		confirmButton.setTag(state);
		// "1" shows the cancel-notification text. Any other value, including null, shows the
		// restore text.
		if ("1".equals(state)) {
			describe.setText("取消通知后，您的手机将不再接收本内容的回复通知。");
			confirmButton.setText("确认取消通知");
		} else {
			describe.setText("恢复通知后，您的手机将重新开始接收本内容的回复通知。");
			confirmButton.setText("确认恢复通知");
		}
	}

}
