/*
 * Shows one forum floor (a review) with its nested replies, and lets the user reply, like, report,
 * moderate and switch reply notifications on or off. onCreate copies the intent extras into
 * fields, initViews builds the header, list, footer and input bar, and loadFloorDetail requests
 * the floor itself. Replies load by page number when no reply position was passed; otherwise they
 * load around that position with a load type of "mid", "prev" or "next". The hasMoreMid,
 * hasMorePrev and hasMoreNext flags decide which of those loads may start. The network callbacks
 * are built with this activity, and its package-visible fields and methods give them access to the
 * floor, the reply list and the load state.
 */
package com.belranix.shengsheng.forum;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ViewUtils;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.ForumFloorAdapter;
import com.belranix.shengsheng.forum.api.ForumApi;
import com.belranix.shengsheng.forum.helper.ForumManager;
import com.belranix.shengsheng.forum.helper.ForumViewBinder;
import com.belranix.shengsheng.forum.helper.ReportHelper;
import com.belranix.shengsheng.forum.model.FloorReplyListByPageInfo;
import com.belranix.shengsheng.forum.model.FloorReplyListByPosInfo;
import com.belranix.shengsheng.forum.model.ForumReplyInfo;
import com.belranix.shengsheng.forum.model.ForumReviewInfo;
import com.belranix.shengsheng.forum.model.InformInfo;
import com.belranix.shengsheng.forum.model.PostImageInfo;
import com.belranix.shengsheng.forum.model.PostModuleInfos;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.utils.SpannableTextBuilder;
import com.belranix.shengsheng.widget.InformPopupWindow;
import com.belranix.shengsheng.widget.ManageReviewPopup;
import com.belranix.shengsheng.widget.MsgNotifyPopup;
import com.belranix.shengsheng.widget.SmileyPicker;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ForumFloorActivity extends BaseActivity implements View.OnLongClickListener,View.OnTouchListener,AbsListView.OnScrollListener,PopupWindow.OnDismissListener{
    private AccountPrefs accountManager = AccountPrefs.getInstance();
    /**
     * Index of this floor in the caller's review list; it is sent back in the result intent
     * whenever the like state changes.
     */
    int positionInReviewList;
    private ImageView landlordImage;
    private TextView nicknameText;
    private TextView wetPointText;
    private TextView preMoreText;
    TextView replyMoreText;
    private View headerView;
    private View footerView;
    private View msgNotifyLayout;
    private TextView msgNotifyText;
    private ImageView msgNotifyImage;
    /**
     * Nickname of the user being replied to; it becomes the input hint and is set to "" when the
     * reply goes to the floor itself.
     */
    String atNickName;
    /**
     * Account last used as the reply target; resetReplyTarget compares against it to decide
     * whether the typed draft must be discarded.
     */
    private String lastAccountId;
    private TextView floorText;
    private TextView timeText;
    private TextView levelNumText;
    private ImageView sexTypeImage;
    private InformPopupWindow longClickPopup;
    private ManageReviewPopup topPopup;
    private BaseDraweeView floorPhotoView;
    private Button topRightButton;
    private TextView contentText;
    EditText editText;
    private AvatarDraweeView avatarView;
    /**
     * Direction of the next position-based load. It is only ever assigned string literals, and
     * loadPosReplies compares it by reference.
     */
    String loadType = "mid";
    /**
     * Starts at 0 and is incremented before each page request, so the first page requested is 1.
     */
    private int pageNum = 0;
    ArrayList<ForumReplyInfo> replyList = new ArrayList<ForumReplyInfo>();
    private boolean hasMoreNext = true;
    private boolean hasMorePrev = true;
    boolean hasMoreMid = true;
    ListView listView;
    FloorReplyListByPosInfo floorReplyByPos;
    FloorReplyListByPageInfo floorReplyByPage;
    boolean canLoadNext = true;
    /**
     * Set when a "mid" load fails, so that tapping the "more" text in the header retries the mid
     * load instead of loading earlier replies.
     */
    private boolean loadFailed = false;
    RelativeLayout errorBodyLayout;
    ForumFloorAdapter adapter;
    private ForumApi replyHelper;
    /**
     * Id of the reply being answered, sent as reply_id; it is empty when the reply targets the
     * floor itself.
     */
    String sendReplyId;
    private LinearLayout nameLayout;
    /**
     * Defaults to "1". Types "2", "4", "5" and "8" change the title, button labels, poster badge
     * and top-right target, and moderation is only offered for "1".
     */
    String postType = "1";
    ForumReviewInfo reviewInfo;
    private ForumReplyInfo replyInfo;
    /**
     * Reply built when the user sends; it is kept so addReply can complete it with the id, avatar
     * and nickname the server returns.
     */
    private ForumReplyInfo pendingReply;
    private String reviewFloor;
    String atAccountId;
    private InformInfo informInfo;
    private MsgNotifyPopup replyPopup;
    /**
     * Result sent back to the caller with the updated review after a like toggle.
     */
    Intent resultIntent;
    /**
     * Position cursors for the next and previous loads; when empty, loadPosReplies falls back to
     * replyPos.
     */
    String nextPos;
    String prevPos;
    private ForumManager floorPresenter;
    /**
     * When set, the screen was opened at one specific reply. This selects position-based loading
     * and makes the top-right button open the original content.
     */
    private String replyPos;
    /**
     * "1" means reply notifications are on for this content; updateMsgNotify, submitPushStatus and
     * sendPushSetting all read it.
     */
    String isPush = "";
    private String intentType = "";
    private String forumCid;
    LinearLayout preReplyLoadLayout;
    private View backgroundView;
    LinearLayout replyMoreLayout;
    LinearLayout replyLoadLayout;
    String postAccountId;

    private RelativeLayout transparentLayout;
    /**
     * Replies this session appended locally after a successful send.
     */
    ArrayList<ForumReplyInfo> newReplyList = new ArrayList<>();

    RelativeLayout forumLayout;
    ImageView addSmileyButton;
    SmileyPicker smileyPicker;
    RelativeLayout extraMsgLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor);
        showTopLeftButton();
        // An empty or missing post type keeps the default "1".
        String tmpPostType = getIntent().getStringExtra("intent_post_type");
        if (StringUtils.isNotEmpty(tmpPostType)) {
            postType = tmpPostType;
        }
        reviewFloor = getIntent().getStringExtra("forum_review_floor");
        // For example, post type "1" with floor "3" gives the title "3F", while post type "2" or
        // "8", or a missing floor, gives the plain "评论" title.
        String title = "2".equals(postType) || "8".equals(postType) || StringUtils.isEmpty(reviewFloor) ? "评论" : reviewFloor + "F";
        setModuleTitle(title);
        positionInReviewList = getIntent().getIntExtra("intent_postion_in_review_list",0);
        replyPos = getIntent().getStringExtra("forum_reply_pos");
        isPush = getIntent().getStringExtra("intent_is_push");
        intentType = getIntent().getStringExtra("intent_type");
        forumCid = getIntent().getStringExtra("forum_review_forum_cid");
        postAccountId = getIntent().getStringExtra("INTENT_POST_ACCOUNT_ID");
        // The caller must pass a ForumReplyInfo under this key, because the following lines use
        // replyInfo without a null check.
        Serializable reviewIfnoObj = getIntent().getSerializableExtra("forum_reply_info");
        if (reviewIfnoObj instanceof ForumReplyInfo) {
            replyInfo = (ForumReplyInfo) reviewIfnoObj;
        }
        atAccountId = replyInfo.getAtAccountId();
        atNickName = replyInfo.getAtNickName();
        sendReplyId = replyInfo.getSendReplyId();

        // With a reply position the top-right button opens the original article, joke or post,
        // chosen by post type; without one it reports the floor.
        if (StringUtils.isNotEmpty(replyPos)) {
            if ("2".equals(postType) || "4".equals(postType)) {
                showTopRightButtonText("查看文章");
            } else if ("8".equals(postType)) {
                showTopRightButtonText("查看段子");
            } else {
                showTopRightButtonText("查看帖子");
            }
        } else {
            showTopRightButtonText("举报");
        }

        // Seeding lastAccountId with the initial target means a later replyTo aimed at the same
        // account keeps the text already typed.
        if (atAccountId != null) {
            lastAccountId = atAccountId;
        }
        // The views and adapter must exist before the floor request, because the loading flow
        // writes into them.
        initViews();
        loadFloorDetail();

    }

    private void initViews() {
        floorPresenter = new ForumManager(this);
        resultIntent = new Intent();
        replyPopup = new MsgNotifyPopup(this, this);
        replyPopup.setOnDismissListener(this);
        informInfo = new InformInfo();
        replyHelper = new ForumApi();
        adapter = new ForumFloorAdapter(this);
        adapter.setPostType(postType);
        adapter.setFid(replyInfo.getPost_id());
        // The reply menu is offered only to users with permission for this forum id, and only on
        // plain posts of type "1".
        adapter.setReplyMenuEnabled(AccountManager.hasPermission(forumCid) && postType.equals("1"));
        adapter.setDeleteListener(floorPresenter);
        topRightButton = (Button) findViewById(R.id.top_right_button);
        errorBodyLayout = (RelativeLayout) findViewById(R.id.error_body);
        backgroundView = findViewById(R.id.backgroud_view);

        // header
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_header_floor, null);
        // The header and list both route touch-down to onTouch, which closes the smiley panel and
        // the keyboard.
        headerView.setOnTouchListener(this);
        msgNotifyLayout = headerView.findViewById(R.id.headMsgNotify);
        // The activity listens for clicks on many views; onClickReal tells them apart by view id.
        msgNotifyLayout.setOnClickListener(this);
        msgNotifyText = (TextView)headerView.findViewById(R.id.tvMsgNotifyDescribe);
        msgNotifyImage = (ImageView) headerView.findViewById(R.id.imgMsgNotify);
        // This must run after the notify text and image are looked up, because updateMsgNotify
        // writes into both.
        updateMsgNotify();

        nicknameText = (TextView) headerView.findViewById(R.id.tvFloorNickName);
        timeText = (TextView) headerView.findViewById(R.id.tvFloorTime);
        levelNumText = (TextView) headerView.findViewById(R.id.tvLevelNum);
        sexTypeImage = (ImageView) headerView.findViewById(R.id.imgSexType);
        contentText = (TextView) headerView.findViewById(R.id.tvFloorContent);
        contentText.setOnClickListener(this);
        contentText.setOnLongClickListener(this);

        avatarView = (AvatarDraweeView) headerView.findViewById(R.id.imgFloorAvatar);
        avatarView.setOnClickListener(this);
        nameLayout = (LinearLayout) headerView.findViewById(R.id.relativeItemName);
        nameLayout.setOnClickListener(this);
        floorText = (TextView) headerView.findViewById(R.id.tvItemfloor);
        // The floor label is hidden when there is no floor number, and for post types 2, 4, 5 and
        // 8.
        if (StringUtils.isEmpty(reviewFloor) || "2".equals(postType) || "8".equals(postType) || "4".equals(postType) || "5".equals(postType)) {
            floorText.setVisibility(View.GONE);
        }
        landlordImage = (ImageView) headerView.findViewById(R.id.imgFloorLandlord);
        wetPointText = (TextView) headerView.findViewById(R.id.tvForumFloorWetPointNum);
        wetPointText.setOnClickListener(this);
        preMoreText = (TextView) headerView.findViewById(R.id.tvPreMoreReply);
        preMoreText.setOnClickListener(this);
        preReplyLoadLayout = (LinearLayout) headerView.findViewById(R.id.linearPreReplyLoad);

        floorPhotoView = (BaseDraweeView) headerView.findViewById(R.id.imgFloorPhoto);
        floorPhotoView.setOnClickListener(this);
        floorPhotoView.setOnLongClickListener(this);

        // listview
        listView = (ListView) findViewById(R.id.listviewFloor);
        listView.setOnTouchListener(this);
        // The header view is added before setAdapter, so the list wraps the adapter together with
        // the header.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        footerView = LayoutInflater.from(this).inflate(R.layout.view_floor_foot, null);
        replyMoreLayout = (LinearLayout) footerView.findViewById(R.id.linearForumReplyMoreLin);
        replyMoreLayout.setOnClickListener(this);
        replyMoreText = (TextView) footerView.findViewById(R.id.tvForumReplyMore);
        replyLoadLayout = (LinearLayout) footerView.findViewById(R.id.linearForumReplyLoad);
        listView.addFooterView(footerView);

        initInput();
    }

    public void showNotifyPopup ( ) {
        // Closes the keyboard, syncs the popup with the current isPush state and dims the
        // background; onDismiss removes the dimming.
        ViewUtils.hideKeyboard(this);
        replyPopup.updateState(isPush);
        ViewUtils.showBackground(this, backgroundView);
        replyPopup.showAtLocation((View) findViewById(R.id.forum), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    final void updateMsgNotify() {
        // The intent type is stored as the view's tag. The notify row is shown only for intent
        // types "2" and "3".
        msgNotifyLayout.setTag(intentType);
        if ("2".equals(intentType) || "3".equals(intentType)) {
            msgNotifyLayout.setVisibility(View.VISIBLE);
        } else {
            msgNotifyLayout.setVisibility(View.GONE);
        }
        // The text, colour and icon describe the current state: "1" shows the on state and offers
        // to cancel, and any other value shows the off state.
        if ("1".equals(isPush)) {
            msgNotifyText.setText("本内容的手机通知启用中，点击取消>");
            msgNotifyText.setTextColor(Color.parseColor("#ff9c46"));
            msgNotifyImage.setImageResource(R.drawable.ic_forum_msg_notify_open_n);
        } else {
            msgNotifyText.setText("本内容的回复通知已取消，点击开启>");
            msgNotifyText.setTextColor(Color.parseColor("#c0c6c9"));
            msgNotifyImage.setImageResource(R.drawable.ic_forum_msg_notify_close_n);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the reply hint and keyboard focus when the screen returns while a reply target
        // is set.
        if (StringUtils.isNotEmpty(atNickName)) {
            updateHint();
            focusInput();
        }
    }

    private void submitPushStatus () {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("ticket_id", accountManager.getTicketId());
            params.put("type", "2");
            params.put("forum_id", replyInfo.getReviewId());
            // The status sent is the inverse of the current state: isPush "1" sends "0", which
            // turns notifications off, and any other value sends "1".
            params.put("status", "1".equals(isPush) ? "0" : "1");

            RequestSender2.sendWithTicket(
                    new RequestBuild.Builder(ApiUrls.AccountUrls.setPushForumUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                            .method(HttpMethodEnum.POST).params(params).readCache(ReadCacheEnum.NEVER_READ_CACHE).build(),
                    new FloorPushToggleCallback(this)
            );
        } catch (Exception e) {
            // Any failure while building or sending the request is only printed, so the
            // notification state stays as it was.
            e.printStackTrace();
        }

    }

    private void loadFloorDetail() {
        HashMap<String, String> param = new HashMap<>();
        param.put("review_id", replyInfo.getReviewId());
        param.put("post_id", replyInfo.getPost_id());
        param.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestSender2.send(
                new RequestBuild.Builder(ApiUrls.ForumUrls.reviewInfoUrl, EnumContainer.EnumSecureModule.FORUM)
                        .params(param).readCache(ReadCacheEnum.READ_CACHE_FIRST).cacheTime(5).build(),
                new FloorDetailCallback(this));
    }

    /**
     * Requires reviewInfo to be set, since every line reads from it.
     */
    final void fillHeader() {
        nicknameText.setText(reviewInfo.getNickname());
        timeText.setText(reviewInfo.getCreateTime());
        if (StringUtils.isNotEmpty(reviewInfo.getContent())) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(SpannableTextBuilder.buildEmotionText(reviewInfo.getContent(),contentText));
        } else {
            contentText.setVisibility(View.GONE);
        }

        floorText.setText(reviewInfo.getFloors() + "F");
        wetPointText.setText("" + reviewInfo.getWetPointNum());
        wetPointText.setSelected(reviewInfo.isPointWet());
        // The isTop branch below sets the level text visibility again, so its outcome is what the
        // user sees.
        if (reviewInfo.isSpecialUser() || StringUtils.isNotEmpty(reviewInfo.getAccountMedal())){
            levelNumText.setVisibility(View.GONE);
        }else{
            levelNumText.setVisibility(View.VISIBLE);
        }
        // A medal or the special-user flag shows the medal name in place of the sex icon.
        boolean isTop=StringUtils.isNotEmpty(reviewInfo.getAccountMedal())||reviewInfo.isSpecialUser();
        if(isTop) {
            levelNumText.setVisibility(View.VISIBLE);
            sexTypeImage.setVisibility(View.GONE);
            levelNumText.setText(reviewInfo.getMedalName());
            ForumViewBinder.setPostBackground(reviewInfo.getSexType(),isTop,levelNumText);

        }else{
            levelNumText.setVisibility(View.GONE);
            sexTypeImage.setVisibility(View.VISIBLE);
            ForumViewBinder.setSexIcon(sexTypeImage, reviewInfo.getSexType());
        }
        // The poster badge image depends on the post type: "2" has its own image, "4" and "5"
        // share the article image, and all other types use the forum image.
        if (reviewInfo.isPoster()) {
            if ("2".equals(postType)) {
                landlordImage.setImageResource(R.drawable.ic_beauty_shopper_landord);
            } else if("4".equals(postType) || "5".equals(postType)){
                landlordImage.setImageResource(R.drawable.ic_article_landlord);
            } else {
                landlordImage.setImageResource(R.drawable.ic_forum_landlord);
            }
            landlordImage.setVisibility(View.VISIBLE);
        } else {
            landlordImage.setVisibility(View.GONE);
        }
        avatarView.setImageFromUrl(reviewInfo.getAvatar());
        PostImageInfo imageInfo = reviewInfo.getImageInfo();
        if (imageInfo != null && StringUtils.isNotEmpty(imageInfo.getImageUrl())) {
            floorPhotoView.setVisibility(View.VISIBLE);

            // The photo fills the width, and its height comes from the image info's device height,
            // so space is reserved before the image loads.
            ViewGroup.LayoutParams layoutParams = floorPhotoView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = imageInfo.getImageDeviceHeight();
            floorPhotoView.setLayoutParams(layoutParams);
            floorPhotoView.setImageFromUrl(imageInfo.getImageUrl());
        } else {
            floorPhotoView.setVisibility(View.GONE);
        }
    }

    private void loadMore() {
        // An empty replyPos selects page mode, which advances pageNum; otherwise position mode
        // uses the current loadType.
        if (StringUtils.isEmpty(replyPos)) {
            pageNum++;
            loadPageReplies();
        } else {
            loadPosReplies();
        }
    }

    private void loadPageReplies() {
        HashMap<String, String> params = new HashMap<>();
        params.put("post_id", replyInfo.getPost_id());
        params.put("review_id", replyInfo.getReviewId());
        params.put("page", pageNum + "");

        RequestBuild build = new RequestBuild.Builder(ApiUrls.ForumUrls.replyListUrl,
                EnumContainer.EnumSecureModule.FORUM)
                .readCache(ReadCacheEnum.NEVER_READ_CACHE).params(params).cacheTime(5).build();
        RequestSender2.send(build, new FloorReplyPageCallback(this));
    }

    private void loadPosReplies() {
        String pos = replyPos;
        // The flag for the requested direction is cleared before sending, so repeated triggers
        // cannot issue a second request for it. onLoadFailed and the update methods set it again.
        if (loadType == "mid") {
            hasMoreMid = false;
            pos = replyPos;
        } else if (loadType == "prev") {
            pos = prevPos;
            if (!StringUtils.isNotEmpty(pos)) {
                pos = replyPos;
            }
            hasMorePrev = false;
        } else {
            hasMoreNext = false;
            pos = nextPos;
            if (!StringUtils.isNotEmpty(pos)) {
                pos = replyPos;
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("post_id", replyInfo.getPost_id());
        params.put("review_id", replyInfo.getReviewId());
        params.put("pos", pos);
        params.put("type", loadType);

        RequestBuild build = new RequestBuild.Builder(ApiUrls.ForumUrls.replyListInfoUrl,
                EnumContainer.EnumSecureModule.FORUM)
                .readCache(ReadCacheEnum.NEVER_READ_CACHE).params(params).cacheTime(5).build();
        RequestSender2.send(build, new FloorReplyPositionCallback(this));
    }

    /**
     * This only ever sets hasMorePrev to true; it is cleared when a "prev" load is issued.
     */
    void updatePreMore(int preRemainCount) {
        if (preRemainCount > 0) {
            preMoreText.setVisibility(View.VISIBLE);
            hasMorePrev = true;
        } else {
            preMoreText.setVisibility(View.GONE);
        }
    }

    /**
     * For example, 0 remaining replies with 3 loaded shows "已无更多" and stops next loads, while 0
     * remaining with an empty list hides the footer row.
     */
    void updateMoreReply(int remainReplyCount, ArrayList<ForumReplyInfo> replyList2) {
        if (remainReplyCount > 0) {
            replyMoreLayout.setVisibility(View.VISIBLE);
            replyMoreText.setText("点击加载更多回复");
            hasMoreNext = true;
        } else if (replyList2 != null && replyList2.size() > 0) {
            replyMoreLayout.setVisibility(View.VISIBLE);
            replyMoreText.setText("已无更多");
            hasMoreNext = false;
        } else {
            replyMoreLayout.setVisibility(View.GONE);
        }
    }

    private void sendReply() {
        // The reply is built from the current input and target before the request, so edits made
        // while the request is pending do not change it.
        pendingReply = buildReply();
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", accountManager.getTicketId());
        params.put("content", pendingReply.getContent());
        params.put("post_id", pendingReply.getPost_id());
        params.put("review_id", pendingReply.getReviewId());
        // account_id and reply_id are empty strings when the reply targets the floor itself.
        params.put("account_id", pendingReply.getAtAccountId());
        params.put("reply_id", pendingReply.getSendReplyId());

        RequestBuild buildTopic = new RequestBuild.Builder(ApiUrls.ForumUrls.addReplyUrl,
                EnumContainer.EnumSecureModule.FORUM)
                .method(HttpMethodEnum.POST).params(params).build();
        RequestSender2.send(buildTopic, new PostReplyCallback(this));
    }

    private ForumReplyInfo buildReply() {
        ForumReplyInfo replyInfo = new ForumReplyInfo();
        replyInfo.setPost_id(this.replyInfo.getPost_id());
        replyInfo.setReviewId(this.replyInfo.getReviewId());
        replyInfo.setContent(editText.getText().toString());
        replyInfo.setNickname(accountManager.getNickName());
        replyInfo.setAtNickName(atNickName);
        replyInfo.setAtAccountId(atAccountId);
        replyInfo.setCreateTime(getResources().getString(R.string.forum_a_moment_ago));
        replyInfo.setSendReplyId(sendReplyId);
        return replyInfo;
    }

    /**
     * Requires pendingReply from sendReply and a loaded reviewInfo. The reply is appended only
     * when either loaded model reports no remaining later replies, because appending while later
     * replies are still unloaded would place it before them. If neither model is loaded, nothing
     * is added.
     */
    void addReply(ForumReplyInfo reply) {
        if ((floorReplyByPos != null && floorReplyByPos.getNextRemainCount() <= 0)
                || (floorReplyByPage != null && floorReplyByPage.getRemainReplyNum() <= 0)) {
            pendingReply.setId(reply.getId());
            pendingReply.setAccountId(accountManager.getAccountId());
            pendingReply.setPost_id(replyInfo.getPost_id());

            String avatar = reply.getAvatar();
            // Server values win; an empty avatar or nickname falls back to the signed-in
            // account's.
            pendingReply.setAvatar(StringUtils.isEmpty(avatar) ? accountManager.getAvatar() : avatar);
            String nickname = reply.getNickname();
            pendingReply.setNickname(StringUtils.isEmpty(nickname) ? accountManager.getNickName() : nickname);
            pendingReply.setPoster(accountManager.getAccountId().equals(postAccountId));
            replyList.add(pendingReply);
            newReplyList.add(pendingReply);
            // Counting the reply locally keeps the review's reply count in step without reloading.
            reviewInfo.setReplyCount(reviewInfo.getReplyCount() + 1);

            adapter.setItems(replyList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts ShowSmileyPanelRunnable after 80 ms; the click handler hides the keyboard just before
     * calling this.
     */
    private void showSmileyPanelDelayed() {
        (new Handler()).postDelayed(new ShowSmileyPanelRunnable(this), 80);
    }

    /**
     * Switches from the smiley panel back to the text input and keyboard.
     */
    private void toggleSmileyInput() {
        hideSmileyPicker();
        focusInput();
    }

    protected void hideSmileyPicker() {
        smileyPicker.hide(this);
        extraMsgLayout.setVisibility(View.GONE);
        addSmileyButton.setImageResource(R.drawable.btn_add_send_smiley);
    }

    /**
     * Returns true when the action must stop. That happens when the new-user forum guide flag is
     * not yet set: a tip dialog is shown and the top-right button stops responding. Both paths
     * hide the transparent overlay, which exists only for users who have not seen the guide.
     */
    final boolean checkLoginState() {
        if (!AppPreferences.isNewUserForumGuide()) {
            new SendContentTipDialog(this).show();
            topRightButton.setClickable(false);
            if (transparentLayout != null) {
                transparentLayout.setVisibility(View.GONE);
            }
            return true;
        }
        if (transparentLayout != null) {
            transparentLayout.setVisibility(View.GONE);
        }
        return false;
    }

    public void inform(InformInfo informInfo) {
        ViewUtils.hideKeyboard(this);
        // Reports from this screen always use reason "5".
        sendInform("5", informInfo);
    }

    private void sendInform(String reason, InformInfo informInfo) {
        informInfo.setReason(reason);
        ReportHelper reportHelper = new ReportHelper(informInfo, this);
        reportHelper.submitReport();
    }

    private void openPersonalCenter() {
        // Nothing opens before the floor detail has loaded, or when the floor is anonymous.
        if (reviewInfo != null && !reviewInfo.isAnonymity()) {
            Intent intent = new Intent(this, PersonalCenterActivity.class);
            intent.putExtra("intent_personal_center_account_id", reviewInfo.getAccountId());
            startActivity(intent);
        }
    }

    public void replyTo(ForumReplyInfo reply) {
        if (checkLoginState()) {
            return;
        }
        // A null reply keeps the current target and only refreshes the hint and focus.
        if (reply != null) {
            atNickName = reply.getNickname();
            atAccountId = reply.getAccountId();
            sendReplyId = reply.getId();
        }
        resetReplyTarget();
        updateHint();
        focusInput();
    }

    final void loadMoreMid() {
        if (hasMoreMid) {
            loadType = "mid";
            preMoreText.setVisibility(View.GONE);
            preReplyLoadLayout.setVisibility(View.VISIBLE);
            loadMore();
        }
    }

    private void loadPrev() {
        // Loading earlier replies needs hasMoreMid as well as hasMorePrev.
        if (hasMorePrev && hasMoreMid) {
            loadType = "prev";
            preMoreText.setVisibility(View.GONE);
            preReplyLoadLayout.setVisibility(View.VISIBLE);
            loadMore();
            ViewUtils.hideKeyboard(this);
        }
    }

    private void loadNext() {
        // canLoadNext stays true in this class, so in practice hasMoreNext and hasMoreMid decide.
        if (hasMoreNext && canLoadNext && hasMoreMid) {
            loadType = "next";
            replyMoreLayout.setVisibility(View.GONE);
            replyLoadLayout.setVisibility(View.VISIBLE);
            loadMore();
        }
    }

    /**
     * Restores the flag for the direction that failed and turns its "more" row into a retry
     * prompt. A failed mid load also sets loadFailed, so the next tap retries the mid load.
     */
    final void onLoadFailed () {
        if (loadType.equals("mid")) {
            hasMoreMid = true;
            loadFailed = true;
            preMoreText.setText("加载失败，点击重试");
            preMoreText.setVisibility(View.VISIBLE);
            preReplyLoadLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }

        if (loadType.equals("next")) {
            hasMoreNext = true;
            replyMoreText.setText("加载失败,点击重试");
            replyMoreLayout.setVisibility(View.VISIBLE);
            replyLoadLayout.setVisibility(View.GONE);
        }

        if (loadType.equals("prev")) {
            hasMorePrev = true;
            preMoreText.setText("加载失败,点击重试");
            preMoreText.setVisibility(View.VISIBLE);
            preReplyLoadLayout.setVisibility(View.GONE);
        }
    }

    private void resetReplyTarget() {
        // For example, lastAccountId "A" and a new target "B" clear the draft and store "B".
        // Replying to the floor sets the target to "", which also differs and clears the draft.
        if (atAccountId != null && !atAccountId.equals(lastAccountId)) {
            editText.setText("");
            lastAccountId = atAccountId;
        }
    }

    private void focusInput() {
        editText.requestFocus();
        ViewUtils.showKeyboard(this, editText);
    }

    // 添加@
    private void updateHint() {
        editText.setHint("回复@" + atNickName + ":");
    }

    public void sendMsgClick(View view) {
        // The event is tracked before any check, so blocked attempts are counted too.
        AnalyticsUtils.trackEvent(this, "opt_floor_submit");
        if (checkLoginState()) {
            return;
        }
        if (!AccountManager.isUserAccount()) {
            Navigator.startLogin(this);
            return;
        }
        // The checks run in order: empty text, reply permission disabled ("0"), then the rate
        // limit; only when all pass is the reply sent.
        int length = editText.getText().length();
        if (length <= 0) {
            makeToast("请输入回复内容 ");
        } else if ("0".equals(PermissionSettings.getInstance().getReplyEnable())) {
            DialogHelper.showGoldToast(this, getString(R.string.forum_low_level_text), "先去练练等级吧~");
        } else if (!XjbModel.getInstance().isCanReply()) {
            DialogHelper.showGoldToast(this, "操作太频繁了", "先休息一下再来吧~");
        } else {
            sendReply();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                Logger.debug("getLastVisiblePosition" + view.getLastVisiblePosition());
                // getCount includes the header and footer. With 10 replies the count is 12, so
                // idle with the last visible position at 11 triggers loadNext.
                if ((view.getLastVisiblePosition() >= view.getCount() - 1) && (footerView != null)) {
                    loadNext();
                    break;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hideSmileyPicker();
                ViewUtils.hideKeyboard(this);
                break;

            default:
                break;
        }
        // Returning false lets the list still scroll and the header still receive clicks after the
        // panels are closed.
        return false;
    }

    private void initInput() {
        Button button=(Button)findViewById(R.id.btnSendMsg);
        // The transparent overlay is looked up only for users who have not seen the forum guide,
        // so transparentLayout stays null otherwise.
        if (!AppPreferences.isNewUserForumGuide()) {
            transparentLayout = (RelativeLayout) findViewById(R.id.relTransparent);
            transparentLayout.setVisibility(View.VISIBLE);
            transparentLayout.setOnClickListener(this);
        }
        addSmileyButton = (ImageView) findViewById(R.id.imgBtnAddSendSmiley);
        addSmileyButton.setVisibility(View.VISIBLE);
        addSmileyButton.setOnClickListener(this);
        extraMsgLayout = (RelativeLayout) findViewById(R.id.relAddSendExtraMsgLayout);
        editText = (EditText) findViewById(R.id.etSendMsg);
        smileyPicker = (SmileyPicker) findViewById(R.id.smileyPicker);
        smileyPicker.setInputTarget(this, editText);
        // The smiley picker and the length filter share the 240-character limit, so inserted
        // smileys cannot push the text past it.
        smileyPicker.setEditviewMaxLength(240);
        editText.setOnClickListener(this);
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(240) });
        String hint = StringUtils.getInputHint();
        editText.setHint(hint);
        editText.setMaxLines(1);
        editText.setEllipsize(TextUtils.TruncateAt.END);
        editText.addTextChangedListener(new ReplyInputWatcher(this,button, hint));

        forumLayout = (RelativeLayout) findViewById(R.id.forum);
        // FloorKeyboardVisibilityListener is called on every global layout pass of the root
        // layout.
        forumLayout.getViewTreeObserver().addOnGlobalLayoutListener(new FloorKeyboardVisibilityListener(this));

    }



    @Override
    public void onDismiss() {
        ViewUtils.hideBackground(this, backgroundView);
    }

    final void sendPushSetting() {
        HashMap<String, String> params = new HashMap<>();
        // Tracks the label "开启" when isPush is "1" and "关闭" otherwise, using the value at the
        // moment of the call.
        params.put("type", "1".equals(isPush) ? "开启" : "关闭");
        AnalyticsUtils.trackEventWithParams(this, "opt_myreview_push_setting", params);
    }

    private void scaleAnimate(View view) {
        // Always animates wetPointText, whatever view is passed, scaling it 1→1.5→1 on both axes
        // over 500 ms.
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(wetPointText, "scaleX", new float[]{1f, 1.5f, 1f}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(wetPointText, "scaleY", new float[]{1f, 1.5f, 1f}));
        animatorSet.setDuration(500L).start();
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.tvFloorContent:
            case R.id.imgFloorPhoto:
                ViewUtils.hideKeyboard(this);
                prepareInform();
                // Moderators of plain posts get the manage popup (top, untop, delete, report);
                // everyone else gets the report-only popup.
                if (AccountManager.hasPermission(forumCid) && postType.equals("1")) {
                    showTopPopup(v);
                } else {
                    showLongClickPopup(v);
                }
                break;
            default:
                break;
        }
        return false;
    }

    public void hideKeyboard () {
        ViewUtils.hideKeyboard(this);
    }

    private void showLongClickPopup(View v) {
        longClickPopup = new InformPopupWindow(this, this);
        // The x offset is 8dp − 31dp = −23dp, and the y offset of −(45dp + view height) lifts the
        // popup above the pressed view. At density 3 the x offset is −69 px.
        float xoffset = DensityUtils.dpToPx(this, 8);
        longClickPopup.showAsDropDown(v, (int)(xoffset - DensityUtils.dpToPx(this, 31)), -(DensityUtils.dpToPx(this, 45) + v.getHeight()));
    }

    private void showTopPopup(View v) {
        topPopup = new ManageReviewPopup(this, this);
        float xoffset = DensityUtils.dpToPx(this, 8);
        topPopup.showAsDropDown(v, (int)(xoffset - DensityUtils.dpToPx(this, 31)), -(DensityUtils.dpToPx(this, 45) + v.getHeight()));
    }

    private void prepareInform() {
        // Reports from a long press target the review with content type "2" and the post id as
        // fid.
        informInfo.setContentId(reviewInfo.getId());
        informInfo.setContentType("2");
        informInfo.setPublisherId(reviewInfo.getAccountId());
        informInfo.setFid(replyInfo.getPost_id());
    }

    @Override
    protected void onClickReal(View view) {
        // Any exception thrown while handling a click is only printed, so a failed action leaves
        // the screen open.
        try {
            switch (view.getId()) {
                // The top, untop and delete actions first dismiss the manage popup, then pass the
                // review to the floor manager.
                case R.id.tvCancelTop:
                    if (topPopup != null) {
                        topPopup.dismiss();
                    }
                    if (floorPresenter != null) {
                        floorPresenter.topReview(reviewInfo, false);
                    }
                    break;
                case R.id.tvTop:
                    if (topPopup != null) {
                        topPopup.dismiss();
                    }
                    if (floorPresenter != null) {
                        floorPresenter.topReview(reviewInfo, true);
                    }
                    break;
                case R.id.tvDelete:
                    if (topPopup != null) {
                        topPopup.dismiss();
                    }
                    if (floorPresenter != null) {
                        floorPresenter.deleteReview(reviewInfo);
                    }
                    break;
                case R.id.tvInform:
                    if (topPopup != null) {
                        topPopup.dismiss();
                    }
                    inform(informInfo);
                    break;
                case R.id.btnInform:
                    longClickPopup.dismiss();
                    inform(informInfo);
                    break;
                case R.id.imgFloorAvatar:
                case R.id.relativeItemName:
                    openPersonalCenter();
                    break;
                case R.id.imgBtnAddSendSmiley:
                    // A blocked user gets the guide tip instead; otherwise a hidden panel is
                    // opened after the keyboard closes, and a visible panel switches back to the
                    // keyboard.
                    if(!checkLoginState()) {
                        if (smileyPicker.getVisibility() == View.GONE) {
                            ViewUtils.hideKeyboard(this);
                            showSmileyPanelDelayed();
                        } else {
                            toggleSmileyInput();
                        }
                    }
                    break;
                case R.id.relTransparent:
                    checkLoginState();
                    break;
                case R.id.headMsgNotify:
                    try {
                        showNotifyPopup();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.linearForumReplyMoreLin:
                    loadNext();
                    break;
                case R.id.tvForumFloorWetPointNum:
                    // Liking requires a real account; guests are sent to login and no analytics
                    // event is tracked.
                    if (!AccountManager.isUserAccount()) {
                        Navigator.startLogin(this);
                        return;
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("cid", forumCid);
                    if (reviewInfo != null) {
                        // updateWetPoint receives the state from before the toggle. The count is
                        // then changed locally and never goes below zero.
                        if (reviewInfo.isPointWet()) {
                            ActivityRouter.updateWetPoint(reviewInfo.isPointWet(), replyInfo.getPost_id(), reviewInfo.getId());
                            if (reviewInfo.getWetPointNum() > 0) {
                                reviewInfo.setWetPointNum(reviewInfo.getWetPointNum() - 1);
                            }
                            reviewInfo.setPointWet(false);

                            params.put("type", "取消点赞");
                        } else {
                            ActivityRouter.updateWetPoint(reviewInfo.isPointWet(), replyInfo.getPost_id(), reviewInfo.getId());
                            reviewInfo.setWetPointNum(reviewInfo.getWetPointNum() + 1);
                            reviewInfo.setPointWet(true);
                            scaleAnimate(view);

                            params.put("type", "点赞");
                        }
                        // The updated review and its list index are put into the result so the
                        // caller can refresh that row.
                        resultIntent.putExtra("intent_activity_result_review_info", reviewInfo);
                        resultIntent.putExtra("reply_success_position", positionInReviewList);
                        setResult(RESULT_OK, resultIntent);

                        wetPointText.setText("" + reviewInfo.getWetPointNum());
                        wetPointText.setSelected(reviewInfo.isPointWet());
                    }
                    AnalyticsUtils.trackEventWithParams(this, "opt_forum_detail_pointwet", params);
                    break;
                case R.id.tvPreMoreReply:
                    // After a failed mid load the tap retries the mid load; otherwise it loads
                    // earlier replies.
                    if (loadFailed) {
                        loadFailed = false;
                        loadMoreMid();
                    } else {
                        loadPrev();
                    }
                    break;
                case R.id.tvFloorContent:
                    if (!checkLoginState()) {
                        // Tapping the floor text makes the floor itself the target, so the ids are
                        // cleared and the draft resets if a different account was targeted.
                        atNickName = "";
                        atAccountId = "";
                        sendReplyId = "";
                        resetReplyTarget();
                        editText.setHint("评论" + reviewInfo.getFloors() + "楼");
                        focusInput();
                    }
                    break;
                case R.id.imgFloorPhoto:
                    // Opens the pager with a list holding only this floor's image.
                    Intent intent = new Intent(this, ForumImagePagerActivity.class);
                    PostImageInfo postImageModuleInfo = reviewInfo.getImageInfo();
                    PostModuleInfos postModule = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_IMAGE);
                    postModule.setPostImageInfo(postImageModuleInfo);
                    ArrayList<PostModuleInfos> list = new ArrayList<>();
                    list.add(postModule);
                    intent.putExtra("intent_forum_image_list", list);
                    intent.putExtra("intent_forum_is_one_image", true);
                    startActivity(intent);
                    break;
                case R.id.btn_cancel:
                    replyPopup.dismiss();
                    break;
                // Confirming both closes the popup and sends the toggled notification state.
                case R.id.btnConfirm:
                    replyPopup.dismiss();
                    submitPushStatus();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onClickedTopRightButtton(View view) {
        // Nothing happens if replyInfo is missing.
        if (replyInfo != null) {
            if (StringUtils.isNotEmpty(replyPos)) {
                if ("2".equals(postType)) {
                    Intent intent = new Intent(this, BeautyShoppersActivity.class);
                    intent.putExtra("intent_beauty_shoppers_id", replyInfo.getPost_id());
                    intent.putExtra("intent_beauty_shoppers_activity_name", getClass().getSimpleName());
                    startActivity(intent);
                } else if ("4".equals(postType)) {
                    Intent intent = new Intent(this, ArticleActivity.class);
                    intent.putExtra("intent_magazine_id", replyInfo.getPost_id());
                    startActivity(intent);
                } else if ("5".equals(postType)) {
                    Intent intent = new Intent(this, MagazineActivity.class);
                    intent.putExtra("Intent_Magazine_Id", replyInfo.getPost_id());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ForumReviewActivity.class);
                    intent.putExtra("forum_review_pid", replyInfo.getPost_id());
                    // Type "8" opens the review screen as a joke list, with category navigation
                    // turned off.
                    if ("8".equals(postType)) {
                        intent.putExtra("forum_review_is_allow_to_cate", false);
                        intent.putExtra("intent_is_type_joker", true);
                    } else {
                        intent.putExtra("forum_review_is_allow_to_cate", true);
                    }
                    intent.putExtra("forum_reivew_activity_name", getClass().getSimpleName());
                    startActivity(intent);
                }
                AnalyticsUtils.trackEvent(this, "opt_myfloor_see_oripost");
            } else {
                // Without a reply position the button reports the floor, using the review id from
                // replyInfo and the publisher from the loaded detail, so nothing is sent before
                // the detail has loaded.
                if (informInfo != null && reviewInfo != null) {
                    informInfo.setFid(replyInfo.getPost_id());
                    informInfo.setContentId(replyInfo.getReviewId());
                    informInfo.setContentType("2");
                    informInfo.setPublisherId(reviewInfo.getAccountId());
                    inform(informInfo);
                }
            }
        }
    }
}
