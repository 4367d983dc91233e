/*
 * Handles taps on the product detail alert menu. Position 0 starts a chat with customer service,
 * and position 1 opens the stored FAQ index page.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AppPreferences;

import cn.evterix.lib.utils.StringUtils;

class AlertItemClickListener implements com.bigkoo.alertview.OnItemClickListener {
    final ProductDetailActivity activity;

    AlertItemClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                activity.startChatWithService();
                return;
            case 1:
                // An empty FAQ URL makes this tap do nothing, as does any position other than 0 or
                // 1.
                String faqUrl = AppPreferences.getFaqIndexUrl();
                if (!StringUtils.isEmpty(faqUrl)) {
                    ActivityRouter.openUrlWithTransition(activity, faqUrl, true);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
