/*
 * A vertical, centred white panel that inflates the joker detail layout and binds its wet-count
 * text and wet button to a ForumJokerInfo. On a click, a logged-out user is sent to login.
 * Otherwise the button is disabled, the joker is recorded as wet locally, the count is bumped and
 * the point is submitted through the hosting ForumReviewActivity.
 */
package com.belranix.shengsheng.forum.model;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.ForumReviewActivity;
import com.belranix.shengsheng.mine.XjbLoginActivity;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.AccountManager;

/**
 * 包含joker的linearlayout
 */
public class ViewJokerLinearLayout extends LinearLayout {

    ForumReviewActivity mContext;
    TextView tvWetCount;// 几个人变湿了的文本
    Button btnWet;// "变湿"按钮

    public ViewJokerLinearLayout(Context context) {
        this(context, null);
    }

    public ViewJokerLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewJokerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a ForumReviewActivity, or this cast throws ClassCastException.
        mContext = (ForumReviewActivity) context;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding values are raw pixels, not dp.
        setPadding(0,45,0,30);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initView();
    }

    public void initView() {
        // attachToRoot is true, so the layout becomes this view's child and root is this view.
        // Both ids must exist in the layout, or the fields stay null.
        View root = LayoutInflater.from(mContext).inflate(R.layout.view_joker_detail, this, true);
        tvWetCount = (TextView) root.findViewById(R.id.tvWetCount);
        btnWet = (Button) root.findViewById(R.id.btnWet);
    }

    public void setJokerView(final ForumJokerInfo info) {
        if (info != null) {
            // A joker already recorded as wet starts with its button disabled.
            if (XjbModel.getInstance().isJokerWet(info.getId())) {
                btnWet.setEnabled(false);
            }
            String wetCount = info.getWet_point();
            // An empty value or "0" shows the prompt text; a value such as "12" shows as 12
            // followed by the count phrase.
            if (StringUtils.isEmpty(wetCount) || wetCount.equals("0")) {
                tvWetCount.setText("你湿了么？");
            } else {
                tvWetCount.setText(wetCount + "人觉得很湿");
            }
            btnWet.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AccountManager.isUserAccount()) {
                        // The button is disabled before anything else, so a second tap cannot
                        // count again.
                        btnWet.setEnabled(false);
                        XjbModel.getInstance().addJokerWet(info.getId());
                        try {
                            // For example, "12" becomes 13. A null or non-numeric value throws
                            // NumberFormatException, and the count is then set to 1.
                            Integer count = Integer.valueOf(info.getWet_point()) + 1;
                            info.setWet_point(count + "");
                            tvWetCount.setText(count + "人觉得很湿");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            info.setWet_point("1");
                            tvWetCount.setText("1人觉得很湿");
                        }
                        mContext.submitWetPoint("1");
                    } else {
                        mContext.startActivity(new Intent(mContext, XjbLoginActivity.class));
                    }
                }
            });
        }
    }

}
