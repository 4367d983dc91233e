/*
 * Builds the editable option rows of a vote being created, one row per ForumVoteItemInfo in the
 * shared items list. Each row gets a status dot, a numbered hint, a delete button wired to
 * VoteItemDeleteListener and a VoteTextWatcher. A deletion changes items and then redraws every
 * row.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.model.ForumVoteItemInfo;

import cn.evterix.lib.utils.StringUtils;

import java.util.List;

/**
 * 投票子项的适配器
 */
public class VoteItemAdapter extends BaseAdapter {

    private Context context;

    List<ForumVoteItemInfo> items;

    public VoteItemAdapter(Context context, List<ForumVoteItemInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call instead of reusing convertView, so each EditText
        // carries only the one watcher added below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_create_vote, parent, false);
        ForumVoteItemInfo voteItemInfo = items.get(position);
        ImageView dot = (ImageView)view.findViewById(R.id.imgDot);
        EditText voteText = (EditText)view.findViewById(R.id.edtVoteDescription);
        ImageView delete = (ImageView)view.findViewById(R.id.imgDelete);
        setDotState(dot, voteItemInfo.getName());
        // The delete button shows only when there are three or more options. For example, deleting
        // one of three leaves two, and the redraw then hides every delete button.
        if (items.size() <= 2) {
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
        }
        delete.setOnClickListener(new VoteItemDeleteListener(this, voteItemInfo));
        // Numbered from 1, so position 0 shows 选项1.
        voteText.setHint("选项" + (position + 1) + ":请输入15个字以内描述");
        // The watcher is added before setText, so it also receives the stored name.
        voteText.addTextChangedListener(new VoteTextWatcher(this, voteItemInfo, dot));
        voteText.setText(voteItemInfo.getName());
        // The flag holds only until the row is first drawn.
        if (voteItemInfo.isNewCreate()) {
            voteItemInfo.setIsNewCreate(false);
        }
        return view;
    }

    /**
     * Gray when StringUtils.isEmpty holds for the text, otherwise yellow.
     */
    final void setDotState(ImageView dot, String str) {
        if (StringUtils.isEmpty(str)) {
            dot.setImageResource(R.drawable.ic_bg_vote_gray);
        } else {
            dot.setImageResource(R.drawable.ic_bg_vote_yellow);
        }
    }
}
