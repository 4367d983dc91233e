/*
 * Renders a mixed forum feed in an Android ListView, choosing a row layout from each item's type
 * and filling it from a ForumListInfo. getView sends each position to one bind method, which
 * inflates a layout or reuses the recycled one through a holder kept in the view's tag. Posts and
 * votes share helpers for the user header and the footer, while guess rows use their own holder.
 * The adapter is also the click and touch listener, and tagged views carry their ForumListInfo or
 * position into onClick. Call setGuessParams and setLocationAvailable before rows bind, because
 * binding reads that state.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.forum.ForumListActivity;
import com.belranix.shengsheng.forum.ForumNearPostActivity;
import com.belranix.shengsheng.forum.ForumReviewActivity;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.fragment.DescDialogFragment;
import com.belranix.shengsheng.forum.helper.ForumViewBinder;
import com.belranix.shengsheng.forum.model.ForumGuessResultInfo;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.forum.model.ForumReviewInfo;
import com.belranix.shengsheng.forum.model.PostListImageInfo;
import com.belranix.shengsheng.forum.view.ForumGiftDialog;
import com.belranix.shengsheng.forum.view.ForumListAdView;
import com.belranix.shengsheng.forum.view.GuessButtonView;
import com.belranix.shengsheng.forum.view.VoteListLinearLayout;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.utils.ForumAccessChecker;
import com.belranix.shengsheng.utils.ForumTextHelper;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.utils.SpannableTextBuilder;
import com.belranix.shengsheng.widget.VerticalCenterImageSpan;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

/**
 * Adapter over the feed list that also handles clicks and touches for the views it creates, so
 * every listener shares the adapter's context, activity and guess settings.
 */
public class ForumListAdapter extends ArrayAdapter<ForumListInfo> implements View.OnClickListener, View.OnTouchListener {
    /**
     * Height-to-width ratio for thumbnails; 1.0 makes the image strip as tall as one thumbnail is
     * wide.
     */
    private final double scaleRatio = 1.0;
    /**
     * Inflater taken from the constructor's context and used for the post, text-post and vote
     * layouts.
     */
    private LayoutInflater inflater = null;

    private Context context;

    /**
     * Width of one thumbnail in pixels, computed once in the constructor so every row uses the
     * same grid size.
     */
    private int itemImageWidth;

    /**
     * Height given to the image container, derived from itemImageWidth and scaleRatio.
     */
    private int itemImageHeight;

    /**
     * The same context cast to BaseActivity, used for dialogs, starting activities for a result
     * and instanceof checks on the host screen.
     */
    private BaseActivity activity;

    /**
     * Category id passed to guess buttons and the review page, and compared with "135" to choose
     * the shorter guess status labels; stays null until setGuessParams is called.
     */
    private String guessCid;

    /**
     * Flag passed unchanged to each guess button together with guessCid.
     */
    private boolean guessMode;

    /**
     * Precomputes thumbnail size from the screen width, and requires the context to be a
     * BaseActivity, since the cast throws ClassCastException otherwise.
     */
    public ForumListAdapter(Context context, List<ForumListInfo> list) {
        super(context, R.layout.item_forum_list, list);
        this.context = context;
        activity = (BaseActivity) context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Three thumbnails share the screen width after four 8dp gaps; e.g. on a 1080px screen
        // where 8dp is 24px: (1080 - 96) / 3 = 328px per thumbnail.
        itemImageWidth = (AppSettings.getInstance().getScreenWidth() - DensityUtils.dipToPx(this.context, 8) * 4) / 3;
        // With scaleRatio 1.0 the height equals the width, 328px in the example above.
        itemImageHeight = (int) (itemImageWidth * scaleRatio);
    }

    /**
     * Stores the values that bindGuess and openReviewPage read later; call it before guess rows
     * are bound so buttons and the review intent get the intended values and not null.
     */
    public void setGuessParams(String guessCid, boolean guessMode) {
        this.guessCid = guessCid;
        this.guessMode = guessMode;
    }

    /**
     * Dispatches each row to the binder for its type, and each binder reuses convertView only when
     * it is non-null. ListView hands back a view of the same type, so the tag cast in each binder
     * matches. A type not listed in the switch returns convertView unchanged.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        switch (getItemViewType(position)) {
            case ForumListInfo.POST_IS_NORMAL:
                view = bindTextPostView(view, position);
                break;
            case ForumListInfo.POST_IS_VOTE:
                view = bindVoteView(view, position);
                break;
            case ForumListInfo.POST_IS_GUESS:
                view = bindGuessView(view, position);
                break;
            case ForumListInfo.POST_IS_AD:
                view = bindAdView(convertView, position);
                break;
            case ForumListInfo.POST_IS_SEPARATE:
                view = bindSeparatorView(convertView, position);
                break;
            case ForumListInfo.POST_IS_NEAR:
            case ForumListInfo.POST_IS_PERSONAL:
                view = bindPostView(view, position);
                break;
        }
        return view;
    }

    /**
     * Uses the item's own type code as the view type, so ListView recycles rows only between items
     * of the same type.
     */
    @Override
    public int getItemViewType(int position) {
        ForumListInfo info = getItem(position);
        return info.getType();
    }

    /**
     * ListView requires every value from getItemViewType to be at least 0 and below this count, so
     * each ForumListInfo type constant must stay under 10.
     */
    @Override
    public int getViewTypeCount() {
        return 10;
    }

    /**
     * Binds an ordinary post, creating the row and its TextPostHolder once and reusing them
     * through the view's tag on later scrolls.
     */
    private View bindTextPostView(View view, int position) {
        TextPostHolder textPostHolder;
        if (view == null) {
            textPostHolder = new TextPostHolder();
            view = inflater.inflate(R.layout.item_forum_list, null);
            initPostViews(textPostHolder, view);
            view.setTag(textPostHolder);
        } else {
            textPostHolder = (TextPostHolder) view.getTag();
        }
        ForumListInfo info = getItem(position);
        bindPostInfo(textPostHolder, info);
        return view;
    }

