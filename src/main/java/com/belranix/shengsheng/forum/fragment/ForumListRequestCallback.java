/*
 * Handles paged loading of a forum's post list, sharing fragment.page, fragment.forumList and
 * fragment.adPositionHelper with the fragment. parseResponse resets the ad counters on page 1
 * before the parser runs. onSuccess merges new posts into forumList without duplicates, updates
 * the category and top list, picks the load-more footer state, advances the page and refreshes the
 * adapter. Error statuses open a dialog through showCustomBackNegativeDialog on the
 * ForumListActivity host. Network failures show the full error layout when nothing has loaded yet,
 * and otherwise a footer error.
 */
package com.belranix.shengsheng.forum.fragment;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.ForumListActivity;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.forum.model.ForumListObjectInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.ForumTextHelper;

import java.util.ArrayList;

class ForumListRequestCallback extends AsyncResponseHandler
{
    final ForumListFragment fragment;

    ForumListRequestCallback(ForumListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onStart(boolean isCache)
    {
        // only display "loading for data request at first time"
        if (fragment.forumList.isEmpty() && fragment.isActiveFragment())
        {
            fragment.showLoading(true);
        }
        super.onStart(isCache);
    }

    @Override
    public void parseResponse(ResponseModel rm) throws Throwable
    {
        // control the ad position and number
        if (fragment.page == 1)
        {
            fragment.adPositionHelper.setListSize(0);
            fragment.adPositionHelper.setAddAdSize(0);
        }
        ForumResponseParser.loadForumList(rm, fragment.adPositionHelper);
    }

    @Override
    public void onSuccess(ResponseModel rm)
    {
        fragment.setRefreshing(false);
        fragment.hideLoading();

        if (rm.isResponseSuccess())
        {
            if (fragment.page == 1)
            {
                // the first page replaces the current list
                fragment.forumList.clear();
            }
            ForumListObjectInfo forumListObjectInfo = (ForumListObjectInfo)rm.getResponseObject();
            if (null != forumListObjectInfo)
            {
                final ForumCategoryInfo category = forumListObjectInfo.getCategoryInfo();
                final ArrayList<ForumListInfo> topList = forumListObjectInfo.getForumTopList();

                fragment.updateCategory(category);
                fragment.showTopList(forumListObjectInfo.getForumTopList());

                ArrayList<ForumListInfo> forumList = forumListObjectInfo.getForumList();
                if (null != forumList)
                {
                    for (ForumListInfo item : forumList)
                    {
                        // An item equal to one already in the list is skipped, so a repeated post
                        // appears only once.
                        if (!fragment.forumList.contains(item))
                        {
                            fragment.forumList.add(item);
                        }
                    }

                    if (null != fragment.adPositionHelper)
                    {
                        // The ad helper receives the row count of the merged list, not the count
                        // of the page just received.
                        fragment.adPositionHelper.setListSize(fragment.forumList.size());
                    }
                }

                // A page of 24 or more rows counts as full. For example, 24 new rows keep the
                // footer idle for another load, while 10 rows or a null list end it.
                if (null != forumList && forumList.size() >= 24)
                {
                    fragment.loadMoreHelper.showIdle();
                }
                else
                {
                    fragment.loadMoreHelper.showEnd();
                }

                // With no category, no top posts and no posts at all there is nothing to show, so
                // refreshing is stopped.
                if (null == category && (null == topList || topList.isEmpty())
                        && (null == fragment.forumList || fragment.forumList.isEmpty()))
                {
                    fragment.stopRefresh();
                }

            }
            else
            {
                fragment.loadMoreHelper.showEnd();
            }

            // a first page answered from the cache does not advance the page
            if (fragment.page == 1 && rm.isRespondedFromCache())
            {
            }
            else
            {
                // Preloading runs after the increment, so fragment.page already holds the number
                // of the next page when it is called.
                fragment.page++;

                fragment.preloadNextPage();
            }
        }
        else
        {
            // Unsuccessful statuses choose the dialog text with the server message first and a
            // status-specific fallback second. An unrecognized status with no message shows no
            // dialog.
            if ("no_exists".equals(rm.getResponseStatus()))
            {
                ((ForumListActivity)fragment.getActivity()).showCustomBackNegativeDialog(
                        fragment.getActivity(),
                        StringUtils.isNotEmpty(rm.getResponseMsg())
                                ? rm.getResponseMsg()
                                : fragment.getActivity().getString(R.string.dlg_no_exists_msg),
                        true);
            }
            else if ("sex_difference".equals(rm.getResponseStatus()))
            {
                // 当前小组仅对异性开放
                ((ForumListActivity)fragment.getActivity()).showCustomBackNegativeDialog(
                        fragment.getActivity(),
                        StringUtils.isNotEmpty(rm.getResponseMsg())
                                ? rm.getResponseMsg()
                                : ForumTextHelper.getCurrentUserTip(true),
                        true);
            }
            else if (StringUtils.isNotEmpty(rm.getResponseMsg()))
            {
                ((ForumListActivity)fragment.getActivity()).showCustomBackNegativeDialog(
                        fragment.getActivity(), rm.getResponseMsg(), true);
            }
        }

        // This runs after both successful and unsuccessful statuses, so the view reflects whatever
        // forumList now holds.
        fragment.refreshAdapter();
    }

    @Override
    public void onFailure(ResponseModel rm)
    {
        fragment.hideLoading();
        fragment.setRefreshing(false);

        if (null != fragment.forumList && fragment.forumList.isEmpty())
        {
            // nothing loaded yet: show the network error layout
            fragment.loadMoreHelper.showEnd();
            ((ForumListActivity)fragment.getActivity()).showErrorLayout(rm.getNetErrorInfo());
        }
        else
        {
            // loading a further page failed
            fragment.loadMoreHelper.showError();
        }
    }
}
