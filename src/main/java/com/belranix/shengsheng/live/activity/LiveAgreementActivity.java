/*
 * Gate screen in front of the live board. If the live agreement flag is already set, it jumps
 * straight to LiveBoardActivity. Otherwise it shows a pre-selected "have read" toggle, two links
 * to agreement pages and an agree button. Agreeing sends a confirmation request, stores the flag
 * in AppPreferences and replaces this screen with the board. LiveBoardActivity in turn sends users
 * here while the flag is false, so the two screens rely on that shared flag.
 */
package com.belranix.shengsheng.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.WebViewActivity;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;

import java.util.HashMap;

public class LiveAgreementActivity extends BaseActivity {

    private TextView tvReaded;
    private TextView tvUserAgreement;
    private TextView tvLiveAgreement;
    private Button btnAgree;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveAgreementActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracked on every creation, including ones that redirect at once because the agreement
        // was already accepted.
        AnalyticsUtils.trackEvent(this, "pv_agreement");
        setContentView(R.layout.activity_live_agreement);

        setModuleTitle("访问提醒");
        showTopLeftButton();
        initViews();
        // Must follow initViews, because it touches tvReaded.
        updateAgreementState(savedInstanceState);
    }

    private void initViews() {
        tvReaded = (TextView) findViewById(R.id.tv_live_readed);
        tvUserAgreement = (TextView) findViewById(R.id.tv_live_agree_user);
        tvLiveAgreement = (TextView) findViewById(R.id.tv_live_agree_live);
        btnAgree = (Button) findViewById(R.id.btn_live_agree);

        tvReaded.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvLiveAgreement.setOnClickListener(this);
        btnAgree.setOnClickListener(this);

    }

    private void updateAgreementState(Bundle savedInstanceState) {
        // 已同意
        boolean hasAgreed = AppPreferences.isLiveAgreementAgreed();
        if (hasAgreed){
            // goToLiveBoard finishes this screen, but onCreate keeps running, so the line below
            // still executes.
            goToLiveBoard();
        }
        // 默认同意
        tvReaded.setSelected(true);
    }

    @Override
    protected void onClickReal(View v) {
        switch (v.getId()) {
            case R.id.tv_live_readed:
                // Flip the selection, then match the button to it: unselected disables it with the
                // btn_5 background, and selected enables it with btn_1.
                tvReaded.setSelected(!tvReaded.isSelected());
                // 如果选中 可以点击进入直播大厅
                if (!tvReaded.isSelected()) {
                    btnAgree.setEnabled(false);
                    btnAgree.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_5));
                }else {
                    btnAgree.setEnabled(true);
                    btnAgree.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_1));
                }
                break;
            case R.id.tv_live_agree_user:
                openWebView(ApiUrls.RoomUrls.customerAgreementUrl,"用户服务协议");
                break;
            case R.id.tv_live_agree_live:
                openWebView(ApiUrls.RoomUrls.hostAgreementUrl, "直播合作协议");
                break;
            case R.id.btn_live_agree:
                // The selection is checked again here, so a click only proceeds while the toggle
                // is on.
                if(tvReaded.isSelected()){
                    // 确认按钮被点击，去发送一个协议统意请求
                    AnalyticsUtils.trackEvent(this, "opt_agreement_confirm");
                    // No callback is passed, so the request's outcome has no effect on the local
                    // flag set on the next line.
                    submitAgreement();
                    // 记录为已点击
                    AppPreferences.setLiveAgreementAgreed(true);
                    goToLiveBoard();

                }

                break;
            default:
                break;
        }
    }

    /**
     * Sends the agreement confirmation as a GET on the live module with cache reads turned off. It
     * carries the ticket id from getTicketIdIfType1.
     */
    private void submitAgreement() {
        AccountPrefs prefs = AccountPrefs.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", prefs.getTicketIdIfType1());
        RequestBuild build = new RequestBuild.Builder(ApiUrls.RoomUrls.agreeTermsUrl, EnumContainer.EnumSecureModule.LIVE).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).setMethod(HttpMethodEnum.GET).setParams(params).build();
        RequestSender2.sendDefault(build);
    }

    /**
     * Finishing after the start keeps this screen out of the back stack, so Back from the board
     * does not return to the agreement.
     */
    private void goToLiveBoard() {

        LiveBoardActivity.start(this);
        finish();
    }

    /**
     * Opens an agreement page in WebViewActivity under the given title, with webview_need_tickid
     * set to false.
     */
    private void openWebView(String url, String title) {


        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_need_tickid", false);
        intent.putExtra("webview_top_title", title);
        startActivity(intent);
    }

}
