/*
 * Lists the user's own posts with title, creation time and review status, plus a checkbox for
 * picking posts in edit mode. Selection lives in the checkedPosts map passed in by the caller,
 * keyed by post id, and is only read here, so the caller updates it and then refreshes the list.
 * setEditMode shows or hides the checkbox on all rows by redrawing them.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.ForumMySpeakActivity;
import com.belranix.shengsheng.forum.model.ForumMyPostsInfo;

import java.util.HashMap;
import java.util.List;

public class MyPostsAdapter extends ArrayAdapter<ForumMyPostsInfo> {
    private LayoutInflater inflater = null;
    private ForumMySpeakActivity activity;
    private HashMap<String,ForumMyPostsInfo> checkedPosts;
    private boolean editMode = false;
    public MyPostsAdapter(Context context, List<ForumMyPostsInfo> list, HashMap<String, ForumMyPostsInfo> checkedPosts) {
        super(context, R.layout.forum_mycreate_adapter, list);
        // The context must be a ForumMySpeakActivity or this cast throws ClassCastException; the
        // activity supplies the resources for the status colours.
        activity = (ForumMySpeakActivity) context;
        this.checkedPosts = checkedPosts;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ForumMyPostsInfo postsInfo =  getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.forum_mycreate_adapter, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.forum_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.review_time);
            holder.statusView = (TextView) convertView.findViewById(R.id.review_status);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.posts_checkBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(postsInfo.getTitle());
        holder.timeView.setText(postsInfo.getCreateTime());
        // Status codes are compared as strings: "0" means under review, "1" approved, and any
        // other value, including null, falls to the not-approved branch.
        if ("0".equals(postsInfo.getStatus())) {
            holder.statusView.setText("审核中");
            holder.statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_audit_in, 0, 0, 0);
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.mine_forum_audit));
        } else if("1".equals(postsInfo.getStatus())) {
            holder.statusView.setText("审核通过!");
            holder.statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_audit_success, 0, 0, 0);
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.mine_forum_audit_success));
        } else {
            // For a rejected post with reason "too short" the text becomes "审核未通过,too short"; an
            // empty reason leaves the bare rejection text.
            holder.statusView.setText(StringUtils.isNotEmpty(postsInfo.getReason()) ? "审核未通过," + postsInfo.getReason()
                    : "审核未通过");
            holder.statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_audit_fail, 0, 0, 0);
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.mine_forum_audit_fail));
        }

        // Both the checked state and the visibility are set on every bind, because rows are
        // recycled and would otherwise keep another post's values.
        holder.checkBox.setChecked(checkedPosts.containsKey(postsInfo.getId()));
        holder.checkBox.setVisibility(editMode?View.VISIBLE:View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView titleView;
        TextView timeView;
        TextView statusView;
        CheckBox checkBox;
    }

    public void setEditMode(boolean editMode){
        this.editMode = editMode;
        // Refreshing makes visible rows rebind, so the checkbox appears or hides at once.
        notifyDataSetChanged();
    }
}
