/*
 * Loads category items for CategoryPortalFragment. ResponseParser fills the response object, and
 * onSuccess replaces the whole adapter content. A server-side failure or a network failure is
 * shown as a toast.
 */
package com.belranix.shengsheng.app.navigation;

import com.belranix.shengsheng.cod.parse.ResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class CategoryPortalCallback extends AsyncResponseHandler {
	final CategoryPortalFragment fragment;

	CategoryPortalCallback(CategoryPortalFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onStart(boolean requestFromCache) {
		super.onStart(requestFromCache);
	}

	@Override
	public void parseResponse(ResponseModel e) throws Throwable {
		ResponseParser.parseCategoryItems(e);
	}

	@Override
	public void onSuccess(ResponseModel e) {
		if(e.isResponseSuccess()) {
			List responseObject = (List)e.getResponseObject();
			// Clearing first means each successful response replaces the list instead of appending
			// to it, so no paging state is kept.
			fragment.adapter.clearItem();
			fragment.adapter.addItemAll(responseObject);
			fragment.adapter.notifyDataSetChanged();
		} else {
			fragment.makeToast(e.getResponseMsg());
		}
	}

	@Override
	public void onFailure(ResponseModel e) {
		fragment.makeToast(e.getResponseMsg("网络错误"));
	}
}
