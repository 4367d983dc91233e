/*
 * Caps an EditText at a weighted length where characters from U+0391 to U+FFE5 weigh 2 and all
 * others weigh 1; the constructor registers the watcher on the field itself.
 */
package com.belranix.shengsheng.live.danmu;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制EditText输入的字符数(中文为2,英文为1)
 */
public class ByteLengthWatcher implements TextWatcher {
	private EditText editText;
	private int maxBytes;

	public ByteLengthWatcher(EditText editText, int maxBytes) {
		this.editText = editText;
		this.maxBytes = maxBytes;
		this.editText.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		editText.setSelection(s.length());
	}

	@Override
	public void afterTextChanged(Editable s) {
		String value = s.toString();
		// setText re-enters this method, so one trailing character is dropped per pass until the
		// weight fits; e.g. maxBytes 4 and "ab" plus two in-range characters weighs 6 and is
		// trimmed once to 4.
		if (byteLength(value) > maxBytes) {
			String subValue = value.substring(0, value.length() - 1);
			editText.setText(subValue);
		}
	}

	// 获取字符的双字节数
	private int byteLength(String content) {
		int valueLength = 0;
		for (int i = 0; i < content.length(); i++) {
			final String temp = content.substring(i, i + 1);
			// 判断是否为中文字符
			if (temp.matches("[\u0391-\uffe5]")) {
				valueLength += 2;
			} else {
				valueLength += 1;
			}
		}
		return valueLength;
	}
}
