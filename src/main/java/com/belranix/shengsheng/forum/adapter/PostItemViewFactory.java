/*
 * Builds and recycles the row views of a forum post detail list, and handles the clicks,
 * long-clicks and touches on those rows. Each public get…View method inflates a layout only when
 * convertView is null, keeps its child views in a holder stored as the view tag, and then binds
 * the PostModuleInfos that adapter.getItem(position) returns for that row. Child views carry
 * either their list position as an Integer tag or a model object as the tag, and the inner
 * listener classes read those tags back to find the data. A long-click records the selected
 * review, the selected reply slot and the report target in shared fields. It then opens a pop-up
 * built with the same click listener, so the pop-up's buttons come back through ItemClickListener
 * and act on that recorded state. Listeners must be set before rows are first inflated, because
 * most of them are attached only on inflation.
 */
package com.belranix.shengsheng.forum.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.forum.ForumFloorActivity;
import com.belranix.shengsheng.forum.ForumImagePagerActivity;
import com.belranix.shengsheng.forum.ForumLabelListActivity;
import com.belranix.shengsheng.forum.ForumReviewActivity;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.helper.ForumManager;
import com.belranix.shengsheng.forum.helper.ForumViewBinder;
import com.belranix.shengsheng.forum.model.ForumLabelInfo;
import com.belranix.shengsheng.forum.model.ForumRecommendPostInfo;
import com.belranix.shengsheng.forum.model.ForumReplyInfo;
import com.belranix.shengsheng.forum.model.ForumReviewAdInfo;
import com.belranix.shengsheng.forum.model.ForumReviewInfo;
import com.belranix.shengsheng.forum.model.ForumReviewTitleBarInfo;
import com.belranix.shengsheng.forum.model.ForumRewardInfo;
import com.belranix.shengsheng.forum.model.ForumRewardListInfo;
import com.belranix.shengsheng.forum.model.InformInfo;
import com.belranix.shengsheng.forum.model.PostImageInfo;
import com.belranix.shengsheng.forum.model.PostJumpPostInfo;
import com.belranix.shengsheng.forum.model.PostJumpProductInfo;
import com.belranix.shengsheng.forum.model.PostJumpUrlInfo;
import com.belranix.shengsheng.forum.model.PostModuleInfos;
import com.belranix.shengsheng.forum.view.GoodsView;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.utils.SpannableTextBuilder;
import com.belranix.shengsheng.utils.SpannableTextFactory;
import com.belranix.shengsheng.widget.InformPopupWindow;
import com.belranix.shengsheng.widget.ManageReplyPopup;
import com.belranix.shengsheng.widget.ManageReviewPopup;
import com.belranix.shengsheng.widget.TextViewFixTouchConsume;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import cn.evterix.lib.utils.BitmapUtils;
import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.KeyboardUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Des：帖子及其回帖对应数据展示的view工厂
 */
public class PostItemViewFactory {

    /**
     * Height-to-width factor for an ad's first image: height = (screen width − 62dp) × 0.323. For
     * example, on a 1080px screen where 62dp maps to 186px, the width is 894 and the height is
     * 288.
     */
    private final double imageRatio = 0.323;
    /**
     * Used for inflation, resources and starting activities. getRecommendView casts it to
     * BaseActivity, and the sort, filter and comment actions run only when it is a
     * ForumReviewActivity.
     */
    Activity activity;
    /**
     * Source of the row data for every bind and click lookup. Its onPageDestroy() is called before
     * most navigations out of the page.
     */
    BasePostAdapter adapter;
    /**
     * Written into every reply built for ForumFloorActivity, into report targets and into
     * wet-point updates.
     */
    String postId;
    /**
     * Passed to AccountManager.hasPermission, which, together with menuEnabled, chooses between
     * the manage menu and the plain report pop-up. It is also sent as the "cid" analytics
     * parameter and as an extra to the floor page.
     */
    private String forumCid; // 论坛分类id，用于判断是否有管理权限

    /**
     * Recreated on each long-click that qualifies for the manage menu. The tvInform, tvDelete,
     * tvTop and tvCancelTop click cases dismiss it, so those clicks assume a menu was shown first.
     */
    private ManageReviewPopup moderatePopup; // 留言的管理菜单

    /**
     * Recreated by showReplyMenu. It is dismissed by the tvReplyInform and tvReplyDelete click
     * cases.
     */
    private ManageReplyPopup replyPopup; // 回复的管理菜单

    /**
     * Shared by almost every clickable child view and by every pop-up. It is attached when a row
     * is inflated, so it must be set before the list first creates its rows. Only the reward
     * button is re-wired on each bind.
     */
    private View.OnClickListener clickListener;

    /**
     * Attached to review content, review photo and both reply texts at inflation. It is expected
     * to be an ItemLongClickListener, which fills the selection fields.
     */
    private View.OnLongClickListener longClickListener;

    /**
     * Receives the shared informInfo when a report is chosen from the manage menu of a review or a
     * reply.
     */
    BasePostAdapter.OnInformListener informListener; // 举报的点击事件监听

    /**
     * Called with the clicked view when the reward button is tapped. When it is null, that tap
     * does nothing.
     */
    private BasePostAdapter.OnRewardClickListener rewardListener; // 打赏的点击事件监听

    private BasePostAdapter.OnPostEventListener itemListener;

    /**
     * Recreated by each non-manager long-click pop-up. The btnInform click dismisses it before
     * showing the confirm dialog.
     */
    private InformPopupWindow reportPopup;

    /**
     * A single mutable report target, created in the constructor. Each long-click overwrites its
     * content id, type, publisher and post id, so a report always describes the last item that was
     * long-pressed.
     */
    InformInfo informInfo; // 设置举报的实体

    /**
     * Set on every long-click that resolves a review. The delete and pin actions pass it on, so
     * those actions apply to the most recent long-press.
     */
    private ForumReviewInfo selectedReview; // 长按选中的留言

    private View.OnTouchListener touchListener;

    /**
     * Passed together with selectedReview to deleteReviewOrReply, so the callback can tell which
     * of the three targets to delete.
     */
    private int selectedType; // 1留言，2第一条回复，3第二条回复

    /**
     * Receives delete and pin/unpin requests from the manage menus. When it is null, those buttons
     * only close the menu.
     */
    private ForumManager actionCallback;

    /**
     * The manage menu appears only when this flag is true and the account also has permission for
     * forumCid. Otherwise the report-only pop-up is shown.
     */
    private boolean menuEnabled; // 是否允许显示管理菜单

    // 超过该高度的图片改用WebView显示
    private int maxImageHeight = 2048;

    /**
     * Overwritten on every getReviewView call and forwarded to ForumFloorActivity by openFloor. It
     * therefore holds the type of the most recently bound review row, not necessarily the row that
     * was tapped.
     */
    private String postType; // 当前留言对应的帖子类别

    // 帖子中的图片数据，用于打开图片浏览页
    private ArrayList<PostModuleInfos> imageList = new ArrayList<>();

    /**
     * Maps a list position to the WebView that currently shows that position's tall image.
     * loadWebImage removes a WebView's old entry before adding the new one, so each WebView
     * appears as a value at most once. The map is created lazily on the first tall image.
     */
    private HashMap<Integer, View> webViewCache;

    /**
     * openImagePager reads this list, not the adapter, so positions taken from view tags must
     * index the same data here.
     */
    private List<PostModuleInfos> items;

    /**
     * informInfo is created here, so the report-setting methods can write to it without a null
     * check.
     */
    public PostItemViewFactory(Activity activity, BasePostAdapter adapter, List<PostModuleInfos> items, String postId, String forumCid) {
        this.activity = activity;
        this.adapter = adapter;
        this.postId = postId;
        this.forumCid = forumCid;
        this.items = items;
        informInfo = new InformInfo();
    }

