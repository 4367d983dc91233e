/*
 * Runnable that sets the vertical offset of WatchLiveActivity's free-gift layout from the screen
 * size and the layout's measured height. It has to run after layout, because before measuring that
 * height reads as 0.
 */
package com.belranix.shengsheng.live.activity;

import cn.evterix.lib.utils.DensityUtils;

import com.belranix.shengsheng.app.AppSettings;

class LayoutOffsetTask implements Runnable{
    final WatchLiveActivity activity;
    LayoutOffsetTask(WatchLiveActivity activity){
        this.activity = activity;
    }
   @Override
   public void run(){
       int width  = AppSettings.getInstance().getScreenWidth();
       int height = AppSettings.getInstance().getScreenHeight();
       // Top layout 离底部 = 屏幕宽度的一半 + 52dp + 底部 bar 的高度
       float top = height - width/4f*2 - DensityUtils.dipToPx(
                   activity, 52) - activity.freeGiftLayout.getMeasuredHeight();
       // Worked numbers: width 1080, height 1920, 52dp = 156px at density 3, layout 200px gives
       // 1920 - 540 - 156 - 200 = 1024. Halved, that is a 512px translation.
       top = top/2f;
       activity.freeGiftLayout.setTranslationY(top);
   }

}
