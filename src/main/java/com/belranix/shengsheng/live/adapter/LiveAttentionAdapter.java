/*
 * Backs an adapter-view list that mixes three row kinds, chosen per item by
 * LaModuleInfo.getModuleType(): 1 is a large anchor card, 2 a title row with no data, 3 a compact
 * anchor row. Each kind inflates its own layout the first time and stores a holder in the view's
 * tag, which is reused when a convertView comes back. Card and compact rows tag their clickable
 * views with the item position under R.id.position, and onClick reads that back to open
 * WatchLiveActivity for the item's anchor, passing host id, avatar, name and audience count as
 * extras.
 */
package com.belranix.shengsheng.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evterix.lib.utils.Logger;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.live.activity.WatchLiveActivity;
import com.belranix.shengsheng.live.model.AnchorInfo;
import com.belranix.shengsheng.live.model.LaModuleInfo;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.fresco.SquareDraweeView;

import java.util.ArrayList;
import java.util.List;

public class LiveAttentionAdapter extends CommonAdapter<LaModuleInfo> implements View.OnClickListener {
    private static final String TAG = LiveAttentionAdapter.class.getSimpleName();
    private Context context;
    private List<LaModuleInfo> modules = new ArrayList();

    static class AttentionViewHolder {
        AvatarDraweeView avatar;
        TextView info;
        TextView name;
    }

    static class HotViewHolder {
        AvatarDraweeView avatar;
        TextView count;
        View divider;
        TextView name;
        SquareDraweeView cover;
        TextView title;
    }

    /**
     * Has no fields; it only marks a view's tag as a title row.
     */
    static class TitleViewHolder {
    }

    public LiveAttentionAdapter(Context context, List<LaModuleInfo> list) {
        super(context, list);
        this.context = context;
        this.modules = list;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup viewGroup) {
        switch (getItem(position).getModuleType()) {
            case 1:
                convertView = bindHotView(convertView, position);
                break;
            case 2:
                convertView = bindTitleView(convertView, viewGroup, position);
                break;
            case 3:
                convertView = bindAttentionView(convertView, viewGroup, position);
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // The module type is used as the view type, so a recycled row only returns to the binder
        // of its own kind; Android requires values from 0 to getViewTypeCount() minus 1, here 0 to
        // 3.
        return getItem(position).getModuleType();
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    private View bindHotView(View convertView, int position) {
        HotViewHolder holder;
        if (convertView == null) {
            holder = new HotViewHolder();
            // Inflated with no parent, unlike the other two row kinds, so the layout params on the
            // XML root are not used for the new view.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_live_hot_layout, null);
            holder.avatar = (AvatarDraweeView) convertView.findViewById(R.id.iv_anchor_head_icon);
            // Avatar, cover, name and title each open the anchor; count and divider get no
            // listener. Listeners are set once here, while positions are re-tagged on every bind.
            holder.avatar.setOnClickListener(this);
            holder.cover = (SquareDraweeView) convertView.findViewById(R.id.iv_anchor_cover);
            holder.cover.setOnClickListener(this);
            holder.name = (TextView) convertView.findViewById(R.id.tv_anchor_name);
            holder.name.setOnClickListener(this);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.title = (TextView) convertView.findViewById(R.id.tv_anchor_title);
            holder.title.setOnClickListener(this);
            holder.divider = convertView.findViewById(R.id.anchor_divider);
            convertView.setTag(holder);
        } else {
            holder = (HotViewHolder) convertView.getTag();
        }
        // Re-tagged on every bind because a recycled view may now show another item.
        holder.avatar.setTag(R.id.position, Integer.valueOf(position));
        holder.cover.setTag(R.id.position, Integer.valueOf(position));
        holder.name.setTag(R.id.position, Integer.valueOf(position));
        holder.title.setTag(R.id.position, Integer.valueOf(position));
        // The top row hides its divider.
        holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        LaModuleInfo modelInfo = getItem(position);
        AnchorInfo model = modelInfo.getAnchorInfo();
        holder.avatar.setImageFromUrl(model.getHeadImage());
        // The cover's height is set to the screen width in pixels on each bind, e.g. a
        // 1080-pixel-wide screen gives a 1080-pixel-tall cover.
        int screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        Logger.log(TAG, "screen width:" + screenWidth);
        ViewGroup.LayoutParams vgp = holder.cover.getLayoutParams();
        vgp.height = screenWidth;
        holder.cover.setLayoutParams(vgp);
        holder.cover.setImageFromUrl(model.getCoverImage());
        holder.name.setText(model.getName());
        // The hot_list_watch_text resource is formatted with the anchor's count as its one
        // argument.
        holder.count.setText(convertView.getResources().getString(R.string.hot_list_watch_text, new Object[]{model.getCount()}));
        String title = model.getTitle();
        // A null or empty title hides the view; visibility is set both ways so a recycled row
        // never keeps the last item's state.
        if (title == null || title.isEmpty()) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(title);
        }
        return convertView;
    }

    private View bindTitleView(View convertView, ViewGroup parent, int position) {
        if (convertView == null) {
            TitleViewHolder holder = new TitleViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_attention_list_title, parent, false);
            convertView.setTag(holder);
        } else {
            // The title row shows no item data, so a recycled view is returned as it came.
            TitleViewHolder titleViewHolder = (TitleViewHolder) convertView.getTag();
        }
        return convertView;
    }

    private View bindAttentionView(View convertView, ViewGroup parent, int position) {
        AttentionViewHolder holder;
        if (convertView == null) {
            holder = new AttentionViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_attention_list_layout, parent, false);
            holder.avatar = (AvatarDraweeView) convertView.findViewById(R.id.iv_anchor_head_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_anchor_name);
            holder.info = (TextView) convertView.findViewById(R.id.tv_anchor_info);
            convertView.setTag(holder);
        } else {
            holder = (AttentionViewHolder) convertView.getTag();
        }
        // In compact rows the whole row view, not its children, carries the position tag and the
        // click listener, both set again on each bind.
        convertView.setTag(R.id.position, Integer.valueOf(position));
        convertView.setOnClickListener(this);
        LaModuleInfo modelInfo = getItem(position);
        AnchorInfo model = modelInfo.getAnchorInfo();
        holder.avatar.setImageFromUrl(model.getHeadImage());
        holder.name.setText(model.getName());
        if (model.getTitle() == null || model.getTitle().isEmpty()) {
            holder.info.setVisibility(View.GONE);
        } else {
            holder.info.setVisibility(View.VISIBLE);
            holder.info.setText(model.getTitle());
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Every view given this listener was tagged with its position at bind time, so the lookup
        // finds the item the tapped row shows.
        LaModuleInfo modelInfo = getItem(((Integer) v.getTag(R.id.position)).intValue());
        AnchorInfo model = modelInfo.getAnchorInfo();
        Intent intent = new Intent(this.context, WatchLiveActivity.class);
        // Extras are read by key on the receiving side, so these key strings must match
        // WatchLiveActivity.
        intent.putExtra("HOST_UUID", model.getHost_uuid());
        intent.putExtra("HOST_AVATAR", model.getHeadImage());
        intent.putExtra("HOST_NAME", model.getName());
        intent.putExtra("HOST_AUDIENCE", model.getCount());
        this.context.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
