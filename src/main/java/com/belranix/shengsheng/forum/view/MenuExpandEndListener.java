/*
 * Once expansion ends, shows the two button labels that the layout runnable set to alpha 0. It
 * also makes the background visible, so the collapse end listener can hide it again.
 */
package com.belranix.shengsheng.forum.view;

import android.animation.Animator;
import android.view.View;

import cn.evterix.lib.utils.SimpleAnimatorListener;

class MenuExpandEndListener extends SimpleAnimatorListener {

	final CreatePostMenuView menu;

	MenuExpandEndListener(CreatePostMenuView view) {
		menu = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		menu.createPostText.setAlpha(1);
		menu.createVoteText.setAlpha(1);
		menu.background.setVisibility(View.VISIBLE);
	}
}
