/*
 * Feeds a load-more RecyclerView with a punch log: content position 0 is always a summary header
 * built from detailInfo and logInfo, and each later position p shows punchTimes[p - 1], either as
 * a year heading or as a date and time row depending on getIsHeader. Callers set the summary
 * objects and the list, then append pages as more load, while the base class is handed the
 * load-more listener. showPunchOut, fixed at construction, decides whether the header shows the
 * card's logo, title and punch-out button.
 */
package com.belranix.shengsheng.forum.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseLoadMoreRecyclerAdapter;
import com.belranix.shengsheng.forum.model.PunchCardDetailInfo;
import com.belranix.shengsheng.forum.model.PunchCardLogInfo;
import com.belranix.shengsheng.forum.model.PunchCardTime;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PunchCardLogAdapter extends BaseLoadMoreRecyclerAdapter {

    /**
     * Content view types; DETAIL is only ever position 0.
     */
    private static final int TYPE_PUNCH_CARD_DETAIL = 1;
    private static final int TYPE_PUNCH_CARD_YEAR = 2;
    private static final int TYPE_PUNCH_CARD_TIME = 3;

    List<PunchCardTime> punchTimes;

    /**
     * Empties the previously held list, then keeps the given list by reference, so later appends
     * add into the caller's list.
     */
    public void setPunchTimes(List<PunchCardTime> punchTimes) {
        clearPunchTimes();
        this.punchTimes = punchTimes;
    }

    /**
     * Adds to the list last set, so setPunchTimes must not have been given null.
     */
    public void appendPunchTimes(List<PunchCardTime> punchTimes) {
        this.punchTimes.addAll(punchTimes);
    }

    public void clearPunchTimes() {
        if (punchTimes != null) {
            punchTimes.clear();
        }
    }

    PunchCardDetailInfo detailInfo;
    PunchCardLogInfo logInfo;

    public void setDetailInfo(PunchCardDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    public void setLogInfo(PunchCardLogInfo logInfo) {
        this.logInfo = logInfo;
    }

    boolean showPunchOut;

    /**
     * Starts with an empty list and blank summary objects, so the header can bind before any data
     * arrives.
     */
    public PunchCardLogAdapter(RecyclerView recyclerView, RecyclerViewOnLoadMoreListener onLoadMoreListener, boolean showPunchOut) {
        super(recyclerView, onLoadMoreListener);
        this.showPunchOut = showPunchOut;
        punchTimes = new ArrayList<>();
        detailInfo = new PunchCardDetailInfo();
        logInfo = new PunchCardLogInfo();
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // An unknown viewType falls through and returns null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_PUNCH_CARD_DETAIL:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_punch_card_detail, parent, false);
                viewHolder = new PunchCardDetailHolder(view);
                break;
            case TYPE_PUNCH_CARD_YEAR:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_punch_card_year, parent, false);
                viewHolder = new PunchCardYearHolder(view);
                break;
            case TYPE_PUNCH_CARD_TIME:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_punch_card_time, parent, false);
                viewHolder = new PunchCardTimeHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        // Header rows read the adapter-wide summary rather than the list, so changes from
        // setDetailInfo or setLogInfo show only once the header is rebound. The gender icon is
        // male only for sex type "1"; any other value, null included, shows female.
        if (holder instanceof PunchCardDetailHolder) {
            ((PunchCardDetailHolder) holder).headerImage.setImageFromUrl(detailInfo.getLogo());
            ((PunchCardDetailHolder) holder).titleText.setText(detailInfo.getTitle());

            ((PunchCardDetailHolder) holder).addDaysText.setText(logInfo.getAddDays());
            ((PunchCardDetailHolder) holder).continueDaysText.setText(logInfo.getContinueDays());
            ((PunchCardDetailHolder) holder).punchTotalText.setText(logInfo.getPunchTotal());

            ((PunchCardDetailHolder) holder).personHeader.setImageFromUrl(logInfo.getAvatar());
            ((PunchCardDetailHolder) holder).personTitleText.setText(logInfo.getAccountName());
            ((PunchCardDetailHolder) holder).genderImage.setImageFromResource("1".equals(logInfo.getSexType())? R.drawable.ic_male : R.drawable.ic_female);
        } else if (holder instanceof PunchCardYearHolder) {
            ((PunchCardYearHolder) holder).yearText.setText(punchTimes.get(position - 1).getYear());
        } else if (holder instanceof PunchCardTimeHolder) {
            // List rows are offset by one to skip the header, so both fields come from
            // punchTimes[position - 1].
            if (position >= 1) {
                ((PunchCardTimeHolder) holder).dateText.setText(punchTimes.get(position - 1).getDate());
                ((PunchCardTimeHolder) holder).timeText.setText(punchTimes.get(position - 1).getTime());
            }
        }
    }

    @Override
    public int getContentItemCount() {
        // One extra item for the header: three times give four items, and an empty list still
        // shows the header alone.
        return punchTimes == null ? 0 : punchTimes.size() + 1;
    }

    @Override
    public int getContentItemType(int position) {
        if (position == 0) {
            return TYPE_PUNCH_CARD_DETAIL;
        } else {
            // A time entry flagged as a header becomes a year heading.
            return punchTimes.get(position - 1).getIsHeader() ? TYPE_PUNCH_CARD_YEAR : TYPE_PUNCH_CARD_TIME;
        }
    }

    class PunchCardDetailHolder extends RecyclerView.ViewHolder {
        AvatarDraweeView headerImage;
        TextView titleText;
        Button punchOutButton;

        AvatarDraweeView personHeader;
        TextView personTitleText;
        AvatarDraweeView genderImage;

        TextView addDaysText;
        TextView continueDaysText;
        TextView punchTotalText;

        /**
         * Visibility is set once per holder from showPunchOut, which does not change after
         * construction, so binding does not reset it. Both click listeners receive the holder and
         * the adapter.
         */
        public PunchCardDetailHolder(View itemView) {
            super(itemView);
            headerImage = (AvatarDraweeView) itemView.findViewById(R.id.imgPunchCardHeader);
            titleText = (TextView) itemView.findViewById(R.id.tvPunchCardTitle);
            punchOutButton = (Button) itemView.findViewById(R.id.btnGoPunchOut);

            personHeader = (AvatarDraweeView) itemView.findViewById(R.id.imgPersonHeader);
            personTitleText = (TextView) itemView.findViewById(R.id.tvPersonTitle);
            genderImage = (AvatarDraweeView) itemView.findViewById(R.id.imgPersonGender);

            addDaysText = (TextView) itemView.findViewById(R.id.tvAddDay);
            continueDaysText = (TextView) itemView.findViewById(R.id.tvContinueDays);
            punchTotalText = (TextView) itemView.findViewById(R.id.tvPunchTotal);

            punchOutButton.setOnClickListener(new PunchLogDetailClickListener(this, PunchCardLogAdapter.this));
            if (showPunchOut) {
                punchOutButton.setVisibility(View.VISIBLE);
                headerImage.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
            } else {
                punchOutButton.setVisibility(View.GONE);
                headerImage.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
            }
            personHeader.setOnClickListener(new PunchLogAvatarClickListener(this, PunchCardLogAdapter.this));
        }
    }

    class PunchCardYearHolder extends RecyclerView.ViewHolder {
        TextView yearText;

        public PunchCardYearHolder(View itemView) {
            super(itemView);
            yearText = (TextView) itemView.findViewById(R.id.tvPunchCardYear);
        }
    }

    class PunchCardTimeHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView dateText;

        public PunchCardTimeHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tvPunchCardTime);
            dateText = (TextView) itemView.findViewById(R.id.tvPunchCardDate);
        }
    }
}
