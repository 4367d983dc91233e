/*
 * Loads the user's personal info for the mine screen. A reply with status "success" and data
 * copies four balance values into fields of the fragment and updates the session's avatar, id and
 * nickname. It also fills the level and coin texts and switches the header between the logged-in
 * and guest layouts. Failures are ignored.
 */
package com.belranix.shengsheng.app.navigation;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;
import com.belranix.shengsheng.mine.model.PersonalInfo;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.AccountManager;

class PersonalInfoHandler extends AsyncResponseHandler {

    final MineFragment fragment;

    PersonalInfoHandler(MineFragment fragment) {
        this.fragment = fragment;
    }

    public void parseResponse(ResponseModel response) throws Throwable {
        MineApi.parsePersonalInfo(response);
    }

    public void onSuccess(ResponseModel response) {
        // This handler compares the status string directly instead of calling isResponseSuccess.
        if("success".equals(response.getResponseStatus())) {
            PersonalInfo info = (PersonalInfo)response.getResponseObject();
            if(info != null) {
                this.fragment.couponParamA = info.getCoupon_count();
                this.fragment.couponParamB = info.getRemain_amount();
                this.fragment.couponParamC = info.getTouch_card_balance();
                this.fragment.couponParamD = info.getTouch_card_relaction();
                this.fragment.userSession.setAvatar(info.getAvatar());
                this.fragment.userSession.setAccountId(info.getAccountId());
                this.fragment.userSession.setNickName(info.getNickName());
                this.fragment.userLevelNumText.setText(info.getAccountLevel());
                // The coin count comes from the shared XjbModel instance, not from this reply.
                this.fragment.tqCoinNumText.setText(""+ XjbModel.getInstance().getCoinNum());
                // The header layout follows AccountManager's account check, not any field of this
                // reply.
                if(AccountManager.isUserAccount()) {
                    this.fragment.showLoggedInUser();
                } else {
                    this.fragment.showGuestUser();
                }

            }
        }
    }

    public void onFailure(ResponseModel response) {
    }
}
