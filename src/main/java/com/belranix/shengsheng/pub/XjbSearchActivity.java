/*
 * Search entry screen. The user types a keyword or taps a history or hot-keyword chip, and
 * openSearchGrid starts SearchGridActivity with the keyword. History is loaded from AppPreferences
 * and redrawn as chips on each resume. addHistory moves a keyword to the front, removes its
 * duplicate and drops the oldest entry once 12 are held. Hot keywords come from a stored comma
 * list or a bundled string array. loadSearchConfig requests search config and hands the response
 * to SearchHistoryCallback. Keyboard searches run through the shared searchTask after a 500 ms
 * delay.
 */
package com.belranix.shengsheng.pub;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.wefika.flowlayout.FlowLayout;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;

/**
 * 搜索
 */
public class XjbSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener {

    //搜索历史
    private ArrayList<String> historyList = new ArrayList<String>();
    //热门tags
    ArrayList<String> hotKeywords = new ArrayList<String>();

    //布局
    EditText keywordInput;
    private FlowLayout historyFlow;
    FlowLayout hotFlow;
    ImageView clearBtn;
    private Button cancelBtn;
    private Button deleteHistoryBtn;
    private View line;
    private TextView historyTitle;
    private TextView scanRecordView;

    /**
     * Chip sizes in pixels, set in initData from 7dp, 200dp and 27dp before initViews first uses
     * them.
     */
    private int itemMargin;
    private int itemMaxWidth;
    private int itemHeight;
    /**
     * A single shared Runnable lets onEditorAction cancel a pending search with removeCallbacks
     * before posting again. Repeated presses within 500 ms therefore run one search.
     */
    Runnable searchTask = new SearchRunnable(this);
    //可以为空时的提示词
    String hintKeyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        hideHeadView();

        // Order matters: initData loads the chip sizes, the history and the hot keywords, and
        // initViews then builds the hot-keyword chips from them.
        initData();
        initViews();
        loadSearchConfig();

