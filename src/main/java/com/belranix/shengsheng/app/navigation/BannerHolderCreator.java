/*
 * Gives the banner carousel a new NetworkImageHolderView each time it asks for a page holder; the
 * fragment reference is only stored.
 */
package com.belranix.shengsheng.app.navigation;

import com.belranix.shengsheng.base.NetworkImageHolderView;

class BannerHolderCreator implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator {
	final MallPortalFragment fragment;

	BannerHolderCreator(MallPortalFragment fragment) {
		super();
		this.fragment = fragment;
	}


	@Override
	public NetworkImageHolderView createHolder() {
		return new NetworkImageHolderView();
	}
}
