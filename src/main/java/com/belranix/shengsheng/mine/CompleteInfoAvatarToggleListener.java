/*
 * Switches CompleteInfoActivity's default avatar when a compound button toggles, storing the
 * 120-size URL in the activity's avatarUrl and showing it in the avatar view.
 */
package com.belranix.shengsheng.mine;

import android.widget.CompoundButton;

import com.belranix.shengsheng.constants.ApiUrls;
import cn.evterix.lib.utils.ImageUrlUtils;
import cn.evterix.lib.utils.StringUtils;

/**
 * 未选择本地头像时，根据选中状态切换默认头像
 */
class CompleteInfoAvatarToggleListener implements CompoundButton.OnCheckedChangeListener {

    final CompleteInfoActivity activity;

    CompleteInfoAvatarToggleListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // A locally picked avatar takes precedence, so toggling does nothing once localAvatarPath
        // is non-empty.
        if (StringUtils.isEmpty(this.activity.localAvatarPath)) {
            if (checked) {
                this.activity.avatarUrl = ImageUrlUtils.toUrl120(ApiUrls.avatarUrlPrimary);
            } else {
                this.activity.avatarUrl = ImageUrlUtils.toUrl120(ApiUrls.avatarUrlSecondary);
            }
            // avatarUrl is still updated when the view is null, and only the display step is
            // skipped.
            if (this.activity.avatarView != null) {
                this.activity.avatarView.setImageFromUrl(this.activity.avatarUrl);
            }
        }
    }
}
