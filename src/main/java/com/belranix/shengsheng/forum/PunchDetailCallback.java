/*
 * Loads the punch card detail and drives the punch screen from it. parseResponse builds a
 * PunchCardDetailInfo, and onSuccess stores it in activity.cardDetail and uses it to fill the
 * texts, choose the punch button state and set the follow state. The activity's needPunch flag
 * decides whether an out-of-hours dialog or a follow-status check comes next. onFailure shows the
 * error layout instead.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.PunchCardDetailInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.SpannableTextFactory;

import java.util.Calendar;

class PunchDetailCallback extends AsyncResponseHandler {
    final PunchOutDetailActivity activity;

    PunchDetailCallback(PunchOutDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadPunchCardDetail(response);
    }

    @Override
    public void onStart(boolean start) {
        super.onStart(start);
        this.activity.showLoadingBar(true);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.activity.hideLoadingBar();
        // The online list request and the scroll visibility run before the status check, so they
        // also happen for failed statuses.
        this.activity.requestOnlineList();
        this.activity.setScrollVisible(true);
        if (response.isResponseSuccess()) {
            this.activity.punchButton.setEnabled(true);
            this.activity.cardDetail = (PunchCardDetailInfo) response.getResponseObject();
            if (this.activity.cardDetail != null) {
                if (this.activity.isFirstLoad) {
                    this.activity.isFirstLoad = false;
                    // On the first load only, the detail opens when no punch is pending and this
                    // card id has not yet shown its description. The preference is then cleared,
                    // so later visits keep the detail closed.
                    if (!(this.activity.needPunch || !AppPreferences.isPunchDescFirst(this.activity.cardDetail.getId()))) {
                        this.activity.toggleDetail();
                        AppPreferences.setPunchDescFirst(this.activity.cardDetail.getId(), false);
                    }
                }
                this.activity.forumNameText.setText(this.activity.cardDetail.getTitle());
                this.activity.avatarView.setImageFromUrl(this.activity.cardDetail.getLogo());
                this.activity.punchContentText.setText(this.activity.cardDetail.getDescription());
                this.activity.punchTimeText.setText(this.activity.formatPunchTimeRange());
                // Reaching the daily limit exactly, for example 3 of 3, shows the punched state
                // and skips the time checks.
                if (this.activity.cardDetail.getTimes_limit() == this.activity.cardDetail.getToday_times()) {
                    this.activity.showPunchedState();
                } else if (this.activity.checkSexLimit() && this.activity.canPunchNow()) {
                    this.activity.updateCountdown(this.activity.cardDetail.getLast_time());
                    // Calendar field 11 is HOUR_OF_DAY, from 0 to 23. With a start of 8 and an end
                    // of 22, hours 8 through 21 are open and hour 22 is closed, because the end
                    // hour is excluded.
                    int currentHour = Calendar.getInstance().get(11);
                    // Outside the allowed punch hours: grey out the button and show the time range
                    if (this.activity.cardDetail.getStart_time() > currentHour || this.activity.cardDetail.getEnd_time() <= currentHour) {
                        this.activity.punchButton.setImageResource(R.drawable.bg_punch_details_circle_grey);
                        this.activity.punchHintText.setVisibility(View.VISIBLE);
                        this.activity.punchHintText.setText("打卡时间\n" + this.activity.cardDetail.getStart_time() + "点~" + this.activity.cardDetail.getEnd_time() + "点");
                        this.activity.punchButton.setEnabled(false);
                        if (this.activity.needPunch) {
                            this.activity.showResultDialog(PunchOutDetailActivity.DialogType.allow_punch_card_time, this.activity.formatPunchTimeRange());
                        }
                    } else {
                        this.activity.punchHintText.setVisibility(View.GONE);
                        if (this.activity.needPunch) {
                            this.activity.punchButton.setImageResource(R.drawable.ic_punch_press);
                            // With a punch pending inside the window, the button shows its pressed
                            // image and the follow status is fetched next.
                            this.activity.requestFollowStatus();
                        }
                    }
                }
                // The remaining-times text is shown only when the detail reports surplus times;
                // otherwise it is removed with GONE.
                if (this.activity.cardDetail.isHasSurplusTimes()) {
                    this.activity.surplusTimesText.setVisibility(View.VISIBLE);
                    this.activity.surplusTimesText.setText(SpannableTextFactory.buildRemainTimesText(this.activity.cardDetail.getSurplus_times()));
                } else {
                    this.activity.surplusTimesText.setVisibility(View.GONE);
                }
                this.activity.punchPercentText.setText(this.activity.cardDetail.getToday_times() + "/" + this.activity.cardDetail.getTimes_limit());
                this.activity.isFollow = this.activity.cardDetail.getIs_follow();
                this.activity.updateFollowLayout();
                this.activity.setModuleTitle(this.activity.cardDetail.getTitle());
            } else {
                // With a null detail the method returns here, so needPunch keeps its value.
                return;
            }
        } else {
            this.activity.makeToast("获取打卡信息失败，请退出重试");
            this.activity.resetPunchButton();
        }
        // needPunch is also cleared after a failed status, so a later reload does not repeat the
        // punch flow.
        this.activity.needPunch = false;
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.makeToast("获取打卡信息失败，请退出重试");
        this.activity.hideLoadingBar();
        this.activity.showErrorLayout(response.getNetErrorInfo());
    }
}
