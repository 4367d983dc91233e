/*
 * Shows users who applied successfully as rows of avatar and account name. getView and getItemView
 * repeat the same inflate, holder and bind steps, so either path draws the same row, and any
 * change to the row layout or binding must be made in both. The avatar is made invisible rather
 * than removed when the entry reports isNullDate.
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.cod.model.ApplySuccessUserInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class ApplySuccessUserListAdapter extends CommonAdapter<ApplySuccessUserInfo> {

    /**
     * The same context passed to the superclass, kept here for LayoutInflater.
     */
    private Context context;

    public ApplySuccessUserListAdapter(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_apply_success_user_list, null);

            holder.avatarView = (BaseDraweeView) convertView.findViewById(R.id.imgAvatar);
            holder.accountNameView = (TextView) convertView.findViewById(R.id.tvAccountName);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each item must be non-null, because its fields are read without a check.
        ApplySuccessUserInfo applySuccessUserInfo = getItem(position);

        bindAvatarVisibility(holder, applySuccessUserInfo);
        holder.accountNameView.setText(applySuccessUserInfo.getAccountName());
        holder.avatarView.setImageFromUrl(applySuccessUserInfo.getAvatar());

        return convertView;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_apply_success_user_list, null);

            holder.avatarView = (BaseDraweeView) convertView.findViewById(R.id.imgAvatar);
            holder.accountNameView = (TextView) convertView.findViewById(R.id.tvAccountName);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ApplySuccessUserInfo applySuccessUserInfo = getItem(position);

        bindAvatarVisibility(holder, applySuccessUserInfo);
        holder.accountNameView.setText(applySuccessUserInfo.getAccountName());
        holder.avatarView.setImageFromUrl(applySuccessUserInfo.getAvatar());

        return convertView;
    }

    private void bindAvatarVisibility(ViewHolder holder, ApplySuccessUserInfo applySuccessUserInfo) {
        // INVISIBLE keeps the avatar's space in the row, whereas GONE would take it out of the
        // layout. The image URL is still set afterwards in both cases, and both branches run so
        // that recycled rows are reset.
        if (applySuccessUserInfo.isNullDate()) {
            holder.avatarView.setVisibility(View.INVISIBLE);
        } else {
            holder.avatarView.setVisibility(View.VISIBLE);
        }
    }

    static class ViewHolder {
        BaseDraweeView avatarView;
        TextView accountNameView;
    }

}
