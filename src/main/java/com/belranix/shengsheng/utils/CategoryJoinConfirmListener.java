/*
 * Handles the confirm button of the gender-mismatch dialog built in
 * ForumAccessChecker.checkGenderMatch. It closes the dialog, drops the category for the current
 * account and broadcasts an EventContentTitle that carries the category id.
 */
package com.belranix.shengsheng.utils;

import android.content.DialogInterface;

import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.forum.api.ForumApi;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.event.EventContentTitle;

import de.greenrobot.event.EventBus;

final class CategoryJoinConfirmListener implements DialogInterface.OnClickListener {
  final ForumCategoryInfo categoryInfo;

  CategoryJoinConfirmListener(ForumCategoryInfo info) {
    this.categoryInfo = info;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    // Signed-in users have the category deleted through ForumApi with no response handler;
    // otherwise only its attention flag is cleared.
    if (AccountManager.isUserAccount()) {
      ForumApi.deleteCategory(categoryInfo.getId(), (AsyncResponseHandler) null);
    } else {
      ForumApi.updateCategoryAttention(categoryInfo, false, null);
    }
    // The event is posted in both branches, right after the API call is issued.
    EventContentTitle eventContentTitle = new EventContentTitle(categoryInfo.getId());
    EventBus.getDefault().post(eventContentTitle);
  }
}
