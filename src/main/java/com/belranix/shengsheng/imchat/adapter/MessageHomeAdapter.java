/*
 * Shows the message home list, where each item's MessageType picks one of four row layouts: line,
 * recently-talk, service or user. getItemViewType returns the type's ordinal, createItemViewHolder
 * inflates the matching layout, and onBindViewHolder passes every holder to both binders, each of
 * which acts only on its own holder class. Service and user rows show an unread badge and a
 * divider; user rows also show a time, the last message or gift text, and a level badge. Taps and
 * long presses go to the listeners from the two setters, which must be set before binding because
 * listeners are attached there.
 */
package com.belranix.shengsheng.imchat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.helper.ForumViewBinder;
import com.belranix.shengsheng.imchat.history.ChatMessageUtils;
import com.belranix.shengsheng.imchat.model.MessageHomeBaseEntity;
import com.belranix.shengsheng.imchat.model.MessageServiceEntity;
import com.belranix.shengsheng.imchat.model.MessageUserEntity;
import com.belranix.shengsheng.pub.adapter.CommonRecyclerviewAdapter;
import com.belranix.shengsheng.utils.SpannableTextBuilder;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import org.json.JSONObject;

public class MessageHomeAdapter extends CommonRecyclerviewAdapter<MessageHomeBaseEntity> {

    private Context context;

    public MessageHomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * recyclerview item 长按触发事件
     */
    ItemLongClickListener longClickListener;

    public interface ItemLongClickListener {
        /**
         * The return value is handed back from onLongClick, so true marks the long press as
         * consumed.
         */
        boolean onItemLongClick(UserViewHolder holder, int position);
    }

    public void setOnItemLongClickListener(ItemLongClickListener l) {
        this.longClickListener = l;
    }


    /**
     * recyclerview item 点击触发事件
     */
    ItemClickListener itemClickListener;

    public interface ItemClickListener {
        /**
         * Service rows report through onServiceClick and user rows through onUserClick; line rows
         * report nothing.
         */
        void onServiceClick(ServiceViewHolder holder, int position);

        void onUserClick(UserViewHolder holder, int position);
    }

    public void setOnItemClickListener(ItemClickListener l) {
        this.itemClickListener = l;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder holder = null;
        // Line and recently-talk rows share LineViewHolder and are inflated without the parent, so
        // their root layout params from XML are dropped. Service and user rows are inflated
        // against the parent. A view type outside the four ordinals returns null.
        if (viewType == MessageHomeBaseEntity.MessageType.line.ordinal()) {
            v = LayoutInflater.from(context).inflate(R.layout.item_message_home_line, null);
            holder = new LineViewHolder(v);
        } else if (viewType == MessageHomeBaseEntity.MessageType.recentlyTalk.ordinal()) {
            v = LayoutInflater.from(context).inflate(R.layout.item_message_home_recently_talk, null);
            holder = new LineViewHolder(v);
        } else if (viewType == MessageHomeBaseEntity.MessageType.service.ordinal()) {
            v = LayoutInflater.from(context).inflate(R.layout.item_message_home_service, parent, false);
            holder = new ServiceViewHolder(v);
        } else if (viewType == MessageHomeBaseEntity.MessageType.user.ordinal()) {
            v = LayoutInflater.from(context).inflate(R.layout.item_message_home_user, parent, false);
            holder = new UserViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Both binders run for every row, and each checks the holder class, so line and
        // recently-talk rows are left unbound.
        bindServiceViewHolder(holder, position);
        bindUserViewHolder(holder, position);
    }

    private void bindUserViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UserViewHolder) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            // The cast relies on user rows holding MessageUserEntity items, which are matched to
            // this holder through getItemViewType.
            MessageUserEntity mEntity = (MessageUserEntity) getItem(position);
            userViewHolder.nameView.setText(mEntity.getUserName());
            userViewHolder.avatarView.setImageFromUrl(mEntity.getHeadUrl());
            int msgCount = mEntity.getMessageLeftCount();
            // A count of zero or less hides the badge with INVISIBLE, which keeps its space so the
            // row layout does not shift.
            if (msgCount > 0) {
                userViewHolder.messageCountView.setVisibility(View.VISIBLE);
                // Concatenation turns the count into a string, because setText with an int would
                // be read as a resource ID.
                userViewHolder.messageCountView.setText("" + msgCount);
            } else {
                userViewHolder.messageCountView.setVisibility(View.INVISIBLE);
            }
            userViewHolder.timeView.setText(TimeUtils.formatTime(mEntity.getLastMessageTime()));
            String lastContent = mEntity.getLastMessageContent();
            // A non-empty extra is treated as a gift, and the gift_name inside its "data" object
            // fills the line. For example, extra {"data":{"gift_name":"rose"}} shows 你收到一个礼物：rose,
            // and a missing gift_name gives an empty name. Only when extra is empty is the last
            // message shown, with its emotion codes rendered.
            if (StringUtils.isNotEmpty(mEntity.getExtra())) {
                JSONObject jsondata = ChatMessageUtils.getJsonData(mEntity.getExtra());
                if (jsondata != null) {
                    String gift = jsondata.optString("gift_name");
                    userViewHolder.contentView.setText("你收到一个礼物：" + gift);
                }
            } else {
                userViewHolder.contentView.setText(SpannableTextBuilder.buildEmotionText(lastContent, userViewHolder.contentView));
            }

