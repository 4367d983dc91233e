/*
 * Builds the forum home page as one list whose rows are modules of several kinds, each turned into
 * a row view by the create method that matches its module type. Most row builders reuse a recycled
 * view through a holder stored in its tag and hand the module's data to a nested list adapter. The
 * "my circle" row is instead built once and kept in fields so its grid can later be expanded and
 * collapsed by animation. The adapter is also the click and item-click listener for the views it
 * builds. It dispatches on the object stored in a clicked view's tag, or on the item type of a
 * nested list, to open screens, ask the owning fragment for another batch and record analytics
 * events. The my-circle list stored while binding is read again when building recommended circles,
 * handling grid taps and counting followed circles.
 */
package com.belranix.shengsheng.app.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.AnimUtils;
import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ViewUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.evmeza.linearlistview.LinearListView;
import com.wefika.flowlayout.FlowLayout;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.navigation.ForumHomeFragment;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.ForumAllCircleActicity;
import com.belranix.shengsheng.forum.ForumDayRecommendPostActivity;
import com.belranix.shengsheng.forum.ForumHotPostActivity;
import com.belranix.shengsheng.forum.ForumLabelListActivity;
import com.belranix.shengsheng.forum.ForumListActivity;
import com.belranix.shengsheng.forum.ForumNewVoteActivity;
import com.belranix.shengsheng.forum.ForumReviewActivity;
import com.belranix.shengsheng.forum.GuessYouLikeActivity;
import com.belranix.shengsheng.forum.PunchCardBaseActivity;
import com.belranix.shengsheng.forum.adapter.ForumHomeMyCircleAdapter;
import com.belranix.shengsheng.forum.adapter.HomeChosenPostsAdapter;
import com.belranix.shengsheng.forum.adapter.HomeHotPostsAdapter;
import com.belranix.shengsheng.forum.adapter.HomeLiangPostsAdapter;
import com.belranix.shengsheng.forum.adapter.HomeRecommendCircleAdapter;
import com.belranix.shengsheng.forum.adapter.HomeVoteAdapter;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.forum.model.ForumGuessInfo;
import com.belranix.shengsheng.forum.model.ForumHomeCommonInfo;
import com.belranix.shengsheng.forum.model.ForumHomeLiveInfo;
import com.belranix.shengsheng.forum.model.ForumHomeModuleInfo;
import com.belranix.shengsheng.forum.model.ForumHomeRecommendGuessInfo;
import com.belranix.shengsheng.forum.model.ForumHomeRecommendPunchInfo;
import com.belranix.shengsheng.forum.model.ForumHomeRecommendVoteInfo;
import com.belranix.shengsheng.forum.model.ForumLabelInfo;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.ForumAccessChecker;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One adapter serves three listener interfaces, so every clickable child it builds routes back
 * here and is told apart by its tag object, its view id or the adapter item type.
 */
public class ForumHomeAdapter extends CommonAdapter<ForumHomeModuleInfo> implements View.OnClickListener, AdapterView.OnItemClickListener, LinearListView.OnItemClickListener {
    private Context context;
    private ForumHomeFragment fragment;
    /**
     * Width given to the two option-name labels of a guess row: half of the screen width less
     * 60dp. For example, a 1080 px screen at density 3 gives (1080 - 180) / 2 = 450 px.
     */
    private int circleItemWidth;
    /**
     * Screen width less 16dp. The common-row image is scaled to this width, and its height is
     * derived from it.
     */
    private int contentWidth;
    /**
     * Open end of the my-circle height animation. Like collapsedHeight, expanded and
     * myCircleHolder it is package-private, and no method in this class assigns it.
     */
    int expandedHeight;
    /**
     * Closed end of the my-circle height animation, fixed at construction.
     */
    int collapsedHeight;
    /**
     * Whether the my-circle grid is open. It starts false and is flipped by each arrow click
     * before the matching animation starts.
     */
    boolean expanded;
    /**
     * Circles from the last my-circle bind. It stays null until such a bind has run, and it is
     * read by recommended-circle rows, grid item clicks and the followed-circle count.
     */
    private ArrayList<ForumCategoryInfo> myCircleList;
    /**
     * The single view handed out for every my-circle row, whatever view the list offers for
     * recycling.
     */
    private View myCircleView;
    MyCircleHolder myCircleHolder;

    /**
     * The context is the fragment's activity, so the fragment must be attached when this runs;
     * getActivity returns null otherwise and the resource lookups below would fail.
     */
    public ForumHomeAdapter(ForumHomeFragment fragment, List<ForumHomeModuleInfo> data) {
        super(fragment.getActivity(), data);
        this.context = fragment.getActivity();
        this.fragment = fragment;
        // Two grid rows plus two spacings. For example, an 80 px item and a 10 px spacing give 80
        // * 2 + 10 * 2 = 180 px.
        collapsedHeight = context.getResources().getDimensionPixelSize(R.dimen.forum_home_my_circle_item_height) * 2
                + context.getResources().getDimensionPixelSize(R.dimen.forum_home_my_circle_item_spacing) * 2;
        circleItemWidth = (AppSettings.getInstance().getScreenWidth() - DensityUtils.dp2px(context, 60)) / 2;
        contentWidth = AppSettings.getInstance().getScreenWidth() - DensityUtils.dp2px(context, 16);
    }

