/*
 * Opens a user's details when a rank row is clicked, chosen by the fragment's rankType. Week and
 * all rankings open the personal center on its info tab. Online-week ranking shows the profile
 * dialog for the current host. Nothing happens when hostUuid is empty or rankType has any other
 * value.
 */
package com.belranix.shengsheng.live.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.live.model.LiveRankItemInfo;
import com.belranix.shengsheng.live.view.UserInfoDialog;

/**
 * 圈子-直播-排名列表-条目点击监听类
 */
class RankItemClickListener implements View.OnClickListener {

    /**
     * Holds the clicked row's item, so each listener instance is tied to one row.
     */
    final LiveRankItemInfo rankItem;
    final RankListFragment rankFragment;

    RankItemClickListener(RankListFragment rankFragment, LiveRankItemInfo rankItem) {
        this.rankFragment = rankFragment;
        this.rankItem = rankItem;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The hostUuid check gates both branches, though only the dialog uses the host id.
        if (!TextUtils.isEmpty(rankFragment.hostUuid)) {
            if ("week".equals(rankFragment.rankType) || "all".equals(rankFragment.rankType)) {
                // 周榜、总榜进入个人中心
                Intent intent = new Intent(v.getContext(), PersonalCenterActivity.class);
                intent.putExtra("intent_personal_center_tab_value", "tab_type_info");
                intent.putExtra("intent_personal_center_account_id", rankItem.getAccountUuid());
                v.getContext().startActivity(intent);
            } else if ("onlineweek".equals(rankFragment.rankType)) {
                // 在线周榜弹出用户资料
                UserInfoDialog.showHostedProfile(rankFragment.getContext(),
                    rankFragment.hostUuid, rankItem.getAccountUuid());
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
