/*
 * Connects the pull-to-refresh layout to history loading: a pull is allowed only when the content
 * can be pulled down, and each refresh logs one analytics event before asking the activity to load
 * older messages.
 */
package com.belranix.shengsheng.imchat;

import android.view.View;

import com.belranix.shengsheng.utils.AnalyticsUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ChatRefreshListener implements PtrHandler {

    final ChatMessageActivity activity;

    ChatRefreshListener(ChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout parent, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(parent, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout parent) {
        // Event choice is ordered: customer-service chat first, then the system-note chat id, then
        // friend, with strangers as the fallback, so a customer-service chat never logs the friend
        // event.
        if(activity.isCustomServiceChat()) {
            AnalyticsUtils.trackEvent(activity.activity, "opt_message_service_chat_loadmore");
        } else if("taqu_sysms".equals(ChatMessageActivity.chatingId)) {
            AnalyticsUtils.trackEvent(activity.activity, "opt_message_system_note_loadmore");
        } else if(activity.isFriend) {
            AnalyticsUtils.trackEvent(activity.activity, "opt_message_chat_loadmore");
        } else {
            AnalyticsUtils.trackEvent(activity.activity, "opt_message_stranger_chat_loadmore");
        }
        activity.loadMoreHistory();
    }
}
