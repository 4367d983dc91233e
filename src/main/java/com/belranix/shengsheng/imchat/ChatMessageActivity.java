/*
 * Runs a single chat screen on the RongIM client: a private chat, a customer-service chat or the
 * read-only system-notice feed, chosen from the launching Intent. onCreate builds the views before
 * it reads the Intent, because parseIntent configures the toolbar and panels. If the client is
 * already connected, it loads the latest page of messages at once; otherwise it connects and waits
 * for EventVisibility to do the same. Loaded, incoming and sent messages all go into messageList,
 * which ImMessageAdapter shares. Sending goes through text, image, gift, product, order and
 * friend-operation paths, gated by PermissionSettings and by the friend flags that onResume
 * refreshes from ChatSessionStore. Callback objects built with this activity report results back
 * through its package-private methods.
 */
package com.belranix.shengsheng.imchat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.CameraUtils;
import cn.evterix.lib.utils.ImageUrlUtils;
import cn.evterix.lib.utils.KeyboardUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.bigkoo.alertview.AlertView;
import com.google.gson.GsonBuilder;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.AppConfig;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventFriendRelationChange;
import com.belranix.shengsheng.event.EventMessageReach;
import com.belranix.shengsheng.event.EventVisibility;
import com.belranix.shengsheng.forum.api.AccountSettingApi;
import com.belranix.shengsheng.forum.model.ForumGiftInfo;
import com.belranix.shengsheng.forum.view.ForumGiftDialog;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.imchat.adapter.ImMessageAdapter;
import com.belranix.shengsheng.imchat.core.ChatSessionStore;
import com.belranix.shengsheng.imchat.core.ImConnectionManager;
import com.belranix.shengsheng.imchat.core.TqContactNotificationMessage;
import com.belranix.shengsheng.imchat.history.ChatMessageUtils;
import com.belranix.shengsheng.imchat.model.FriendInfoEntity;
import com.belranix.shengsheng.imchat.model.IMGiftInfo;
import com.belranix.shengsheng.imchat.model.IMMessageInfo;
import com.belranix.shengsheng.imchat.model.IMOrderInfo;
import com.belranix.shengsheng.imchat.model.IMProductInfo;
import com.belranix.shengsheng.mine.FeedbackTabActivity;
import com.belranix.shengsheng.mine.XjbLoginActivity;
import com.belranix.shengsheng.pub.WebViewActivity;
import com.belranix.shengsheng.pub.imageselector.ImageSelectorActivity;
import com.belranix.shengsheng.pub.model.ProductInfo;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.widget.ChatMultMenuBar;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 具体人的聊天页面;
 */

public class ChatMessageActivity extends BaseActivity implements View.OnTouchListener,ForumGiftDialog.GiftSendListener, ImMessageAdapter.OnMessageActionListener {
    /**
     * Static, so every instance shares one value; the most recent onCreate overwrites it, first
     * with the Intent id, then possibly in parseIntent with the service or system id.
     */
    public static String chatingId;
    /**
     * Static and only assigned in parseIntent; a non-empty Intent type that matches no case leaves
     * the value from the previous chat in place.
     */
    public static Conversation.ConversationType conversationType=Conversation.ConversationType.PRIVATE;
    private final AccountPrefs session = AccountPrefs.getInstance();
    final RongIMClient imClient = RongIMClient.getInstance();
    String tag = ChatMessageActivity.class.getSimpleName();
    String chatTitle;
    /**
     * Set from the stored friend entity in checkHistory; when true, the more menu gains its
     * history-records item.
     */
    private boolean isHistory;
    private LinearLayout nothingLayout;
    private RelativeLayout rootLayout;
    /**
     * Handed by reference to ImMessageAdapter, so changes show after notifyDataSetChanged; index 0
     * is the oldest message, because new messages are appended at the end and loadMoreHistory
     * pages from get(0).
     */
    List<Message> messageList;
    Activity activity;
    PtrTaquFrameLayout pullToRefreshLayout;
    ListView listView;
    ImMessageAdapter messageAdapter;
    ChatMultMenuBar chatToolbar;
    private ChatMultMenuBar.OperationListener chatMenuListener = null;
    /**
     * Created during field initialisation, which runs when the platform builds the activity on the
     * main thread, so posted runnables run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * canSayHello and canSendGift are recomputed in checkSayHelloState; updateFriendState reads
     * canSendGift to lock the toolbar for strangers.
     */
    boolean canSayHello = false;
    boolean canSendGift = false;
    boolean isFriend = false;
    boolean neverSayHello = false;
    /**
     * Set when a Request contact notification from this peer arrives; a gift sent to a non-friend
     * then goes through the add-friend API instead of a new request.
     */
    boolean hasFriendRequest = false;
    boolean isBlacklisted = false;
    /**
     * Cleared at the end of every onResume, so the page-view events in updateFriendState fire only
     * on the first resume.
     */
    private boolean isFirstResume = true;
    boolean autoHuman = false;
    /**
     * Saved by openCamera because, with EXTRA_OUTPUT set, the camera writes to that file and the
     * result Intent need not carry it; onActivityResult reads it back for request code 1.
     */
    private String cameraImagePath;
    private LinearLayout assistantLayout;
    private TextView helpCenterText, feedbackText;
    private LinearLayout productLayout;
    private BaseDraweeView productImage;
    private TextView productDetailText,productPriceText;
    private Button sendProductButton;
    private ProductInfo productInfo;
    private IMOrderInfo orderInfo;
    private AlertView alertView;
    /**
     * Passed as the push text on every send and resend in this class; set in onCreate.
     */
    String pushContent;

    /**
     * Taken from the Intent when both name and avatar are present; otherwise fillUserInfo fills it
     * from a received message. It supplies the name and avatar when this peer is saved to
     * ChatSessionStore.
     */
    UserInfo targetUserInfo;