    /**
     * Looks up the header, title, content, image strip and footer views once per inflated row and
     * stores them in the holder.
     */
    private void initPostViews(TextPostHolder viewHolder, View view) {
        initUserViews(viewHolder, view);
        viewHolder.titleText = (TextView) view.findViewById(R.id.tvTitle);
        viewHolder.stamperImage = (BaseDraweeView) view.findViewById(R.id.imgStamper);
        viewHolder.contentText = (TextView) view.findViewById(R.id.tvContent);
        viewHolder.imageContainer = (LinearLayout) view.findViewById(R.id.llGridImage);
        // The image strip spans the full width and is fixed to one thumbnail's height, so rows
        // line up whatever the image count.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.imageContainer
                .getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = itemImageHeight;
        initCommonViews(viewHolder, view);
    }

    /**
     * Fills a post row in a fixed order: header, title, body text, images, then footer.
     */
    private void bindPostInfo(TextPostHolder textPostHolder, ForumListInfo info) {
        boolean titleIsEmpty = StringUtils.isEmpty(info.getTitle());
        boolean contentIsEmpty = StringUtils.isEmpty(info.getContent());
        bindUserInfo(textPostHolder, info);
        bindPostTitle(info, textPostHolder, textPostHolder.titleText, titleIsEmpty);
        // Personal-page items never show the body text.
        if (info.getType() == ForumListInfo.POST_IS_PERSONAL) {
            textPostHolder.contentText.setVisibility(View.GONE);
        } else {
            // The body is converted with emotion markup against the target TextView, which lets
            // the builder size inline images to that view.
            textPostHolder.contentText.setText(SpannableTextBuilder
                    .buildEmotionText(info.getContent(), textPostHolder.contentText));
            // Body text shows only when both title and content are present; with an empty title
            // the content already becomes the title, so showing it again would duplicate it.
            textPostHolder.contentText.setVisibility(!titleIsEmpty && !contentIsEmpty ? View.VISIBLE
                    : View.GONE);
        }
        bindPostImages(textPostHolder, info);
        bindCommonInfo(textPostHolder, info);
    }

    /**
     * Picks the title text, falling back to the content when the title is empty, then decides
     * whether to show a stamper badge and reserve space for it at the start of the title.
     */
    private void bindPostTitle(ForumListInfo info, TextPostHolder textPostHolder, TextView tvTitle, boolean titleIsEmpty) {
        String title;
        if (titleIsEmpty) {
            title = info.getContent();
        } else {
            title = info.getTitle();
        }

        // A stamper URL takes priority over the numeric stamper type.
        if (StringUtils.isNotEmpty(info.getStamper())) {
            textPostHolder.stamperImage.setVisibility(View.VISIBLE);
            textPostHolder.stamperImage.setImageFromUrl(info.getStamper());
            tvTitle.setText(buildDoubleStampTitle(title, (int) tvTitle.getTextSize()));
        } else if (info.getStamperType() != 0) {
            textPostHolder.stamperImage.setVisibility(View.VISIBLE);
            if (1 == info.getStamperType()) {
                textPostHolder.stamperImage.setImageFromResource(R.drawable.ic_stamper_best);
            } else if (3 == info.getStamperType()) {
                textPostHolder.stamperImage.setImageFromResource(R.drawable.ic_stamper_hot);
            } else if (2 == info.getStamperType()) {
                textPostHolder.stamperImage.setImageFromResource(R.drawable.ic_stamper_recommend);
            }
            // Both badge branches use the double-stamp title so the text begins after the leading
            // placeholder spans.
            tvTitle.setText(buildDoubleStampTitle(title, (int) tvTitle.getTextSize()));
        } else {
            // With no badge the view is hidden and the title is plain text, so a recycled row
            // loses any earlier span prefix.
            textPostHolder.stamperImage.setVisibility(View.GONE);
            tvTitle.setText(title);
        }
    }

    /**
     * Looks up the footer views shared by post and vote rows: source or time line, wet and comment
     * counts, corner icon and two review previews.
     */
    private void initCommonViews(BaseHolder viewHolder, View view) {
        viewHolder.sourceText = (TextView) view.findViewById(R.id.tvSource);
        viewHolder.wetText = (TextView) view.findViewById(R.id.tvWet);
        viewHolder.commentText = (TextView) view.findViewById(R.id.tvComment);
        viewHolder.cornerIcon = (ImageView) view.findViewById(R.id.imgCorner);
        viewHolder.firstReviewText = (TextView) view.findViewById(R.id.tvReviewFirst);
        viewHolder.secondReviewText = (TextView) view.findViewById(R.id.tvReviewSecond);
    }

