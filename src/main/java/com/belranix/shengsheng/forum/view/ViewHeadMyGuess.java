/*
 * Header for the user's guess list. The constructor inflates the layout into this view, looks up
 * each text view and gives the flower view a minimum width of half the padded screen width. bind
 * fills in the statistics only when a nonzero quiz count is present, then sets the participation
 * text according to the tab type. setMoreGuessOnclicklistener makes the whole header clickable.
 */
package com.belranix.shengsheng.forum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.forum.model.MyQuizInfo;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;

/**
 *
 * 我的竞猜列表头
 */
public class ViewHeadMyGuess extends RelativeLayout {

    private TextView winPercentView;
    private TextView winRankView;
    private TextView bonusView;
    private TextView bonusRankView;
    private TextView ingNumberView;
    private TextView yetNumberView;
    private TextView alreadyNumberView;
    private TextView betNumberView;
    private TextView futureBetNumberView;
    private View flowerView;
    /**
     * Kept only for the dp-to-pixel conversion in the constructor.
     */
    private Context context;
    private TextView tabWuWinView;
    private TextView tabWuBonsView;

    /**
     * Set on each bind, and it decides how the participation count is shown.
     */
    private String tabType;

    public ViewHeadMyGuess(Context context) {
        this(context, null);
    }

    public ViewHeadMyGuess(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewHeadMyGuess(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_head_my_guess, this, true);
        this.context = context;
        winPercentView = (TextView) findViewById(R.id.tvWinPercent);
        winRankView = (TextView) findViewById(R.id.tvWinRank);
        bonusView = (TextView) findViewById(R.id.tvBonus);
        bonusRankView = (TextView) findViewById(R.id.tvBonsRank);
        ingNumberView = (TextView) findViewById(R.id.tvIngNumber);
        yetNumberView = (TextView) findViewById(R.id.tvYetNumber);
        alreadyNumberView = (TextView) findViewById(R.id.tvAlreadyNumber);
        betNumberView = (TextView) findViewById(R.id.tvBetNumber);
        futureBetNumberView = (TextView) findViewById(R.id.tvFutureBetNumber);
        tabWuWinView = (TextView) findViewById(R.id.tvTabWuWin);
        tabWuBonsView = (TextView) findViewById(R.id.tvTabWuBons);
        flowerView = findViewById(R.id.viewFlower);
        // Example: a 1080 px screen with no padding gives a minimum width of 540.
        flowerView.setMinimumWidth((AppSettings.getInstance().getScreenWidth() - getPaddingLeft() - getPaddingRight()) / 2);
        // Sets a 40dp left padding, with no padding on the other sides.
        flowerView.setPadding(DensityUtils.dp2px(this.context, 40), 0, 0, 0);
    }

    public void bind(MyQuizInfo myQuizInfo,String type) {
        tabType = type;
        // An empty or "0" quiz count leaves the statistic views and both tab views as they were,
        // so a later bind never hides the tab views again.
        if(!StringUtils.isEmpty(myQuizInfo.getQuizCount()) && !"0".equals(myQuizInfo.getQuizCount())){
            bonusView.setText(myQuizInfo.getBonus());
            bonusRankView.setText(myQuizInfo.getBonusRank());
            // The win percentage arrives without a sign, so "%" is appended.
            winPercentView.setText(myQuizInfo.getWinPercent() +"%");
            winRankView.setText(myQuizInfo.getWinPercentRank());
            yetNumberView.setText(myQuizInfo.getWaitDraw());
            ingNumberView.setText(myQuizInfo.getQuizing());
            alreadyNumberView.setText(myQuizInfo.getQuized());
            tabWuBonsView.setVisibility(VISIBLE);
            tabWuWinView.setVisibility(VISIBLE);
        }

        // type must not be null, since equals is called on it. For a quiz count of "12" on the
        // future tab, the title reads 我的竞猜 and the second line reads 共参与12场; other tabs put 共参与12场
        // in the title.
        if(tabType.equals("type_future")){
            betNumberView.setText("我的竞猜");
            futureBetNumberView.setText("共参与"+ myQuizInfo.getQuizCount()+"场");
            futureBetNumberView.setVisibility(VISIBLE);
        }else{
            // This branch leaves futureBetNumberView's visibility untouched.
            betNumberView.setText("共参与"+ myQuizInfo.getQuizCount()+"场");
        }
    }


    public void setMoreGuessOnclicklistener(View.OnClickListener onClickListener){
            // The listener covers the whole header and replaces any listener set earlier.
            this.setOnClickListener(onClickListener);
    }
}