    /**
     * The order matters: activity must be set before initViews (initProductViews uses it), views
     * must exist before initChat (parseIntent touches the toolbar and panels), and initChat must
     * set chatingId and conversationType before initPullList hands them to the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_message);
        // Paired with the unregister in onDestroy; the onEventMainThread methods below receive
        // events only while registered.
        EventBus.getDefault().register(this);
        activity = this;
        pushContent = "你收到了一条新的消息";
        initTopBar();
        initViews();
        initChat();
        initPullList();
        AccountSettingApi.saveAccountSetting(null);
    }

    private void initTopBar() {
        showTopLeftButton();
        setModuleTitle("");
        showTopRightButtonImg(R.drawable.btn_imchat_more);
    }

    /**
     * Reads the peer id, lets parseIntent override it by chat type, sends any product or order
     * carried in, and then either loads the conversation or starts a connection.
     */
    private void initChat() {
        messageList = new ArrayList<Message>();
        Intent data = getIntent();
        chatingId = data.getStringExtra("INTENT_MESSAGE_CHATING_ID");
        autoHuman = data.getBooleanExtra("INTENT_AUTO_HUMAN", false);
        parseIntent(data);
        initProduct();
        initOrder();
        // finish() only schedules closing and the method keeps running, so the later blocks check
        // chatingId for null again before touching the client.
        if (chatingId == null) {
            makeToast("请选择聊天对象~");
            finish();
        }
        if(chatingId != null && chatingId.equals(session.getAccountId())) {
            makeToast("不能跟自己聊天哦~");
            finish();
        }
        checkHistory();
        if(chatingId != null){
            // A private chat needs a real user account; otherwise the screen closes and the login
            // screen opens instead.
            if (conversationType == Conversation.ConversationType.PRIVATE && !AccountManager.isUserAccount()) {
                finish();
                startActivity(new Intent(ChatMessageActivity.this,XjbLoginActivity.class));
            }else if(imClient.getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED && !StringUtils.isEmpty(session.getAccountId())){
                String strUserName = data.getStringExtra("INTENT_MESSAGE_CHATING_NAME");
                String strUserAvatar = data.getStringExtra("INTENT_MESSAGE_CHATING_AVATAR");
                // Both extras are needed, since Uri.parse would fail on a null avatar; with either
                // missing, targetUserInfo stays null until fillUserInfo sets it.
                if(strUserAvatar != null && strUserName != null){
                    targetUserInfo = new UserInfo(chatingId,strUserName, Uri.parse(strUserAvatar));
                }
                loadLatestMessages();
                checkBlacklist();
            }else{
                showLoadingBar(true);
                ImConnectionManager.connect();
            }
        }
    }

