/*
 * Shows one category's paged list of forum posts, with a header that holds a pinned top list and,
 * in one case, a "my guess" panel. The view tree is built once and cached in `rootView`.
 * `loadForumList` sends the current `page` with 24 rows per page to `ForumListRequestCallback`.
 * `page`, `forumList` and methods such as `showTopList`, `showLoading` and `setRefreshing` are
 * package-visible, and most visible UI state is handed on to the host `ForumListActivity` captured
 * in `onAttach`. The fragment registers on the greenrobot `EventBus` in `onCreate` and unregisters
 * in `onDestroy`, so posted `EventOrderPaid` events redraw the rows. Scrolling shows or hides a
 * scroll-to-top button, and item clicks open a post's review screen.
 */
package com.belranix.shengsheng.forum.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.evterix.lib.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.evmeza.widget.MaxHeightListView;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventForumGuessList;
import com.belranix.shengsheng.event.EventOrderPaid;
import com.belranix.shengsheng.forum.ForumListActivity;
import com.belranix.shengsheng.forum.MyGuessActivity;
import com.belranix.shengsheng.forum.adapter.ForumListAdapter;
import com.belranix.shengsheng.forum.adapter.ForumTopAdapter;
import com.belranix.shengsheng.forum.helper.ForumViewBinder;
import com.belranix.shengsheng.forum.helper.VoteResultHandler;
import com.belranix.shengsheng.forum.model.ForumAdPositionHelper;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.forum.model.ForumGuessInfo;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.forum.view.ViewHeadMyGuess;
import com.belranix.shengsheng.http.LogResponseHandler;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;
import com.belranix.shengsheng.utils.Navigator;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumListFragment extends XjbBaseFragment
        implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        ListViewLoadMoreCreater.LoadMoreListener, ru.noties.scrollable.CanScrollVerticallyDelegate
{
    /**
     * Taken from the "cid" argument. The literal "135" is tested against it to decide whether the
     * my-guess panel and request are used.
     */
    private String categoryId;
    private String type;
    private View rootView;
    private ListView listView;
    private ForumListActivity forumActivity;
    private ForumListAdapter adapter;
    ListViewLoadMoreCreater loadMoreHelper;
    private View headerView;
    private MaxHeightListView topListView;
    private ForumTopAdapter topAdapter;
    private Button rocketButton;
    /**
     * Cleared on `refresh` so that page 1 starts without earlier ad placements.
     */
    ForumAdPositionHelper adPositionHelper;
    ViewHeadMyGuess myGuessHeader;
    private VoteResultHandler guessHelper;
    /**
     * A 1-based page number, reset to 1 by `refresh`. Neither `onLoadMore` nor `preloadNextPage`
     * changes it.
     */
    int page = 1;
    ArrayList<ForumListInfo> forumList = new ArrayList<>();
    /**
     * Cleared and refilled in place, and given to `topAdapter` when the header is built.
     */
    private ArrayList<ForumListInfo> topList = new ArrayList<>();