            // The badge is hidden when level and actor are both null. A non-empty actor is shown
            // as is; otherwise the level is shown as LV plus its value, so "3" gives "LV3". An
            // empty level hides the badge as well.
            if (mEntity.getAccount_level() == null && mEntity.getAccount_actor() == null) {
                ((UserViewHolder) holder).levelView.setVisibility(View.GONE);
            } else {
                ((UserViewHolder) holder).levelView.setVisibility(View.VISIBLE);
                String actor = mEntity.getAccount_actor();
                if (StringUtils.isNotEmpty(actor)) {
                    ForumViewBinder.setPostBackground(mEntity.getSex_type(), true, ((UserViewHolder) holder).levelView);
                    ((UserViewHolder) holder).levelView.setText(mEntity.getAccount_actor());
                } else {
                    ForumViewBinder.setPostBackground(mEntity.getSex_type(), false, ((UserViewHolder) holder).levelView);
                    if (StringUtils.isNotEmpty(mEntity.getAccount_level())) {
                        ((UserViewHolder) holder).levelView.setText("LV" + mEntity.getAccount_level());
                    } else {
                        userViewHolder.levelView.setVisibility(View.GONE);
                    }
                }
            }


            /**recyclerview item点击回调事件**/
            if (itemClickListener != null) {
                // Listeners are attached here only when set, so a listener set after binding
                // reaches only rows bound later.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onUserClick((UserViewHolder) holder, position);
                    }
                });
            }

            /**recyclerview item长按回调事件**/
            if (longClickListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning the listener's result lets it decide whether the long press is
                        // consumed.
                        return longClickListener.onItemLongClick((UserViewHolder) holder, position);
                    }
                });
            }

            updateDividerVisibility(userViewHolder.bottomLineView, position);

        }
    }

    private void bindServiceViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ServiceViewHolder) {
            ServiceViewHolder serviceViewHolder = (ServiceViewHolder) holder;
            MessageServiceEntity sEntity = (MessageServiceEntity) getItem(position);
            serviceViewHolder.nameView.setText(sEntity.getServiceName());
            // The service image comes from a local resource given by getImgSrc, not from a URL.
            serviceViewHolder.avatarView.setImageFromResource(sEntity.getImgSrc());
            int msgCount = sEntity.getMessageLeftCount();
            if (msgCount > 0) {
                serviceViewHolder.messageCountView.setVisibility(View.VISIBLE);
                serviceViewHolder.messageCountView.setText("" + msgCount);
            } else {
                serviceViewHolder.messageCountView.setVisibility(View.INVISIBLE);
            }
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onServiceClick((ServiceViewHolder) holder, position);
                    }
                });
            }
            updateDividerVisibility(serviceViewHolder.bottomLineView, position);
        }
    }

    /**
     * Hides the divider on the last row and before a row of a different type. For example, types
     * service, service, line give row 0 a divider, row 1 none, and the last row none.
     */
    private void updateDividerVisibility(View dividerView, int position) {
        if (position != getItemCount() - 1) {
            int dataType = getItemViewType(position);
            int nextDataType = getItemViewType(position + 1);
            if (dataType != nextDataType) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the ordinal of the item's MessageType. This is also the value
        // createItemViewHolder branches on.
        return getItem(position).getMessageType().ordinal();
    }

    /**
     * Views are looked up once per holder; levelView is private but is read directly by the outer
     * adapter.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {

        private final TextView levelView;
        public AvatarDraweeView avatarView;
        public TextView nameView;
        public TextView messageCountView;
        public TextView timeView;
        public TextView contentView;
        public View bottomLineView;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarDraweeView) itemView.findViewById(R.id.imgHead);
            nameView = (TextView) itemView.findViewById(R.id.tvNameLable);
            messageCountView = (TextView) itemView.findViewById(R.id.tvMessageCount);
            timeView = (TextView) itemView.findViewById(R.id.tvTime);
            contentView = (TextView) itemView.findViewById(R.id.tvMessageContent);
            bottomLineView = itemView.findViewById(R.id.bottomLine);
            levelView = (TextView) itemView.findViewById(R.id.tvLevel);
        }
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        public BaseDraweeView avatarView;
        public TextView nameView;
        public TextView messageCountView;
        public View bottomLineView;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            avatarView = (BaseDraweeView) itemView.findViewById(R.id.imgHead);
            nameView = (TextView) itemView.findViewById(R.id.tvNameLable);
            messageCountView = (TextView) itemView.findViewById(R.id.tvMessageCount);
            bottomLineView = itemView.findViewById(R.id.bottomLine);
        }
    }

    /**
     * Serves both the line and the recently-talk layouts; only the image view is looked up.
     */
    public class LineViewHolder extends RecyclerView.ViewHolder {
        ImageView lineImage;

        public LineViewHolder(View itemView) {
            super(itemView);
            lineImage = (ImageView) itemView.findViewById(R.id.imgLine);
        }
    }

}
