/*
 * The contract the post bar view offers its presenter: label text, overall visibility, presenter
 * wiring, and like/favorite selection with an optional animation.
 */
package com.belranix.shengsheng.widget.postbar.view;

import com.belranix.shengsheng.widget.postbar.presenter.PostBarActions;

public interface PostOperationView {
    void setCommentText(String text);
    void setLikeText(String text);
    void setEditText(String text);
    void setVisable(boolean isVisable);
    void setPresenter(PostBarActions presenter);
    void setFavoriteSelected(boolean selected, boolean animated);
    void setLikeSelected(boolean selected, boolean animated);
}
