/*
 * Confirm listener for the goods attribute dialog. It checks that a network is available, then
 * starts an add-to-cart request that carries the activity's referral code and hands the result to
 * BeautyShoppersAddCartCallback.
 */
package com.belranix.shengsheng.forum;

import cn.evterix.lib.utils.NetworkUtils;

import com.belranix.shengsheng.cod.GoodAttrsBottomDialog;
import com.belranix.shengsheng.cod.parse.OrderApi;

class BeautyShoppersAttrsListener
    implements GoodAttrsBottomDialog.OnAttrConfirmListener
{
    final BeautyShoppersActivity activity;

    BeautyShoppersAttrsListener(BeautyShoppersActivity beautyshoppersactivity)
    {
        activity = beautyshoppersactivity;
    }

    public void onConfirm(String s, int i)
    {
        if(!NetworkUtils.isNetworkAvailable(activity))
        {
            // With no network, no request starts and addInProgress is left as it was.
            activity.makeToast("\u5F53\u524D\u6CA1\u6709\u7F51\u7EDC\uFF0C\u8BF7\u8054\u7F51\u540E\u518D\u8BD5");
        } else
        {
            // Set before the request; the callback clears it on both success and failure.
            activity.addInProgress = true;
            OrderApi.addToCartWithReferral(s, i, activity.recommendInfo.getReferralCode(), new BeautyShoppersAddCartCallback(this, i));
        }
    }
}
