/*
 * Backs a ListView of punch-card rows in which each PunchCardInfo's own type value picks both the
 * recycle pool and the layout: four card kinds share one item layout, and the other rows are a
 * 'more' link, a category title, an 8dp divider, an empty placeholder or a blank view. getItemView
 * binds each card and stores the PunchCardInfo as a tag on its clickable views, so the single
 * onClick handler can read the item back, log an analytics event and open a detail screen, the
 * login screen or an unfollow dialog. Unfollowing goes through a confirm dialog whose listener is
 * handed this adapter and the item, and requestPunch posts the unfollow request.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.PunchCardBaseActivity;
import com.belranix.shengsheng.forum.PunchCardDetailActivity;
import com.belranix.shengsheng.forum.PunchOutDetailActivity;
import com.belranix.shengsheng.forum.helper.ForumViewBinder;
import com.belranix.shengsheng.forum.model.PunchCardDetailInfo;
import com.belranix.shengsheng.forum.model.PunchCardInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ForumTextHelper;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;

public class PunchCardAdapter extends CommonAdapter<PunchCardInfo> implements View.OnClickListener {

    /**
     * Item type codes, read straight from PunchCardInfo.getType(); they double as ListView view
     * types, so each must stay below getViewTypeCount() (10), and codes 1 to 4 all use the card
     * layout.
     */
    public static final int TYPE_MY_PC = 1;
    public static final int TYPE_ALL_PC = 2;
    public static final int TYPE_HOT_PC = 3;
    public static final int TYPE_USER_PC = 4;
    public static final int TYPE_ALL_PC_MORE = 5;
    public static final int TYPE_PC_TITLE = 6;
    public static final int TYPE_DIVIDER = 7;
    public static final int TYPE_EMPTY = 8;

    /**
     * Used to inflate layouts and, in showCancelPunchDialog, cast to BaseActivity; onClick and the
     * open methods use the inherited mContext instead.
     */
    Context context;

    /**
     * Empty until setAccountId is called; only read when a user punch card opens its detail
     * screen.
     */
    private String accountId;

    public PunchCardAdapter(Context context) {
        super(context);
        this.context = context;
        accountId = "";
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        // The view type comes from the item itself, so a recycled convertView always held a row of
        // the same type and its tag is the holder class that case expects.
        int type = getItemViewType(position);
        final PunchCardInfo info = getItem(position);
        switch (type) {
            case TYPE_MY_PC:
            case TYPE_ALL_PC:
            case TYPE_HOT_PC:
            case TYPE_USER_PC:
                final PunchCardItemHolder itemHolder;
                if (convertView == null) {
                    itemHolder = new PunchCardItemHolder();
                    // Inflated with a null parent, so layout params from the list are not applied
                    // to the root.
                    convertView = View.inflate(context, R.layout.item_punch_card, null);
                    itemHolder.logoView = (BaseDraweeView) convertView.findViewById(R.id.imageView);
                    itemHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.relPunchCardItem);
                    itemHolder.titleText = (TextView) convertView.findViewById(R.id.tvTitle);
                    itemHolder.sexImage = (ImageView) convertView.findViewById(R.id.imgSexType);
                    itemHolder.hintImage = (ImageView) convertView.findViewById(R.id.imgHint);
                    itemHolder.countText = (TextView) convertView.findViewById(R.id.tvCount);

                    itemHolder.punchButtonText = (TextView) convertView.findViewById(R.id.tvPunchCard);
                    itemHolder.punchButton = (RelativeLayout) convertView.findViewById(R.id.relBtnPunch);
                    itemHolder.punchCardLayout = (RelativeLayout) convertView.findViewById(R.id.relPunchCard);
                    itemHolder.todayCountText = (TextView) convertView.findViewById(R.id.tvPunchCardCount);
                    itemHolder.medalText = (TextView) convertView.findViewById(R.id.tvMedal);
                    itemHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);

                    // Listeners are attached once per inflated view; the item they act on is
                    // reached through the tags set on every bind.
                    itemHolder.itemLayout.setOnClickListener(this);
                    itemHolder.punchButton.setOnClickListener(this);

                    convertView.setTag(itemHolder);
                } else {
                    itemHolder = (PunchCardItemHolder) convertView.getTag();
                }
                // Re-tagged on every bind because a recycled row now shows a different item;
                // onClick reads this tag for relPunchCardItem.
                itemHolder.itemLayout.setTag(info);

                // Each branch sets the visibility of the progress block, punch button and medal,
                // since a reused row keeps whatever the previous item left.
                switch (info.getType()) {
                    case TYPE_MY_PC:
                        itemHolder.punchCardLayout.setVisibility(View.VISIBLE);
                        itemHolder.punchButton.setVisibility(View.GONE);
                        itemHolder.medalText.setVisibility(View.GONE);
                        // formatCount is given 10000 as the unit and 万 as its suffix, for large
                        // totals.
                        itemHolder.countText.setText("共打卡" + StringUtils.formatCount(info.getPunch_total(), 10000.0F, "万") + "次");
                        // Progress is today's count against the daily limit: with 2 of 5 the bar
                        // is two-fifths full and the text reads 2/5.
                        itemHolder.progressBar.setMax(info.getTimes_limit());
                        itemHolder.progressBar.setProgress(info.getToday_num());
                        itemHolder.todayCountText.setText(info.getToday_num() + "/" + info.getTimes_limit());
                        itemHolder.hintImage.setImageResource(getPunchStateIcon(info.getPunch_status()));
                        break;
                    case TYPE_ALL_PC:
                    case TYPE_HOT_PC:
                        itemHolder.punchCardLayout.setVisibility(View.GONE);
                        itemHolder.medalText.setVisibility(View.GONE);
                        // Button visibility depends on the gender type; see
                        // updatePunchButtonVisibility.
                        updatePunchButtonVisibility(itemHolder, info);
                        itemHolder.countText.setText(StringUtils.formatCount(info.getCount(), 10000.0F, "万") + "人参与");
                        // Only ALL and HOT rows tag the button, and only they can show it, so a
                        // relBtnPunch click finds an item tag.
                        itemHolder.punchButton.setTag(info);
                        // A followed card shows the unfollow style labelled 打卡中 and an unfollowed
                        // one the follow style labelled 打卡; the same is_follow flag decides in
                        // onClick whether a tap asks to cancel or opens the detail.
                        if (info.is_follow()) {
                            itemHolder.punchButtonText.setBackgroundResource(R.drawable.btn_unfollow);
                            itemHolder.punchButtonText.setText("打卡中");
                        } else {
                            itemHolder.punchButtonText.setBackgroundResource(R.drawable.btn_follow);
                            itemHolder.punchButtonText.setText("打卡");
                        }
                        break;
                    case TYPE_USER_PC:
                        itemHolder.punchCardLayout.setVisibility(View.GONE);
                        itemHolder.punchButton.setVisibility(View.GONE);
                        itemHolder.medalText.setVisibility(View.VISIBLE);
                        itemHolder.countText.setText("共打卡" + StringUtils.formatCount(info.getPunch_total(), 10000.0F, "万") + "次");
                        // Ranks 1 to 3 get a gold, silver or bronze medal with no text, 4 to 10
                        // show the number on the plain medal, and anything else, such as 0 or 11,
                        // hides it. The visible call in each branch matters because the last else
                        // hides the medal.
                        if (info.getRank() == 1) {
                            itemHolder.medalText.setVisibility(View.VISIBLE);
                            itemHolder.medalText.setBackgroundResource(R.drawable.ic_gold_medal);
                            itemHolder.medalText.setText("");
                        } else if (info.getRank() == 2) {
                            itemHolder.medalText.setVisibility(View.VISIBLE);
                            itemHolder.medalText.setBackgroundResource(R.drawable.ic_silver_medal);
                            itemHolder.medalText.setText("");
                        } else if (info.getRank() == 3) {
                            itemHolder.medalText.setVisibility(View.VISIBLE);
                            itemHolder.medalText.setBackgroundResource(R.drawable.ic_bronze_medal);
                            itemHolder.medalText.setText("");
                        } else {
                            if (info.getRank() > 3 && info.getRank() <= 10) {
                                itemHolder.medalText.setVisibility(View.VISIBLE);
                                itemHolder.medalText.setText("" + info.getRank());
                                itemHolder.medalText.setBackgroundResource(R.drawable.ic_medal);
                            } else {
                                itemHolder.medalText.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
                // Logo, title and sex icon are bound for all four card kinds after the
                // kind-specific part.
                itemHolder.logoView.setImageFromUrl(info.getLogo());
                itemHolder.titleText.setText(info.getTitle());
                ForumViewBinder.setSexIcon(itemHolder.sexImage, info.getGenderType());
                break;
            case TYPE_ALL_PC_MORE:
                final PunchCardMoreHolder moreHolder;
                if (convertView == null) {
                    moreHolder = new PunchCardMoreHolder();
                    convertView = View.inflate(context, R.layout.item_punch_card_more, null);
                    // The 'more' row carries no item data; its click only scrolls the host screen.
                    moreHolder.moreText = (TextView) convertView.findViewById(R.id.tvMore);
                    moreHolder.moreText.setOnClickListener(this);
                    convertView.setTag(moreHolder);
                } else {
                    moreHolder = (PunchCardMoreHolder) convertView.getTag();
                }
                break;
            case TYPE_PC_TITLE:
                final PunchCardTitleHolder titleHolder;
                if (convertView == null) {
                    titleHolder = new PunchCardTitleHolder();
                    convertView = View.inflate(context, R.layout.item_punch_card_title, null);
                    titleHolder.nameText = (TextView) convertView.findViewById(R.id.tvName);
                    convertView.setTag(titleHolder);
                } else {
                    titleHolder = (PunchCardTitleHolder) convertView.getTag();
                }
                // Title rows show the category title rather than a card title.
                titleHolder.nameText.setText(info.getCategoryTitle());
                break;
            case TYPE_DIVIDER:

                if (convertView == null) {
                    convertView = new View(mContext);
                    // A bare spacer: ListView children need AbsListView.LayoutParams, and the 8dp
                    // height is converted to pixels for the screen density.
                    convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mContext, 8)));
                }
                break;
            case TYPE_EMPTY:
                if (convertView == null) {
                    // The placeholder layout has nothing to bind.
                    convertView = View.inflate(mContext, R.layout.item_punch_card_empty, null);
                }
                break;
            default:
                if (convertView == null) {
                    // Unknown types get an empty View so this method never returns null.
                    convertView = new View(mContext);
                }
                break;
        }
        return convertView;
    }

    /**
     * Caches the views of the shared card layout so findViewById runs only when a row is first
     * inflated.
     */
    class PunchCardItemHolder {
        RelativeLayout itemLayout;
        BaseDraweeView logoView;
        TextView titleText;
        ImageView sexImage;
        ImageView hintImage;
        TextView countText;

        TextView punchButtonText;
        RelativeLayout punchButton;
        RelativeLayout punchCardLayout;
        TextView todayCountText;
        TextView medalText;
        ProgressBar progressBar;
    }

    class PunchCardMoreHolder {
        TextView moreText;
    }

    class PunchCardTitleHolder {
        TextView nameText;
    }

    /**
     * When ForumTextHelper.isType1OrType2 accepts the gender type, the button shows only if
     * isCurrentUser also accepts it; every other gender type shows the button.
     */
    private void updatePunchButtonVisibility(PunchCardItemHolder itemHolder, PunchCardInfo info) {
        if (ForumTextHelper.isType1OrType2(info.getGenderType())) {
            if (ForumTextHelper.isCurrentUser(info.getGenderType())) {
                itemHolder.punchButton.setVisibility(View.VISIBLE);
            } else {
                itemHolder.punchButton.setVisibility(View.GONE);
            }
        } else {
            itemHolder.punchButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Assumes the adapter's context is a BaseActivity. The confirm listener gets this adapter and
     * the item, the dismiss listener only the adapter.
     */
    private void showCancelPunchDialog(final PunchCardInfo info) {
        ((BaseActivity) context).showCustomDialog(context, "您确定再也不参与这个打卡了吗？\n该操作将丢失你的打卡数据哦~\"",
                "取消", new PunchCardDismissListener(this), "确定",
                new PunchCardConfirmListener(this, info));
    }

    /**
     * Posts the ticket id and card id to the unfollow URL through the forum secure module; the
     * reply goes to PunchCardFollowCallback together with this adapter and the item.
     * Package-private and final, so classes in this package can call it.
     */
    final void requestPunch(final PunchCardInfo info) {
        String url = ApiUrls.ForumUrls.unfollowPunchCardUrl;
        final HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("punch_card_id", info.getId());

        RequestBuild request = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM)
                .setMethod(HttpMethodEnum.POST)
                .setParams(params)
                .build();
        RequestSender2.sendWithTicket(request, new PunchCardFollowCallback(this, info));
    }

    /**
     * Maps punch_status to the state icon: 0, 1 and 3 have their own icons, and every other value,
     * 2 included, keeps the default ic_punch_card_state_do.
     */
    private int getPunchStateIcon(int state) {
        int res = R.drawable.ic_punch_card_state_do;
        switch (state) {
            case 0:
                res = R.drawable.ic_punch_card_state_false;
                break;
            case 1:
                res = R.drawable.ic_punch_card_state_repeat;
                break;
            case 3:
                res = R.drawable.ic_punch_card_state_full;
                break;
            default:
                break;
        }
        return res;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own type code, which ListView requires to lie from 0 to 9 given
        // getViewTypeCount.
        return getItem(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Larger than the highest code, 8; ListView keeps one recycle pool for each value below
        // this count.
        return 10;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit trace calls bracket the whole handler; every branch falls through to the
        // exit call, so none should return early.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.tvMore) {
            ((PunchCardBaseActivity) mContext).scrollToLastPage();
            AnalyticsUtils.trackEvent(mContext, "opt_pc_home_allpunchcard_entry_click");
        } else if (view.getId() == R.id.relBtnPunch) {
            // Guests are sent to login and nothing else happens, not even analytics.
            if (AccountManager.isUserAccount()) {
                PunchCardInfo info = (PunchCardInfo) view.getTag();
                if (info.getType() == TYPE_ALL_PC) {
                    // For ALL cards the event also records the action about to be taken, 取消 when
                    // already followed and 关注 otherwise; HOT cards log position and id only.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pos", "" + info.getUmengPos());
                    map.put("uid", info.getId());
                    map.put("type", info.is_follow() ? "取消" : "关注");
                    AnalyticsUtils.trackEventWithParams(mContext, "opt_pc_allpunchcard_item_punch_click", map);
                } else if (info.getType() == TYPE_HOT_PC) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pos", "" + info.getUmengPos());
                    map.put("uid", info.getId());
                    AnalyticsUtils.trackEventWithParams(mContext, "opt_pc_home_hotpunchcard_item_punch_click", map);
                }
                // Followed cards ask for confirmation before unfollowing; unfollowed cards open
                // the punch-out screen rather than following directly.
                if (info.is_follow()) {
                    showCancelPunchDialog(info);
                } else {
                    openPunchOutDetail(info);
                }
            } else {
                Navigator.startLogin(mContext);
            }
        } else if (view.getId() == R.id.relPunchCardItem) {
            // Item taps need no login. MY, ALL and HOT cards open the punch-out screen, USER cards
            // open the card detail with this adapter's account id, and other types do nothing.
            PunchCardInfo info = (PunchCardInfo) view.getTag();
            if (info.getType() == TYPE_MY_PC) {
                HashMap<String, String> map = new HashMap<>();
                map.put("pos", "" + info.getUmengPos());
                map.put("uid", info.getId());
                AnalyticsUtils.trackEventWithParams(mContext, "opt_pc_home_mypunchcard_item_click", map);
                openPunchOutDetail(info);
            } else if (info.getType() == TYPE_ALL_PC) {
                HashMap<String, String> map = new HashMap<>();
                map.put("pos", "" + info.getUmengPos());
                map.put("uid", info.getId());
                AnalyticsUtils.trackEventWithParams(mContext, "opt_pc_allpunchcard_item_click", map);
                openPunchOutDetail(info);
            } else if (info.getType() == TYPE_HOT_PC) {
                HashMap<String, String> map = new HashMap<>();
                map.put("pos", "" + info.getUmengPos());
                map.put("uid", info.getId());
                AnalyticsUtils.trackEventWithParams(mContext, "opt_pc_home_hotpunchcard_item_click", map);
                openPunchOutDetail(info);
            } else if (info.getType() == TYPE_USER_PC) {
                HashMap<String, String> map = new HashMap<>();
                map.put("pos", "" + info.getUmengPos());
                map.put("uid", info.getId());
                AnalyticsUtils.trackEventWithParams(mContext, "opt_personal_punchcard_item_click", map);
                openPunchCardDetail(info);
            }

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void openPunchOutDetail(PunchCardInfo info) {
        Intent i = new Intent(mContext, PunchOutDetailActivity.class);
        // The screen opens without an immediate punch; the follow flag goes under the key spelled
        // intent_punch_is_fllow, which the receiver must read exactly as spelled.
        i.putExtra("intent_punch_need_punch", false);
        i.putExtra("intent_punch_id", info.getId());
        i.putExtra("intent_punch_is_fllow", info.is_follow());
        mContext.startActivity(i);
    }

    private void openPunchCardDetail(PunchCardInfo info) {
        // Only id, logo and title are copied into the new detail object; its other fields are left
        // unset.
        PunchCardDetailInfo detailInfo = new PunchCardDetailInfo();
        detailInfo.setId(info.getId());
        detailInfo.setLogo(info.getLogo());
        detailInfo.setTitle(info.getTitle());
        Intent i = new Intent(mContext, PunchCardDetailActivity.class);
        i.putExtra("punch_card_id", info.getId());
        i.putExtra("account_id", accountId);
        i.putExtra("punch_card_info", detailInfo);
        // account_id is the value from setAccountId, or the empty string if it was never called.
        i.putExtra("flag_is_show_res", true);
        mContext.startActivity(i);
    }
}