    /**
     * imageList is not reset here. openImagePager rebuilds it only when it is null or empty.
     */
    public void setItems(List<PostModuleInfos> items) {
        this.items = items;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    public void setTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    public void setItemListener(BasePostAdapter.OnPostEventListener listener) {
        itemListener = listener;
    }

    public void setInformListener(BasePostAdapter.OnInformListener listener) {
        informListener = listener;
    }

    public void setRewardListener(BasePostAdapter.OnRewardClickListener listener) {
        rewardListener = listener;
    }

    public void setActionCallback(ForumManager callback) {
        actionCallback = callback;
    }

    public void setMenuEnabled(boolean enabled) {
        menuEnabled = enabled;
    }

    /**
     * With a non-empty list, openImagePager only searches this list for the tapped item and never
     * rebuilds it from items.
     */
    public void setImageList(ArrayList<PostModuleInfos> list) {
        imageList = list;
    }

    /**
     * The GoodsView is built in code rather than inflated, and it serves as the row itself. Each
     * bind hands it the goods info of the row.
     */
    public View getGoodsView(int position, View convertView) {
        GoodsViewHolder holder;
        if (convertView == null) {
            holder = new GoodsViewHolder();
            holder.goodsView = new GoodsView(activity);
            convertView = holder.goodsView;
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        PostModuleInfos info = adapter.getItem(position);
        holder.goodsView.setViewPostGoods(info.getGoodInfo());
        return convertView;
    }

    /**
     * Shows an arrow followed by up to four label texts. When there are no labels, the container
     * is hidden.
     */
    public View getLabelView(int position, View convertView) {

        LabelViewHolder holder;

        if (convertView == null) {
            holder = new LabelViewHolder();

            convertView = View.inflate(activity, R.layout.item_post_label, null);

            holder.labelLayout = (LinearLayout) convertView.findViewById(R.id.linearLabel);

            convertView.setTag(holder);
        } else {
            holder = (LabelViewHolder) convertView.getTag();
        }

        PostModuleInfos info = adapter.getItem(position);
        ArrayList<ForumLabelInfo> labels = info.getLabelList();

        // A recycled row still holds the previous row's arrow and labels, so every child is
        // cleared before rebuilding.
        holder.labelLayout.removeAllViews();
        if (labels != null && !labels.isEmpty()) {

            holder.labelLayout.setVisibility(View.VISIBLE);
            // The arrow is added first so that it sits at the left of the labels.
            addLabelArrow(holder);

            // Caps the number of labels at four. For example, six labels give the arrow plus four
            // TextViews, five children in all.
            final int num = labels.size() > 4 ? 4 : labels.size();
            for (int i = 0; i < num; i++) {
                ForumLabelInfo labelInfo = labels.get(i);

                TextView textView = new TextView(activity);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp_14);
                params.bottomMargin = DensityUtils.dip2px(activity, 2);
                textView.setLayoutParams(params);

                textView.setText(labelInfo.getName());
                textView.setTextSize(14.0f);
                textView.setTextColor(activity.getResources().getColor(R.color.text_z2));

                holder.labelLayout.addView(textView);

                // The label TextViews have no id, so a click takes the default switch branch.
                // openLabel then recognises the ForumLabelInfo tag and opens the label list.
                textView.setOnClickListener(clickListener);
                textView.setTag(labelInfo);

            }
        } else {
            holder.labelLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Adds the label icon with 9dp on the left and 6dp on the right to the row's label container.
     */
    private void addLabelArrow(LabelViewHolder holder) {
        ImageView arrowIv = new ImageView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtils.dip2px(activity, 9);
        params.rightMargin = DensityUtils.dip2px(activity, 6);
        arrowIv.setLayoutParams(params);

        arrowIv.setImageResource(R.drawable.ic_post_label);

        holder.labelLayout.addView(arrowIv);
    }

    /**
     * Shows a horizontal list of recommended posts, or hides both the title and the list when
     * there are none.
     */
    public View getRecommendView(int position, View convertView) {

        RecommendViewHolder holder;
        if (convertView == null) {
            holder = new RecommendViewHolder();

            convertView = View.inflate(activity, R.layout.adapter_post_recommend, null);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);

            // The activity must be a BaseActivity, or this cast throws. The horizontal
            // RecyclerView is registered with addIgnoreView once per inflated row.
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.addIgnoreView(holder.recyclerView);
            holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.relRecommendPostTitle);

            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }

        PostModuleInfos info = adapter.getItem(position);
        ArrayList<ForumRecommendPostInfo> recommendInfos = info.getRecommendPostList();

        if (recommendInfos != null && !recommendInfos.isEmpty()) {

            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.titleLayout.setVisibility(View.VISIBLE);

            // A new layout manager and a new ForumRecommendPostAdapter are created on every bind,
            // replacing whatever the recycled row held.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            holder.recyclerView.setLayoutManager(layoutManager);
            ForumRecommendPostAdapter adapter = new ForumRecommendPostAdapter(activity);

            adapter.replaceAll(recommendInfos);

            holder.recyclerView.setAdapter(adapter);

        } else {
            holder.titleLayout.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Placeholder row for an empty reply list. Its "say something" button is wired to the shared
     * click listener, which opens the comment input.
     */
    public View getEmptyView(int position, View convertView) {
        EmptyViewHolder holder;
        if (convertView == null) {
            holder = new EmptyViewHolder();

            convertView = LayoutInflater.from(activity).inflate(R.layout.empty_view_forum_review, null);

            holder.emptyText = (TextView) convertView.findViewById(R.id.tvEmpty);

            holder.saySomethingText = (TextView) convertView.findViewById(R.id.tvSaySomething);
            holder.saySomethingText.setOnClickListener(clickListener);

            convertView.setTag(holder);
        } else {
            holder = (EmptyViewHolder) convertView.getTag();
        }

        PostModuleInfos info = adapter.getItem(position);

        // 当排序方式是1时，文案为"一楼的心情你不懂"
        if (info.getSortType() == 1) {
            holder.emptyText.setText("一楼的心情你不懂");
        } else if (info.getSortType() == 2) {
            // Only sort type 2 has its own text. Type 1 and any other value show the same message.
            holder.emptyText.setText("暂无最湿回帖");
        } else {
            holder.emptyText.setText("一楼的心情你不懂");
        }
        return convertView;
    }

    /**
     * Shows one post image. Images at most maxImageHeight pixels tall go into the drawee view;
     * taller ones are drawn by the row's WebView, with the drawee kept underneath as a
     * placeholder.
     */
    public View getImageView(View convertView, int position) {
        ImageViewHolder holder;
        if (convertView == null) {
            holder = new ImageViewHolder();

            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_forum_image_layout, null);
            holder.imageView = (BaseDraweeView) convertView.findViewById(R.id.imgForumDetail);
            holder.imageView.setOnClickListener(clickListener);

            holder.webView = (WebView) convertView.findViewById(R.id.webViewForDisplayImage);
            holder.webView.setOnClickListener(clickListener);

            // 初始化webview
            holder.webView.getSettings().setJavaScriptEnabled(true);
            holder.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            holder.webView.getSettings().setDefaultTextEncodingName("UTF-8");

            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        // Both views are tagged with the position so that onItemClick can open the image pager at
        // the right image.
        if (adapter != null && !adapter.isEmpty()) {
            final PostImageInfo info = adapter.getItem(position).getPostImageInfo();

            holder.imageView.setTag(position);
            holder.webView.setTag(position);

            if (info != null) {

                // The decision uses the device height of the image. For example, a height of 3000
                // goes to loadWebImage, while 1500 gives a 1500px drawee with FIT_XY and a hidden
                // WebView.
                if (info.getImageDeviceHeight() > maxImageHeight) {
                    loadWebImage(position, holder);
                } else {
                    applyImageLayout(holder, info);
                    // This row's WebView no longer shows any position, so its cache entry is
                    // removed. If the row later gets a tall image again, the cache check in
                    // loadWebImage will then reload it instead of skipping.
                    if (webViewCache != null) {
                        webViewCache.values().remove(holder.webView);
                    }
                    holder.webView.setVisibility(View.GONE);
                    holder.imageView.setImageFromUrl(info.getImageUrl());
                }

            }
        }
        return convertView;
    }

    /**
     * Sizes the drawee to the image. Heights above maxImageHeight are clamped to it and drawn
     * top-aligned (FIT_START); smaller heights are used exactly and stretched to fill (FIT_XY).
     */
    @SuppressLint("NewApi")
    private void applyImageLayout(ImageViewHolder holder, PostImageInfo info) {

        if (info.getImageDeviceHeight() > maxImageHeight) {
            holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    maxImageHeight));
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_START);
        } else {
            holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    info.getImageDeviceHeight()));
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * Watches the WebView's loading progress for one image row, using the holder it was created
     * with.
     */
    class ImageWebChromeClient extends WebChromeClient {

        ImageViewHolder holder;

        public ImageWebChromeClient(ImageViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // While progress is below 100, the drawee under the WebView stays visible to show the
            // placeholder.
            if (newProgress >= 0 && newProgress < 100) {

                holder.imageView.setVisibility(View.VISIBLE); // 加载图片时显示占位图

            } else {
                // When loading completes, ClearImageDrawableRunnable is posted with this client
                // after 100 ms, on a Handler bound to the calling thread's looper.
                new Handler().postDelayed(new ClearImageDrawableRunnable(this), 100);
            }
        }
    }

