/*
 * Renders live-room event messages in a RecyclerView, one bold TextView per row, styled by the
 * message's concrete event class. bindHolder draws system broadcasts itself and returns; any other
 * message goes through the gift, chat/Dan and admin/Jin binders in turn, each of which returns
 * early unless the message is one of its types. Gift and chat/Dan rows get a clickable nickname
 * through one shared span and need LinkMovementMethod for taps to reach it; admin and Jin rows get
 * plain text in adminColor. The chat and admin colors are read from resources once, when the first
 * holder is created.
 */
package com.belranix.shengsheng.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.live.model.event.EventMsgAdmin;
import com.belranix.shengsheng.live.model.event.EventMsgBase;
import com.belranix.shengsheng.live.model.event.EventMsgChat;
import com.belranix.shengsheng.live.model.event.EventMsgDan;
import com.belranix.shengsheng.live.model.event.EventMsgGift;
import com.belranix.shengsheng.live.model.event.EventMsgJin;
import com.belranix.shengsheng.live.model.event.EventMsgSystemBroadcast;

import java.util.ArrayList;
import java.util.List;

public class IMsgAdapter extends RecyclerView.Adapter {
    private static final String TAG = IMsgAdapter.class.getSimpleName();
    private int adminColor;
    /**
     * 0 means the colors have not been loaded yet; createHolder uses it as its flag.
     */
    private int chatColor = 0;
    /**
     * One span instance covers the nickname in every chat, Dan and gift row and is built with this
     * adapter.
     */
    private ClickableSpan nickClickSpan = new MsgClickableSpan(this);
    OnMsgClickListener listener;
    /**
     * Replaced as a whole by setMessages; getItemCount and bindHolder both read from it.
     */
    List<EventMsgBase> messages = new ArrayList();

    public interface OnMsgClickListener {
        void onItemClick(int i, EventMsgBase eventMsgBase);
    }

    class MsgViewHolder extends RecyclerView.ViewHolder {
        private TextView msgText;

        public MsgViewHolder(View itemView) {
            super(itemView);
            this.msgText = (TextView) itemView.findViewById(R.id.msg);
            this.msgText.getPaint().setFakeBoldText(true);
        }
    }

