/*
 * Follows the same paging flow as the beauty-guide callback, but for the home-bottom goods list.
 * PortalDataParser.parseHomeBottom builds the list and onSuccess appends it to the fragment's
 * bottomAdapter. The load-more helper is then set to idle, end or error depending on the outcome.
 */
package com.belranix.shengsheng.app.navigation;

import com.belranix.shengsheng.cod.parse.PortalDataParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;
import java.util.List;

class FailureGoodsCallback extends AsyncResponseHandler {
	final MallPortalFragment fragment;

	FailureGoodsCallback(MallPortalFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onStart(boolean requestFromCache) {
		super.onStart(requestFromCache);
	}

	@Override
	public void parseResponse(ResponseModel e) throws Throwable {
		PortalDataParser.parseHomeBottom(e);
	}

	@Override
	public void onSuccess(ResponseModel e) {
		// Starts empty, so a failed or empty response ends in showEnd.
		List list = new ArrayList();
		if(e.isResponseSuccess()) {
			if(e.getResponseObject() != null) {
				// Page 1 clears bottomAdapter and swaps it into the shared staggered grid with a
				// new title; later pages only append.
				if(this.fragment.pageNumber == 1) {
					this.fragment.bottomAdapter.clearItem();
					this.fragment.titleText.setText("必败单品");
					this.fragment.staggeredGrid.setAdapter(this.fragment.bottomAdapter);
				}

				list = (List)e.getResponseObject();
				if(list != null && list.size() > 0) {
					this.fragment.bottomAdapter.addItemAll(list);
					this.fragment.bottomAdapter.notifyDataSetChanged();
				}
			}
		}

		// 满一页(10条)才认为还有更多
		if(list != null && list.size() >= 10) {
			// Example: a page of 10 items leaves the footer idle so another page can load, while 9
			// items, an empty page or a failed response shows the end.
			this.fragment.loadMoreHelper.showIdle();
		} else {
			this.fragment.loadMoreHelper.showEnd();
		}

	}

	@Override
	public void onFailure(ResponseModel e) {
		this.fragment.loadMoreHelper.showError();
	}
}
