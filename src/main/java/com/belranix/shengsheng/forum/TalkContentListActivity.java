/*
 * Shows one talk topic: a header with title, description and backdrop, two tabbed lists of its
 * content keyed "new" and "hot", and a button to add content. The talk comes from the launching
 * intent and is bound at once. It is then requested again from the server through a RequestLoader
 * whose result and pull-to-refresh handlers receive this activity. Scroll changes of the outer
 * ScrollableLayout go to a separate listener, and updateHeaderAlpha fades the header for a value
 * from 0 to 1. onCreate runs parseIntent before initView and loadTalkInfo, because both read
 * talkInfo.
 */
package com.belranix.shengsheng.forum;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.evmeza.multinestlistview.PagerSlidingTabStripWithTextSize;
import com.evmeza.scorllable.ScorllableFragmentPagerAdapter;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.fragment.TalkContentListFragment;
import com.belranix.shengsheng.forum.model.ForumTalkListInfo;
import com.belranix.shengsheng.forum.model.bean.TalkInfo;
import com.belranix.shengsheng.forum.model.operation.TalkInfoModel;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.loader.RequestLoader;
import com.belranix.shengsheng.loader.helper.ActivityLoadingView;
import com.belranix.shengsheng.loader.helper.PtrRefreshView;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.TalkContentPopupWindow;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.noties.scrollable.ScrollableLayout;

