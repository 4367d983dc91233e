/*
 * Shows a topic's detail list under a header image, with a title bar that fades in as the list
 * scrolls. onCreate reads the topic id, works out the scroll distances from the screen width and
 * loads the topic. loadTopic and loadTopicList send cache-or-network requests whose callbacks
 * receive this activity. onScroll turns the estimated scroll offset into alpha values for the bar
 * background and title, and checkedIds holds per-sid selection state read through isChecked, check
 * and uncheck.
 */
package com.belranix.shengsheng.cod;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cache.ProductDao;
import com.belranix.shengsheng.cod.adapter.TopicDetailAdapter;
import com.belranix.shengsheng.cod.model.TopicDetailInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.ActivityRouter;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 专场主页
 */
public class TopicDetailActivity extends BaseActivity implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener {
    private ListView listView;
    private RelativeLayout barBg;
    private TextView barTitle;
    TopicDetailAdapter adapter;
    private float titleThreshold;//标题透明度起点
    /**
     * The header image is 0.79375 of the screen width; on a 1080 px wide screen that is 857 px
     * after truncation.
     */
    private int imageHeight = (int) (AppSettings.getInstance().getScreenWidth() * 0.79375f);
    private int scrollRange;
    List<TopicDetailInfo> topicDetails;
    ProductDao dataLoader;
    private Button backButton;
    /**
     * Maps each checked sid to "1". uncheck removes the key rather than storing another value.
     */
    HashMap<String, String> checkedIds = new HashMap<String, String>();
    private String topicId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        hideHeadView();
        setSwipeEnable(false);
        topicId = getIntent().getStringExtra("INTENT_TOPIC_ID");
        dataLoader = new ProductDao(getApplicationContext());
        // scrollRange is the header height minus a 44 dp bar. At density 3 that is 857 - 132 = 725
        // px, which makes titleThreshold 507.5 px.
        scrollRange = imageHeight - DensityUtils.dpToPx(this, 44);
        titleThreshold = (float) (scrollRange * 0.7);
        initViews();
        loadTopic(true);
    }
    //初始化
    private void initViews(){
        barBg=(RelativeLayout)findViewById(R.id.relBarBg);
        // The bar background and title start fully transparent and appear only through onScroll.
        com.nineoldandroids.view.ViewHelper.setAlpha(barBg, 0);
        barTitle=(TextView)findViewById(R.id.tvBar);
        com.nineoldandroids.view.ViewHelper.setAlpha(barTitle, 0);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new TopicDetailAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        backButton=(Button)findViewById(R.id.btnTopicBack);
        backButton.setOnClickListener(this);
        listView.setOnScrollListener(this);
    }
    //初始化结束
    void loadTopic(boolean useCache){
        // The id is joined with &, which assumes the base URL already has a query string. When
        // useCache is true the cache is read first and the network is still queried; when false
        // the cache is skipped.
        String url=ApiUrls.ShopUrls.topicDetailUrl+"&id="+topicId;
        RequestSender2.send(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                        .setReadCache(useCache
                                ? ReadCacheEnum.READ_CACHEFIRST_AND_NET
                                : ReadCacheEnum.NEVER_READ_CACHE).setCacheTime(180).build(),
                new TopicDetailLoadCallback(this));
    }
    public boolean isChecked(String sid) {
        // True only when the sid is present with the value "1". Unknown sids and an empty map give
        // false.
        return (checkedIds != null && checkedIds.size() > 0) && (checkedIds.containsKey(sid)) && (checkedIds.get(sid).equals("1"));
    }
    public void uncheck(String sid) {
        if (checkedIds == null || !checkedIds.containsKey(sid)) {
            return;
        }
        checkedIds.remove(sid);
    }
    public void check(String sid) {
        if (checkedIds == null) {
            return;
        }
        checkedIds.put(sid, "1");
    }

    void loadTopicList(boolean useCache){
        // Same request shape as loadTopic but against the recommendation URL;
        // TopicDetailMoreCallback receives the result.
        String url=ApiUrls.ShopUrls.topicRecommendUrl+"&id="+topicId;
        RequestSender2.send(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                        .setReadCache(useCache
                                ? ReadCacheEnum.READ_CACHEFIRST_AND_NET
                                : ReadCacheEnum.NEVER_READ_CACHE).setCacheTime(180).build(),
                new TopicDetailMoreCallback(this));
    }
    @Override
    protected void onClickedResetButton(View layout) {
        super.onClickedResetButton(layout);
        // The retry hides the error layout and reloads with the cache skipped.
        hideErrorLayout();
        loadTopic(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scheduleScrollCheck();
    }

    private void scheduleScrollCheck() {
        // Created on the main thread, this Handler uses its looper, so the refresher runs after
        // onResume returns rather than inside it.
        new Handler().post(new TopicDetailMapRefresher(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onClickReal(View view) {
        if(view.equals(backButton)){
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Any exception during lookup or routing is caught, so onItemClickExit still runs.
        try{
            TopicDetailInfo detailInfo=(TopicDetailInfo)parent.getAdapter().getItem(position);
            if(detailInfo!=null){
                String relaction="";
                // Only rows of view type 2 navigate, using their more-recommend relaction. Types 0
                // and 1, and any other type, leave it empty, so the tap does nothing.
                switch (detailInfo.getViewType()){
                    case 0:
                        relaction="";
                        break;
                    case 1:
                        relaction="";
                        break;
                    case 2:
                        relaction=detailInfo.getMoreRecommend().getRelaction();
                        break;
                }
                if(!StringUtils.isEmpty(relaction)){
                    ActivityRouter.openUrlWithTransition(this, relaction, true);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try{
            // Take scrollRange 725 and titleThreshold 507.5. At offset 600 the bar background
            // alpha is about 0.83, and the title alpha is (600 - 507.5) / 217.5, about 0.43. The
            // title stays invisible until the offset passes the threshold and is fully opaque at
            // scrollRange.
            float offset=computeScrollOffset();
            //透明度比例
            float ratio=offset/scrollRange>1?1:offset/scrollRange;
            com.nineoldandroids.view.ViewHelper.setAlpha(barBg, (ratio > 1.0f) ? 1.0f : ratio);
            float barKeepRatio=(offset>titleThreshold?(offset-titleThreshold):0)/(float) (scrollRange*0.3);
            com.nineoldandroids.view.ViewHelper.setAlpha(barTitle, (barKeepRatio > 1.0f) ? 1.0f : barKeepRatio);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private float computeScrollOffset() {
        View firstChild = listView.getChildAt(0);
        // Before any row is laid out the offset is 0, which leaves both alphas at 0.
        if (firstChild == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = firstChild.getTop();
        // Every row above the first visible one is assumed to be as tall as it, but never shorter
        // than imageHeight. Position 0 with top -200 gives 200. Position 2 with a 900 px row and
        // top -50 gives 1850.
        int itemHeight = firstChild.getHeight()< imageHeight ? imageHeight : firstChild.getHeight();
        return -top + firstVisiblePosition * itemHeight;
    }
}
