/*
 * Renders vote posts as rows with a decorated title and a list of vote options. When a post has a
 * stamper image, five spaces are added before the title, and the characters at index 0 and index 3
 * are drawn as a stamper icon and a dot. Otherwise two spaces are added and index 0 becomes the
 * dot. Both icons are sized from the title view's text size. bindVotes passes the post's options,
 * vote count, option count and voted flag to VoteListLinearLayout.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.forum.view.VoteListLinearLayout;
import com.belranix.shengsheng.widget.VerticalCenterImageSpan;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.List;

public class ForumNewVoteAdapter extends CommonAdapter<ForumListInfo>{

    public ForumNewVoteAdapter(Context context, List<ForumListInfo> items) {
        super(context, items);
    }

    @Override
    public View getItemView(int position, View view, ViewGroup parent) {
        VoteViewHolder viewHolder = null;
        if (view == null){
            viewHolder = new VoteViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_forum_new_vote, null);
            viewHolder.titleView = (TextView) view.findViewById(R.id.tvVoteTitle);
            viewHolder.voteLayout = (VoteListLinearLayout) view.findViewById(R.id.linearVote);
            viewHolder.stamperView = (BaseDraweeView) view.findViewById(R.id.imgStamper);
            view.setTag(viewHolder);
        }else{
            viewHolder = (VoteViewHolder) view.getTag();
        }
        ForumListInfo voteItem = getItem(position);
        // A null item leaves the recycled row's earlier contents in place.
        if (voteItem != null){
            if (StringUtils.isNotEmpty(voteItem.getStamper())){
                viewHolder.stamperView.setVisibility(View.VISIBLE);
                viewHolder.stamperView.setImageFromUrl(voteItem.getStamper());
                String title = voteItem.getTitle();
                // Five spaces give createTitleWithStamper index 0 for the icon and index 3 for the
                // dot, with plain spaces left between them and before the text.
                title = String.format("     %s", title);
                viewHolder.titleView.setText(createTitleWithStamper(title, (int)viewHolder.titleView.getTextSize()));
            }else{
                viewHolder.stamperView.setVisibility(View.GONE);
                String title = voteItem.getTitle();
                // Two spaces: index 0 becomes the dot and index 1 stays as a gap before the text.
                title = String.format("  %s", title);
                viewHolder.titleView.setText(createTitleWithoutStamper(title, (int)viewHolder.titleView.getTextSize()));
            }
            bindVotes(viewHolder.voteLayout, voteItem);
        }
        return view;
    }

    // the title is expected to start with five spaces: stamper icon at 0, dot at 3
    private SpannableString createTitleWithStamper(String title, int fontSize){
        SpannableString spanTitle = new SpannableString(title);
        VerticalCenterImageSpan iconSpan = new VerticalCenterImageSpan(mContext, R.drawable.ic_empty_stamper, fontSize, 1, fontSize);
        VerticalCenterImageSpan dotSpan = new VerticalCenterImageSpan(mContext, R.drawable.ic_vote_title_left, fontSize, 1, fontSize);
        // Each span covers exactly one space character, and that character is drawn as the image.
        spanTitle.setSpan(iconSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTitle.setSpan(dotSpan, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanTitle;
    }

    private SpannableString createTitleWithoutStamper(String title, int fontSize){
        SpannableString spanTitle = new SpannableString(title);
        VerticalCenterImageSpan dotSpan = new VerticalCenterImageSpan(mContext, R.drawable.ic_vote_title_left, fontSize, 1, fontSize);
        spanTitle.setSpan(dotSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanTitle;
    }

    private void bindVotes(VoteListLinearLayout voteLayout, ForumListInfo voteInfo){
        try {
            // The option count goes through Integer.valueOf. If that or either layout call throws,
            // the exception is printed and getItemView still returns the row.
            voteLayout.setData(voteInfo.getVoteList(), false, voteInfo.getVoteCount(), Integer.valueOf(voteInfo.getOptionCount()).intValue());
            voteLayout.setVoteListResultView(voteInfo.isVoted());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class VoteViewHolder{
        TextView titleView;
        VoteListLinearLayout voteLayout;
        BaseDraweeView stamperView;
    }
}