    /**
     * The create method is chosen from the module's type. An unknown type falls to default and
     * returns the offered view unchanged, which may be null.
     */
    @Override
    public View getItemView(int position, View view, ViewGroup parent) {
        ForumHomeModuleInfo moduleInfo = getItem(position);
        switch (moduleInfo.getModuleType()) {
            case ForumHomeModuleInfo.MODULE_TYPE_MY_CIRCLE:
                view = createMyCircleView(view, position);
                break;
            case ForumHomeModuleInfo.MODULE_TYPE_RECOMMEND_CIRCLE:
                view = createRecommendCircleView(view, position);
                break;
            case ForumHomeModuleInfo.MODULE_TYPE_LIANG_POSTS:
                view = createLiangPostsView(view, position);
                break;
            case ForumHomeModuleInfo.MODULE_TYPE_HOT_POSTS:
                view = createHotPostsView(view, position);
                break;
            case ForumHomeModuleInfo.MODULE_TYPE_FAV_POSTS:
                view = createChosenPostsView(view, position);
                break;
            case ForumHomeModuleInfo.MODULE_TYPE_COMMON:
                view = createCommonView(view, position);
                break;
            case ForumHomeModuleInfo.MODULE_TYPE_MORE_RECOMMEND:
                view = createMoreView(view, position);
                break;
            case ForumHomeModuleInfo.MODULE_TYPE_RECOMMEND_VOTE:
                view = createVoteView(view, position);
                break;
            case ForumHomeModuleInfo.MODULE_TYPE_RECOMMEND_PUNCH:
                view = createPunchView(view, position);
                break;
            case ForumHomeModuleInfo.MODULE_TYPE_LABEL:
                view = createLabelView(view, position);
                break;
            case ForumHomeModuleInfo.MODULE_TYPE_RECOMMEND_GUESS:
                view = createGuessView(view, position);
                break;
            case ForumHomeModuleInfo.MODULE_TYPE_LIVE:
                // 直播推荐
                AnalyticsUtils.trackEvent(parent.getContext(), "pv_forum_liverecommended");
                view = createLiveView(view, position);
                break;
            case ForumHomeModuleInfo.MODULE_TYPE_TITLE:
                view = createTitleView(view, position);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Shows the module's live entries in a horizontal RecyclerView. The layout manager is set once
     * at inflation, while a fresh adapter is built on each bind that has data.
     */
    private View createLiveView(View convertView, int position) {
        LiveHolder holder;
        if (convertView == null) {
            holder = new LiveHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_forum_home_live, null);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyViewLive);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            convertView.setTag(holder);
        } else {
            holder = (LiveHolder) convertView.getTag();
        }
        ArrayList<ForumHomeLiveInfo> liveList = getItem(position).getLiveList();
        if (liveList != null && !liveList.isEmpty()) {
            ForumHomeLiveAdapter adapter = new ForumHomeLiveAdapter(context, liveList);
            holder.recyclerView.setAdapter(adapter);
        }
        return convertView;
    }

