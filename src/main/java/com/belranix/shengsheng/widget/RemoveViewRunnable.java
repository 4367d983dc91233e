/*
 * Runnable that detaches the ActionSheet's sheet view from its parent group when run.
 */
package com.belranix.shengsheng.widget;

class RemoveViewRunnable implements Runnable {
   final ActionSheet sheet;

   RemoveViewRunnable(ActionSheet sheet) {
      this.sheet = sheet;
   }

   @Override
   public void run() {
      this.sheet.parentGroup.removeView(this.sheet.sheetView);
   }
}
