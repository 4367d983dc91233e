/*
 * Attention callback for leaving a circle. On a change it hides loading, confirms the activity
 * result, clears the category's attention flag at its list position, refreshes the adapter, shows
 * a toast and posts an EventContentTitle carrying the category id. On failure it only hides
 * loading and shows an error toast.
 */
package com.belranix.shengsheng.forum.fragment;

import com.belranix.shengsheng.event.EventContentTitle;
import com.belranix.shengsheng.forum.api.ForumApi;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;

import de.greenrobot.event.EventBus;

class ForumQuitCallback implements ForumApi.AttentionCallback
{
    final ForumAllCircleFragment fragment;
    final ForumCategoryInfo category;
    final int position;

    ForumQuitCallback(ForumAllCircleFragment fragment, ForumCategoryInfo category, int position)
    {
        this.fragment = fragment;
        this.category = category;
        this.position = position;
    }

    @Override
    public void onChanged(boolean isAttention)
    {
        fragment.activity.hideLoading();
        fragment.activity.confirmResultOk();

        category.setAttention(false);
        // The updated object is written back into the same slot, so position must still index this
        // category.
        fragment.categories.set(position, category);

        fragment.adapter.setItems(fragment.categories);
        fragment.adapter.notifyDataSetChanged();

        fragment.makeToast("成功退出");
        // bus notification
        EventBus.getDefault().post(new EventContentTitle(category.getId()));
    }

    @Override
    public void onFailed(boolean isAttention)
    {
        fragment.activity.hideLoading();
        fragment.activity.showToast("退出失败，请骚候再试");
    }
}
