/*
 * Lets the user pick a sex and save it. The choice lives only in the visibility of two check-mark
 * images. initViews marks the value stored in AccountPrefs, taps on either row move the mark, and
 * the top-right save button reads the mark back. Saving writes the code to AccountPrefs, sends it
 * through AccountApi and closes with RESULT_OK. For a logged-in user account the rows are disabled
 * and greyed and the save button is hidden, so the screen is read-only.
 */
package com.belranix.shengsheng.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.parse.OrderApi;
import com.belranix.shengsheng.mine.account.AccountApi;
import com.belranix.shengsheng.utils.AccountManager;
import cn.evterix.lib.utils.StringUtils;

/**
 * 设置性别
 */
public class SettingSexActivity extends BaseActivity {

    private RelativeLayout boyLayout;
    private ImageView boyImage;
    private TextView boyText;
    private RelativeLayout girlLayout;
    private TextView girlText;
    private ImageView girlImage;
    private TextView tipText;
    /**
     * Created in initViews; saveSex uses it to send the chosen code.
     */
    private AccountApi sexUpdater;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_sex);
        setModuleTitle("性别");
        showTopLeftButton();
        initViews();
    }

    private void initViews() {
        sexUpdater = new AccountApi();
        tipText = (TextView) findViewById(R.id.tvSelectTip);
        boyLayout = (RelativeLayout) findViewById(R.id.relBoyLayout);
        boyLayout.setOnClickListener(this);
        boyImage = (ImageView) findViewById(R.id.imgBoy);
        boyText = (TextView) findViewById(R.id.tvBoy);
        girlLayout = (RelativeLayout) findViewById(R.id.relGirlLayout);
        girlLayout.setOnClickListener(this);
        girlText = (TextView) findViewById(R.id.tvGirl);
        girlImage = (ImageView) findViewById(R.id.imgGirl);

        // A stored "1" marks the boy row and "2" marks the girl row. An empty or other value
        // leaves both marks as the layout declares them.
        if (StringUtils.isNotEmpty(AccountPrefs.getInstance().getSexType())) {
            if (AccountPrefs.getInstance().getSexType().equals("1")) {
                boyImage.setVisibility(View.VISIBLE);
            } else if (AccountPrefs.getInstance().getSexType().equals("2")) {
                girlImage.setVisibility(View.VISIBLE);
            }
        }
        // Account users see the stored value but cannot change it here. Clicks are switched off,
        // both labels turn grey, both marks use the alternate drawable, and the tip sends them to
        // the profile page.
        if (AccountManager.isUserAccount()) {
            hiddenTopRightButton();
            boyLayout.setClickable(false);
            girlLayout.setClickable(false);
            boyText.setTextColor(Color.parseColor("#a3a3a3"));
            girlText.setTextColor(Color.parseColor("#a3a3a3"));
            tipText.setText("您已登录，请到个人资料中修改性别");
            boyImage.setImageResource(R.drawable.cb_circle_big_u);
            girlImage.setImageResource(R.drawable.cb_circle_big_u);
        } else {
            showTopRightButtonText("保存");
            tipText.setText("请正确选择性别，以使我们为您提供个性化的服务。");
        }

    }

    @Override
    protected void onClickReal(View v) {
        switch (v.getId()) {
            case R.id.relBoyLayout:
                // Showing one mark hides the other, so at most one row is marked after a tap.
                // Tapping the row that is already marked changes nothing.
                if (boyImage.getVisibility() != View.VISIBLE) {
                    boyImage.setVisibility(View.VISIBLE);
                    girlImage.setVisibility(View.GONE);
                }
                break;
            case R.id.relGirlLayout:
                if (girlImage.getVisibility() != View.VISIBLE) {
                    boyImage.setVisibility(View.GONE);
                    girlImage.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onClickedTopRightButtton(View v) {
        super.onClickedTopRightButtton(v);
        saveSex();
    }

    private void saveSex() {
        // The visible mark decides the code, with boy checked before girl. With no mark, a toast
        // asks for a choice and nothing is saved or sent.
        if (boyImage.getVisibility() == View.VISIBLE) {
            AccountPrefs.getInstance().setSexType("1");
        } else if (girlImage.getVisibility() == View.VISIBLE) {
            AccountPrefs.getInstance().setSexType("2");
        } else {
            makeToast("请选择性别");
            return;
        }
        // The code is written to AccountPrefs first because updateSex reads it back from there.
        // For example, picking the girl row stores "2" and then sends "2".
        OrderApi.fetchConfig();
        sexUpdater.updateSex(AccountPrefs.getInstance().getSexType(), null);
        // An empty Intent with RESULT_OK tells the caller that a value was saved; the no-selection
        // path above never reaches this.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

}
