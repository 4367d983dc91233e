/*
 * Runnable that turns the activity's add-to-cart button into a cart counter, with the counter
 * background and the shared static item count from ShopCartFragment as its text.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.navigation.ShopCartFragment;

class BeautyShopCartCountRunnable
    implements Runnable
{
    final BeautyShoppersActivity activity;

    BeautyShopCartCountRunnable(BeautyShoppersActivity beautyshoppersactivity)
    {
        activity = beautyshoppersactivity;
    }

    public void run()
    {
        activity.addShopCarButton.setBackgroundResource(R.drawable.bg_beauty_shopcar_count);
        // Appending the int to an empty string gives its decimal text, e.g. a count of 3 shows
        // "3".
        activity.addShopCarButton.setText((new StringBuilder()).append("").append(ShopCartFragment.sItemCount).toString());
    }
}
