/*
 * Builds the rows of a topic detail list from TopicDetailInfo items in four view types, chosen by
 * each item's own getViewType: 0 a header, 1 a product card with an image carousel, price, go-to
 * link and like button, 2 a recommendation card, and 3 a fixed footer. Sizes are computed once per
 * adapter from the screen width and applied to views only when they are first inflated. The
 * adapter is the click listener for go-to and like buttons and tells them apart by tag. Liking
 * writes to FavoriteApi and to the hosting TopicDetailActivity's checked set, which binding reads
 * back to draw each heart.
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;
import cn.evterix.lib.utils.ToastUtils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.cod.TopicDetailActivity;
import com.belranix.shengsheng.cod.model.TopicDetailInfo;
import com.belranix.shengsheng.mine.account.FavoriteApi;
import com.belranix.shengsheng.pub.model.BannerInfo;
import com.belranix.shengsheng.pub.model.ProductInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One instance is the click listener for every row's go-to text and like button, so per-row data
 * has to travel in view tags rather than in fields.
 */
public class TopicDetailAdapter extends CommonAdapter<TopicDetailInfo> implements View.OnClickListener{

    /**
     * Read once, when the adapter is constructed; a later change in screen width does not resize
     * anything already computed.
     */
    private int screenWidth = AppSettings.getInstance().getScreenWidth();

    /**
     * Height-to-width factor for recommendation cards; a 1028 px wide card gets (int)(1028 *
     * 0.7687) = 790 px of height.
     */
    private float itemRatio = 0.7687f;//216 / 281
    /**
     * Height-to-width factor for the header; a 1080 px screen gives (int)(1080 * 0.79375) = 857
     * px.
     */
    private float headRatio = 0.79375f;//254 / 320

    /**
     * Field initializers run after super(context) returns, so they see whatever mContext the
     * CommonAdapter constructor set. The banner is 16 dp narrower than the screen and square,
     * because bannerHeight copies the width.
     */
    private int bannerWidth = screenWidth - DensityUtils.dip2px(mContext, 16);
    private int bannerHeight = bannerWidth;
    /**
     * Recommendation cards are 26 dp narrower than the screen; on a 1080 px screen where 26 dp is
     * 52 px the card is 1028 by 790 px.
     */
    private int listWidth = screenWidth - DensityUtils.dip2px(mContext, 26);
    private int listHeight = (int) (listWidth * itemRatio);

    private int headWidth = screenWidth;
    private int headHeight = (int) (screenWidth * headRatio);

