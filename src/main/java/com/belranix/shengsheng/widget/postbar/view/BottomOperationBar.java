/*
 * A bottom bar of five text buttons (edit, like, favorite, share, comment) for a post, inflated
 * from a layout into this RelativeLayout. Each click is routed by view id to the matching
 * PostBarActions presenter method, and clicks do nothing until setPresenter has been called. The
 * presenter also seeds the initial like and favorite selection. Callers then push label text,
 * selection and per-button visibility through the PostOperationView methods and the extra
 * visibility setters. Changing a selection with animate set plays a short scale pulse on that
 * button.
 */
package com.belranix.shengsheng.widget.postbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.widget.postbar.presenter.PostBarActions;

/**
 * <p/>
 * 帖子的点赞评论 打开软键盘操作bar
 */
public class BottomOperationBar extends RelativeLayout implements View.OnClickListener, PostOperationView {
    TextView commentButton;
    TextView likeButton;
    TextView favoriteButton;
    TextView shareButton;
    TextView editButton;

    PostBarActions presenter;

    public BottomOperationBar(Context context) {
        this(context, null, 0);
    }

    public BottomOperationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All setup happens in the three-argument constructor, which the other two delegate to.
     * Inflating with attachToRoot true adds the layout's children to this bar itself, so
     * findViewById in initViews only works after the inflate. The minimum height is 45 dp
     * converted to pixels for the device density.
     */
    public BottomOperationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_post_operation, this, true);
        setMinimumHeight(DensityUtils.dip2px(context, 45));
        initViews();
    }

    /**
     * Looks up the five buttons by id (the like button is tvWet) and clears like and favorite
     * selection, so the bar starts unselected until a presenter supplies the real state.
     */
    private void initViews() {
        editButton = (TextView) findViewById(R.id.tvEdit);
        likeButton = (TextView) findViewById(R.id.tvWet);
        favoriteButton = (TextView) findViewById(R.id.tvFavorite);
        shareButton = (TextView) findViewById(R.id.tvShare);
        commentButton = (TextView) findViewById(R.id.tvComment);
        likeButton.setSelected(false);
        favoriteButton.setSelected(false);

        bindListeners();
    }

    private void bindListeners() {
        editButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * 切换收藏按钮
     */
    @Override
    public void setFavoriteSelected(boolean isFavorite, boolean animate) {
        // Only the view's selected flag changes, which the layout's selectors can react to. The
        // pulse plays whenever animate is true, even if the value did not change.
        favoriteButton.setSelected(isFavorite);
        if (animate) {
            animateView(favoriteButton);
        }
    }

    /**
     * 切换点赞按钮
     */
    @Override
    public void setLikeSelected(boolean isLike, boolean animate) {
        likeButton.setSelected(isLike);
        if (animate) {
            animateView(likeButton);
        }
    }

    @Override
    public void setCommentText(String text) {
        commentButton.setText(text);
    }

    @Override
    public void setLikeText(String text) {
        likeButton.setText(text);
    }

    @Override
    public void setEditText(String text) {
        editButton.setText(text);
    }

    @Override
    public void setVisable(boolean visable) {
        // GONE rather than INVISIBLE, so the hidden bar also gives up its layout space.
        setVisibility(visable ? VISIBLE : GONE);
    }

    public void setShareVisable(boolean visable) {
        shareButton.setVisibility(visable ? View.VISIBLE : View.GONE);
    }

    public void setFavoriteVisable(boolean visable) {
        favoriteButton.setVisibility(visable ? View.VISIBLE : View.GONE);
    }

    public void setWetVisable(boolean visable) {
        likeButton.setVisibility(visable ? View.VISIBLE : View.GONE);
    }

    public void setCommentVisable(boolean visable) {
        commentButton.setVisibility(visable ? View.VISIBLE : View.GONE);
    }

    public void setEditeTextVisable(boolean visable) {
        editButton.setVisibility(visable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(PostBarActions presenter) {
        // presenter must be non-null, because isWet and isFavorite are read right away. Passing
        // false for animate keeps this initial sync silent.
        this.presenter = presenter;
        setLikeSelected(this.presenter.isWet(), false);
        setFavoriteSelected(this.presenter.isFavorite(), false);
    }

    @Override
    public void onClick(View v) {
        // The trace engine's enter and exit calls bracket every way out of the method, including
        // the early return, so each enter is matched by one exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (presenter == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.tvEdit:
                presenter.onEditClick();
                break;
            case R.id.tvWet:
                presenter.onWetClick();
                break;
            case R.id.tvComment:
                presenter.onCommentClick();
                break;
            case R.id.tvFavorite:
                presenter.onFavoriteClick();
                break;
            case R.id.tvShare:
                presenter.onShareClick();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void animateView(TextView textView) {
        // Scales X and Y together from 1 to 1.5 and back to 1 over 500 ms, so the button pulses in
        // place and ends at its normal size.
        AnimatorSet animWraper = new AnimatorSet();

        ObjectAnimator animationX = ObjectAnimator
                .ofFloat(textView, "scaleX", 1f, 1.5f, 1f);

        ObjectAnimator animationY = ObjectAnimator
                .ofFloat(textView, "scaleY", 1f, 1.5f, 1f);

        animWraper.playTogether(animationX, animationY);
        animWraper.setDuration(500).start();

    }
}
