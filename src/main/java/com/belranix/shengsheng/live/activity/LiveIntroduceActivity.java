/*
 * Editor for the host's live introduction, opened for a result with the current text. The text is
 * cut to 36 characters on load, and a tip shows its length. IntroduceTextWatcher is attached to
 * handle later edits. The top-right save button posts non-empty text to the host-intro endpoint
 * and hands the outcome to IntroduceSaveCallback.
 */
package com.belranix.shengsheng.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;

import java.util.HashMap;

public class LiveIntroduceActivity extends BaseActivity {

    EditText introduceEdit;
    TextView introduceTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_introduce);
        showTopLeftButton();
        showTopRightButtonText(getString(R.string.save));
        setModuleTitle(R.string.live_introduce);
        initViews();
    }

    private void initViews() {
        introduceEdit = (EditText) findViewById(R.id.tvLiveIntroduce);
        introduceTip = (TextView) findViewById(R.id.tvLiveIntroduceTip);
        // A missing extra becomes an empty string, so the length checks below never see null.
        String content = getIntent().getStringExtra("INTENT_INTRODUCE_TXT") == null ? "" : getIntent().getStringExtra("INTENT_INTRODUCE_TXT");
        // Worked case: a 40-character text keeps its first 36 characters, the cursor goes to
        // position 36 and the tip shows 36.
        if(content.length() > 36){
            content = content.substring(0, 36);
        }
        introduceEdit.setText(content);
        introduceEdit.setSelection(content.length());
        introduceTip.setText(getString(R.string.live_introduce_num_tip, String.valueOf(content.length())));
        // Added after setText, so the initial text does not fire the watcher.
        introduceEdit.addTextChangedListener(new IntroduceTextWatcher(this));
    }

    private void submitIntroduce(final String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("host_intro", content);
        RequestBuild build = new RequestBuild.Builder(ApiUrls.RoomUrls.updateHostIntroUrl, EnumContainer.EnumSecureModule.LIVE)
                .setParams(params).setMethod(HttpMethodEnum.POST).build();
        // The callback receives this activity and the exact text that was sent.
        RequestSender2.send(build, new IntroduceSaveCallback(this,
                content));
    }

    @Override
    protected void onClickReal(View v) {

    }

    /**
     * The result comes back to the caller under requestCode; MyLiveActivity uses 100.
     */
    public static void start(Activity activity, String introduce, int requestCode){
        Intent intent = new Intent(activity, LiveIntroduceActivity.class);
        intent.putExtra("INTENT_INTRODUCE_TXT", introduce);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onClickedTopRightButtton(View v) {
        super.onClickedTopRightButtton(v);
        // Empty text sends nothing, and save then has no further effect.
        if(!TextUtils.isEmpty(introduceEdit.getText())){
            submitIntroduce(introduceEdit.getText().toString());
        }
    }
}
