/*
 * Turns a list of home-page module records into ListView rows, choosing each row's layout from the
 * module's portal type. getView sends each position to one build method per type. Each build
 * method creates views only when the recycled view is missing or its tag shows a different shape,
 * then a bind step copies the module data in and stores a data object as the tag of each clickable
 * view. onClick reads that tag back to choose where to navigate and which analytics event to send.
 * The notice row is animated by a self-reposting runnable that shares the noticeList, noticeIndex
 * and noticeHolder fields with buildNoticeView; markDirty, stopNoticeRotation and
 * startNoticeRotation control when it restarts.
 */
package com.belranix.shengsheng.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.evterix.lib.utils.CacheHelper;
import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.evmeza.widget.CountDownView;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.navigation.MallPortalFragment;
import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.cod.model.MallCustomModelInfo;
import com.belranix.shengsheng.cod.model.MallHomeArticleInfo;
import com.belranix.shengsheng.cod.model.MallHomeGalleryInfo;
import com.belranix.shengsheng.cod.model.MallHomeModuleInfo;
import com.belranix.shengsheng.cod.model.MallPortalBeautyGuideInfo;
import com.belranix.shengsheng.cod.model.MallPortalComponentInfo;
import com.belranix.shengsheng.cod.model.MallPortalDragInfo;
import com.belranix.shengsheng.cod.model.MallPortalEntrancesInfo;
import com.belranix.shengsheng.cod.model.MallPortalHotGoodsInfo;
import com.belranix.shengsheng.cod.model.MallPortalNoticeInfo;
import com.belranix.shengsheng.cod.model.MallPortalPromotionInfo;
import com.belranix.shengsheng.cod.model.MallPortalTitleInfo;
import com.belranix.shengsheng.forum.BeautyShoppersActivity;
import com.belranix.shengsheng.pub.model.CountdownInfo;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.CountdownUtils;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;
import com.belranix.shengsheng.widget.fresco.SquareDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页各模块适配器
 */
public class HomeModuleAdapter extends BaseAdapter implements View.OnClickListener, ViewSwitcher.ViewFactory
{

    /**
     * Set from the fragment's activity in the constructor; every inflate call, dip2px call and
     * launched screen in this adapter uses it.
     */
    protected Context context;
    /**
     * Package-private reference to the host fragment; within this class it is only stored, and its
     * activity is read once during construction.
     */
    MallPortalFragment fragment;

    /**
     * Backing list handed in by the caller and kept by reference, so getCount and getModule always
     * read the caller's current contents.
     */
    private ArrayList<MallHomeModuleInfo> modules;

    /**
     * One LayoutParams object built once and assigned to both images of every beauty-guide row, so
     * all of those images share the same width and height instance.
     */
    private RelativeLayout.LayoutParams itemLayoutParams;
    /**
     * Screen width captured once at construction; the three-slot promotion row derives its height
     * from it.
     */
    private int screenWidth;
    /**
     * Field initialisers run before the constructor body, so this rate is read as soon as the
     * adapter is created. It scales the drag row height, e.g. a rate of 2.5 gives 2.5 * 148 = 370
     * px.
     */
    private float density=  AppSettings.getInstance().getScreenRate();

    /**
     * getItemViewType returns the module's portal type unchanged, so these constants must equal
     * the portal type values in the module data, and every one must stay below getViewTypeCount.
     */
    public static final int             VIEW_TYPE_ENTRANCE          = 1;   // 入口
    public static final int             VIEW_TYPE_BEAUTY_GUIDE      = 2;   // 美妆导购
    public static final int             VIEW_TYPE_ARTICLE           = 3;   // 文章
    public static final int             VIEW_TYPE_HOT_GOODS         = 4;   // 热销商品
    public static final int             VIEW_TYPE_PROMOTION         = 5;   // 抢购
    public static final int             VIEW_TYPE_GALLERY_VIEW      = 6;   // 晒图
    public static final int             VIEW_TYPE_COMPONENT_VIEW      = 7;  // 组件视图
    public static final int             VIEW_TYPE_NORCE_VIEW        = 8;   // 通知视图
    public static final int             VIEW_TYPE_TITLE_VIEW        = 9;   // 标题视图
    public static final int             VIEW_TYPE_DIVIDER           = 10;  // 分割线
    public static final int             VIEW_TYPE_SPACE             = 11;  // 间距
    public static final int             VIEW_TYPE_TITLE_NEWS        = 12;  // 标题
    public static final int             VIEW_TYPE_TITLE_COMPONENT   = 13;  // 标题
    public static final int             VIEW_TYPE_CUSTOM_VIEW       = 14;  //自定义模块视图
    public static final int             VIEW_TYPE_NEW_PROMOTION     = 15;  //新抢购
    public static final int             VIEW_TYPE_CUSTOM_BANNER     = 16;
    public static final int             VIEW_TYPE_CUSTOM_DRAG       = 17;

    /**
     * Starts at 3 but the constructor replaces it with the pixel value of 3 dp; it becomes the
     * corner radius of the notice tag background.
     */
    private int cornerRadius = 3;
    /**
     * List that NoticeRotator currently cycles through; replaced in buildNoticeView on first
     * inflation and whenever needsRebind is set.
     */
    private List<MallPortalNoticeInfo> noticeList;
    /**
     * Written by bindPromotion and bindPromotionNew whenever the first promotion slot has type 1,
     * holding that slot's countdown parameter list.
     */
    private ArrayList<MallPortalPromotionInfo.PromotionParam> promotionParams;
    /**
     * Holder of the notice row most recently built or recycled; the rotator always animates the
     * ViewSwitcher held here, so it follows whichever notice row was bound last.
     */
    private NoticeHolder noticeHolder;
    /**
     * A single runnable instance is reused for every post, which is what lets removeCallbacks
     * cancel the pending run before a new one is posted.
     */
    private NoticeRotator   noticeRotator      = new NoticeRotator();
    /**
     * Index of the next notice to show; the rotator advances it after each flip and sets it back
     * to 0 once it reaches the list size.
     */
    private int             noticeIndex        = 0;
    /**
     * Schedules NoticeRotator through post, postDelayed and removeCallbacks; all rotation control
     * in this class goes through this object.
     */
    private CacheHelper     noticeHandler      = new CacheHelper();

    /**
     * True until the first notice row is bound; markDirty sets it again so the next
     * buildNoticeView reloads noticeList and restarts rotation one time.
     */
    private boolean needsRebind = true;

    /**
     * The assignment order matters: context must be set before createItemLayoutParams and dip2px
     * run, because both use it.
     */
    public HomeModuleAdapter(MallPortalFragment fragment, ArrayList<MallHomeModuleInfo> modules)
    {
        this.screenWidth = AppSettings.getInstance().getScreenWidth();
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.modules = modules;
        this.itemLayoutParams = createItemLayoutParams();
        cornerRadius = DensityUtils.dip2px(context, 3);
    }

