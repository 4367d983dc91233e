/*
 * Loads the mall portal module list. onStart calls buildModules when the module list is empty and
 * the request is not served from cache. parseResponse delegates to the fragment's moduleData, and
 * onSuccess swaps the module list, ends pull-to-refresh and loads the current tab.
 */
package com.belranix.shengsheng.app.navigation;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class MallPortalListCallback extends AsyncResponseHandler {
	final MallPortalFragment fragment;

	MallPortalListCallback(MallPortalFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onStart(boolean requestFromCache) {
		super.onStart(requestFromCache);
		if(!requestFromCache && this.fragment.moduleList.size() <= 0) {
			this.fragment.buildModules();
		}
	}

	@Override
	public void parseResponse(ResponseModel e) throws Throwable {
		this.fragment.moduleData.parsePortal(e);
	}

	@Override
	public void onSuccess(ResponseModel e) {
		if(e.isResponseSuccess()) {
			List responseObject = (List)e.getResponseObject();
			this.fragment.moduleList.clear();
			this.fragment.listAdapter.markDirty();
			this.fragment.moduleList.addAll(responseObject);
			this.fragment.listAdapter.notifyDataSetChanged();
		}

		this.fragment.refreshLayout.refreshComplete(e.isResponseSuccess());
		// loadCurrentTab runs after both success and a server-side failure; only onFailure skips
		// it.
		this.fragment.loadCurrentTab();
	}

	@Override
	public void onFailure(ResponseModel e) {
		this.fragment.refreshLayout.refreshComplete(false);
	}
}