    /**
     * Both values go into the argument bundle so they survive recreation. `onCreate` reads them
     * back under "cid" and "type".
     */
    public static ForumListFragment newInstance(String cid, String type)
    {
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("type", type);
        ForumListFragment fragment = new ForumListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        categoryId = getArguments().getString("cid");
        type = getArguments().getString("type");
        adPositionHelper = new ForumAdPositionHelper();
        // Registration lasts from `onCreate` to `onDestroy`, so events still arrive while the view
        // is destroyed and later reused. `onEventMainThread` is delivered on the main thread.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must be a `ForumListActivity`, or this cast throws. `onAttach` runs before
        // `onCreateView`, so `initHeader` can use `forumActivity`.
        forumActivity = (ForumListActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The cached view is reused after detaching it from its old parent, because adding a view
        // that already has a parent throws.
        if (rootView != null)
        {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
            {
                parent.removeView(rootView);
            }
        } else
        {
            // The layout is inflated with a null parent, so the root's layout parameters from XML
            // are not applied.
            rootView = inflater.inflate(R.layout.fragment_forum_list, null);
            rocketButton = (Button) rootView.findViewById(R.id.btnRocket);
            rocketButton.setOnClickListener(this);
            listView = (ListView) rootView.findViewById(R.id.listview);
            listView.setOnItemClickListener(this);
            loadMoreHelper = new ListViewLoadMoreCreater(getActivity(), listView, this, this, 5);
            adapter = new ForumListAdapter(getActivity(), forumList);
            // The header must be added before `setAdapter`. Older platform versions throw when
            // `addHeaderView` follows it.
            initHeader();
            listView.setAdapter(adapter);

            // Wraps the list adapter. `onItemClick` records the tapped vote post's position in it,
            // and `onActivityResult` forwards results to it.
            guessHelper = new VoteResultHandler(adapter);
            // The first load reads the cache and the network.
            loadForumList(ReadCacheEnum.READ_CACHE_AND_NET);

            // The same condition as in `initHeader`: the panel is filled only when it is visible.
            if ("135".equals(categoryId) && AccountManager.isUserAccount())
            {
                loadMyGuess();
            }
        }

        return rootView;
    }

    /**
     * Lets the enclosing scrollable container ask whether the list can still scroll. Before the
     * view exists, it answers false.
     */
    @Override
    public boolean canScrollVertically(int direction)
    {
        if (listView!=null)
        {
            return listView.canScrollVertically(direction);
        }else{
            return false;
        }

    }

    /**
     * The list is at the top only when position 0 (the header) is first and its top is not above
     * the list's top padding. For example, a first child top of 0 with a padding of 8 gives false,
     * because it is partly scrolled off. An empty list also gives false.
     */
    public boolean isListAtTop()
    {
        if (listView == null || listView.getChildCount() <= 0)
            return false;
        return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }


    private void initHeader()
    {
        // Inflated with the host activity as context. It relies on `onAttach` having already set
        // `forumActivity`.
        headerView = View.inflate(forumActivity, R.layout.view_forum_list_layout, null);
        topListView = (MaxHeightListView) headerView.findViewById(R.id.forum_list_top_listview);
        topAdapter = new ForumTopAdapter(forumActivity, topList);
        topListView.setAdapter(topAdapter);
        myGuessHeader = (ViewHeadMyGuess) headerView.findViewById(R.id.viewHeadMyGuess);
        if ("135".equals(categoryId) && AccountManager.isUserAccount())
        {
            myGuessHeader.setVisibility(View.VISIBLE);
            myGuessHeader.setMoreGuessOnclicklistener(ForumListFragment.this);
        } else
        {
            myGuessHeader.setVisibility(View.GONE);
        }
        listView.addHeaderView(headerView);
    }

    /**
     * Restarts at page 1, drops ad positions and reloads while bypassing the cache. My guess is
     * reloaded under the same category and account check as at startup.
     */
    public void refresh()
    {
        page = 1;
        if (adPositionHelper != null)
        {
            adPositionHelper.clear();
        }
        loadForumList(ReadCacheEnum.NEVER_READ_CACHE);
        if ("135".equals(categoryId) && AccountManager.isUserAccount())
        {
            loadMyGuess();
        }
    }

    private void loadMyGuess()

    {
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        // The my-guess data always comes from the network, and its reply goes to
        // `ForumListQuizCallback`.
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.myQuizUrl, EnumContainer.EnumSecureModule.FORUM)
                .setParams(urlParams)
                .setReadCacheEnum(ReadCacheEnum.NEVER_READ_CACHE)
                .build()
                , new ForumListQuizCallback(ForumListFragment.this)
        );
    }

    /**
     * The caller chooses the cache policy: the first load uses `READ_CACHE_AND_NET`, `refresh`
     * uses `NEVER_READ_CACHE`, and `onLoadMore` uses `READ_CACHE_FIRST`. Every request carries the
     * current `page`, a limit of 24, the category, the type and "new_ui" = "v1".
     */
    private void loadForumList(ReadCacheEnum cache)
    {
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        urlParams.put("limit", String.valueOf(24));
        urlParams.put("page", String.valueOf(page));
        urlParams.put("cid", categoryId);
        urlParams.put("type", type);
        urlParams.put("new_ui", "v1");
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.postByTypeUrl, EnumContainer.EnumSecureModule.FORUM)
                .setReadCacheEnum(cache)
                .setParams(urlParams)
                .setCacheTime(20)
                .build()
                , new ForumListRequestCallback(this)
        );
    }

    /**
     * Returns false while detached. Otherwise it is true only when the host's current fragment is
     * this instance. The host is cast to `ForumListActivity`.
     */
    public boolean isActiveFragment()
    {
        boolean isActiveFragment = false;
        Activity activity = getActivity();
        if (activity != null)
        {
            ForumListActivity forumListActivity = (ForumListActivity) getActivity();
            Fragment currentFragment = forumListActivity.getCurrentFragment();
            isActiveFragment = currentFragment != null && this.equals(currentFragment);
        }

        return isActiveFragment;
    }

    /**
     * Requests the page after the current one with the same parameters, for example "4" while
     * `page` is 3. The reply goes to a `LogResponseHandler`, so nothing here adds it to
     * `forumList`.
     */
    final void preloadNextPage()
    {
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        urlParams.put("limit", "24");
        urlParams.put("page", "" + (page + 1));
        urlParams.put("cid", categoryId);
        urlParams.put("type", type);
        urlParams.put("new_ui", "v1");
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.postByTypeUrl, EnumContainer.EnumSecureModule.FORUM)
                .setParams(urlParams)
                .setReadCacheEnum(ReadCacheEnum.NEVER_READ_CACHE)
                .build()
                , new LogResponseHandler()
        );
    }

    /**
     * A null category is ignored entirely.
     */
    void updateCategory(ForumCategoryInfo categoryInfo)
    {
        if (categoryInfo != null)
        {
            if (adapter != null)
            {
                // The rows keep no follow state of their own; they are redrawn with the new category.
                adapter.notifyDataSetChanged();
            }
            if (forumActivity != null)
            {
                forumActivity.bindCategory(categoryInfo);
            }
        }

    }

    /**
     * Page 1 always starts with an empty top list. A non-empty `arrTop` replaces the contents,
     * sets the top index to its size and re-sets the adapter so the header list rebinds. On later
     * pages a null or empty `arrTop` keeps the earlier top list. Visibility follows whether
     * `topList` ends up with any items.
     */
    void showTopList(ArrayList<ForumListInfo> arrTop)
    {
        if (page == 1)
        {
            topList.clear();
        }
        if (arrTop != null && arrTop.size() > 0)
        {
            topList.clear();
            topList.addAll(arrTop);
            topAdapter.setTopIndex(topList.size());
            topListView.setAdapter(topAdapter);
        }
        if (topList != null && !topList.isEmpty())
        {
            topListView.setVisibility(View.VISIBLE);
        } else
        {
            topListView.setVisibility(View.GONE);
        }
    }

    /**
     * Besides redrawing the rows, this turns pull-to-refresh back on in the host.
     */
    public void refreshAdapter()
    {
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
        if (forumActivity != null)
        {
            forumActivity.setRefreshEnabled(true);
        }
    }

    void setRefreshing(boolean isEnabled)
    {
        if (forumActivity != null)
        {
            forumActivity.setRefreshEnabled(isEnabled);
        }
    }

    /**
     * The host decides what "empty" shows. This fragment only forwards the call.
     */
    public void stopRefresh()
    {
        if (forumActivity != null)
        {
            forumActivity.showEmptyView();
        }
    }

    /**
     * `fromRefresh` is passed to the host unchanged.
     */
    final void showLoading(boolean fromRefresh)
    {
        if (forumActivity != null)
        {
            forumActivity.showLoadingBar(fromRefresh);
        }

    }

    final void hideLoading()
    {
        if (forumActivity != null)
        {
            forumActivity.hideLoadingBar();
        }

    }

    /**
     * The first visible position from the previous `onScroll`, used to tell which way the list is
     * moving.
     */
    private int lastFirstVisible = 0;

    /**
     * `pageIndex` is used directly as an index into `forumList`, not shifted for header views. A
     * value of -1 or out of range is ignored. The keyword becomes the guess status and the page
     * size becomes the total guess user count. The guess list is replaced, and max bets
     * recomputed, only when it is non-empty. The coin total changes only for a non-empty tag.
     */
    public void onGuessUpdate(EventForumGuessList eventForumGuessList)
    {
        try
        {
            int pageIndex = eventForumGuessList.getPageIndex();
            if (pageIndex != -1 && !forumList.isEmpty() && pageIndex < forumList.size())
            {
                ForumListInfo forumListInfo = forumList.get(pageIndex);
                if (forumListInfo != null)
                {
                    forumListInfo.setGuessStatus(eventForumGuessList.getKeyword());
                    ArrayList<ForumGuessInfo> guessList = eventForumGuessList.getGuessList();
                    if (guessList != null && !guessList.isEmpty())
                    {
                        forumListInfo.setGuessList(guessList);
                        ForumViewBinder.updateMaxCanBetCoin(forumListInfo.getMaxLimitCoin(), guessList);
                    }
                    forumListInfo.setTotalGuessUser(eventForumGuessList.getPageSize());
                    if (StringUtils.isNotEmpty(eventForumGuessList.getTag()))
                    {
                        forumListInfo.setTotalGuessCoin(eventForumGuessList.getTag());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Loads the current page with `READ_CACHE_FIRST` and does not advance `page` itself. It then
     * logs the category, the host's tab title for `type`, and the page.
     */
    @Override
    public void onLoadMore()
    {
        loadForumList(ReadCacheEnum.READ_CACHE_FIRST);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cid", categoryId);
        params.put("type", forumActivity.tabTitleFor(type));
        params.put("page", "" + page);
        AnalyticsUtils.trackEventWithParams(forumActivity, "opt_forum_list_loadmore", params);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }

    /**
     * `lastVisible` counts one past the last visible position. For example, with first 12 and 6
     * visible it is 18 (>= 15): the button shows if the previous first was 14 (moving toward the
     * start) and hides if it was 10. At 7 or less it always hides, and from 8 to 14 it is left as
     * is.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        int lastVisible = firstVisibleItem + visibleItemCount;
        if (lastVisible >= 15)
        {
            if (lastFirstVisible > firstVisibleItem)
            {
                //up to down
                rocketButton.setVisibility(View.VISIBLE);
            } else if (lastFirstVisible < firstVisibleItem)
            {
                //down to up
                rocketButton.setVisibility(View.GONE);
            }
        } else if (lastVisible <= 7)
        {
            rocketButton.setVisibility(View.GONE);
        }
        // This must be saved after the comparison, or the direction test would compare the
        // position with itself.
        lastFirstVisible = firstVisibleItem;
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId())
        {
            // Scrolls back to the first position and logs the same category, tab title and page as
            // load-more.
            case R.id.btnRocket:
                listView.smoothScrollToPosition(0);

                HashMap<String, String> params1 = new HashMap<String, String>();
                params1.put("cid", categoryId);
                params1.put("type", forumActivity.tabTitleFor(type));
                params1.put("page", "" + page);
                AnalyticsUtils.trackEventWithParams(forumActivity, "opt_forum_list_rocket", params1);
                break;
            // This listener is set on the my-guess panel in `initHeader`, and only when the panel
            // is shown.
            case R.id.viewHeadMyGuess:
                AnalyticsUtils.trackEvent(getActivity(), "opt_forum_list_my_guess_click");
                Intent intent = new Intent(getActivity(), MyGuessActivity.class);
                startActivity(intent);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // This matches the registration in `onCreate`. Without it, the bus would keep delivering
        // events to a destroyed fragment.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * After a paid order, the rows are redrawn and pull-to-refresh is re-enabled through
     * `refreshAdapter`.
     */
    public void onEventMainThread(EventOrderPaid event)
    {
        refreshAdapter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // ListView positions include header views, so the header count is subtracted. With one
        // header, position 1 maps to item 0. A tap on the header gives a negative value and is
        // ignored.
        position = position - listView.getHeaderViewsCount();
        if (position >= 0 && position < adapter.getCount())
        {
            ForumListInfo forumListInfo = adapter.getItem(position);
            // For vote posts, the row is recorded in `guessHelper` before the review screen opens.
            // `guessHelper` is the same object that later receives `onActivityResult`.
            if (ForumListInfo.POST_IS_VOTE == forumListInfo.getType() && guessHelper != null)
            {
                guessHelper.setSelectedPosition(position);
            }
            Navigator.openForumReviewFromFragment(this, forumListInfo, categoryId);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only once `guessHelper` exists, which is after the first view
        // build.
        if (guessHelper != null)
        {
            guessHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
