/*
 * Adapter for the replies (floors) on a forum post page. Each row is a single TextView whose text
 * is built by SpannableTextBuilder, with a poster icon chosen by post type. Tapping a row asks the
 * activity to reply to it. Long-pressing hides the keyboard and shows one of two popups: a manage
 * menu with inform and delete, or an inform-only popup. The buttons in these popups carry the row
 * position in their tags and route back into onClick. Reports go to the activity as an InformInfo,
 * and deletion goes to the ForumManager set as the delete listener.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.ForumFloorActivity;
import com.belranix.shengsheng.forum.helper.ForumManager;
import com.belranix.shengsheng.forum.model.ForumReplyInfo;
import com.belranix.shengsheng.forum.model.InformInfo;
import com.belranix.shengsheng.utils.SpannableTextBuilder;
import com.belranix.shengsheng.widget.InformPopupWindow;
import com.belranix.shengsheng.widget.ManageReplyPopup;
import com.belranix.shengsheng.widget.TextViewFixTouchConsume;
import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;

/**
 * 帖子楼层的Adapter
 */
public class ForumFloorAdapter extends CommonAdapter<ForumReplyInfo> implements View.OnClickListener, View.OnLongClickListener {

    private Context context;
    private ForumFloorActivity activity;
    private InformPopupWindow informPopup;
    private ManageReplyPopup replyPopup;
    private boolean replyMenuEnabled;
    private ForumManager deleteListener;
    private String fid;
    private String postType;

    public ForumFloorAdapter(Context context) {
        super(context);
        this.context = context;
        // The context must be a ForumFloorActivity; replyTo, inform and hideKeyboard are called on
        // it.
        this.activity = (ForumFloorActivity) context;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ForumReplyInfo info = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_forum_floor, null);
            holder.content = (TextView) convertView.findViewById(R.id.tvFloorItemContent);
            // This movement method lets link spans in the reply text receive taps.
            holder.content.setMovementMethod(TextViewFixTouchConsume.ClickLinkMovementMethod.sharedInstance());
            // This adapter is the listener for row taps, long presses and the popup buttons.
            holder.content.setOnClickListener(this);
            holder.content.setOnLongClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Post type "2" uses the beauty icon, "4" or "5" uses the article icon, and anything else,
        // including null, uses the forum icon.
        int resId = R.drawable.ic_forum_landlord_bottom_alpha;
        if ("2".equals(postType)) {
            resId = R.drawable.ic_beauty_landlord_bottom_alpha;
        }else if ("4".equals(postType) || "5".equals(postType)) {
            resId = R.drawable.ic_article_landlord_bottom_alpha;
        }

        holder.content.setText(SpannableTextBuilder.buildReplySpannable(holder.content, info, resId));
        // Every view handled by onClick carries an Integer position in its tag; popup buttons copy
        // it from this row.
        holder.content.setTag(position);

