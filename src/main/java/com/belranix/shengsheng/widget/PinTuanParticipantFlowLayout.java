/*
 * Lays out the participant avatars of a group-buy in a fixed grid. setParticipants picks 6 columns
 * for up to 6 slots or 7 otherwise, and inflates one child per slot using the first, filled or
 * vacant layout. onMeasure then sizes square cells from the available width, and onLayout places
 * them and binds each participant's avatar and click tag. Clicks on tagged cells go to the
 * OnAvatarClickListener. setParticipants must run before layout, because onLayout divides by
 * columns and reads the participant list.
 */
package com.belranix.shengsheng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.model.PinTuanDetailInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;
import cn.evterix.lib.utils.DensityUtils;

import java.util.List;

public class PinTuanParticipantFlowLayout extends ViewGroup implements View.OnClickListener{

    private List<PinTuanDetailInfo.AccountInfo> participants;

    /**
     * Given in dp and turned into pixels by init, so every constructor has to call init before
     * measuring.
     */
    private int horizontalSpacing = 12;
    private int verticalSpacing = 8;
    private LayoutInflater inflater;
    /**
     * Edge of a square cell in pixels; computed in onMeasure and used by onLayout.
     */
    private int itemSize;
    private OnAvatarClickListener avatarClickListener;

    private int columns;
    private int rows;

    public PinTuanParticipantFlowLayout(Context context) {
        super(context);

        init(context);
    }

    public PinTuanParticipantFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public PinTuanParticipantFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);

        horizontalSpacing = DensityUtils.dpToPx(context, horizontalSpacing);
        verticalSpacing = DensityUtils.dpToPx(context, verticalSpacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Skips layout while the view has no width yet.
        if (r - l == 0) {
            return;
        }

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);

            // Placement is row by row: with 7 columns, child 9 lands in row 1, column 2.
            int row = i / columns;
            int left = i % columns * (itemSize + horizontalSpacing) + horizontalSpacing + getPaddingLeft();
            if (childCount <= 6) {
                // A single row is centred. With width 720, spacing 24, cell 92 and 3 children,
                // (720 - (3*116 + 24)) / 2 = 174 px is added to each left edge.
                int delta = (r - l - ((childCount * (itemSize + horizontalSpacing)) + horizontalSpacing)) / 2;
                left += delta;
            }

            int top = row * (itemSize + verticalSpacing) + verticalSpacing + getPaddingTop();

            v.layout(left, top, left + itemSize, top + itemSize);

            // Only filled slots get an avatar, a tag and the click listener; vacant slots carry no
            // tag, so onClick ignores them.
            if (i < participants.size()) {
                PinTuanDetailInfo.AccountInfo accountInfo = participants.get(i);
                BaseDraweeView avatarDrawee = (BaseDraweeView) v.findViewById(R.id.act_pintuan_detail_participant_avatar_imv);
                avatarDrawee.setImageFromUrl(accountInfo.avatar);

                v.setTag(accountInfo);
                v.setOnClickListener(this);
            }
        }
    }

    public void setParticipants(List<PinTuanDetailInfo.AccountInfo> participants, int maxCount) {
        if (participants != null) {
            this.participants = participants;

            if (maxCount <= 6) {
                columns = 6;
                rows = 1;
            } else {
                columns = 7;
                // Adds one row to the count of full rows: 10 slots give 10 / 7 + 1 = 2 rows.
                rows = maxCount / columns + 1;
            }

            inflateItems(participants, maxCount);
        }
    }

    private void inflateItems(List<PinTuanDetailInfo.AccountInfo> participants, int maxCount) {
        int count = participants.size();

        removeAllViews();

        // Slot 0 always uses the first-participant layout, even when the list is empty; slots past
        // the list size use the vacant layout.
        for (int i = 0; i < maxCount; i++) {
            if (i == 0) {
                inflater.inflate(R.layout.act_pintuan_detail_participant_first, this, true);
            } else if (i < count) {
                inflater.inflate(R.layout.act_pintuan_detail_participant_others, this, true);
            } else {
                inflater.inflate(R.layout.act_pintuan_detail_participant_vacant, this, true);
            }
        }
    }

    public void setOnAvatarClickListener(OnAvatarClickListener l) {
        this.avatarClickListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthSize == 0) {
            return;
        }

        int width = widthSize - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();

        if (count <= 6) {
            // Six columns leave seven gaps: a width of 720 with spacing 24 gives (720 - 168) / 6 =
            // 92 px per cell.
            itemSize = (width - horizontalSpacing * (6 + 1)) / 6;
        } else {
            itemSize = (width - horizontalSpacing * (7 + 1)) / 7;
        }

        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            // Forces each child into a square cell before measuring it.
            v.getLayoutParams().width = itemSize;
            v.getLayoutParams().height = itemSize;
            measureChild(v, widthMeasureSpec, heightMeasureSpec);
        }

        // Height fits the rows of cells, a gap above each row and one below the last, plus
        // padding: 2 rows of 92 with a gap of 16 give (92+16)*2+16 = 232 px before padding.
        setMeasuredDimension(widthSize, (itemSize + verticalSpacing) * rows + verticalSpacing + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        PinTuanDetailInfo.AccountInfo accountInfo = (PinTuanDetailInfo.AccountInfo) v.getTag();
        // The listener is called only for cells that carry an AccountInfo tag, and only once a
        // listener has been set.
        if (accountInfo != null && avatarClickListener != null) {
            avatarClickListener.onAvatarClick(v, accountInfo);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public static interface OnAvatarClickListener {
        void onAvatarClick(View v, PinTuanDetailInfo.AccountInfo accountInfo);
    }
}
