/*
 * Loads room info for a viewer in WatchLiveActivity. parseResponse converts the data JSON into an
 * AudienceLiveRoomInfo with Gson and prefixes the avatar with the avatar base URL from the
 * response extras. onSuccess starts playback, fills the header with the host's name, avatar,
 * audience count and follow button, caches the host fields and saves the host as the quick entry.
 * A rejection, a missing object or a network failure goes through retryRequest, which reloads up
 * to ten times using activity.retryCount before showing the reconnect dialog. RetryOnClickListener
 * resets that count.
 */
package com.belranix.shengsheng.live.activity;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.live.model.AudienceLiveRoomInfo;
import com.belranix.shengsheng.live.model.QuickEntryHostInfo;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.TransitionUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取房间信息响应处理器
 */
class WatchLiveRoomInfoCallback extends AsyncResponseHandler
{

    final WatchLiveActivity activity;

    WatchLiveRoomInfoCallback(WatchLiveActivity watchLiveActivity)
    {
        this.activity = watchLiveActivity;
    }

    @Override
    public void onSuccess(ResponseModel responseModel)
    {
        // Both a success status and a parsed object are required; a success with no data object is
        // treated like a failure and retried.
        if (responseModel.isResponseSuccess() && responseModel.getResponseObject() != null)
        {
            activity.setCheerEnabled(true);
            activity.setLoadingVisible(true);
            activity.roomInfo = (AudienceLiveRoomInfo) responseModel.getResponseObject();
            activity.videoUrl = activity.roomInfo.getRtmp_url();
            // Playback starts only with a non-empty RTMP URL, resume enabled and the player idle,
            // so a later room info refresh does not restart a stream that is already playing.
            if (StringUtils.isNotEmpty(activity.videoUrl) && activity.resumeEnabled && !activity.videoView.isPlaying())
            {
                activity.startPlayer(activity.videoUrl);
            }

            try
            {
                // The cover URL is the image base URL from the response extras plus the cover
                // path. If getDataExtraImgUrl throws JSONException, the finish background is left
                // unchanged and the rest of the header still updates.
                activity.roomSubtitle = responseModel.getDataExtraImgUrl() + activity.roomInfo.getCover_url();
                activity.finishBackground.setImageFromUrl(activity.roomSubtitle);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            activity.avatarView.setImageFromUrl(activity.roomInfo.getAvatar());
            String nickName = activity.abbreviateName(activity.roomInfo.getNickname());
            TransitionUtils.setTextAnimated(activity.titleLayout, activity.anchorNameView, nickName);
            activity.audienceCount = activity.roomInfo.getOnlines();
            TransitionUtils.setTextAnimated(activity.titleLayout, activity.countView, activity.getResources().getString(R.string.watch_live_room_count, activity.audienceCount));
            Logger.log(WatchLiveActivity.TAG2, "has follow:" + activity.roomInfo.getIs_follow());
            // The follow button is shown only when is_follow equals "0"; any other value,
            // including null, hides it.
            TransitionUtils.setVisibilityAnimated(activity.titleLayout, activity.focusButton, "0".equals(activity.roomInfo.getIs_follow()));
            if (activity.roomInfo != null)
            {
                activity.audienceCount = activity.roomInfo.getOnlines();
                activity.hostName = activity.roomInfo.getNickname();
                activity.hostAvatar = activity.roomInfo.getAvatar();
                activity.hostTitle = activity.roomInfo.getTitle();
            }
            // The audience list is refreshed only while its dialog is open.
            if (activity.audienceListDialog != null && activity.audienceListDialog.isShowing())
                activity.audienceListDialog.refreshFragments();

            // Every successful load, including retries, saves a new QuickEntryHostInfo built from
            // this room's host fields.
            QuickEntryHostInfo hostInfo = new QuickEntryHostInfo();
            hostInfo.setAvatar(activity.roomInfo.getAvatar());
            hostInfo.setHost_uuid(activity.roomInfo.getHost_uuid());
            hostInfo.setNickName(activity.roomInfo.getNickname());
            hostInfo.setTitle(activity.roomInfo.getTitle());
            hostInfo.setAudienceHangged(true);
            AppPreferences.saveQuickEntryHost(hostInfo);
        }
        else
        {
            retryRequest(responseModel);
        }
    }

    private void retryRequest(ResponseModel responseModel)
    {
        // Example: retryCount values 0 to 9 each trigger one more loadRoomInfo. At 10 the reloads
        // stop and showReconnectDialog appears.
        if (activity.retryCount < 10)
        {
            activity.retryCount += 1;
            activity.loadRoomInfo();
        }
        else
        {
            activity.showReconnectDialog();
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel)
    {
        retryRequest(responseModel);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable
    {
        // A null data object leaves the response object unset, which onSuccess then treats as a
        // failure.
        JSONObject jObjData = responseModel.getDataInfo();
        if (jObjData != null)
        {
            Gson gson = new Gson();
            String data = jObjData instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) jObjData) : jObjData.toString();
            // The TypeToken subclass supplies the concrete AudienceLiveRoomInfo type that Gson
            // needs.
            Type type = new AudienceLiveRoomInfoTypeToken(this).getType();
            AudienceLiveRoomInfo roomInfo = (AudienceLiveRoomInfo) (!(gson instanceof Gson) ? gson.fromJson(data, type) : NBSGsonInstrumentation.fromJson((Gson) gson, data, type));
            // The avatar base URL from the response extras is prefixed here, so onSuccess and the
            // quick entry both read the combined value from getAvatar.
            roomInfo.setAvatar(responseModel.getDataExtraAvatarUrl() + (roomInfo.getAvatar()));
            responseModel.setResponseObject(roomInfo);
        }
    }


}
