/*
 * Lists the online viewers of a live room as regular viewer rows plus a footer row.
 * getItemViewType folds item types 1, 2 and 3 into footer view type 1 and every other type into 0;
 * getItemView then checks the raw item type again to decide which footer panel shows: the visitor
 * count (1), the "more" text (2) or the null text (3). Viewer rows show avatar, nickname with a
 * gender icon, an admin label and a spending amount. Each bind stamps the avatar with its row
 * position, so the one shared click listener can tell which row was tapped.
 */
package com.belranix.shengsheng.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeza.widget.CircleImageView;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.live.model.LiveRoomOnlineItemInfo;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

public class LiveRoomOnlineListAdapter extends CommonAdapter<LiveRoomOnlineItemInfo> {

    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    /**
     * Half the screen width by content height, computed once; on a 1080-pixel-wide screen the
     * width is 540.
     */
    private LinearLayout.LayoutParams layoutParams;

    public LiveRoomOnlineListAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        layoutParams = new LinearLayout.LayoutParams(
                AppSettings.getInstance().getScreenWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the inherited backing list directly; several raw types share one view type so that
        // footers recycle only among footers.
        int type = mDataList.get(position).getType();
        // item types 1, 2 and 3 use the footer layout
        return (type == 1
                || type == 3
                || type == 2) ? 1 : 0;
    }

    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {
        LiveRoomOnlineItemInfo item = getItem(i);
        // A missing item returns null without inflating anything.
        if (item == null) {
            return null;
        }
        OnlineItemHolder holder;
        OnlineFooterHolder footerHolder;
        switch (getItemViewType(i)) {
            case 1:
                if (view == null) {
                    footerHolder = new OnlineFooterHolder();
                    view = inflater.inflate(R.layout.item_live_room_online_footer, null);
                    footerHolder.liveAvatar = (CircleImageView) view.findViewById(R.id.ivLiveAvatar);
                    footerHolder.moreText = (TextView) view.findViewById(R.id.tvLiveMore);
                    footerHolder.visitorNumText = (TextView) view.findViewById(R.id.tvLiveVisitorNum);
                    footerHolder.visitorsLayout =
                            (LinearLayout) view.findViewById(R.id.llLiveOnlineVisitors);
                    footerHolder.nullText = (TextView) view.findViewById(R.id.tvLiveNull);
                    view.setTag(footerHolder);
                } else {
                    footerHolder = (OnlineFooterHolder) view.getTag();
                }
                // Every branch sets all three panels because a recycled footer may still show
                // another state; INVISIBLE keeps each panel's space, so the footer keeps its size
                // across states.
                if (item.getType() == 2) {
                    footerHolder.visitorsLayout.setVisibility(View.INVISIBLE);
                    footerHolder.moreText.setVisibility(View.VISIBLE);
                    footerHolder.nullText.setVisibility(View.INVISIBLE);
                } else if (item.getType() == 1){
                    footerHolder.visitorsLayout.setVisibility(View.VISIBLE);
                    footerHolder.moreText.setVisibility(View.INVISIBLE);
                    footerHolder.nullText.setVisibility(View.INVISIBLE);
                    footerHolder.visitorNumText.setText(String.valueOf(item.getVisitors()));
                } else if (item.getType() == 3) {
                    footerHolder.visitorsLayout.setVisibility(View.INVISIBLE);
                    footerHolder.moreText.setVisibility(View.INVISIBLE);
                    footerHolder.nullText.setVisibility(View.VISIBLE);
                }
                break;
            // Any view type other than 1 falls through to the viewer row.
            case 0:
            default:
                if (view == null) {
                    holder = new OnlineItemHolder();
                    view = inflater.inflate(R.layout.item_live_room_online_list, viewGroup, false);
                    holder.avatar = (AvatarDraweeView) view.findViewById(R.id.ivLiveAvatar);
                    // Attached once when the view is created; which row was clicked comes from the
                    // avatar's tag, refreshed on every bind.
                    if (clickListener != null) {
                        holder.avatar.setOnClickListener(clickListener);
                    }
                    holder.nameText = (TextView) view.findViewById(R.id.tvLiveName);
                    holder.adminText = (TextView) view.findViewById(R.id.tvLiveAdmin);
                    holder.beanNumText = (TextView) view.findViewById(R.id.tvTqBeanNum);
                    holder.beanText = (TextView) view.findViewById(R.id.tvTqBeanText);
                    view.setTag(holder);
                } else {
                    holder = (OnlineItemHolder) view.getTag();
                }
                holder.avatar.setImageFromUrl(item.getAvatar());
                holder.nameText.setText(item.getNickname());
                if (item.isFemale()) {
                    // The gender icon sits to the right of the name (third argument); the other
                    // sides are cleared.
                    holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_live_online_list_female, 0);
                } else {
                    holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_live_online_list_male, 0);
                }
                // Set both ways on every bind so a recycled row does not keep another viewer's
                // admin label.
                if (item.getIsManage()) {
                    holder.adminText.setVisibility(View.VISIBLE);
                } else {
                    holder.adminText.setVisibility(View.GONE);
                }
                // The amount shows only when it is non-empty and not the string "0"; "120" shows
                // both number and label, while "" or "0" hides both with GONE so they take no
                // space.
                if (!TextUtils.isEmpty(item.getOutlay()) && !"0".equals(item.getOutlay())) {
                    holder.beanNumText.setText(item.getOutlay());
                    holder.beanText.setVisibility(View.VISIBLE);
                    holder.beanNumText.setVisibility(View.VISIBLE);
                } else {
                    holder.beanText.setVisibility(View.GONE);
                    holder.beanNumText.setVisibility(View.GONE);
                }
                // Updated on each bind because a recycled avatar must report its current row, not
                // the row it was created for.
                holder.avatar.setTag(Integer.valueOf(i));
                break;
        }
        return view;
    }

    /**
     * Cached child views of a viewer row, stored as the row's tag.
     */
    static class OnlineItemHolder {
        AvatarDraweeView avatar;
        TextView nameText;
        TextView adminText;
        TextView beanNumText;
        TextView beanText;
    }

    /**
     * Cached child views of the footer row, stored as its tag.
     */
    static class OnlineFooterHolder {
        CircleImageView liveAvatar;
        TextView moreText;
        TextView visitorNumText;
        TextView nullText;
        LinearLayout visitorsLayout;
    }
}
