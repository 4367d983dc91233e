/*
 * Binds discovery feed rows in a list adapter, where each item's template number picks one of five
 * row layouts: a wide image card, a forum post, a beauty guide, a magazine entry and a joke.
 * getItemViewType maps the template to a view type and getViewTypeCount declares five, so the list
 * hands getItemView only a recycled view of the same type, whose tag holds the matching holder.
 * Pixel sizes for the image card, forum image and magazine image are computed once from the screen
 * width when the adapter is built. They are applied only when a row view is first inflated.
 * Templates outside 0 to 4 get an empty zero-size row.
 */
package com.belranix.shengsheng.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.model.DiscoveryItemInfo;
import com.belranix.shengsheng.utils.SpannableTextBuilder;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class DiscoveryFragmentAdapter extends CommonAdapter<DiscoveryItemInfo> {
    /**
     * Field initializers run top to bottom, so the sizes below depend on screenWidth being
     * declared first; moved after them, they would read 0. The width is read once, when the
     * adapter is constructed.
     */
    private int screenWidth = AppSettings.getInstance().getScreenWidth();
    private float ratioShort = 0.5625f;
    private float ratioTall = 0.9375f;
    private float cardRatio = 0.4f;
    private int imageWidth = screenWidth;
    /**
     * Forum image height is 0.5625 of its width, cast down: a 1080 px screen gives (int) 607.5 =
     * 607 px.
     */
    private int forumImageHeight = (int) (imageWidth * ratioShort);
    private int magazineImageWidth = screenWidth;
    /**
     * Magazine image height is 0.9375 of the screen width: 1080 px gives (int) 1012.5 = 1012 px.
     */
    private int magazineImageHeight = (int) (magazineImageWidth * ratioTall);
    /**
     * Image card height is 0.4 of the screen width: 1080 px gives 432 px.
     */
    private int cardHeight = (int) (screenWidth * cardRatio);


    public DiscoveryFragmentAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the row for position: a fresh view with a new holder stored in its tag when
     * convertView is null, otherwise the holder read back from the recycled view's tag, then fills
     * that holder's views from the item. Five holder variables are declared, but only the one for
     * this row's type is used.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        DiscoveryForumHolder forumHolder = null;
        DiscoveryMagazineHolder magazineHolder = null;
        DiscoveryBeautyGuideHolder beautyGuideHolder = null;
        DiscoveryJokeHolder jokeHolder = null;
        DiscoveryImageHolder imageHolder = null;
        DiscoveryItemInfo item = getItem(position);
        // The same mapping that getItemViewType reports to the list decides the branch here, so
        // the tag cast in each else branch matches the holder created for that type.
        int viewType = getItemViewType(position);
        String description = item.getDescription();
        switch (viewType) {
            case 0:
                if (convertView == null) {
                    imageHolder = new DiscoveryImageHolder();
                    // Inflating against parent without attaching gives the root layout params from
                    // the list, while the list itself adds the view.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_discovery_image, parent, false);
                    imageHolder.imageContainer = (RelativeLayout) convertView.findViewById(R.id.relImage);
                    imageHolder.image = (BaseDraweeView) convertView.findViewById(R.id.imgview);
                    imageHolder.title = (TextView) convertView.findViewById(R.id.tvTitle);
                    imageHolder.cover = convertView.findViewById(R.id.bgCover);
                    // The container and the cover share one size, screen width by cardHeight.
                    // These sizes are set only at creation, and recycled rows keep them because
                    // the values never change for this adapter.
                    imageHolder.imageContainer.getLayoutParams().width = screenWidth;
                    imageHolder.imageContainer.getLayoutParams().height = cardHeight;
                    imageHolder.cover.getLayoutParams().width = screenWidth;
                    imageHolder.cover.getLayoutParams().height = cardHeight;
                    convertView.setTag(imageHolder);
                } else {
                    imageHolder = (DiscoveryImageHolder) convertView.getTag();
                }
                // Image and title are rebound on every call, including reuse, so a recycled card
                // shows the current item.
                imageHolder.image.setImageFromUrl(item.getImg_url());
                imageHolder.title.setText(item.getTitle());
                break;
            case 1:
                if (convertView == null) {
                    forumHolder = new DiscoveryForumHolder();
                    // Inflated with no parent; only the child image's layout params are changed
                    // below, and those exist because it sits inside the inflated layout.
                    convertView = View.inflate(mContext, R.layout.item_discovery_forum, null);
                    forumHolder.image = (BaseDraweeView) convertView.findViewById(R.id.imgforum);
                    forumHolder.title = (TextView) convertView.findViewById(R.id.tvTitle);
                    forumHolder.description = (TextView) convertView.findViewById(R.id.tvDescription);
                    forumHolder.source = (TextView) convertView.findViewById(R.id.tvFrom);
                    forumHolder.watchCount = (TextView) convertView.findViewById(R.id.tvWatchCount);
                    forumHolder.replyCount = (TextView) convertView.findViewById(R.id.tvReplyCount);
                    forumHolder.image.getLayoutParams().width = imageWidth;
                    forumHolder.image.getLayoutParams().height = forumImageHeight;
                    convertView.setTag(forumHolder);
                } else {
                    forumHolder = (DiscoveryForumHolder) convertView.getTag();
                }
                forumHolder.image.setImageFromUrl(item.getImg_url());
                forumHolder.title.setText(item.getTitle());
                // Visibility is set in both branches because a recycled row may still have the
                // description hidden by an earlier item; an empty description removes the line
                // instead of leaving a blank one.
                if (StringUtils.isEmpty(description)) {
                    forumHolder.description.setVisibility(View.GONE);
                } else {
                    forumHolder.description.setVisibility(View.VISIBLE);
                    forumHolder.description.setText(description);
                }
                forumHolder.source.setText(item.getType_tab());
                // A view count of zero or less hides the count; a positive count such as 1234 is
                // passed to formatCount as the string "1234". Both branches reset visibility so
                // reuse shows the right state.
                if (item.getPv() <= 0) {
                    forumHolder.watchCount.setVisibility(View.GONE);
                } else {
                    forumHolder.watchCount.setVisibility(View.VISIBLE);
                    forumHolder.watchCount.setText(StringUtils.formatCount("" + item.getPv()));
                }
                forumHolder.replyCount.setText(item.getReview_num());
                break;
            case 2:
                if (convertView == null) {
                    beautyGuideHolder = new DiscoveryBeautyGuideHolder();
                    // No size is forced in this row; the avatar keeps the size its layout gives
                    // it, and the row has no description line.
                    convertView = View.inflate(mContext, R.layout.item_discovery_beautyguide, null);
                    beautyGuideHolder.image = (BaseDraweeView) convertView.findViewById(R.id.imgAvatar);
                    beautyGuideHolder.title = (TextView) convertView.findViewById(R.id.tvTitle);
                    beautyGuideHolder.source = (TextView) convertView.findViewById(R.id.tvFrom);
                    beautyGuideHolder.watchCount = (TextView) convertView.findViewById(R.id.tvWatchCount);
                    beautyGuideHolder.replyCount = (TextView) convertView.findViewById(R.id.tvReplyCount);
                    convertView.setTag(beautyGuideHolder);
                } else {
                    beautyGuideHolder = (DiscoveryBeautyGuideHolder) convertView.getTag();
                }
                beautyGuideHolder.image.setImageFromUrl(item.getImg_url());
                beautyGuideHolder.title.setText(item.getTitle());
                beautyGuideHolder.source.setText(item.getType_tab());
                beautyGuideHolder.replyCount.setText(item.getReview_num());
                // Same rule as the forum row: counts of zero or less are hidden.
                if (item.getPv() <= 0) {
                    beautyGuideHolder.watchCount.setVisibility(View.GONE);
                } else {
                    beautyGuideHolder.watchCount.setVisibility(View.VISIBLE);
                    beautyGuideHolder.watchCount.setText(StringUtils.formatCount("" + item.getPv()));
                }
                break;
            case 3:
                if (convertView == null) {
                    magazineHolder = new DiscoveryMagazineHolder();
                    convertView = View.inflate(mContext, R.layout.item_discovery_magazine, null);
                    magazineHolder.image = (BaseDraweeView) convertView.findViewById(R.id.imgMagazine);
                    magazineHolder.title = (TextView) convertView.findViewById(R.id.tvTitle);
                    magazineHolder.description = (TextView) convertView.findViewById(R.id.tvDescription);
                    magazineHolder.source = (TextView) convertView.findViewById(R.id.tvFrom);
                    magazineHolder.watchCount = (TextView) convertView.findViewById(R.id.tvWatchCount);
                    magazineHolder.replyCount = (TextView) convertView.findViewById(R.id.tvReplyCount);
                    // The magazine image gets the tall size, screen width by magazineImageHeight,
                    // e.g. 1080 by 1012 px.
                    magazineHolder.image.getLayoutParams().width = magazineImageWidth;
                    magazineHolder.image.getLayoutParams().height = magazineImageHeight;
                    convertView.setTag(magazineHolder);
                } else {
                    magazineHolder = (DiscoveryMagazineHolder) convertView.getTag();
                }
                magazineHolder.image.setImageFromUrl(item.getImg_url());
                magazineHolder.title.setText(item.getTitle());
                if (StringUtils.isEmpty(description)) {
                    magazineHolder.description.setVisibility(View.GONE);
                } else {
                    magazineHolder.description.setVisibility(View.VISIBLE);
                    magazineHolder.description.setText(description);
                }
                magazineHolder.source.setText(item.getType_tab());
                magazineHolder.replyCount.setText(item.getReview_num());
                if (item.getPv() <= 0) {
                    magazineHolder.watchCount.setVisibility(View.GONE);
                } else {
                    magazineHolder.watchCount.setVisibility(View.VISIBLE);
                    magazineHolder.watchCount.setText(StringUtils.formatCount("" + item.getPv()));
                }
                break;
            case 4:
                if (convertView == null) {
                    jokeHolder = new DiscoveryJokeHolder();
                    convertView = View.inflate(mContext, R.layout.item_discovery_jokes, null);
                    jokeHolder.description = (TextView) convertView.findViewById(R.id.tvDescription);
                    jokeHolder.wetCount = (TextView) convertView.findViewById(R.id.tvWetCount);
                    jokeHolder.replyCount = (TextView) convertView.findViewById(R.id.tvReplyCount);
                    convertView.setTag(jokeHolder);
                } else {
                    jokeHolder = (DiscoveryJokeHolder) convertView.getTag();
                }
                // An empty description writes an empty string so a reused row does not keep the
                // previous joke's text; otherwise the text goes through
                // SpannableTextBuilder.buildEmotionText with the target TextView passed in.
                if (StringUtils.isEmpty(description)) {
                    jokeHolder.description.setText("");
                } else {
                    jokeHolder.description.setText(SpannableTextBuilder.buildEmotionText(description, jokeHolder.description));
                }
                // Any value not above zero shows as "0", so -3 and 0 both display "0" while 12
                // displays "12".
                if (item.getWet_point() > 0) {
                    jokeHolder.wetCount.setText(item.getWet_point() + "");
                } else {
                    jokeHolder.wetCount.setText("0");
                }
                jokeHolder.replyCount.setText(item.getReview_num());
                break;
            default:
                // Reached for the ignored view type. A plain TextView with 0 by 0 list layout
                // params stands in for the row, so it takes no space; an existing convertView is
                // returned as it is.
                if (convertView == null) {
                    convertView = new TextView(mContext);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(0, 0));
                }
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Templates 0 to 4 stay below getViewTypeCount(), so the list can recycle views per
        // type. Any other template is reported as ignored and is not recycled.
        int template = getItem(position).getTemplate();
        return template >= 0 && template <= 4 ? template : Adapter.IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay at five, one more than the highest template accepted by getItemViewType,
        // because view types have to lie between 0 and this count minus one.
        return 5;
    }

    /**
     * Views of the image card row, found once at inflation and kept in the view's tag.
     */
    class DiscoveryImageHolder {
        private RelativeLayout imageContainer;
        private BaseDraweeView image;
        private View cover;
        private TextView title;
    }

    /**
     * Views of the magazine row; the fields match the forum holder, but the tag casts in
     * getItemView need the class that belongs to each view type.
     */
    class DiscoveryMagazineHolder {
        private BaseDraweeView image;
        private TextView title;
        private TextView description;
        private TextView source;
        private TextView watchCount;
        private TextView replyCount;
    }

    /**
     * Views of the beauty guide row, which has no description line.
     */
    class DiscoveryBeautyGuideHolder {
        private BaseDraweeView image;
        private TextView title;
        private TextView source;
        private TextView watchCount;
        private TextView replyCount;
    }

    /**
     * Views of the joke row: text with emotion spans, the wet point count and the reply count,
     * with no image.
     */
    class DiscoveryJokeHolder {
        private TextView description;
        private TextView wetCount;
        private TextView replyCount;
    }

    /**
     * Views of the forum row, found once on inflation and kept in the view's tag.
     */
    class DiscoveryForumHolder {
        private BaseDraweeView image;
        private TextView title;
        private TextView description;
        private TextView source;
        private TextView watchCount;
        private TextView replyCount;
    }
}