    /**
     * Same pattern as the live row, over the module's punch recommendations and with a horizontal
     * layout.
     */
    private View createPunchView(View convertView, int positoin) {
        PunchHolder holder;
        if (convertView == null) {
            holder = new PunchHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_forum_home_punch, null);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyViewPunch);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            convertView.setTag(holder);
        } else {
            holder = (PunchHolder) convertView.getTag();
        }
        ArrayList<ForumHomeRecommendPunchInfo> recommendPunchInfoList = getItem(positoin).getRecommendPunchInfoList();
        if (recommendPunchInfoList != null && !recommendPunchInfoList.isEmpty()) {
            ForumHomePunchAdapter adapter = new ForumHomePunchAdapter(context, recommendPunchInfoList);
            holder.recyclerView.setAdapter(adapter);
        }
        return convertView;
    }

    /**
     * Vote rows use the shared list layout, with this adapter as item-click listener so a vote
     * item opens its post.
     */
    private View createVoteView(View convertView, int positoin) {
        ListHolder holder;
        if (convertView == null) {
            holder = new ListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_recommend_circle, null);
            holder.listView = (LinearListView) convertView.findViewById(R.id.linearListView);
            int voteItemHeight = context.getResources().getDimensionPixelSize(R.dimen.forum_home_vote_item_height) + context.getResources().getDimensionPixelOffset(R.dimen.forum_home_vote_item_padding);
            // Reserves room for three vote items, each being the item height plus its padding, so
            // the row does not collapse before items are added.
            int voteListHeight = voteItemHeight * 3;
            holder.listView.setMinimumHeight(voteListHeight);
            holder.listView.setOnItemClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ListHolder) convertView.getTag();
        }
        // Old child rows are cleared first because LinearListView holds real child views, and a
        // recycled row would otherwise keep the previous module's items.
        holder.listView.removeAllViews();
        ArrayList<ForumHomeRecommendVoteInfo> voteList = getItem(positoin).getVoteList();
        if (voteList != null && !voteList.isEmpty()) {
            HomeVoteAdapter adapter = new HomeVoteAdapter(context, voteList);
            holder.listView.setAdapter(adapter);
        }
        return convertView;
    }

    /**
     * The convertView argument is ignored. The first call inflates one view and fills
     * myCircleHolder, and every later call rebinds that same view, so the animation code can
     * always reach the grid through the held fields.
     */
    private View createMyCircleView(View convertView, int position) {
        if (myCircleView == null) {
            myCircleHolder = new MyCircleHolder();
            myCircleView = LayoutInflater.from(context).inflate(R.layout.adapter_forum_home_my_circle, null);
            myCircleHolder.wrapper = (FrameLayout) myCircleView.findViewById(R.id.frameWarpperGridView);
            myCircleHolder.gridView = (GridView) myCircleView.findViewById(R.id.gridView);
            myCircleHolder.gridView.setOnItemClickListener(this);
            myCircleHolder.title = (TextView) myCircleView.findViewById(R.id.tvTitle);
            myCircleHolder.arrow = (TextView) myCircleView.findViewById(R.id.tvMoreArrow);
            myCircleHolder.arrow.setOnClickListener(this);
        }
        ForumHomeModuleInfo moduleInfo = getItem(position);
        // Stored in the field before anything else, so later clicks and other rows see the circles
        // of the most recent bind.
        myCircleList = moduleInfo.getMyCircleList();
        myCircleHolder.title.setText(moduleInfo.getModuleName());
        if (myCircleList != null && myCircleList.size() > 0) {
            // The grid's adapter is built from this same list, which is why onItemClick can index
            // myCircleList with the grid position.
            myCircleHolder.gridView.setTag(myCircleList);
            ForumHomeMyCircleAdapter adapter = new ForumHomeMyCircleAdapter(context, myCircleList);
            myCircleHolder.gridView.setAdapter(adapter);
            // More than four circles shows the expand arrow and posts ToggleHeightRunnable. Four
            // or fewer hide the arrow and post MeasureHeightRunnable. Both are given this adapter.
            if (myCircleList.size() > 4) {
                ViewUtils.postOnLayout(myCircleHolder.gridView, new ToggleHeightRunnable(this));
                myCircleHolder.arrow.setVisibility(View.VISIBLE);
            } else {
                ViewUtils.postOnLayout(myCircleHolder.gridView, new MeasureHeightRunnable(this));
                myCircleHolder.arrow.setVisibility(View.GONE);
            }
        }
        return myCircleView;
    }

    /**
     * Section title row. The name, the change controls and the bottom spacer are chosen from the
     * module's title type, and the module is put on both change controls so onClick can tell which
     * section to refresh.
     */
    private View createTitleView(View convertView, int position) {
        TitleHolder holder = null;
        if (convertView == null) {
            holder = new TitleHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_forum_home_title, null);
            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            holder.changeImage = (ImageView) convertView.findViewById(R.id.imgChange);
            holder.changeImage.setOnClickListener(this);
            holder.changeCircleImage = (ImageView) convertView.findViewById(R.id.imgChangeCircle);
            holder.changeText = (TextView) convertView.findViewById(R.id.tvChange);
            holder.changeText.setOnClickListener(this);
            holder.bottomMargin = convertView.findViewById(R.id.bottomMargin);
            convertView.setTag(holder);
        } else {
            holder = (TitleHolder) convertView.getTag();
        }
        ForumHomeModuleInfo moduleInfo = getItem(position);
        if (null != moduleInfo) {
            holder.name.setText(moduleInfo.getModuleName());
            holder.changeText.setTag(moduleInfo);
            holder.changeImage.setTag(moduleInfo);

            int titleType = moduleInfo.getTitleType();
            // Title types 1 and 7 show the spacer as laid out, type 3 shows it at 20dp high, and
            // every other type hides it.
            if (titleType == 1
                    || titleType == 7) {
                holder.bottomMargin.setVisibility(View.VISIBLE);
            } else if (titleType == 3) {
                holder.bottomMargin.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = holder.bottomMargin.getLayoutParams();
                layoutParams.height = DensityUtils.dp2px(context, 20);
            } else {
                holder.bottomMargin.setVisibility(View.GONE);
            }

            // Change controls appear only when the module allows change and its title type is not
            // 6. The text, the image and the spinning circle image are shown or hidden together.
            if (moduleInfo.getTitleType() != 6 && moduleInfo.isChange()) {
                holder.changeText.setVisibility(View.VISIBLE);
                holder.changeImage.setVisibility(View.VISIBLE);
                holder.changeCircleImage.setVisibility(View.VISIBLE);
            } else {
                holder.changeText.setVisibility(View.GONE);
                holder.changeImage.setVisibility(View.GONE);
                holder.changeCircleImage.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Recommended-posts row. It has a 225dp minimum height and uses this adapter as item-click
     * listener, which receives ForumListInfo items.
     */
    private View createLiangPostsView(View convertView, int position) {
        LiangPostsHolder holder;
        if (convertView == null) {
            holder = new LiangPostsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_recommend_circle, null);
            holder.listView = (LinearListView) convertView.findViewById(R.id.linearListView);
            holder.listView.setMinimumHeight(DensityUtils.dp2px(context, 225));
            holder.listView.setOnItemClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (LiangPostsHolder) convertView.getTag();
        }
        holder.listView.removeAllViews();

        ForumHomeModuleInfo moduleInfo = getItem(position);
        // An empty module gets a placeholder view showing the posts' refresh time instead of an
        // adapter.
        if (moduleInfo.isEmpty()) {
            View emptyView = View.inflate(context, R.layout.adapter_recommend_post_empty, null);
            TextView textView = (TextView) emptyView.findViewById(R.id.tvPostRefreshTime);
            textView.setText(moduleInfo.getRecommendPostRefreshTime());
            holder.listView.addView(emptyView);
        } else {
            ArrayList<ForumListInfo> list = moduleInfo.getLiangPostsList();
            if (list != null && !list.isEmpty()) {
                HomeLiangPostsAdapter adapter = new HomeLiangPostsAdapter(context, list);
                holder.listView.setAdapter(adapter);
            }
        }

        return convertView;
    }

    /**
     * Hot-posts row. Posts are grouped two per line, and the minimum height is two item heights.
     * No item-click listener is set here.
     */
    private View createHotPostsView(View convertView, int position) {
        ListHolder holder = null;
        if (convertView == null) {
            holder = new ListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_recommend_circle, null);
            holder.listView = (LinearListView) convertView.findViewById(R.id.linearListView);
            int hotPostsHeight = context.getResources().getDimensionPixelSize(R.dimen.home_hot_posts_item_height) * 2;
            holder.listView.setMinimumHeight(hotPostsHeight);
            convertView.setTag(holder);
        } else {
            holder = (ListHolder) convertView.getTag();
        }

        ArrayList<ForumListInfo> list = getItem(position).getHotPostsList();
        if (list != null && !list.isEmpty()) {
            ArrayList<ForumListInfo[]> data = new ArrayList<>();
            int size = list.size();
            // The list is grouped into pairs and any odd last post goes alone. For example, size 5
            // gives [0,1] and [2,3] from the loop, then [4] from the remainder check below.
            for (int i = 0; i < size / 2; i++) {
                data.add(new ForumListInfo[]{list.get(i * 2), list.get(i * 2 + 1)});
            }
            if (size % 2 != 0) {
                data.add(new ForumListInfo[]{list.get(size - 1)});
            }
            HomeHotPostsAdapter adapter = new HomeHotPostsAdapter(context, data);
            holder.listView.setAdapter(adapter);
        }
        return convertView;
    }

    /**
     * Chosen-posts row. It has no minimum height and no item-click listener, and it is cleared
     * before rebinding like the vote row.
     */
    private View createChosenPostsView(View convertView, int position) {
        ListHolder holder = null;
        if (convertView == null) {
            holder = new ListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_recommend_circle, null);
            holder.listView = (LinearListView) convertView.findViewById(R.id.linearListView);
            convertView.setTag(holder);
        } else {
            holder = (ListHolder) convertView.getTag();
        }

        holder.listView.removeAllViews();
        ArrayList<ForumListInfo> list = getItem(position).getFavPostsList();
        if (list != null && !list.isEmpty()) {
            HomeChosenPostsAdapter adapter = new HomeChosenPostsAdapter(context, list);
            holder.listView.setAdapter(adapter);
        }

        return convertView;
    }

    /**
     * Label row. It fills a FlowLayout with one TextView per label, three to a line. Each view
     * carries its ForumLabelInfo as tag for onClick.
     */
    private View createLabelView(View convertView, int position) {
        LabelHolder holder = null;
        if (convertView == null) {
            holder = new LabelHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_forum_home_label, null);
            holder.flowLayout = (FlowLayout) convertView.findViewById(R.id.flowLayout);
            convertView.setTag(holder);
        } else {
            holder = (LabelHolder) convertView.getTag();
        }

        holder.flowLayout.removeAllViews();
        ArrayList<ForumLabelInfo> labelInfoList = getItem(position).getLabelList();
        if (labelInfoList != null && !labelInfoList.isEmpty()) {
            int count = 0;
            // Up to three labels are all shown; above three the count is cut down to a multiple of
            // three. For example, 3 shows 3, 4 shows 3, and 7 shows 6.
            if (labelInfoList.size() <= 3) {
                count = labelInfoList.size();
            } else {
                count = labelInfoList.size() - labelInfoList.size() % 3;
            }

            // Each cell is a third of the screen less 46dp, at a 86:25 width-to-height ratio. For
            // example, 1080 px at density 3 gives (1080 - 138) / 3 = 314 wide and 314 * 25 / 86 =
            // 91 high.
            int width2 = (AppSettings.getInstance().getScreenWidth() - DensityUtils.dp2px(context, 46)) / 3;
            int height = width2 * 25 / 86;
            // One LayoutParams object is shared by every label in the row, so all cells get the
            // same size and 10dp top and left margins.
            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(width2, height);
            layoutParams.topMargin = DensityUtils.dp2px(context, 10);
            layoutParams.leftMargin = DensityUtils.dp2px(context, 10);

            for (int i = 0; i < count; i++) {
                ForumLabelInfo labelInfo = labelInfoList.get(i);
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_forum_home_flow_item, null);
                textView.setText(labelInfo.getName());
                textView.setOnClickListener(this);
                textView.setTag(labelInfo);
                textView.setLayoutParams(layoutParams);
                holder.flowLayout.addView(textView);
            }
        }

        return convertView;
    }

    /**
     * Single-banner row built from the first entry of the module's common list. The image carries
     * its ForumHomeCommonInfo as tag, so a tap opens that entry's link.
     */
    private View createCommonView(View convertView, int position) {
        CommonItemHolder holder = null;
        if (convertView == null) {
            holder = new CommonItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_common, null);
            holder.image = (BaseDraweeView) convertView.findViewById(R.id.img);
            holder.description = (TextView) convertView.findViewById(R.id.tvDescription);
            holder.image.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (CommonItemHolder) convertView.getTag();
        }

        ArrayList<ForumHomeCommonInfo> commonInfoList = getItem(position).getHomeCommonList();
        if (commonInfoList != null && !commonInfoList.isEmpty()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            ForumHomeCommonInfo forumHomeCommonInfo = commonInfoList.get(0);
            int height = 0;
            // A zero width means no known aspect ratio: the image is sized contentWidth by
            // contentWidth / 2. Otherwise it keeps its aspect ratio at contentWidth; for example,
            // 750x300 at 1064 px gives 300 * 1064 / 750 = 425. Multiplying before dividing keeps
            // the integer result from losing precision early.
            if (forumHomeCommonInfo.getWidth() == 0) {
                height = contentWidth / 2;
                layoutParams.width = contentWidth;
            } else {
                height = forumHomeCommonInfo.getHeight() * contentWidth / forumHomeCommonInfo.getWidth();
            }
            layoutParams.height = height;
            holder.image.setImageFromUrl(forumHomeCommonInfo.getImageUrl());
            holder.image.setTag(forumHomeCommonInfo);

            if (StringUtils.isNotEmpty(forumHomeCommonInfo.getTitle())) {
                holder.description.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) holder.description.getLayoutParams();
                // The description is given the image's height so that its text area covers the
                // same box as the image.
                layoutParams2.height = height;
                holder.description.setText(forumHomeCommonInfo.getTitle());
            } else {
                holder.description.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Recommended-circles row, with a 204dp minimum height. Its items are ForumCategoryInfo,
     * opened through the item-click handler below.
     */
    private View createRecommendCircleView(View convertView, int position) {
        RecommendCircleHolder holder = null;
        if (convertView == null) {
            holder = new RecommendCircleHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_recommend_circle, null);
            holder.listView = (LinearListView) convertView.findViewById(R.id.linearListView);
            holder.listView.setMinimumHeight(DensityUtils.dp2px(context, 204));
            holder.listView.setOnItemClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (RecommendCircleHolder) convertView.getTag();
        }
        ArrayList<ForumCategoryInfo> list = getItem(position).getRecommendCircleList();
        if (list != null && !list.isEmpty()) {
            // Receives myCircleList as it stands now, so the result depends on whether a my-circle
            // row was bound earlier; before that it is null.
            HomeRecommendCircleAdapter adapter = new HomeRecommendCircleAdapter(fragment, myCircleList, this, list);
            holder.listView.setAdapter(adapter);
        }
        return convertView;
    }

    /**
     * "More" footer row. Its label carries the module as tag, and onClick routes it by the
     * module's more type.
     */
    private View createMoreView(View convertView, int position) {
        MoreHolder holder = null;
        if (convertView == null) {
            holder = new MoreHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_forum_home_more, null);
            holder.title = (TextView) convertView.findViewById(R.id.tvMoreRecommend);
            holder.title.setOnClickListener(this);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (MoreHolder) convertView.getTag();
        }
        ForumHomeModuleInfo moduleInfo = getItem(position);
        if (null != moduleInfo) {
            holder.title.setText(moduleInfo.getMoreName());
            holder.title.setTag(moduleInfo);
        }
        return convertView;
    }

    /**
     * Recommended-guess row. The root carries the guess info as tag so a tap opens the guess post.
     */
    private View createGuessView(View convertView, int postion) {
        GuessHolder guessHolder = null;
        if (convertView == null) {
            guessHolder = new GuessHolder();
            convertView = View.inflate(context, R.layout.adapter_forum_home_recommend_guess, null);
            guessHolder.root = (RelativeLayout) convertView.findViewById(R.id.relMainGuess);
            guessHolder.root.setOnClickListener(this);
            guessHolder.image = (BaseDraweeView) convertView.findViewById(R.id.imgGuess);
            guessHolder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            guessHolder.betPeopleLayout = (RelativeLayout) convertView.findViewById(R.id.relBetPeopleCount);
            guessHolder.leftName = (TextView) convertView.findViewById(R.id.tvLeftName);
            guessHolder.rightName = (TextView) convertView.findViewById(R.id.tvRightName);
            // The option-name widths are set once at inflation, before first layout, so in-place
            // edits of the params take effect without another request.
            applyItemWidth(guessHolder.leftName);
            applyItemWidth(guessHolder.rightName);
            guessHolder.leftPeople = (TextView) convertView.findViewById(R.id.tvLeftPeople);
            guessHolder.rightPeople = (TextView) convertView.findViewById(R.id.tvRightPeople);
            guessHolder.mostBet = (TextView) convertView.findViewById(R.id.tvMostBet);
            guessHolder.oddsLayout = (LinearLayout) convertView.findViewById(R.id.llOddsContent);
            guessHolder.oddsLeft = (TextView) convertView.findViewById(R.id.tvOddsLeft);
            guessHolder.oddsRight = (TextView) convertView.findViewById(R.id.tvOddsRight);
            convertView.setTag(guessHolder);
        } else {
            guessHolder = (GuessHolder) convertView.getTag();
        }
        ForumHomeRecommendGuessInfo info = getItem(postion).getRecommendGuessInfo();
        if (null != info) {
            // 左右投注人数比例偏差超过18则用左右图片，否则用中间
            guessHolder.root.setTag(info);
            if (StringUtils.isEmpty(info.getImageUrl())) {
                guessHolder.image.setVisibility(View.GONE);
            } else {
                guessHolder.image.setVisibility(View.VISIBLE);
                guessHolder.image.setImageFromUrl(info.getImageUrl());
            }
            guessHolder.title.setText(info.getTitle());
            ArrayList<ForumGuessInfo> guessInfoList = info.getGuessList();
            // At least two options are needed; only the first two are shown, as left and right.
            if (null != guessInfoList && guessInfoList.size() > 1) {
                ForumGuessInfo leftInfo = guessInfoList.get(0);
                String peopleLeft = leftInfo.getGuessUserCount() + "人选择";
                guessHolder.leftPeople.setText(peopleLeft);
                guessHolder.leftName.setText(leftInfo.getName());
                ForumGuessInfo rightInfo = guessInfoList.get(1);
                String peopleRight = rightInfo.getGuessUserCount() + "人选择";
                int leftPeopleCount = leftInfo.getGuessUserCount();
                int rightPeopleCount = rightInfo.getGuessUserCount();
                // This guard skips the background choice when nobody has chosen yet, so the
                // division below never divides by zero.
                if (leftPeopleCount + rightPeopleCount != 0) {
                    // Rate is the left-minus-right share in whole percent. For example, 70 left
                    // and 30 right gives 40 * 100 / 100 = 40; that is above 18, so the "right"
                    // background is used. 30 left and 70 right gives -40, which uses the "left"
                    // background.
                    int rate = (leftPeopleCount - rightPeopleCount) * 100 / (leftPeopleCount + rightPeopleCount);
                    Logger.log("rate=" + rate);
                    if (rate > 18) {
                        guessHolder.betPeopleLayout.setBackgroundResource(R.drawable.bg_forum_home_recommend_guess_right);
                    } else if (rate < -18) {
                        guessHolder.betPeopleLayout.setBackgroundResource(R.drawable.bg_forum_home_recommend_guess_left);
                    } else {
                        guessHolder.betPeopleLayout.setBackgroundResource(R.drawable.bg_forum_home_recommend_guess_mid);
                    }
                }
                guessHolder.rightPeople.setText(peopleRight);
                guessHolder.rightName.setText(rightInfo.getName());

                // 如果是赔率盘口
                String guessType = info.getGuessType();
                // Guess type "2" marks an odds market, and only then are each option's odds shown.
                if (!StringUtils.isEmpty(guessType) && "2".equals(guessType)) {
                    guessHolder.oddsLayout.setVisibility(View.VISIBLE);
                    guessHolder.oddsLeft.setText("赔率:" + leftInfo.getOdds());
                    guessHolder.oddsRight.setText("赔率:" + rightInfo.getOdds());
                } else {
                    guessHolder.oddsLayout.setVisibility(View.GONE);
                }

                // A total of zero or below shows the no-bets text; otherwise the text shows the
                // number of participants and the coin total.
                if (info.getTotalUser() <= 0) {
                    guessHolder.mostBet.setVisibility(View.VISIBLE);
                    guessHolder.mostBet.setText("暂无人投注");
                } else {
                    guessHolder.mostBet.setVisibility(View.VISIBLE);
                    guessHolder.mostBet.setText(info.getTotalUser() + "人参与，共投注" + info.getTotalCoin() + "趣币");
                }
            }
        }
        return convertView;
    }

    /**
     * Edits the label's existing RelativeLayout params in place, so the view must sit in a
     * RelativeLayout or the cast fails.
     */
    private void applyItemWidth(TextView textView) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        lp.width = circleItemWidth;
    }

    /**
     * ListView needs every getItemViewType result to lie in 0 to 15, so every module type constant
     * used here has to stay below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 16;
    }

    /**
     * The module type is used directly as the view type, so a recycled view always comes from a
     * row of the same module kind and the holder casts in the create methods hold.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getModuleType();
    }

    /**
     * Dispatches on the clicked view's tag: title or more modules, common banners, label chips and
     * guess entries. The arrow is told apart by its id because it carries no tag. The trace-engine
     * enter and exit calls bracket all branches.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Object object = v.getTag();
        if (object instanceof ForumHomeModuleInfo) {
            ForumHomeModuleInfo moduleInfo = (ForumHomeModuleInfo) object;
            // Within module tags, a title module means "change batch" and a more-recommend module
            // means "open the full list"; any other module type does nothing.
            if (moduleInfo.getModuleType() == ForumHomeModuleInfo.MODULE_TYPE_TITLE) {
                onModuleChangeClicked(v, moduleInfo);
            } else if (moduleInfo.getModuleType() == ForumHomeModuleInfo.MODULE_TYPE_MORE_RECOMMEND) {
                onMoreClicked(moduleInfo);
            }
        } else if (object instanceof ForumHomeCommonInfo) {
            ForumHomeCommonInfo homeCommonInfo = (ForumHomeCommonInfo) object;
            ActivityRouter.openUrl(context, homeCommonInfo.getRelaction());
            AnalyticsUtils.trackEvent(context, "opt_forum_home_common_item");
        } else if (v.getId() == R.id.tvMoreArrow) {
            // gridview展开收起的箭头点击统计
            HashMap<String, String> attr = new HashMap<>();
            // The flag is flipped before the animation runs. That flag decides the direction of
            // this animation and of the next click.
            if (expanded) {
                attr.put("type", "收起");
                expanded = false;
                collapseMyCircle();
            } else {
                attr.put("type", "展开");
                expanded = true;
                expandMyCircle();
            }
            AnalyticsUtils.trackEventWithParams(context, "opt_forum_cover_mycircle_more", attr);
        } else if (object instanceof ForumLabelInfo) {
            // Opens the label's post list with its name and id, then records the label name as an
            // event attribute.
            ForumLabelInfo forumLabelInfo = (ForumLabelInfo) object;
            Intent intent = new Intent(context, ForumLabelListActivity.class);
            intent.putExtra("itent_title_name_forumlabellistactivity", forumLabelInfo.getName());
            intent.putExtra("itent_tag_id_forumlabellistactivity", forumLabelInfo.getId());
            context.startActivity(intent);
            HashMap<String, String> attr = new HashMap<>();
            attr.put("name", forumLabelInfo.getName());
            AnalyticsUtils.trackEventWithParams(context, "opt_forum_cover_recommend_tag", attr);
        } else if (object instanceof ForumHomeRecommendGuessInfo) {
            // Opens the guess post through the same review screen as vote items, passing the host
            // activity's simple class name.
            ForumHomeRecommendGuessInfo forumHomeRecommendGuessInfo = (ForumHomeRecommendGuessInfo) object;
            Intent intent = new Intent(context, ForumReviewActivity.class);
            intent.putExtra("forum_review_pid", forumHomeRecommendGuessInfo.getId());
            intent.putExtra("forum_review_is_allow_to_cate", true);
            intent.putExtra("forum_reivew_activity_name", context.getClass().getSimpleName());
            context.startActivity(intent);
            HashMap<String, String> attr = new HashMap<>();
            attr.put("uid", forumHomeRecommendGuessInfo.getId());
            AnalyticsUtils.trackEventWithParams(context, "opt_forum_cover_guess_click", attr);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Runs for a tapped change text or image. It finds the spinning image among the clicked view's
     * siblings, plays its scale-fade animation, then asks the fragment to reload the batch for the
     * module's title type. Type 6 and unknown types only animate.
     */
    private void onModuleChangeClicked(View v, ForumHomeModuleInfo moduleInfo) {
        ViewGroup parentLayout = (ViewGroup) v.getParent();
        ImageView imageView = (ImageView) parentLayout.findViewById(R.id.imgChangeCircle);
        AnimUtils.playScaleFade(context, imageView);

        String moduleId = moduleInfo.getId();
        int titleType = moduleInfo.getTitleType();
        if (titleType == 1) {
            // 推荐帖子换一批被点击
            fragment.changeLiangPosts(moduleInfo.getId());
            AnalyticsUtils.trackEvent(context, "opt_forum_home_liang_posts_change");
        } else if (titleType == 2) {
            // 热点更换
            fragment.changeHotPosts(moduleInfo.getId());
            AnalyticsUtils.trackEvent(context, "opt_forum_home_hot_posts_change");
        } else if (titleType == 3) {
            // 精华回复换一批
            fragment.changeChosenPosts(moduleInfo.getId());
            AnalyticsUtils.trackEvent(context, "opt_forum_home_chosen_posts_change");
        } else if (titleType == 7) {
            // 投票
            fragment.changeVotes(moduleInfo.getId());
            AnalyticsUtils.trackEvent(context, "opt_forum_home_vote_change");
        } else if (titleType == 4) {
            // 推荐圈子改变的时候
            fragment.changeRecommendCircles(moduleId);
            AnalyticsUtils.trackEvent(context, "opt_forum_home_recommend_circle_change");
        } else if (titleType == 5) {
            // 换一换
            fragment.changeGuesses(moduleId);
            AnalyticsUtils.trackEvent(context, "opt_forum_home_guess_change");
        } else if (titleType == 8) {
            // 论坛首页推荐标签换一批点击统计
            fragment.changeRecommendTags(moduleId);
            AnalyticsUtils.trackEvent(context, "opt_forum_cover_recommend_tag_change");
        }
    }

    /**
     * Opens the full-list screen for the footer's more type, passing the module name as title
     * where that screen takes one. Unknown types do nothing.
     */
    private void onMoreClicked(ForumHomeModuleInfo moduleInfo) {
        int moreType = moduleInfo.getMoreType();
        if (moreType == 1) {
            AnalyticsUtils.trackEvent(context, "opt_forum_home_liang_posts_more");
            Intent intent = new Intent(context, ForumDayRecommendPostActivity.class);
            intent.putExtra("intent_param_title", moduleInfo.getModuleName());
            context.startActivity(intent);
        } else if (moreType == 2) {
            // 热点更多
            Intent intent = new Intent(context, ForumHotPostActivity.class);
            intent.putExtra("INTENT_PARAM_ID", moduleInfo.getId());
            intent.putExtra("intent_param_title", moduleInfo.getModuleName());
            context.startActivity(intent);
            AnalyticsUtils.trackEvent(context, "opt_forum_home_hot_posts_more");
        } else if (moreType == 3) {
            // 精华回复更多
            Intent intent = new Intent(context, GuessYouLikeActivity.class);
            intent.putExtra("intent_param_title", moduleInfo.getModuleName());
            // The followed-circle count comes from myCircleList for a signed-in user. Otherwise it
            // comes from the circles stored in preferences while signed out. A null list counts as
            // zero.
            int size = 0;
            if (AccountManager.isUserAccount()) {
                if (myCircleList != null) {
                    size = myCircleList.size();
                }
            } else {
                List<ForumCategoryInfo> list = AppPreferences.getOutLineFocusCircle();
                if (list != null) {
                    size = list.size();
                }
            }
            Logger.log("size = " + size);
            intent.putExtra("intent_follow_circle_count", size);
            context.startActivity(intent);
            AnalyticsUtils.trackEvent(context, "opt_forum_home_chosen_posts_more");
        } else if (moreType == 4) {
            // 推荐圈子更多
            Intent intent = new Intent(context, ForumAllCircleActicity.class);
            context.startActivity(intent);
            AnalyticsUtils.trackEvent(context, "opt_forum_home_recommend_circle_more");
        } else if (moreType == 5) {
            // 推荐竞猜更多
            Intent intent = new Intent(context, ForumListActivity.class);
            // The guess list opens as a fixed category: a new ForumCategoryInfo holding only the
            // id "135".
            ForumCategoryInfo info = new ForumCategoryInfo();
            info.setId("135");
            intent.putExtra("Intent_category_info", info);
            context.startActivity(intent);
            AnalyticsUtils.trackEvent(context, "opt_forum_cover_more_guess_click");
        } else if (moreType == 6) {
            // 推荐打卡更多
            Intent intent = new Intent(context, PunchCardBaseActivity.class);
            context.startActivity(intent);
            AnalyticsUtils.trackEvent(context, "opt_forum_cover_more_punchcard_click");
        } else if (moreType == 7) {
            // 功能性投票更多
            Intent intent = new Intent(context, ForumNewVoteActivity.class);
            intent.putExtra("intent_param_title", moduleInfo.getModuleName());
            context.startActivity(intent);
            AnalyticsUtils.trackEvent(context, "opt_forum_home_vote_more");
        }
    }

    private void collapseMyCircle() {
        animateMyCircle(false);
    }

    private void expandMyCircle() {
        animateMyCircle(true);
    }

    /**
     * true 展开， false 收起
     *
     * @param toExpand
     */
    private void animateMyCircle(boolean toExpand) {
        // When expanding, the range runs from collapsedHeight to expandedHeight; when collapsing,
        // the same two values are swapped. For example, with 180 and 540 an expand goes 180→540
        // and a collapse goes 540→180.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(toExpand ? collapsedHeight : expandedHeight, toExpand ? expandedHeight : collapsedHeight);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new HeightAnimatorListener(this));
        valueAnimator.addListener(new ArrowAnimatorListener(this, toExpand));
        valueAnimator.start();
    }

    /**
     * Handles grid taps in the my-circle row. The position indexes myCircleList, the same list the
     * grid adapter was built from. Any exception is printed and swallowed, so a bad entry never
     * crashes the tap.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        try {
            // Positions past the end of the list are ignored.
            if (myCircleList != null && position < myCircleList.size()) {
                ForumCategoryInfo info = myCircleList.get(position);
                if (null != info) {
                    // An "add more" entry opens the all-circles screen. A normal circle opens its
                    // post list only if the access check allows it, then records the circle id and
                    // grid position.
                    if (info.isAddMoreCircle()) {
                        Intent intent = new Intent(context, ForumAllCircleActicity.class);
                        context.startActivity(intent);
                        AnalyticsUtils.trackEvent(context, "opt_forum_home_mycircle_go_follow");
                    } else if (ForumAccessChecker.checkCategoryAccess(context, info)) {
                        Intent intent = new Intent(context, ForumListActivity.class);
                        intent.putExtra("Intent_category_info", info);
                        intent.putExtra("intent_forum_list_activity_name", getClass().getSimpleName());
                        context.startActivity(intent);
                        HashMap<String, String> attr = new HashMap<>();
                        attr.put("cid", info.getId());
                        attr.put("pos", position + "");
                        AnalyticsUtils.trackEventWithParams(context, "opt_forum_home_mycircle_item", attr);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Handles taps in the LinearListView rows by the item type the row's adapter returns: circle,
     * post or vote. Other item types are ignored.
     */
    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        Object object = parent.getAdapter().getItem(position);
        if (object instanceof ForumCategoryInfo) {
            ForumCategoryInfo info = (ForumCategoryInfo) object;
            if (ForumAccessChecker.checkCategoryAccess(context, info)) {
                Intent intent = new Intent(context, ForumListActivity.class);
                intent.putExtra("Intent_category_info", info);
                intent.putExtra("intent_forum_list_activity_name", getClass().getSimpleName());
                context.startActivity(intent);
                HashMap<String, String> attr = new HashMap<>();
                attr.put("cid", info.getId());
                attr.put("pos", info.getPosHomeRecommendCircle() + "");
                AnalyticsUtils.trackEventWithParams(context, "opt_forum_home_recommend_circle_item", attr);
            }
        } else if (object instanceof ForumListInfo) {
            // 推荐帖子
            ForumListInfo info = (ForumListInfo) object;
            Navigator.openForumReview(context, info);
            HashMap<String, String> attr = new HashMap<>();
            // The item's position is sent one-based, so the first post is reported as 1.
            attr.put("pos", (info.getPosition() + 1) + "");
            AnalyticsUtils.trackEventWithParams(context, "opt_forum_home_liang_posts_item", attr);
        } else if (object instanceof ForumHomeRecommendVoteInfo) {
            ForumHomeRecommendVoteInfo info = (ForumHomeRecommendVoteInfo) object;
            Intent intent = new Intent(context, ForumReviewActivity.class);
            intent.putExtra("forum_review_pid", info.getId());
            intent.putExtra("forum_review_is_allow_to_cate", true);
            intent.putExtra("forum_reivew_activity_name", context.getClass().getSimpleName());
            context.startActivity(intent);
            AnalyticsUtils.trackEvent(context, "opt_forum_home_vote_item");
        }
    }

    /**
     * Holder classes cache each row kind's child views in the row's tag, so rebinding skips
     * findViewById. A holder is only valid for views inflated by its matching create method.
     */
    static class CommonItemHolder {
        BaseDraweeView image;
        TextView description;
    }

    static class ListHolder {
        LinearListView listView;
    }

    /**
     * Views of one guess row: the bet-count strip whose background shows which side leads, both
     * option names and counts, the participant summary, and the odds line shown only for odds
     * markets.
     */
    static class GuessHolder {
        RelativeLayout root;
        TextView title;
        BaseDraweeView image;
        RelativeLayout betPeopleLayout;
        TextView leftPeople;
        TextView rightPeople;
        TextView leftName;
        TextView rightName;
        TextView mostBet;
        LinearLayout oddsLayout;
        TextView oddsLeft;
        TextView oddsRight;
    }

    static class LabelHolder {
        FlowLayout flowLayout;
    }

    static class MoreHolder {
        TextView title;
        View line;
    }

    static class LiveHolder {
        RecyclerView recyclerView;
    }

    static class PunchHolder {
        RecyclerView recyclerView;
    }

    static class LiangPostsHolder {
        LinearListView listView;
    }

    /**
     * Held as a field rather than as a tag, because the single my-circle view is reused directly
     * and the animation code needs its wrapper, grid and arrow.
     */
    static class MyCircleHolder {
        TextView title;
        GridView gridView;
        TextView arrow;
        FrameLayout wrapper;
    }

    /**
     * The change text and image are clickable and carry the module as tag; the circle image is
     * only animated when either is tapped.
     */
    static class TitleHolder {
        TextView name;
        ImageView changeCircleImage;
        ImageView changeImage;
        TextView changeText;
        View bottomMargin;
    }

    static class RecommendCircleHolder {
        LinearListView listView;
    }
}
