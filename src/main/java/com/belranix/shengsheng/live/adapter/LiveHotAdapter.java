/*
 * Fills anchor cards for a CommonVHAdapter built with a layout the caller supplies: initViewHolder
 * finds the card's views once per created view, and setViewData fills them from the AnchorInfo at
 * each position. The cover's height is set to the screen width while the holder is built, not on
 * each bind. getPosition and positionOf lead into each other: the override casts its argument to
 * AnchorInfo and positionOf asks the base class.
 */
package com.belranix.shengsheng.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonVHAdapter;
import com.belranix.shengsheng.live.model.AnchorInfo;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.fresco.SquareDraweeView;

import java.util.List;

public class LiveHotAdapter extends CommonVHAdapter {
    private static final String TAG = LiveHotAdapter.class.getSimpleName();
    private Context context;
    private int selected = -1;

    static class AnchorVH extends CommonVHAdapter.CommonViewHolder {
        AvatarDraweeView avatar;
        TextView count;
        View divider;
        TextView name;
        SquareDraweeView cover;
        TextView title;

        AnchorVH() {
        }
    }

    /**
     * Any argument that is not an AnchorInfo throws ClassCastException at this cast.
     */
    @Override
    public int getPosition(Object t) {
        return positionOf((AnchorInfo) t);
    }

    public LiveHotAdapter(Context context, List list, int layoutResId) {
        super(context, list, layoutResId);
        this.context = context;
    }

    @Override
    public CommonVHAdapter.CommonViewHolder initViewHolder(View view) {
        AnchorVH holder = new AnchorVH();
        holder.avatar = (AvatarDraweeView) view.findViewById(R.id.iv_anchor_head_icon);
        holder.cover = (SquareDraweeView) view.findViewById(R.id.iv_anchor_cover);
        // Set once per holder, so each recycled view keeps this height; e.g. 720 pixels wide gives
        // a 720-pixel cover height.
        int screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams vgp = holder.cover.getLayoutParams();
        vgp.height = screenWidth;
        holder.cover.setLayoutParams(vgp);
        holder.name = (TextView) view.findViewById(R.id.tv_anchor_name);
        holder.count = (TextView) view.findViewById(R.id.count);
        holder.title = (TextView) view.findViewById(R.id.tv_anchor_title);
        holder.divider = view.findViewById(R.id.anchor_divider);
        return holder;
    }

    public int positionOf(AnchorInfo anchor) {
        // The super call is needed: a plain getPosition would dispatch to this class's override
        // and the two methods would call each other forever.
        return super.getPosition(anchor);
    }

    @Override
    public void setViewData(CommonVHAdapter.CommonViewHolder parentHolder, int position, View convertView, ViewGroup parent) {
        AnchorVH holder = (AnchorVH) parentHolder;
        AnchorInfo model = (AnchorInfo) getItem(position);
        holder.avatar.setImageFromUrl(model.getHeadImage());
        holder.cover.setImageFromUrl(model.getCoverImage());
        holder.name.setText(model.getName());
        holder.count.setText(convertView.getResources().getString(R.string.hot_list_watch_text, new Object[]{model.getCount()}));
        // The first row hides its divider.
        holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        String title = model.getTitle();
        // A null or empty title hides the view; visibility is set both ways because holders are
        // reused across positions.
        if (title == null || title.isEmpty()) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(title);
        }
    }
}
