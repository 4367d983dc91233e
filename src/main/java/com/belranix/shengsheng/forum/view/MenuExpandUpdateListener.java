/*
 * Drives the expand animation of the create-post menu. On each frame it reads a float progress
 * from the animator and positions both buttons, the add icon and the background from the offsets
 * and rects that the layout runnable computed.
 */
package com.belranix.shengsheng.forum.view;

import android.animation.ValueAnimator;

class MenuExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final CreatePostMenuView menu;

	MenuExpandUpdateListener(CreatePostMenuView view) {
		menu = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		//计算当前进度
		float progress = (Float) animation.getAnimatedValue();
		//发帖按钮缩放
		menu.createPostButton.setScaleX(0.5f + progress * 0.5f);
		menu.createPostButton.setScaleY(0.5f + progress * 0.5f);

		//发帖按钮坐标移动
		menu.createPostButton.setTranslationY(menu.createPostRect.top + menu.offsetY * (1 - progress));
		// At progress 0 this reproduces the start position set by the layout runnable. At 1 the
		// offset term vanishes, leaving only rect.left here and rect.top above.
		menu.createPostButton.setTranslationX(menu.createPostRect.left + menu.offsetX * (1 - progress));

		//发起投票按钮缩放
		menu.createVotePostButton.setScaleX(0.5f + progress * 0.5f);
		menu.createVotePostButton.setScaleY(0.5f + progress * 0.5f);

		//发起投票按钮坐标移动
		menu.createVotePostButton.setTranslationY(menu.createVoteRect.top + menu.offsetY * (1 - progress));
		// The vote button starts at -offsetX, moving opposite to the post button horizontally.
		menu.createVotePostButton.setTranslationX(-menu.offsetX * (1 - progress));

		menu.createPostButton.setAlpha(progress);
		menu.createVotePostButton.setAlpha(progress);
		menu.createPostButton.setRotation(360 * progress);
		menu.createVotePostButton.setRotation(360 * progress);
		// The add icon turns 45 degrees over the full run, for example 22.5 at the midpoint, while
		// the background alpha follows progress directly.
		menu.addIcon.setRotation(45 * progress);
		menu.background.setAlpha(progress);
	}
}
