/*
 * Maps each animated value of a collapse animation onto the create-post menu with the same
 * formulas as the expand listener. The direction the buttons move therefore depends only on the
 * values the animator produces.
 */
package com.belranix.shengsheng.forum.view;

import android.animation.ValueAnimator;

class MenuCollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final CreatePostMenuView menu;

	MenuCollapseUpdateListener(CreatePostMenuView view) {
		menu = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// With progress p: scale is 0.5+0.5p, translation is the rect edge plus offset times
		// (1-p), alpha is p and rotation is 360p. For p = 0.5 this gives scale 0.75, half the
		// offset, rotation 180 and the add icon at 22.5 degrees.
		float progress = (Float) animation.getAnimatedValue();
		menu.createPostButton.setScaleX(0.5f + progress * 0.5f);
		menu.createPostButton.setScaleY(0.5f + progress * 0.5f);
		menu.createPostButton.setTranslationY(menu.createPostRect.top + menu.offsetY * (1 - progress));
		menu.createPostButton.setTranslationX(menu.createPostRect.left + menu.offsetX * (1 - progress));
		menu.createVotePostButton.setScaleX(0.5f + progress * 0.5f);
		menu.createVotePostButton.setScaleY(0.5f + progress * 0.5f);
		menu.createVotePostButton.setTranslationY(menu.createVoteRect.top + menu.offsetY * (1 - progress));
		menu.createVotePostButton.setTranslationX(-menu.offsetX * (1 - progress));
		menu.createPostButton.setAlpha(progress);
		menu.createVotePostButton.setAlpha(progress);
		menu.createPostButton.setRotation(360 * progress);
		menu.createVotePostButton.setRotation(360 * progress);
		menu.addIcon.setRotation(45 * progress);
		menu.background.setAlpha(progress);
	}
}
