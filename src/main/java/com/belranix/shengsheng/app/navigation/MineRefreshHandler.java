/*
 * Connects MineFragment's pull-to-refresh layout to its reload methods. A refresh is allowed only
 * when the content can be pulled down. A pull reloads ordering, profile, account info and forum
 * stats, then checks the login state.
 */
package com.belranix.shengsheng.app.navigation;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class MineRefreshHandler implements PtrHandler {
	final MineFragment fragment;

	MineRefreshHandler(MineFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout layout, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(layout, content, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout layout) {
		this.fragment.refreshOrdering();
		this.fragment.refreshProfileIfLoggedIn();
		this.fragment.loadAccountInfo(true);
		this.fragment.loadForumStats();
		this.fragment.checkLoginState();
	}
}
