/*
 * Handles the reply to a follow-toggle request for one punch card and shows the host activity's
 * loading bar while the request runs. On a success reply the card's follow flag is flipped and the
 * list redrawn; otherwise the server message is shown. In both cases onSuccess then posts an
 * EventCommentPosted. onFailure only hides the bar and shows a fixed message.
 */
package com.belranix.shengsheng.forum.adapter;

import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.event.EventCommentPosted;
import com.belranix.shengsheng.forum.model.PunchCardInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class PunchCardFollowCallback extends AsyncResponseHandler {
	final PunchCardAdapter adapter;
	final PunchCardInfo info;

	PunchCardFollowCallback(PunchCardAdapter adapter, PunchCardInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onStart(boolean showLoading) {
		super.onStart(showLoading);
		((BaseActivity)adapter.context).showLoadingBar(true);
	}

	@Override
	public void parseResponse(ResponseModel response) throws Throwable {
	}

	@Override
	public void onSuccess(ResponseModel response) {
		((BaseActivity)adapter.context).hideLoadingBar();
		if(response.isResponseSuccess()) {
			this.info.setIs_follow(!this.info.is_follow());
			this.adapter.notifyDataSetChanged();
		} else {
			((BaseActivity)adapter.context).makeToast(response.getResponseMsg());
		}

		de.greenrobot.event.EventBus.getDefault().post(new EventCommentPosted());
	}

	@Override
	public void onFailure(ResponseModel response) {
		((BaseActivity)adapter.context).hideLoadingBar();
		((BaseActivity)adapter.context).makeToast("取消关注失败");
	}
}
