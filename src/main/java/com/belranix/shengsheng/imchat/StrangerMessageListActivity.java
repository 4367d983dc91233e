/*
 * Screen listing private conversations with strangers. It requires a logged-in account; otherwise
 * it finishes and opens the login screen. On every resume, and on each EventMessageReachRefresh
 * event, it empties conversations and asks RongIMClient for the PRIVATE conversation list, passing
 * the result to StrangerConversationLoadCallback. A tap opens ChatMessageActivity for that user. A
 * long press shows a delete action sheet handled by ConversationActionListener. The top-right "清空"
 * button requests the list again through StrangerConversationClearCallback.
 */
package com.belranix.shengsheng.imchat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.evmeza.widget.EmptyRecyclerView;
import com.evmeza.widget.pullfresh.PullToRefreshBase;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.event.EventMessageReachRefresh;
import com.belranix.shengsheng.imchat.adapter.MessageHomeAdapter;
import com.belranix.shengsheng.imchat.model.MessageHomeBaseEntity;
import com.belranix.shengsheng.imchat.model.MessageUserEntity;
import com.belranix.shengsheng.mine.XjbLoginActivity;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class StrangerMessageListActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<RecyclerView>, MessageHomeAdapter.ItemClickListener, MessageHomeAdapter.ItemLongClickListener {
    private EmptyRecyclerView recyclerView;
    /**
     * Points at this same instance; it is used as the context for views and intents.
     */
    private StrangerMessageListActivity activity;
    private TextView emptyText;
    private ImageView emptyImage;
    private LinearLayout emptyLayout;
    MessageHomeAdapter adapter;
    /**
     * Package-visible so callbacks given this activity can reach it; reloadConversations empties
     * it before each fetch.
     */
    ArrayList<MessageHomeBaseEntity> conversations = new ArrayList<>();
    RongIMClient rongClient;
    private long pendingId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stranger_message);
        activity = this;
        rongClient = RongIMClient.getInstance();
        // Registered here and unregistered in onDestroy, so events arrive for the whole lifetime
        // of the activity.
        EventBus.getDefault().register(this);
        initTopBar();
        // Views are only built for a logged-in account.
        if (AccountManager.isLoggedIn()) {
            initExtras();
            initViews();
        } else {
            finish();
            startActivity(new Intent(this, XjbLoginActivity.class));
        }
        AnalyticsUtils.trackEvent(this, "pv_message_stranger");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from a chat.
        reloadConversations();
    }

    final void reloadConversations() {
        // Clearing first prevents a reload from appending duplicates to the previous entries.
        conversations.clear();
        loadConversations();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void loadConversations() {
        // Only PRIVATE conversations are requested.
        RongIMClient.getInstance().getConversationList(new StrangerConversationLoadCallback(this), Conversation.ConversationType.PRIVATE);
    }

    private void initViews() {
        emptyText = (TextView) activity.findViewById(R.id.tvNothingText);
        emptyImage = (ImageView) activity.findViewById(R.id.imgNothingShow);
        emptyLayout = (LinearLayout) activity.findViewById(R.id.llNothingLayout);
        emptyText.setText("您暂时还没有陌生人哦~");
        emptyImage.setImageResource(R.drawable.ic_no_stranger);
        recyclerView = (EmptyRecyclerView) activity.findViewById(R.id.recyclerMessageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageHomeAdapter(activity);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        recyclerView.setAdapter(adapter);
        // The empty layout with the no-stranger text is shown while the adapter has no items.
        recyclerView.setEmptyView(emptyLayout);
    }

    private void initExtras() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initTopBar() {
        this.showTopLeftButton();
        this.setModuleTitle("陌生人");
        this.showTopRightButtonText("清空");
    }

    @Override
    protected void onClickReal(View v) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    public void onServiceClick(MessageHomeAdapter.ServiceViewHolder holder, int position) {

    }

    @Override
    public void onUserClick(MessageHomeAdapter.UserViewHolder holder, int position) {
        AnalyticsUtils.trackEvent(this, "opt_message_stranger_item_click");
        // The cast assumes every row in this list is a MessageUserEntity.
        MessageUserEntity entity = (MessageUserEntity) adapter.getItem(position);
        // The unread count is reset locally and the badge hidden at once, before the chat screen
        // opens.
        entity.setMessageLeftCount(0);
        holder.messageCountView.setVisibility(View.INVISIBLE);
        // The three extras give the chat screen the user's uuid, name and avatar.
        Intent intent = new Intent(activity, ChatMessageActivity.class);
        intent.putExtra("INTENT_MESSAGE_CHATING_ID", entity.getUuid());
        intent.putExtra("INTENT_MESSAGE_CHATING_NAME", entity.getUserName());
        intent.putExtra("INTENT_MESSAGE_CHATING_AVATAR", entity.getHeadUrl());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(MessageHomeAdapter.UserViewHolder holder, int position) {
        String conversationType = null;
        MessageUserEntity item = (MessageUserEntity) adapter.getItem(position);
        // The item's uuid is what is passed on as sourceId.
        conversationType = item.getUuid();
        showActionMenu(conversationType, item, null, true);
        return true;
    }

    private void showActionMenu(final String sourceId, final MessageUserEntity userEntity, String title, boolean isCancelable) {

        String[] menus = null;
        // An optional title becomes an extra first action; with no title the sheet offers only
        // "删除".
        if (!TextUtils.isEmpty(title)) {
            menus = new String[]{title, "删除"};
        } else {
            menus = new String[]{"删除"};
        }
        // The listener receives the title, entity, cancel flag and source id so it can act on the
        // chosen item.
        AlertView mAlertViewExt = new AlertView("请选择", null, "取消", null, menus,
                activity, AlertView.Style.ActionSheet, new ConversationActionListener(this, title, userEntity, isCancelable, sourceId));
        // The sheet itself is always cancelable; isCancelable only goes to the listener.
        mAlertViewExt.setCancelable(true);
        mAlertViewExt.show();
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread, so the reload can touch views.
     */
    public void onEventMainThread(EventMessageReachRefresh message) {
        Log.d(getPackageName(), "messageReachEvent() returned: " + message);
        reloadConversations();
    }

    private void clearConversations() {
        // The PRIVATE list is fetched again, and StrangerConversationClearCallback works on that
        // result.
        RongIMClient.getInstance().getConversationList(new StrangerConversationClearCallback(this), Conversation.ConversationType.PRIVATE);
    }

    @Override
    protected void onClickedTopRightButtton(View v) {
        super.onClickedTopRightButtton(v);
        AnalyticsUtils.trackEvent(this, "opt_message_stranger_clear_click");
        clearConversations();
    }
}
