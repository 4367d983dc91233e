/*
 * Fetches banners for MallPortalFragment and reapplies them only when needed. The response content
 * string is compared with the stored moduleName and is used as the key for the current banner
 * list.
 */
package com.belranix.shengsheng.app.navigation;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.cod.parse.ResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class MallPortalNoticeCallback extends AsyncResponseHandler {
	final MallPortalFragment fragment;

	MallPortalNoticeCallback(MallPortalFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onStart(boolean requestFromCache) {
		super.onStart(requestFromCache);
	}

	@Override
	public void parseResponse(ResponseModel e) throws Throwable {
		ResponseParser.parseBanners(e);
	}

	@Override
	public void onSuccess(ResponseModel e) {
		// Banners are reset when no name is stored yet, when the name changed, or when bannerList
		// is empty; an identical name with banners present is skipped.
		if(e.isResponseSuccess() && (StringUtils.isEmpty(this.fragment.moduleName) || !this.fragment.moduleName.equals(e.getResponseContent()) || this.fragment.bannerList.size() <= 0)) {
			this.fragment.moduleName = e.getResponseContent();
			List responseObject = (List)e.getResponseObject();
			this.fragment.setBannerData(responseObject);
		}

	}

	@Override
	public void onFailure(ResponseModel e) {
	}
}
