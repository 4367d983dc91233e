/*
 * Shows the full punch-card list in a pull-to-refresh ListView. onCreateView builds the views, and
 * onViewCreated then requests the list and subscribes to the EventBus. A posted comment or the
 * reset button on the error layout sends the same request again. Replies go to a
 * PunchCardAllListCallback, and the refresh layout's handler also receives this fragment. The
 * subscription ends in onDestroy.
 */
package com.belranix.shengsheng.forum.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventCommentPosted;
import com.belranix.shengsheng.forum.adapter.PunchCardAdapter;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * 打卡 --> 全部帖子
 */
public class PunchCardAllFragment extends XjbBaseFragment implements ListViewLoadMoreCreater.LoadMoreListener {

    private ListView listView;
    PunchCardAdapter adapter;
    PtrTaquFrameLayout refreshLayout;
    ListViewLoadMoreCreater loadMoreHelper;

    public static PunchCardAllFragment newInstance() {
        Bundle args = new Bundle();
        PunchCardAllFragment fragment = new PunchCardAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_punch_card_all, null);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        requestPunchCardList();
        if (!EventBus.getDefault().isRegistered(this)) {
            // Guarded because onViewCreated runs again whenever the view is rebuilt, while
            // unregistering waits for onDestroy. EventBus rejects registering the same subscriber
            // twice.
            EventBus.getDefault().register(this);
        }
    }

    private void initViews(View view) {
        refreshLayout = (PtrTaquFrameLayout) view.findViewById(R.id.ptrFrameLayout);
        listView = (ListView) view.findViewById(R.id.listview);
        adapter = new PunchCardAdapter(getContext());
        listView.setAdapter(adapter);
        loadMoreHelper = new ListViewLoadMoreCreater(getContext(), listView, this);
        loadMoreHelper.setShowAgreement(true);
        loadMoreHelper.setEndText("没有更多的打卡了~");
        refreshLayout.setPtrHandler(new PunchCardAllRefreshHandler(this));
    }

    /**
     * Sends the ticket id by POST through sendDefault with no page parameter, so every call sends
     * an identical request.
     */
    final void requestPunchCardList() {
        String url = ApiUrls.ForumUrls.allPunchCardListUrl;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestBuild build = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM)
                .setMethod(HttpMethodEnum.POST).setParams(params)
                .build();

        RequestSender2.sendDefault(build, new PunchCardAllListCallback(this));
    }

    /**
     * EventBus calls this on the main thread for each EventCommentPosted posted while registered,
     * and it reloads the list.
     */
    public void onEventMainThread(EventCommentPosted eventCommentPosted) {
        requestPunchCardList();
    }


    @Override
    protected void onClickedResetButton(View view) {
        super.onClickedResetButton(view);
        // The error layout is hidden before the retry, so only the reply decides what shows next.
        hideErrorLayout();
        requestPunchCardList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore() {
        //TODO 加载更多操作
    }
}
