/*
 * Response handler for the join request of a circle. onStart shows the activity's loading
 * indicator. When the status string is "success", onSuccess marks the category joined at its
 * position, refreshes the adapter, shows a toast and posts a ForumCategoryEvent. parseResponse
 * does nothing, so only the response's status and alert message are used.
 */
package com.belranix.shengsheng.forum.fragment;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.event.ForumCategoryEvent;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import de.greenrobot.event.EventBus;

class ForumJoinRequestCallback extends AsyncResponseHandler
{
    final ForumAllCircleFragment fragment;
    final ForumCategoryInfo category;
    final int position;

    ForumJoinRequestCallback(ForumAllCircleFragment fragment, ForumCategoryInfo category, int position)
    {
        this.fragment = fragment;
        this.category = category;
        this.position = position;
    }

    @Override
    public void onStart(boolean isCache)
    {
        super.onStart(isCache);
        fragment.activity.showLoading();
    }

    @Override
    public void parseResponse(ResponseModel rm) throws Throwable
    {
    }

    @Override
    public void onSuccess(ResponseModel rm)
    {
        fragment.activity.hideLoading();
        // Any status other than "success" only hides loading and shows no toast.
        if ("success".equals(rm.getResponseStatus()))
        {
            fragment.activity.setResultOk();

            category.setAttention(true);
            fragment.categories.set(position, category);

            fragment.adapter.setItems(fragment.categories);
            fragment.adapter.notifyDataSetChanged();

            // The server's alert message is used when present. Otherwise the toast is the fixed
            // join text followed by the category name.
            String toastMessage = StringUtils.isEmpty(rm.getAlertMsg()) ? "成功加入" + category.getName() : rm.getAlertMsg();
            fragment.makeToast(toastMessage, true);

            // bus notification
            EventBus.getDefault().post(new ForumCategoryEvent((ForumCategoryInfo)category.clone()));
        }
    }

    @Override
    public void onFailure(ResponseModel rm)
    {
        fragment.activity.hideLoading();
        fragment.activity.showToast("加入失败，请骚候再试");
    }
}
