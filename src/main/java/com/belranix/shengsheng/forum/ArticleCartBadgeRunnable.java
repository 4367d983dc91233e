/*
 * Turns the activity's add-to-cart button into a cart badge: a cart icon on the left with an 8 dp
 * gap, and the item count from ShopCartFragment.sItemCount as its text.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.navigation.ShopCartFragment;

import cn.evterix.lib.utils.DensityUtils;

class ArticleCartBadgeRunnable implements Runnable {
    final ArticleActivity activity;

    ArticleCartBadgeRunnable(ArticleActivity articleActivity) {
        this.activity = articleActivity;
    }

    @Override
    public void run() {
        this.activity.addCartButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_articl_shop_cart_count, 0, 0, 0);
        this.activity.addCartButton.setCompoundDrawablePadding(DensityUtils.dpToPx(this.activity, 8));
        // Concatenation turns the count into a String, so setText shows the number instead of
        // treating an int as a string resource id.
        this.activity.addCartButton.setText("" + ShopCartFragment.sItemCount);
    }
}
