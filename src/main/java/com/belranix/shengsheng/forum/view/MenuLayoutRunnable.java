/*
 * Captures the hit rects of the menu and both buttons and derives the offsets that the update
 * listeners share. It then puts both buttons into exactly the state those listeners produce at
 * progress 0.
 */
package com.belranix.shengsheng.forum.view;

import cn.evterix.lib.utils.DensityUtils;

class MenuLayoutRunnable implements Runnable {
	final CreatePostMenuView menu;

	MenuLayoutRunnable(CreatePostMenuView view) {
		menu = view;
	}

	@Override
	public void run() {

		//初始化过程中获取坐标信息
		menu.createMenu.getHitRect(menu.menuRect);
		// getHitRect gives bounds in the parent, which are only set after layout, so this must run
		// once the views are laid out.
		menu.createPostButton.getHitRect(menu.createPostRect);
		menu.createVotePostButton.getHitRect(menu.createVoteRect);

		//计算初始位置偏移量
		menu.offsetX = menu.menuRect.left - menu.createPostRect.left - menu.createPostRect.width() / 4 + DensityUtils
				.dp2px(menu.activity, 5);
		// Example: a menu left of 900 and a button left of 100 with width 160 give 900-100-40 plus
		// 5dp. The width/4 uses integer division.
		menu.offsetY = menu.menuRect.top - menu.createPostRect.top - menu.createPostRect.height() / 4 + DensityUtils
				.dp2px(menu.activity, 5);

		//初始化两个按钮的位置
		menu.createPostButton.setScaleX(0.5f);
		menu.createPostButton.setScaleY(0.5f);
		menu.createPostButton.setTranslationY(menu.createPostRect.top + menu.offsetY);
		menu.createPostButton.setTranslationX(menu.createPostRect.left + menu.offsetX);
		menu.createPostButton.setAlpha(0);
		// The labels start transparent, and the expand end listener restores them to alpha 1.
		menu.createPostText.setAlpha(0);

		menu.createVotePostButton.setScaleX(0.5f);
		menu.createVotePostButton.setScaleY(0.5f);
		menu.createVotePostButton.setTranslationY(menu.createVoteRect.top + menu.offsetY);
		menu.createVotePostButton.setTranslationX(-menu.offsetX);
		menu.createVotePostButton.setAlpha(0);
		menu.createVoteText.setAlpha(0);

	}
}
