/*
 * Reconciles a PostBarPresenter's favorite flag with the server after loadDetail. parseResponse
 * hands the raw response to ForumResponseParser.loadFavoriteUrl, and onSuccess then treats a
 * response object equal to "1" as favorited. On failure it re-applies the presenter's current
 * favorite and like flags to the view.
 */
package com.belranix.shengsheng.widget.postbar.presenter;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AppPreferences;

class WetStateCallback extends AsyncResponseHandler {
    final PostBarPresenter presenter;

    WetStateCallback(PostBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseModel response) {
        // The response object is cast to String, so any other type throws ClassCastException; null
        // or any other text counts as not favorited.
        boolean fav = "1".equals((String) response.getResponseObject());
        // Only a difference updates the field, the view and the pref, passing false where clicks
        // pass true.
        if (fav != presenter.favorite) {
            presenter.favorite = fav;
            presenter.view.setFavoriteSelected(presenter.favorite, false);
            AppPreferences.setForumFav(presenter.favorite,
                    AccountPrefs.getInstance().getAccountId() + presenter.postId + String.valueOf(presenter.api.getClass()));

        }
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadFavoriteUrl(response);
    }

    @Override
    public void onFailure(ResponseModel response) {
        presenter.view.setFavoriteSelected(presenter.favorite, false);
        presenter.view.setLikeSelected(presenter.wet, false);
    }


}
