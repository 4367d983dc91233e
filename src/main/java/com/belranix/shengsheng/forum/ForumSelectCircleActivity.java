/*
 * Lets the user pick forum circles from a server-provided list during a guide flow, then finishes
 * the guide. loadCategories fetches the rows into categories for a multiple-choice ListView, and
 * the enter button acts on the rows that are not checked. Logged-in users send those ids to the
 * server through submitCategories. Logged-out users hand the unchecked category objects to
 * SelectCircleSaveRunnable on a background executor. finishGuide and the back key both post a
 * finish event aimed at ForumNewCircleGuideActivity before closing this screen.
 */
package com.belranix.shengsheng.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventFinishActivity;
import com.belranix.shengsheng.forum.adapter.GuideCircleAdapter;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.widget.CustomDialog;

import cn.evterix.lib.utils.StringUtils;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Desc: 帖子圈子(标签)选择
 */
public class ForumSelectCircleActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    Context context;
    private ListView categoryList;
    private Button enterButton;
    /**
     * Backs the adapter; no header is added, so isItemChecked(i) always refers to
     * categories.get(i).
     */
    ArrayList<ForumCategoryInfo> categories = new ArrayList<>();
    GuideCircleAdapter categoryAdapter;

    private String selectedId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        hideHeadView();
        setContentView(R.layout.activity_select_guide);
        setSwipeEnable(false);
        readIntent();
        initViews();
        loadCategories();
    }

    private void readIntent() {
        selectedId = getIntent().getStringExtra("intent_selected_id");
    }

    private void initViews() {
        enterButton = (Button) findViewById(R.id.btnEnter);
        enterButton.setOnClickListener(this);
        categoryList = (ListView) findViewById(R.id.listViewCategory);
        // Multiple-choice mode lets the ListView track each row's checked state, which the enter
        // button, buildUnselectedIds and reportSelection read.
        categoryList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        categoryAdapter = new GuideCircleAdapter(this, categories, categoryList);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnItemClickListener(this);
    }

    @Override
    protected void onClickReal(View v) {
        switch (v.getId()) {
            case R.id.btnEnter:
                // Logged-in users sync with the server; others keep the unchecked rows through a
                // save task.
                if (AccountManager.isUserAccount()) {
                    submitCategories();
                } else {
                    ArrayList<ForumCategoryInfo> filterList = new ArrayList<>();
                    for (int i = 0; i < categories.size(); i++) {
                        if (!categoryList.isItemChecked(i)) {
                            filterList.add(categories.get(i));
                        }
                    }
                    // The save task runs on a fresh single-thread executor, off the UI thread.
                    ExecutorService threadPool = Executors.newSingleThreadExecutor();
                    threadPool.execute(new SelectCircleSaveRunnable(this, filterList));
                }
                break;
        }
    }

    final void finishGuide() {
        // Posts a finish event keyed by ForumNewCircleGuideActivity's class name, records in
        // preferences that the guide was done, then closes this screen.
        EventBus.getDefault().post(new EventFinishActivity(ForumNewCircleGuideActivity.class.getName()));
        AppPreferences.setForumCircleGuide(true);
        finish();
    }

    final void showRetryDialog() {
        // The 下次 button gets SelectCircleGuideListener and the 重试 button gets
        // SelectCircleCancelListener.
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setTitle("哎呀~一不小心关注失败了~")
                .setNegativeButton("下次", new SelectCircleGuideListener(this))
                .setPositiveButton("重试", new SelectCircleCancelListener(this))
                .create();
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the guide only when finishOnBack is true; with its default of false
        // it falls through to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && finishOnBack) {
            EventBus.getDefault().post(new EventFinishActivity(ForumNewCircleGuideActivity.class.getName()));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    boolean finishOnBack = false;

    private void loadCategories() {
        HashMap<String, String> params;
        params = new HashMap<>();
        // Sends tags_id 0 when no id came in, is_login as 1 or 0, and the stored gender type; the
        // reply goes to SelectCircleLoadCallback.
        params.put("tags_id", StringUtils.isEmpty(selectedId) ? "0" : selectedId);
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("is_login", AccountManager.isUserAccount() ? "1" : "0");
        params.put("gender_type", AccountPrefs.getInstance().getSexType());
        String url = ApiUrls.ForumUrls.circleContactTagsListUrl;
        RequestSender2.send(new RequestBuild.
                Builder(url, EnumContainer.EnumSecureModule.FORUM)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(params)
                .setMethod(HttpMethodEnum.GET)
                .build(), new SelectCircleLoadCallback(this));
    }

    @Override
    protected void onClickedResetButton(View v) {
        super.onClickedResetButton(v);
        AnalyticsUtils.trackEvent(this, "opt_circle_guide_reload");
        hideErrorLayout();
        loadCategories();
    }

    /**
     * 提交选中的品类列表
     */
    final void submitCategories() {
        String ids = buildUnselectedIds().toString();
        // An empty string means every row is checked or the list is empty; the guide then finishes
        // without a request.
        if (StringUtils.isEmpty(ids)) {
            finishGuide();
            return;
        }
        HashMap<String, String> params;
        params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("category_ids", ids);

        RequestSender2.send(new RequestBuild.
                Builder(ApiUrls.ForumUrls.synFollowCircleUrl, EnumContainer.EnumSecureModule.FORUM)
                .setParams(params)
                .setMethod(HttpMethodEnum.GET)
                .build(), new SelectCircleJoinCallback(this));
    }

    private StringBuffer buildUnselectedIds() {
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < categories.size(); i++) {
            // Only rows not checked contribute, and a comma goes before every id except the first;
            // for example, ids 3, 7 and 9 with only the middle row checked give "3,9".
            if (!categoryList.isItemChecked(i)) {
                if (sBuffer.length() > 0) {
                    sBuffer.append(",");
                }
                sBuffer.append(categories.get(i).getId());
            }
        }
        return sBuffer;
    }


    final void reportSelection() {
        int sumSelect = 0;
        for (int i = 0; i < categories.size(); i++) {
            HashMap<String, String> hashMap = new HashMap<>();
            // Checked rows are logged under unselect_name and unchecked rows under select_name,
            // and only unchecked rows add to sumSelect; each row sends its own event, followed by
            // one total event.
            if (categoryList.isItemChecked(i)) {
                hashMap.put("unselect_name", categories.get(i).getName());
            } else {
                hashMap.put("select_name", categories.get(i).getName());
                sumSelect++;
            }
            AnalyticsUtils.trackEventWithParams(context, "opt_circle_guide_opt_item", hashMap);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("sum", "" + sumSelect);
        AnalyticsUtils.trackEventWithParams(context, "opt_circle_guide_sum_of_all", hashMap);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In multiple-choice mode the ListView toggles the row's checked state before this runs,
        // so redrawing lets the adapter show the new state.
        categoryAdapter.notifyDataSetChanged();
    }
}
