/*
 * Popup that shows a guess detail's bonus ranking. createContentView inflates the layout, keeps
 * the rank view and wires the close text to this popup. setData forwards the ranking data to that
 * view.
 */
package com.belranix.shengsheng.forum.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.evmeza.widget.BasePopupWindow;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.model.ForumPostContentInfo;
import com.belranix.shengsheng.forum.model.ForumPostGuessRankInfo;

/**
 * 竞猜详情中的奖金排行弹出层
 */
public class GuessDetailRankPopup extends BasePopupWindow implements View.OnClickListener {

    private GuessDetailRankView guessDetailRankView;

    public GuessDetailRankPopup(Activity context, View.OnClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    protected View createContentView(Activity context, View.OnClickListener clickListener) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.popup_guess_detail_rank, null);
        TextView tvClose = (TextView) rootView.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(this);
        // setData depends on this reference, so it can only be called after the content view has
        // been created.
        guessDetailRankView = (GuessDetailRankView) rootView.findViewById(R.id.guessDetailRankView);
        return rootView;
    }

    public void setData(ForumPostGuessRankInfo guessRankInfo, ForumPostContentInfo forumPostContentInfo) {
        // The second argument is always false here, while the involve flag comes from the rank
        // info itself.
        guessDetailRankView.setData(guessRankInfo, false, guessRankInfo.isInvolveRank(), forumPostContentInfo);
    }

    @Override
    public void onClick(View v) {
        // The trace engine calls bracket the click so it is measured, and dismiss is the only
        // action taken.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
