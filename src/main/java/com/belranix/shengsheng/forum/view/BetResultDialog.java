/*
 * Shows the outcome of a bet that did not end in the success toast; the branch is chosen by the
 * response status string. A success status shows the success icon and hides the action link. A
 * not-enough-coins status offers a link to the coin screen. Any other status shows the error icon
 * and a retry link that reopens BetDialog with the same post, quiz, option, cap, index and source
 * type. Both non-success branches log a list or detail analytics event by source type, and the
 * remaining coin count is shown in every branch.
 */
package com.belranix.shengsheng.forum.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.AnalyticsUtils;

public class BetResultDialog extends Dialog {

    BaseActivity activity;
    String postUuid;
    String quizId;
    int maxCoin;
    String optionName;
    private ResponseModel response;
    /**
     * Carried only so that a retry can pass it back to a new BetDialog.
     */
    int selectedIndex = -1;
    int sourceType;

    public BetResultDialog(BaseActivity activity, String postUuid, String quizId, String optionName, int maxCoin, int selectedIndex, ResponseModel responseModel, int sourceType) {
        super(activity, R.style.CustomTheme_Dialog);
        this.sourceType = sourceType;
        this.activity = activity;
        this.postUuid = postUuid;
        this.quizId = quizId;
        this.maxCoin = maxCoin;
        this.optionName = optionName;
        this.selectedIndex = selectedIndex;
        if (responseModel != null) {
            this.response = responseModel;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(activity, R.layout.dialog_view_reward_result, null);
        ImageView imgRewardResult = (ImageView) view.findViewById(R.id.imgRewardResult);
        TextView tvRewardResult = (TextView) view.findViewById(R.id.tvRewardResule);
        TextView tvleftCoin = (TextView) view.findViewById(R.id.tvleftCoin);
        TextView tvCloseResultDialog = (TextView) view.findViewById(R.id.tvCloseResultDialog);
        TextView tvGotoRewardList = (TextView) view.findViewById(R.id.tvGotoRewardList);
        View line = view.findViewById(R.id.line);

        // A switch on a String compares with equals, so statuses match case-sensitively; e.g.
        // "SUCCESS" falls to the default branch.
        switch (this.response.getResponseStatus()) {
            case "success":
                imgRewardResult.setImageResource(R.drawable.ic_reward_success);
                // A non-empty server message takes the place of the built-in fallback text; each
                // branch applies the same rule.
                tvRewardResult.setText(StringUtils.isNotEmpty(this.response.getResponseMsg()) ? this.response.getResponseMsg() : "投注成功");
                tvGotoRewardList.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
            // This branch sets no image, so the icon stays as the layout defines it.
            case "qu_coin_no_enough":
                tvRewardResult.setText(StringUtils.isNotEmpty(this.response.getResponseMsg()) ? this.response.getResponseMsg() : "施主你目前趣币不足啊");
                tvGotoRewardList.setVisibility(View.VISIBLE);
                tvGotoRewardList.setText("怎么赚趣币");
                tvGotoRewardList.setOnClickListener(new GoCoinClickListener(this));
                if (sourceType == 1) {
                    AnalyticsUtils.trackEvent(activity, "opt_guess_list_bet_coin_no_enough");
                } else {
                    AnalyticsUtils.trackEvent(activity, "opt_guess_detail_bet_coin_no_enough");
                }
                break;
            default:
                imgRewardResult.setImageResource(R.drawable.ic_reward_wrong);
                tvRewardResult.setText(StringUtils.isNotEmpty(this.response.getResponseMsg()) ? this.response.getResponseMsg() : "投注失败");
                tvGotoRewardList.setVisibility(View.VISIBLE);
                tvGotoRewardList.setText("重试");
                // Retry dismisses this dialog and opens a new BetDialog, so the amount must be
                // typed again.
                tvGotoRewardList.setOnClickListener(new RetryClickListener(this));
                if (sourceType == 1) {
                    AnalyticsUtils.trackEvent(activity, "opt_guess_list_bet_fail");
                } else {
                    AnalyticsUtils.trackEvent(activity, "opt_guess_detail_bet_fail");
                }
                break;
        }
        // The balance comes from the shared coin model at creation time, e.g. 120 coins gives a
        // line ending in 120.
        tvleftCoin.setText("你还剩" + XjbModel.getInstance().getCoinNum());
        setContentView(view);
        tvCloseResultDialog.setOnClickListener(new CloseResultClickListener(this));
    }

}
