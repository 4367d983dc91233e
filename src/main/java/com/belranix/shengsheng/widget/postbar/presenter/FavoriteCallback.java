/*
 * Handles the reply to a favorite toggle for a PostBarPresenter, reading and writing the
 * presenter's fields directly. Both outcomes clear the presenter's favoriting flag so the next
 * click can send again, and only success writes the new state to AppPreferences.
 */
package com.belranix.shengsheng.widget.postbar.presenter;

import cn.evterix.lib.utils.ToastUtils;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.forum.fragment.FavoriteDialogFragment;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AppPreferences;

class FavoriteCallback extends AsyncResponseHandler {
    final PostBarPresenter presenter;

    FavoriteCallback(PostBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseModel response) {

        presenter.favoriting = false;
        // The stored pref still holds the pre-click value here, since it is written only at the
        // end, so false means this request added a favorite. The very first add shows
        // FavoriteDialogFragment once and clears the first-favorite flag; later adds and any
        // removal show a toast instead.
        if (!AppPreferences.isForumFav(AccountPrefs.getInstance().getAccountId() + presenter.postId + String.valueOf(presenter.api.getClass()))) {
            if (AppPreferences.isFirstFavorite()) {
                FavoriteDialogFragment.newInstance("", "")
                        .show(presenter.activity.getSupportFragmentManager(),
                                PostBarPresenter.class.getName());
                AppPreferences.setFirstFavorite(false);
            } else {
                ToastUtils.show(XjbApplication.getInstance(), "");
            }
        } else {
            ToastUtils.show(XjbApplication.getInstance(), "");
        }
        // presenter.favorite was already flipped at click time, so this stores the new state under
        // the account, post and API class key.
        AppPreferences.setForumFav(presenter.favorite,
                AccountPrefs.getInstance().getAccountId() + presenter.postId + String.valueOf(presenter.api.getClass()));

    }

    @Override
    public void onFailure(ResponseModel response) {
        presenter.favoriting = false;
        // No pref is written on failure, so it keeps the pre-click value and the next click sends
        // the same operation again.
        if (!AppPreferences.isForumFav(AccountPrefs.getInstance().getAccountId() + presenter.postId + String.valueOf(presenter.api.getClass()))) {
            ToastUtils.show(XjbApplication.getInstance(), "");
        } else {
            ToastUtils.show(XjbApplication.getInstance(), "");
        }
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
    }

}
