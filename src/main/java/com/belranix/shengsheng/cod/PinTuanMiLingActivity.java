/*
 * Screen where a user types a secret group-buy code and submits it to a shop endpoint. A user who
 * is not signed in sees a login prompt instead. onCreate binds views and sets up the title bar and
 * an optional hint about where to find a code. onResume re-checks the account on every return, so
 * coming back from the login screen swaps the two panels without recreating the activity. A
 * submission sends the code with the stored ticket id and hands the response to
 * PinTuanMiLingTeamCallback.
 */
package com.belranix.shengsheng.cod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.XjbLoginActivity;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;

import java.util.HashMap;

public class PinTuanMiLingActivity extends BaseActivity {

    @Bind(R.id.headBottomLine)
    View bottomLine;

    @Bind(R.id.act_pintuan_miling_where_tv)
    TextView mWhereMilingTv;

    @Bind(R.id.act_pintuan_miling_where_label_tv)
    TextView mWhereMilingLabelTv;

    @Bind(R.id.act_pintuan_miling_login_ll)
    LinearLayout mLoginLl;

    @Bind(R.id.act_pintuan_miling_unlogin_ll)
    LinearLayout mUnLoginLl;

    @Bind(R.id.act_pintuan_miling_edt)
    EditText mEditText;

    @OnClick(R.id.act_pintuan_miling_ok_btn)
    void requestSecretOrder() {
        // The text is sent exactly as typed. Only a value that StringUtils.isEmpty rejects is
        // stopped, with a toast, and no request goes out for it.
        String secret = mEditText.getText().toString();
        if (StringUtils.isEmpty(secret)) {
            makeToast("输入的密令不能为空");
        } else {
            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put("miling", secret);
            requestParams.put("ticket_id", AccountPrefs.getInstance().getTicketIdIfType1());
            // Caching is set to NEVER_READ_CACHE for this check, unlike the list screen, which
            // uses READ_CACHE_AND_NET.
            RequestSender2.sendRequest(new RequestBuild.Builder(ApiUrls.ShopUrls.pintuanCheckMilingUrl, EnumContainer.EnumSecureModule.SHOP)
                    .params(requestParams)
                    .readCache(ReadCacheEnum.NEVER_READ_CACHE).build(), new PinTuanMiLingTeamCallback(this));
            // The event is logged only on the branch that actually sends a request.
            AnalyticsUtils.trackEvent(this,"opt_secret_order_confirm_click");
        }
    }

    @OnClick(R.id.act_pintuan_miling_login_or_register_btn)
    void loginOrRegister() {
        // The outcome of logging in is not read here. onResume picks it up when this screen
        // returns to the foreground.
        startActivity(new Intent(this,XjbLoginActivity.class));
        AnalyticsUtils.trackEvent(this,"opt_wholesale_login_click");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pintuan_miling);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout. setupViews relies on the bound fields, so it must come after.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        setModuleTitle(R.string.pintuan_miling);
        showTopLeftButton();
        setModuleTitleColor(R.color.text_z1);
        setTitleBarBackgroundColor(R.color.bg_yellow_1);
        bottomLine.setVisibility(View.GONE);
        // With no stored location, the label and the value are hidden together, so the label never
        // appears on its own.
        String where = AppPreferences.getMilingLocation();
        if (!TextUtils.isEmpty(where)) {
            mWhereMilingLabelTv.setVisibility(View.VISIBLE);
            mWhereMilingTv.setVisibility(View.VISIBLE);
            mWhereMilingTv.setText(where);
        } else {
            mWhereMilingLabelTv.setVisibility(View.GONE);
            mWhereMilingTv.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onClickReal(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only signed-in users get focus on the input and a window soft-input mode that asks for
        // the keyboard to be shown.
        if (AccountManager.isUserAccount()) {
            mLoginLl.setVisibility(View.VISIBLE);
            mUnLoginLl.setVisibility(View.GONE);
            mEditText.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            mLoginLl.setVisibility(View.GONE);
            mUnLoginLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Convenience launcher. It adds no extras, so the screen needs none.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PinTuanMiLingActivity.class));
    }
}
