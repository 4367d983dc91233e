/*
 * Attention callback for joining a circle from the all-circle list. On a change it hides loading,
 * marks the activity result OK, flags the category as joined at its list position, refreshes the
 * adapter, shows a toast and posts a ForumCategoryEvent. On failure it only hides loading and
 * shows an error toast.
 */
package com.belranix.shengsheng.forum.fragment;

import com.belranix.shengsheng.event.ForumCategoryEvent;
import com.belranix.shengsheng.forum.api.ForumApi;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;

import de.greenrobot.event.EventBus;

class ForumJoinCallback implements ForumApi.AttentionCallback
{
    final ForumAllCircleFragment fragment;
    final ForumCategoryInfo category;
    final int position;

    ForumJoinCallback(ForumAllCircleFragment fragment, ForumCategoryInfo category, int position)
    {
        this.fragment = fragment;
        this.category = category;
        this.position = position;
    }

    @Override
    public void onChanged(boolean isAttention)
    {
        fragment.activity.hideLoading();
        fragment.activity.setResultOk();

        category.setAttention(true);
        // The updated object is written back into the same slot, so position must still index this
        // category when the callback runs.
        fragment.categories.set(position, category);

        fragment.adapter.setItems(fragment.categories);
        fragment.adapter.notifyDataSetChanged();

        fragment.makeToast("成功加入");
        // bus notification
        EventBus.getDefault().post(new ForumCategoryEvent((ForumCategoryInfo)category.clone()));
    }

    @Override
    public void onFailed(boolean isAttention)
    {
        fragment.activity.hideLoading();
        fragment.activity.showToast("加入失败，请骚候再试");
    }
}
