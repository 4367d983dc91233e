/*
 * Shows all gifts received by one account in a staggered grid under a header row, with
 * pull-to-refresh. onCreateView builds the views, and onViewCreated then logs a page-view event,
 * reads the account id from the arguments and sends one GET request with type "gift". The reply
 * goes to AllGiftRequestCallback, which is given this fragment. The adapter is built over the same
 * gifts list instance that the fragment holds.
 */
package com.belranix.shengsheng.forum.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.etsy.android.grid.StaggeredGridView;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.ForumMyAllGiftAdapter;
import com.belranix.shengsheng.forum.model.ForumMyAllGiftInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumMyAllGiftFragment extends XjbBaseFragment {

    private StaggeredGridView giftGridView;
    PtrTaquFrameLayout refreshLayout;
    View emptyView;

    ForumMyAllGiftAdapter adapter;
    TextView receiveGiftView;

    private String accountId;

    /**
     * Created with the fragment, so the list already exists when initViews hands this same
     * instance to the adapter.
     */
    ArrayList<ForumMyAllGiftInfo> gifts = new ArrayList<>();

    /**
     * The id is stored under "account_id", the key initArguments reads back. A null or empty id
     * makes loadGifts skip the request.
     */
    public static ForumMyAllGiftFragment newInstance(String account_id) {
        Bundle args = new Bundle();
        args.putString("account_id", account_id);
        ForumMyAllGiftFragment fragment = new ForumMyAllGiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forum_myallgift, null);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsUtils.trackEvent(getActivity(), "pv_personal_homepage_all_gift");
        // Runs after initViews, because loadGifts needs refreshLayout in either branch.
        initArguments();
    }

    private void initArguments() {
        Bundle args = getArguments();
        if (args != null) {
            accountId = args.getString("account_id");
        }
        loadGifts();
    }

    private void initViews(View view) {
        emptyView = view.findViewById(R.id.emptyDataView);
        refreshLayout = (PtrTaquFrameLayout) view.findViewById(R.id.prtFrameLayout);
        refreshLayout.setUseDefaultStyle(true);
        refreshLayout.setPtrHandler(new ForumMyAllGiftRefreshListener(this));
        giftGridView = (StaggeredGridView) view.findViewById(R.id.gridviewMyAllGift);
        adapter = new ForumMyAllGiftAdapter(getContext(), gifts);
        // The header is inflated on its own and added before the adapter is set. Its text view is
        // kept in receiveGiftView and is not written in this class.
        View headView = View.inflate(getContext(), R.layout.layout_forum_myallgift_head, null);
        receiveGiftView = (TextView) headView.findViewById(R.id.tvReceiveGift);
        giftGridView.addHeaderView(headView);
        giftGridView.setAdapter(adapter);
    }

    final void loadGifts() {
        // With no account id no request is sent. Only the refresh indicator is stopped, and the
        // grid keeps its current contents.
        if (StringUtils.isEmpty(accountId)) {
            refreshLayout.refreshComplete();
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("account_id", accountId);
            // The recent-gift fragment uses the same URL with type "new" and paging. This request
            // has no page or limit parameters.
            params.put("type", "gift");
            RequestBuild build = new RequestBuild.Builder(ApiUrls.ForumUrls.giftListByUserUrl, EnumContainer.EnumSecureModule.FORUM)
                    .setHttpMethod(HttpMethodEnum.GET)
                    .setParams(params)
                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                    .build();
            AllGiftRequestCallback responseCallback = new AllGiftRequestCallback(this);
            RequestSender2.send(build, responseCallback);
        }
    }

    @Override
    protected void onClickedResetButton(View button) {
        // The error layout is hidden and a reload is sent before the base class handles the click.
        hideErrorLayout();
        loadGifts();
        super.onClickedResetButton(button);
    }
}
