/*
 * Contract between the bottom operation bar and its presenter: the bar forwards button clicks and
 * reads the two boolean states to draw itself.
 */
package com.belranix.shengsheng.widget.postbar.presenter;

/**
 * What the bottom operation bar asks of its presenter: the five buttons and the two states it
 * shows when the presenter is attached.
 */
public interface PostBarActions {

    void onWetClick();

    void onFavoriteClick();

    void onCommentClick();

    void onShareClick();

    void onEditClick();

    boolean isFavorite();

    boolean isWet();
}
