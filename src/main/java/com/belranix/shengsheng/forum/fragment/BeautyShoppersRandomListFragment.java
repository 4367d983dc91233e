/*
 * Shows a list of shopper posts related to one post id, loaded when the view is first built.
 * newInstance stores the post id in the arguments and onCreate reads it back. onCreateView builds
 * the list and its adapter, then sends one request for up to 10 entries. The request reads the
 * cache first and is cached with a time of 5 in RequestBuild's units. The response goes to
 * BeautyShoppersRandomCallback, which is given this fragment. Rows are kept as arrays of
 * BeautyShoppersListInfo in shopperRows.
 */
package com.belranix.shengsheng.forum.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.BeautyShoppersRandomListAdapter;
import com.belranix.shengsheng.forum.model.BeautyShoppersListInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;

import java.util.ArrayList;
import java.util.HashMap;

public class BeautyShoppersRandomListFragment extends XjbBaseFragment {
    //fragment的rootview
    private View rootView;

    private String postId;

    //***********View********//
    private ListView listView;

    BeautyShoppersRandomListAdapter adapter;
    //数据
    ArrayList<BeautyShoppersListInfo[]> shopperRows = new ArrayList<>();//美购数据


    public static BeautyShoppersRandomListFragment newInstance(String postId) {
        BeautyShoppersRandomListFragment fragment = new BeautyShoppersRandomListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("postId", postId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Relies on the fragment being made through newInstance, the only place shown that sets
        // these arguments.
        postId = bundle.getString("postId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reusing the root keeps the list and its adapter, so the request in initData is sent only
        // on the first inflation, not when the view is shown again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            this.rootView = inflater.inflate(R.layout.fragment_beauty_shopper_random_list, null);
            listView = (ListView) rootView.findViewById(R.id.listview);
            adapter = new BeautyShoppersRandomListAdapter(getActivity());
            listView.setAdapter(adapter);
            initData();
        }
        return rootView;
    }

    /**
     * @description 初始化数据
     */
    private void initData() {
        requestList();
    }

    /**
     * @description 请求美购随机列表
     */
    private void requestList() {
        HashMap<String, String> params = new HashMap<>();
        // The server is asked for entries related to this post, limited to 10.
        params.put("post_id", postId);
        params.put("limit", "10");
        RequestBuild build = new RequestBuild
                .Builder(ApiUrls.ForumUrls.randomGuidePostListUrl, EnumContainer.EnumSecureModule.FORUM)
                .setReadCache(ReadCacheEnum.READ_CACHE_FIRST)
                .setParams(params)
                .setCacheTime(5)
                .build();
        // The callback gets this fragment so it can fill the adapter and rows once the response
        // arrives.
        RequestSender2.send(build, new BeautyShoppersRandomCallback(this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
