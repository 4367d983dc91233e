/*
 * Shows the circles of one category key as a pull-to-refresh list inside ForumAllCircleActicity.
 * The activity owns the category data and the paging between categories. Pulling down or up does
 * not reload anything: it ends the refresh after 50 ms and asks the activity for the previous or
 * next category. The allowed pull directions come from the activity's fragment mode. Tapping a row
 * checks gender-restricted access, then opens ForumListActivity for a result. That result, or an
 * EventBus text event carrying a circle id, updates the attention flag in the shared list. The
 * adapter's join and quit button sends the change by one of two server paths and logs an analytics
 * event.
 */
package com.belranix.shengsheng.forum.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.evmeza.widget.pullfresh.PullToRefreshBase;
import com.evmeza.widget.pullfresh.PullToRefreshListView;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventTextValue;
import com.belranix.shengsheng.forum.ForumAllCircleActicity;
import com.belranix.shengsheng.forum.ForumListActivity;
import com.belranix.shengsheng.forum.adapter.ForumAllCircleAdapter;
import com.belranix.shengsheng.forum.api.ForumApi;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.utils.ForumTextHelper;
import com.belranix.shengsheng.utils.PullRefreshUtils;

import cn.evterix.lib.utils.NetworkUtils;
import cn.evterix.lib.utils.StringUtils;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ForumAllCircleFragment extends XjbBaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, ForumAllCircleAdapter.OnOperateListener {

    ForumAllCircleAdapter adapter;
    /**
     * Replaced by the activity's list for categoryKey. Row clicks and result handling index into
     * it, so it must stay in step with the adapter's items.
     */
    List<ForumCategoryInfo> categories = new ArrayList<>();
    private String categoryKey;

    private PullToRefreshListView pullListView;
    ListView listView;
    private Handler handler;
    private ForumApi circleRepository;
    /**
     * Set in onCreate from getActivity(). The casts in this class assume the host is
     * ForumAllCircleActicity.
     */
    ForumAllCircleActicity activity;

    public static ForumAllCircleFragment newInstance(String key) {
        ForumAllCircleFragment fragment = new ForumAllCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Missing arguments fall back to the key "0".
        categoryKey = getArguments() != null ? getArguments().getString("key") : "0";
        activity = (ForumAllCircleActicity) getActivity();
        circleRepository = new ForumApi();
        handler = new Handler();
        // Pairs with the unregister in onDestroy. Between the two, onEventMainThread receives
        // EventTextValue posts.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the fragments that cache their root, this builds a new view and adapter on every
        // call.
        View v = inflater.inflate(R.layout.fragment_circle_sub_category, null);
        pullListView = (PullToRefreshListView) v.findViewById(R.id.pullToRefreshListView);
        pullListView.setOnRefreshListener(this);
        listView = pullListView.getRefreshableView();
        listView.setOnItemClickListener(this);
        // The labels tell the user that pulling from the top shows the previous circle category
        // and pulling from the bottom shows the next one.
        pullListView.getLoadingLayoutProxy(true, false).setPullLabel("查看上一个圈子分类");
        pullListView.getLoadingLayoutProxy(false, true).setPullLabel("查看下一个圈子分类");
        pullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("查看上一个圈子分类");
        pullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("查看下一个圈子分类");
        pullListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载");
        adapter = new ForumAllCircleAdapter(getActivity());
        adapter.setOperateListener(this);
        listView.setAdapter(adapter);
        applyRefreshMode();
        // Rows come from the activity's data for this key. An empty key, or a null or empty list,
        // leaves the adapter without items.
        if (!StringUtils.isEmpty(categoryKey)) {
            categories = ((ForumAllCircleActicity) getActivity()).getCategories(categoryKey);
            if (categories != null && categories.size() > 0) {
                adapter.setItems(categories);
                adapter.notifyDataSetChanged();
            }
        }
        return v;
    }

    /**
     * The mode decides which pulls exist. The first category can only pull from the end (to go to
     * the next one), the last only from the start, a middle one both ways, and DISSABLE neither.
     */
    private void applyRefreshMode() {
        EnumContainer.FragmentMode mode = ((ForumAllCircleActicity) getActivity()).getFragmentMode();
        switch (mode) {
            case FIRST:
                pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                break;
            case MIDDLE:
                pullListView.setMode(PullToRefreshBase.Mode.BOTH);
                break;
            case LAST:
                pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                break;
            case DISSABLE:
                pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
                break;
        }
    }

    /**
     * Posts a ForumAllCircleScrollTask holding this fragment to the handler created in onCreate,
     * so it runs after the current message. Any exception while posting is printed and dropped.
     */
    public void scheduleRefresh() {
        try {
            handler.post(new ForumAllCircleScrollTask(this));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Nothing is reloaded, so the refresh indicator is closed after 50 ms while the activity
        // switches to the previous category.
        PullRefreshUtils.finishRefreshDelayed(pullListView, 50);
        ((ForumAllCircleActicity) getActivity()).showPreviousCircle();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Same as a pull down, but moves to the next category.
        PullRefreshUtils.finishRefreshDelayed(pullListView, 50);
        ((ForumAllCircleActicity) getActivity()).showNextCircle();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Converts the list position into an index into categories by subtracting header rows. A
        // tap on a header gives a negative index and is ignored.
        int realPos = position - listView.getHeaderViewsCount();
        if (realPos >= 0) {
            ForumCategoryInfo info = categories.get(realPos);
            if (info != null) {
                // Circles of gender type 1 or 2 are gated when isPrimaryAccount is false. If
                // isUserAccount is also false, the user gets a login prompt. If the stored sex
                // type differs from the circle's, the user gets a tip dialog. Each early return
                // still calls the tracing exit.
                if (!AccountManager.isPrimaryAccount() && ForumTextHelper.isType1OrType2(info.getGenderType())) {
                    if (!AccountManager.isUserAccount()) {
                        DialogHelper.showLoginPrompt(activity);
                        NBSEventTraceEngine.onItemClickExit();
                        return;
                    }
                    if (!AccountPrefs.getInstance().getSexType().equals(info.getGenderType())) {
                        activity.showCustomNegativeDialog(activity, ForumTextHelper.getPrivateCircleTip(info.getGenderType()), false);
                        NBSEventTraceEngine.onItemClickExit();
                        return;
                    }
                }
                // Passes the category, this class's simple name and the row index, so the result
                // can find the row again. Request code 111 is matched in onActivityResult.
                Intent intent = new Intent(getActivity(), ForumListActivity.class);
                intent.putExtra("Intent_category_info", info);
                intent.putExtra("intent_forum_list_activity_name", getClass().getSimpleName());
                intent.putExtra("intent_category_position", realPos);
                startActivityForResult(intent, 111);
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onOperate(int position) {
        final ForumCategoryInfo info = adapter.getItem(position);
        // Branches on the current attention flag: circles already attended are quit, others are
        // joined. With no network, only a toast is shown and no event is logged.
        if (info.isAttention()) {
            if (!NetworkUtils.isNetworkConnected(getActivity())) {
                activity.showToast("退出失败，请检查网络");
            } else {
                // When isUserAccount is false, the change goes through updateCategoryAttention
                // behind a loading indicator; otherwise exitCircle uses the delete call. The
                // analytics event is logged as soon as the request is sent, before any reply.
                if (!AccountManager.isUserAccount()) {
                    activity.showLoading();
                    ForumApi.updateCategoryAttention(info, false, new ForumQuitCallback(this, info, position));
                } else {
                    exitCircle(info, position);
                }
                //埋点统计-加入其他圈子-退出
                HashMap<String, String> map = new HashMap<>();
                map.put("cid", info.getId());   //圈子id
                // The position is sent as text; for example, 3 becomes "3".
                map.put("pos", position + "");  //圈子位置
                map.put("type", "退出");
                AnalyticsUtils.trackEventWithParams(getActivity(), "opt_all_circle_add_exit", map);
            }
        } else {
            if (!NetworkUtils.isNetworkConnected(getActivity())) {
                activity.showToast("加入失败，请检查网络");
            } else {
                if (!AccountManager.isUserAccount()) {
                    activity.showLoading();
                    ForumApi.updateCategoryAttention(info, true, new ForumJoinCallback(this, info, position));
                } else {
                    joinCircle(info, position);
                }

                //埋点统计-加入其他圈子-加入
                HashMap<String, String> map = new HashMap<>();
                map.put("cid", info.getId());   //圈子id
                map.put("pos", position + "");  //圈子位置
                map.put("type", "加入");
                AnalyticsUtils.trackEventWithParams(getActivity(), "opt_all_circle_add_exit", map);
            }

        }
    }

    /**
     * 加入我的圈子
     */
    private void joinCircle(final ForumCategoryInfo info, final int position) {
        // Joins through the ForumApi instance. The callback keeps the info and position so it can
        // update that row.
        circleRepository.addCategory(info.getId(),
                new ForumJoinRequestCallback(this, info, position));
    }

    /**
     * 退出我的圈子
     */
    private void exitCircle(final ForumCategoryInfo info, final int position) {
        // Quits through the static delete call, with the same info-and-position callback pattern.
        ForumApi.deleteCategory(info.getId(), new ForumQuitRequestCallback(this, info, position));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                if (resultCode == Activity.RESULT_OK) {
                    // The row index returned by ForumListActivity. A value of -1 means the extra
                    // was missing. An index at or past the list size is ignored: for example,
                    // index 5 with 4 categories changes nothing. A missing attention extra counts
                    // as not attended.
                    int position = data.getIntExtra("intent_category_position", -1);
                    if (position != -1) {
                        boolean isAttention = data.getBooleanExtra("Intent_category_is_attention", false);
                        if (position < categories.size()) {
                            categories.get(position).setAttention(isAttention);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread for each EventTextValue posted. The text is compared with every
     * circle id, and each match is marked as attended, so duplicate ids are all updated. It only
     * ever sets the flag to true.
     */
    public void onEventMainThread(EventTextValue event) {
        if (categories == null || categories.isEmpty()) {
            return;
        }
        int size = categories.size();
        for (int i = 0; i < size; i++) {
            ForumCategoryInfo info = categories.get(i);
            if (event.getText().equals(info.getId())) {
                info.setAttention(true);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
