package com.belranix.shengsheng.forum;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.pub.model.XjbModel;

/**
 * Shows the outcome of a reward. showSuccess picks the icon and text, hideExtras hides the rank
 * link on success, and rewardType 2 selects the other success text.
 */
public class RewardResultDialog extends Dialog
{
    Context context;
    private boolean hideExtras;
    int amount;
    String postId;
    String rewardSource;
    private boolean showSuccess;
    private int rewardType;

    /**
     * Arguments in order are showSuccess, hideExtras, postId, amount and rewardType.
     */
    public RewardResultDialog(Context context, boolean flag, boolean flag1, String s, int i, int j)
    {
        super(context, R.style.CustomTheme_Dialog);
        this.context = context;
        showSuccess = flag;
        hideExtras = flag1;
        postId = s;
        amount = i;
        rewardType = j;
    }

    /**
     * Call this before the rank link is tapped. Otherwise rewardSource is still null when it is
     * passed to ForumRewardRankActivity.
     */
    public void setRewardSource(String s)
    {
        rewardSource = s;
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        View view = View.inflate(context, R.layout.dialog_view_reward_result, null);
        ImageView imageview = (ImageView)view.findViewById(R.id.imgRewardResult);
        TextView textview = (TextView)view.findViewById(R.id.tvRewardResule);
        TextView textview1 = (TextView)view.findViewById(R.id.tvleftCoin);
        TextView textview2 = (TextView)view.findViewById(R.id.tvCloseResultDialog);
        TextView textview3 = (TextView)view.findViewById(R.id.tvGotoRewardList);
        View view1 = view.findViewById(R.id.line);
        if(showSuccess)
        {
            imageview.setImageResource(R.drawable.ic_reward_success);
            if(rewardType == 2)
                textview.setText("\u9001\u793C\u6210\u529F");
            else
                textview.setText("\u6253\u8D4F\u6210\u529F");
            // The divider is hidden along with the link so no stray separator remains.
            if(hideExtras)
            {
                textview3.setVisibility(8);
                view1.setVisibility(8);
            }
            textview3.setOnClickListener(new RewardRankClickListener(this));
        } else
        {
            imageview.setImageResource(R.drawable.ic_reward_wrong);
            textview.setText("\u6253\u8D4F\u5931\u8D25");
            textview3.setVisibility(0);
            textview3.setText("\u91CD\u8BD5");
        }
        // The coin count is read from XjbModel once, when the dialog is created, and is not
        // refreshed afterwards.
        textview1.setText((new StringBuilder()).append("\u4F60\u8FD8\u5269").append(XjbModel.getInstance().getCoinNum()).toString());
        setContentView(view);
        textview2.setOnClickListener(new RewardCloseClickListener(this));
    }
}
