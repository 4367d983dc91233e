/*
 * Rewrites a landscape configuration to portrait before handing it to BaseActivity, so the
 * superclass and subclasses handle it as portrait.
 */
package com.belranix.shengsheng.base;

import android.content.res.Configuration;

/**
 * Description: - 相机类父类
 */
public abstract class XjbBaseCameraActivity extends BaseActivity {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The passed object itself is changed, so later readers of newConfig also see
            // portrait.
            newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
            newConfig.setTo(newConfig);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
        super.onConfigurationChanged(newConfig);
    }


}
