/*
 * Shows a coin-bet input dialog for one quiz option and submits the bet to the forum API. The
 * constructor fixes the post, quiz, option label, per-user cap and source type. onCreate builds
 * the view, and the show listener later focuses the input and opens the keyboard. A confirm tap
 * logs an analytics event, checks the amount against zero, the user's coin balance and the cap,
 * then posts it. BetResponseCallback reads this dialog's package-visible fields to refresh the
 * guess list, dismiss the dialog and report the outcome.
 */
package com.belranix.shengsheng.forum.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.evterix.lib.utils.ToastUtils;
import cn.evterix.lib.utils.ViewUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.api.ForumApi;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

public class BetDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    /**
     * The package-visible fields here are read by FocusInputRunnable and BetResponseCallback, so
     * renaming them or making them private breaks those classes.
     */
    BaseActivity activity;
    EditText inputField;
    private Button betButton;
    private TextView rewardTipText;
    private TextView coinCountText;
    private TextView canBetText;
    String postUuid;
    String quizId;
    int maxCoin;
    String optionName;
    private String ticketName;
    /**
     * Page index attached to the refreshed guess list event; it stays -1 unless setSelectedIndex
     * is called before the bet is submitted.
     */
    int selectedIndex = -1;
    /**
     * Set by setTicketInfo. postTaskEvent sends its request only while this is false, and false is
     * also the value when setTicketInfo is never called.
     */
    private boolean shouldReportTask;
    /**
     * A value of 1 selects the list-page analytics event names; any other value selects the
     * detail-page names.
     */
    int sourceType;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setTicketInfo(String ticketName, boolean shouldReportTask) {
        this.ticketName = ticketName;
        this.shouldReportTask = shouldReportTask;
    }

    public BetDialog(BaseActivity activity, String postUuid, String quizId, String optionName, int maxCoin, int sourceType) {
        super(activity, R.style.CustomTheme_Dialog);
        this.sourceType = sourceType;
        this.activity = activity;
        this.postUuid = postUuid;
        this.quizId = quizId;
        this.maxCoin = maxCoin;
        this.optionName = optionName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The avatar is made invisible rather than gone, so it keeps its space. The button is
        // relabelled, and both the button and the close text send their clicks to onClick.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_reward_coin, null);
        inputField = (EditText) view.findViewById(R.id.editReward);
        view.findViewById(R.id.imgAvatar).setVisibility(View.INVISIBLE);
        betButton = (Button) view.findViewById(R.id.btnReward);
        betButton.setText("投注");
        betButton.setOnClickListener(this);
        view.findViewById(R.id.tvCloseRewardDialog).setOnClickListener(this);
        coinCountText = (TextView) view.findViewById(R.id.tvCoinNum);
        canBetText = (TextView) view.findViewById(R.id.tCanBetNum);
        // A cap of 9999 removes the per-user limit line; any other cap is shown in it, e.g. 500
        // gives a line that names 500 coins.
        if (maxCoin == 9999) {
            canBetText.setVisibility(View.GONE);
        } else {
            canBetText.setVisibility(View.VISIBLE);
            canBetText.setText("当前竞猜每人最多可以投注" + maxCoin + "趣币");
        }
        // The balance is read once here and is not refreshed while the dialog stays open.
        coinCountText.setText("你拥有" + XjbModel.getInstance().getCoinNum() + "趣币");
        rewardTipText = (TextView) view.findViewById(R.id.tvRewardTip);
        rewardTipText.setText("投注选项“" + optionName + "”");
        setContentView(view);
        setCanceledOnTouchOutside(true);
        // Focusing the input and opening the keyboard are left to the show listener, which runs
        // after the window appears.
        setOnShowListener(new BetDialogShowListener(this));
        setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tvCloseRewardDialog:
                dismiss();
                break;
            case R.id.btnReward:
                // The analytics event fires on every confirm tap before any check, so rejected
                // amounts are counted too.
                if (sourceType == 1) {
                    AnalyticsUtils.trackEvent(activity, "opt_guess_list_comfirm_bet");
                } else {
                    AnalyticsUtils.trackEvent(activity, "opt_guess_detail_comfirm_bet");
                }

                // An empty field returns silently, with no toast.
                if (TextUtils.isEmpty(inputField.getText())) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                } else {
                    // The checks run in this order: not positive, above the balance, above the
                    // cap. E.g. with 80 coins and a cap of 50, entering 60 passes the first two
                    // checks and is rejected by the third.
                    if (Integer.valueOf(inputField.getText().toString()) <= 0) {
                        ToastUtils.showToast(activity, "请输入正确的趣币数哦~");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    if (Integer.valueOf(inputField.getText().toString()) > XjbModel.getInstance().getCoinNum()) {
                        ToastUtils.showToast(activity, "湿主，你的趣币不够哟~");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    if (Integer.valueOf(inputField.getText().toString()) > maxCoin) {
                        ToastUtils.showToast(activity, "数额已经超过规定趣币数哟~");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    } else {
                        // The typed text is passed unchanged, so the request carries what was
                        // entered, e.g. "007" rather than 7.
                        submitBet(inputField.getText().toString());
                    }
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Builds a POST to the bet endpoint in the forum secure module, carrying the post, ticket,
     * quiz and coin amount; the callback handles progress, the result and dismissal.
     */
    private void submitBet(String value) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("post_uuid", this.postUuid);
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("quiz_id", this.quizId);
        params.put("tq_coin", value);
        RequestBuild build = new RequestBuild.Builder(ApiUrls.ForumUrls.addBetUrl, EnumContainer.EnumSecureModule.FORUM)
            .setMethod(HttpMethodEnum.POST)
            .setParams(params)
            .build();
        RequestSender2.send(build, new BetResponseCallback(this));
    }

    /**
     * Called by BetResponseCallback after a successful bet whose response has a result object.
     */
    final void postTaskEvent() {
        if (!shouldReportTask) {
            ForumApi.addCategory("135", new TaskEventCallback(this));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal: the close text, a tap outside the dialog, or a dismiss from the
        // response callback.
        ViewUtils.hideKeyboard(activity);
    }

}
