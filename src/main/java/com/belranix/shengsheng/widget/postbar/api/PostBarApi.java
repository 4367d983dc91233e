/*
 * Contract for a post bar's network actions, loading state, toggling a like and setting a
 * favorite, each reporting through an AsyncResponseHandler.
 */
package com.belranix.shengsheng.widget.postbar.api;

import com.belranix.shengsheng.http.AsyncResponseHandler;

public interface PostBarApi {

    void loadDetail(String postId, AsyncResponseHandler callback);

    void comment(String postId, String wet, AsyncResponseHandler callback);

    void setFavorite(String postId, String wet, AsyncResponseHandler callback);
}