    public void setListener(OnMsgClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MsgViewHolder) holder, position);
    }

    public MsgViewHolder createHolder(ViewGroup parent, int viewType) {
        Context c = parent.getContext();
        MsgViewHolder holder = new MsgViewHolder(LayoutInflater.from(c).inflate(R.layout.item_watch_live_chat, parent, false));
        // Both colors load together the first time a holder is created, so bindChatDanMsg and
        // bindGiftMsg only run after chatColor and adminColor are set.
        if (this.chatColor == 0) {
            this.chatColor = c.getResources().getColor(R.color.chat_msg);
            this.adminColor = c.getResources().getColor(R.color.admin_msg);
        }
        return holder;
    }

    public void bindHolder(MsgViewHolder holder, int position) {
        EventMsgBase msg = this.messages.get(position);
        // Tags the TextView with its adapter position under R.id.position, so code that has only
        // the view can find which message it shows.
        holder.msgText.setTag(R.id.position, Integer.valueOf(position));
        // System broadcasts use the system_msg color, read on each bind, and no spans, and return
        // before the other three binders run.
        if (msg instanceof EventMsgSystemBroadcast) {
            EventMsgSystemBroadcast systemMsg = (EventMsgSystemBroadcast) msg;
            String msgStyle = systemMsg.getNickName() + " " + systemMsg.getMsgContent();
            holder.msgText.setTextColor(holder.msgText.getResources().getColor(R.color.system_msg));
            holder.msgText.setText(msgStyle);
            return;
        }
        // Each binder ignores messages outside its own types, so running all three leaves the text
        // set by whichever binder matches.
        bindGiftMsg(holder, msg);
        bindChatDanMsg(holder, msg);
        bindAdminJinMsg(holder, msg);
    }

    private void bindAdminJinMsg(MsgViewHolder holder, EventMsgBase msg) {
        String msgNick;
        String msgContent;
        if (msg instanceof EventMsgAdmin) {
            EventMsgAdmin adminMsg = (EventMsgAdmin) msg;
            msgNick = adminMsg.getNickName();
            msgContent = adminMsg.getMsgContent();
        } else if (msg instanceof EventMsgJin) {
            EventMsgJin jinMsg = (EventMsgJin) msg;
            msgNick = jinMsg.getNickName();
            msgContent = jinMsg.getMsgContent();
        } else {
            return;
        }
        String msgStyle = msgNick + " " + msgContent;
        // Admin and Jin text gets only a text color, with no span or movement method.
        holder.msgText.setTextColor(this.adminColor);
        if (!msgStyle.isEmpty()) {
            holder.msgText.setText(msgStyle);
        }
    }

    private void bindChatDanMsg(MsgViewHolder holder, EventMsgBase msg) {
        String msgNick;
        String msgContent;
        int adminMsgLength;
        int adminMsgStartIndex;
        if (msg instanceof EventMsgChat) {
            EventMsgChat chatMsg = (EventMsgChat) msg;
            msgNick = chatMsg.getNickName();
            msgContent = chatMsg.getMsgContent();
        } else if (msg instanceof EventMsgDan) {
            EventMsgDan danMsg = (EventMsgDan) msg;
            msgNick = danMsg.getNickName();
            msgContent = danMsg.getMsgContent();
        } else {
            return;
        }
        // The white span starts right after the nickname and ends at the string's end: for nick
        // "Ann" and content "hi", msgStyle is "Ann hi", the click span covers 0 to 3 and the color
        // span 3 to 6, the space plus content.
        adminMsgStartIndex = msgNick.length();
        adminMsgLength = (msgContent.length() + adminMsgStartIndex) + 1;
        String msgStyle = msgNick + " " + msgContent;
        SpannableString spannable = new SpannableString(msgStyle);
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not added to the
        // span; -1 as a color is opaque white.
        spannable.setSpan(this.nickClickSpan, 0, msgNick.length(), 33);
        spannable.setSpan(new ForegroundColorSpan(-1), adminMsgStartIndex, adminMsgLength, 33);
        // setLinkTextColor gives the default color of the clickable nickname, and
        // LinkMovementMethod is what passes taps on to the ClickableSpan.
        holder.msgText.setLinkTextColor(this.chatColor);
        holder.msgText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.msgText.setText(spannable);
    }

    private void bindGiftMsg(MsgViewHolder holder, EventMsgBase msg) {
        if (msg instanceof EventMsgGift) {
            String giftNick;
            String giftStyle;
            EventMsgGift giftMsg = (EventMsgGift) msg;
            // Free gifts add a fixed literal suffix instead of a combo count; paid gifts add × and
            // getCombo(), e.g. nick "Ann", content "rose", combo 5 gives "Ann rose×5".
            if (giftMsg.getIsFree()) {
                giftNick = giftMsg.getNickName();
                giftStyle = giftNick + " " + giftMsg.getMsgContent() + "\u00d73,\u4e3b\u64ad\u9b45\u529b+3";
            } else {
                giftNick = giftMsg.getNickName();
                giftStyle = giftNick + " " + giftMsg.getMsgContent() + "\u00d7" + giftMsg.getCombo();
            }
            if (!giftStyle.isEmpty()) {
                int nickLength = giftNick.length();
                SpannableString spannable = new SpannableString(giftStyle);
                // The nickname gets the shared click span; everything from the following space to
                // the end is tinted chatColor.
                spannable.setSpan(this.nickClickSpan, 0, nickLength, 33);
                spannable.setSpan(new ForegroundColorSpan(this.chatColor), nickLength, giftStyle.length(), 33);
                holder.msgText.setLinkTextColor(this.chatColor);
                holder.msgText.setMovementMethod(LinkMovementMethod.getInstance());
                holder.msgText.setText(spannable);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    /**
     * Keeps the caller's list object itself rather than a copy, and redraws every row.
     */
    public void setMessages(List<EventMsgBase> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }
}
