/*
 * Shows a fixed list of six shop categories and, unless the fragment was opened with the home
 * flag, a search bar that opens the search screen. newInstance stores the flag in the arguments,
 * onCreate reads it back, and initViewAndData uses it to hide or show the search bar before
 * filling the adapter through showCategories. Each onResume also sends a cache-first portal
 * request whose response goes to CategoryPortalCallback, which holds this fragment. Button clicks
 * and row taps are wrapped in enter and exit calls to a tracing engine and reported through
 * AnalyticsUtils.
 */
package com.belranix.shengsheng.app.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseNavFragment;
import com.belranix.shengsheng.cod.adapter.CategoryAdapter;
import com.belranix.shengsheng.cod.model.CategoryItemInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.XjbSearchActivity;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;

import java.util.HashMap;

import cn.evterix.lib.utils.StringUtils;

/**
 * 分类门户fragment
 */
public class CategoryPortalFragment extends BaseNavFragment implements AdapterView.OnItemClickListener{

    private RelativeLayout searchLayout;
    private RelativeLayout searchBgLayout;
    private ListView listView;
    CategoryAdapter adapter;
    private Button backButton;
    private TextView searchInput;
    /**
     * Starts as true, but onCreate overwrites it whenever arguments exist, and getBoolean's
     * default of false applies if the key is absent, so only a fragment with no arguments at all
     * keeps true.
     */
    private boolean homeFlag = true;

    /**
     * The flag travels in the arguments Bundle because the platform restores arguments when it
     * recreates a fragment, and onCreate reads it back from there.
     */
    public static CategoryPortalFragment newInstance(boolean homeFlag) {
        CategoryPortalFragment fragment = new CategoryPortalFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_home_flag", homeFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            homeFlag = args.getBoolean("intent_home_flag", false);
        }
    }
    @Override
    public int getLayoutResId() {
        return R.layout.activity_category;
    }

    @Override
    protected void initViewAndData(View view, Bundle savedInstanceState) {
        searchLayout = (RelativeLayout) view.findViewById(R.id.relSearch);
        searchLayout.setOnClickListener(this);
        searchBgLayout = (RelativeLayout) view.findViewById(R.id.relSearchBg);
        searchInput = (TextView) view.findViewById(R.id.searchInput);
        backButton = (Button) view.findViewById(R.id.btnBack);
        // Only the search bar's visibility depends on the flag; the back button gets its click
        // listener either way.
        if (homeFlag) {
            // 不显示搜索框
            searchLayout.setVisibility(View.GONE);

        } else {
            searchLayout.setVisibility(View.VISIBLE);
        }

        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new CategoryAdapter(getActivity());
        listView.setAdapter(adapter);
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // This must run after the adapter is created, because showCategories writes into it and
        // also sets the hint on searchInput.
        showCategories();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, with a cache-first-then-network read and a
        // cache time of 60.
        loadCategoryData();
    }
    private void loadCategoryData() {
        RequestBuild builder = new RequestBuild.Builder(ApiUrls.ShopUrls.categoryPortalUrl,
                EnumContainer.EnumSecureModule.SHOP)
                .setReadCacheEnum(ReadCacheEnum.READ_CACHEFIRST_AND_NET)
                .setCacheTime(60).build();
        RequestSender2.send(builder, new CategoryPortalCallback(this));
    }
    /**
     * 显示分类信息
     */
    private void showCategories() {
        // The layout's own hint stays unless a non-empty search tip is stored.
        String searchTips = AppPreferences.getSearchTips();
        if (!StringUtils.isEmpty(searchTips)) {
            searchInput.setHint(searchTips);
        }
        // Each relaction query string is handed unchanged to ActivityRouter when its row is
        // tapped, so the id and tl values here decide which list opens.
        CategoryItemInfo info1 = new CategoryItemInfo();
        info1.setTitle("避孕套");
        info1.setDescription("杜蕾斯/冈本/超薄/持久/颗粒");
        info1.setRelaction("m=shop&a=list&id=1&tl=套套天堂&p=");

        CategoryItemInfo info2 = new CategoryItemInfo();
        info2.setTitle("情趣内衣");
        info2.setDescription("睡裙/制服/网衣/T裤/黑丝/三点式");
        info2.setRelaction("m=shop&a=list&id=4&tl=情趣内衣&p=");

        CategoryItemInfo info3 = new CategoryItemInfo();
        info3.setTitle("男用玩具");
        info3.setDescription("增大延时/前列腺/包茎矫正");
        info3.setRelaction("m=shop&a=list&id=2&tl=男用玩具&p=");

        CategoryItemInfo info4 = new CategoryItemInfo();
        info4.setTitle("女用玩具");
        info4.setDescription("跳蛋/缩阴/后庭/女同");
        info4.setRelaction("m=shop&a=list&id=3&tl=女用玩具&p=");

        CategoryItemInfo info5 = new CategoryItemInfo();
        info5.setTitle("延时保健");
        info5.setDescription("私处粉嫩/催情/玛卡/消毒");
        info5.setRelaction("m=shop&a=list&id=74&tl=延时保健&p=");

        CategoryItemInfo info6 = new CategoryItemInfo();
        info6.setTitle("调情助兴");
        info6.setDescription("润滑/SM道具/情趣家具/香水");
        info6.setRelaction("m=shop&a=list&id=39&tl=调情助兴&p=");

        // Clearing first makes repeated calls replace the six rows rather than append a second
        // copy, and notifyDataSetChanged is what makes the list redraw them.
        adapter.clearItem();
        adapter.addItem(info1);
        adapter.addItem(info2);
        adapter.addItem(info3);
        adapter.addItem(info4);
        adapter.addItem(info5);
        adapter.addItem(info6);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        // Views are matched by equality with the stored fields; a click on any other view does
        // nothing beyond the tracing calls.
        if (v.equals(searchLayout)) {
            Intent intent = new Intent(getActivity(), XjbSearchActivity.class);
            intent.putExtra("intent_keywords_type", "2");
            intent.putExtra("intent_xjb_search_activity_name", getClass().getSimpleName());
            // The search screen gets keyword type "2" and this class's simple name, and is started
            // with request code 1.
            startActivityForResult(intent, 1);
            // Passing 0 for both animations switches off the transition into the search screen.
            getActivity().overridePendingTransition(0, 0);
            AnalyticsUtils.trackEvent(getActivity(), "opt_category_search");
        } else if (v.equals(backButton)) {
            // Back finishes the whole hosting activity, not only this fragment.
            getActivity().finish();
        }

        NBSEventTraceEngine.onClickEventExit();
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Any exception from the cast, routing or analytics is caught and printed, so the exit
        // tracing call below still runs.
        try {
            CategoryItemInfo info = (CategoryItemInfo) parent.getAdapter().getItem(position);
            ActivityRouter.openUrlWithTransition(getActivity(), info.getRelaction(), true);
            HashMap<String, String> params = new HashMap<String, String>();
            // The reported index is one-based: a tap on the third row, position 2, sends "3".
            params.put("index", "" + (position + 1));
            // The items built in showCategories never set a track code, so for them only the index
            // is sent.
            if(!StringUtils.isEmpty(info.getTrack_code())) {
                params.put("track_code", info.getTrack_code());
            }
            AnalyticsUtils.trackEventWithParams(getActivity(), "opt_category_list_home", params);

        } catch (Exception e) {
            e.printStackTrace();
        }

        NBSEventTraceEngine.onItemClickExit();
    }

}
