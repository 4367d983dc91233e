/*
 * Drives a load-more RecyclerView of replies to a talk post, showing either a single empty-state
 * row or one row per comment. The item count and view type both switch on whether comments is
 * empty, and the holder factory maps type 1 to the empty holder and type 2 to the comment holder.
 * Row taps, long presses and the empty prompt go through small listener classes to the host's
 * OnItemActionListener. Avatar and wet taps are handled in CommentViewHolder, and wet state is
 * kept in XjbModel, which each bind reads back.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseLoadMoreRecyclerAdapter;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.helper.ForumViewBinder;
import com.belranix.shengsheng.forum.model.bean.TalkCommentInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.LogResponseHandler;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.utils.SpannableTextBuilder;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 心言的回复适配器
 */
public class TalkCommentAdapter extends BaseLoadMoreRecyclerAdapter {

    /**
     * Backing list: setComments replaces the reference and appendComments adds in place. None of
     * the list methods here notify the adapter, so callers must refresh it themselves.
     */
    List<TalkCommentInfo> comments = new ArrayList<>();
    /**
     * May stay null; every forwarding listener checks for null before calling it.
     */
    OnItemActionListener actionListener;

    public TalkCommentAdapter(RecyclerView view, BaseLoadMoreRecyclerAdapter.RecyclerViewOnLoadMoreListener listener) {
        super(view, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Stays null for any type other than 1 or 2, but getContentItemType only ever yields those
        // two.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_forum_review, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talk_comment, parent, false);
                viewHolder = new CommentViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        // While the list is empty, the single placeholder row has position 0 but fails this check,
        // so the empty holder is never cast to CommentViewHolder.
        if (!comments.isEmpty() && position < comments.size()) {
            TalkCommentInfo talkCommentInfo = comments.get(position);
            if (talkCommentInfo != null) {
                // Refreshes isWet from XjbModel on each bind. The key is the uuid followed by the
                // class's toString ("class " plus the fully qualified name), which is the same key
                // a wet tap writes.
                talkCommentInfo.isWet = XjbModel.getInstance().isReviewWet(talkCommentInfo.uuid + String.valueOf(TalkCommentAdapter.class));
                // CommentViewHolder.onClick finds the bound comment through this tag.
                holder.itemView.setTag(talkCommentInfo);
                boolean hasWetCount = talkCommentInfo.wetCount > 0;
                // A comment counts as an actor's when accountActor is non-empty and not "0". For
                // example, both "0" and "" hide the medal name below.
                boolean isActor = StringUtils.isNotEmpty(talkCommentInfo.accountActor) && !talkCommentInfo.accountActor.equals("0");
                if (StringUtils.isNotEmpty(talkCommentInfo.sexType)) {
                    // Only "1" selects the male icon; any other non-empty value shows the female
                    // icon.
                    boolean isMen = talkCommentInfo.sexType.equals("1");
                    ((CommentViewHolder)holder).sexIcon.setBackgroundResource(isMen ? R.drawable.ic_male : R.drawable.ic_female);
                    ((CommentViewHolder)holder).sexIcon.setVisibility(View.VISIBLE);
                    ForumViewBinder.setPostBackground(talkCommentInfo.sexType, isActor, ((CommentViewHolder)holder).medalName);
                } else {
                    ((CommentViewHolder)holder).sexIcon.setVisibility(View.VISIBLE);
                }
                ((CommentViewHolder)holder).avatar.setImageFromUrl(talkCommentInfo.avatar);
                ((CommentViewHolder)holder).nickName.setText(talkCommentInfo.nickName);
                ((CommentViewHolder)holder).medalName.setText(talkCommentInfo.medalName);
                ((CommentViewHolder)holder).medalName.setVisibility(isActor ? View.VISIBLE : View.GONE);
                ((CommentViewHolder)holder).timeText.setText(TimeUtils.formatTime(talkCommentInfo.createTime));
                ((CommentViewHolder)holder).wetText.setText(hasWetCount ? String.valueOf(talkCommentInfo.wetCount) : "");
                ((CommentViewHolder)holder).wetText.setSelected(talkCommentInfo.isWet);
                ((CommentViewHolder)holder).commentAt.setText(SpannableTextBuilder.buildTalkCommentSpannable(holder.itemView.getContext(), talkCommentInfo, ((CommentViewHolder)holder).commentAt));
            }
        }
    }

    @Override
    public int getContentItemCount() {
        // Reports one row while the list is empty, so the empty-state view still appears.
        return comments.size() == 0 ? 1 : comments.size();
    }

    @Override
    public int getContentItemType(int position) {
        // Every position gets the same type: 1 while the list is empty, 2 otherwise.
        return comments.size() == 0 ? 1 : 2;
    }

    public void setComments(List<TalkCommentInfo> comments) {
        // The old list object is cleared in place before the swap. Any caller still holding it,
        // such as a list taken from getComments, finds it emptied, and passing that same instance
        // back in leaves the adapter empty.
        clearComments();
        this.comments = comments;
    }

    public void appendComments(List<TalkCommentInfo> list) {
        // Adds to whatever list is current, including one handed to setComments, so that list must
        // accept additions.
        this.comments.addAll(list);
    }

    public List<TalkCommentInfo> getComments() {
        // Returns the live list, not a copy.
        return comments;
    }

    public void clearComments() {
        if (comments != null) {
            comments.clear();
        }
    }

    public void setActionListener(OnItemActionListener adapterListener) {
        this.actionListener = adapterListener;
    }

    /**
     * Holder for the empty-state row; its prompt tap goes through TalkEmptyClickListener to
     * onCommentClick.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView saySomething;
        TextView emptyText;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            saySomething = (TextView)itemView.findViewById(R.id.tvSaySomething);
            emptyText = (TextView)itemView.findViewById(R.id.tvEmpty);
            emptyText.setText("暂无回复~");
            saySomething.setOnClickListener(new TalkEmptyClickListener(this, TalkCommentAdapter.this, itemView));
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Holder for a comment row. Avatar and wet taps come to its own onClick, a tap elsewhere on
     * the row goes to TalkCommentItemClickListener, and a long press on the comment text goes to
     * TalkCommentLongClickListener.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AvatarDraweeView avatar;
        ImageView sexIcon;
        TextView nickName;
        TextView medalName;
        TextView timeText;
        TextView wetText;
        TextView commentAt;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = (AvatarDraweeView)itemView.findViewById(R.id.imgTalkAvatar);
            sexIcon = (ImageView)itemView.findViewById(R.id.imgSexType);
            nickName = (TextView)itemView.findViewById(R.id.tvNickName);
            medalName = (TextView)itemView.findViewById(R.id.tvLevel);
            timeText = (TextView)itemView.findViewById(R.id.tvTime);
            wetText = (TextView)itemView.findViewById(R.id.tvWet);
            commentAt = (TextView)itemView.findViewById(R.id.tvCommentAt);
            wetText.setOnClickListener(CommentViewHolder.this);
            avatar.setOnClickListener(CommentViewHolder.this);
            itemView.setOnClickListener(new TalkCommentItemClickListener(this, TalkCommentAdapter.this, itemView));
            commentAt.setOnLongClickListener(new TalkCommentLongClickListener(this, TalkCommentAdapter.this, itemView));
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Reads the comment that onBindContentItemView stored in the row tag.
            TalkCommentInfo info = (TalkCommentInfo)itemView.getTag();
            switch (v.getId()) {
                case R.id.imgTalkAvatar:
                    Intent intent = new Intent(v.getContext(), PersonalCenterActivity.class);
                    intent.putExtra("intent_personal_center_account_id", info.accountUuid);
                    intent.putExtra("intent_personal_center_tab_value", "tab_type_info");
                    v.getContext().startActivity(intent);
                    AnalyticsUtils.trackEvent(v.getContext(), "opt_talk_comment_avatar_click");
                    break;
                case R.id.tvWet:
                    // Guests are sent to login instead. The exit trace runs before returning so
                    // that each enter call stays paired with an exit.
                    if (!AccountManager.isUserAccount()) {
                        Navigator.startLogin(v.getContext());
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // Runs before isWet flips, so the request carries the state being left: an
                    // unwetted comment sends wet_type "1" and a wetted one sends "0".
                    submitWet(info, v);
                    info.isWet = !info.isWet;
                    wetText.setSelected(info.isWet);
                    // For example, wetCount 3 and not yet wet gives 4, while wetCount 1 and
                    // already wet gives 0, which shows as an empty label.
                    int num = info.isWet ? info.wetCount + 1 : info.wetCount - 1;
                    String str = String.valueOf(num);
                    str = num <= 0 ? "" : str;
                    wetText.setText(str);
                    playScaleAnimation(wetText);
                    info.wetCount = num;
                    // Stores the choice under the same key onBindContentItemView reads, so a later
                    // rebind keeps the new state.
                    if (info.isWet) {
                        XjbModel.getInstance().addWetReviewPoint(info.uuid + String.valueOf(TalkCommentAdapter.class));
                    } else {
                        XjbModel.getInstance().removeWetPoint(info.uuid + String.valueOf(TalkCommentAdapter.class));
                    }
                    AnalyticsUtils.trackEvent(v.getContext(), "opt_talk_content_wet_comment");
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Builds a POST to the talk review wet endpoint. It carries the ticket, the content and review
     * uuids, and a wet_type taken from info.isWet as it stands at the call. The reply goes to a
     * LogResponseHandler, and nothing here reads it back.
     */
    public void submitWet(TalkCommentInfo info, View v) {
        HashMap<String, String> args = new HashMap<>();
        String url = ApiUrls.ForumUrls.addTalkReviewWetUrl;
        args.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        args.put("wet_type", info.isWet ? "0" : "1");
        args.put("talk_content_uuid", info.talkContentUuid);
        args.put("talk_review_uuid", info.uuid);
        RequestBuild requestBuild = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM)
                .setMethod(HttpMethodEnum.POST)
                .setParams(args).build();
        RequestSender2.sendSync(requestBuild, new LogResponseHandler());
    }

    private void playScaleAnimation(TextView wetText) {
        // Scales the label up to 1.5 times on both axes and back again over 500 ms, with the two
        // axes animating together.
        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
        set.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(wetText, "scaleX", new float[]{1.0f, 1.5f, 1.0f}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(wetText, "scaleY", new float[]{1.0f, 1.5f, 1.0f}));
        set.setDuration(500L).start();
    }

    /**
     * 子项的点击事件监听
     */
    public interface OnItemActionListener {
        /**
         * Receives the row's item view. For comment rows its tag holds the TalkCommentInfo; the
         * empty row passes its own view, on which this adapter sets no tag.
         */
        void onCommentClick(View v);
        void onCommentLongClick(View v);
    }
}