    /**
     * Fills the footer: a source line, the wet and review counts, and up to two review previews.
     */
    private void bindCommonInfo(BaseHolder viewHolder, ForumListInfo info) {
        // Nearby posts show their examine time and personal posts their create time, both passed
        // into the source spannable.
        if (info.getType() == ForumListInfo.POST_IS_NEAR || info.getType() == ForumListInfo.POST_IS_PERSONAL) {
            viewHolder.sourceText.setText(SpannableTextBuilder.buildSourceSpannable(context, info, info.getType() == ForumListInfo.POST_IS_NEAR ? info.getExamineTime() : info.getCreateTime()));
        } else {
            // Other rows format createTime as a date when it is all digits and otherwise show the
            // text as it stands.
            if (StringUtils.isNumeric(info.getCreateTime())) {
                viewHolder.sourceText.setText(TimeUtils.formatDate(info.getCreateTime()));
            } else {
                viewHolder.sourceText.setText(info.getCreateTime());
            }
        }
        // Counts go through the shared formatter with a 1000 divisor and a "k" suffix.
        viewHolder.wetText.setText(StringUtils.formatCount(String.valueOf(info.getWetCount()), 1000f, "k"));
        // Personal-page rows hide the wet count.
        viewHolder.wetText.setVisibility(info.getType() == ForumListInfo.POST_IS_PERSONAL ? View.GONE : View.VISIBLE);
        viewHolder.commentText.setText(StringUtils.formatCount(info.getReviewCount(), 1000f, "k"));
        ArrayList<ForumReviewInfo> reviewList = info.getReviewList();
        // With no reviews both previews and the corner icon are hidden, so a recycled row never
        // keeps old review text.
        if (reviewList == null || reviewList.isEmpty()) {
            viewHolder.firstReviewText.setVisibility(View.GONE);
            viewHolder.secondReviewText.setVisibility(View.GONE);
            viewHolder.cornerIcon.setVisibility(View.GONE);
        } else {
            viewHolder.cornerIcon.setVisibility(View.VISIBLE);
            int reviewCount = reviewList.size();

            //只有一条评论
            if (reviewCount == 1) {
                viewHolder.firstReviewText.setVisibility(View.VISIBLE);
                viewHolder.secondReviewText.setVisibility(View.GONE);
            }
            // Only indices 0 and 1 are bound, so reviews past the second are ignored. A null entry
            // hides its preview instead of showing stale text.
            for (int i = 0; i < reviewCount; i++) {
                if (i == 0) {
                    ForumReviewInfo forumReviewInfo = reviewList.get(i);
                    if (forumReviewInfo != null) {
                        viewHolder.firstReviewText.setVisibility(View.VISIBLE);
                        viewHolder.firstReviewText.setText(SpannableTextBuilder.buildReviewSpannable(
                                forumReviewInfo, viewHolder.firstReviewText, activity, info.getAccountId()));
                    } else {
                        viewHolder.firstReviewText.setVisibility(View.GONE);
                    }
                } else if (i == 1) {
                    ForumReviewInfo forumReviewInfo = reviewList.get(i);
                    if (forumReviewInfo != null) {
                        viewHolder.secondReviewText.setVisibility(View.VISIBLE);
                        viewHolder.secondReviewText.setText(SpannableTextBuilder.buildReviewSpannable(
                                forumReviewInfo, viewHolder.secondReviewText, activity, info.getAccountId()));
                    } else {
                        viewHolder.secondReviewText.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Builds up to three thumbnails for a post. It prefers the imgList objects and falls back to
     * the imageList URL strings when imgList is null or empty.
     */
    private void bindPostImages(TextPostHolder textPostHolder, ForumListInfo info) {
        ArrayList<PostListImageInfo> imgList = info.getImgList();
        // Clears thumbnails left from a recycled row before adding new ones.
        textPostHolder.imageContainer.removeAllViews();
        if (imgList == null || imgList.isEmpty()) {
            ArrayList<String> imageList = info.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                textPostHolder.imageContainer.setVisibility(View.VISIBLE);

                int count = imageList.size();
                // Caps the strip at three items; e.g. 5 images gives itemCount 3, and 2 images
                // gives 2 with no count overlay.
                int itemCount = count > 3 ? 3 : count;
                for (int i = 0; i < itemCount; i++) {
                    View item = null;
                    // The third thumbnail uses the grid layout with a total-count label, built
                    // from the item's separate image-count field.
                    if (i == 2) {
                        item = LayoutInflater.from(context).inflate(R.layout.adapter_post_list_image_gird, null);
                        BaseDraweeView image = (BaseDraweeView) item.findViewById(R.id.imgPostListPic);
                        image.setImageFromUrl(imageList.get(i));
                        TextView pictureNum = (TextView) item.findViewById(R.id.tvPictureNum);
                        pictureNum.setText("共" + info.getPosts_img_count() + "张");
                    } else {
                        // The first two thumbnails are square views sized itemImageWidth with an
                        // 8dp right gap, matching the width formula from the constructor.
                        item = new BaseDraweeView(context);
                        ((BaseDraweeView) item).setScaleType(ImageView.ScaleType.CENTER_CROP);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemImageWidth, itemImageWidth);
                        params.rightMargin = DensityUtils.dipToPx(context, 8);
                        item.setLayoutParams(params);
                        ((BaseDraweeView) item).setImageFromUrl(imageList.get(i));
                    }
                    textPostHolder.imageContainer.addView(item);
                }
            } else {
                // Neither list has images, so the strip is hidden.
                textPostHolder.imageContainer.setVisibility(View.GONE);
            }
        } else {
            textPostHolder.imageContainer.setVisibility(View.VISIBLE);

            int count = imgList.size();
            int itemCount = count > 3 ? 3 : count;
            for (int i = 0; i < itemCount; i++) {
                View item = null;
                if (i == 2) {
                    item = LayoutInflater.from(context).inflate(R.layout.adapter_post_list_image_gird, null);
                    BaseDraweeView image = (BaseDraweeView) item.findViewById(R.id.imgPostListPic);
                    image.setImageFromUrl(imgList.get(i).getImgUrl());
                    TextView pictureNum = (TextView) item.findViewById(R.id.tvPictureNum);
                    // The label uses the third image's own count when set and otherwise the list
                    // size; e.g. an empty imgCount with 3 entries shows 3.
                    pictureNum.setText("共" + (StringUtils.isEmpty(imgList.get(i).getImgCount()) ? String.valueOf(count) : imgList.get(i).getImgCount()) + "张");
                } else {
                    item = new BaseDraweeView(context);
                    ((BaseDraweeView) item).setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemImageWidth, itemImageWidth);
                    params.rightMargin = DensityUtils.dipToPx(context, 8);
                    item.setLayoutParams(params);
                    ((BaseDraweeView) item).setImageFromUrl(imgList.get(i).getImgUrl());
                }
                textPostHolder.imageContainer.addView(item);
            }
        }

    }

    /**
     * Looks up the header views. Avatar and nickname get the adapter as click listener, and
     * onClick reads the ForumListInfo tag set at bind time.
     */
    private void initUserViews(BaseHolder viewHolder, View view) {
        viewHolder.userInfoLayout = (LinearLayout) view.findViewById(R.id.llUserInfoContainer);
        viewHolder.avatarImage = (BaseDraweeView) view.findViewById(R.id.imgAvatar);
        viewHolder.avatarImage.setOnClickListener(this);
        viewHolder.nickNameText = (TextView) view.findViewById(R.id.tvNickName);
        viewHolder.nickNameText.setOnClickListener(this);
        viewHolder.sexIcon = (ImageView) view.findViewById(R.id.imgSex);
        viewHolder.cityText = (TextView) view.findViewById(R.id.tvCity);
    }

    /**
     * Fills the header and tags avatar and nickname with the current item, so a tap on a recycled
     * row opens the right user.
     */
    private void bindUserInfo(BaseHolder viewHolder, ForumListInfo info) {
        boolean isAvatarEmpty = StringUtils.isEmpty(info.getUserAvatar());
        boolean isNickNameEmpty = StringUtils.isEmpty(info.getNickName());
        boolean isCityEmpty = StringUtils.isEmpty(info.getCity());
        viewHolder.avatarImage.setTag(info);
        viewHolder.nickNameText.setTag(info);
        // The whole header hides only when avatar, nickname and city are all empty.
        viewHolder.userInfoLayout.setVisibility((isAvatarEmpty && isNickNameEmpty && isCityEmpty) ? View.GONE : View.VISIBLE);
        //头像
        viewHolder.avatarImage.setImageFromUrl(info.getUserAvatar());
        //用户显示名
        viewHolder.nickNameText.setText(info.getNickName());
        viewHolder.nickNameText.setVisibility(isNickNameEmpty ? View.GONE : View.VISIBLE);
        //性别
        ForumViewBinder.setSexIcon(viewHolder.sexIcon, info.getSexType());

        // City shows only when present; the else branch hides it so a recycled row never shows the
        // previous item's city.
        if (!isCityEmpty) {
            viewHolder.cityText.setText(info.getCity());
            viewHolder.cityText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cityText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a vote title with a five-space prefix. Character 0 becomes a stamper placeholder and
     * character 3 the vote icon, leaving characters 1, 2 and 4 as spaces; e.g. "Hi" becomes 7
     * characters with the text starting at index 5.
     */
    private SpannableString buildStamperTitle(String title, int size) {
        SpannableString spannableString = new SpannableString("     " + title);
        VerticalCenterImageSpan stamperSpan = new VerticalCenterImageSpan(context, R.drawable.ic_empty_stamper, size, 1, size);
        VerticalCenterImageSpan imageSpan = new VerticalCenterImageSpan(context, R.drawable.ic_vote_title_left, size, 1, size);
        spannableString.setSpan(stamperSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(imageSpan, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Builds a vote title with a two-space prefix: character 0 becomes the vote icon and character
     * 1 stays a space before the title.
     */
    private SpannableString buildPlainTitle(String title, int size) {
        SpannableString spannableString = new SpannableString("  " + title);
        VerticalCenterImageSpan imageSpan = new VerticalCenterImageSpan(context, R.drawable.ic_vote_title_left, size, 1, size);
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Builds a post title whose first two characters become placeholder spans: a text-sized one
     * and a small one with 3dp and 8dp arguments. The title starts after this gap, while the
     * separate stamperImage view shows the real badge.
     */
    private SpannableString buildDoubleStampTitle(String title, int size) {
        SpannableString spannableString = new SpannableString("  " + title);
        VerticalCenterImageSpan firstStampSpan = new VerticalCenterImageSpan(context, R.drawable.ic_empty_stamper, size, 1, size);

        VerticalCenterImageSpan secondlyStampSpan = new VerticalCenterImageSpan(context, R.drawable.ic_empty_stamper, DensityUtils.dipToPx(context, 3), 1, DensityUtils.dipToPx(context, 8));

        spannableString.setSpan(firstStampSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(secondlyStampSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Holder for vote rows: the shared header and footer views plus the vote title, option list
     * and stamper badge.
     */
    static class VoteHolder extends BaseHolder {
        TextView voteTitleText;
        VoteListLinearLayout voteLayout;
        BaseDraweeView stamperImage;
    }

    /**
     * Binds a vote row, skipping all data binding when the item is null so the recycled view keeps
     * its last content.
     */
    private View bindVoteView(View view, int position) {
        VoteHolder voteHolder;
        if (view == null) {
            voteHolder = new VoteHolder();
            view = inflater.inflate(R.layout.adapter_forum_list_vote, null);
            initUserViews(voteHolder, view);
            voteHolder.voteTitleText = (TextView) view.findViewById(R.id.tvVoteTitle);
            voteHolder.voteLayout = (VoteListLinearLayout) view.findViewById(R.id.linearVote);
            voteHolder.stamperImage = (BaseDraweeView) view.findViewById(R.id.imgStamper);
            initCommonViews(voteHolder, view);
            view.setTag(voteHolder);
        } else {
            voteHolder = (VoteHolder) view.getTag();
        }
        ForumListInfo info = getItem(position);
        if (info != null) {
            bindUserInfo(voteHolder, info);
            // A stamper URL shows the badge and uses the five-character title prefix; otherwise
            // the badge hides and the title gets only the vote icon.
            if (StringUtils.isNotEmpty(info.getStamper())) {
                voteHolder.stamperImage.setVisibility(View.VISIBLE);
                voteHolder.stamperImage.setImageFromUrl(info.getStamper());
                String title = info.getTitle();
                voteHolder.voteTitleText.setText(buildStamperTitle(title, (int) voteHolder.voteTitleText.getTextSize()));
            } else {
                voteHolder.stamperImage.setVisibility(View.GONE);
                String title = info.getTitle();
                voteHolder.voteTitleText.setText(buildPlainTitle(title, (int) voteHolder.voteTitleText.getTextSize()));
            }
            bindCommonInfo(voteHolder, info);
            // The option list is bound last, after the header and footer.
            bindVoteList(voteHolder.voteLayout, info);
        }
        return view;
    }

    /**
     * Passes options, total votes and parsed option count to the vote layout, then switches it to
     * results if the user has voted.
     */
    private void bindVoteList(VoteListLinearLayout voteList, ForumListInfo info) {
        // Any exception, including a non-numeric option count from Integer.valueOf, is caught and
        // printed, so one bad item does not break the list.
        try {
            voteList.setData(info.getVoteList(), false, info.getVoteCount(), Integer.valueOf(info.getOptionCount()));
            voteList.setVoteListResultView(info.isVoted());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holder for guess rows. It is an inner, non-static class because its bind methods read the
     * adapter's context, guessCid and guessMode.
     */
    class GuessHolder {
        TextView statusText;//进行中 已开奖
        TextView countDownText;//倒计时
        RelativeLayout betCountLayout;
        TextView betCountText;
        RelativeLayout guessResultLayout;
        TextView resultContentText;
        ImageView resultSelectIcon;
        ImageView winIcon;
        BaseDraweeView guessImage;
        TextView titleText;
        TextView guessUserCountText;
        TextView guessCoinCountText;
        TextView maxUserText;
        TextView reviewCountText;
        GuessButtonView guessButton;
        //状态图标
        ImageView statusIcon;
        TextView modelLabelText;
        ImageView redDotIcon;
        TextView moneyPoolNameText;
        TextView moneyPoolNumText;
        TextView moneyPoolDescText;
        ImageView moneyPoolIcon;

        RelativeLayout moneyPoolLayout;
        /**
         * The item being bound. The state methods below read it, so bindGuess assigns it before
         * calling them.
         */
        private ForumListInfo item;

        /**
         * Fills a guess row: status, bet count and result, then the odds-mode label and prize
         * pool, image, title, counts, and finally the guess button.
         */
        public void bindGuess(ForumListInfo info, int position) {
            this.item = info;
            if (info != null) {
                // The result info is built before any binding so the result section gets a
                // snapshot of status, options, result id and winnings.
                ForumGuessResultInfo resultInfo = buildResultInfo(info);
                bindGuessStatus(info);
                ForumViewBinder.bindGuessStatus(info.getGuessStatus(), info.getGuessList(), betCountLayout, betCountText);
                ForumViewBinder.bindGuessResult(resultInfo, guessResultLayout, resultContentText, resultSelectIcon, winIcon);
                // Without a prize-pool name, the mode label, pool section and red dot are all
                // hidden.
                if (StringUtils.isEmpty(info.getMoneyPoolName())) {
                    modelLabelText.setVisibility(View.GONE);
                    moneyPoolLayout.setVisibility(View.GONE);
                    redDotIcon.setVisibility(View.GONE);
                } else {
                    modelLabelText.setVisibility(View.VISIBLE);
                    // Guess type "2" always shows the pool section. Other types show it only when
                    // moneyPool is non-empty and not zero once parsed, e.g. "0" hides it.
                    if (info.getGuessType().equals("2")) {
                        modelLabelText.setText("固定赔率模式");
                        moneyPoolLayout.setVisibility(View.VISIBLE);
                        // The red dot shows until showGuessDesc has recorded a tap on this mode's
                        // description, then stays hidden.
                        redDotIcon.setVisibility(AppPreferences.isMoneyLabelConstantClick() ? View.GONE : View.VISIBLE);
                    } else {
                        moneyPoolLayout.setVisibility(StringUtils.isNotEmpty(info.getMoneyPool()) &&
                                Integer.parseInt(info.getMoneyPool()) != 0 ? View.VISIBLE : View.GONE);
                        modelLabelText.setText("动态赔率模式");
                        redDotIcon.setVisibility(AppPreferences.isMoneyLabelFloatClick() ? View.GONE : View.VISIBLE);
                    }
                }
                // The pool label falls back to a default prefix when no name is given, and a given
                // name gets a trailing colon.
                moneyPoolNameText.setText(StringUtils.isEmpty(info.getMoneyPoolName()) ? "奖金池:" : info.getMoneyPoolName() + ":");
                ArrayList<PostListImageInfo> imgList = info.getImgList();
                // Only the first image of imgList is shown, and the image view hides when there is
                // none.
                if (imgList != null && !imgList.isEmpty()) {
                    guessImage.setVisibility(View.VISIBLE);
                    guessImage.setImageFromUrl(imgList.get(0).getImgUrl());
                } else {
                    guessImage.setVisibility(View.GONE);
                }
                titleText.setText(info.getTitle());
                ForumViewBinder.setGuessCount(context, info.getTotalGuessUser(), guessUserCountText);
                ForumViewBinder.setBetCoinText(context, info.getTotalGuessCoin(), guessCoinCountText);

                ForumViewBinder.bindGuessFullHint(info.getGuessStatus(), info
                        .getTotalGuessUser(), info.getMaxGuessUser(), maxUserText);

                reviewCountText.setText(info.getReviewCount());
                // The button needs status, options, post id and result to draw its state, plus the
                // row position and guess settings for later handling.
                guessButton.bindGuessOptions(info.getGuessStatus(), info.getGuessList(), info.getId(), info.getGuessResult());
                guessButton.setListPosition(position);
                guessButton.setSource(guessCid, guessMode);
                guessButton.updateOdds(info.getGuessType(), info.getGuessList());
            }
        }

        /**
         * Copies the fields the result view needs into a new ForumGuessResultInfo; a null item
         * yields an empty one.
         */
        private ForumGuessResultInfo buildResultInfo(ForumListInfo item) {
            ForumGuessResultInfo info = new ForumGuessResultInfo();
            if (item == null) {
                return info;
            }
            info.setGuessStatus(item.getGuessStatus());
            info.setGuessList(item.getGuessList());
            info.setGuessResultId(item.getGuessResult());
            info.setWinCoin(item.getWinCoin());
            return info;
        }

        /**
         * Status "1" and "2" pick the going and waiting layouts; any other value, null included,
         * falls to the opened layout.
         */
        private void bindGuessStatus(ForumListInfo info) {
            if ("1".equals(info.getGuessStatus())) {//进行中
                bindGoingState();
            } else if ("2".equals(info.getGuessStatus())) {//待开奖
                bindWaitingState();
            } else {
                bindOpenedState();
            }
        }

        /**
         * Shows the countdown only when the end time, in seconds, is still in the future; e.g. an
         * end 60 s ahead gives 60000 ms > 0. Guess type "2" shows a pending pool, and other types
         * show the current pool amount or "0".
         */
        private void bindGoingState() {
            if ((item.getGuessEndTime() * 1000L - System.currentTimeMillis() > 0 && !"3".equals(item.getGuessStatus()))) {
                countDownText.setVisibility(View.VISIBLE);
                countDownText.setText("截止时间：" + TimeUtils.formatDateTime(item.getGuessEndTime()));
            }
            statusIcon.setBackgroundResource(R.drawable.ic_guess_going);
            statusText.setText("135".equals(guessCid) ? "进行中" : "竞猜 进行中");
            if ("2".equals(item.getGuessType())) {
                moneyPoolNumText.setText("待揭晓");
                moneyPoolDescText.setText("奖金蓄水中");
                moneyPoolIcon.setBackgroundResource(R.drawable.ic_money_pool_wait_gray);
            } else {
                moneyPoolDescText.setText("赢方将获得奖金");
                moneyPoolNumText.setText(StringUtils.isEmpty(item.getMoneyPool()) ? "0" : item.getMoneyPool());
                moneyPoolIcon.setBackgroundResource(R.drawable.ic_money_pool_open_gray);
            }
        }

        /**
         * Shows the betting deadline and waiting status. The pool text and icon follow the same
         * type "2" versus other split as the going state.
         */
        private void bindWaitingState() {
            countDownText.setText("截止投注:" + TimeUtils.formatDate(String.valueOf(item.getGuessEndTime())));
            moneyPoolNumText.setText(StringUtils.isEmpty(item.getMoneyPool()) ? "0" : item.getMoneyPool());
            statusIcon.setBackgroundResource(R.drawable.ic_guess_waitting);
            statusText.setText("135".equals(guessCid) ? "待开奖" : "竞猜 待开奖");
            if ("2".equals(item.getGuessType())) {
                moneyPoolNumText.setText("待揭晓");
                moneyPoolDescText.setText("奖金蓄水中");
                moneyPoolIcon.setBackgroundResource(R.drawable.ic_money_pool_wait_gray);
            } else {
                moneyPoolDescText.setText("赢方将获得奖金");
                moneyPoolNumText.setText(StringUtils.isEmpty(item.getMoneyPool()) ? "0" : item.getMoneyPool());
                moneyPoolIcon.setBackgroundResource(R.drawable.ic_money_pool_open_gray);
            }
        }

        /**
         * Shows the draw time, the opened status and icon, and the pool amount or "0" when empty.
         */
        private void bindOpenedState() {
            moneyPoolDescText.setText("赢方已获得奖金");
            countDownText.setText("开奖时间:" + TimeUtils.formatDateTime(item.getGuessEndTime()));
            statusIcon.setBackgroundResource(R.drawable.ic_guess_opened);
            statusText.setText("135".equals(guessCid) ? "已开奖" : "竞猜 已开奖");
            moneyPoolIcon.setBackgroundResource(R.drawable.ic_money_pool_open);
            moneyPoolNumText.setText(StringUtils.isEmpty(item.getMoneyPool()) ? "0" : item.getMoneyPool());
        }
    }

    /**
     * Views shared by post and vote rows: the user header and the footer with counts and review
     * previews.
     */
    static class BaseHolder {
        LinearLayout userInfoLayout;
        BaseDraweeView avatarImage;
        TextView nickNameText;
        ImageView sexIcon;
        TextView cityText;
        TextView sourceText;
        TextView wetText;
        TextView commentText;
        ImageView cornerIcon;
        TextView firstReviewText;
        TextView secondReviewText;
    }

    /**
     * Holder for nearby and personal rows. It is its own class so bindPostView casts to a type
     * separate from the ordinary text-post holder.
     */
    class PostHolder extends TextPostHolder {

    }

    /**
     * Adds the title, stamper badge, body text and image strip that post rows need on top of the
     * shared views.
     */
    class TextPostHolder extends BaseHolder {
        TextView titleText;
        BaseDraweeView stamperImage;
        TextView contentText;
        LinearLayout imageContainer;
    }

    /**
     * Binds a guess row, looking up every view once per inflated row and registering the adapter
     * as click listener on the mode label and pool section.
     */
    private View bindGuessView(View view, int position) {
        GuessHolder guessHolder;
        if (view == null) {
            guessHolder = new GuessHolder();
            view = View.inflate(context, R.layout.adapter_forum_list_guess, null);
            guessHolder.statusText = (TextView) view.findViewById(R.id.tvGuessStatus);
            guessHolder.countDownText = (TextView) view.findViewById(R.id.tvGuessCountDown);
            guessHolder.betCountLayout = (RelativeLayout) view.findViewById(R.id.relBetCount);
            guessHolder.betCountText = (TextView) view.findViewById(R.id.tvbetCount);
            guessHolder.guessResultLayout = (RelativeLayout) view.findViewById(R.id.relGuessResult);
            guessHolder.resultSelectIcon = (ImageView) view.findViewById(R.id.ivRsultSelect);
            guessHolder.winIcon = (ImageView) view.findViewById(R.id.ivWinIcon);
            guessHolder.resultContentText = (TextView) view.findViewById(R.id.tvResultContent);
            guessHolder.guessImage = (BaseDraweeView) view.findViewById(R.id.imgGuess);
            guessHolder.titleText = (TextView) view.findViewById(R.id.tvTitle);
            guessHolder.guessButton = (GuessButtonView) view.findViewById(R.id.viewGuessButton);
            // Type 1 is set on the button once, when the row is created.
            guessHolder.guessButton.setType(1);
            guessHolder.guessUserCountText = (TextView) view.findViewById(R.id.tvGuessUserCount);
            guessHolder.guessCoinCountText = (TextView) view.findViewById(R.id.tvGuessCoinCount);
            guessHolder.maxUserText = (TextView) view.findViewById(R.id.tvGuessMaxUser);
            guessHolder.reviewCountText = (TextView) view.findViewById(R.id.tvReviewCount);
            guessHolder.statusIcon = (ImageView) view.findViewById(R.id.imgGuessStatus);
            guessHolder.modelLabelText = (TextView) view.findViewById(R.id.tvModelLabel);
            guessHolder.modelLabelText.setOnClickListener(this);
            guessHolder.redDotIcon = (ImageView) view.findViewById(R.id.imgRedDot);
            guessHolder.moneyPoolNameText = (TextView) view.findViewById(R.id.tvMoneyPoolName);
            guessHolder.moneyPoolNumText = (TextView) view.findViewById(R.id.tvMoneyPoolNum);
            guessHolder.moneyPoolDescText = (TextView) view.findViewById(R.id.tvMoneyPoolDesc);
            guessHolder.moneyPoolIcon = (ImageView) view.findViewById(R.id.imgMoneyPool);
            guessHolder.moneyPoolLayout = (RelativeLayout) view.findViewById(R.id.rlMoneyPool);
            guessHolder.moneyPoolLayout.setOnClickListener(this);
            view.setTag(guessHolder);
        } else {
            guessHolder = (GuessHolder) view.getTag();
        }
        ForumListInfo info = getItem(position);
        if (info != null) {
            // Both clickable views carry the item so showGuessDesc can read its guess type.
            guessHolder.modelLabelText.setTag(info);
            guessHolder.moneyPoolLayout.setTag(info);
            guessHolder.bindGuess(info, position);
        }
        return view;
    }

    /**
     * Binds nearby and personal posts with the same layout and binding as ordinary posts;
     * bindPostInfo then adjusts source, body and wet count for these types.
     */
    public View bindPostView(View convertView, int position) {
        PostHolder viewHolder;
        if (convertView == null) {
            viewHolder = new PostHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_forum_list, null);
            initPostViews(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PostHolder) convertView.getTag();
        }
        ForumListInfo info = getItem(position);
        bindPostInfo(viewHolder, info);
        return convertView;
    }

    /**
     * Holder for separator rows, whose only content is a container filled at bind time.
     */
    static class SeparatorHolder {
        FrameLayout topContainer;
    }

    /**
     * Binds a separator row, creating its holder once per inflated view.
     */
    private View bindSeparatorView(View convertView, int position) {
        SeparatorHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SeparatorHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_forum_list_separate, null);
            viewHolder.topContainer = (FrameLayout) convertView.findViewById(R.id.frameTopView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SeparatorHolder) convertView.getTag();
        }
        bindSeparator(viewHolder, position);
        return convertView;
    }

    /**
     * A separator at position 0 shows the same-city empty view and one anywhere else shows the
     * no-more-posts view; each bind inflates a new child after clearing the container. A
     * non-separator item empties and hides it.
     */
    private void bindSeparator(SeparatorHolder viewHolder, int position) {
        ForumListInfo item = getItem(position);
        if (position == 0 && item.isSeparateItem()) {
            View emptyView = buildLocationEmptyView(locationAvailable);
            viewHolder.topContainer.setVisibility(View.VISIBLE);
            viewHolder.topContainer.removeAllViews();
            viewHolder.topContainer.addView(emptyView);
        } else if (item.isSeparateItem()) {
            viewHolder.topContainer.setVisibility(View.VISIBLE);
            View emptyView = buildNoMorePostView();
            viewHolder.topContainer.removeAllViews();
            viewHolder.topContainer.addView(emptyView);
        } else {
            viewHolder.topContainer.removeAllViews();
            viewHolder.topContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the same-city empty view. When the flag is false it replaces the title with a
     * location-failure message and hides the content line.
     */
    private View buildLocationEmptyView(boolean isVisible) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_near_post_same_city_empty, null);
        TextView tvTitle = (TextView) emptyView.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) emptyView.findViewById(R.id.tvContent);
        if (!isVisible) {
            tvTitle.setText("无法获取你的位置信息，请尝试返回后重新进入本页面");
            tvContent.setVisibility(View.GONE);
        }
        return emptyView;
    }

    private View buildNoMorePostView() {
        return LayoutInflater.from(context).inflate(R.layout.layout_near_post_no_more_post, null);
    }


    /**
     * Controls the top separator's message; call it before the list binds position 0, since the
     * field defaults to false and shows the location-failure message.
     */
    public void setLocationAvailable(boolean locationAvailable) {
        this.locationAvailable = locationAvailable;
    }

    private boolean locationAvailable;

    /**
     * Holder for ad rows, which delegate all content to a ForumListAdView.
     */
    static class AdHolder {
        ForumListAdView adView;
    }

    /**
     * Binds an ad row by giving the ad view this adapter, the position and this adapter again as
     * listener.
     */
    private View bindAdView(View view, int position) {
        AdHolder viewHolder;
        if (view == null) {
            viewHolder = new AdHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_forum_list_ad, null);
            viewHolder.adView = (ForumListAdView) view.findViewById(R.id.listAdView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AdHolder) view.getTag();
        }
        viewHolder.adView.bindItem(this, position, this);
        return view;
    }

    /**
     * Finds a ClickableSpan under a touch on a review preview and handles it. DOWN and UP are both
     * consumed when a span is hit, but the span's onClick fires only on UP, and any other touch
     * returns false for default handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.tvReviewFirst || v.getId() == R.id.tvReviewSecond) {
            CharSequence text = ((TextView) v).getText();
            Spannable buffer = Spannable.Factory.getInstance().newSpannable(text);
            TextView widget = (TextView) v;
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts view coordinates to layout coordinates by removing padding and adding
                // scroll; e.g. x 50 with 10px left padding and no scroll becomes 40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // Getting spans at a single offset returns those that cover that character.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Handles clicks for all views that use this adapter as listener, choosing the action by view
     * id. The trace calls bracket the handler, and the catch prints any exception so the exit call
     * still runs.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            switch (v.getId()) {
                case R.id.tvModelLabel:
                    AnalyticsUtils.trackEvent(context, "opt_guess_list_modelLabel_click");
                    // Both guess labels open the same description dialog and differ only in the
                    // analytics event.
                    showGuessDesc(v);
                    break;
                case R.id.rlMoneyPool:
                    AnalyticsUtils.trackEvent(context, "opt_guess_list_prize_pool_click");
                    showGuessDesc(v);
                    break;
                case R.id.tvNickName:
                case R.id.imgAvatar:
                    openPersonalCenter(v);
                    break;
                case R.id.tvReviewFirst:
                case R.id.tvReviewSecond:
                    openReviewPage(v);
                    break;
                case R.id.linearAd:
                    // Ad views carry their list position as an Integer tag; the analytics value is
                    // 1-based, so position 0 reports "1".
                    Integer position = (Integer) v.getTag();
                    ForumListInfo info = getItem(position);
                    ActivityRouter.openUrl(context, info.getRelaction());
                    HashMap<String, String> params = new HashMap<>();
                    params.put("pos", String.valueOf(position + 1));
                    AnalyticsUtils.trackEventWithParams(context, "opt_forum_list_ad_click", params);
                    break;
                case R.id.relReview:
                    {
                        HashMap<String, String> params1 = new HashMap<>();
                        // The analytics position label names the nearby-posts screen or the post
                        // list, depending on the host activity.
                        if (activity instanceof ForumNearPostActivity) {
                            params1.put("pos", "附近帖子");
                        } else {
                            params1.put("pos", "帖子列表");
                        }
                        AnalyticsUtils.trackEventWithParams(context, "opt_forum_list_review_click", params1);
                        // A guest is sent to login and the click stops there.
                        if (!AccountManager.isUserAccount()) {
                            Navigator.startLogin(context);
                            break;
                        }
                        ForumListInfo item = (ForumListInfo) v.getTag();
                        // The reply input opens only when the host is a nearby-posts screen.
                        if (!(activity instanceof ForumListActivity) && activity instanceof ForumNearPostActivity) {
                            ((ForumNearPostActivity)activity).showReplyInput(item);
                        }
                    }
                    break;
                case R.id.relReward:
                    {
                        HashMap<String, String> params1 = new HashMap<>();
                        if (activity instanceof ForumNearPostActivity) {
                            params1.put("pos", "附近帖子");
                        } else {
                            params1.put("pos", "帖子列表");
                        }
                        AnalyticsUtils.trackEventWithParams(context, "opt_forum_list_reward_click", params1);
                        ForumListInfo item = (ForumListInfo) v.getTag();
                        // The gift dialog opens only when the access check for the author's
                        // account passes.
                        if (ForumAccessChecker.checkRewardPermission(context, item.getAccountId())) {
                            ForumGiftDialog dialog = new ForumGiftDialog(context, item.getAccountId(), 2);
                            dialog.setReceivedId(item.getId());
                            dialog.show();
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 跳转个人中心
     */
    private void openPersonalCenter(View v) {
        // Reads the item tagged on the avatar or nickname; a null tag or an anonymous post opens
        // nothing.
        ForumListInfo info = (ForumListInfo) v.getTag();
        if (info == null) {
            return;
        }
        // Both the anonymity flag and the literal anonymous-user nickname block the profile jump.
        if (info.isAnonymity() || info.getNickName().equals("匿名用户")) {
            return;
        }
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        intent.putExtra("intent_personal_center_account_id", info.getAccountId());
        context.startActivity(intent);
    }

    /**
     * 打开评论详情
     */
    private void openReviewPage(View v) {
        // Opens the review page for the tagged item, first applying the access gate below.
        ForumListInfo item = (ForumListInfo) v.getTag();
        if (item == null) {
            return;
        }
        // Without permission for the item's category and for these gender types, a guest gets a
        // login prompt, and a user whose sex does not match sees the circle tip; only users who
        // pass reach the intent.
        if (!AccountManager.hasPermission(item.getCid()) &&
                (ForumTextHelper.isType1OrType2(item.getGenderType()) &&
                        ForumTextHelper.isType1OrType2(item.getGenderType()))) {
            if (!AccountManager.isUserAccount()) {
                DialogHelper.showLoginPrompt(activity, "请先登录 再来看这个神奇曼妙的帖子吧");
                return;
            }
            if (!AccountPrefs.getInstance().getSexType().equals(item.getGenderType())) {
                activity.showCustomNegativeDialog(context, ForumTextHelper.getPublicCircleTip(item.getGenderType()), false);
                return;
            }
        }
        Intent intent = new Intent(context, ForumReviewActivity.class);
        intent.putExtra("forum_review_pid", item.getId());
        intent.putExtra("forum_review_list_info", item);
        // Only nearby posts are opened with the category-jump flag set to true.
        if (item.getType() == ForumListInfo.POST_IS_NEAR) {
            intent.putExtra("forum_review_is_allow_to_cate", true);
        } else {
            intent.putExtra("forum_review_is_allow_to_cate", false);
        }
        intent.putExtra("forum_reivew_activity_name", context.getClass().getSimpleName());
        intent.putExtra("forum_review_forum_guess_cid", guessCid);
        // Started for a result with request code 102, so the host activity receives the outcome in
        // its onActivityResult.
        activity.startActivityForResult(intent, 102);
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", item.getCid());
        AnalyticsUtils.trackEventWithParams(context, "opt_forum_list_item", params);

        // Extra events fire after the main one for voted items and for the "135" category.
        if (item.isVoted()) {
            AnalyticsUtils.trackEvent(context, "opt_forum_vote_detail_click");
        }
        if ("135".equals(item.getCid())) {
            AnalyticsUtils.trackEvent(context, "opt_guess_list_click");
        }
    }

    /**
     * Opens the description for the tagged item's guess type and records that its red dot was
     * seen, so the next bindGuess hides it. Types other than "1" and "2" do nothing.
     */
    private void showGuessDesc(View view) {
        ForumListInfo info = (ForumListInfo) view.getTag();
        switch (info.getGuessType()) {
            case "1":
                AppPreferences.setMoneyLabelFloatClick(true);
                DescDialogFragment.showDesc(activity, "1");
                break;
            case "2":
                AppPreferences.setMoneyLabelConstantClick(true);
                DescDialogFragment.showDesc(activity, "2");
                break;
            default:
                break;
        }
    }
}
