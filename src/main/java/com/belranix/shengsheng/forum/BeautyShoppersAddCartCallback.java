/*
 * Result of an add-to-cart request started by the attribute dialog listener; it reaches the
 * shopping activity through that listener's activity field. Both outcomes clear addInProgress and
 * record the result for tracking. A transport failure only shows a fixed toast. An answered
 * request also sets cart mode, plays the add animation and may show the guide.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.event.EventTabSwitch;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.inteface.ResultCallback;

import de.greenrobot.event.EventBus;

class BeautyShoppersAddCartCallback
    implements ResultCallback
{
    final BeautyShoppersAttrsListener outer;
    final int position;

    BeautyShoppersAddCartCallback(BeautyShoppersAttrsListener listener, int position)
    {
        outer = listener;
        this.position = position;
    }

    public void onFailure(ResponseModel response)
    {
        outer.activity.addInProgress = false;
        outer.activity.trackAddToCart(false);
        outer.activity.makeToast("\u7F51\u7EDC\u5EF6\u8FDF\uFF0C\u5546\u54C1\u6CA1\u6709\u52A0\u5165\u8D2D\u7269\u8F66");
    }

    public void onSuccess(ResponseModel response)
    {
        outer.activity.addInProgress = false;
        outer.activity.inCartMode = true;
        if(response.isResponseSuccess())
        {
            // On an accepted add, the cart count is updated with the int given at construction,
            // then an EventTabSwitch is posted on the default EventBus.
            outer.activity.updateCartCount(position);
            EventBus.getDefault().post(new EventTabSwitch());
            outer.activity.trackAddToCart(true);
        } else
        {
            outer.activity.trackAddToCart(false);
            // A refused add shows the server's own message in place of the fixed one.
            outer.activity.makeToast(response.getResponseMsg());
        }
        outer.activity.playAddToCartAnimation();
        outer.activity.showGuideIfNeeded();
    }
}
