/*
 * Pages through forum posts linked to one goods id. pageNumber is raised before each request, so
 * the first request asks for page 1. ListViewLoadMoreCreater calls onLoadMore for later pages, and
 * the reset button sets the counter back to 0. ExperienceListCallback receives this activity. A
 * tapped post opens only after checkGenderAccess passes.
 */
package com.belranix.shengsheng.cod;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.evmeza.multinestlistview.MultiNestSubListView;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.adapter.ProductExperienceAdapter;
import com.belranix.shengsheng.cod.model.ProductExperienceInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.utils.ForumTextHelper;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

/**
 * 达人分享页
 */
public class ProductExperienceActivity extends BaseActivity implements AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {

    private MultiNestSubListView listView;

    ProductExperienceAdapter adapter;

    ListViewLoadMoreCreater loadMoreCreater;

    View emptyView;

    private String goodsId;

    /**
     * 0 means no page requested yet; loadExperiences raises it before building the URL.
     */
    int pageNumber = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_product_experience);
        showTopLeftButton();
        setModuleTitle("达人分享");

        AnalyticsUtils.trackEvent(this, "pv_expert_share");

        listView = (MultiNestSubListView) findViewById(R.id.listviewExperience);
        adapter = new ProductExperienceAdapter(this);
        listView.setAdapter(adapter);
        emptyView = findViewById(R.id.emptyDataView);

        goodsId = this.getIntent().getStringExtra("intent_goods_id");

        loadMoreCreater = new ListViewLoadMoreCreater(this, listView, this);
        loadMoreCreater.setIdleText("正在加载...");

        listView.setOnItemClickListener(this);

        loadExperiences(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadExperiences(boolean isReadCache) {
        pageNumber++;
        // For page 2 and goods 88 the query holds "&page=2&goods_id=88&gender_type=<user sex
        // type>&limit=20", 20 posts per page.
        String url = ApiUrls.ForumUrls.postByGoodsIdListUrl + "&page=" + pageNumber + "&goods_id=" + goodsId + "&gender_type=" + AccountPrefs.getInstance().getSexType() + "&limit=20";
        RequestBuild build = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM)
                .setReadCache(isReadCache ? ReadCacheEnum.READ_CACHE_AND_NET : ReadCacheEnum.NEVER_READ_CACHE).setCacheTime(600).build();

        RequestSender2.send(build, new ExperienceListCallback(this));
    }

    @Override
    protected void onClickedResetButton(View view) {
        super.onClickedResetButton(view);
        // Reset to 0 so the next request asks for page 1 again, from the network only.
        pageNumber = 0;
        loadExperiences(false);
        hideErrorLayout();
    }

    @Override
    protected void onClickReal(View v) {

    }

    @Override
    public void onLoadMore() {
        // Every later page is fetched from the network only.
        loadExperiences(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The item comes from the list's own adapter; a null item is skipped without opening
        // anything.
        ProductExperienceInfo experienceInfo = (ProductExperienceInfo) parent.getAdapter().getItem(position);
        if (experienceInfo != null && checkGenderAccess(this, experienceInfo.getGender_type())) {
            AnalyticsUtils.trackEvent(this, "opt_expert_share_forum");
            ActivityRouter.openUrlWithTitle(this, experienceInfo.getRelaction(), experienceInfo.getPic_url());
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Types for which isType1OrType2 is false always pass. Otherwise a guest sees a login prompt
     * and is refused. A signed-in account that is not primary passes only if its saved sex type
     * equals the post's type, and otherwise sees a tip dialog.
     */
    private boolean checkGenderAccess(BaseActivity activity, String type) {
        if (ForumTextHelper.isType1OrType2(type)) {
            if (!AccountManager.isUserAccount()) {
                DialogHelper.showLoginPrompt(activity);
                return false;
            } else {
                // Primary accounts skip the sex-type match entirely.
                if (!AccountManager.isPrimaryAccount() && !AccountPrefs.getInstance().getSexType().equals(type)) {
                    activity.showCustomNegativeDialog(
                            activity, ForumTextHelper.getTipText(type, false), false
                    );
                    return false;
                }
            }
        }
        return true;
    }
}
