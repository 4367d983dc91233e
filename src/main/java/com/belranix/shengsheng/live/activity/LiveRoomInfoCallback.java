/*
 * Drives the host side of going live once room info arrives for StartLiveActivity. parseResponse
 * turns the reply into a HostLiveRoomInfo. onSuccess configures the stream from it, shows the
 * online count and joins the room socket. Any rejection or network failure goes through
 * retryRequest, which calls requestRoomInfo again up to ten times before showing the interrupt
 * dialog. The retry count lives in activity.pendingCount, which RetryStartLiveDialogListener
 * resets to 0.
 */
package com.belranix.shengsheng.live.activity;

import android.view.View;

import com.pili.pldroid.streaming.StreamingProfile;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.live.danmu.LiveRoomSocket;
import com.belranix.shengsheng.live.model.HostLiveRoomInfo;
import com.belranix.shengsheng.live.parser.LiveResponseParser;
import com.belranix.shengsheng.utils.TransitionUtils;

/**
 * 获取房间信息响应处理器
 */
class LiveRoomInfoCallback extends AsyncResponseHandler
{

    final StartLiveActivity activity;

    LiveRoomInfoCallback(StartLiveActivity startLiveActivity)
    {
        this.activity = startLiveActivity;
    }

    @Override
    public void onSuccess(ResponseModel responseModel)
    {
        this.activity.hideLoading();
        if (responseModel.isResponseSuccess())
        {
            this.activity.setCheerEnabled(true);
            this.activity.setMsgListVisible(true);
            HostLiveRoomInfo roomInfo = (HostLiveRoomInfo) responseModel.getResponseObject();
            // A live_status of "3" stops setup here: the ended dialog is shown, and no stream
            // profile, socket connection or input views are set up.
            if (roomInfo.getLive_status().equals("3"))
            {
                this.activity.showLiveEndedDialog();
                return;
            }

            this.activity.streamId = roomInfo.getStream_id();
            this.activity.stream = new StreamingProfile.Stream(roomInfo.getStream_json());
            this.activity.applyStreamingProfile(this.activity.stream);
            // Streaming resumes only when both flags are set; otherwise the stream is only
            // configured here.
            if (this.activity.shouldStream && this.activity.streamReady)
            {
                this.activity.resumeStreaming();
            }

            this.activity.avatarView.setImageFromUrl(AccountPrefs.getInstance().getAvatar());
            this.activity.onlineCount = roomInfo.getOnlines();
            TransitionUtils.setTextWithTransition(this.activity.liveCountView, this.activity.getString(R.string.watch_live_room_count, new Object[]{
                    this.activity.onlineCount
            }));
            // The socket joins the room keyed by the host's own account id from AccountPrefs.
            LiveRoomSocket socket = LiveRoomSocket.getInstance();
            socket.connect();
            socket.joinRoom(AccountPrefs.getInstance().getAccountId());

            this.activity.anchorRoomTitle.setVisibility(View.VISIBLE);
            this.activity.anchorInputLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            retryRequest(responseModel);
        }
    }

    private void retryRequest(ResponseModel responseModel)
    {
        // Example: a pendingCount of 9 becomes 10 and one more request is sent. A later failure at
        // 10 shows the interrupt dialog instead, so at most ten retries follow the first request.
        if (this.activity.pendingCount < 10)
        {
            this.activity.pendingCount += 1;
            this.activity.requestRoomInfo();
            return;
        }

        this.activity.showInterruptDialog();
    }

    @Override
    public void onFailure(ResponseModel responseModel)
    {
        retryRequest(responseModel);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable
    {
        LiveResponseParser.parseHostLiveRoomInfo(responseModel);
    }

}
