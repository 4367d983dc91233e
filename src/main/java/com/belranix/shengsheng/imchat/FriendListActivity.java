/*
 * Shows the signed-in user's friends in a pull-to-refresh list that loads more pages on demand.
 * loadFriends posts the ticket, the current page number and a page size of 24 to the friend-list
 * endpoint, and FriendListLoadCallback receives the response. updateLoadMoreState compares a
 * result list against the same literal 24. refreshFriends sets page back to 1 before loading; it
 * runs on create and again when an EventFriendRelationChange of type delete arrives through
 * EventBus, which is registered in onCreate and unregistered in onDestroy. Tapping a friend opens
 * their personal center, and long-pressing opens a chat with them.
 */
package com.belranix.shengsheng.imchat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.evmeza.widget.EmptyRecyclerView;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.base.BaseLoadMoreRecyclerAdapter;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventFriendRelationChange;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.imchat.adapter.ItemFriendDetailAdapter;
import com.belranix.shengsheng.imchat.model.FriendInfoEntity;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 好友列表
 */
public class FriendListActivity extends BaseActivity implements BaseLoadMoreRecyclerAdapter.RecyclerViewOnLoadMoreListener, ItemFriendDetailAdapter.FriendItemClickListener {
    /**
     * Set to this in onCreate; used as the context for the adapter and for the load-more analytics
     * event.
     */
    private FriendListActivity selfActivity;
    EmptyRecyclerView recyclerView;
    ItemFriendDetailAdapter friendAdapter;
    PtrTaquFrameLayout ptrLayout;
    LinearLayout emptyLayout;

    /**
     * Page number sent as "page" with each request; refreshFriends sets it back to 1.
     */
    int page = 1;
    /**
     * Handed to the adapter in initViews as its data list.
     */
    ArrayList<FriendInfoEntity> friends = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_friend_list);
        // Must be paired with the unregister in onDestroy; onEventMainThread receives the events.
        EventBus.getDefault().register(this);
        selfActivity = this;
        setModuleTitle("我的好友");
        showTopLeftButton();
        initViews();
        AnalyticsUtils.trackEvent(this, "pv_message_myfriend");

        // Runs after initViews so the list views and adapter exist before the first page is
        // requested.
        refreshFriends();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews(){
        emptyLayout = (LinearLayout) findViewById(R.id.llNothingLayout);
        ((ImageView)findViewById(R.id.imgNothingShow)).setImageResource(R.drawable.ic_no_friend_list);
        TextView tv = (TextView) findViewById(R.id.tvNothingText);
        emptyLayout.setOnClickListener(this);
        tv.setText("您暂时还没有好友哦~");


        ptrLayout = (PtrTaquFrameLayout) findViewById(R.id.act_friend_list_ptr);
        // The pull gesture is handled by FriendListRefreshListener, which is given this activity.
        ptrLayout.setPtrHandler(new FriendListRefreshListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView = (EmptyRecyclerView) findViewById(R.id.act_friend_list_rv);
        recyclerView.setLayoutManager(layoutManager);
        friendAdapter = new ItemFriendDetailAdapter(selfActivity, this.friends, recyclerView, this);
        friendAdapter.setClickListener(this);
        recyclerView.setAdapter(friendAdapter);
        friendAdapter.notifyDataSetChanged();

    }

    /**
     * 加载好友列表
     */
    public void loadFriends(){
        // With no stored ticket, no request is sent and the list keeps whatever it already shows.
        if (StringUtils.isEmpty(AccountPrefs.getInstance().getTicketId()))
            return;

        HashMap<String, String> map = new HashMap<>();
        map.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        // The page number is sent as a decimal string, for example 1 becomes "1".
        map.put("page", page + "");
        map.put("limit", "24");
        map.put("ticket_id", AccountPrefs.getInstance().getTicketId());

        RequestBuild build = new RequestBuild.Builder(ApiUrls.ImUrls.friendListUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setParams(map)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        // NEVER_READ_CACHE forces a network fetch on every call, and the response is handled by
        // FriendListLoadCallback.
        RequestSender2.send(build, new FriendListLoadCallback(this));
    }

    /**
     * A result of 24 or more entries leaves load-more idle so another page can be requested, while
     * a null list or 10 entries marks the end. A last page of exactly 24 stays idle until a later
     * request returns fewer.
     */
    final void updateLoadMoreState(ArrayList<FriendInfoEntity> list){
        if (list != null && list.size() >= 24) {
            //上拉加载为请求更多
            friendAdapter.setLoadMoreIdle();
        } else {
            //已经加载全部
            friendAdapter.setLoadMoreEnd();
        }
    }



    @Override
    protected void onClickReal(View v) {

    }

    /**
     * onItemClick
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position, FriendInfoEntity entity) {
        // The friend's uuid is passed as the account id, and the info tab is opened.
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        intent.putExtra("intent_personal_center_account_id", entity.getUuid());
        intent.putExtra("intent_personal_center_tab_value", "tab_type_info");
        startActivity(intent);
        AnalyticsUtils.trackEvent(this, "opt_message_myfriend_item_info_click");
    }

    /**
     * onItemLongClick
     * @param view
     * @param position
     */
    @Override
    public void onItemLongClick(View view, int position, FriendInfoEntity entity) {
        // A long press opens a chat seeded with the friend's uuid, name and avatar.
        Intent intent = new Intent(this, ChatMessageActivity.class);
        intent.putExtra("INTENT_MESSAGE_CHATING_ID", entity.getUuid());
        intent.putExtra("INTENT_MESSAGE_CHATING_NAME", entity.getAccount_name());
        intent.putExtra("INTENT_MESSAGE_CHATING_AVATAR", entity.getAvatar());
        startActivity(intent);
        AnalyticsUtils.trackEvent(this, "\u00a0opt_message_myfriend_item_chat_click");
    }






    @Override
    public void onLoadMore() {
        AnalyticsUtils.trackEvent(selfActivity, "opt_message_myfriend_loadmore");
        // Requests the current value of page; this method does not change page itself.
        loadFriends();
    }

    final void refreshFriends(){
        page = 1;
        loadFriends();
    }

    @Override
    protected void onClickedResetButton(View v) {
        super.onClickedResetButton(v);
        // Retries the current page and then hides the error layout.
        loadFriends();
        hideErrorLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventFriendRelationChange event) {
        Log.d(getPackageName(), "messageReachEvent() returned: " + event);
        // Only delete changes reload the list from page 1; other change types are just logged.
        if (event.getType() == EventFriendRelationChange.ChangeType.delete) {
            refreshFriends();
        }
    }
}
