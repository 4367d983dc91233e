/*
 * Handles each page of products for CategoryListActivity. Page 1 replaces the adapter's items and,
 * when empty, shows an empty view placed below whichever header layout is visible; later pages
 * append. A page of at least 12 items leaves the load-more footer idle, shorter ones mark the end.
 * On failure an empty first load shows the error layout, and later ones mark the footer as failed.
 */
package com.belranix.shengsheng.cod;

import android.view.View;
import android.widget.RelativeLayout;

import cn.evterix.lib.utils.DensityUtils;
import com.belranix.shengsheng.cod.parse.ResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;
import java.util.List;

class CategoryListGoodsCallback extends AsyncResponseHandler {

    final CategoryListActivity activity;
    final boolean refresh;

    CategoryListGoodsCallback(CategoryListActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onStart(boolean isCanceled) {
        super.onStart(isCanceled);
        // The loading bar covers the screen only for a request that was not cancelled and only
        // while no products are shown.
        if (!isCanceled && activity.productAdapter.getCount() <= 0) activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ResponseParser.parseProducts(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        if (responseModel.isResponseSuccess()) {
            List dataLists = (List) responseModel.getResponseObject();

            if (activity.page == 1) {
                // A null page 1 is treated as an empty list, so the adapter still gets a list and
                // the empty view appears.
                if (null == dataLists) dataLists = new ArrayList();
                activity.productAdapter.setItems(dataLists);
                if (dataLists.size() <= 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.emptyView.getLayoutParams();

                    // With the select layout hidden, the empty view's top margin is
                    // defaultListPaddingTop plus the header height when the recommend layout is
                    // visible, or just defaultListPaddingTop when it is not; with the select
                    // layout shown it is selectedListPaddingTop.
                    if (activity.selectItemLayout.getVisibility() == View.GONE) {
                        lp.topMargin = activity.recommendLayout.getVisibility() == View.VISIBLE ? activity.defaultListPaddingTop + activity.headerView.getHeight() : activity.defaultListPaddingTop;
                    } else lp.topMargin = activity.selectedListPaddingTop;

                }
            } else activity.productAdapter.addItemAll(dataLists);
            activity.productAdapter.notifyDataSetChanged();
            activity.updateSelectLayoutPadding();
            // Example: 12 items keep the footer idle for another page, while 11 items or a null
            // list show the end.
            if (null != dataLists && dataLists.size() >= 12) activity.loadMoreCreator.showIdle();
            else activity.loadMoreCreator.showEnd();

        } else {
            activity.makeToast(responseModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        if (activity.page <= 1 && activity.productAdapter.getCount() <= 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.getErrorLayout().getLayoutParams();
            // The error layout is moved 44 dp down before it is shown.
            lp.topMargin = DensityUtils.dp2px(activity, 44);
            activity.showErrorLayout(responseModel.getNetErrorInfo());
        } else {
            activity.loadMoreCreator.showError();
        }
        activity.page--;
        activity.hideLoadingBar();
    }
}
