/*
 * Lists recommended forum circles, each with a follow or cancel button, and turns a tap on that
 * button into a follow or unfollow request. getItemView binds each ForumCategoryInfo and stores it
 * as the button's tag. onClick reads it back, checks the network, and picks one of four ForumApi
 * calls from the item's attention state and from whether AccountManager reports a user account.
 * Each call is handed a callback built with this adapter, the button and the item. The fragment
 * supplies the context, the toasts and the loading bar.
 */
package com.belranix.shengsheng.forum.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.adapter.ForumHomeAdapter;
import com.belranix.shengsheng.app.navigation.ForumHomeFragment;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.api.ForumApi;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ForumTextHelper;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.evterix.lib.utils.NetworkUtils;
import cn.evterix.lib.utils.StringUtils;

public class HomeRecommendCircleAdapter extends CommonAdapter<ForumCategoryInfo> implements View.OnClickListener {

    ForumHomeFragment homeFragment;
    ForumHomeAdapter homeAdapter;
    ArrayList<ForumCategoryInfo> circles;

    /**
     * The adapter's context is taken from the fragment, so the fragment must already have a
     * context when this adapter is built; circles and homeAdapter are only stored here.
     */
    public HomeRecommendCircleAdapter(ForumHomeFragment homeFragment, ArrayList<ForumCategoryInfo> circles, ForumHomeAdapter homeAdapter, List<ForumCategoryInfo> listInfos) {
        super(homeFragment.getContext(), listInfos);
        this.homeFragment = homeFragment;
        this.circles = circles;
        this.homeAdapter = homeAdapter;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        RecommendCircleViewHolder holder;
        if (convertView == null) {
            holder = new RecommendCircleViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.forum_topic_cate_adpter_layout, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.forum_category_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.forum_category_content);
            holder.imageView = (BaseDraweeView) convertView.findViewById(R.id.imagePreview);
            holder.lineView = convertView.findViewById(R.id.imgForumCategoryLine);
            holder.operateButton = (TextView) convertView.findViewById(R.id.tvOperateCategory);
            // Only the operate button gets this adapter as its click listener, which is why
            // onClick checks for that id.
            holder.operateButton.setOnClickListener(this);
            holder.activenessView = (TextView) convertView.findViewById(R.id.tvForumTopicCateActiveness);
            holder.tagView = (ImageView) convertView.findViewById(R.id.imgTag);
            convertView.setTag(holder);
        } else {
            holder = (RecommendCircleViewHolder) convertView.getTag();
        }
        ForumCategoryInfo item = getItem(position);
        holder.operateButton.setTag(item);
        holder.titleView.setText(item.getName());
        // Activeness is shown after the "今日:" (today) prefix.
        holder.activenessView.setText("今日:" + item.getActiveness());
        holder.contentView.setText(item.getIntroduction());
        // Items without an image URL drop the image view (GONE) instead of leaving a blank space.
        if (StringUtils.isEmpty(item.getImage())) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageFromUrl(item.getImage());
        }

        // The button is hidden when the item asks for it, or when ForumTextHelper.isType1OrType2
        // accepts the circle's gender type and that type differs from the account's sex type in
        // AccountPrefs. Otherwise the button shows cancel for a followed circle and follow for the
        // rest.
        if (item.isAddDeleteCircleBtnGone()
                || (ForumTextHelper.isType1OrType2(item.getGenderType()) && !AccountPrefs.getInstance().getSexType().equals(item.getGenderType()))) {

            holder.operateButton.setVisibility(View.GONE);

        } else {

            holder.operateButton.setVisibility(View.VISIBLE);
            if (item.isAttention()) {
                //已关注
                updateFollowButton(holder.operateButton, false);
            } else {
                //未关注
                updateFollowButton(holder.operateButton, true);
            }
        }
        // setting tag.
        if ("1".equals(item.getTag())) {
            // Tag values "1" and "3" both show the hot badge and "2" shows the new badge; any
            // other value, null included, hides the badge.
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setImageResource(R.drawable.ic_tag_hot);
        } else if ("3".equals(item.getTag())) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setImageResource(R.drawable.ic_tag_hot);
        } else if ("2".equals(item.getTag())) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setImageResource(R.drawable.ic_tag_new);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }
        // The divider follows the item's own flag, so whatever builds the list decides which rows
        // show it.
        holder.lineView.setVisibility(item.isLastItemLineVisible() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * isFollowStatus true means the circle is not followed yet, so the button offers to follow
     * ("关注"); false gives the cancel style ("取消").
     */
    void updateFollowButton(TextView followButton, boolean isFollowStatus) {
        if (isFollowStatus) {
            followButton.setBackgroundResource(R.drawable.btn_follow);
            followButton.setText("关注");
        } else {
            followButton.setBackgroundResource(R.drawable.btn_unfollow);
            followButton.setText("取消");
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The tag is cast before the id check; it is the ForumCategoryInfo set on the button in
        // getItemView.
        ForumCategoryInfo item = (ForumCategoryInfo) v.getTag();
        if (v.getId() == R.id.tvOperateCategory) {
            TextView operateButton = (TextView) v;
            // With no network the fragment shows a failure toast and the handler returns early,
            // closing the trace first so that every path ends it.
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                homeFragment.makeToast("操作失败，请检查网络");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            // Followed circles use deleteCategory for user accounts and updateCategoryAttention
            // with false for others; unfollowed circles mirror this with addCategory or
            // updateCategoryAttention with true.
            if (item.isAttention()) {

                //已关注
                if (AccountManager.isUserAccount()) {
                    unfollowCircle(item, operateButton);
                } else {
                    leaveCircle(item, operateButton);
                }

            } else {

                //未关注
                if (AccountManager.isUserAccount()) {
                    followCircle(item, operateButton);
                } else {
                    joinCircle(item, operateButton);
                }
                // Only follow taps are logged, with the item's home-recommend position and the
                // circle id.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pos", item.getPosHomeRecommendCircle() + "");
                params.put("cid", item.getId());
                AnalyticsUtils.trackEventWithParams(mContext, "opt_forum_home_add_circle", params);
            }

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The button is not changed here; each request only hands the button and the item to its
     * callback along with this adapter.
     */
    private void followCircle(final ForumCategoryInfo itemInfo, final TextView operateButton) {
        ForumApi.addCategory(itemInfo.getId(), new AttentionRequestCallback(this, operateButton, itemInfo));
    }

    private void unfollowCircle(ForumCategoryInfo itemInfo, TextView operateButton) {
        ForumApi.deleteCategory(itemInfo.getId(), new CancelAttentionRequestCallback(this, itemInfo, operateButton));
    }

    private void joinCircle(final ForumCategoryInfo itemInfo, final TextView operateButton) {
        ForumApi.updateCategoryAttention(itemInfo, true, new AttentionResultListener(this, operateButton, itemInfo));
    }

    private void leaveCircle(final ForumCategoryInfo itemInfo, final TextView operateButton) {
        // Only the leave path turns on the loading bar before its request; nothing in this class
        // turns it off.
        homeFragment.showLoadingBar(true);
        ForumApi.updateCategoryAttention(itemInfo, false, new CancelAttentionResultListener(this, itemInfo, operateButton));
    }

    static class RecommendCircleViewHolder {
        TextView titleView;
        TextView contentView;
        BaseDraweeView imageView;
        View lineView;
        ImageView tagView;
        TextView operateButton;
        TextView activenessView;
    }
}
