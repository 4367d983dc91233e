/*
 * Shows a paged list of forum posts near the user, requested with the device's city and
 * coordinates. On creation it registers a location listener and starts a fix. If location services
 * are off, it shows a prompt and loads posts with whatever location fields hold. Each fix or
 * failure stores the result and, while loadOnLocate is true, reloads the list through
 * loadNearbyPosts, whose response goes to NearPostListCallback. The screen also has a reply box:
 * showReplyInput records currentPost, onReviewInfoReady appends the returned review to that post,
 * and touches above the send button or onResume close the box.
 */
package com.belranix.shengsheng.forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.AppConfig;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.ForumListAdapter;
import com.belranix.shengsheng.forum.adapter.ForumNearPostAdapter;
import com.belranix.shengsheng.forum.api.AccountSettingApi;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.forum.model.ForumReviewInfo;
import com.belranix.shengsheng.forum.view.CreatePostMenuView;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.CrashHandler;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.utils.ForumTextHelper;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.widget.CustomDialog;
import com.belranix.shengsheng.widget.ForumInputMethodLayout;

import cn.evterix.lib.utils.NetworkUtils;
import cn.evterix.lib.utils.StringUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.ProgressWheelHeader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 附近人说
 */
public class ForumNearPostActivity extends ForumBaseActivity implements
        AdapterView.OnItemClickListener,
        ForumNearPostAdapter.PostClickListener,
        ListViewLoadMoreCreater.LoadMoreListener,
        ForumInputMethodLayout.OnInputMethodShowListener {
    /**
     * The same list instance is handed to ForumListAdapter, so edits to it appear once the adapter
     * is notified.
     */
    ArrayList<ForumListInfo> posts = new ArrayList<ForumListInfo>();
    private ListView listView;
    ForumListAdapter adapter;
    ListViewLoadMoreCreater loadMoreCreater;
    PtrFrameLayout ptrFrame;
    CreatePostMenuView createPostMenu;
    /**
     * Page number sent with every request: reset sets it back to 1 and load-more raises it before
     * requesting.
     */
    int page = 1;
    ForumCategoryInfo category;
    private LocationClient locationClient;
    private MyLocationListener locationListener;
    /**
     * Longitude, latitude and city are sent as request parameters as they stand: null before any
     * fix, empty strings after a failed one.
     */
    private String longitude;
    private String latitude;
    private String city;
    private ForumListInfo currentPost;
    /**
     * While true, every location result, success or failure, triggers a list reload; reset sets it
     * back to true.
     */
    boolean loadOnLocate = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_near_post);
        showTopLeftButton();
        setModuleTitle("附近人说");
        setTopRightText("启用");
        initViews();
        AnalyticsUtils.trackEvent(this, "pv_local_post");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any reply box still open when the screen returns to the foreground.
        hideInputPanel();
    }

    private void initViews() {
        createPostMenu = new CreatePostMenuView(this);
        inputLayout.setOnInputMethodShowListener(this);
        // The post menu is added to the window's content frame with full-size params, so it
        // overlays the whole layout instead of sitting inside it.
        ViewGroup mainView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mainView.addView(createPostMenu, lps);
        createPostMenu.setType(2);
        ptrFrame = (PtrFrameLayout) findViewById(R.id.fragment_ptr_home_ptr_frame);
        ProgressWheelHeader header = new ProgressWheelHeader(this);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.disableWhenHorizontalMove(true);
        // Pull-to-refresh is delegated to NearPostRefreshHandler, which is given this activity.
        ptrFrame.setPtrHandler(new NearPostRefreshHandler(this));
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        adapter = new ForumListAdapter(this, posts);
        listView.setAdapter(adapter);
        // Scrolling to the end of the list calls onLoadMore on this activity.
        loadMoreCreater = new ListViewLoadMoreCreater(this, listView, this);
        locationClient = new LocationClient(getApplicationContext());
        locationListener = new MyLocationListener();
        // The listener is registered and the options are set before requestLocation starts the
        // client, so the first result is delivered with those options.
        locationClient.registerLocationListener(locationListener);
        setLocationOption();
        showLoadingBar();
        requestLocation();
        AccountSettingApi.saveAccountSetting(null);
    }

    /**
     * When location is enabled, the result arrives asynchronously in MyLocationListener, which
     * also loads the list; otherwise the list is loaded at once without a fix.
     */
    private void requestLocation() {
        if (NetworkUtils.isLocationEnabled(this)) {
            startLocating();
        } else {
            setTopRightText("启用");
            showGpsPermissionDialog();
            // On a first launch the city and coordinates are still null here, so the request
            // carries no position.
            loadNearbyPosts();// 无论是否有权限,还是要加载数据
        }
    }

    /**
     * 显示本模块gps授权弹出框
     */
    private void showGpsPermissionDialog() {
        View customContent = LayoutInflater.from(this).inflate(R.layout.dialog_not_get_gps_permission, null);
        TextView title = (TextView) customContent.findViewById(R.id.title);
        TextView message = (TextView) customContent.findViewById(R.id.message);
        title.setText("无法获取你的位置信息,请尝试以下操作:");
        message.setText("• 在位置设置中打开GPS和网络定位\n" + "• 在应用信息中允许示例应用使用定位权限");
        // "开启定位" is handled by NearPostDismissListener and "取消" by DialogDismissListener, both
        // given this activity.
        new CustomDialog.Builder(this)
                .setContentView(customContent)
                .setPositiveButton("开启定位", new NearPostDismissListener(ForumNearPostActivity.this))
                .setNegativeButton("取消", new DialogDismissListener(ForumNearPostActivity.this))
                .create().show();
    }

    private void startLocating() {
        // The label shows "获取中" until onReceiveLocation replaces it with the city name or "失败".
        locationClient.start();
        setTopRightText("获取中");
    }

    private void setTopRightText(String text) {
        showTopRightButtonTextAndImg(text, R.drawable.btn_location_near_post);
    }

    /**
     * Must run before locationClient.start(); address info is requested because the listener reads
     * the city from the result.
     */
    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setOpenGps(true);//打开GPS定位
        locationClient.setLocOption(option);
    }

    /**
     * 打开位置设置界面
     */
    final void openLocationSettings() {
        // Opens the system location settings; after coming back the user taps the top-right button
        // again to start a fix.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    // 加载对应城市的所有人的帖子
    final void loadNearbyPosts() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketIdIfType1());
        params.put("city", city);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("page", "" + page);
        // The page size is fixed at 24 posts.
        params.put("limit", "24");
        // NEVER_READ_CACHE makes each page come from the network, so a new location or page is
        // never answered from a stale cache.
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.nearPostListUrl,
                EnumContainer.EnumSecureModule.FORUM).setMethod(HttpMethodEnum.GET)
                .setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build(), new NearPostListCallback(this));
    }

    /**
     * 列表项点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Paired with onItemClickExit at the end of the method, so the body must not return early.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Raw positions count header rows, so they are shifted to adapter indexes; with one
        // header, a raw 3 becomes item 2.
        position -= listView.getHeaderViewsCount();
        if (position >= 0 && position < adapter.getCount()) {
            ForumListInfo post = adapter.getItem(position);
            if (!post.isSeparateItem()) {// 帖子查看详情
                Navigator.openForumReviewForResult(this, post, "");
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }


    /**
     * Drops a trailing "市" for the top-right label, e.g. "北京市" becomes "北京"; it is only called
     * after city has been set to a non-empty value.
     */
    private String getCityName() {
        String cityName = this.city;
        if (cityName.endsWith("市")) {
            cityName = cityName.substring(0, cityName.length() - 1);
        }
        return cityName;
    }

    /**
     * 重置当前位置信息
     */
    private void resetLocation() {
        latitude = "";
        longitude = "";
        city = "";
        // Marks the adapter as having no usable location, the reverse of the successful-fix
        // branch.
        adapter.setLocationAvailable(false);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so the first load-more asks for page 2.
        page++;
        loadNearbyPosts();
    }

    @Override
    protected void onClickedTopRightButtton(View v) {
        // With location off, the tap opens settings instead of locating; with location on, it
        // starts a new fix.
        if (!NetworkUtils.isLocationEnabled(this)) {// gps没开启
            openLocationSettings();
        } else {
            AnalyticsUtils.trackEvent(this, "opt_forum_local_post_location");
            startLocating();
        }

    }

    @Override
    protected void onClickedResetButton(View v) {
        page = 1;
        hideErrorLayout();
        // Re-enables reloading on the next location result as well as reloading now from page 1.
        loadOnLocate = true;
        loadNearbyPosts();
        super.onClickedResetButton(v);
    }

    private boolean checkPostAccess(ForumListInfo post) {
        boolean can = false;
        // Access is restricted only when the user is not the primary account and the post's gender
        // type is type 1 or 2; every other post passes straight to the final return true.
        if (!AccountManager.isPrimaryAccount() && ForumTextHelper.isType1OrType2(post.getGenderType())) {
            if (!AccountManager.isUserAccount()) {// 没登录过
                DialogHelper.showLoginPrompt(this, "请先登录 再来看这个神奇曼妙的帖子吧");
                return can;
            } else {// 登录过
                // A logged-in user is refused a post whose gender type differs from the account's
                // own sex type.
                if (!AccountPrefs.getInstance().getSexType().equals(post.getGenderType())) {
                    showCustomNegativeDialog(this, ForumTextHelper.getPublicCircleTip(post.getGenderType()), true);
                    return can;
                }
            }
        }
        return true;
    }

    /**
     * 查看帖子的详情
     */
    @Override
    public void onPostClick(int position) {
        // Unlike onItemClick, no header offset is applied; the position is used directly as an
        // adapter index.
        if (position >= 0 && position < adapter.getCount()) {
            ForumListInfo item = adapter.getItem(position);
            if (item != null && checkPostAccess(item)) {
                Intent reviewIntent = new Intent(this, ForumReviewActivity.class);
                reviewIntent.putExtra("forum_review_pid", item.getId());
                reviewIntent.putExtra("forum_review_is_allow_to_cate", true);
                // The full post object is passed along with its id, so the review screen has the
                // list data.
                reviewIntent.putExtra("forum_review_list_info", item);
                startActivity(reviewIntent);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("is_same_city", item.getIsSameCity());
                AnalyticsUtils.trackEventWithParams(this, "opt_forum_local_post_click_item",
                        params);
            }
        }
    }

    /**
     * Receives the single result of each locationClient.start() and updates the label, the stored
     * location, the adapter flag and, when loadOnLocate is set, the list.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (AppConfig.isLogEnabled) {
                StringBuffer sb = new StringBuffer();
                sb.append("MyLocationListener  onReceiveLocation  \n");
                sb.append("error=" + location.getLocType());
                CrashHandler.writeLogFile(sb.toString());
            }
            // The client is stopped on every result, so each start yields one fix and a new fix
            // needs another start.
            locationClient.stop();
            // Only GPS and network fixes count as success; any other location type takes the
            // failure branch.
            if (location.getLocType() == BDLocation.TypeGpsLocation ||
                    location.getLocType() == BDLocation.TypeNetWorkLocation) {
                try {
                    // An empty city leaves the city, the label and the list untouched, but the
                    // coordinates below are still stored.
                    if (StringUtils.isNotEmpty(location.getCity())) {
                        city = location.getCity();
                        adapter.setLocationAvailable(true);
                        setTopRightText(getCityName());
                        if (loadOnLocate) {// 定位获取城市成功,重新加载一次
                            loadNearbyPosts();
                        }
                    }
                    latitude = String.valueOf(location.getLatitude());
                    longitude = String.valueOf(location.getLongitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                makeToast("定位失败，error=" + location.getLocType());
                setTopRightText("失败");
                // Clears the position to empty strings, so the reload below is sent without a
                // location.
                resetLocation();
                if (loadOnLocate) {
                    loadNearbyPosts();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only the listener is removed here; the client is stopped inside the listener after each
        // result.
        locationClient.unRegisterLocationListener(locationListener);
        super.onDestroy();
    }

    @Override
    protected void onClickReal(View v) {

    }

    @Override
    protected void onReviewInfoReady(ForumReviewInfo reviewInfo) {
        if (reviewInfo != null) {
            if (currentPost != null) {
                ArrayList<ForumReviewInfo> reviews = currentPost.getReviewList();
                if (reviews == null) {
                    reviews = new ArrayList<ForumReviewInfo>();
                    currentPost.setReviewList(reviews);
                }

                // Keeps at most two reviews on the list item: a list of size 1 gets the new review
                // and becomes size 2, and a list of size 2 ignores it.
                if (reviews.size() < 2) {
                    String nickname = reviewInfo.getNickname();
                    if (currentPost != null
                            && nickname.equals(currentPost.getNickName())) {
                        // Flags the review as the poster's own when its nickname equals the post
                        // author's.
                        reviewInfo.setPoster(true);
                    }
                    reviews.add(reviewInfo);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 显示回复输入框
     */
    public void showReplyInput(ForumListInfo listInfo) {
        ForumReviewInfo info = new ForumReviewInfo();
        // The new review is tied to the post id so the reply is sent for that post.
        info.setPid(listInfo.getId());
        setReviewInfo(info);
        createPostMenu.setVisibility(View.GONE);
        // Remembered so onReviewInfoReady knows which list item to update when the reply comes
        // back.
        currentPost = listInfo;
        inputLayout.setVisibility(View.VISIBLE);
        inputLayout.showInputMethod();
    }

    @Override
    public void onInputMethodShow(boolean shown) {
        if (shown) {
            createPostMenu.setVisibility(View.GONE);
        } else {
            if (inputLayout.getVisibility() == View.GONE) {
                // Runs ShowNearPostBarRunnable 100 ms after the keyboard closes, but only when the
                // reply box is already hidden.
                new Handler().postDelayed(new ShowNearPostBarRunnable(this), 100);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int[] location = new int[2];
        inputLayout.getSendBtn().getLocationInWindow(location);
        float y = ev.getY();
        // Both values are window coordinates, so any touch above the top of the send button closes
        // the reply box; the event is still dispatched normally.
        if (y < location[1]) {
            hideInputPanel();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void hideInputPanel() {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            // The runnable is scheduled only if the box was open, so repeated calls while it is
            // closed schedule nothing.
            new Handler().postDelayed(new ShowNearPostListRunnable(this), 100);
        }
        hideKeyboard();
        inputLayout.clearFocus();
        // Clears the typed text, so the next showReplyInput starts empty.
        inputLayout.reset();
        inputLayout.hideSmileyPanel();
        inputLayout.setVisibility(View.GONE);
    }
}
