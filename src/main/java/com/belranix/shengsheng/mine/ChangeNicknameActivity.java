/*
 * Edits the nickname. The field starts with the stored nickname, and AccountApi.getUserInfo is
 * called with NicknameRateCallback. The title bar's right button trims the text and sends it.
 */
package com.belranix.shengsheng.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.mine.account.AccountApi;
import com.belranix.shengsheng.mine.model.NickNameRateInfo;

import cn.evterix.lib.utils.StringUtils;

/**
 * 修改昵称. The server says first whether the nickname may be changed now (and when it last was);
 * the save button in the title bar sends the new one.
 */
public class ChangeNicknameActivity extends BaseActivity {

    private EditText nicknameEdit;
    ImageView deleteButton;
    TextView changeRateView;
    TextView oldChangeTimeView;
    Button saveButton;
    NickNameRateInfo rateInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        setModuleTitle("修改昵称");
        showTopLeftButton();
        showTopRightButtonText("保存");
        // Taps on this button arrive in onClickedTopRightButtton, not in onClickReal.
        saveButton = getTopRightButton();

        nicknameEdit = (EditText) findViewById(R.id.etNickname);
        deleteButton = (ImageView) findViewById(R.id.imgDelete);
        changeRateView = (TextView) findViewById(R.id.tvChangeRate);
        oldChangeTimeView = (TextView) findViewById(R.id.tvOldChangeTime);
        deleteButton.setOnClickListener(this);
        // The watcher is added before the stored nickname is set, so it also sees that initial
        // text.
        nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));
        nicknameEdit.setText(AccountPrefs.getInstance().getNickName());
        nicknameEdit.setSelection(nicknameEdit.getText().length());

        AccountApi.getUserInfo(new NicknameRateCallback(this));
    }

    @Override
    protected void onClickReal(View v) {
        if (v.equals(deleteButton)) {
            // Clearing goes through setText, so the watcher sees the empty text as well.
            nicknameEdit.setText("");
        }
    }

    @Override
    protected void onClickedTopRightButtton(View v) {
        String nickname = nicknameEdit.getText().toString().trim();
        // A nickname of only spaces counts as empty: the toast shows, focus returns, and nothing
        // is sent.
        if (StringUtils.isEmpty(nickname)) {
            makeToast("昵称不能为空");
            nicknameEdit.requestFocus();
            return;
        }
        // Sends the trimmed text; NicknameChangeCallback handles the reply.
        AccountApi.updateNickname(nickname, new NicknameChangeCallback(this));
    }
}