    private RelativeLayout.LayoutParams createItemLayoutParams()
    {
        // Width of one of two columns after taking 6 dp three times off the screen width, scaled
        // by 1.1523. The subtraction and division are integer arithmetic done before the float
        // multiply: on a 1080 px screen where dip2px(18) returns 54, (1080 - 54) / 2 = 513, then
        // 513 * 1.1523 = 591.1, truncated to 591 px.
        int length = (int) ((AppSettings.getInstance().getScreenWidth() - DensityUtils.dip2px(context, 6 * 3)) / 2 * 1.1523f);
        // Full width with the computed fixed height; applied to both images of the beauty-guide
        // row.
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, length);
    }

    @Override
    public int getCount()
    {
        return modules.size();
    }

    @Override
    public int getViewTypeCount()
    {
        // ListView keeps one recycle pool per type and requires every getItemViewType result to
        // lie between 0 and this count minus one; the current types 1 to 17 fit, and a new portal
        // type must stay below 40.
        return 40;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The portal type doubles as the view type, so a recycled view is only handed to rows of
        // the same portal type, which is why each build method may cast the tag to its own holder
        // class.
        return getModule(position).getPortalType();
    }

    public MallHomeModuleInfo getModule(int position)
    {
        // No bounds check here; an out-of-range position throws from the list itself.
        return modules.get(position);
    }

    @Override
    public Object getItem(int position)
    {
        return getModule(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so ids are not stable when the module list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MallHomeModuleInfo module = getModule(position);
        // Portal types without a case here fall through the switch and get the incoming
        // convertView back unchanged, which may be null.
        switch (this.getItemViewType(position))
        {
            case VIEW_TYPE_ENTRANCE:
                convertView = this.buildEntranceView(convertView, module);
                break;
            case VIEW_TYPE_BEAUTY_GUIDE:
                convertView = this.buildBeautyGuideView(convertView, module.getBeautyGuideInfos());
                break;
            case VIEW_TYPE_HOT_GOODS:         // 热销商品
                convertView = this.buildHotGoodsView(convertView, module.getHotGoodsInfoList());
                break;
            case VIEW_TYPE_PROMOTION:         // 抢购
                // The position is passed so the countdown listener created when the row is first
                // inflated can be built with it.
                convertView = this.buildPromotionView(convertView, module, position);
                break;
            case VIEW_TYPE_NEW_PROMOTION:
                convertView = this.buildPromotionNewView(convertView, module, position);
                break;
            case VIEW_TYPE_GALLERY_VIEW:      // 晒图
                convertView = this.buildGalleryView(convertView, module);
                break;
            case VIEW_TYPE_COMPONENT_VIEW:      // 组件
                convertView = this.buildComponentView(convertView, module.getComponentInfo());
                break;
            case VIEW_TYPE_ARTICLE:
                convertView = this.buildArticleView(convertView, module);
                break;

            case VIEW_TYPE_NORCE_VIEW:         // 通知视图
                convertView = this.buildNoticeView(convertView, module.getNoticeList());
                break;
            case VIEW_TYPE_DIVIDER:           //分割线
                convertView = buildDividerView(convertView);
                break;
            case VIEW_TYPE_SPACE:              //间距
                convertView = buildSpaceView(convertView, module.getDivider());
                break;

            // Both title types and VIEW_TYPE_TITLE_VIEW use buildTitleView, but each keeps its own
            // recycle pool because their view type numbers differ.
            case VIEW_TYPE_TITLE_NEWS:
            case VIEW_TYPE_TITLE_COMPONENT:
                convertView = buildTitleView(convertView, module.getTitleInfo());
                break;
            case VIEW_TYPE_TITLE_VIEW:      // 标题
                convertView = buildTitleView(convertView, module.getTitleInfo());
                break;
            case VIEW_TYPE_CUSTOM_VIEW:
                convertView = buildCustomView(convertView, module.getMallCustomModelInfo());
                break;
            case VIEW_TYPE_CUSTOM_BANNER:
                convertView = buildBannerView(convertView, module);
                break;
            case VIEW_TYPE_CUSTOM_DRAG:
                convertView = buildDragView(convertView, module);

        }
        return convertView;
    }

    /**
     * Caches the title and "more" text views of a title row so a recycled row skips findViewById.
     */
    static class TitleHolder
    {
        private TextView title;
        private TextView more;
    }

    private View buildTitleView(View convertView, MallPortalTitleInfo titleInfo)
    {
        TitleHolder holder;
        if (null == convertView)
        {
            holder = new TitleHolder();
            convertView = View.inflate(context, R.layout.layout_mall_portal_module_title, null);
            holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.more = (TextView) convertView.findViewById(R.id.tvMore);
            // Clicks on "more" go to onClick, which dispatches on the MallPortalTitleInfo stored
            // in this view's tag below.
            holder.more.setOnClickListener(this);
            convertView.setTag(holder);
        }
        else
        {
            holder = (TitleHolder) convertView.getTag();
        }
        // With a null titleInfo nothing is rebound, so a recycled row keeps the texts and tag from
        // its previous use.
        if (titleInfo != null)
        {
            holder.title.setText(titleInfo.getTitle());
            holder.more.setText(titleInfo.getRelaction_title());
            // The "more" link is shown only when there is a relaction target to open.
            holder.more.setVisibility(StringUtils.isEmpty(titleInfo.getRelaction()) ? View.GONE : View.VISIBLE);
            // This tag is what onClick reads to pick the title branch and its target.
            holder.more.setTag(titleInfo);
        }
        return convertView;
    }

    static class BannerHolder
    {
        private ConvenientBanner banner;

    }

    private View buildBannerView(View convertView, MallHomeModuleInfo homeModuleInfo)
    {
        // Reuse needs the old row's tag to equal the display height as a string: a row built at
        // height 300 carries the tag "300" and is rebuilt when the module asks for 320.
        if (null == convertView || convertView.getTag() == null || !(homeModuleInfo.getDisplayHeight() + "").equals(convertView.getTag()))
        {
            BannerHolder holder = new BannerHolder();
            convertView = View.inflate(context, R.layout.item_mall_portal_banner, null);
            holder.banner = (ConvenientBanner) convertView.findViewById(R.id.convenientBanner);
            // AbsListView.LayoutParams is used because the banner is the row placed directly in
            // the list, with the module's display height in pixels.
            holder.banner.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, homeModuleInfo.getDisplayHeight()));
        }
        // The cast treats the row view itself as the banner, so the root of
        // item_mall_portal_banner must be the ConvenientBanner.
        ConvenientBanner banner = (ConvenientBanner) convertView;
        // Pages and the two-drawable page indicator are reset on every bind, reused rows included,
        // so the banner always shows the current module's list.
        banner.setPages(new BannerViewCreator(this), homeModuleInfo.getBannerList()).setPageIndicator(new int[]{R.drawable.ic_page_indicator_n, R.drawable.ic_page_indicator_focused_n});
        // Auto-turning with a 4000 ms interval is started again on each bind.
        banner.startTurning(4000L);
        // Written after binding so the next recycle check in this method compares against the
        // height this row was built with.
        convertView.setTag(homeModuleInfo.getDisplayHeight() + "");

        return convertView;
    }

    /**
     * Wraps the ViewSwitcher of a notice row; one instance is kept per notice row and the latest
     * one is copied into the adapter's noticeHolder field.
     */
    static class NoticeHolder
    {
        private ViewSwitcher viewSwitcher;
    }

    /**
     * Each run writes the notice at noticeIndex into the switcher's hidden view, flips to it and
     * reposts itself after 3000 ms. Traced with three notices: runs show notices 0, 1 and 2; the
     * next run finds noticeIndex 3, resets it to 0 without flipping and reposts, so notice 2 stays
     * up for two periods before notice 0 comes back.
     */
    class NoticeRotator implements Runnable
    {

        @Override
        public void run()
        {
            try
            {
                // A null or empty list ends the run without reposting, so rotation stays stopped
                // until something posts the rotator again.
                if (noticeList != null && noticeList.size() > 0)
                {
                    if (noticeIndex < noticeList.size())
                    {
                        MallPortalNoticeInfo noticeInfo = noticeList.get(noticeIndex);
                        // getNextView returns the hidden child of the switcher, so it can be
                        // filled with the new notice before showNext slides it in.
                        View viewNotice = noticeHolder.viewSwitcher.getNextView();
                        TextView tvTag = (TextView) viewNotice.findViewById(R.id.tvTag);
                        TextView tvContent = (TextView) viewNotice.findViewById(R.id.tvContent);

                        // The notice's relaction is kept in the tag of the view about to be shown,
                        // where the click listener attached in makeView can reach it.
                        viewNotice.setTag(noticeList.get(noticeIndex).getRelaction());

                        if (!StringUtils.isEmpty(noticeInfo.getTag()))
                        {
                            tvTag.setVisibility(View.VISIBLE);
                            // Builds a white rounded background with a 2 px border in the tag
                            // colour, so the label's outline and its text share that colour.
                            int white = Color.parseColor("#ffffff");
                            GradientDrawable solid = new GradientDrawable();
                            solid.setColor(white); // 背景色
                            solid.setCornerRadius(cornerRadius); // 圆角
                            solid.setStroke(2, noticeInfo.getTag_color());
                            tvTag.setBackgroundDrawable(solid);

                            tvTag.setText(noticeInfo.getTag());
                            tvTag.setTextColor(noticeInfo.getTag_color());
                        }
                        else
                        {
                            // Notices without a tag hide the label so only the content text is
                            // shown.
                            tvTag.setVisibility(View.GONE);
                        }
                        tvContent.setText(noticeInfo.getContent());
                        noticeHolder.viewSwitcher.showNext();
                        noticeIndex++;
                    }
                    else
                    {
                        // This wrap-around run shows nothing; the next delayed run starts again
                        // from the first notice.
                        noticeIndex = 0;
                    }
                    // Removing before reposting keeps at most one pending run even when
                    // buildNoticeView or startNoticeRotation also posted the rotator.
                    noticeHandler.removeCallbacks(noticeRotator);
                    // A single notice is shown once and not scheduled again, so the switcher stays
                    // on it.
                    if (noticeList.size() > 1)
                    {
                        noticeHandler.postDelayed(noticeRotator, 3000L);
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception in the run is printed; because the repost comes after the failing
                // step, the cycle stops until it is posted again.
                e.printStackTrace();
            }
        }
    }

    /**
     * On first inflation this wires the switcher with its factory and slide animations and starts
     * rotation at once; after that, rotation is only restarted while needsRebind is set.
     */
    private View buildNoticeView(View convertView, List<MallPortalNoticeInfo> list)
    {
        if (null == convertView)
        {
            noticeHolder = new NoticeHolder();
            convertView = View.inflate(context, R.layout.layout_mall_portal_notice, null);
            noticeHolder.viewSwitcher = (ViewSwitcher) convertView.findViewById(R.id.viewSwitcher);
            // setFactory calls makeView to create the switcher's two children, so it must run
            // before any rotator run asks for getNextView.
            noticeHolder.viewSwitcher.setFactory(this);
            Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
            Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out);
            noticeHolder.viewSwitcher.setInAnimation(inAnimation);
            noticeHolder.viewSwitcher.setOutAnimation(outAnimation);
            // The list is taken and the rotator posted right away so a newly created notice row
            // starts rotating without waiting for needsRebind.
            noticeList = list;
            noticeHandler.removeCallbacks(noticeRotator);
            noticeHandler.post(noticeRotator);

            convertView.setTag(noticeHolder);
        }
        else
        {
            // Points the shared noticeHolder field at this recycled row so the rotator animates
            // the row that is on screen.
            noticeHolder = (NoticeHolder) convertView.getTag();
        }
        if (noticeList != null && list != null)
        {
            if (noticeList.size() != list.size())
            {
            }
        }

        // Reloads the list and reposts the rotator only on the first bind and after markDirty, so
        // rebinding the row while scrolling does not reset the rotation each time.
        if (needsRebind)
        {
            noticeList = list;
            noticeHandler.removeCallbacks(noticeRotator);
            noticeHandler.post(noticeRotator);
        }

        // Cleared on every call, so one markDirty causes exactly one reload.
        needsRebind = false;

        return convertView;
    }

    /**
     * Makes the next buildNoticeView call take the module's notice list and repost the rotator;
     * without it a recycled notice row keeps cycling through the list it already has.
     */
    public void markDirty()
    {
        needsRebind = true;
    }

    /**
     * Builds the three-slot promotion row: views are looked up once at inflation, click targets
     * are set to this adapter, and bindPromotion fills the slots on every call.
     */
    private View buildPromotionView(View convertView, MallHomeModuleInfo module, final int positon)
    {
        PromotionHolder holder;
        if (null == convertView)
        {
            holder = new PromotionHolder();
            convertView = View.inflate(context, R.layout.item_mall_portal_promotion, null);

            holder.root = (LinearLayout) convertView.findViewById(R.id.lilayoutPromotion);
            // Height is 0.4375 of the screen width, e.g. 1080 * 0.4375 = 472.5, truncated to 472
            // px.
            holder.root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (screenWidth * 0.4375f)));

            holder.imageOne = (BaseDraweeView) convertView.findViewById(R.id.imgPromotionOne);
            // Each image is a click target; onClick reads the MallPortalPromotionInfo that
            // bindPromotion stores in its tag.
            holder.imageOne.setOnClickListener(this);
            holder.titleOne = (TextView) convertView.findViewById(R.id.tvPromotionTitleOne);
            holder.infoOne = (TextView) convertView.findViewById(R.id.tvPromotionInfoOne);

            holder.countDown = (CountDownView) convertView.findViewById(R.id.countDownView);
            holder.countDown.setNoStartTextSize(16);
            // The listener is created only when the row is first inflated, so it keeps the
            // position of that first use even when the view is later reused for another position.
            holder.countDown.setOnCountdownOver(new CountdownClickListener(this, positon));

            holder.imageTwo = (BaseDraweeView) convertView.findViewById(R.id.imgPromotionTwo);
            holder.imageTwo.setOnClickListener(this);
            holder.titleTwo = (TextView) convertView.findViewById(R.id.tvPromotionTitleTwo);
            holder.infoTwo = (TextView) convertView.findViewById(R.id.tvPromotionInfoTwo);

            holder.imageThree = (BaseDraweeView) convertView.findViewById(R.id.imgPromotionThree);
            holder.imageThree.setOnClickListener(this);
            holder.titleThree = (TextView) convertView.findViewById(R.id.tvPromotionTitleThree);
            holder.infoThree = (TextView) convertView.findViewById(R.id.tvPromotionInfoThree);

            convertView.setTag(holder);
        }
        else
        {
            holder = (PromotionHolder) convertView.getTag();
        }

        if (holder != null)
        {
            // The holder comes from a freshly built row or from the tag of a recycled row of the
            // same view type.
            bindPromotion(holder, module.getPromotionInfoList());
        }

        return convertView;
    }



    /**
     * Builds the four-slot promotion row with fixed base sizes scaled by the screen rate, then
     * fills it through bindPromotionNew.
     */
    private View buildPromotionNewView(View convertView, MallHomeModuleInfo module, final int positon)
    {
        PromotionNewHolder holder;
        if (null == convertView)
        {
            holder = new PromotionNewHolder();
            convertView = View.inflate(context, R.layout.item_mall_portal_promotion_new, null);

            holder.root = (RelativeLayout) convertView.findViewById(R.id.rellayoutPromotion);
            // Sizes here are base values times the screen rate; with a rate of 2 the row is 330 px
            // high, block one 256 x 330, block two 384 x 130, and blocks three and four 192 x 200
            // each.
            holder.root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(AppSettings.getInstance().getScreenRate() * 165)));

            holder.blockOne = (RelativeLayout) convertView.findViewById(R.id.viewPromotionOne);
            // The existing LayoutParams of the inflated block are changed in place before the
            // first layout pass, so no setLayoutParams call is needed.
            holder.blockOne.getLayoutParams().width = (int)(AppSettings.getInstance().getScreenRate()*128);
            holder.blockOne.getLayoutParams().height = (int)(AppSettings.getInstance().getScreenRate()*165);
            holder.imageOne = (BaseDraweeView) convertView.findViewById(R.id.imgPromotionOne);
            holder.imageOne.setOnClickListener(this);
            holder.titleOne = (TextView) convertView.findViewById(R.id.tvPromotionTitleOne);
            holder.infoOne = (TextView) convertView.findViewById(R.id.tvPromotionInfoOne);

            holder.countDown = (CountDownView) convertView.findViewById(R.id.countDownView);
            holder.countDown.setNoStartTextSize(16);
            // Unlike the three-slot row, this countdown listener is built without a row position.
            holder.countDown.setOnCountdownOver(new EmptyCountdownClickListener(this));

            holder.blockTwo = (RelativeLayout) convertView.findViewById(R.id.viewPromotionTwo);
            holder.blockTwo.getLayoutParams().height = (int)(AppSettings.getInstance().getScreenRate()*65);
            holder.blockTwo.getLayoutParams().width = (int)(AppSettings.getInstance().getScreenRate()*192);
            holder.imageTwo = (BaseDraweeView) convertView.findViewById(R.id.imgPromotionTwo);
            holder.imageTwo.setOnClickListener(this);
            holder.titleTwo = (TextView) convertView.findViewById(R.id.tvPromotionTitleTwo);
            holder.infoTwo = (TextView) convertView.findViewById(R.id.tvPromotionInfoTwo);
            // Title and info texts of block two are limited to 96 base units wide, half of the
            // block's 192.
            holder.titleTwo.getLayoutParams().width = (int)(AppSettings.getInstance().getScreenRate()*96);
            holder.infoTwo.getLayoutParams().width = (int)(AppSettings.getInstance().getScreenRate()*96);

            holder.blockThree = (RelativeLayout) convertView.findViewById(R.id.viewPromotionthree);
            holder.blockThree.getLayoutParams().height = (int)(AppSettings.getInstance().getScreenRate()*100);
            holder.blockThree.getLayoutParams().width = (int)(AppSettings.getInstance().getScreenRate()*96);
            holder.imageThree = (BaseDraweeView) convertView.findViewById(R.id.imgPromotionThree);
            holder.imageThree.setOnClickListener(this);
            holder.titleThree = (TextView) convertView.findViewById(R.id.tvPromotionTitleThree);
            holder.infoThree = (TextView) convertView.findViewById(R.id.tvPromotionInfoThree);

            holder.blockFour = (RelativeLayout) convertView.findViewById(R.id.viewPromotionfour);
            holder.blockFour.getLayoutParams().height = (int)(AppSettings.getInstance().getScreenRate()*100);
            holder.blockFour.getLayoutParams().width = (int)(AppSettings.getInstance().getScreenRate()*96);
            holder.imageFour = (BaseDraweeView) convertView.findViewById(R.id.imgPromotionfour);
            holder.imageFour.setOnClickListener(this);
            holder.titleFour = (TextView) convertView.findViewById(R.id.tvPromotionTitlefour);
            holder.infoFour = (TextView) convertView.findViewById(R.id.tvPromotionInfofour);

            convertView.setTag(holder);
        }
        else
        {
            holder = (PromotionNewHolder) convertView.getTag();
        }

        if (holder != null)
        {
            bindPromotionNew(holder, module.getPromotionInfoList());
        }

        return convertView;
    }


    private View buildEntranceView(View convertView, MallHomeModuleInfo moduleInfo)
    {
        try
        {
            List<MallPortalEntrancesInfo> entranceList = moduleInfo.getEntranceList();
            // The tag records the entrance count as a string; a recycled row is reused only when
            // it already has that many cells, e.g. a row tagged "5" is rebuilt for a module with 4
            // entrances.
            int size = moduleInfo.getEntranceList().size();
            if (null == convertView || convertView.getTag() == null || !convertView.getTag().toString().equals(size + ""))
            {
                convertView = View.inflate(context, R.layout.layout_mall_portal_entrance, null);
                for (int index = 0; index < size; index++)
                {

                    MallPortalEntrancesInfo entranceInfo = entranceList.get(index);
                    View view = View.inflate(context, R.layout.item_mall_entrance, null);
                    // Zero width with weight 1 gives every entrance an equal share of the row's
                    // width.
                    view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    // Cell clicks go to onClick, which reads the MallPortalEntrancesInfo that
                    // bindEntrances stores in the cell tag.
                    view.setOnClickListener(this);

                    ((ViewGroup) convertView).addView(view);
                }
            }

            // The count is written on every call so the next recycle check compares with this
            // row's cell count.
            convertView.setTag(size + "");
            // Binding runs for both new and reused rows; cells and list entries are matched by
            // index.
            bindEntrances((ViewGroup) convertView, entranceList);
        }
        catch (Exception e)
        {
            // A null entrance list throws at the size call; the exception is printed and the
            // incoming convertView, possibly null, is returned.
            e.printStackTrace();
        }

        return convertView;
    }

    private View buildGalleryView(View convertView, MallHomeModuleInfo moduleInfo)
    {
        try
        {
            List<MallHomeGalleryInfo> galleryList = moduleInfo.getGalleryList();
            RecyclerView recyclerView;
            if (null == convertView)
            {
                recyclerView = new RecyclerView(context);
                // The RecyclerView is itself the list row, scrolling its gallery items
                // horizontally.
                convertView = recyclerView;
                recyclerView.setBackgroundColor(Color.WHITE);
                LinearLayoutManager layoutMgr = new LinearLayoutManager(context);
                layoutMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutMgr);
                MallHomeGalleryAdapter adapter = new MallHomeGalleryAdapter(context);
                recyclerView.setAdapter(adapter);
                recyclerView.setHasFixedSize(true);
                recyclerView.setClipToPadding(true);
                // Adds 8 dp of right padding; with clipToPadding true, items are clipped where
                // that padding begins.
                recyclerView.setPadding(0, 0, DensityUtils.dip2px(context, 8), 0);
                // Row height is 102 times the screen rate, e.g. 306 px for a rate of 3.
                recyclerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (AppSettings.getInstance().getScreenRate() * 102)));
                // The row tags itself, so on reuse getTag returns the same RecyclerView.
                convertView.setTag(convertView);
            }
            else
            {
                recyclerView = (RecyclerView) convertView.getTag();
            }
            // The adapter created at inflation is kept; each bind only swaps its data.
            MallHomeGalleryAdapter adapter = (MallHomeGalleryAdapter) recyclerView.getAdapter();
            // The data is replaced and the whole horizontal list is told to redraw, so a reused
            // row shows this module's items.
            adapter.replaceAll(galleryList);
            adapter.notifyItemChanged(0);
            adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return convertView;
    }

    private View buildDragView(View convertView, MallHomeModuleInfo moduleInfo)
    {
        try
        {
            // Same pattern as the gallery row: a horizontal RecyclerView that is itself the row
            // and keeps its adapter across reuse.
            List<MallPortalDragInfo> dragInfoList = moduleInfo.getDragList();
            RecyclerView recyclerView;
            if (null == convertView)
            {
                recyclerView = new RecyclerView(context);
                convertView = recyclerView;
                LinearLayoutManager layoutMgr = new LinearLayoutManager(context);
                layoutMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutMgr);
                MallHomeDragAdapter adapter = new MallHomeDragAdapter(context);
                recyclerView.setAdapter(adapter);
                recyclerView.setHasFixedSize(true);
                // Height is the density field times 148.
                recyclerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (density * 148)));
                convertView.setTag(convertView);
            }
            else
            {
                recyclerView = (RecyclerView) convertView.getTag();
            }
            // The background colour is set on every bind, since a reused row may come from a
            // module with a different colour.
            recyclerView.setBackgroundColor(moduleInfo.getBg_color());
            MallHomeDragAdapter adapter = (MallHomeDragAdapter) recyclerView.getAdapter();
            adapter.replaceAll(dragInfoList);
            adapter.notifyItemChanged(0);
            adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return convertView;
    }

    private View buildArticleView(View convertView, MallHomeModuleInfo moduleInfo)
    {
        try
        {
            // Same pattern as the gallery row, with a white background and a fixed height of 210
            // dp.
            List<MallHomeArticleInfo> articleList = moduleInfo.getArticleList();
            RecyclerView recyclerView;
            if (null == convertView)
            {
                recyclerView = new RecyclerView(context);
                convertView = recyclerView;
                recyclerView.setBackgroundColor(Color.WHITE);
                LinearLayoutManager layoutMgr = new LinearLayoutManager(context);
                layoutMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutMgr);
                MallHomeArticleAdapter adapter = new MallHomeArticleAdapter(context);
                recyclerView.setAdapter(adapter);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 210)));
                convertView.setTag(convertView);
            }
            else
            {
                recyclerView = (RecyclerView) convertView.getTag();
            }
            MallHomeArticleAdapter adapter = (MallHomeArticleAdapter) recyclerView.getAdapter();
            adapter.replaceAll(articleList);
            adapter.notifyItemChanged(0);
            adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return convertView;
    }


    /**
     * 添加分割线
     */
    private View buildDividerView(View convertView)
    {
        // A 1 px tall row is created once; the divider carries no data, so a recycled divider is
        // returned as it is.
        if (null == convertView)
        {
            TextView divider = new TextView(context);
            convertView = divider;
            divider.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
            divider.setBackgroundColor(0xfff1f1f1);
        }
        return convertView;
    }

    /**
     * 添加固定大小的间距层
     */
    private View buildSpaceView(View convertView, int dip)
    {
        // Converts the module's spacing from dp to pixels before comparing with the stored size.
        int height = DensityUtils.dip2px(context, dip);
        // The tag holds the pixel height as an Integer. With dip 10 and a conversion factor of 3,
        // height is 30: a recycled 30 px row is reused, while a request for 20 px builds a new
        // one.
        if (null == convertView || ((Integer) convertView.getTag()) != height)
        {
            TextView space = new TextView(context);
            convertView = space;
            space.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, dip)));
            convertView.setTag(height);
        }
        return convertView;
    }

    private View buildComponentView(View convertView, MallPortalComponentInfo info)
    {
        try
        {
            int componentRealHeight;
            // A recycled component row is reused only when its tag equals this component's view
            // type string, so rows of another layout are rebuilt from scratch.
            if (null == convertView || convertView.getTag() == null || !String.valueOf(convertView.getTag()).equals(info.getComponentInfoViewType()))
            {
                // The height is read only when the row is built; a reused row keeps the height it
                // was built with.
                componentRealHeight = info.getComponentRealHeight();
                convertView = View.inflate(context, R.layout.layout_mall_portal_component, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, componentRealHeight));

                int size = info.getItemList().size();
                for (int index = 0; index < size; index++)
                {
                    MallPortalComponentInfo.MallPortalComponentItem item = info.getItemList().get(index);
                    View view = View.inflate(context, R.layout.layout_mall_portal_component_item, null);
                    // Each item's width scale becomes its layout weight, so scales 1 and 2 give
                    // one third and two thirds of the row width.
                    view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, item.getWidthScale()));
                    view.setOnClickListener(this);
                    ((ViewGroup) convertView).addView(view);
                }
            }
            // Binding runs for both new and reused rows, matching child views to list items by
            // index.
            bindComponentItems((ViewGroup) convertView, info.getItemList());

            // Written after binding so the next recycle check sees this row's view type.
            convertView.setTag(info.getComponentInfoViewType());

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return convertView;
    }

    private View buildCustomView(View convertView, MallCustomModelInfo info)
    {
        try
        {
            int componentRealHeight;
            // Reuse follows the same rule as the component row: the tag must equal the info's view
            // type string.
            if (null == convertView || convertView.getTag() == null || !String.valueOf(convertView.getTag()).equals(info.getComponentInfoViewType()))
            {
                componentRealHeight = info.getDisplayHeight();
                // The root is a horizontal LinearLayout whose children are built from the info's
                // list, each possibly a nested container.
                convertView = new LinearLayout(context);
                ((LinearLayout) convertView).setOrientation(LinearLayout.HORIZONTAL);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, componentRealHeight));

                List<MallCustomModelInfo> list = info.getList();
                if (list != null && list.size() > 0)
                {
                    for (int i = 0; i < list.size(); i++)
                    {
                        MallCustomModelInfo itemInfo = list.get(i);
                        addCustomModel(convertView, itemInfo);
                    }

                }
            }
            // Runs on both new and reused rows; the view tree must have the same shape as
            // info.getList for the index-based binding to land on the right views.
            bindCustomItems((ViewGroup) convertView, info.getList());

            convertView.setTag(info.getComponentInfoViewType());

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Adds one model node to the container: split 0 inflates a leaf item, split 1 adds a
     * horizontal LinearLayout and split 2 a vertical one, each filled by recursing into the node's
     * own list. Other split values add no view.
     */
    private void addCustomModel(View convertView, MallCustomModelInfo itemInfo)
    {
        View view;
        switch (itemInfo.getSplit())
        {
            case 0:
            {
                view = View.inflate(context, R.layout.layout_mall_portal_custom_item, null);
                // Leaf size comes straight from the model as pixel width and height.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemInfo.getDisplayWidth(), itemInfo.getDisplayHeight());
                TextView title = (TextView) view.findViewById(R.id.tvTitle);
                TextView subTitle = (TextView) view.findViewById(R.id.tvSubTitle);
                // Font sizes from the model are applied in sp, so they follow the user's text
                // scaling.
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemInfo.getTitle_font());
                subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemInfo.getSubtitle_font());
                view.setLayoutParams(layoutParams);
                // Leaf clicks go to onClick, which reads the MallCustomModelInfo that
                // bindCustomItems stores in the leaf's tag.
                view.setOnClickListener(this);
                ((ViewGroup)convertView).addView(view);
                break;
            }
            case 1:
            {   // 水平排列
                // Nested containers recurse, so the depth of the view tree follows the depth of
                // the model.
                view = new LinearLayout(context);
                ((LinearLayout) view).setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemInfo.getDisplayWidth(), itemInfo.getDisplayHeight());
                view.setLayoutParams(layoutParams);
                List<MallCustomModelInfo> list = itemInfo.getList();
                if (list != null && list.size() > 0)
                {
                    for (int i = 0; i < list.size(); i++)
                    {
                        MallCustomModelInfo info = list.get(i);
                        addCustomModel(view, info);
                    }
                }
                ((ViewGroup)convertView).addView(view);
                break;
            }
            case 2:
            {   // 垂直排列
                view = new LinearLayout(context);
                ((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemInfo.getDisplayWidth(), itemInfo.getDisplayHeight());
                view.setLayoutParams(layoutParams);
                List<MallCustomModelInfo> list = itemInfo.getList();
                if (list != null && list.size() > 0)
                {
                    for (int i = 0; i < list.size(); i++)
                    {
                        MallCustomModelInfo info = list.get(i);
                        addCustomModel(view, info);
                    }
                }
                ((ViewGroup)convertView).addView(view);
                break;
            }
        }


    }


    /**
     * Walks the model list and the container's children with the same index. A split 0 node is a
     * leaf whose children are, in order, image, title and subtitle; any other node recurses with
     * its own list into the matching child container.
     */
    private void bindCustomItems(ViewGroup convertView, List<MallCustomModelInfo> list)
    {
        try
        {
            for (int i = 0; i < list.size(); i++)
            {
                MallCustomModelInfo info = list.get(i);
                if (info.getSplit() == 0)
                {
                    ViewGroup viewGroup = (ViewGroup) convertView.getChildAt(i);
                    // The model is stored as the leaf's tag so onClick can open its relaction.
                    viewGroup.setTag(info);
                    BaseDraweeView image = (BaseDraweeView) viewGroup.getChildAt(0);
                    image.setImageFromUrl(info.getPic_url());
                    TextView title = (TextView) viewGroup.getChildAt(1);
                    title.setText(info.getTitle());
                    TextView subTitle = (TextView) viewGroup.getChildAt(2);
                    subTitle.setText(info.getSubtitle());
                }
                else
                {
                    ViewGroup viewGroup = (ViewGroup) convertView.getChildAt(i);
                    // The nested call has its own try and catch, so a failure inside a container
                    // is printed there and this loop goes on with the next sibling.
                    bindCustomItems(viewGroup, info.getList());
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Loops over the child views, not the list, and reads list.get(index) for each, so the list
     * needs at least as many items as there are children; a shortfall throws, is printed, and
     * leaves the rest unbound.
     */
    private void bindComponentItems(ViewGroup convertView, ArrayList<MallPortalComponentInfo.MallPortalComponentItem> list)
    {
        try
        {
            int size = convertView.getChildCount();
            for (int index = 0; index < size; index++)
            {
                ViewGroup viewGroup = (ViewGroup) convertView.getChildAt(index);
                MallPortalComponentInfo.MallPortalComponentItem info = list.get(index);
                // Stored so onClick can send the item to its relaction.
                viewGroup.setTag(info);

                BaseDraweeView image = (BaseDraweeView) viewGroup.getChildAt(0);
                image.setImageFromUrl(info.getPicUrl());

                TextView title = (TextView) viewGroup.getChildAt(1);
                title.setText(info.getTitle());

                TextView subTitle = (TextView) viewGroup.getChildAt(2);
                subTitle.setText(info.getSubtitle());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Binds each entrance cell to the list entry at the same index: image at child 0, title at
     * child 1, with the entry kept as the cell's tag.
     */
    private void bindEntrances(ViewGroup convertView, List<MallPortalEntrancesInfo> list)
    {
        try
        {
            for (int index = 0; index < convertView.getChildCount(); index++)
            {
                ViewGroup viewGroup = (ViewGroup) convertView.getChildAt(index);
                MallPortalEntrancesInfo info = list.get(index);
                viewGroup.setTag(info);

                BaseDraweeView image = (BaseDraweeView) viewGroup.getChildAt(0);
                image.setImageFromUrl(info.getPicUrl());

                TextView tvTitle = (TextView) viewGroup.getChildAt(1);
                tvTitle.setText(info.getTitle());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Holds the root, image, title and price views of the three hot-goods cells.
     */
    static class HotGoodsHolder
    {
        private View root1;
        private View root2;
        private View root3;
        private SquareDraweeView image1;
        private TextView title1;
        private TextView price1;
        private SquareDraweeView image2;
        private TextView title2;
        private TextView price2;
        private SquareDraweeView image3;
        private TextView title3;
        private TextView price3;
    }

    private View buildHotGoodsView(View convertView, ArrayList<MallPortalHotGoodsInfo> list)
    {
        HotGoodsHolder holder;
        if (null == convertView)
        {
            holder = new HotGoodsHolder();
            convertView = View.inflate(context, R.layout.layout_mall_portal_module_hotgoods, null);

            holder.root1 = convertView.findViewById(R.id.relayoutOne);
            holder.root1.setOnClickListener(this);
            holder.image1 = (SquareDraweeView) convertView.findViewById(R.id.imgOne);
            holder.title1 = (TextView) convertView.findViewById(R.id.tvTitleOne);
            holder.price1 = (TextView) convertView.findViewById(R.id.tvPriceOne);

            holder.root2 = convertView.findViewById(R.id.relayoutTwo);
            holder.root2.setOnClickListener(this);
            holder.image2 = (SquareDraweeView) convertView.findViewById(R.id.imgTwo);
            holder.title2 = (TextView) convertView.findViewById(R.id.tvTitleTwo);
            holder.price2 = (TextView) convertView.findViewById(R.id.tvPriceTwo);

            holder.root3 = convertView.findViewById(R.id.relayoutThree);
            holder.root3.setOnClickListener(this);
            holder.image3 = (SquareDraweeView) convertView.findViewById(R.id.imgThree);
            holder.title3 = (TextView) convertView.findViewById(R.id.tvTitleThree);
            holder.price3 = (TextView) convertView.findViewById(R.id.tvPriceThree);
            convertView.setTag(holder);
        }
        else
        {
            holder = (HotGoodsHolder) convertView.getTag();
        }
        // Binding needs exactly three items; with any other count a recycled row keeps its
        // previous content and a new row stays as inflated.
        if (list != null && list.size() == 3)
        {
            MallPortalHotGoodsInfo info = list.get(0);
            // The goods info is stored on the cell root, which is the click target, so onClick
            // opens that product's detail screen.
            holder.root1.setTag(info);
            holder.image1.setImageFromUrl(info.getPicUrl());
            holder.title1.setText(info.getTitle());
            holder.price1.setText(info.getPrice());

            info = list.get(1);
            holder.root2.setTag(info);
            holder.image2.setImageFromUrl(info.getPicUrl());
            holder.title2.setText(info.getTitle());
            holder.price2.setText(info.getPrice());
            info = list.get(2);
            holder.root3.setTag(info);
            holder.image3.setImageFromUrl(info.getPicUrl());
            holder.title3.setText(info.getTitle());
            holder.price3.setText(info.getPrice());
        }

        return convertView;
    }

    static class BeautyGuideHolder
    {
        private View mainRoot;
        private BaseDraweeView mainImage;
        private BaseDraweeView mainAvatar;
        private TextView mainReviewCount;
        private TextView mainNickName;
        private TextView mainTitle;

        private View secondRoot;
        private BaseDraweeView secondImage;
        private BaseDraweeView secondAvatar;
        private TextView secondReviewCount;
        private TextView secondNickName;
        private TextView secondTitle;
    }

    /**
     * Builds the two-card beauty-guide row, with both card images sized by the shared
     * itemLayoutParams.
     */
    private View buildBeautyGuideView(View convertView, MallPortalBeautyGuideInfo[] infos)
    {
        BeautyGuideHolder holder;
        if (null == convertView)
        {
            holder = new BeautyGuideHolder();
            convertView = View.inflate(context, R.layout.layout_mall_portal_module_beautyguide, null);

            holder.mainRoot = convertView.findViewById(R.id.relayoutOne);
            holder.mainRoot.setOnClickListener(this);
            holder.mainImage = (BaseDraweeView) convertView.findViewById(R.id.imgBra);
            holder.mainImage.setLayoutParams(itemLayoutParams);
            holder.mainAvatar = (BaseDraweeView) convertView.findViewById(R.id.cimgAvatarOne);
            holder.mainReviewCount = (TextView) convertView.findViewById(R.id.tvReviewCountOne);
            holder.mainNickName = (TextView) convertView.findViewById(R.id.tvNickNameOne);
            holder.mainTitle = (TextView) convertView.findViewById(R.id.tvTitleOne);

            holder.secondRoot = convertView.findViewById(R.id.relayoutTwo);
            holder.secondRoot.setOnClickListener(this);
            holder.secondImage = (BaseDraweeView) convertView.findViewById(R.id.imgShoppersTwo);
            holder.secondImage.setLayoutParams(itemLayoutParams);
            holder.secondAvatar = (BaseDraweeView) convertView.findViewById(R.id.cimgAvatarTwo);
            holder.secondReviewCount = (TextView) convertView.findViewById(R.id.tvReviewCountTwo);
            holder.secondNickName = (TextView) convertView.findViewById(R.id.tvNickNameTwo);
            holder.secondTitle = (TextView) convertView.findViewById(R.id.tvTitleTwo);

            convertView.setTag(holder);
        }
        else
        {
            holder = (BeautyGuideHolder) convertView.getTag();
        }

        // A null or empty array leaves the row as it was.
        if (infos != null && infos.length > 0)
        {
            MallPortalBeautyGuideInfo info = infos[0];
            holder.mainRoot.setTag(info);
            holder.mainImage.setImageFromUrl(info.getPicUrl());
            holder.mainAvatar.setImageFromUrl(info.getAvatar());
            holder.mainReviewCount.setText(info.getReviewCount());
            holder.mainNickName.setText(info.getNickname());
            holder.mainTitle.setText(info.getTitle());

            if (infos.length > 1)
            {
                info = infos[1];
                holder.secondRoot.setVisibility(View.VISIBLE);
                holder.secondRoot.setTag(info);
                holder.secondImage.setImageFromUrl(info.getPicUrl());
                holder.secondAvatar.setImageFromUrl(info.getAvatar());
                holder.secondReviewCount.setText(info.getReviewCount());
                holder.secondNickName.setText(info.getNickname());
                holder.secondTitle.setText(info.getTitle());
            }
            else
            {
                // INVISIBLE rather than GONE keeps the second card's space in the layout when only
                // one guide exists.
                holder.secondRoot.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    /**
     * View references of the three-slot promotion row; slot one also holds the countdown view.
     */
    static class PromotionHolder
    {
        private LinearLayout root;

        private BaseDraweeView imageOne;
        private TextView titleOne;
        private TextView infoOne;
        private CountDownView countDown;

        private BaseDraweeView imageTwo;
        private TextView titleTwo;
        private TextView infoTwo;
        private BaseDraweeView imageThree;
        private TextView titleThree;
        private TextView infoThree;
    }

    /**
     * View references of the four-slot promotion row, including the block containers whose sizes
     * are set at inflation.
     */
    static class PromotionNewHolder
    {
        private RelativeLayout root;

        private RelativeLayout blockOne;
        private BaseDraweeView imageOne;
        private TextView titleOne;
        private TextView infoOne;
        private CountDownView countDown;

        private RelativeLayout blockTwo;
        private BaseDraweeView imageTwo;
        private TextView titleTwo;
        private TextView infoTwo;

        private RelativeLayout blockThree;
        private BaseDraweeView imageThree;
        private TextView titleThree;
        private TextView infoThree;

        private RelativeLayout blockFour;
        private BaseDraweeView imageFour;
        private TextView titleFour;
        private TextView infoFour;
    }


    /**
     * Fills the three slots only when the list has exactly three items. A colour of -1 leaves the
     * title's current colour in place, so a reused row keeps the colour from its earlier bind.
     */
    private void bindPromotion(PromotionHolder holder, List<MallPortalPromotionInfo> list)
    {
        if (list != null && list.size() == 3)
        {
            MallPortalPromotionInfo info = list.get(0);
            holder.imageOne.setImageFromUrl(info.getPicUrl());
            holder.imageOne.setTag(info);
            holder.titleOne.setText(info.getTitle());
            if (info.getColor() != -1)
            {
                holder.titleOne.setTextColor(info.getColor());
            }
            holder.infoOne.setText(info.getSubtitle());


            // Type 1 turns slot one into a countdown slot. This runs after slot one's image and
            // subtitle are set, so the countdown bind can overwrite both.
            if (1 == info.getType())
            {
                holder.countDown.setVisibility(View.VISIBLE);
                bindPromotionCountdown(holder, info.getPromotionParamList());
                promotionParams = info.getPromotionParamList();
            }
            else
            {
                // Other types hide the countdown so a reused row does not show a leftover timer.
                holder.countDown.setVisibility(View.GONE);
            }

            info = list.get(1);
            holder.imageTwo.setImageFromUrl(info.getPicUrl());
            holder.imageTwo.setTag(info);
            holder.titleTwo.setText(info.getTitle());
            if (info.getColor() != -1)
            {
                holder.titleTwo.setTextColor(info.getColor());
            }
            holder.infoTwo.setText(info.getSubtitle());

            info = list.get(2);
            holder.imageThree.setImageFromUrl(info.getPicUrl());
            holder.imageThree.setTag(info);
            holder.titleThree.setText(info.getTitle());
            if (info.getColor() != -1)
            {
                holder.titleThree.setTextColor(info.getColor());
            }
            holder.infoThree.setText(info.getSubtitle());
        }
    }

    /**
     * Chooses one countdown parameter and shows it in slot one. With two or more params the first
     * is used until its end time passes and the second after that: if the first ends at 1000 and
     * now is 1200, the second is chosen. Params beyond the second are never picked.
     */
    private void bindPromotionCountdown(PromotionHolder holder, ArrayList<MallPortalPromotionInfo.PromotionParam> list)
    {
        try
        {
            if (list != null && list.size() > 0)
            {
                MallPortalPromotionInfo.PromotionParam info;
                if (list.size() >= 2)
                {
                    long cloudTime = TimeUtils.getCurrentTime();
                    // 早于第一个，显示第一个；晚于第一个，显示第二个
                    if (cloudTime > list.get(0).getEndTime())
                    {
                        info = list.get(1);
                    }
                    else
                    {
                        info = list.get(0);
                    }
                }
                else
                {
                    info = list.get(0);
                }
                // Replaces the image bindPromotion put in slot one with the chosen param's
                // picture.
                holder.imageOne.setImageFromUrl(info.getPicUrl());
                holder.countDown.setVisibility(View.VISIBLE);
                // The state comes from the param's start and end times compared with the current
                // time.
                CountdownInfo countdown = CountdownUtils.buildCountdownInfo(info.getStartTime(), info.getEndTime(), TimeUtils.getCurrentTime());
                switch (countdown.getState())
                {
                    // Before start and before the end both show the param's tips and run the
                    // countdown with the computed time.
                    case TO_START:
                        holder.infoOne.setText(info.getTips());
                        holder.countDown.setCountdownTime(countdown.getCountdownTime());
                        break;
                    case TO_OVER:
                        holder.infoOne.setText(info.getTips());
                        holder.countDown.setCountdownTime(countdown.getCountdownTime());
                        break;
                    // With no countdown the view shows the computed message as text at size 16.
                    case NO_COUNTDOWN:
                        holder.infoOne.setText(info.getTips());
                        holder.countDown.showText(countdown.getMsg(), 16f);
                        break;
                    default:
                        break;
                }
            }
        }
        catch (Exception e)
        {
            // Any failure hides the countdown instead of leaving a half-set timer visible.
            holder.countDown.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Same rules as bindPromotion, but the row needs exactly four items and also fills slot four.
     */
    private void bindPromotionNew(PromotionNewHolder holder, List<MallPortalPromotionInfo> list)
    {
        if (list != null && list.size() == 4)
        {
            MallPortalPromotionInfo info = list.get(0);
            holder.imageOne.setImageFromUrl(info.getPicUrl());
            holder.imageOne.setTag(info);
            holder.titleOne.setText(info.getTitle());
            if (info.getColor() != -1)
            {
                holder.titleOne.setTextColor(info.getColor());
            }
            holder.infoOne.setText(info.getSubtitle());


            if (1 == info.getType())
            {
                holder.countDown.setVisibility(View.VISIBLE);
                bindPromotionNewCountdown(holder, info.getPromotionParamList());
                promotionParams = info.getPromotionParamList();
            }
            else
            {
                holder.countDown.setVisibility(View.GONE);
            }

            info = list.get(1);
            holder.imageTwo.setImageFromUrl(info.getPicUrl());
            holder.imageTwo.setTag(info);
            holder.titleTwo.setText(info.getTitle());
            if (info.getColor() != -1)
            {
                holder.titleTwo.setTextColor(info.getColor());
            }
            holder.infoTwo.setText(info.getSubtitle());

            info = list.get(2);
            holder.imageThree.setImageFromUrl(info.getPicUrl());
            holder.imageThree.setTag(info);
            holder.titleThree.setText(info.getTitle());
            if (info.getColor() != -1)
            {
                holder.titleThree.setTextColor(info.getColor());
            }
            holder.infoThree.setText(info.getSubtitle());

            info = list.get(3);
            holder.imageFour.setImageFromUrl(info.getPicUrl());
            holder.imageFour.setTag(info);
            holder.titleFour.setText(info.getTitle());
            if (info.getColor() != -1)
            {
                holder.titleFour.setTextColor(info.getColor());
            }
            holder.infoFour.setText(info.getSubtitle());
        }
    }

    /**
     * Same selection and state handling as bindPromotionCountdown, applied to the four-slot
     * holder.
     */
    private void bindPromotionNewCountdown(PromotionNewHolder holder, ArrayList<MallPortalPromotionInfo.PromotionParam> list)
    {
        try
        {
            if (list != null && list.size() > 0)
            {
                MallPortalPromotionInfo.PromotionParam info;
                if (list.size() >= 2)
                {
                    long cloudTime = TimeUtils.getCurrentTime();
                    // 早于第一个，显示第一个；晚于第一个，显示第二个
                    if (cloudTime > list.get(0).getEndTime())
                    {
                        info = list.get(1);
                    }
                    else
                    {
                        info = list.get(0);
                    }
                }
                else
                {
                    info = list.get(0);
                }
                holder.imageOne.setImageFromUrl(info.getPicUrl());
                holder.countDown.setVisibility(View.VISIBLE);
                CountdownInfo countdown = CountdownUtils.buildCountdownInfo(info.getStartTime(), info.getEndTime(), TimeUtils.getCurrentTime());
                switch (countdown.getState())
                {
                    case TO_START:
                        holder.infoOne.setText(info.getTips());
                        holder.countDown.setCountdownTime(countdown.getCountdownTime());
                        break;
                    case TO_OVER:
                        holder.infoOne.setText(info.getTips());
                        holder.countDown.setCountdownTime(countdown.getCountdownTime());
                        break;
                    case NO_COUNTDOWN:
                        holder.infoOne.setText(info.getTips());
                        holder.countDown.showText(countdown.getMsg(), 16f);
                        break;
                    default:
                        break;
                }
            }
        }
        catch (Exception e)
        {
            holder.countDown.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Called by the ViewSwitcher when its factory is set, once for each of its two children.
     */
    @Override
    public View makeView()
    {
        View tv = View.inflate(context, R.layout.layout_mall_notice_view_switch, null);
        // Each switcher child gets its own TagClickListener; NoticeRotator writes the notice's
        // relaction into the child's tag just before showing it.
        tv.setOnClickListener(new TagClickListener(this));
        return tv;
    }

    public void stopNoticeRotation()
    {
        // Cancels any pending rotator run; rotation stays stopped until something posts it again.
        noticeHandler.removeCallbacks(noticeRotator);
    }

    public void startNoticeRotation()
    {
        // Removes a pending run first so restarting never leaves two rotation chains running at
        // once.
        noticeHandler.removeCallbacks(noticeRotator);
        noticeHandler.post(noticeRotator);
    }

    /**
     * Dispatches on the tag type set at bind time: entrance, promotion, component and custom items
     * open their relaction, titles open their "more" target, hot goods open the product screen and
     * beauty guides open BeautyShoppersActivity, each followed by an analytics event.
     */
    @Override
    public void onClick(View v)
    {
        // Every path out of this method calls onClickEventExit, so the enter and exit calls stay
        // paired.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Object tag = v.getTag();
        if (tag == null)
        {
            NBSEventTraceEngine.onClickEventExit();
            // Views with no data tag, such as a title whose info was null, do nothing.
            return;
        }
        if (tag instanceof MallPortalEntrancesInfo)
        {
            MallPortalEntrancesInfo info = (MallPortalEntrancesInfo) tag;
            // Placeholder entrances take no action and send no event.
            if(info.isDefaultEmpty()){
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            // Navigation happens before tracking, so the event is sent even while the next screen
            // opens.
            ActivityRouter.openUrlWithTransition(context, info.getRelaction(), true);
            //统计
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("sex_type", info.getSex_type());
            map.put("pos_module", info.getPos_module() + "");
            map.put("module_type", info.getModule_type());
            map.put("pos_component", info.getPos_component() + "");
            map.put("pos_component_item", info.getPos_component_item() + "");
            map.put("param_combine", info.getParam_combine());
            // track_code is added only when it is not empty; the other keys are always sent.
            if (!StringUtils.isEmpty(info.getTrack_code()))
                map.put("track_code", info.getTrack_code());
            AnalyticsUtils.trackEventWithParams(context, "opt_home_module_item", map);
        }
        else if (tag instanceof MallPortalPromotionInfo)
        {
            MallPortalPromotionInfo info = (MallPortalPromotionInfo) tag;
            ActivityRouter.openUrlWithTransition(context, info.getRelaction(), true);
            //统计
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("sex_type", info.getSex_type());
            map.put("pos_module", info.getPos_module() + "");
            map.put("module_type", info.getModule_type());
            map.put("pos_component", info.getPos_component() + "");
            map.put("pos_component_item", info.getPos_component_item() + "");
            map.put("param_combine", info.getParam_combine());
            if (!StringUtils.isEmpty(info.getTrack_code()))
                map.put("track_code", info.getTrack_code());
            AnalyticsUtils.trackEventWithParams(context, "opt_home_module_item", map);
        }
        else if (tag instanceof MallPortalTitleInfo)
        {
            MallPortalTitleInfo info = (MallPortalTitleInfo) tag;
            // Titles send a different event name with only the module position and style.
            ActivityRouter.openUrlWithTransition(context, info.getRelaction(), true);

            // 统计
            HashMap<String, String> infos = new HashMap<>();
            infos.put("pos_module", String.valueOf(info.getPosModule()));
            infos.put("module_type", info.getModuleStyle());
            AnalyticsUtils.trackEventWithParams(context, "opt_home_module_more", infos);
        }
        else if (tag instanceof MallPortalComponentInfo.MallPortalComponentItem)
        {
            MallPortalComponentInfo.MallPortalComponentItem info = (MallPortalComponentInfo.MallPortalComponentItem) tag;
            ActivityRouter.openUrlWithTransition(context, info.getRelaction(), true);
            Logger.debug("info.getRelaction():" + info.getRelaction());
            //统计
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("sex_type", info.getSex_type());
            map.put("pos_module", info.getPos_module() + "");
            map.put("module_type", info.getModule_type());
            map.put("pos_component", info.getPos_component() + "");
            map.put("pos_component_item", info.getPos_component_item() + "");
            map.put("param_combine", info.getParam_combine());
            if (!StringUtils.isEmpty(info.getTrack_code()))
                map.put("track_code", info.getTrack_code());
            AnalyticsUtils.trackEventWithParams(context, "opt_home_module_item", map);
        }
        else if (tag instanceof MallCustomModelInfo)
        {
            MallCustomModelInfo info = (MallCustomModelInfo) tag;
            ActivityRouter.openUrlWithTransition(context, info.getRelaction(), true);
            Logger.debug("info.getRelaction():" + info.getRelaction());
            //统计
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("sex_type", info.getSex_type());
            map.put("pos_module", info.getPos_module() + "");
            map.put("module_type", info.getModule_type());
            map.put("pos_component", info.getPos_component() + "");
            map.put("pos_component_item", info.getPos_component_item() + "");
            map.put("param_combine", info.getParam_combine());
            if (!StringUtils.isEmpty(info.getTrack_code()))
                map.put("track_code", info.getTrack_code());
            AnalyticsUtils.trackEventWithParams(context, "opt_home_module_item", map);
        }
        else if (tag instanceof MallPortalHotGoodsInfo)
        {
            MallPortalHotGoodsInfo info = (MallPortalHotGoodsInfo) tag;
            // Hot goods open the product screen directly from the item's id, picture, price and
            // title rather than through a relaction link.
            ProductDetailActivity.launchWithDetails(context, info.getId(), "", "", info.getPicUrl(), "", info.getPrice() + "",
                    info.getTitle(), "", "");
            //统计
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("sex_type", info.getSex_type());
            map.put("pos_module", info.getPos_module() + "");
            map.put("module_type", info.getModule_type());
            map.put("pos_component", info.getPos_component() + "");
            map.put("pos_component_item", info.getPos_component_item() + "");
            map.put("param_combine", info.getParam_combine());
            if (!StringUtils.isEmpty(info.getTrack_code()))
                map.put("track_code", info.getTrack_code());
            AnalyticsUtils.trackEventWithParams(context, "opt_home_module_item", map);
        }
        else if (tag instanceof MallPortalBeautyGuideInfo)
        {
            MallPortalBeautyGuideInfo info = (MallPortalBeautyGuideInfo) tag;
            Intent intent = new Intent(context, BeautyShoppersActivity.class);
            intent.putExtra("intent_beauty_shoppers_id", info.getId());
            // The simple class name of the launching context is passed along with the guide's id,
            // picture and review count.
            intent.putExtra("intent_beauty_shoppers_activity_name", context.getClass().getSimpleName());
            intent.putExtra("Intent_beauty_shoppers_Image", info.getPicUrl());
            intent.putExtra("Intent_beauty_shoppers_review_count", info.getReviewCount());
            context.startActivity(intent);
            //统计
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("sex_type", info.getSex_type());
            map.put("pos_module", info.getPos_module() + "");
            map.put("module_type", info.getModule_type());
            map.put("pos_component", info.getPos_component() + "");
            map.put("pos_component_item", info.getPos_component_item() + "");
            map.put("param_combine", info.getParam_combine());
            if (!StringUtils.isEmpty(info.getTrack_code()))
                map.put("track_code", info.getTrack_code());
            AnalyticsUtils.trackEventWithParams(context, "opt_home_module_item", map);
        }
        // Also reached for tags of any type not listed above, in which case the click only closes
        // the trace.
        NBSEventTraceEngine.onClickEventExit();
    }

}