        return convertView;
    }

    static class ViewHolder {
        TextView content;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public void setReplyMenuEnabled(boolean replyMenuEnabled) {
        this.replyMenuEnabled = replyMenuEnabled;
    }

    public void setDeleteListener(ForumManager deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A view without an Integer tag is ignored apart from tracing.
        Object obj = v.getTag();
        if (obj instanceof Integer) {
            int position = (int) obj;
            ForumReplyInfo replyInfo = getItem(position);
            // A row tap opens a reply and returns early, so it never reaches the popup branches
            // below.
            if (v.getId() == R.id.tvFloorItemContent) {
                activity.replyTo(replyInfo);
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            // The button comes from the inform-only popup, which must already exist because it was
            // created by showInformMenu.
            if (v.getId() == R.id.btnInform) {
                informPopup.dismiss();
                if (activity != null) {
                    InformInfo informInfo = buildInformInfo(replyInfo);
                    activity.inform(informInfo);
                }

            }

            // The button comes from the manage menu, which is dismissed before the report is sent.
            if (v.getId() == R.id.tvReplyInform) {
                replyPopup.dismiss();
                if (activity != null) {
                    InformInfo informInfo = buildInformInfo(replyInfo);
                    activity.inform(informInfo);
                }
            }


            // With no delete listener set, the menu closes and nothing is deleted.
            if (v.getId() == R.id.tvReplyDelete) {
                replyPopup.dismiss();
                if (deleteListener != null) {
                    deleteListener.deleteReply(replyInfo);
                }
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true reports the long click as consumed. The keyboard is hidden before
        // the menu appears.
        switch (v.getId()) {
            // replyMenuEnabled decides between the manage menu and the inform-only popup.
            case R.id.tvFloorItemContent:
                if (activity != null) {
                    activity.hideKeyboard();
                }
                if (replyMenuEnabled) {
                    showReplyMenu(v);
                } else {
                    showInformMenu(v);
                }
                break;
        }
        return true;
    }

    /**
     * Content type "3" is used for replies. The forum id is whatever setFid last stored, and it is
     * null if setFid was never called.
     */
    private InformInfo buildInformInfo(ForumReplyInfo replyInfo) {
        InformInfo informInfo = new InformInfo();
        informInfo.setContentId(replyInfo.getId());
        informInfo.setContentType("3");
        informInfo.setPublisherId(replyInfo.getAccountId());
        informInfo.setFid(fid);
        return informInfo;
    }

    private void showInformMenu(View anchor) {
        try {
            // A new popup is created on each long press and kept in the field so that onClick can
            // dismiss it.
            informPopup = new InformPopupWindow(context, this);
            View btnInform = informPopup.getContentView().findViewById(R.id.btnInform);
            btnInform.setTag(anchor.getTag());

            // x = 8dp + width of the name prefix - 31dp. At density 3 with a 150 px prefix: 24 +
            // 150 - 93 = 81 px.
            int offsetX = (int) (DensityUtils.dp2px(context, 8) + calcPopupOffsetX(anchor) - DensityUtils.dp2px(context, 31));
            // showAsDropDown places the popup below the anchor. Subtracting the anchor's height
            // and 40dp moves it above the row: with a 120 px row at density 3, y = -120 - 120 =
            // -240.
            int offsetY = -DensityUtils.dp2px(context, 40) - anchor.getHeight();
            informPopup.showAsDropDown(anchor, offsetX, offsetY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showReplyMenu(View anchor) {
        try {
            // Both menu items receive the row position, so inform and delete act on the same
            // reply.
            replyPopup = new ManageReplyPopup(context, this);
            View tvReplyInform = replyPopup.getContentView().findViewById(R.id.tvReplyInform);
            tvReplyInform.setTag(anchor.getTag());
            View tvReplyDelete = replyPopup.getContentView().findViewById(R.id.tvReplyDelete);
            tvReplyDelete.setTag(anchor.getTag());

            int offsetX = (int) (DensityUtils.dp2px(context, 8) + calcPopupOffsetX(anchor) - DensityUtils.dp2px(context, 31));
            int offsetY = -DensityUtils.dp2px(context, 40) - anchor.getHeight();
            replyPopup.showAsDropDown(anchor, offsetX, offsetY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures, with the TextView's paint, the width of the leading "nickname : " text, or
     * "nickname 回复@target: " when the reply targets someone. It adds 22dp when the reply is from
     * the poster. The popup is positioned from this width.
     */
    private int calcPopupOffsetX(View anchor) {
        Object obj = anchor.getTag();
        // The cast assumes the Integer tag set during binding; any other tag throws, and the
        // caller catches it.
        int position = (int) obj;
        ForumReplyInfo info = getItem(position);

        TextView tv = (TextView) anchor;
        String text = info.getNickname() + " : ";
        if (StringUtils.isNotEmpty(info.getAtNickName())) {
            text = info.getNickname() + " 回复@" + info.getAtNickName() + ": ";
        }
        int tvWidth = (int) tv.getPaint().measureText(text);
        if (info.isPoster()) {
            tvWidth += DensityUtils.dp2px(context, 22);
        }

        return tvWidth;
    }
}