    /**
     * Loads a tall image into the row's WebView as HTML from BitmapUtils.wrapImageHtml. The image
     * is not clamped: both views take the full image height.
     */
    private void loadWebImage(int position, ImageViewHolder holder) {

        if (adapter != null && !adapter.isEmpty()) {

            PostImageInfo info = adapter.getItem(position).getPostImageInfo();

            if (webViewCache == null) {
                webViewCache = new HashMap<>();
            }

            // A position already loaded into this row's WebView skips sizing and loading.
            if (webViewCache.get(position) != holder.webView) {
                // Both views are made visible. The drawee shows the default image until the chrome
                // client reports progress.
                holder.webView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        info.getImageDeviceHeight()));
                holder.webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        info.getImageDeviceHeight()));
                holder.imageView.setImageResource(R.drawable.icon_default_image);
                holder.webView.setWebChromeClient(new ImageWebChromeClient(holder));
                holder.webView.loadDataWithBaseURL(null, BitmapUtils.wrapImageHtml(info.getImageUrl()), "text/html", "utf-8", null);

                // Drops any earlier position mapped to this WebView, then records the new one. For
                // example, a row's WebView that showed position 5 and is rebound to position 9
                // ends up mapped only from 9, so binding position 5 again reloads it.
                webViewCache.values().remove(holder.webView);
                webViewCache.put(position, holder.webView);
            }
        }
    }

    /**
     * Shows the reward total and up to seven rewarder avatars followed by a "see all" button, or a
     * prompt when nobody has rewarded.
     */
    public View getRewardView(View convertView, int position, String type) {
        RewardViewHolder holder;

        if (convertView == null) {
            holder = new RewardViewHolder();

            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_forum_review_reward, null);
            holder.rewardButton = (TextView) convertView.findViewById(R.id.imgBtnReward);
            holder.rewardAmountText = (TextView) convertView.findViewById(R.id.tvRewardAmount);
            holder.rewardPeopleLayout = (LinearLayout) convertView.findViewById(R.id.lilayoutRewardPeople);

            convertView.setTag(holder);
        } else {
            holder = (RewardViewHolder) convertView.getTag();
        }

        // The position is checked against getCount() before the item is fetched. When the check
        // fails, only the reward button is wired.
        if (adapter != null && !adapter.isEmpty() && position < adapter.getCount()) {

            PostModuleInfos info = adapter.getItem(position);

            ForumRewardListInfo rewardListInfo = info.getRewardListInfo();
            if (rewardListInfo != null) {

                ArrayList<ForumRewardInfo> rewardInfos = rewardListInfo.getRewardList();
                if (rewardInfos != null && !rewardInfos.isEmpty()) {

                    holder.rewardAmountText.setText(SpannableTextFactory.buildRewardCountText(rewardListInfo.getCount()));
                    holder.rewardAmountText.setTextColor(Color.parseColor("#ff9c46"));
                    holder.rewardPeopleLayout.setVisibility(View.VISIBLE);

                    // Avatars left over from a recycled row are cleared before the new ones are
                    // added.
                    holder.rewardPeopleLayout.removeAllViews();

                    final int num = rewardInfos.size();
                    // At most seven avatars are added. For example, ten rewarders give seven
                    // avatars plus the "more" button, eight children in all.
                    for (int i = 0; i < (num > 7 ? 7 : num); i++) {
                        ForumRewardInfo rewardInfo = rewardInfos.get(i);
                        View rewardItemView = LayoutInflater.from(activity).inflate(R.layout.adapter_forum_reward_people, null);

                        AvatarDraweeView avatar = (AvatarDraweeView) rewardItemView.findViewById(R.id.imgAvatar);
                        avatar.setImageFromUrl(rewardInfo.getAvatar());
                        // The ForumRewardInfo tag is what the imgAvatar click case checks before
                        // opening that user's personal center.
                        avatar.setOnClickListener(clickListener);
                        avatar.setTag(rewardInfo);

                        holder.rewardPeopleLayout.addView(rewardItemView);
                    }

                    // 添加查看全部打赏结果按钮
                    View rewardAllView = LayoutInflater.from(activity).inflate(R.layout.adapter_forum_reward_people, null);
                    AvatarDraweeView avatar = (AvatarDraweeView) rewardAllView.findViewById(R.id.imgAvatar);
                    avatar.setImageResource(R.drawable.btn_reward_more);
                    // This avatar shares the imgAvatar id but gets its own
                    // RewardRankClickListener, so its taps do not reach the shared click listener.
                    avatar.setOnClickListener(new RewardRankClickListener(PostItemViewFactory.this));

                    holder.rewardPeopleLayout.addView(rewardAllView);

                } else {
                    showNoRewardText(holder);
                }
            } else {
                showNoRewardText(holder);
            }
        }

        // Unlike the other rows, the reward button is re-wired on every bind. This happens only
        // when a listener has been set.
        if (clickListener != null) {
            holder.rewardButton.setOnClickListener(clickListener);
        }

        return convertView;
    }

    /**
     * 当无人打赏时显示的文案
     */
    private void showNoRewardText(RewardViewHolder holder) {
        // Sets the grey prompt text and hides the avatar row, used both when the list is missing
        // and when it is empty.
        holder.rewardAmountText.setTextColor(Color.parseColor("#b8b8b8"));
        holder.rewardAmountText.setText("揉主发帖不易，大爷给个赏钱吧~");
        holder.rewardPeopleLayout.setVisibility(View.GONE);
    }

    /**
     * Sort bar with default, wettest and newest options and a poster-only toggle. It is bound from
     * the row's ForumReviewTitleBarInfo.
     */
    public View getTitleBarView(View convertView, int position) {
        TitleBarViewHolder holder;
        if (convertView == null) {
            holder = new TitleBarViewHolder();

            convertView = LayoutInflater.from(activity).inflate(R.layout.item_forum_review_title_bar, null);

            holder.defaultSortText = (TextView) convertView.findViewById(R.id.tvSortDefault);
            holder.wetSortText = (TextView) convertView.findViewById(R.id.tvSortWet);
            holder.newSortText = (TextView) convertView.findViewById(R.id.tvSortNew);
            holder.landlordText = (TextView) convertView.findViewById(R.id.tvlandlord);

            holder.defaultSortText.setOnClickListener(clickListener);
            holder.wetSortText.setOnClickListener(clickListener);
            holder.newSortText.setOnClickListener(clickListener);
            holder.landlordText.setOnClickListener(clickListener);

            convertView.setTag(holder);
        } else {
            holder = (TitleBarViewHolder) convertView.getTag();
        }

        if (adapter != null && !adapter.isEmpty()) {
            PostModuleInfos info = adapter.getItem(position);

            ForumReviewTitleBarInfo titleBarInfo = info.getTitleBarInfo();

            if (titleBarInfo != null) {

                // The sort texts are selected when sort type is 1, 2 or 3 respectively; the
                // poster-only text is selected when post mode is on.
                holder.defaultSortText.setSelected(titleBarInfo.getSortType() == 1);
                holder.wetSortText.setSelected(titleBarInfo.getSortType() == 2);
                holder.newSortText.setSelected(titleBarInfo.getSortType() == 3);
                holder.landlordText.setSelected(titleBarInfo.isPostMode());

                // All four texts share the same info object as their tag, so a click handler can
                // read and change the state that the next bind will display.
                holder.defaultSortText.setTag(titleBarInfo);
                holder.wetSortText.setTag(titleBarInfo);
                holder.newSortText.setTag(titleBarInfo);
                holder.landlordText.setTag(titleBarInfo);
            }
        }

        return convertView;
    }

    /**
     * Inflates a review row and wires its children once, then calls bindReview on every call.
     */
    public View getReviewView(View convertView, int position, String type) {

        // Stored so that openFloor can pass it on when a reply is opened from this page.
        postType = type;

        ReviewViewHolder holder;
        if (convertView == null) {
            holder = new ReviewViewHolder();

            convertView = LayoutInflater.from(activity).inflate(R.layout.forum_review_adapter_layout, null);
            holder.reviewLayout = (RelativeLayout) convertView.findViewById(R.id.review_layout);
            // When touchListener is a ReplyTouchListener, touches on the row body only hide the
            // soft keyboard on ACTION_UP.
            holder.reviewLayout.setOnTouchListener(touchListener);

            holder.nicknameText = (TextView) convertView.findViewById(R.id.tvItemForumReviewNickName);
            holder.timeText = (TextView) convertView.findViewById(R.id.tvItemForumReviewTime);
            holder.floorText = (TextView) convertView.findViewById(R.id.tvItemfloor);
            // The floor number is hidden for type "2", "8", "4" or "5". This is decided only when
            // the row is inflated, so a recycled row keeps the visibility chosen for the type it
            // was first built with.
            if ("2".equals(type) || "8".equals(type)
                    || "4".equals(type) || "5".equals(type)) {
                holder.floorText.setVisibility(View.GONE);
            } else {
                holder.floorText.setVisibility(View.VISIBLE);
            }
            holder.contentText = (TextView) convertView.findViewById(R.id.tvItemForumReviewContent);
            holder.contentText.setOnClickListener(clickListener);
            holder.contentText.setOnLongClickListener(longClickListener);

            holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.relImage);
            holder.photoView = (BaseDraweeView) convertView.findViewById(R.id.imgItemForumReviewPhoto);
            holder.photoView.setOnClickListener(clickListener);
            holder.photoView.setOnLongClickListener(longClickListener);

            holder.avatarLayout = (RelativeLayout) convertView.findViewById(R.id.relativeItemAvatar);
            holder.medalText = (TextView) convertView.findViewById(R.id.tvItemLevelNum);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.imgSexType);
            holder.avatarView = (AvatarDraweeView) convertView.findViewById(R.id.imgItemPosterAvatar);
            holder.avatarView.setOnClickListener(clickListener);

            holder.nameLayout = (LinearLayout) convertView.findViewById(R.id.relativeItemName);
            holder.nameLayout.setOnClickListener(clickListener);

            holder.landlordIcon = (ImageView) convertView.findViewById(R.id.imgItemLandlord);

            holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.linearReviewReply);
            holder.firstReplyText = (TextView) convertView.findViewById(R.id.tvFirstForumReplyContent);
            // The link movement method lets ClickableSpans inside the reply text (for example the
            // names) receive taps.
            holder.firstReplyText.setMovementMethod(TextViewFixTouchConsume.ClickLinkMovementMethod.sharedInstance());
            holder.firstReplyText.setOnClickListener(clickListener);

            // The touch listener hit-tests spans itself. It claims the gesture only when the touch
            // falls on a link, so tapping plain text still reaches the click and long-click
            // listeners.
            holder.firstReplyText.setOnTouchListener(touchListener);
            holder.firstReplyText.setOnLongClickListener(longClickListener);

            holder.secondReplyText = (TextView) convertView.findViewById(R.id.tvSecondForumReplyContent);
            holder.secondReplyText.setMovementMethod(TextViewFixTouchConsume.ClickLinkMovementMethod.sharedInstance());
            holder.secondReplyText.setOnClickListener(clickListener);

            holder.secondReplyText.setOnTouchListener(touchListener);
            holder.secondReplyText.setOnLongClickListener(longClickListener);

            holder.moreRepliesText = (TextView) convertView.findViewById(R.id.tvForumReplyMore);
            holder.moreRepliesText.setOnClickListener(clickListener);

            holder.divider = convertView.findViewById(R.id.viewLine);

            holder.bestReviewText = (TextView) convertView.findViewById(R.id.tvEditorWet); // 小编觉得这条回帖很湿，置顶鼓励！

            holder.wetPointText = (TextView) convertView.findViewById(R.id.tvItemWetPointNum);
            holder.wetPointText.setOnClickListener(clickListener);

            convertView.setTag(holder);
        } else {
            holder = (ReviewViewHolder) convertView.getTag();
        }

        // Binding is kept separate so that this method only handles the one-time wiring of an
        // inflated row.
        bindReview(holder, position, type);

        return convertView;
    }

    /**
     * 给留言设置值
     */
    private void bindReview(ReviewViewHolder holder, int position, String type) {

        // Fills every part of a review row. When the item has no review, nothing is bound,
        // including the position tags.
        if (adapter == null || adapter.isEmpty()) {
            return;
        }
        PostModuleInfos info = adapter.getItem(position);
        ForumReviewInfo reviewInfo = info.getReviewInfo();

        if (reviewInfo != null) {

            bindReviewContent(holder, reviewInfo);

            // The floor value from the review is formatted into the forum_review_floor string
            // resource.
            holder.floorText.setText(activity.getResources().getString(R.string.forum_review_floor, reviewInfo.getFloors()));
            holder.timeText.setText(reviewInfo.getCreateTime());

            // 设置头像
            holder.avatarView.setImageFromUrl(reviewInfo.getAvatar());
            bindMedal(holder, reviewInfo);
            bindLandlordIcon(holder, reviewInfo, type);

            bindReviewImage(holder, reviewInfo);

            // 小编觉得这条回帖很湿，置顶鼓励
            holder.bestReviewText.setVisibility(reviewInfo.isBestReview() ? View.VISIBLE : View.GONE);
            // Type "8" changes only the wording of the pinned notice; visibility depends on
            // isBestReview alone.
            if ("8".equals(type)) {
                holder.bestReviewText.setText("小编觉得这条评论很湿，置顶鼓励！");
            } else {
                holder.bestReviewText.setText("小编觉得这条回帖很湿，置顶鼓励！");
            }

            // 设置湿度值
            if (reviewInfo.getWetPointNum() <= 0) {
                // A count of zero or less shows the "点湿" label instead of a number.
                holder.wetPointText.setText("点湿");
            } else {
                holder.wetPointText.setText("" + reviewInfo.getWetPointNum());
            }
            // The selected state reflects whether the current user has already given a wet point.
            holder.wetPointText.setSelected(reviewInfo.isPointWet());

            bindReplies(holder, reviewInfo, type);

            // Position tags are written on every bind, since recycled views would otherwise report
            // the previous row's position to the click and long-click handlers.
            holder.avatarView.setTag(position);
            holder.nameLayout.setTag(position);
            holder.contentText.setTag(position);
            holder.photoView.setTag(position);
            holder.wetPointText.setTag(position);
            holder.firstReplyText.setTag(position);
            holder.secondReplyText.setTag(position);
            holder.moreRepliesText.setTag(position);

        }
    }

    /**
     * Sets the nickname, and the content text converted by buildEmotionText, or hides the content
     * view when the content is empty.
     */
    private void bindReviewContent(ReviewViewHolder holder, ForumReviewInfo reviewInfo) {
        holder.nicknameText.setText(reviewInfo.getNickname());

        if (StringUtils.isNotEmpty(reviewInfo.getContent())) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(SpannableTextBuilder.buildEmotionText(reviewInfo.getContent(), holder.contentText));
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
    }

    /**
     * The medal shows when the user is flagged special or has a non-empty account medal; its
     * background depends on sex type. The sex icon is set in every case.
     */
    private void bindMedal(ReviewViewHolder holder, ForumReviewInfo reviewInfo) {
        boolean isSpecialUser = reviewInfo.isSpecialUser() || StringUtils.isNotEmpty(reviewInfo.getAccountMedal());
        if (isSpecialUser) {
            holder.medalText.setVisibility(View.VISIBLE);
            holder.medalText.setText(reviewInfo.getMedalName());
            ForumViewBinder.setPostBackground(reviewInfo.getSexType(), isSpecialUser, holder.medalText);
        } else {
            holder.medalText.setVisibility(View.GONE);
        }

        ForumViewBinder.setSexIcon(holder.sexIcon, reviewInfo.getSexType());
    }

    /**
     * The poster icon appears only for the post's author. Type "2" gets one drawable, types "4"
     * and "5" another, and every other type the forum one.
     */
    private void bindLandlordIcon(ReviewViewHolder holder, ForumReviewInfo reviewInfo, String type) {
        if (reviewInfo.isPoster()) {
            holder.landlordIcon.setVisibility(View.VISIBLE);
            if ("2".equals(type)) {
                holder.landlordIcon.setImageResource(R.drawable.ic_beauty_shopper_landord);
            } else if ("4".equals(type) || "5".equals(type)) {
                holder.landlordIcon.setImageResource(R.drawable.ic_article_landlord);
            } else {
                holder.landlordIcon.setImageResource(R.drawable.ic_forum_landlord);
            }
        } else {
            holder.landlordIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the review's image only when it has a non-empty URL, changing the existing layout
     * params rather than replacing them. For example, a height of 2500 becomes 2048 with
     * FIT_START, and 800 stays 800 with FIT_XY.
     */
    private void bindReviewImage(ReviewViewHolder holder, ForumReviewInfo reviewInfo) {
        PostImageInfo imageInfo = reviewInfo.getImageInfo();
        if (imageInfo != null && StringUtils.isNotEmpty(imageInfo.getImageUrl())) {

            holder.imageLayout.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = holder.photoView.getLayoutParams();
            if (imageInfo.getImageDeviceHeight() > maxImageHeight) {
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.height = maxImageHeight;
                holder.photoView.setScaleType(ImageView.ScaleType.FIT_START);
            } else {
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.height = imageInfo.getImageDeviceHeight();
                holder.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            holder.photoView.setLayoutParams(params);
            holder.photoView.setImageFromUrl(imageInfo.getImageUrl());

        } else {
            holder.imageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty lists hide the whole reply block. One reply shows only the first line. Two or
     * more show the first two lines, plus the "more" link when replies remain.
     */
    private void bindReplies(ReviewViewHolder holder, ForumReviewInfo reviewInfo, String type) {
        ArrayList<ForumReplyInfo> replies = reviewInfo.getForumReplyInfoList();
        if (replies == null || replies.isEmpty()) {
            hideReplies(holder);
        } else if (replies.size() == 1) {
            bindSingleReply(holder, replies, type);
        } else if (replies.size() >= 2) {
            bindTwoReplies(holder, replies, type);
            bindMoreReplies(holder, reviewInfo);
        }
    }

    private void hideReplies(ReviewViewHolder holder) {
        holder.replyLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the single reply and hides the second line and the "more" link left visible by a
     * recycled row.
     */
    private void bindSingleReply(ReviewViewHolder holder, ArrayList<ForumReplyInfo> replies, String type) {
        ForumReplyInfo reply = replies.get(0);
        holder.replyLayout.setVisibility(View.VISIBLE);
        holder.firstReplyText.setVisibility(View.VISIBLE);

        // The drawable chosen here by type is handed to buildReplySpannable for the reply text.
        int bottomIconRes;
        if ("2".equals(type)) {
            bottomIconRes = R.drawable.ic_beauty_landlord_bottom_alpha;
        } else if ("4".equals(type) || "5".equals(type)) {
            bottomIconRes = R.drawable.ic_article_landlord_bottom_alpha;
        } else {
            bottomIconRes = R.drawable.ic_forum_landlord_bottom_alpha;
        }

        holder.firstReplyText.setText(SpannableTextBuilder.buildReplySpannable(holder.firstReplyText, reply, bottomIconRes));

        holder.secondReplyText.setVisibility(View.GONE);
        holder.moreRepliesText.setVisibility(View.GONE);
    }

    /**
     * Shows the first two replies in the same way as bindSingleReply. The "more" link is handled
     * by bindMoreReplies, which is called right after this.
     */
    private void bindTwoReplies(ReviewViewHolder holder, ArrayList<ForumReplyInfo> replies, String type) {

        int bottomIconRes;
        if ("2".equals(type)) {
            bottomIconRes = R.drawable.ic_beauty_landlord_bottom_alpha;
        } else if ("4".equals(type) || "5".equals(type)) {
            bottomIconRes = R.drawable.ic_article_landlord_bottom_alpha;
        } else {
            bottomIconRes = R.drawable.ic_forum_landlord_bottom_alpha;
        }

        // 第一条回帖
        ForumReplyInfo firstReply = replies.get(0);
        holder.replyLayout.setVisibility(View.VISIBLE);

        holder.firstReplyText.setVisibility(View.VISIBLE);
        holder.firstReplyText.setText(SpannableTextBuilder.buildReplySpannable(holder.firstReplyText, firstReply, bottomIconRes));

        // 第二条回帖
        ForumReplyInfo secondReply = replies.get(1);
        holder.secondReplyText.setVisibility(View.VISIBLE);
        holder.secondReplyText.setText(SpannableTextBuilder.buildReplySpannable(holder.secondReplyText, secondReply, bottomIconRes));
    }

    /**
     * For example, 5 remaining replies show "更多5条评论"; zero or fewer hide the link.
     */
    private void bindMoreReplies(ReviewViewHolder holder, ForumReviewInfo reviewInfo) {
        int remainingNum = reviewInfo.getRemainReplyNum();
        if (remainingNum > 0) {
            holder.moreRepliesText.setVisibility(View.VISIBLE);
            holder.moreRepliesText.setText("更多" + reviewInfo.getRemainReplyNum() + "条评论");
        } else {
            holder.moreRepliesText.setVisibility(View.GONE);
        }
    }

    /**
     * Ad row inside the review list. The whole row is clickable, and its position tag lets the
     * relMain click case open the ad's relaction URL.
     */
    public View getAdView(View convertView, int position) {

        AdViewHolder holder;
        if (convertView == null) {
            holder = new AdViewHolder();

            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_forum_review_ad, null);

            holder.relLayout = (RelativeLayout) convertView.findViewById(R.id.relMain);
            holder.relLayout.setOnClickListener(clickListener);
            holder.avatarView = (AvatarDraweeView) convertView.findViewById(R.id.imgAvatar);
            holder.nickText = (TextView) convertView.findViewById(R.id.tvNickName);
            holder.timeText = (TextView) convertView.findViewById(R.id.tvReviewTime);
            holder.contentText = (TextView) convertView.findViewById(R.id.tvContent);

            holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.relImage);
            holder.photoView = (BaseDraweeView) convertView.findViewById(R.id.imgItemForumReviewPhoto);

            convertView.setTag(holder);
        } else {
            holder = (AdViewHolder) convertView.getTag();
        }

        // Unlike the other rows, this one fetches the item without checking whether the adapter is
        // empty.
        PostModuleInfos info = adapter.getItem(position);

        ForumReviewAdInfo adInfo = info.getReviewAdInfo();
        if (adInfo != null) {
            holder.relLayout.setTag(position);
            // The start time is turned into a string before TimeUtils.formatTime formats it.
            holder.timeText.setText(TimeUtils.formatTime(String.valueOf(adInfo.getStartTime())));
            holder.avatarView.setImageFromUrl(adInfo.getAvatar());
            holder.nickText.setText(adInfo.getNickname());
            holder.contentText.setText(adInfo.getTitle());

            // When imgList is null or empty, the image area's visibility is left as the previous
            // bind set it.
            ArrayList<PostImageInfo> imgList = adInfo.getImgList();
            if (imgList != null && !imgList.isEmpty()) {
                PostImageInfo imageInfo = imgList.get(0);
                if (imageInfo != null && StringUtils.isNotEmpty(imageInfo.getImageUrl())) {
                    holder.imageLayout.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = holder.photoView.getLayoutParams();
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

                    // The height follows imageRatio. For example, on a 720px screen where 62dp
                    // maps to 124px, the width is 596 and the height is (int)(596 × 0.323) = 192.
                    int imageWidth = (int) (AppSettings.getInstance().getScreenWidth()
                            - DensityUtils.dip2px(activity, 62));
                    layoutParams.height = (int) (imageWidth * imageRatio);
                    holder.photoView.setLayoutParams(layoutParams);
                    holder.photoView.setImageFromUrl(imageInfo.getImageUrl());

                } else {
                    holder.imageLayout.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }


    static class TitleBarViewHolder {

        TextView defaultSortText; // 默认排序

        TextView wetSortText; // 最湿排序

        TextView newSortText; // 最新排序

        TextView landlordText; // 楼主模式
    }

    /**
     * Child views of a review row, looked up once when the row is inflated and reused on each
     * bind.
     */
    static class ReviewViewHolder {

        RelativeLayout reviewLayout;
        TextView nicknameText; // 用户名

        TextView timeText; // 留言时间

        TextView floorText; // 楼层信息

        TextView contentText; // 留言内容

        RelativeLayout imageLayout;

        BaseDraweeView photoView; // 图片信息

        LinearLayout nameLayout;

        AvatarDraweeView avatarView; // 头像

        ImageView landlordIcon; // 楼主icon

        LinearLayout replyLayout; // 回复信息

        TextView firstReplyText; // 第一条回复

        TextView secondReplyText; // 第二条回复

        TextView moreRepliesText; // 更多回复

        RelativeLayout avatarLayout;

        TextView medalText; // 徽章信息

        ImageView sexIcon; // 性别信息

        View divider;

        TextView bestReviewText; // 小编觉得这条回帖很湿，置顶鼓励！

        TextView wetPointText; // 点湿
    }

    static class RewardViewHolder {

        TextView rewardButton;

        TextView rewardAmountText;

        LinearLayout rewardPeopleLayout;
    }

    /**
     * The drawee serves as the image itself for normal heights and as the placeholder under the
     * WebView for tall images.
     */
    static class ImageViewHolder {

        // 本行自己的webview
        WebView webView;

        public BaseDraweeView imageView;
    }

    static class AdViewHolder {

        RelativeLayout relLayout;
        AvatarDraweeView avatarView; // 头像

        TextView nickText; // 用户名

        TextView timeText; // 留言时间

        TextView contentText; // 留言内容

        RelativeLayout imageLayout;

        BaseDraweeView photoView; // 图片信息
    }

    class GoodsViewHolder {

        GoodsView goodsView;
    }

    static class LabelViewHolder {

        LinearLayout labelLayout;
    }

    class EmptyViewHolder {

        TextView emptyText;

        TextView saySomethingText;
    }

    class RecommendViewHolder {

        RelativeLayout titleLayout;

        RecyclerView recyclerView;
    }

    /**
     * One instance serves every clickable child and pop-up button, dispatching on view id. Cases
     * that break fall through to openLabel and the trace exit at the end. Cases that return call
     * onClickEventExit themselves, so each return path pairs the enter call with an exit.
     */
    public class ItemClickListener implements View.OnClickListener {

        /**
         * The factory this listener belongs to, for the dialog listeners it creates.
         */
        final PostItemViewFactory factory = PostItemViewFactory.this;

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.tvSortDefault: // 默认排序
                    // The sort, filter and comment actions apply only when the page is a
                    // ForumReviewActivity; on other pages these taps do nothing.
                    if (activity instanceof ForumReviewActivity) {
                        ForumReviewTitleBarInfo titleBarInfo = (ForumReviewTitleBarInfo) v.getTag();
                        // The activity is called only when the sort actually changes, but the
                        // analytics event is logged on every tap, including taps on the sort
                        // already selected.
                        if (titleBarInfo.getSortType() != 1) {
                            ((ForumReviewActivity) activity).onHeaderAction();
                            titleBarInfo.setSortType(1);
                        }

                        HashMap<String, String> params = new HashMap<>();
                        params.put("type", "默认");
                        AnalyticsUtils.trackEventWithParams(activity, "opt_forum_detail_comment_sort", params);
                    }
                    break;
                case R.id.tvSortWet: // 最湿排序
                    if (activity instanceof ForumReviewActivity) {

                        ForumReviewTitleBarInfo titleBarInfo = (ForumReviewTitleBarInfo) v.getTag();
                        if (titleBarInfo.getSortType() != 2) {
                            ((ForumReviewActivity) activity).refreshReplies();
                            titleBarInfo.setSortType(2);
                            titleBarInfo.setIsPostMode(false);
                        }

                        HashMap<String, String> params = new HashMap<>();
                        params.put("type", "最湿");
                        AnalyticsUtils.trackEventWithParams(activity, "opt_forum_detail_comment_sort", params);
                    }
                    break;
                case R.id.tvSortNew: // 最新排序

                    if (activity instanceof ForumReviewActivity) {

                        ForumReviewTitleBarInfo titleBarInfo = (ForumReviewTitleBarInfo) v.getTag();
                        if (titleBarInfo.getSortType() != 3) {
                            ((ForumReviewActivity) activity).loadMoreReviews();
                            titleBarInfo.setSortType(3);
                            titleBarInfo.setIsPostMode(false);
                        }

                        HashMap<String, String> params = new HashMap<>();
                        params.put("type", "最新");
                        AnalyticsUtils.trackEventWithParams(activity, "opt_forum_detail_comment_sort", params);
                    }
                    break;
                case R.id.tvlandlord: // 楼主模式

                    if (activity instanceof ForumReviewActivity) {
                        ForumReviewTitleBarInfo titleBarInfo = (ForumReviewTitleBarInfo) v.getTag();
                        ((ForumReviewActivity) activity).filterReplies(titleBarInfo.isPostMode() ? "2" : "1");
                        titleBarInfo.setIsPostMode(!titleBarInfo.isPostMode());
                        titleBarInfo.setSortType(1);
                    }
                    break;
                case R.id.tvSaySomething: // 说点什么
                    if (activity instanceof ForumReviewActivity) {
                        ((ForumReviewActivity) activity).onCommentClick();
                    }
                    break;
                case R.id.imgForumDetail: // 帖子图片
                // A click on this id is treated like a click on the post image and opens the image
                // pager.
                case R.id.view:
                    onItemClick(v);
                    break;
                case R.id.imgItemPosterAvatar: // 头像点击事件
                case R.id.relativeItemName: // 头像备用响应区域
                    openReviewerProfileFromClick(v);
                    break;
                case R.id.tvItemWetPointNum: // 点湿

                    togglePointWet(v);
                    break;
                case R.id.tvItemForumReviewContent: // 留言
                // Tapping the review text or the "more" link both open the floor page with a reply
                // aimed at the review itself.
                case R.id.tvForumReplyMore: // 更多留言
                    replyToReview(v);
                    break;
                case R.id.tvFirstForumReplyContent: // 第一条回复
                    replyToFirst(v);
                    break;
                case R.id.tvSecondForumReplyContent: // 第二条回复
                    replyToSecond(v);
                    break;
                case R.id.imgAvatar: // 打赏人员头像

                    // Only rewarder avatars carry ForumRewardInfo tags, so other views using the
                    // imgAvatar id are ignored here.
                    Object avatarTag = v.getTag();
                    if (avatarTag instanceof ForumRewardInfo) {
                        ForumRewardInfo rewardInfo = (ForumRewardInfo) avatarTag;
                        openRewardUser(rewardInfo);
                        AnalyticsUtils.trackEvent(activity, "opt_forum_detail_reward_avatar_click");
                    }
                    break;
                case R.id.imgBtnReward: // 打赏

                    if (rewardListener != null) {
                        rewardListener.onClickReward(v);
                    }
                    break;

                case R.id.btnInform: // 帖子点举报

                    // 举报提示
                    reportPopup.dismiss();
                    // The confirm and cancel actions are handled by DialogConfirmListener and
                    // DismissDialogListener, both built with this listener.
                    DialogHelper.showTwoButtonDialog(activity, activity.getString(R.string.report_confirm),
                            activity.getString(R.string.report), new DialogConfirmListener(this),
                            activity.getString(R.string.cancel), new DismissDialogListener(this));
                    break;
                case R.id.imgItemForumReviewPhoto: // 留言的图片

                    openReviewImage(v);
                    break;
                case R.id.tvInform: // 留言点击举报
                    // Manage-menu actions return early, so openLabel is skipped for pop-up
                    // buttons.
                    moderatePopup.dismiss();

                    if (null != informListener) {
                        informListener.onInform(informInfo);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                    return;

                case R.id.tvDelete: // 留言点击删除
                    moderatePopup.dismiss();
                    if (actionCallback != null) {
                        // Acts on the review and slot recorded by the last long-click.
                        actionCallback.deleteReviewOrReply(selectedReview, selectedType);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                case R.id.tvTop: // 留言点击置顶
                    moderatePopup.dismiss();
                    if (actionCallback != null) {
                        actionCallback.topReview(selectedReview, true);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                case R.id.tvCancelTop: // 取消置顶
                    moderatePopup.dismiss();
                    if (actionCallback != null) {
                        actionCallback.topReview(selectedReview, false);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                case R.id.tvReplyInform: // 回复点击举报
                    replyPopup.dismiss();
                    if (null != informListener) {
                        informListener.onInform(informInfo);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                case R.id.tvReplyDelete: // 回复点击删除
                    replyPopup.dismiss();
                    if (actionCallback != null) {
                        actionCallback.deleteReviewOrReply(selectedReview, selectedType);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                    return;

                case R.id.relativeJumpProduct: // 商品跳转
                    openJumpProduct(v);
                    break;
                case R.id.relativeJumpPost: // 帖子跳转
                    openJumpPost(v);
                    break;
                case R.id.linearJumpUrl: // 通用跳转
                    openJumpUrl(v);
                    break;
                case R.id.relMain: // 广告
                    Object tag = v.getTag();
                    if (tag instanceof Integer) {
                        int position = (Integer) tag;
                        PostModuleInfos info = adapter.getItem(position);
                        ForumReviewAdInfo adInfo = info.getReviewAdInfo();

                        ActivityRouter.openUrl(activity, adInfo.getRelaction());

                        HashMap<String, String> params = new HashMap<>();
                        // Reports a 1-based position; for example, the ad at position 12 is logged
                        // as "13".
                        params.put("pos", "" + (position + 1));
                        AnalyticsUtils.trackEventWithParams(activity, "opt_review_list_ad_click", params);
                    }
                    break;
                default:
                    break;
            }

            // 跳转标签
            openLabel(v);
            // Every click that reaches this point also passes through openLabel, which acts only
            // on ForumLabelInfo tags.
            NBSEventTraceEngine.onClickEventExit();
        }

        /**
         * Used by jump cards whose tag is a PostJumpUrlInfo. It calls adapter.onPageDestroy(),
         * opens the relaction with a transition and logs the jump type.
         */
        private void openJumpUrl(View v) {
            Object relactionTag = v.getTag();
            if (relactionTag != null & relactionTag instanceof PostJumpUrlInfo) {

                adapter.onPageDestroy();
                PostJumpUrlInfo postJumpUrlInfo = (PostJumpUrlInfo) relactionTag;
                ActivityRouter.openUrlWithTransition(v.getContext(), postJumpUrlInfo.getRelaction(), true);

                HashMap<String, String> params = new HashMap<>();
                params.put("type", "通用跳转");
                AnalyticsUtils.trackEventWithParams(v.getContext(), "opt_forum_detail_jump_type", params);
            }
        }

        /**
         * Same flow as openJumpUrl, for PostJumpProductInfo tags, with the product jump type
         * logged.
         */
        private void openJumpProduct(View v) {
            Object relactionTag = v.getTag();
            if (relactionTag != null & relactionTag instanceof PostJumpProductInfo) {

                adapter.onPageDestroy();
                PostJumpProductInfo postJumpProductInfo = (PostJumpProductInfo) relactionTag;
                ActivityRouter.openUrlWithTransition(v.getContext(), postJumpProductInfo.getRelaction(), true);

                HashMap<String, String> params = new HashMap<>();
                params.put("type", "商品跳转");
                AnalyticsUtils.trackEventWithParams(v.getContext(), "opt_forum_detail_jump_type", params);
            }
        }

        /**
         * Same flow as openJumpUrl, for PostJumpPostInfo tags, with the post jump type logged.
         */
        private void openJumpPost(View v) {
            Object relactionTag = v.getTag();
            if (relactionTag != null & relactionTag instanceof PostJumpPostInfo) {
                PostJumpPostInfo postJumpPostInfo = (PostJumpPostInfo) relactionTag;

                adapter.onPageDestroy();
                ActivityRouter.openUrlWithTransition(v.getContext(), postJumpPostInfo.getRelaction(), true);

                HashMap<String, String> params = new HashMap<>();
                params.put("type", "帖子跳转");
                AnalyticsUtils.trackEventWithParams(v.getContext(), "opt_forum_detail_jump_type", params);
            }
        }

        /**
         * 对第一条回帖进行回复
         */
        private void replyToFirst(View v) {
            // Builds a reply addressed to the first reply's author and opens the floor page. The
            // tag is the row position set in bindReview.
            int position = getPositionFromTag(v);
            if (position == -1 || adapter == null || adapter.isEmpty()) {
                return;
            }
            ForumReviewInfo reviewInfo = adapter.getItem(position).getReviewInfo();
            if (reviewInfo != null) {
                ForumReplyInfo replyInfo = reviewInfo.getForumReplyInfoList().get(0);
                ForumReplyInfo forumReplyInfo = buildReply(reviewInfo, replyInfo);

                openFloor(forumReplyInfo, reviewInfo.getFloors(), position);

                AnalyticsUtils.trackEvent(activity, "opt_forum_detail_reply");
            }
        }

        /**
         * 对第二条回帖进行回复
         */
        private void replyToSecond(View v) {
            int position = getPositionFromTag(v);
            if (position == -1 || adapter == null || adapter.isEmpty()) {
                return;
            }
            ForumReviewInfo reviewInfo = adapter.getItem(position).getReviewInfo();
            if (reviewInfo != null) {

                // Index 1 matches the second reply line, which bindTwoReplies shows only when at
                // least two replies exist.
                ForumReplyInfo replyInfo = reviewInfo.getForumReplyInfoList().get(1);
                ForumReplyInfo forumReplyInfo = buildReply(reviewInfo, replyInfo);

                openFloor(forumReplyInfo, reviewInfo.getFloors(), position);

                AnalyticsUtils.trackEvent(activity, "opt_forum_detail_reply");
            }
        }

        /**
         * 对一条评论进行回复
         */
        private void replyToReview(View v) {
            int position = getPositionFromTag(v);
            if (position == -1 || adapter == null || adapter.isEmpty()) {
                return;
            }
            ForumReviewInfo reviewInfo = adapter.getItem(position).getReviewInfo();

            // The analytics event is sent before the null check, so it is logged even when the row
            // has no review.
            AnalyticsUtils.trackEvent(activity, "opt_forum_detail_reply");

            if (reviewInfo != null) {
                // No @target is set here, so the reply built for the floor page targets the review
                // rather than any reply.
                ForumReplyInfo forumReplyInfo = new ForumReplyInfo();

                forumReplyInfo.setPost_id(postId);
                forumReplyInfo.setReviewId(reviewInfo.getId());

                openFloor(forumReplyInfo, reviewInfo.getFloors(), position);
            }
        }

        /**
         * Shared by the avatar and the name area, both tagged with the row position.
         */
        private void openReviewerProfileFromClick(View v) {
            int position = getPositionFromTag(v);
            if (position == -1 || adapter == null || adapter.isEmpty()) {
                return;
            }
            ForumReviewInfo reviewInfo = adapter.getItem(position).getReviewInfo();
            if (reviewInfo != null) {
                openReviewerProfile(reviewInfo);
            }
        }

        /**
         * 点湿功能，点赞操作
         */
        private void togglePointWet(View v) {
            // The login check comes first; without a user account, the login page opens and
            // nothing else happens.
            if (!AccountManager.isUserAccount()) {
                Navigator.startLogin(activity);
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("cid", forumCid);

            int position = getPositionFromTag(v);
            if (position == -1 || adapter == null || adapter.isEmpty()) {
                return;
            }
            ForumReviewInfo reviewInfo = adapter.getItem(position).getReviewInfo();
            if (reviewInfo != null) {
                // The pre-toggle state goes to updateWetPoint, then the local count and flag
                // change right away. Removing a point never drops the count below zero: 3 becomes
                // 2, and 0 stays 0.
                if (reviewInfo.isPointWet()) {
                    ActivityRouter.updateWetPoint(reviewInfo.isPointWet(), postId, reviewInfo.getId());
                    if (reviewInfo.getWetPointNum() > 0) {
                        reviewInfo.setWetPointNum(reviewInfo.getWetPointNum() - 1);
                    }
                    reviewInfo.setPointWet(false);
                    params.put("type", "取消点赞");
                } else {
                    ActivityRouter.updateWetPoint(reviewInfo.isPointWet(), postId, reviewInfo.getId());
                    reviewInfo.setWetPointNum(reviewInfo.getWetPointNum() + 1);
                    reviewInfo.setPointWet(true);
                    // The bounce animation plays only when a point is added.
                    playWetPointAnimation(v);
                    params.put("type", "点赞");
                }
                AnalyticsUtils.trackEventWithParams(activity, "opt_forum_detail_pointwet", params);
                // The whole list is redrawn so that the review row shows the new count and
                // selected state.
                PostItemViewFactory.this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens the rewarder's personal center on the tab given by the "page_type_tiyan" value.
     */
    private void openRewardUser(ForumRewardInfo rewardInfo) {
        Intent intent = new Intent(activity, PersonalCenterActivity.class);
        intent.putExtra("intent_personal_center_account_id", rewardInfo.getAccountId());
        intent.putExtra("intent_personal_center_tab_value", "page_type_tiyan");
        activity.startActivity(intent);
    }

    /**
     * The position comes from the Integer tag that getImageView set on both image views; without
     * one, nothing happens.
     */
    public void onItemClick(View v) {
        int position = getPositionFromTag(v);
        if (position != -1) {
            openImagePager(position);
        }
    }

    /**
     * Opens the label list with the label's name and id, and logs the label name. Views without a
     * ForumLabelInfo tag are ignored.
     */
    private void openLabel(View v) {
        Object tag = v.getTag();
        if (tag instanceof ForumLabelInfo) {
            ForumLabelInfo labelInfo = (ForumLabelInfo) tag;
            Intent intent = new Intent(activity, ForumLabelListActivity.class);
            intent.putExtra("itent_title_name_forumlabellistactivity", labelInfo.getName());
            intent.putExtra("itent_tag_id_forumlabellistactivity", labelInfo.getId());
            activity.startActivity(intent);

            HashMap<String, String> params = new HashMap<>();
            params.put("name", labelInfo.getName());
            AnalyticsUtils.trackEventWithParams(activity, "opt_forum_detail_tag_click", params);
        }
    }

    /**
     * 打开帖子中的图片列表
     */
    private void openImagePager(int tag) {

        // The tag is used as an index into items, so it must match the adapter's positions.
        if (items != null && items.size() > tag) {
            PostModuleInfos postImageInfos = items.get(tag);
            int position = 0;

            // The list of image and GIF modules is built only when none is available yet, and the
            // tapped item's index in that list is recorded along the way. For example, items
            // [text, image, image] with index 2 tapped give two images and position 1.
            if (imageList == null || imageList.isEmpty()) {

                if (imageList == null) {
                    imageList = new ArrayList<>();
                }

                for (int i = 0; i < items.size(); i++) {

                    PostModuleInfos info = items.get(i);

                    if (info != null && info.getModuleType() == PostModuleInfos.POST_MODULE_TYPE_IMAGE
                            || info != null && info.getModuleType() == PostModuleInfos.POST_MODULE_TYPE_GIF) {
                        imageList.add(info);
                    }

                    // This test runs after the add, so a tapped item that is not an image takes
                    // the index of the last image added before it, or −1 when there is none yet.
                    if (postImageInfos != null && postImageInfos.equals(info)) {
                        position = imageList.size() - 1;
                    }

                    if (info.getModuleType() == PostModuleInfos.POST_MODULE_TYPE_REVIEW) {
                    }
                }
            } else {
                // With an existing list, the last matching entry wins, and position stays 0 when
                // no entry matches.
                for (int i = 0; i < imageList.size(); i++) {
                    PostModuleInfos info = imageList.get(i);
                    if (postImageInfos != null && postImageInfos.equals(info)) {
                        position = i;
                    }
                }
            }

            // The pager opens only when there is at least one image.
            if (imageList != null && !imageList.isEmpty()) {
                Intent intent = new Intent(activity, ForumImagePagerActivity.class);
                intent.putExtra("intent_forum_image_list", imageList);
                intent.putExtra("forum_grid_image_position", position);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 查看留言图片
     */
    private void openReviewImage(View v) {
        // Opens the pager with a one-element list built from the review's image and marks it as a
        // single image, so no start position is sent.
        int tag = getPositionFromTag(v);

        if (tag == -1 || adapter == null || adapter.isEmpty()) {
            return;
        }

        ForumReviewInfo reviewInfo = adapter.getItem(tag).getReviewInfo();
        if (reviewInfo != null) {
            Intent intent = new Intent(activity, ForumImagePagerActivity.class);
            PostImageInfo imageInfo = reviewInfo.getImageInfo();

            // 构造只含一张图片的列表
            PostModuleInfos info = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_IMAGE);
            info.setPostImageInfo(imageInfo);
            ArrayList<PostModuleInfos> infos = new ArrayList<>();
            infos.add(info);

            intent.putExtra("intent_forum_image_list", infos);

            intent.putExtra("intent_forum_is_one_image", true);

            activity.startActivity(intent);
        }
    }

    /**
     * The view passed in is the wet-point text itself; findViewById returns the view when its own
     * id matches. It scales from 1.0 to 1.5 and back to 1.0 on both axes over 500 ms.
     */
    private void playWetPointAnimation(View v) {
        final TextView textView = (TextView) v.findViewById(R.id.tvItemWetPointNum);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(ObjectAnimator.ofFloat(textView, "scaleX", 1.0f, 1.5f, 1.0f),
                ObjectAnimator.ofFloat(textView, "scaleY", 1.0f, 1.5f, 1.0f));
        animSet.setDuration(500).start();
    }

    /**
     * Anonymous reviews, and reviews whose nickname equals the no-username string, do not open a
     * profile.
     */
    private void openReviewerProfile(ForumReviewInfo reviewInfo) {

        String anonymityText = activity.getResources().getString(R.string.forum_review_nousername);
        if (reviewInfo.isAnonymity() || anonymityText.equals(reviewInfo.getNickname())) {
            return;
        }

        adapter.onPageDestroy();
        Intent personalIntent = new Intent(activity, PersonalCenterActivity.class);
        personalIntent.putExtra("intent_personal_center_account_id", reviewInfo.getAccountId());

        activity.startActivity(personalIntent);
    }

    /**
     * Builds the reply that the floor page starts from. It carries the post and review ids and the
     * current account's nickname, plus the target reply's author and id when one is given. The
     * creation time is set to the "a moment ago" text.
     */
    private ForumReplyInfo buildReply(ForumReviewInfo reviewInfo, ForumReplyInfo replyInfo) {
        ForumReplyInfo forumReplyInfo = new ForumReplyInfo();
        forumReplyInfo.setPost_id(postId);
        forumReplyInfo.setReviewId(reviewInfo.getId());
        forumReplyInfo.setNickname(AccountPrefs.getInstance().getNickName());

        if (replyInfo != null) {
            forumReplyInfo.setAtAccountId(replyInfo.getAccountId());
            forumReplyInfo.setAtNickName(replyInfo.getNickname());
            forumReplyInfo.setSendReplyId(replyInfo.getId());
        }
        forumReplyInfo.setCreateTime(activity.getResources().getString(R.string.forum_a_moment_ago));
        return forumReplyInfo;
    }

    /**
     * Starts the floor page for a result with request code 1, passing the reply, floor, list
     * position, forum id and the stored postType.
     */
    private void openFloor(ForumReplyInfo replyInfo, String floor, int position) {

        adapter.onPageDestroy();
        Intent intent = new Intent(activity, ForumFloorActivity.class);
        intent.putExtra("forum_reply_info", replyInfo);
        intent.putExtra("forum_review_floor", floor);
        intent.putExtra("intent_postion_in_review_list", position);
        intent.putExtra("forum_review_forum_cid", forumCid);
        intent.putExtra("intent_post_type", postType);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 有管理权限时，针对留言弹出管理菜单
     */
    private void showReviewMenu(View v, final ForumReviewInfo reviewInfo) {

        moderatePopup = new ManageReviewPopup(activity, clickListener);

        float leftMaring = DensityUtils.dip2px(activity, 8);
        int x = (int) (leftMaring - DensityUtils.dip2px(activity, 31));
        int y = -DensityUtils.dip2px(activity, 45) - v.getHeight();

        moderatePopup.showAsDropDown(v, x, y);
    }

    /**
     * 有管理权限时，针对留言的回复弹出管理菜单
     */
    private void showReplyMenu(View anchor, final ForumReplyInfo replyInfo) {
        // Places the menu just after the reply's "name 回复@name: " or "name : " prefix by measuring
        // that text with the view's paint, adding 22dp when the poster icon is drawn. For example,
        // a 120px prefix at 2px per dp gives x = 120 + 20 + 16 − 62 = 94.
        TextView replyTextView = (TextView) anchor;
        String text;

        if (StringUtils.isNotEmpty(replyInfo.getAtNickName())) {
            text = replyInfo.getNickname() + " 回复@" + replyInfo.getAtNickName() + ": ";
        } else {
            text = replyInfo.getNickname() + " : ";
        }

        float width = replyTextView.getPaint().measureText(text);

        if (replyInfo.isPoster()) {
            width += DensityUtils.dip2px(activity, 22); // 宽度加上22dp的Poster
        }

        float leftMaring = DensityUtils.dip2px(activity, 8);
        replyPopup = new ManageReplyPopup(activity, clickListener);

        int x = (int) (width + DensityUtils.dip2px(activity, 10) + leftMaring - DensityUtils.dip2px(activity, 31));
        int y = -DensityUtils.dip2px(activity, 40) - anchor.getHeight();

        replyPopup.showAsDropDown(anchor, x, y);

    }

    /**
     * Points the shared report target at a review, with content type "2".
     */
    private void setInformTargetReview(ForumReviewInfo reviewInfo) {
        informInfo.setContentId(reviewInfo.getId());
        informInfo.setContentType("2"); // 内容类型：2留言，3回复
        informInfo.setPublisherId(reviewInfo.getAccountId());
        informInfo.setFid(postId);
    }

    /**
     * Points the shared report target at a reply, with content type "3".
     */
    private void setInformTargetReply(ForumReplyInfo replyInfo) {
        informInfo.setContentId(replyInfo.getId());
        informInfo.setContentType("3");
        informInfo.setPublisherId(replyInfo.getAccountId());
        informInfo.setFid(postId);
    }

    /**
     * 无管理菜单时，居中弹出举报操作框
     */
    private void showReviewPopupCentered(View anchor) {
        // Centers the report pop-up on the screen width. For example, a 1080px screen at 3px per
        // dp gives x = (1080 − 192) / 2 − 93 = 351; y places it 45dp above the anchor's top.
        reportPopup = new InformPopupWindow(activity, clickListener);

        int windowWidth = AppSettings.getInstance().getScreenWidth();
        int x = (windowWidth - DensityUtils.dip2px(activity, 64)) / 2 - DensityUtils.dip2px(activity, 31);
        int y = -DensityUtils.dip2px(activity, 45) - anchor.getHeight();

        reportPopup.showAsDropDown(anchor, x, y);
    }

    /**
     * 无管理菜单时，针对留言弹出举报框
     */
    private void showReviewPopup(View anchor, final ForumReviewInfo reviewInfo) {
        // Uses the same offsets as showReviewMenu, but shows the report-only pop-up.
        reportPopup = new InformPopupWindow(activity, clickListener);

        float leftMaring = DensityUtils.dip2px(activity, 8);
        int x = (int) (leftMaring - DensityUtils.dip2px(activity, 31));
        int y = -DensityUtils.dip2px(activity, 45) - anchor.getHeight();

        reportPopup.showAsDropDown(anchor, x, y);
    }

    /**
     * 无管理菜单时，针对留言的回复弹出举报框
     */
    private void showReplyPopup(View anchor, final ForumReplyInfo replyInfo) {
        // Uses the same prefix measurement and offsets as showReplyMenu, but shows the report-only
        // pop-up.
        TextView replyTextView = (TextView) anchor;
        String text;

        if (StringUtils.isNotEmpty(replyInfo.getAtNickName())) {

            text = replyInfo.getNickname() + " 回复@" + replyInfo.getAtNickName() + ": ";
        } else {
            text = replyInfo.getNickname() + " : ";
        }

        float width = replyTextView.getPaint().measureText(text);

        if (replyInfo.isPoster()) {
            width += DensityUtils.dip2px(activity, 22); // 宽度加上22dp的Poster
        }

        float leftMaring = DensityUtils.dip2px(activity, 8);
        reportPopup = new InformPopupWindow(activity, clickListener);

        int x = (int) (width + DensityUtils.dip2px(activity, 10) + leftMaring - DensityUtils.dip2px(activity, 31));
        int y = -DensityUtils.dip2px(activity, 40) - anchor.getHeight();

        reportPopup.showAsDropDown(anchor, x, y);
    }

    /**
     * Records what was long-pressed and opens either the manage menu or the report pop-up. It
     * returns true even when an exception is caught, and false only when the row has no review.
     */
    public class ItemLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            try {
                int position = getPositionFromTag(v);
                if (position != -1 && adapter != null && !adapter.isEmpty()) {
                    ForumReviewInfo reviewInfo = ((PostModuleInfos) adapter.getItem(position)).getReviewInfo();

                    if (reviewInfo == null) {
                        return false;
                    }

                    // The review is recorded for every handled view, so the delete and pin actions
                    // know their target even when a reply was pressed.
                    selectedReview = reviewInfo;

                    switch (v.getId()) {
                        case R.id.imgItemForumReviewPhoto: // 留言图片长按

                            selectedType = 1;
                            setInformTargetReview(reviewInfo);

                            if (AccountManager.hasPermission(forumCid) && menuEnabled) {

                                showReviewMenu(v, reviewInfo);
                            } else {
                                // Without the manage menu, a long-press on the review photo opens
                                // the report pop-up centered on the screen, not aligned to the
                                // view.
                                showReviewPopupCentered(v);
                            }
                            break;
                        case R.id.tvItemForumReviewContent: // 留言长按
                            setInformTargetReview(reviewInfo);

                            selectedType = 1;

                            if (AccountManager.hasPermission(forumCid) && menuEnabled) {

                                showReviewMenu(v, reviewInfo);
                            } else {
                                showReviewPopup(v, reviewInfo);
                            }

                            break;
                        case R.id.tvFirstForumReplyContent: // 第一条回帖长按

                            // Slot 2 stands for the first reply. The report target is written
                            // after the pop-up opens, but before the user can tap a button in it.
                            ForumReplyInfo replyInfo = reviewInfo.getForumReplyInfoList().get(0);
                            selectedType = 2;

                            if (AccountManager.hasPermission(forumCid) && menuEnabled) {
                                showReplyMenu(v, replyInfo);
                            } else {
                                showReplyPopup(v, replyInfo);
                            }
                            setInformTargetReply(replyInfo);
                            break;
                        case R.id.tvSecondForumReplyContent: // 第二条回帖长按

                            // Slot 3 stands for the second reply, which exists only when the row
                            // shows two replies.
                            ForumReplyInfo lastReplyInfo = reviewInfo.getForumReplyInfoList().get(1);
                            selectedType = 3;

                            if (AccountManager.hasPermission(forumCid) && menuEnabled) {
                                showReplyMenu(v, lastReplyInfo);
                            } else {
                                showReplyPopup(v, lastReplyInfo);
                            }
                            setInformTargetReply(lastReplyInfo);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return true;
        }
    }

    /**
     * Returns −1 for views without an Integer tag, such as label and reward views whose tags are
     * model objects. The instanceof test already rejects null.
     */
    private int getPositionFromTag(View v) {
        Object tag = v.getTag();
        return tag != null && tag instanceof Integer ? ((Integer) tag).intValue() : -1;
    }

    /**
     * 回帖点击事件
     */
    public class ReplyTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // For the two reply texts, finds the ClickableSpan under the finger. The touch point
            // is shifted by padding and scroll into layout coordinates; for example, x = 150 with
            // 20px left padding and no scroll becomes 130. Then the line and the character offset
            // at that point are found.
            if (v.getId() == R.id.tvFirstForumReplyContent || v.getId() == R.id.tvSecondForumReplyContent) {
                CharSequence text = ((TextView) v).getText();
                // The spans are queried on a Spannable wrapper of the displayed text, so text
                // without spans yields an empty array.
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
                TextView widget = (TextView) v;
                int action = event.getAction();


                if (action == MotionEvent.ACTION_UP ||
                        action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] link = spannable.getSpans(off, off, ClickableSpan.class);

                    // On a link, ACTION_DOWN returns true to claim the gesture and ACTION_UP runs
                    // the first span's onClick. Touches off a link return false, so click and
                    // long-click handling continue.
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        return true;
                    }
                }

            } else {
                // For every other view using this listener, lifting the finger hides the soft
                // keyboard; the event is still not consumed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    KeyboardUtils.hideSoftInput(activity);
                }
            }
            return false;
        }
    }
}
