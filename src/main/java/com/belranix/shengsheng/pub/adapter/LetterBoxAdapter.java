/*
 * Renders a private-message conversation in a list. Each row shows either the other user's message
 * or the current user's own message, depending on the send status, plus an optional time header
 * and an optional notice bar. Whether a row shows the time header depends on comparing its
 * creation time with the previous message's. Avatar taps open the matching user's personal center.
 * The row's LetterBoxInfo is stored as the avatar tag, so one listener serves every row.
 */
package com.belranix.shengsheng.pub.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.TimeUtils;
import cn.evterix.lib.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.model.LetterBoxInfo;
import com.belranix.shengsheng.utils.SpannableTextBuilder;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.List;

public class LetterBoxAdapter extends ArrayAdapter<LetterBoxInfo> implements View.OnClickListener {

    private LayoutInflater inflater = null;

    private AccountPrefs prefs = AccountPrefs.getInstance();
    /**
     * When true, taps on the other user's avatar do nothing. Taps on the own avatar still open the
     * personal center.
     */
    private boolean checkable;
    private Context context;

    public LetterBoxAdapter(Activity mContext, List<LetterBoxInfo> letterBoxList) {
        super(mContext, R.layout.letter_box_adapter_layout, letterBoxList);
        //取得LayoutInflater对象
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LetterBoxInfo letterBoxInfo = getItem(position);
        // The first row, or a message with no creation time, always shows the header. Any other
        // row shows it only when isWithinThirtyMinutes returns true for the gap from the previous
        // message.
        boolean isShowDate = false;
        if (position == 0 || (letterBoxInfo.getCreateTime() == null)) {
            isShowDate = true;
        } else {
            LetterBoxInfo beforeLetter = getItem(position - 1);
            isShowDate = isWithinThirtyMinutes(beforeLetter.getCreateTime(), letterBoxInfo.getCreateTime());
        }
        LetterBoxHolder mViewHolder;
        // New rows are inflated once, and their avatar listeners are attached at that point.
        // Recycled rows reuse the holder stored in the view tag.
        if (convertView == null) {
            mViewHolder = new LetterBoxHolder();
            convertView = inflater.inflate(R.layout.letter_box_adapter_layout, null);
            mViewHolder.dateText = (TextView) convertView.findViewById(R.id.date_tv);
            mViewHolder.targetLayout = convertView.findViewById(R.id.target_rel);
            mViewHolder.targetAvatar = (BaseDraweeView) convertView.findViewById(R.id.imgTargetAvatar);
            mViewHolder.targetAvatar.setOnClickListener(this);
            mViewHolder.targetContent = (TextView) convertView.findViewById(R.id.target_content);
            mViewHolder.blackLayout = (RelativeLayout) convertView.findViewById(R.id.relBlacklayout);
            mViewHolder.blackHint = (TextView) convertView.findViewById(R.id.tvfootDragBlack);
            mViewHolder.mineLayout = convertView.findViewById(R.id.mine_rel);
            mViewHolder.mineAvatar = (BaseDraweeView) convertView.findViewById(R.id.imgMineAvatar);
            mViewHolder.mineAvatar.setOnClickListener(this);
            mViewHolder.mineContent = (TextView) convertView.findViewById(R.id.mine_content);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (LetterBoxHolder) convertView.getTag();
        }
        // A send status of "1" shows the own-message layout with the avatar from AccountPrefs. Any
        // other value, including null, shows the other user's layout and avatar.
        if ("1".equals(letterBoxInfo.getSendStatus())) {
            mViewHolder.targetLayout.setVisibility(View.GONE);
            mViewHolder.mineLayout.setVisibility(View.VISIBLE);
            mViewHolder.mineContent.setText(SpannableTextBuilder.buildEmotionText(letterBoxInfo.getMsgContent(), mViewHolder.mineContent));
            mViewHolder.mineAvatar.setImageFromUrl(prefs.getAvatar());
        } else {
            mViewHolder.targetLayout.setVisibility(View.VISIBLE);
            mViewHolder.mineLayout.setVisibility(View.GONE);
            mViewHolder.targetContent.setText(SpannableTextBuilder.buildEmotionText(letterBoxInfo.getMsgContent(), mViewHolder.targetContent));
            mViewHolder.targetAvatar.setImageFromUrl(letterBoxInfo.getTargetAvatar());
        }
        if (isShowDate) {
            mViewHolder.dateText.setVisibility(View.VISIBLE);
            mViewHolder.dateText.setText(TimeUtils.formatTime(letterBoxInfo.getCreateTime()));
        } else {
            mViewHolder.dateText.setVisibility(View.GONE);
        }

        // The notice bar is visible only when blackMsg is non-empty.
        mViewHolder.blackLayout.setVisibility(StringUtils.isNotEmpty(letterBoxInfo.getBlackMsg()) ? View.VISIBLE : View.GONE);
        mViewHolder.blackHint.setText(letterBoxInfo.getBlackMsg());
        // Tags are reset on every bind so that a recycled avatar refers to the message in its
        // current row.
        mViewHolder.targetAvatar.setTag(letterBoxInfo);
        mViewHolder.mineAvatar.setTag(letterBoxInfo);
        return convertView;
    }

    /**
     * Returns false when afterTime exceeds beforeTime by at most 1800 (30 * 60 * 1000 / 1000), and
     * true otherwise. For example, before "1000" and after "2500" give a gap of 1500 and return
     * false, so the header is hidden. After "2900" gives 1900 and returns true. A null or
     * unparsable string throws inside the try and leaves the result true, so the header shows.
     */
    private boolean isWithinThirtyMinutes(String beforeTime, String afterTime) {
        boolean result = true;
        try {
            long afterLong = Long.valueOf(afterTime);
            long beforeLong = Long.valueOf(beforeTime);
            if ((afterLong - beforeLong) <= 30 * 60 * 1000 / 1000) {
                result = false;
            } else {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setCheckable(boolean isCheckable) {
        this.checkable = isCheckable;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Object tag = v.getTag();
        if (tag instanceof LetterBoxInfo) {
            LetterBoxInfo letterBoxInfo = (LetterBoxInfo) tag;
            // Only the two avatar ids have actions. Any other tagged view falls through and does
            // nothing.
            switch (v.getId()) {
                case R.id.imgTargetAvatar:
                    if (checkable) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    openPersonalCenter(letterBoxInfo.getTargetId(), letterBoxInfo.getTargetUserType());
                    break;
                case R.id.imgMineAvatar:
                    // The own avatar opens the signed-in account, using the id from AccountPrefs.
                    openPersonalCenter(AccountPrefs.getInstance().getAccountId(), AccountPrefs.getInstance().getUserType());
                    break;
                default:
                    break;
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Starts the personal center for the given account with the info tab selected.
     */
    private void openPersonalCenter(String accountId, String userType) {
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        intent.putExtra("intent_personal_center_account_id", accountId);
        intent.putExtra("intent_personal_center_tab_value", "tab_type_info");
        context.startActivity(intent);
    }

    /**
     * Caches a row's subviews so that findViewById runs only when the row is first inflated.
     */
    static class LetterBoxHolder {

        TextView dateText;
        View targetLayout;
        TextView targetContent;
        BaseDraweeView targetAvatar;
        View mineLayout;
        BaseDraweeView mineAvatar;
        TextView mineContent;
        RelativeLayout blackLayout;
        TextView blackHint;
    }

}