    public TopicDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Removes these rows (null: none), e.g. the previous batch of recommendations.
     */
    public void removeItems(List<TopicDetailInfo> items) {
        // removeAll drops every list element equal to any of the given items, so repeated entries
        // all go at once.
        if (items != null) {
            mDataList.removeAll(items);
        }
        // Runs even for null, so a call with null just refreshes the list.
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup viewGroup) {
        TopicDetailInfo detailInfo = getItem(position);

        // A type outside 0 to 3 matches no case and returns convertView unchanged, which is null
        // for a fresh row.
        switch (getItemViewType(position)) {
            case 1: {
                ArrayList<BannerInfo> mCarousels = new ArrayList<>();
                DetailHolder detailHolder;
                if (convertView == null) {
                    detailHolder = new DetailHolder();
                    convertView = View.inflate(mContext, R.layout.item_topic_detail, null);
                    detailHolder.convenientBanner = (ConvenientBanner) convertView.findViewById(R.id.convenientBanner);
                    detailHolder.tvDescribe = (TextView) convertView.findViewById(R.id.tvDescribe);
                    detailHolder.tvGoto = (TextView) convertView.findViewById(R.id.tvGoto);
                    detailHolder.btnLike = (BaseDraweeView) convertView.findViewById(R.id.btnLike);
                    detailHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
                    detailHolder.line = convertView.findViewById(R.id.line);
                    detailHolder.space = convertView.findViewById(R.id.space);

                    // Sizes are set only on inflation, since every holder of this adapter uses the
                    // same screen-derived values.
                    detailHolder.convenientBanner.getLayoutParams().height = bannerHeight;
                    detailHolder.convenientBanner.getLayoutParams().width = bannerWidth;

                    detailHolder.tvGoto.setOnClickListener(this);
                    detailHolder.btnLike.setOnClickListener(this);
                    // The listener receives both the adapter and this row's holder, so it can
                    // reach this row's banner.
                    detailHolder.convenientBanner.setOnTouchListener(new DisallowInterceptTouchListener(this, detailHolder));
                    // The two drawables are the unselected and selected page dots.
                    detailHolder.convenientBanner.setPageIndicator(new int[]{R.drawable.ic_page_indicator_n, R.drawable.ic_page_indicator_focused_n});
                    convertView.setTag(detailHolder);
                } else {
                    detailHolder = (DetailHolder) convertView.getTag();
                }
                if (detailInfo != null) {
                    TopicDetailInfo.DetailInfo info = detailInfo.getDetailInfo();
                    if (info != null) {
                        detailHolder.tvDescribe.setText(info.getDescription());
                        // The price is joined to the yuan sign as returned, without formatting.
                        detailHolder.tvPrice.setText("¥" + info.getGood_price());
                        // A String tag is how onClick recognises a go-to tap; the like button
                        // carries a DetailInfo instead.
                        detailHolder.tvGoto.setTag(info.getRelaction());

                        //是否已收藏
                        boolean isFav = ((TopicDetailActivity) mContext).isChecked(info.getGood_id());
                        // The activity's checked set decides the heart; the result is copied into
                        // info so onClick toggles from the current state. The cast means this view
                        // type needs a TopicDetailActivity as context.
                        if (isFav) {
                            detailHolder.btnLike.setBackgroundResource(R.drawable.ic_topic_like_c);
                            info.setFav(true);
                        } else {
                            detailHolder.btnLike.setBackgroundResource(R.drawable.ic_topic_like_n);
                            info.setFav(false);
                        }

                        // Tagging the DetailInfo itself lets onClick flip the same object this row
                        // is drawn from.
                        detailHolder.btnLike.setTag(info);

                        List<String> piclist = info.getPic_list();
                        // A null or empty picture list skips the banner update entirely.
                        if (piclist != null && piclist.size() > 0) {
                            mCarousels.clear();
                            for (int i = 0; i < piclist.size(); i++) {
                                String url = piclist.get(i);
                                BannerInfo vInfo = new BannerInfo(url);
                                // Every page links to the same relaction as the go-to text.
                                vInfo.setLinkto(info.getRelaction());
                                mCarousels.add(vInfo);
                            }

                            detailHolder.convenientBanner.setPages(new BannerHolderFactory(this), mCarousels);
                            // With one picture both looping and swiping are off, so a single page
                            // stays still; two or more turn both on.
                            detailHolder.convenientBanner.setCanLoop(mCarousels.size() > 1);
                            detailHolder.convenientBanner.setManualPageable(mCarousels.size() > 1);
                            detailHolder.convenientBanner.notifyDataSetChanged();
                        }
                        // One flag drives both views: the divider turns INVISIBLE and keeps its
                        // space, while the spacer turns GONE and collapses.
                        detailHolder.line.setVisibility(info.isShowLine() ? View.VISIBLE : View.INVISIBLE);
                        detailHolder.space.setVisibility(info.isShowLine() ? View.VISIBLE : View.GONE);
                    }
                }
                break;
            }
            case 2: {
                RecommendHolder recommendHolder;
                if (convertView == null) {
                    recommendHolder = new RecommendHolder();
                    convertView = View.inflate(mContext, R.layout.item_topic_list, null);
                    recommendHolder.imgview = (BaseDraweeView) convertView.findViewById(R.id.imgview);
                    recommendHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                    recommendHolder.bgView = convertView.findViewById(R.id.bgView);

                    // Image and bgView share listWidth by listHeight, so both cover the same area.
                    recommendHolder.imgview.getLayoutParams().height = listHeight;
                    recommendHolder.imgview.getLayoutParams().width = listWidth;
                    recommendHolder.bgView.getLayoutParams().height = listHeight;
                    recommendHolder.bgView.getLayoutParams().width = listWidth;

                    convertView.setTag(recommendHolder);
                } else {
                    recommendHolder = (RecommendHolder) convertView.getTag();
                }

                TopicDetailInfo.MoreRecommend moreRecommend = detailInfo.getMoreRecommend();
                if (moreRecommend != null) {
                    // A missing MoreRecommend leaves a recycled row showing the image and title it
                    // had before.
                    recommendHolder.imgview.setImageFromUrl(moreRecommend.getPic_url());
                    recommendHolder.tvTitle.setText(moreRecommend.getTitle());
                }
                break;
            }
            case 0:{
                HeadHolder headHolder;
                if (convertView == null) {
                    headHolder = new HeadHolder();
                    convertView = View.inflate(mContext, R.layout.item_topic_head, null);
                    headHolder.relHead = (RelativeLayout)convertView.findViewById(R.id.relHead);
                    headHolder.relDescribe = (RelativeLayout)convertView.findViewById(R.id.relDescribe);
                    headHolder.imgHead = (BaseDraweeView)convertView.findViewById(R.id.imgHead);
                    headHolder.tvTitle = (TextView)convertView.findViewById(R.id.tvTitle);
                    headHolder.tvTime = (TextView)convertView.findViewById(R.id.tvTime);
                    headHolder.tvViewCount = (TextView) convertView.findViewById(R.id.tvViewCount);
                    headHolder.tvDescribe = (TextView) convertView.findViewById(R.id.tvDescribe);
                    // Container and image both take the full screen width and the headRatio
                    // height.
                    headHolder.relHead.getLayoutParams().height = headHeight;
                    headHolder.relHead.getLayoutParams().width = headWidth;
                    headHolder.imgHead.getLayoutParams().height = headHeight;
                    headHolder.imgHead.getLayoutParams().width = headWidth;
                    convertView.setTag(headHolder);
                } else {
                    headHolder = (HeadHolder) convertView.getTag();
                }
                TopicDetailInfo.HeadInfo headInfo = detailInfo.getHeadInfo();
                if (headInfo != null){
                    headHolder.imgHead.setImageFromUrl(headInfo.getPic_url());
                    headHolder.tvTitle.setText(headInfo.getTitle());
                    headHolder.tvTime.setText(headInfo.getCreate_time());
                    // The count is followed by 人浏览 ("people viewed"), so 120 shows as 120人浏览.
                    headHolder.tvViewCount.setText(headInfo.getView_count() + "人浏览");
                    // An empty description hides the whole description block; the text itself is
                    // still set on both branches.
                    if (StringUtils.isEmpty(headInfo.getDescription())){
                        headHolder.relDescribe.setVisibility(View.GONE);
                    }else {
                        headHolder.relDescribe.setVisibility(View.VISIBLE);
                    }
                    headHolder.tvDescribe.setText(headInfo.getDescription());
                }

                break;
            }
            case 3: {
                // Footer rows need no holder because their text never changes.
                convertView = createMoreView(convertView);
                break;
            }
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the data, so every item must be non-null and return 0 to 3 to stay
        // within getViewTypeCount.
        return getItem(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        // Must match the four cases in getItemView; the list sizes its recycled-view pools from
        // it.
        return 4;
    }

    /**
     * Styles the footer only when it is created: 39 dp tall, centred "更多专题" in dark 15 sp text on
     * a light grey background; a recycled view is returned as it is.
     */
    private View createMoreView(View convertView) {
        if (convertView == null) {
            TextView textView = new TextView(mContext);
            convertView = textView;
            textView.setHeight(DensityUtils.dip2px(mContext, 39));
            textView.setGravity(Gravity.CENTER);
            textView.setText("更多专题");
            textView.setBackgroundColor(0xFFF6F6F6);
            textView.setTextColor(0xFF353535);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        try {
            Object obj = view.getTag();
            if (obj instanceof String) {
                String relaction = (String) obj;
                ActivityRouter.openUrlWithTransition(mContext, relaction, true);
            } else if (obj instanceof TopicDetailInfo.DetailInfo){
                TopicDetailInfo.DetailInfo detailInfo = (TopicDetailInfo.DetailInfo) obj;
                    String goodsId = detailInfo.getGood_id();
                    if (AccountManager.isUserAccount()) {
                        ImageView ivLike = (ImageView) view;
                        if (!detailInfo.isFav()) {
                            // At the favorite limit nothing changes and a toast is shown; trace
                            // exit is called here because the early return skips the call at the
                            // end.
                            if (FavoriteApi.isFavoriteLimitReached()) {
                                ToastUtils.show(mContext,mContext.getString(R.string.fav_is_full));
                                NBSEventTraceEngine.onClickEventExit();
                                return;
                            }
                            // Adding stores the product locally, marks it in the activity and on
                            // the info, and fills the heart, all before FavoriteApi.addFavorite is
                            // called.
                            FavoriteApi.saveProductLocally(toProductInfo(detailInfo));
                            ((TopicDetailActivity) mContext).check(goodsId);
                            detailInfo.setFav(true);
                            ivLike.setBackgroundResource(R.drawable.ic_topic_like_c);
                            FavoriteApi.addFavorite(goodsId);
                        } else {
                            // Removing resets the icon, the info flag and the activity's set
                            // before FavoriteApi.removeFavorite is called.
                            FavoriteApi.addLocalFavorite(detailInfo.getGood_id());
                            ivLike.setBackgroundResource(R.drawable.ic_topic_like_n);
                            detailInfo.setFav(false);
                            ((TopicDetailActivity) mContext).uncheck(goodsId);
                            FavoriteApi.removeFavorite(goodsId);
                        }
                    } else {
                        Navigator.startLogin(mContext);
                    }
                }

        } catch (Exception e) {
            // A failure, such as a context that is not a TopicDetailActivity, is only logged; the
            // view may then be partly updated.
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Builds the favorite record stored locally: current timestamp, status "1", commit status "0",
     * and, when detailInfo is given, its id, price, description as the name and first picture as
     * the image.
     */
    private ProductInfo toProductInfo(TopicDetailInfo.DetailInfo detailInfo){
        ProductInfo product = new ProductInfo();
        product.setFavCreateTime("" + TimeUtils.getTimestamp(new Date()));
        product.setStatus("1");
        product.setCommitStatus("0");
        if (detailInfo != null) {
            product.setId(detailInfo.getGood_id());
            product.setPrice(String.valueOf(detailInfo.getGood_price()));
            product.setCname(detailInfo.getDescription());
            if (detailInfo.getPic_list() != null && detailInfo.getPic_list().size() > 0) {
                product.setPicUrl(detailInfo.getPic_list().get(0));
            }
        }
        return product;
    }

    /**
     * Views of the type 0 header row.
     */
    class HeadHolder{
        private RelativeLayout relHead;
        private RelativeLayout relDescribe;
        private BaseDraweeView imgHead;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvViewCount;
        private TextView tvDescribe;
    }

    /**
     * Views of a type 1 product row; convenientBanner is package-private, so other classes in this
     * package can reach it through the holder.
     */
    class DetailHolder {
        ConvenientBanner convenientBanner;
        private TextView tvDescribe;
        private TextView tvPrice;
        private TextView tvGoto;
        private BaseDraweeView btnLike;
        private View line;
        private View space;
    }

    /**
     * Views of a type 2 recommendation row.
     */
    class RecommendHolder {
        private BaseDraweeView imgview;
        private TextView tvTitle;
        private View bgView;
    }
}
