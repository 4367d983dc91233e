/*
 * Shows who is online in a forum as a load-more list. Row 0 is a header with the forum name and
 * the formatted online count, and one row per online user follows. setOnlineList loads the first
 * page, appendOnlineItems adds later pages while skipping accounts already listed, and each
 * position after the header maps to list index position - 1. The mode string given at construction
 * picks the description line: the user's behavior in "circle" mode or the check-in total in "card"
 * mode. Tapping an avatar opens that account's personal center, but only when the entry has an
 * account id.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseLoadMoreRecyclerAdapter;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.model.ForumBaseOnlineInfo;
import com.belranix.shengsheng.forum.model.ForumBaseOnlineList;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ForumOnlineBaseAdapter extends BaseLoadMoreRecyclerAdapter implements View.OnClickListener{

    /**
     * Holds the user rows. After setOnlineList it is the same list object as onlineList.list, so
     * appends also grow that list.
     */
    private List<ForumBaseOnlineInfo> onlineItems = new ArrayList<>();
    /**
     * Kept so the header can show its online count.
     */
    private ForumBaseOnlineList onlineList;
    private String mode;
    private String forumName;

    public ForumOnlineBaseAdapter(RecyclerView recyclerView, RecyclerViewOnLoadMoreListener l, String mode, String forumName) {
        super(recyclerView, l);
        this.mode = mode;
        this.forumName = forumName;
    }

    public void setOnlineList(ForumBaseOnlineList onlineList){
        // Clears the previous page's list in place before adopting the new one.
        clearItems();
        this.onlineList = onlineList;
        this.onlineItems = onlineList.list;
    }

    public void appendOnlineItems(List<ForumBaseOnlineInfo> onlineItems){
        // Copies the incoming page, then drops each incoming entry whose non-empty accountId
        // matches one already listed. Example: current [A, B] and incoming [B, C] leave tempItems
        // as [C], so the list becomes [A, B, C]. Repeats within the incoming page itself are kept.
        List<ForumBaseOnlineInfo> tempItems = new ArrayList();
        tempItems.addAll(onlineItems);
        for(ForumBaseOnlineInfo onlineInfo : this.onlineItems){
            String accountId = onlineInfo.accountId;
            for (ForumBaseOnlineInfo tempInfo : onlineItems){
                if (StringUtils.isNotEmpty(tempInfo.accountId) && tempInfo.accountId.equals(accountId)){
                    tempItems.remove(tempInfo);
                }
            }
        }
        this.onlineItems.addAll(tempItems);
    }

    public void clearItems(){
        if (onlineItems != null){
            onlineItems.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // View type 1 is the header and type 2 a user row, matching getContentItemType. Any other
        // type yields a null holder.
        switch (viewType){
            case 1:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_online_header, parent, false);
                viewHolder = new OnlineHeaderViewHolder(headerView);
                break;
            case 2:
                View onlineUserView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_online, parent, false);
                viewHolder = new OnlineUserViewHolder(onlineUserView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof OnlineHeaderViewHolder){
            ((OnlineHeaderViewHolder)viewHolder).forumNameView.setText(forumName);
            // The count text is left untouched when the list or its count is missing.
            if (onlineList != null && onlineList.onlineCount != null){
                ((OnlineHeaderViewHolder)viewHolder).onlineNumView.setText(StringUtils.formatNumber(onlineList.onlineCount));
            }
        }else if (viewHolder instanceof OnlineUserViewHolder){
            // the first row is the header
            int newPosition = position - 1;
            // Example: position 3 binds onlineItems.get(2). Positions past the end of the list are
            // skipped.
            if (!onlineItems.isEmpty() && newPosition < onlineItems.size()){
                ForumBaseOnlineInfo onlineInfo = onlineItems.get(newPosition);
                ((OnlineUserViewHolder)viewHolder).avatarView.setImageFromUrl(onlineInfo.avatar);
                ((OnlineUserViewHolder)viewHolder).avatarView.setTag(onlineInfo);
                ((OnlineUserViewHolder)viewHolder).accountNameView.setText(onlineInfo.accountName);
                ((OnlineUserViewHolder)viewHolder).cityView.setText(onlineInfo.city);
                ((OnlineUserViewHolder)viewHolder).timeView.setText(TimeUtils.formatTime(onlineInfo.time));
                // Any other mode leaves the description view's text as it was.
                if (mode.equals("circle")){
                    ((OnlineUserViewHolder)viewHolder).descView.setText(onlineInfo.behavior);
                }else if(mode.equals("card")){
                    ((OnlineUserViewHolder)viewHolder).descView.setText("共打卡" + onlineInfo.punchTotal + "次");
                }

            }
        }
    }

    @Override
    public int getContentItemCount() {
        // One extra row for the header, so an empty or missing list still shows the header by
        // itself.
        return onlineItems == null ? 1 : onlineItems.size() + 1;
    }

    @Override
    public int getContentItemType(int position) {
        // Only position 0 is the header, and every later position is a user row.
        return position == 0 ? 1 : 2;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.imgAvatar:
                ForumBaseOnlineInfo onlineInfo = (ForumBaseOnlineInfo) v.getTag();
                Intent intent = new Intent(v.getContext(), PersonalCenterActivity.class);
                // Entries without an account id are skipped: the intent is built but never
                // started.
                if (StringUtils.isNotEmpty(onlineInfo.accountId)){
                    intent.putExtra("intent_personal_center_account_id", onlineInfo.accountId);
                    v.getContext().startActivity(intent);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    class OnlineUserViewHolder extends RecyclerView.ViewHolder{

        AvatarDraweeView avatarView;
        TextView accountNameView;
        TextView timeView;
        TextView cityView;
        TextView descView;

        public OnlineUserViewHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarDraweeView) itemView.findViewById(R.id.imgAvatar);
            accountNameView = (TextView) itemView.findViewById(R.id.tvAccountName);
            timeView = (TextView) itemView.findViewById(R.id.tvTime);
            cityView = (TextView) itemView.findViewById(R.id.tvCity);
            descView = (TextView) itemView.findViewById(R.id.tvDesc);
            // Avatar taps from every user row go to the adapter's onClick, which reads the entry
            // from the tag set during binding.
            avatarView.setOnClickListener(ForumOnlineBaseAdapter.this);
        }
    }

    class OnlineHeaderViewHolder extends RecyclerView.ViewHolder{

        TextView onlineNumView;
        TextView forumNameView;

        public OnlineHeaderViewHolder(View itemView) {
            super(itemView);
            onlineNumView = (TextView) itemView.findViewById(R.id.tvOnlineNum);
            forumNameView = (TextView) itemView.findViewById(R.id.tvForumName);
        }
    }
}