public class TalkContentListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private TalkContentPopupWindow popupWindow;
    private ImageView moreImageView;
    private ImageView backImageView;
    private ImageButton createButton;
    private RelativeLayout topLayout;
    private TextView titleTextView;
    private TextView titleTextView2;
    private TextView descTextView;
    private BaseDraweeView backdropImageView;
    private PtrTaquFrameLayout ptrLayout;
    private ScrollableLayout scrollableLayout;
    private PagerSlidingTabStripWithTextSize tabStrip;
    ViewPager viewPager;
    
    private int[] tabTitles;
    List<TalkContentListFragment> fragments;
    TalkContentPagerAdapter pagerAdapter;
    private TalkInfo talkInfo;

    /**
     * Builds a TalkInfo holding only the id and name under "talk_info"; its type is unset, so
     * bindTalkInfo hides the create button until a TalkInfo with a type is bound.
     */
    public static void start(Context context, String talkId, String name) {
        Intent intent = new Intent(context, TalkContentListActivity.class);
        TalkInfo talkInfo = new TalkInfo();
        talkInfo.talkId = talkId;
        talkInfo.name = name;
        intent.putExtra("talk_info", talkInfo);
        context.startActivity(intent);
    }

    /**
     * Passes the list item under "info", the key parseIntent checks first.
     */
    public static void start(Context context, ForumTalkListInfo forumTalkListInfo) {
        Intent intent = new Intent(context, TalkContentListActivity.class);
        intent.putExtra("info", forumTalkListInfo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_talk_content);
        parseIntent();
        initView();
        loadTalkInfo();
        HashMap<String, String> hashMap = new HashMap<>();
        // Requires the intent to carry one of the two extras: talkInfo is read here and in
        // initViewPager without a null check.
        hashMap.put("uid", this.talkInfo.talkId);
        AnalyticsUtils.trackEventWithParams(this, "pv_talk_content_list", hashMap);
    }

    @Override
    protected void onClickReal(View view) {
        switch (view.getId()) {
            case R.id.act_talk_content_back_btn:
                finish();
                return;
            case R.id.act_talk_content_more_imv:
                this.popupWindow.show();
                return;
            case R.id.act_talk_content_create_btn:
                // Opens the creation screen with the current talk's id, name, tip and type;
                // talkInfo may have been replaced by bindTalkInfo since launch.
                ForumCreateTalkActivity.start(this, this.talkInfo.talkId, this.talkInfo.name, this.talkInfo.tip, this.talkInfo.type, 10000);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("uid", this.talkInfo.talkId);
                AnalyticsUtils.trackEventWithParams(this, "opt_talk_content_list_add_content_click", hashMap);
                return;
            default:
                return;
        }
    }

    
    private void parseIntent() {
        Intent intent = getIntent();
        // "info" wins when both extras are present; start(context, "42", "Tea") sets only
        // "talk_info", so the else branch reads it.
        ForumTalkListInfo forumTalkListInfo = (ForumTalkListInfo) intent.getParcelableExtra("info");
        if (forumTalkListInfo != null) {
            this.talkInfo = new TalkInfo(forumTalkListInfo);
        } else {
            this.talkInfo = (TalkInfo) intent.getParcelableExtra("talk_info");
        }
    }

    
    private void initView() {
        hideHeadView();
        this.backImageView = (ImageView) findViewById(R.id.act_talk_content_back_btn);
        this.backImageView.setOnClickListener(this);
        this.moreImageView = (ImageView) findViewById(R.id.act_talk_content_more_imv);
        this.moreImageView.setOnClickListener(this);
        this.createButton = (ImageButton) findViewById(R.id.act_talk_content_create_btn);
        this.createButton.setOnClickListener(this);
        this.popupWindow = new TalkContentPopupWindow(this, this.moreImageView);
        this.titleTextView = (TextView) findViewById(R.id.act_talk_content_title_tv);
        this.titleTextView2 = (TextView) findViewById(R.id.act_talk_content_title_tv_2);
        this.descTextView = (TextView) findViewById(R.id.act_talk_content_desc_tv);
        this.backdropImageView = (BaseDraweeView) findViewById(R.id.act_talk_content_back_drop_imv);
        this.topLayout = (RelativeLayout) findViewById(R.id.act_talk_content_top_rl);
        this.ptrLayout = (PtrTaquFrameLayout) findViewById(R.id.act_talk_content_ptr);
        this.ptrLayout.disableWhenHorizontalMove(true);
        this.scrollableLayout = (ScrollableLayout) findViewById(R.id.act_talk_content_sl);
        this.tabStrip = (PagerSlidingTabStripWithTextSize) findViewById(R.id.act_talk_content_tab);
        this.viewPager = (ViewPager) findViewById(R.id.act_talk_content_vp);
        this.viewPager.addOnPageChangeListener(this);
        initViewPager();
        initScrollableLayout();
        // Starts with a transparent header background, a hidden second title and the non-dark icon
        // set.
        updateHeaderAlpha(0.0f);
        // Binds what the intent already held, so the header has text before the network reply
        // arrives.
        bindTalkInfo(this.talkInfo);
    }

    
    private void initViewPager() {
        this.tabStrip.setLineBottomPadding(0);
        // tabTitles, strArr and fragments line up by index: 0 is newest with "new", 1 is digest
        // with "hot". A new tab must extend all three, since getCount reads tabTitles and getItem
        // reads fragments.
        this.tabTitles = new int[]{R.string.talk_newest, R.string.talk_digest};
        String[] strArr = {"new", "hot"};
        this.fragments = new ArrayList<>();
        this.fragments.add(TalkContentListFragment.newInstance(this.talkInfo.talkId, strArr[0]));
        this.fragments.add(TalkContentListFragment.newInstance(this.talkInfo.talkId, strArr[1]));
        this.pagerAdapter = new TalkContentPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        // The strip is attached only after the pager has its adapter, so it has pages to draw tabs
        // for.
        this.tabStrip.setViewPager(this.viewPager);
    }

    /**
     * Serves the two fragments built in initViewPager rather than creating new ones per position.
     */
    class TalkContentPagerAdapter extends ScorllableFragmentPagerAdapter {
        public TalkContentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The count follows tabTitles, so it is 0 until initViewPager has run.
            return TalkContentListActivity.this.tabTitles == null ? 0 : TalkContentListActivity.this.tabTitles.length;
        }

        @Override
        public Fragment getItem(int i) {
            return TalkContentListActivity.this.fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // Index i is not checked against the array; it relies on the pager asking only for
            // positions below getCount.
            return TalkContentListActivity.this.tabTitles == null || TalkContentListActivity.this.tabTitles.length <= 0 ? "" : TalkContentListActivity.this.getString(TalkContentListActivity.this.tabTitles[i]);
        }

        // Only pages whose fragment reports its own vertical scroll state can scroll
        boolean canScrollChildVertically(int position, int direction) {
            return getItem(position) instanceof ru.noties.scrollable.a_2 && ((ru.noties.scrollable.a_2) getItem(position)).a(direction);
        }
    }

    
    private void initScrollableLayout() {
        // Drags on the tab strip move the outer scrollable layout.
        this.scrollableLayout.setDraggableView(this.tabStrip);
        // The vertical-scroll check and scroll changes are handed to helper objects that keep a
        // reference to this activity.
        this.scrollableLayout.setCanScrollVerticallyDelegate(new TalkContentListRefreshScrollChecker(this));
        this.scrollableLayout.setOnScrollChangedListener(new TalkContentListScrollListener(this));
    }

    
    private void loadTalkInfo() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("talk_id", this.talkInfo.talkId);
        // The request sends only the talk id, under "talk_id", and is built for the forum secure
        // module.
        RequestBuild build = new RequestBuild.Builder(ApiUrls.ForumUrls.talkInfoUrl, EnumContainer.EnumSecureModule.FORUM).setParams(hashMap).build();
        TalkInfoModel talkInfoModel = new TalkInfoModel();
        RequestLoader requestLoader = new RequestLoader(build, talkInfoModel);
        // The loader gets its loading view, the pull-to-refresh layout with its handler, and the
        // result listener before load() starts; initView must already have set ptrLayout.
        requestLoader.setView(new ActivityLoadingView(this));
        requestLoader.setRefresher(new PtrRefreshView(this.ptrLayout, new TalkContentListRefreshHandler(this)));
        requestLoader.setListener(new TalkContentListLoadCallback(this));
        requestLoader.load();
    }

    void bindTalkInfo(TalkInfo talkInfo) {
        // The field is replaced even by null, but a null talk leaves every view unchanged.
        this.talkInfo = talkInfo;
        if (talkInfo != null) {
            // Empty fields keep whatever the view already showed, so a partial TalkInfo never
            // blanks text on screen.
            if (!TextUtils.isEmpty(talkInfo.name)) {
                String name = talkInfo.name;
                this.titleTextView.setText(name);
                this.titleTextView2.setText(name);
            }
            if (!TextUtils.isEmpty(talkInfo.desc)) {
                this.descTextView.setText(talkInfo.desc);
            }
            if (!TextUtils.isEmpty(talkInfo.imageUrl)) {
                this.backdropImageView.setImageURI(Uri.parse(talkInfo.imageUrl));
            }
            // The type chooses the create button: "1" shows the picture icon, "2" the plain icon,
            // and an empty or any other value, such as "3", hides it.
            if (TextUtils.isEmpty(talkInfo.type)) {
                this.createButton.setVisibility(View.GONE);
            } else if (talkInfo.type.equals("1")) {
                this.createButton.setVisibility(View.VISIBLE);
                this.createButton.setImageResource(R.drawable.ic_create_talk_with_pic);
            } else if (talkInfo.type.equals("2")) {
                this.createButton.setVisibility(View.VISIBLE);
                this.createButton.setImageResource(R.drawable.ic_create_talk_normal);
            } else {
                this.createButton.setVisibility(View.GONE);
            }
        }
    }

    // Fades the header background and second title in; at full opacity the dark icons are used
    public void updateHeaderAlpha(float alpha) {
        // Alpha maps 0..1 onto 0..255 with truncation: 0.5 gives 127.
        this.topLayout.getBackground().setAlpha((int) (255.0f * alpha));
        ViewCompat.setAlpha(this.titleTextView2, alpha);
        // Only exactly 1.0 switches the icons; 0.99 still uses the other set.
        if (alpha == 1.0f) {
            this.backImageView.setImageResource(R.drawable.btn_back);
            this.moreImageView.setImageResource(R.drawable.btn_right_top_menu);
            return;
        }
        this.backImageView.setImageResource(R.drawable.btn_personal_center_back);
        this.moreImageView.setImageResource(R.drawable.btn_personal_center_inform);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        HashMap<String, String> hashMap = new HashMap<>();
        // The localized tab title is reported, not the index, so position must be a valid tabTitles
        // index.
        hashMap.put("type", getString(this.tabTitles[position]));
        AnalyticsUtils.trackEventWithParams(this, "opt_content_list_tab_click", hashMap);
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
