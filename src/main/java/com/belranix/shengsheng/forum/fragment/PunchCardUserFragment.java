/*
 * Shows one account's punch cards in a nested list inside a personal center page. onCreate reads
 * the account id and records a page-view event. onCreateView then builds the list and gives the
 * adapter the account id. It also requests the cards by POST, and the reply goes to a
 * PunchCardUserListCallback that is given this fragment. Each onCreateView inflates a new view and
 * sends the request again.
 */
package com.belranix.shengsheng.forum.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmeza.multinestlistview.MultiNestSubListView;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.PunchCardAdapter;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

/**
 * 个人中心 -- 打卡
 */

public class PunchCardUserFragment extends XjbBaseFragment {

    private MultiNestSubListView listView;
    TextView emptyView;
    PunchCardAdapter adapter;
    private String accountId;

    public static PunchCardUserFragment newInstance(String accountId) {
        PunchCardUserFragment fragment = new PunchCardUserFragment();
        Bundle args = new Bundle();
        // Stored under "account_id", the key that onCreate reads. The other personal center
        // fragments use a different key.
        args.putString("account_id", accountId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_punch_card_user, null);
        listView = (MultiNestSubListView) rootView.findViewById(R.id.listview);
        emptyView = (TextView) rootView.findViewById(R.id.imgNoneDate);
        adapter = new PunchCardAdapter(getActivity());
        // onCreate runs before onCreateView, so accountId is already set here.
        adapter.setAccountId(accountId);
        listView.setAdapter(adapter);
        listView.setOnNeedParentInterceptChangeListener(new PunchCardUserScrollListener(this));
        loadPunchCards();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance.
        accountId = getArguments().getString("account_id");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pv_personal_punchcard", accountId);
        AnalyticsUtils.trackEvent(getActivity(), "pv_personal_punchcard");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadPunchCards() {

        String url = ApiUrls.ForumUrls.accountPunchCardListUrl;

        HashMap<String, String> params = new HashMap<String, String>();
        // Sends only account_id, with no ticket id and no page number.
        params.put("account_id", accountId);
        RequestBuild build = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM)
                .setMethod(HttpMethodEnum.POST)
                .setParams(params).build();

        RequestSender2.sendDefault(build, new PunchCardUserListCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
