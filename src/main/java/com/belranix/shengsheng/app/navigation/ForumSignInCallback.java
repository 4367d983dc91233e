/*
 * Handles the daily sign-in response for ForumHomeFragment. parseResponse turns the reply into a
 * ForumSignInInfo. onSuccess hides the loading bar, reloads task info whatever the result, then
 * picks one of several outcomes; any exception inside is caught and printed. A network failure
 * hides the loading bar and shows a fixed toast.
 */
package com.belranix.shengsheng.app.navigation;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ToastUtils;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumSignInInfo;
import com.belranix.shengsheng.forum.view.SignInDialog;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.Navigator;

/**
 * Sign in request callback.
 */
class ForumSignInCallback extends AsyncResponseHandler {

    private final ForumHomeFragment fragment;

    ForumSignInCallback(ForumHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseModel rm) {
        try {
            fragment.hideLoadingBar();
            fragment.loadTaskInfo();
            if (rm.isResponseSuccess()) {
                ForumSignInInfo signInInfo = (ForumSignInInfo) rm.getResponseObject();
                // When the sign-in info flags an activity, a SignInDialog shows it, and no toast
                // or experience display follows.
                if (signInInfo.isActivity()) {
                    SignInDialog dialog = new SignInDialog(fragment.getActivity(),
                            signInInfo);
                    dialog.show();
                } else {
                    // A sign status of "1" means this call signed the user in: the event is
                    // tracked and the gained experience is shown. Any other status shows the
                    // server message, or a fixed fallback text when the message is empty.
                    if ("1".equals(signInInfo.getSignStatus())) {
                        AnalyticsUtils.trackEvent(fragment.getActivity(), "opt_daily_sign_success");
                        fragment.showExpGain(signInInfo.getExperience());
                    } else {
                        fragment.makeToast(StringUtils
                                .isNotEmpty(rm.getResponseMsg()) ? rm.getResponseMsg() : "今日已签到过了，明日再来吧");
                    }
                }
            } else {
                // A ticket_expire status sends the user to login instead of showing a message.
                if ("ticket_expire".equals(rm.getResponseStatus())) {
                    Navigator.startLogin(fragment.getActivity());
                } else {
                    fragment.makeToast(StringUtils.isNotEmpty(rm.getResponseMsg()) ? rm.getResponseMsg()
                            : "今日已签到");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(ResponseModel rm) {
        fragment.hideLoadingBar();
        ToastUtils.show(fragment.getActivity(), "网络异常，请稍候再试");
    }

    @Override
    public void parseResponse(ResponseModel rm) throws Throwable {
        ForumResponseParser.loadSignInInfo(rm);
    }
}
