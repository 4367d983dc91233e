package com.belranix.shengsheng.imchat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import cn.evterix.lib.utils.Logger;

import com.bigkoo.alertview.AlertView;
import com.evmeza.widget.EmptyRecyclerView;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.AppConfig;
import com.belranix.shengsheng.event.EventFriendRelationChange;
import com.belranix.shengsheng.event.EventMessageReachRefresh;
import com.belranix.shengsheng.event.EventVisibility;
import com.belranix.shengsheng.forum.ForumReplyMeListActivity;
import com.belranix.shengsheng.forum.api.ForumApi;
import com.belranix.shengsheng.imchat.adapter.MessageHomeAdapter;
import com.belranix.shengsheng.imchat.model.FriendInfoEntity;
import com.belranix.shengsheng.imchat.model.MessageHomeBaseEntity;
import com.belranix.shengsheng.imchat.model.MessageServiceEntity;
import com.belranix.shengsheng.imchat.model.MessageUserEntity;
import com.belranix.shengsheng.imchat.history.ChatMessageUtils;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MessageHomeActivity extends BaseActivity implements MessageHomeAdapter.ItemClickListener, MessageHomeAdapter.ItemLongClickListener {
    /**
     * Local ids for rows that have no IM conversation; onServiceClick compares row uuids against
     * them.
     */
    private final String strangerServiceId = "server_id_stranger";
    private final String friendServiceId = "server_id_fridend";

    private MessageHomeActivity self;

    private EmptyRecyclerView recyclerView;
    MessageHomeAdapter adapter;

    private String customerServiceId = null;
    private String systemNotifyId = null;
    private String remindId = null;

    RongIMClient rongClient;
    /**
     * Static, so it is shared by every instance in the process; -1 means no refresh has happened
     * yet.
     */
    static long lastRefreshTime = -1;

    ArrayList<MessageHomeBaseEntity> entities =  new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_home);
        self = this;

        rongClient = RongIMClient.getInstance();
        EventBus.getDefault().register(this);

        initTopBar();
        initServiceIds();
        initRecycler();

        getIntent();
        AnalyticsUtils.trackEvent(this, "PV_MESSAGE_COVER");
        syncUserData();
    }

    private void syncUserData(){
        if (AccountManager.isUserAccount()){
            ForumApi.getAccountInfo();
        }
    }

    /**
     * The rebuild order is: a plain base entity at index 0, then the service rows, then private
     * conversations.
     */
    final void refreshList(){

        this.entities.clear();
        this.entities.add(new MessageHomeBaseEntity());
        buildServiceEntries();

        // Conversations load only when the logged-in account is the IM client's current user.
        // Otherwise the adapter is given only the service rows right away.
        if (AccountManager.isUserAccount()
                && AccountPrefs.getInstance().getAccountId().equals(rongClient.getCurrentUserId())) {
            loadConversations();
        } else {
            adapter.replaceAll(this.entities);
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(EventFriendRelationChange event) {
        Log.d(getPackageName(), "messageReachEvent() returned: " + event);
        scheduleRefresh();
    }

    public void onEventMainThread(EventMessageReachRefresh event) {
        Log.d(getPackageName(), "messageReachEvent() returned: " + event);
        scheduleRefresh();
    }

    /**
     * The first request refreshes the list at once; later requests
     * post a delayed refresh.
     */
    final void scheduleRefresh(){
        // lastRefreshTime is set only on the very first call; later calls compare against that
        // time. For example, with a first call at t=1000, a call at t=1300 does nothing and a call
        // at t=1500 posts a refresh 400 ms later.
        this.currentTime = System.currentTimeMillis();
        if (lastRefreshTime == -1) {
            lastRefreshTime = this.currentTime;
            refreshList();
        } else if (lastRefreshTime == this.currentTime ||
                this.currentTime-lastRefreshTime > 400) {
            handler.postDelayed(new MessageHomeRefreshRunnable(this), 400);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume goes through the same refresh gate as incoming events.
        scheduleRefresh();
    }

    private void loadConversations() {
        // Only PRIVATE conversations are fetched; the service rows are built separately from
        // unread counts.
        RongIMClient.getInstance().getConversationList(new ConversationListCallback(this),
                Conversation.ConversationType.PRIVATE);
    }

    /**
     * Once more than one {@link MessageHomeBaseEntity.MessageType#recentlyTalk} entry has been
     * passed, removes each following entry together with the entry before it from {@link #entities}.
     * The adapter is not notified.
     */
    final void removeDuplicateRecent(){
        int count = 0;
        for (MessageHomeBaseEntity entity:this.entities) {
            if (count > 1) {
                int index = this.entities.indexOf(entity);
                if (index > 0) {
                    this.entities.remove(index-1);
                }
                this.entities.remove(entity);
            }
            // Counts recentlyTalk entries seen so far; removal starts once two have been passed.
            count = entity.getMessageType().ordinal()
                    == MessageHomeBaseEntity.MessageType.recentlyTalk.ordinal() ? count+1:count;
        }
    }

    private Handler handler = new Handler();
    private long currentTime = -1;

    final void showGiftMessage(MessageContent messageContent,
                               MessageUserEntity userEntity,
                               String tips) {
        // Only type 3 messages have their preview replaced. A missing or unparsable body or "data"
        // object leaves userEntity unchanged.
        boolean isGiftMessage = ChatMessageUtils.getMessageType(tips) == 3;
        if (isGiftMessage) {
            String userId = messageContent.getUserInfo().getUserId();
            String accountId = AccountPrefs.getInstance().getAccountId();

            JSONObject main = ChatMessageUtils.parseJsonObject(tips);
            if (main != null) {
                JSONObject jsonObject = main.optJSONObject("data");
                if (jsonObject != null) {
                    String giftName = jsonObject.optString("gift_name");
                    // A sender id equal to the own account gives the "sent" text; any other id, or
                    // null, gives the "received" text.
                    String content = userId != null && userId.equals(accountId) ? "你送了一个礼物："+giftName :"你收到一个礼物："+giftName;
                    userEntity.setLastMessageContent(content);
                }
            }
        }
    }

    private void initRecycler() {
        recyclerView = (EmptyRecyclerView) self.findViewById(R.id.recyclerMessageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new MessageHomeAdapter(self);
        this.adapter.setOnItemClickListener(this);
        this.adapter.setOnItemLongClickListener(this);
        this.recyclerView.setAdapter(this.adapter);
    }

    private void initServiceIds() {
        // The same ids are used for unread-count queries and for click matching. The customer
        // service id comes from AppConfig; the other two are fixed.
        remindId = "taqu_remind";
        customerServiceId = AppConfig.getCustomerServiceId();
        systemNotifyId = "taqu_sysms";

    }

    private void initTopBar() {
        showTopLeftButton();
        setModuleTitle("消息");
        showTopRightButtonImg(R.drawable.btn_settting);

    }

    @Override
    protected void onClickedTopRightButtton(View v) {
        super.onClickedTopRightButtton(v);

        AnalyticsUtils.trackEvent(this, "opt_message_cover_setting_click");
        if (AccountManager.isUserAccount()) {
            startActivity(new Intent(this, MessageSettingActivity.class));
        } else {
            Navigator.startLogin(this);
        }
    }

    @Override
    protected void onClickReal(View v) {
    }

    /**
     * Row order is reply-me and stranger (only for a matching logged-in user), then customer
     * service and system notice, then my friends (only for a matching logged-in user).
     */
    private void buildServiceEntries() {
        Logger.debug("breakPoint");
        if (AccountManager.isUserAccount()
                && AccountPrefs.getInstance().getAccountId().equals(rongClient.getCurrentUserId())) {
            MessageServiceEntity remindMessageEntity = new MessageServiceEntity(remindId, "", "回复我的");
            remindMessageEntity.setImgSrc(R.drawable.ic_msg_notice);
            // If the unread count fails, the error is logged and the row is still added with its
            // default count.
            try {
                remindMessageEntity.setMessageLeftCount(rongClient.getUnreadCount(Conversation.ConversationType.SYSTEM, remindId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            entities.add(remindMessageEntity);

            MessageServiceEntity strangerMessageEntity = new MessageServiceEntity(strangerServiceId, "", "陌生人");
            strangerMessageEntity.setImgSrc(R.drawable.ic_msg_stranger);
            entities.add( strangerMessageEntity);
        }


        MessageServiceEntity customerMessageEntity = new MessageServiceEntity(customerServiceId, "", "商城客服");
        customerMessageEntity.setImgSrc(R.drawable.ic_msg_kefu);
        try {
            customerMessageEntity.setMessageLeftCount(rongClient.getUnreadCount(Conversation.ConversationType.CUSTOMER_SERVICE, customerServiceId));

        } catch (Exception e) {
            e.printStackTrace();
        }
        entities.add(customerMessageEntity);

        MessageServiceEntity systemMessageEntity = new MessageServiceEntity(systemNotifyId, "", "系统通知");
        systemMessageEntity.setImgSrc(R.drawable.ic_msg_mishu);
        try {
            systemMessageEntity.setMessageLeftCount(rongClient.getUnreadCount(Conversation.ConversationType.SYSTEM, systemNotifyId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        entities.add(systemMessageEntity);

        if (AccountManager.isUserAccount()
                && AccountPrefs.getInstance().getAccountId().equals(rongClient.getCurrentUserId())) {
            MessageServiceEntity friendMessageEntity = new MessageServiceEntity(friendServiceId, "", "我的好友");
            friendMessageEntity.setImgSrc(R.drawable.ic_msg_friend);
            entities.add( friendMessageEntity);
        }
    }

    @Override
    public void onServiceClick(MessageHomeAdapter.ServiceViewHolder holder, int position) {
        HashMap<String,String> map = new HashMap<>();
        MessageHomeBaseEntity entity = adapter.getItem(position);
        // The badge is cleared locally for any clicked row before the uuid checks below.
        entity.setMessageLeftCount(0);
        holder.messageCountView.setVisibility(View.INVISIBLE);
        // These are separate ifs matched by uuid. A uuid that matches no branch still sends the
        // analytics event, with an empty map.
        if (entity.getUuid().equals(remindId)) {
            rongClient.clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, remindId, null);
            Intent intent = new Intent(self, ForumReplyMeListActivity.class);
            intent.putExtra("intent_hide_setting_button", true);
            startActivity(intent);
            map.put("pos", "1");
        }

        if (entity.getUuid().equals(strangerServiceId)) {
            startActivity(new Intent(self, StrangerMessageListActivity.class));
            map.put("pos", "2");
        }

        if (entity.getUuid().equals(customerServiceId)) {
            rongClient.clearMessagesUnreadStatus(Conversation.ConversationType.APP_PUBLIC_SERVICE, customerServiceId, null);
            holder.messageCountView.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(self, ChatMessageActivity.class);
            intent.putExtra("INTENT_MESSAGE_CHAT_TYPE", "MESSAGE_CHAT_TYPE_KEFU");
            startActivity(intent);
            map.put("pos", "3");
        }

        if (entity.getUuid().equals(systemNotifyId)) {
            entity.setMessageLeftCount(0);
            rongClient.clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, systemNotifyId, null);
            rongClient.clearMessagesUnreadStatus(Conversation.ConversationType.APP_PUBLIC_SERVICE, systemNotifyId, null);
            holder.messageCountView.setVisibility(View.INVISIBLE);

            Intent intent = new Intent(self, ChatMessageActivity.class);
            intent.putExtra("INTENT_MESSAGE_CHAT_TYPE", "MESSAGE_CHAT_TYPE_SYSNF");
            startActivity(intent);
            map.put("pos", "4");
        }

        if (entity.getUuid().equals(friendServiceId)) {
            entity.setMessageLeftCount(0);
            holder.messageCountView.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(self, FriendListActivity.class);
            startActivity(intent);
            map.put("pos", "4");
        }
        AnalyticsUtils.trackEventWithParams(this, "opt_message_cover_item_click", map);
    }

    @Override
    public void onUserClick(MessageHomeAdapter.UserViewHolder holder, int position) {
        AnalyticsUtils.trackEvent(this, "opt_message_cover_conversation_click");
        // Assumes user rows hold MessageUserEntity instances.
        MessageUserEntity entity = (MessageUserEntity) adapter.getItem(position);
        entity.setMessageLeftCount(0);
        rongClient.clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, entity.getUuid(), null);
        holder.messageCountView.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(self, ChatMessageActivity.class);
        intent.putExtra("INTENT_MESSAGE_CHATING_ID", entity.getUuid());
        intent.putExtra("INTENT_MESSAGE_CHATING_NAME", entity.getUserName());
        intent.putExtra("INTENT_MESSAGE_CHATING_AVATAR", entity.getHeadUrl());
        startActivity(intent);
    }


    public void onEventMainThread(EventVisibility event) {
        // After a visibility event the list reloads with a 300 ms delay.
        handler.postDelayed(new MessageHomeReloadRunnable(this), 300);
    }

    @Override
    public boolean onItemLongClick(MessageHomeAdapter.UserViewHolder holder, int position) {
        MessageUserEntity entity = (MessageUserEntity) adapter.getItem(position);
        // The conversation is fetched first, and the callback receives the row's entity.
        rongClient.getConversation(Conversation.ConversationType.PRIVATE,
                entity.getUuid(),
                new ConversationTopCallback(this, entity));
        return true;
    }

    final void showActionSheet(Conversation conversation,
                               MessageUserEntity userEntity,
                               String actionText, final boolean isTop) {
        String[] texts;
        FriendInfoEntity friendInfoEntity = com.belranix.shengsheng.imchat.core.ChatSessionStore.getFriend(userEntity.getUuid());
        // Only confirmed friends get actionText ahead of "删除". Everyone else, including users with
        // no stored friend info, gets "删除" alone, so its index is 1 or 0 depending on the
        // relation.
        if (friendInfoEntity != null && friendInfoEntity.getRelationType() == FriendInfoEntity.RelationType.friend) {
            texts = new String[] {
                    actionText,
                    "删除"
            };
        } else {
            texts = new String[] {
                    "删除"
            };
        }

        // The listener receives friendInfoEntity, isTop and the conversation, so it can handle
        // either button layout.
        AlertView view = new AlertView("请选择", null, "取消", null,
                texts, self, AlertView.Style.ActionSheet,
                new ConversationOptionsListener(this,
                                                friendInfoEntity,
                                                userEntity,
                                                isTop,
                                                conversation));
        view.setCancelable(true);
        view.show();


    }
}