        //统计事件
        HashMap<String, String> param = new HashMap<String, String>();
        // If the extra is absent, null is stored under source, which HashMap allows.
        String source = getIntent().getStringExtra("intent_xjb_search_activity_name");
        param.put("source", source);
        AnalyticsUtils.trackEventWithParams(this, "pv_search_list", param);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History chips are rebuilt on every resume from the current historyList, so entries added
        // by addHistory appear on return.
        refreshHistoryVisibility();
        fillHistoryFlow(historyFlow, historyList);
    }

    public void refreshHistoryVisibility() {
        // The delete button, history title and divider line show only when history has at least
        // one entry.
        if (historyList.size() <= 0) {
            deleteHistoryBtn.setVisibility(View.GONE);
            historyTitle.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            deleteHistoryBtn.setVisibility(View.VISIBLE);
            historyTitle.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 填充历史记录
     */
    void fillHistoryFlow(FlowLayout histroyFlow, List<String> history) {
        // Serves both the history and the hot keywords. Each chip wraps its text up to
        // itemMaxWidth, is itemHeight tall and has itemMargin above and to the left. A null or
        // empty list hides the layout instead.
        if (history != null && history.size() > 0) {
            histroyFlow.setVisibility(View.VISIBLE);
            // Old chips are removed first, so calling this again does not duplicate them.
            histroyFlow.removeAllViews();

            for (int i = 0; i < history.size(); i++) {
                View itemView = View.inflate(this, R.layout.item_search_history, null);
                TextView tvDate = (TextView) itemView.findViewById(R.id.tvTitle);
                tvDate.setText(history.get(i));

                FlowLayout.LayoutParams itemLayoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, itemHeight);
                itemLayoutParams.topMargin = itemMargin;
                itemLayoutParams.leftMargin = itemMargin;
                tvDate.setMaxWidth(itemMaxWidth);
                tvDate.setLayoutParams(itemLayoutParams);
                // Each chip gets its own SearchTagClickListener, built on the same list.
                tvDate.setOnClickListener(new SearchTagClickListener(this, history));
                histroyFlow.addView(itemView);
            }
        } else {
            histroyFlow.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        line = findViewById(R.id.line2);
        historyTitle = (TextView) findViewById(R.id.tvSearchHistory);

        clearBtn = (ImageView) findViewById(R.id.btnClear);
        clearBtn.setOnClickListener(this);

        cancelBtn = (Button) findViewById(R.id.btnCancel);
        cancelBtn.setOnClickListener(this);

        deleteHistoryBtn = (Button) findViewById(R.id.btnDeleteSearchHistory);
        deleteHistoryBtn.setOnClickListener(this);

        scanRecordView = (TextView) findViewById(R.id.tvScanRecord);
        scanRecordView.setOnClickListener(this);

        historyFlow = (FlowLayout) findViewById(R.id.flowSearchHistory);

        hotFlow = (FlowLayout) findViewById(R.id.flowSearchHot);
        // initData has already loaded hotKeywords at this point, so their chips can be built here.
        fillHistoryFlow(hotFlow, hotKeywords);

        keywordInput = (EditText) findViewById(R.id.mKeywordEt);
        keywordInput.setOnEditorActionListener(this);
        keywordInput.addTextChangedListener(new KeywordTextWatcher(this));

        //更新当前输入推荐热词
        hintKeyword = AppPreferences.getSearchTips();
        // When a stored tip exists it becomes the input hint. onEditorAction then accepts an empty
        // input because hintKeyword is set.
        if (!StringUtils.isEmpty(hintKeyword)) {
            keywordInput.setHint(hintKeyword);
        }
    }

    /**
     * Appends keywords rather than replacing earlier ones. A stored value such as a,b,c gives
     * three keywords, and an empty stored value falls back to the bundled array. An exception
     * keeps whatever was added before it.
     */
    final void loadHotKeywords() {
        String[] dataArr;
        try {
            String keys = AppPreferences.getKeywordsCod();
            if (StringUtils.isEmpty(keys)) {
                dataArr = getResources().getStringArray(R.array.cod_key_words);
            } else {
                dataArr = keys.split(",");
            }

            for (String item : dataArr) {
                hotKeywords.add(item);
            }
        } catch (Exception e) {

        }
    }

    private void initData() {
        itemMargin = DensityUtils.dpToPx(this, 7);
        itemMaxWidth = DensityUtils.dpToPx(this, 200);
        itemHeight = DensityUtils.dpToPx(this, 27);
        historyList = AppPreferences.getSearchHistory();
        loadHotKeywords();
    }

    /**
     * Puts keywords at the front of the history and saves it. An equal entry is removed first,
     * then the last entry is dropped if 12 or more remain. For example, 12 entries plus a new
     * keyword leave 12 with the oldest gone, while re-adding an existing keyword leaves 12 without
     * dropping any.
     */
    final void addHistory(String keywords) {
        for (String item : historyList) {
            if (keywords.equals(item)) {
                // Breaking right after the removal avoids the ConcurrentModificationException the
                // for-each iterator would throw on its next step.
                historyList.remove(item);
                break;
            }
        }
        if (historyList.size() >= 12) {
            historyList.remove(historyList.size() - 1);
        }
        historyList.add(0, keywords);
        // The list is read back after saving, so historyList holds exactly what AppPreferences
        // stored.
        AppPreferences.setSearchHistory(historyList);
        historyList = AppPreferences.getSearchHistory();
    }

    /* 接收软键盘 */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

        // An actionId of 0 is IME_NULL, which is sent when Enter is pressed instead of an IME
        // action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == 0) {
            String keyword = keywordInput.getText().toString().trim();
            if (!StringUtils.isEmpty(keyword)
                    || !StringUtils.isEmpty(hintKeyword)) {
                keywordInput.removeCallbacks(searchTask);
                keywordInput.postDelayed(searchTask, 500);
            } else {
                makeToast("请输入搜索关键词");
            }
            // Returning true consumes the action in both outcomes, so no default editor handling
            // follows.
            return true;
        }
        return false;
    }

    /**
     * 跳转到搜索的结果界面
     *
     * @param keywords
     */
    void openSearchGrid(String keywords, String isDefault) {
        // keywords serves as both the search term and the title. In analytics, isDefault equal to
        // "1" counts as a hot-word search, and any other value, null included, counts as a
        // keyboard search.
        Intent toSearchGrid = new Intent(this, SearchGridActivity.class);
        toSearchGrid.putExtra("intent_search_xjb_keywords", keywords);
        toSearchGrid.putExtra("intent_search_xjb_title", keywords);
        toSearchGrid.putExtra("intent_search_xjb_isdefault", isDefault);
        this.startActivity(toSearchGrid);

        HashMap<String, String> param = new HashMap<String, String>();
        String source;
        if ("1".equals(isDefault)) {
            source = "热词";
        } else {
            source = "键盘";
        }
        param.put("type", source);
        param.put("keywords", keywords);
        //统计事件
        AnalyticsUtils.trackEventWithParams(this, "opt_search_submit", param);
    }

    /**
     * 请求搜索配置，优先读缓存，缓存一天
     */
    private void loadSearchConfig() {
        String url = ApiUrls.ShopUrls.hotWordsUrl;

        // The cache time 3600 * 24 equals 86400 seconds, the one day the method comment names.
        RequestBuild build =
                new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                        .setReadCache(ReadCacheEnum.READ_CACHE_FIRST)
                        .setCacheTime(3600 * 24).build();
        RequestSender2.send(build, new SearchHistoryCallback(this));
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        // Every exit through finish sets RESULT_OK, including the cancel button and the default
        // back action. Passing 0, 0 removes the closing animation.
        this.setResult(RESULT_OK);
        super.finish();
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles the four views that initViews wires to this activity, telling them apart by view id.
     */
    @Override
    protected void onClickReal(View v) {
        // Clearing saves an empty list and reads it back, then hides the history section and its
        // chips.
        if (v.getId() == R.id.btnDeleteSearchHistory) {
            ArrayList<String> history = new ArrayList<String>();
            AppPreferences.setSearchHistory(history);
            historyList = AppPreferences.getSearchHistory();
            refreshHistoryVisibility();
            fillHistoryFlow(historyFlow, historyList);
        } else if (v.getId() == R.id.btnCancel) {
            AnalyticsUtils.trackEvent(this, "opt_search_cancel");
            finish();
        } else if (v.getId() == R.id.btnClear) {
            keywordInput.setText("");
        } else if (v.getId() == R.id.tvScanRecord) {
            ScanRecordActivity.launch(this);
            AnalyticsUtils.trackEvent(this, "opt_search_browse_merchandise");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the instrumentation enter and exit calls run; no item action happens here.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        NBSEventTraceEngine.onItemClickExit();
    }
}
