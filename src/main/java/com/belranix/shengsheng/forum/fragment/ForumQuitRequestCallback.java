/*
 * Response handler for the quit request of a circle. onStart shows the loading indicator. A
 * successful response clears the category's attention flag at its position, refreshes the adapter,
 * shows a toast and posts an EventContentTitle with the category id, while a failed request shows
 * an error toast. parseResponse does nothing, so success is judged by isResponseSuccess alone.
 */
package com.belranix.shengsheng.forum.fragment;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.event.EventContentTitle;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import de.greenrobot.event.EventBus;

class ForumQuitRequestCallback extends AsyncResponseHandler
{
    final ForumAllCircleFragment fragment;
    final ForumCategoryInfo category;
    final int position;

    ForumQuitRequestCallback(ForumAllCircleFragment fragment, ForumCategoryInfo category, int position)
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
        // An unsuccessful status hides loading and shows nothing else.
        if (rm.isResponseSuccess())
        {
            fragment.activity.confirmResultOk();

            category.setAttention(false);
            fragment.categories.set(position, category);

            fragment.adapter.setItems(fragment.categories);
            fragment.adapter.notifyDataSetChanged();

            // The server's alert message is used when present. Otherwise the toast is the fixed
            // quit text followed by the category name.
            String toastMessage = StringUtils.isEmpty(rm.getAlertMsg()) ? "成功退出" + category.getName() : rm.getAlertMsg();
            fragment.makeToast(toastMessage, true);

            // bus notification
            EventBus.getDefault().post(new EventContentTitle(category.getId()));
        }
    }

    @Override
    public void onFailure(ResponseModel rm)
    {
        fragment.activity.hideLoading();
        fragment.activity.showToast("退出失败，请骚候再试");
    }
}
