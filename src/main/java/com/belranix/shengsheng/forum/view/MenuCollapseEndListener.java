/*
 * When the collapse animation ends, sets the menu background, which the update listener has only
 * faded, to GONE so it no longer draws or takes space.
 */
package com.belranix.shengsheng.forum.view;

import android.animation.Animator;
import android.view.View;

import cn.evterix.lib.utils.SimpleAnimatorListener;

class MenuCollapseEndListener extends SimpleAnimatorListener {

	final CreatePostMenuView menu;

	MenuCollapseEndListener(CreatePostMenuView view) {
		menu = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		menu.background.setVisibility(View.GONE);
	}
}