    /**
     * An empty type means a private chat. The service and system branches replace chatingId with a
     * fixed id, so the Intent's peer id is ignored for them, and a missing title gets a default
     * per type.
     */
    private void parseIntent(Intent data) {
        String type = data.getStringExtra("INTENT_MESSAGE_CHAT_TYPE");
        if (StringUtils.isEmpty(type)) {
            type = "MESSAGE_CHAT_TYPE_PRIVATE";
        }
        chatTitle = data.getStringExtra("INTENT_MESSAGE_CHATING_NAME");
        switch (type) {
            case "MESSAGE_CHAT_TYPE_PRIVATE":
                conversationType = Conversation.ConversationType.PRIVATE;
                chatingId = data.getStringExtra("INTENT_MESSAGE_CHATING_ID");
                chatToolbar.showOperations();
                break;
            case "MESSAGE_CHAT_TYPE_KEFU":
                conversationType = Conversation.ConversationType.CUSTOMER_SERVICE;
                if (chatTitle == null) {
                    chatTitle = "智能客服";
                }
                chatingId = AppConfig.getCustomerServiceId();
                AnalyticsUtils.trackEvent(this, "pv_message_service_chat");
                chatToolbar.setProductDingdanVisibility(0);
                showTopRightButtonSecImg(R.drawable.ic_call_rengong);
                chatToolbar.setmBarType(ChatMultMenuBar.barType.kefu);
                // The help overlay is shown only while the AppPreferences flag is unset;
                // DisableTipClickListener on its button is given the overlay view.
                if (!AppPreferences.isShowHelpGuide()) {
                    showHelpNotice();
                }
                // Starts the service session only if the client is already connected; otherwise
                // the EventVisibility handler calls startCustomService again once connected.
                startCustomService();
                loadFaq();
                break;
            case "MESSAGE_CHAT_TYPE_SYSNF":
                // The system feed has no input bar; the assistant panel with the help and feedback
                // links takes its place.
                chatToolbar.setVisibility(View.GONE);
                conversationType = Conversation.ConversationType.SYSTEM;
                if (chatTitle == null) {
                    chatTitle = "系统通知";
                }
                chatingId = "taqu_sysms";
                AnalyticsUtils.trackEvent(activity, "pv_message_system_note");
                assistantLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        setModuleTitle(chatTitle == null ? "" : chatTitle);
        if (conversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE) {
            chatToolbar.setIsBlack(false);
            chatToolbar.setAlbumCameraEnabled(true);
        }
    }

    /**
     * Marks the chat as history when the stored friend entity says so, and covers the screen with
     * the history notice unless the user has turned history display on; if reading the flag
     * throws, the chat is treated as not history.
     */
    private void checkHistory() {
        boolean isShowHistory = AppPreferences.isShowHistoryMessage();
        FriendInfoEntity friendInfoEntity = ChatSessionStore.getFriend(chatingId);
        if(friendInfoEntity!=null){
            try {
                isHistory = friendInfoEntity.getIs_history();
                if (isHistory && !isShowHistory) {
                    showHistoryNotice();
                }
            }catch (Exception e){
                isHistory= false;
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null, and closes the screen, when the client has no current user id, and also
     * returns null if building the info throws; callers attach the result to outgoing content
     * without checking it.
     */
    private UserInfo buildCurrentUserInfo() {
        UserInfo userInfo = null;
        try {
            String userId = imClient.getCurrentUserId();
            if (TextUtils.isEmpty(userId)) {
                makeToast("连接失败，网络不给力哦~");
                finish();
            } else {
                userInfo = new UserInfo(userId, session.getNickName(), Uri.parse(ImageUrlUtils.stripUrl240(session.getAvatar())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * An order passed in the Intent is sent as soon as the screen opens, before the connection
     * checks in initChat have run.
     */
    private void initOrder(){
        orderInfo = (IMOrderInfo)getIntent().getSerializableExtra("INTENT_ORDER_DETIAL");
        if(orderInfo!=null){
            sendOrderMessage();
        }
    }

    /**
     * The instanceof test also rejects null, so the product card stays hidden unless a ProductInfo
     * was passed; its button is routed to onClickReal, which sends the card.
     */
    private void initProduct() {
        Serializable orderSerializable = getIntent().getSerializableExtra("INTENT_PRODUCT_INFO");
        if (orderSerializable != null && orderSerializable instanceof ProductInfo) {
            productLayout.setVisibility(View.VISIBLE);
            productInfo = (ProductInfo) orderSerializable;
            productImage.setImageFromUrl(productInfo.getPicUrl());
            productDetailText.setText(productInfo.getTitle());
            productPriceText.setText("¥" + productInfo.getPrice());
            sendProductButton.setOnClickListener(this);
        }
    }

    /**
     * Runs on every resume of a private chat when a ticket exists, and always bypasses the request
     * cache.
     */
    private void loadAccountInfo() {
        if (!StringUtils.isEmpty(session.getTicketId())) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("ticket_id", session.getTicketId());
            params.put("account_uuid", chatingId);
            RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.ImUrls.userPushConfigUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                    .setParams(params)
                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                    .build();
            RequestSender2.send(requestBuild, new ChatSettingRequestCallback(this));
        }
    }

    private void loadFaq() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", session.getTicketId());
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.ImUrls.faqUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setParams(params)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        RequestSender2.send(requestBuild, new FaqLoadCallback(this));
    }

    /**
     * The argument is sent as the uuid parameter; nothing is sent without a ticket id.
     */
    final void removeFriend(String createTime) {
        if (!StringUtils.isEmpty(session.getTicketId())) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("ticket_id", session.getTicketId());
            params.put("uuid", createTime);
            RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.ImUrls.removeFriendUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                    .setParams(params)
                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                    .build();
            RequestSender2.send(requestBuild, new RemoveFriendResponseHandler(this));
        }
    }

    /**
     * Writes this peer to ChatSessionStore as a stranger, adding name and avatar only when
     * targetUserInfo has them.
     */
    final void saveStrangerEntity() {
        FriendInfoEntity entity = new FriendInfoEntity(chatingId);
        entity.setRelationType(FriendInfoEntity.RelationType.stranger);
        if (targetUserInfo != null) {
            entity.setAccount_name(targetUserInfo.getName());
            if (targetUserInfo.getPortraitUri() != null) {
                entity.setAvatar(targetUserInfo.getPortraitUri().toString());
            }
        }
        ChatSessionStore.saveFriend(entity);
    }

    final void addToBlacklist(String createTime) {
        if (!StringUtils.isEmpty(session.getTicketId())) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("ticket_id", session.getTicketId());
            params.put("uuid", createTime);
            RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.ImUrls.addBlackListUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                    .setParams(params)
                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                    .build();
            RequestSender2.send(requestBuild, new BlockUserResponseHandler(this));
        }
    }

    final void postDeleteFriendEvent() {
        EventBus.getDefault().post(new EventFriendRelationChange().setType(EventFriendRelationChange.ChangeType.delete).setTargetId(chatingId));
    }

    /**
     * Messages for which ChatMessageUtils.isCustomerServiceMessage is true are not listed; the
     * scroll to the latest item is posted so that it runs after the current handler returns.
     */
    void appendMessage(Message message) {
        if (message != null && !ChatMessageUtils.isCustomerServiceMessage(message.getContent())) {
            messageList.add(message);
            handler.post(new ChatScrollToLatestRunnable(this));
        }
        imClient.getLatestMessages(conversationType, chatingId, 1);

    }

    /**
     * Treats a non-empty current user id as a successful connection; it then hides the bar posted
     * by initChat, loads messages, and starts the service session for service chats.
     */
    public void onEventMainThread(EventVisibility event) {
        if (StringUtils.isNotEmpty(imClient.getCurrentUserId())) {
            chatToolbar.setmClickSwitchMsg(null);
            hideLoadingBar();
            loadLatestMessages();
            if (isCustomServiceChat()) startCustomService();
        } else {
            makeToast("连接失败~");
            Logger.log("融云连接失败~");
            finish();
        }
    }

    /**
     * Every delete event is handled, including the one postDeleteFriendEvent posts for this peer;
     * the follow-up runnable is posted to the main handler.
     */
    public void onEventMainThread(EventFriendRelationChange event) {
        if (event.getType() == EventFriendRelationChange.ChangeType.delete) {
            isFriend = false;
            handler.post(new BlacklistOnRunnable(this));
        }
    }

    /**
     * A contact notification is shown only when it is a Request or AcceptResponse sent by this
     * peer to the current user; other contact notifications are dropped, and all other content is
     * appended. Unread status is then cleared in every case.
     */
    public void onEventMainThread(EventMessageReach event) {
        Log.d(tag, "messageReachEvent() returned: " + event);
        Message message = event.getMessage();
        if (message.getContent() instanceof TqContactNotificationMessage) {
            TqContactNotificationMessage contactNotificationMessage = (TqContactNotificationMessage) message.getContent();
            if (contactNotificationMessage.getOperation().equals("Request") && contactNotificationMessage.getTargetUserId().equals(imClient.getCurrentUserId())
                    && contactNotificationMessage.getSourceUserId().equals(chatingId)) {
                hasFriendRequest = true;
                appendMessage(message);
            }
            if (contactNotificationMessage.getOperation().equals("AcceptResponse") && contactNotificationMessage.getTargetUserId().equals(imClient.getCurrentUserId())
                    && contactNotificationMessage.getSourceUserId().equals(chatingId)) {
                isFriend = true;
                handler.post(new BlacklistOffRunnable(this));
                appendMessage(message);
            }
        } else {
            appendMessage(message);
        }
        clearUnreadStatus();
    }

    /**
     * Without this unregister the EventBus would keep a reference to a finished activity and keep
     * delivering events to it.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onClickReal(View v) {
        switch (v.getId()) {
            case R.id.tvHelpCenter:
                AnalyticsUtils.trackEvent(this, "opt_message_system_note_help_click");
                AnalyticsUtils.trackEvent(this, "opt_mine_help");
                Intent helpIntent = new Intent(this, WebViewActivity.class);
                helpIntent.putExtra("webview_top_title", "使用帮助");
                helpIntent.putExtra("webview_intent_secure_module", EnumContainer.EnumSecureModule.SHOP.toString());
                helpIntent.putExtra("webview_url", ApiUrls.ShopUrls.helpUrl);
                startActivity(helpIntent);
                break;
            case R.id.tvFeedBack:
                AnalyticsUtils.trackEvent(this, "opt_message_system_note_feedback_click");
                FeedbackTabActivity.start(this);
                break;
            case R.id.imgHead:
                startActivity(new Intent(this, MessageHomeActivity.class));
                break;
            // The product card is sent once and then hidden, so it cannot be sent twice from the
            // same card.
            case R.id.btnSendProduct:
                sendProductMessage(productInfo);
                productLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Service and system chats get a fixed two-item sheet (clear history, call the service line).
     * Other chats get a list built on the fly, for example a stranger who is not blocked and has
     * no history gets clear, report and block, while a blocked friend with history gets five
     * items: clear, report, unblock, delete friend and history records. The list is passed to
     * ChatMoreMenuListener because item positions change with these flags.
     */
    @Override
    protected void onClickedTopRightButtton(View v) {
        super.onClickedTopRightButtton(v);
        if (isFriend) {
            AnalyticsUtils.trackEvent(activity, "opt_message_chat_more_click");
        } else {
            AnalyticsUtils.trackEvent(activity, "opt_message_stranger_chat_more_click");
        }
        KeyboardUtils.hideKeyboard(this);
        chatToolbar.hidePanels();
        if (AppConfig.getCustomerServiceId().equals(chatingId) || "taqu_sysms".equals(chatingId)) {
            if("taqu_sysms".equals(chatingId)){
                AnalyticsUtils.trackEvent(this, "opt_message_system_note_more_click");
            }
            if(AppConfig.getCustomerServiceId().equals(chatingId)){
                AnalyticsUtils.trackEvent(this, "opt_message_service_chat_more_click");
            }
            alertView = new AlertView("请选择", null, "取消", null,
                    new String[]{"清空聊天记录", "拨打客服电话"},
                    this,
                    AlertView.Style.ActionSheet, new ChatClearHistoryMenuListener(this));
        } else {
            ArrayList<String> data = new ArrayList<>();
            data.add("清空聊天记录");
            data.add("举报");
            if (!isBlacklisted)
                data.add("加入黑名单");
            else
                data.add("解除黑名单");
            if (isFriend)
                data.add("删除好友");
            if (isHistory)
                data.add("历史私信记录");
            HashMap menuParams = new HashMap<>();
            alertView = new AlertView("请选择", null, "取消", null,
                    data.toArray(new String[data.size()]),
                    this,
                    AlertView.Style.ActionSheet, new ChatMoreMenuListener(this, menuParams, data));
        }
        alertView.setCancelable(true);
        alertView.show();
    }

    /**
     * This second top-right button is set up only in the service branch of parseIntent.
     */
    @Override
    protected void onClickedtopRightButtonSec(View v) {
        super.onClickedtopRightButtonSec(v);
        switchToHumanService();
        if(isCustomServiceChat()) {
            AnalyticsUtils.trackEvent(activity, "opt_message_service_chat_more_item_click");
        }
    }

    final void removeFromBlackList(String createTime) {
        if (!StringUtils.isEmpty(AccountPrefs.getInstance().getTicketId())) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            params.put("uuid", createTime);
            RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.ImUrls.removeBlackListUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                    .setParams(params)
                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                    .build();
            RequestSender2.send(requestBuild, new RemoveBlacklistCallback(this));
        }
    }

    /**
     * The result arrives asynchronously in BlacklistStatusCallback; called only from the connected
     * path of initChat.
     */
    final void checkBlacklist() {
        imClient.getBlacklistStatus(chatingId, new BlacklistStatusCallback(this));
    }

    /**
     * The request code 001 is an octal literal equal to 1, which is what onActivityResult compares
     * against; a null file Uri aborts before the camera opens.
     */
    final void openCamera() {
        Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri fileUri = CameraUtils.createCameraImageUri();
        if (fileUri == null) {
            makeToast("调用相机失败,请检查SD卡");
            return;
        }
        cameraImagePath = fileUri.getPath();
        camera.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(camera, 001);
    }

    public void openImageSelector() {
        ImageSelectorActivity.start(this, 1, null, false);
    }

    /**
     * Request codes handled: 1 for the camera photo, 66 for a picked local image taken from
     * result_output, 6 for a chosen product and 7 for a chosen order; any result other than
     * RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 001 && StringUtils.isNotEmpty(cameraImagePath)) {
                // Asks the media scanner to index the new photo so that it shows up in the
                // gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(cameraImagePath))));//update gallery
                sendImageIfAllowed(cameraImagePath);
            }//camera
            if (requestCode == 66 && resultCode == RESULT_OK) {
                ArrayList<String> photos = data.getStringArrayListExtra("result_output");
                // Only the first selected path is sent, and only if it is non-empty.
                if (photos != null && photos.size() > 0 && StringUtils.isNotEmpty(photos.get(0))) {
                    sendImageIfAllowed(photos.get(0));
                }
            }//local image
            if (requestCode == 6 && resultCode == RESULT_OK) {
                Serializable orderSerializable = data.getSerializableExtra("INTENT_PRODUCT_INFO");
                if (orderSerializable != null && orderSerializable instanceof ProductInfo) {
                    sendProductMessage((ProductInfo) orderSerializable);
                }
            }//handle product
            if(requestCode == 7 && resultCode == RESULT_OK){
                orderInfo = (IMOrderInfo)data.getSerializableExtra("INTENT_ORDER_DETIAL");
                sendOrderMessage();
            }//handle order
        }
    }

    private void sendOrderMessage(){
        if(orderInfo!=null){
            IMMessageInfo messageOrder = new IMMessageInfo();
            messageOrder.setType(2);
            messageOrder.setMessage(orderInfo);
            String orderMessage = "订单编号：\n" + orderInfo.getOrderSn() + "\n";
            orderMessage += "下单时间: \n" + orderInfo.getCreateTime() + "\n";
            orderMessage += "订单金额： \n" + getString(R.string.adapter_price, orderInfo.getOrderTotal()) + "\n";
            orderMessage += "数量：\n" + orderInfo.getOrderCount();
            String extraMessage = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(messageOrder);
            sendTextWithExtra(orderMessage, extraMessage);
        }
    }

    /**
     * Same scheme as orders, but type 1: readable title, price and id in the text, structured
     * IMProductInfo in the extra.
     */
    private void sendProductMessage(ProductInfo productInfo) {
        if (productInfo != null) {
            String productDetail = "商品名称:" + productInfo.getTitle() + "\n¥:" + productInfo.getPrice() + "\n商品ID:" + productInfo.getId();
            IMMessageInfo productMessage = new IMMessageInfo();
            productMessage.setType(1);
            IMProductInfo info = new IMProductInfo();
            info.setId(productInfo.getId());
            info.setTitle(productInfo.getTitle());
            info.setPrice(productInfo.getPrice());
            info.setPicUrl(productInfo.getPicUrl());
            productMessage.setMessage(info);
            String extraMessage = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(productMessage);
            sendTextWithExtra(productDetail, extraMessage);
        }
    }

    /**
     * Builds a type 3 gift payload, then stops with a toast if the letter-less permission is set.
     * Routing: friends get a direct gift message; non-friends with an incoming request go through
     * the add-friend API; other non-friends send a friend request carrying the gift only if
     * canSendGift, and otherwise nothing is sent.
     */
    private void sendGiftMessage(ForumGiftInfo giftInfo) {
        IMMessageInfo giftMessage = new IMMessageInfo();
        giftMessage.setType(3);
        IMGiftInfo info = new IMGiftInfo();
        info.setId(giftInfo.getId());
        info.setGiftIcon(giftInfo.getGiftIcon());
        info.setGiftName(giftInfo.getGiftName());
        giftMessage.setMessage(info);
        String extraMessage = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(giftMessage);
        if(PermissionSettings.getInstance().isLetterLess()){
            makeToast(getResources().getString(R.string.permission_letter_less));
            return;
        }
        String giftDetail = "我送给你一个礼物：" + giftInfo.getGiftName() + "（请升级到新版后查看）";
        if (isFriend) {
            // Note the argument order: sendGiftWithExtra takes the JSON extra first and the text
            // second, the reverse of the stranger paths.
            sendGiftWithExtra(extraMessage, giftDetail);
        } else {
            if (hasFriendRequest) {
                sendStrangerMessage(giftDetail, extraMessage, true);
            } else {
                if (canSendGift) {
                    sendFriendRequestDirect(giftDetail, extraMessage);
                }
            }
        }
    }

    /**
     * The level check applies only to private chats; service and system conversations always allow
     * images.
     */
    private void sendImageIfAllowed(String path){
        if(!PermissionSettings.getInstance().isLetterImg() && conversationType == Conversation.ConversationType.PRIVATE){
            DialogHelper.showLevelDialog(activity,"等级还不够哦，私信不能发图啦~~");
        }else{
            sendImageMessage(path);
        }
    }

    private void sendImageMessage(String imagePath) {
        // The same file Uri is used for both Uri arguments of ImageMessage.obtain; the sender info
        // may be null if buildCurrentUserInfo failed.
        Uri img = Uri.parse("file://" + imagePath);
        ImageMessage image = ImageMessage.obtain(img, img, false);
        image.setUserInfo(buildCurrentUserInfo());
        imClient.sendImageMessage(conversationType, chatingId, image, pushContent, "", new ChatImageSendCallback(this));
    }

    /**
     * Friend state is re-read from ChatSessionStore on each resume of a private chat, so changes
     * saved while another screen was open take effect here.
     */
    @Override protected void onResume() {
        super.onResume();
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            refreshRelation();
            loadAccountInfo();
        }
        isFirstResume = false;
    }

    /**
     * checkSayHelloState must run first: it sets canSendGift, which updateFriendState reads to
     * decide whether to lock the toolbar.
     */
    private void refreshRelation() {
        checkSayHelloState();
        updateFriendState();
    }

    /**
     * The first stored entry whose uuid matches decides. A friend gets an unlocked toolbar with
     * album and camera. A non-friend entry has album and camera disabled and is locked if the
     * relation is black or canSendGift is false. With no entry the toolbar is unlocked but album
     * and camera stay off. The return value is not used by refreshRelation.
     */
    private boolean updateFriendState() {
        List<FriendInfoEntity> friendList = ChatSessionStore.getFriendList();
        int len = friendList.size();
        for (int i = 0; i < len; i++) {
            FriendInfoEntity entity = friendList.get(i);
            String accountId = entity.getUuid();
            if (StringUtils.isNotEmpty(accountId) && accountId.equals(chatingId)) {
                if (entity.getRelationType() == FriendInfoEntity.RelationType.friend) {
                    isFriend = true;
                    chatToolbar.setIsBlack(false);
                    chatToolbar.setAlbumCameraEnabled(true);
                    if (isFirstResume) {
                        AnalyticsUtils.trackEvent(this, "pv_message_chat_detail");
                    }
                    return true;
                } else {
                    isFriend = false;
                    if (entity.getRelationType() == FriendInfoEntity.RelationType.black) {
                        chatToolbar.setIsBlack(true);
                    }
                    chatToolbar.setAlbumCameraEnabled(false);
                    if (isFirstResume) {
                        AnalyticsUtils.trackEvent(this, "pv_message_stranger_chat");
                    }
                    if (!canSendGift) {
                        chatToolbar.setIsBlack(true);
                    }
                    return false;
                }
            }
        }
        isFriend = false;
        chatToolbar.setIsBlack(false);
        chatToolbar.setAlbumCameraEnabled(false);
        return false;
    }

    /**
     * With no stored entity both times are 0, so neverSayHello is true and canSayHello and
     * canSendGift are true for any current timestamp. A stored gift time later than the timestamp
     * TimeUtils derives from the current date makes canSendGift false. The conversation lookup
     * then finishes in ChatRequestCheckCallback.
     */
    final void checkSayHelloState() {
        long lastTimeSayHello = 0;
        long lastTimeSayHello2 = 0;
        canSayHello = false;
        neverSayHello = false;
        FriendInfoEntity entity = ChatSessionStore.getFriend(chatingId);
        if (entity != null) {
            lastTimeSayHello = entity.getLastTimeBeSayHello();
            lastTimeSayHello2 = entity.getLastTimeSendGift();
        }
        neverSayHello = lastTimeSayHello == 0;
        Long currentTimestamp = TimeUtils.parseDate(TimeUtils.getCurrentDate()).getTime();
        canSayHello = (currentTimestamp >= lastTimeSayHello);
        canSendGift = (currentTimestamp >= lastTimeSayHello2);
        imClient.getConversation(conversationType, chatingId, new ChatRequestCheckCallback(this));
    }

    /**
     * Back first closes an open toolbar panel, and only a second press closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (chatToolbar.isPanelShown()) {
            chatToolbar.hidePanels();
        } else {
            finish();
        }
    }

    /**
     * The toolbar is set up before anything else; the empty-state view configured here is attached
     * to the list only for the system feed in initPullList.
     */
    private void initViews() {
        initToolbar();
        rootLayout = (RelativeLayout) findViewById(R.id.rlRoot);
        assistantLayout = (LinearLayout) findViewById(R.id.llXiaoMiShu);
        helpCenterText = (TextView) findViewById(R.id.tvHelpCenter);
        feedbackText = (TextView) findViewById(R.id.tvFeedBack);
        initProductViews();
        helpCenterText.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        nothingLayout = (LinearLayout) findViewById(R.id.llNothingLayout);
        ImageView nothingImg = (ImageView) findViewById(R.id.imgNothingShow);
        nothingImg.setImageResource(R.drawable.ic_no_notices);
        TextView nothingText = (TextView) findViewById(R.id.tvNothingText);
        nothingText.setText("您暂时没有收到系统通知~");
        final View decorView = getWindow().getDecorView();
        // The decor view is passed to the keyboard listener together with this activity.
        KeyboardUtils.observeKeyboard(this, new KeyboardVisibilityListener(this, decorView));
    }

    /**
     * The card starts hidden; initProduct shows it only when a product came in the Intent.
     */
    private void initProductViews() {
        productLayout = (LinearLayout) findViewById(R.id.llProductDetail);
        productLayout.setVisibility(View.GONE);
        productImage = (BaseDraweeView) activity.findViewById(R.id.imgProductPic);
        productDetailText = (TextView) activity.findViewById(R.id.tvProductDetail);
        sendProductButton = (Button) activity.findViewById(R.id.btnSendProduct);
        productPriceText = (TextView)activity.findViewById(R.id.tvProductPrice);
    }

    /**
     * All toolbar operations are routed through ChatMenuListener, which is given this activity.
     */
    private void initToolbar() {
        chatToolbar = (ChatMultMenuBar) findViewById(R.id.rlChatToolbar);
        chatMenuListener = new ChatMenuListener(this);
        chatToolbar.setmOnChatMultiOperListener(chatMenuListener);
        chatToolbar.setOnClickListener(this);
    }

    private void showHistoryNotice() {
        View historyNoticeView = View.inflate(this, R.layout.layout_message_history_notice, null);
        historyNoticeView.setOnClickListener(new EnableTipClickListener(this, historyNoticeView));
        // MATCH_PARENT in both directions, so the notice covers the whole base layout.
        LinearLayout.LayoutParams historyNoticeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getlayoutBase().addView(historyNoticeView, historyNoticeParams);
    }

    /**
     * Setting a null click listener still makes the overlay clickable, so touches do not reach the
     * chat beneath it; only imgKnown has a real listener.
     */
    private void showHelpNotice() {
        View helpView = View.inflate(this, R.layout.layout_message_help_notice, null);
        helpView.setOnClickListener(null);
        helpView.findViewById(R.id.imgKnown).setOnClickListener(new DisableTipClickListener(this, helpView));
        LinearLayout.LayoutParams helpNoticeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getlayoutBase().addView(helpView, helpNoticeParams);
    }

    private void startCustomService() {
        // The flag is process-wide and set before the call, and this class never resets it, so the
        // service session starts once per process, once the IM client is connected (else the
        // connection's EventVisibility starts it).
        if (!XjbModel.getInstance().isStartCustomService()
                && imClient.getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            XjbModel.getInstance().setStartCustomService(true);
            imClient.startCustomService(chatingId, new CustomServiceListener(this));
        }
    }

    /**
     * Asks the client to switch this service conversation to a human agent; the toast appears
     * before any reply arrives.
     */
    final void switchToHumanService() {
        makeToast("正在为您转接人工客服...");
        imClient.switchToHumanMode(chatingId);
    }

    final void sendTextMessage(String content) {
        sendTextWithExtra(content, null);
    }

    /**
     * Private chats need the mail permission, while service chats skip that check. The extra is
     * attached only when non-empty, and the input box is handed to SendMessageCallback.
     */
    private void sendTextWithExtra(String content, String extra) {
        if(isCustomServiceChat()){
            AnalyticsUtils.trackEvent(activity, "opt_message_service_chat_send_click");
        }else{
            AnalyticsUtils.trackEvent(activity, "opt_message_chat_send_click");
        }
        if(!PermissionSettings.getInstance().isMailEnable() && conversationType == Conversation.ConversationType.PRIVATE){
            DialogHelper.showLevelDialog(this,"等级还不够哦，不能私信啦~");
        }else {
            final EditText toSend = chatToolbar.getEdtContent();
            MessageContent textContent = new TextMessage(content);
            if (StringUtils.isNotEmpty(extra)) ((TextMessage) textContent).setExtra(extra);
            ((TextMessage) textContent).setUserInfo(buildCurrentUserInfo());
            imClient.sendMessage(conversationType, chatingId,
                    textContent, pushContent, "", new ChatStateResetCallback(this), new SendMessageCallback(this, toSend));
        }
    }

    /**
     * Sends without the analytics and permission checks of sendTextWithExtra; the result goes to
     * AppendMessageCallback.
     */
    private void sendGiftWithExtra(String extra,String content){
        TextMessage giftMessage = TextMessage.obtain(content);
        giftMessage.setUserInfo(buildCurrentUserInfo());
        giftMessage.setExtra(extra);
        imClient.sendMessage(conversationType, chatingId,
                giftMessage, pushContent, "", new ChatStateResetCallbackAlt(this), new AppendMessageCallback(this));
    }

    final void sendFriendRequest(String message) {
        sendFriendRequestWithExtra(message, null);
    }

    /**
     * The level and say-hello quota checks apply only when extra is empty, so a friend request
     * carrying a gift payload skips both. The Request operation from the current user to chatingId
     * is exactly what the receiving side's EventMessageReach handler matches.
     */
    private void sendFriendRequestWithExtra(String message,String extra){
        if (StringUtils.isEmpty(extra)) {
            if (!PermissionSettings.getInstance().isSayHello()) {
                DialogHelper.showLevelDialog(this, "等级还不够哦，不能私信啦~");
                return;
            }
            if(!ChatSessionStore.hasSayHelloLeft()){
                makeToast(getResources().getString(R.string.permission_no_hello_number_left));
                return;
            }
        }
        TqContactNotificationMessage messageContent =
                TqContactNotificationMessage.obtain("Request",
                        imClient.getCurrentUserId(), chatingId, message);
        messageContent.setUserInfo(buildCurrentUserInfo());
        if (StringUtils.isNotEmpty(extra)) messageContent.setExtra(extra);
        imClient.sendMessage(conversationType, chatingId, messageContent, pushContent, "",
                new SayHelloCountCallback(this,extra), new StrangerFirstMessageCallback(this,extra));
    }

    private void sendFriendRequestDirect(String message,String extra) {
        sendFriendRequestWithExtra(message, extra);
    }

    /**
     * Notifies the peer that the friendship has ended; the callbacks get this activity to update
     * state once the send completes.
     */
    final void sendReleaseFriend() {
        TqContactNotificationMessage messageContent = TqContactNotificationMessage.obtain("TQ_OPERATION_RELEASE_FRIENDSHIP",
                imClient.getCurrentUserId(), chatingId, "与对方解除好友关系");
        messageContent.setUserInfo(buildCurrentUserInfo());
        imClient.sendMessage(conversationType, chatingId,
                messageContent, pushContent, "", new ChatStateRefreshCallback(this), new ClearConversationCallback(this));
    }

    /**
     * Sends the black-friend operation with a note that the peer cannot see it; the follow-up
     * steps happen in the two callbacks.
     */
    final void sendBlackFriend() {
        TqContactNotificationMessage messageContent = TqContactNotificationMessage.obtain("TQ_OPERATION_BLACK_FRIEND",
                imClient.getCurrentUserId(), chatingId, "将对方拉入黑名单(此信息对方不可见)");
        messageContent.setUserInfo(buildCurrentUserInfo());
        imClient.sendMessage(conversationType, chatingId,
                messageContent, pushContent, "", new SendThenRemoveConversationCallback(this), new DeleteMessageCallback(this));
    }

    /**
     * The empty extra fails the isNotEmpty test, so no extra is attached.
     */
    final void acceptFriendRequest(String message) {
        sendAcceptResponse(message, "");
    }

    /**
     * Sends the AcceptResponse operation from the current user to this peer, the counterpart of
     * the check in the EventMessageReach handler.
     */
    final void sendAcceptResponse(String message, String extra) {
        TqContactNotificationMessage messageContent =
                TqContactNotificationMessage.obtain("AcceptResponse",
                        imClient.getCurrentUserId(), chatingId, message);
        messageContent.setUserInfo(buildCurrentUserInfo());
        if (StringUtils.isNotEmpty(extra)) messageContent.setExtra(extra);
        imClient.sendMessage(conversationType, chatingId,
                messageContent, pushContent, "", new ResetFlagsCallback(this), new AppendAndUnblockCallback(this));
    }

    /**
     * Sets the in-memory flag and writes the peer to ChatSessionStore as a friend, with name and
     * avatar when known.
     */
    final void markAsFriend() {
        isFriend = true;
        FriendInfoEntity entity = new FriendInfoEntity(chatingId);
        entity.setRelationType(FriendInfoEntity.RelationType.friend);
        if (targetUserInfo != null) {
            entity.setAccount_name(targetUserInfo.getName());
            if (targetUserInfo.getPortraitUri() != null) {
                entity.setAvatar(targetUserInfo.getPortraitUri().toString());
            }
        }
        ChatSessionStore.saveFriend(entity);
    }

    /**
     * Needs a ticket and, for private chats, the mail permission. Instead of messaging directly,
     * it calls the make-friend API and hands the text, extra and gift flag to
     * AddFriendResponseHandler.
     */
    public void sendStrangerMessage(String message,String extra,boolean isGift) {
        AnalyticsUtils.trackEvent(activity, "opt_message_stranger_chat_send_click");
        if (StringUtils.isEmpty(AccountPrefs.getInstance().getTicketId())) {
            makeToast("添加好友失败，请重新登录");
            return;
        } if(!PermissionSettings.getInstance().isMailEnable() && conversationType == Conversation.ConversationType.PRIVATE){
            DialogHelper.showLevelDialog(this,"等级还不够哦，不能私信啦~");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("uuid", chatingId);
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.ImUrls.makeFriendUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setParams(params)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        RequestSender2.send(requestBuild, new AddFriendResponseHandler(this,isGift,message,extra));
    }

    /**
     * The adapter gets messageList by reference and the current conversation, so initChat must
     * already have set both; only the system feed shows the empty-state layout.
     */
    private void initPullList() {
        pullToRefreshLayout = (PtrTaquFrameLayout) findViewById(R.id.pulltorefreshChat);
        pullToRefreshLayout.setEnabled(true);
        pullToRefreshLayout.setPtrHandler(new ChatRefreshListener(this));
        listView = (ListView) findViewById(R.id.listviewChat);
        listView.setOnTouchListener(this);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        messageAdapter = new ImMessageAdapter(activity, messageList);
        messageAdapter.setItemListener(this);
        messageAdapter.setConversation(conversationType, chatingId);
        if ("taqu_sysms".equals(chatingId)) {
            listView.setEmptyView(nothingLayout);
        }
        listView.setAdapter(messageAdapter);
    }

    /**
     * Pages back only when at least 20 messages are loaded, a full first page. With 12 messages
     * the refresh ends at once; with 20 it asks for 20 messages older than the id of
     * messageList.get(0).
     */
    final void loadMoreHistory() {
        if (messageList != null && messageList.size() >= 20) {
            Message msg = messageList.get(0);
            if (msg != null) {
                int id = msg.getMessageId();
                imClient.getHistoryMessages(conversationType, chatingId, id, 20, new HistoryMessagesCallback(this));
            }
        } else {
            pullToRefreshLayout.refreshComplete(true);
        }
    }

    /**
     * Loads up to 20 newest messages and marks the conversation read.
     */
    private void loadLatestMessages() {
        imClient.getLatestMessages(conversationType, chatingId, 20, new HistoryMessageCallback(this));
        clearUnreadStatus();
    }

    private void clearUnreadStatus() {
        imClient.clearMessagesUnreadStatus(conversationType, chatingId, null);
    }

    /**
     * Only fills in when the current info lacks a name or avatar, and only from received messages
     * that carry user info, so the user's own sent messages never replace the peer's info.
     */
    private void fillUserInfo(Message message) {
        if (targetUserInfo == null || TextUtils.isEmpty(targetUserInfo.getName())
                || targetUserInfo.getPortraitUri() == null || TextUtils.isEmpty(targetUserInfo.getPortraitUri().toString())) {
            if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                MessageContent msgContent = message.getContent();
                if (msgContent != null && msgContent.getUserInfo() != null) {
                    targetUserInfo = msgContent.getUserInfo();
                }
            }
        }
    }

    /**
     * Null entries are skipped; each message is offered to fillUserInfo in list order.
     */
    void fillUserInfoFromList(List<Message> messages){
        for(int i = 0; i < messages.size(); i++){
            Message message = messages.get(i);
            if(message != null){
                fillUserInfo(message);
            }
        }
    }

    /**
     * Returning false leaves the event to the list, so scrolling still works while a finger lift
     * hides the keyboard and panels.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (event.getAction() == MotionEvent.ACTION_DOWN) ;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            KeyboardUtils.hideKeyboard(this);
            chatToolbar.hidePanels();
        }
        return false;
    }

    /**
     * Resends an existing message; image messages use ResendMessageCallback and all other content
     * uses ChatMessageOperationCallback.
     */
    @Override
    public void onMessageAction(Message msg, int position) {
        RongIMClient.SendMessageCallback sendMessageCallback = msg.getContent() instanceof ImageMessage
                ? new ResendMessageCallback(this) : new ChatMessageOperationCallback(this);
        imClient.sendMessage(msg, pushContent, "", sendMessageCallback, new ChatMessageReceiveCallback(this));
    }

    /**
     * Moves the message to the end of the list only if remove finds it by Message.equals; a
     * message not already in the list is not added. The adapter is refreshed either way.
     */
    void sendCallback(Message msg) {
        if (messageList.remove(msg)) {
            messageList.add(msg);
        }
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Only the first entry with a matching id is marked; a blacklist rejection also shows a toast.
     */
    void markMessageFailed(int messageId, RongIMClient.ErrorCode errorCode) {
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).getMessageId() == messageId) {
                messageList.get(i).setSentStatus(Message.SentStatus.FAILED);
                break;
            }
        }
        if (errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
            makeToast(getResources().getString(R.string.im_notice_is_beblocked));
        }
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the first entry with a matching id as sent; if none matches, only the refresh happens.
     */
    void markMessageSent(int messageId) {
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).getMessageId() == messageId) {
                messageList.get(i).setSentStatus(Message.SentStatus.SENT);
                break;
            }
        }
        messageAdapter.notifyDataSetChanged();
    }

    public boolean isFriendChat() {
        return isFriend;
    }

    /**
     * True only while chatingId equals the configured service id, which parseIntent sets for
     * service chats.
     */
    public boolean isCustomServiceChat() {
        return AppConfig.getCustomerServiceId().equals(chatingId);
    }

    /**
     * Called by ForumGiftDialog when a gift is chosen; all permission and friend checks happen in
     * sendGiftMessage.
     */
    @Override
    public void onGiftSelected(ForumGiftInfo giftInfo) {
        sendGiftMessage(giftInfo);
    }
}
