/*
 * Opens a live room when a hot list row is tapped. The row position indexes
 * hotFragment.hotAnchors, and the anchor's host id is compared with the logged-in account id. A
 * match starts the user's own broadcast; otherwise it watches another user's room. Tracing enter
 * and exit calls wrap the handler.
 */
package com.belranix.shengsheng.live.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.live.activity.StartLiveActivity;
import com.belranix.shengsheng.live.activity.WatchLiveActivity;
import com.belranix.shengsheng.live.model.AnchorInfo;

/**
 * 圈子-直播-热门列表-条目点击监听类
 */
class LiveHotItemClickListener implements AdapterView.OnItemClickListener {

    final LiveHotFragment hotFragment;

    LiveHotItemClickListener(LiveHotFragment hotFragment) {
        this.hotFragment = hotFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        AnchorInfo model = (AnchorInfo) hotFragment.hotAnchors.get(position);
        Intent intent;
        // position is used directly as an index into hotAnchors, so the list's positions must line
        // up with that list one to one.
        if (model.getHost_uuid().equals(AccountPrefs.getInstance().getAccountId())) {
            // 若条目是自己的直播间，则进行开播
            intent = new Intent(hotFragment.context, StartLiveActivity.class);
        } else {
            // 若条目是别人的直播间，则进行看直播操作
            intent = new Intent(hotFragment.context, WatchLiveActivity.class);
            // Only the watch path carries host details as extras. The start-live intent for the
            // user's own room carries none.
            intent.putExtra("HOST_UUID", model.getHost_uuid());
            intent.putExtra("HOST_AVATAR", model.getHeadImage());
            intent.putExtra("HOST_NAME", model.getName());
            intent.putExtra("HOST_AUDIENCE", model.getCount());
            intent.putExtra("HOST_TITLE", model.getTitle());
        }
        hotFragment.context.startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
}
