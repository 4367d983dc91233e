/*
 * Dialog that reports the outcome of a reward, building its view in onCreate and choosing image
 * and text from the constructor flags. On success the title depends on rewardType, and the rank
 * link opens the rank screen unless hideExtras hides it. On failure the same link gets a new label
 * and is shown. Both cases show the user's remaining coin count from XjbModel and set the close
 * text to dismiss the dialog. setRewardSource must be called before the rank link is clicked,
 * because the listener reads rewardSource at click time.
 */
package com.belranix.shengsheng.forum;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.pub.model.XjbModel;

public class RewardResultDialog extends Dialog
{
    /**
     * Package-visible so that RewardRankClickListener can read context, postId, rewardSource and
     * amount.
     */
    Context context;
    private boolean hideExtras;
    int amount;
    String postId;
    String rewardSource;
    private boolean showSuccess;
    private int rewardType;

    public RewardResultDialog(Context context, boolean showSuccess, boolean hideExtras, String postId, int amount, int rewardType)
    {
        super(context, R.style.CustomTheme_Dialog);
        this.context = context;
        this.showSuccess = showSuccess;
        this.hideExtras = hideExtras;
        this.postId = postId;
        this.amount = amount;
        this.rewardType = rewardType;
    }

    public void setRewardSource(String rewardSource)
    {
        this.rewardSource = rewardSource;
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        View view = View.inflate(context, R.layout.dialog_view_reward_result, null);
        ImageView resultImage = (ImageView)view.findViewById(R.id.imgRewardResult);
        TextView resultText = (TextView)view.findViewById(R.id.tvRewardResule);
        TextView leftCoinText = (TextView)view.findViewById(R.id.tvleftCoin);
        TextView closeText = (TextView)view.findViewById(R.id.tvCloseResultDialog);
        TextView rankLinkText = (TextView)view.findViewById(R.id.tvGotoRewardList);
        View divider = view.findViewById(R.id.line);
        if(showSuccess)
        {
            resultImage.setImageResource(R.drawable.ic_reward_success);
            // rewardType 2 selects one fixed success title; any other value selects the other.
            if(rewardType == 2)
                resultText.setText("\u9001\u793C\u6210\u529F");
            else
                resultText.setText("\u6253\u8D4F\u6210\u529F");
            if(hideExtras)
            {
                rankLinkText.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            // The listener is attached even when hideExtras has hidden the link.
            rankLinkText.setOnClickListener(new RewardRankClickListener(this));
        } else
        {
            resultImage.setImageResource(R.drawable.ic_reward_wrong);
            resultText.setText("\u6253\u8D4F\u5931\u8D25");
            // In the failure branch the link is forced visible with a fixed label, but this method
            // attaches no click listener to it.
            rankLinkText.setVisibility(View.VISIBLE);
            rankLinkText.setText("\u91CD\u8BD5");
        }
        // The coin count is read once, when the dialog is created.
        leftCoinText.setText((new StringBuilder()).append("\u4F60\u8FD8\u5269").append(XjbModel.getInstance().getCoinNum()).toString());
        setContentView(view);
        closeText.setOnClickListener(new RewardCloseClickListener(this));
    }
}
