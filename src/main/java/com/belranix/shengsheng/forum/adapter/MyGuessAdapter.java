/*
 * Binds each of the user's guess records into a list row: title, optional image, status label, a
 * date header, the chosen options with their stakes, the settled result and, for guess type "2",
 * odds. getItemView inflates a row and caches its child views in a MyGuessViewHolder on first use,
 * then calls the private helpers to fill it. The date header and the personal-center divider both
 * compare createTime with the neighbouring item, so grouping only works when items with the same
 * date are next to each other in the list. The type string given to the constructor switches the
 * divider and date alignment between the personal-center style and the default style.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.model.MyGuessInfo;
import com.belranix.shengsheng.forum.model.MyGuessSelectInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;
import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;

public class MyGuessAdapter extends CommonAdapter<MyGuessInfo> {

    private Context context;//上下文
    /**
     * Compared with "type_adapter_personal_center" in updateDividerVisibility, and any other value
     * selects the default style; it must not be null, since equals is called on it.
     */
    private String type;//列表显示类型 ,type_adapter_personal_center-个人中心

    public MyGuessAdapter(Context context, String type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {
        MyGuessViewHolder viewHolder;

        // Views are looked up only when a fresh row is inflated, and recycled rows reuse the
        // holder stored in the tag, so every view set below has to be set again on each bind.
        if (view == null) {
            viewHolder = new MyGuessViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_my_bet, null);
            viewHolder.myGuessView = view.findViewById(R.id.viewMyGuess);
            viewHolder.resultLayout = view.findViewById(R.id.relGuessResult);
            viewHolder.dateText = (TextView) view.findViewById(R.id.tvDate);
            viewHolder.stateText = (TextView) view.findViewById(R.id.tvState);
            viewHolder.contentText = (TextView) view.findViewById(R.id.tvContent);
            viewHolder.betImage = (BaseDraweeView) view.findViewById(R.id.ivBetImg);
            viewHolder.selectAIcon = (ImageView) view.findViewById(R.id.ivSelectA);
            viewHolder.selectBIcon = (ImageView) view.findViewById(R.id.ivSelectB);
            viewHolder.contentAText = (TextView) view.findViewById(R.id.tvContentA);
            viewHolder.contentBText = (TextView) view.findViewById(R.id.tvContentB);
            viewHolder.moneyAText = (TextView) view.findViewById(R.id.tvMoneyA);
            viewHolder.moneyBText = (TextView) view.findViewById(R.id.tvMoneyB);

            viewHolder.resultSelectIcon = (ImageView) view.findViewById(R.id.ivRsultSelect);
            viewHolder.winIcon = (ImageView) view.findViewById(R.id.ivWinIcon);
            viewHolder.resultContentText = (TextView) view.findViewById(R.id.tvResultContent);
            viewHolder.divider = view.findViewById(R.id.line1);
            viewHolder.personalCenterDivider = view.findViewById(R.id.linePersonCenter);
            viewHolder.selectAView = view.findViewById(R.id.viewSelectA);
            viewHolder.selectBView = view.findViewById(R.id.viewSelectB);
            viewHolder.recordTimeText = (TextView) view.findViewById(R.id.tvRecordTime);
            viewHolder.oddsOneText = (TextView) view.findViewById(R.id.tvOddsOne);
            viewHolder.oddsTwoText = (TextView) view.findViewById(R.id.tvOddsTwo);

            view.setTag(viewHolder);
        } else {
            viewHolder = (MyGuessViewHolder) view.getTag();
        }
        final MyGuessInfo guessInfo = getItem(i);
        viewHolder.contentText.setText(guessInfo.getTitle());

        // 投注项没有图片,隐藏.
        if (StringUtils.isEmpty(guessInfo.getImgUrl())) {
            viewHolder.betImage.setVisibility(View.GONE);
        } else {
            viewHolder.betImage.setVisibility(View.VISIBLE);
            viewHolder.betImage.setImageFromUrl(guessInfo.getImgUrl());
        }

        setStatusText(guessInfo.getStatus(), viewHolder.stateText);
        updateDateVisibility(i, viewHolder.dateText);

        //是否对竞猜进行过投注 1未投注
        if ("1".equals(guessInfo.getMyBetType())) {
            viewHolder.resultLayout.setVisibility(View.GONE);
            viewHolder.myGuessView.setVisibility(View.GONE);
        } else {
            // resultLayout is shown here, but updateResultState hides it again unless the status
            // is "3", so only settled guesses keep the result strip.
            viewHolder.resultLayout.setVisibility(View.VISIBLE);
            viewHolder.myGuessView.setVisibility(View.VISIBLE);
            bindSelectInfo(guessInfo, viewHolder);
            updateResultState(guessInfo, viewHolder);
        }

        updateDividerVisibility(i, viewHolder);
        // 对列表最后一条的最近一次投注时间做特殊处理.
        if (guessInfo.isLast()) {
            viewHolder.recordTimeText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.recordTimeText.setVisibility(View.GONE);
        }


        //竞猜类型为2时显示赔率
        if ("2".equals(guessInfo.getGuessType())) {
            // Odds come from the first two entries of the option list. With fewer than two
            // entries, or a null entry, the method returns before writing the odds texts.
            if (guessInfo.getMyGuessSelectInfoList() == null || guessInfo.getMyGuessSelectInfoList().size() < 2) {
                return view;
            }
            MyGuessSelectInfo infoOne = guessInfo.getMyGuessSelectInfoList().get(0);
            MyGuessSelectInfo infoTwo = guessInfo.getMyGuessSelectInfoList().get(1);
            if (infoOne == null || infoTwo == null) {
                return view;
            }
            viewHolder.oddsOneText.setText("赔率:" + infoOne.getOdds());
            viewHolder.oddsTwoText.setText("赔率:" + infoTwo.getOdds());
        } else {
            // Other guess types clear the odds so that a recycled row does not keep earlier
            // values.
            viewHolder.oddsOneText.setText("");
            viewHolder.oddsTwoText.setText("");
        }


        return view;
    }

    /**
     * 是否显示分割线
     */
    private void updateDividerVisibility(int index, MyGuessViewHolder holder) {
        // In personal-center mode, a thin divider is shown under a row whose createTime matches
        // the next row's, and the main divider is hidden. Dates A, A, B give a divider under the
        // first A only. Any exception while reading or comparing the next item, such as a null
        // createTime, hides the thin divider. In other modes the main divider is always shown and
        // the date text is centred.
        if (type.equals("type_adapter_personal_center")) {
            try {
                if (getItem(index + 1).getCreateTime().equals(getItem(index).getCreateTime())) {
                    holder.personalCenterDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.personalCenterDivider.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.personalCenterDivider.setVisibility(View.GONE);
            }
            holder.dateText.setGravity(Gravity.CENTER_VERTICAL);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.dateText.setGravity(Gravity.CENTER);
            holder.divider.setVisibility(View.VISIBLE);
            holder.personalCenterDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Only status "3", which is labelled 已开奖, shows the result strip. The icon is A when
     * resultSelect is 0 and B for any other value. winCoin is parsed as an int: a positive value
     * such as "25" gives the win icon, the win background and the text 赚了+25. An empty, zero or
     * negative value gives the lose icon and background, and hides the text.
     */
    private void updateResultState(MyGuessInfo guessInfo, MyGuessViewHolder holder) {
        if (guessInfo.getStatus().equals("3")) {
            holder.resultLayout.setVisibility(View.VISIBLE);
            holder.resultSelectIcon.setImageResource(guessInfo.getResultSelect() == 0 ? R.drawable.ic_my_bet_select_a : R.drawable.ic_my_bet_select_b);
            if (StringUtils.isNotEmpty(guessInfo.getWinCoin()) && Integer.parseInt(guessInfo.getWinCoin()) > 0) {
                holder.winIcon.setImageResource(R.drawable.ic_my_bet_win_money);
                holder.resultLayout.setBackgroundResource(R.drawable.bg_my_bet_win);
                holder.resultContentText.setText("赚了+" + guessInfo.getWinCoin());
                holder.resultContentText.setVisibility(View.VISIBLE);
            } else {
                holder.resultContentText.setVisibility(View.GONE);
                holder.winIcon.setImageResource(R.drawable.ic_my_guess_lose);
                holder.resultLayout.setBackgroundResource(R.drawable.bg_my_bet_lose);
            }
        } else {
            holder.resultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定选择状态。
     */
    private void bindSelectInfo(MyGuessInfo guessInfo, MyGuessViewHolder holder) {
        // Options 0 and 1 are fetched separately, and a null result hides that option's row, so a
        // row can show one pick, both picks or neither.
        MyGuessSelectInfo selectInfoA = guessInfo.getWhatISelect(0);
        MyGuessSelectInfo selectInfoB = guessInfo.getWhatISelect(1);
        if (selectInfoA == null) {
            holder.selectAView.setVisibility(View.GONE);
        } else {
            holder.selectAView.setVisibility(View.VISIBLE);
            holder.contentAText.setText(selectInfoA.getName());
            holder.moneyAText.setText(selectInfoA.getBetCoin() + " 趣币");
        }

        // B is bound after A because its top padding reads A's visibility, which is set just
        // above.
        if (selectInfoB == null) {
            holder.selectBView.setVisibility(View.GONE);
        } else {
            holder.selectBView.setVisibility(View.VISIBLE);
            // 当a选择没隐藏的时候为item 6dp间隔,不然为0
            holder.selectBView.setPadding(0, holder.selectAView.getVisibility() == View.VISIBLE ? DensityUtils.dipToPx(context, 6) : 0, 0, 0);
            holder.contentBText.setText(selectInfoB.getName());
            holder.moneyBText.setText(selectInfoB.getBetCoin() + " 趣币");
        }
    }

    /**
     * 设置日期的显示。
     *
     * @param index   索引
     * @param dateTxt TextView
     */
    private void updateDateVisibility(int index, TextView dateTxt) {
        // The header is shown only when the previous item's createTime differs from this one's.
        // Dates A, A, B hide the header on the second A and show it on B. If the previous item
        // can't be read or compared, the catch falls back to showing this item's date.
        MyGuessInfo temp = null;
        try {
            temp = getItem(index - 1);
            if (temp.getCreateTime().equals(getItem(index).getCreateTime())) {
                dateTxt.setVisibility(View.GONE);
            } else {
                dateTxt.setVisibility(View.VISIBLE);
                dateTxt.setText(getItem(index).getCreateTime());
            }
        } catch (Exception e) {
            dateTxt.setVisibility(View.VISIBLE);
            dateTxt.setText(getItem(index).getCreateTime());
        }
    }

    private void setStatusText(String status, TextView stateTxt) {
        // Statuses "1" and "2" share the normal background and "3" uses the other one. Any other
        // value changes neither the text nor the background.
        switch (status) {
            case "1":
                stateTxt.setText("进行中...");
                stateTxt.setBackgroundResource(R.drawable.bg_guess_status_n);
                break;
            case "2":
                stateTxt.setText("待开奖...");
                stateTxt.setBackgroundResource(R.drawable.bg_guess_status_n);
                break;
            case "3":
                stateTxt.setText("已开奖...");
                stateTxt.setBackgroundResource(R.drawable.bg_guess_status_d);
                break;
            default:
                break;
        }
    }

    /**
     * Holds a row's child views between binds. It is filled once in getItemView, when the row is
     * inflated.
     */
    static class MyGuessViewHolder {
        View myGuessView, resultLayout, divider, selectAView, selectBView, personalCenterDivider;
        TextView dateText, stateText, contentText, contentAText, contentBText, moneyAText, moneyBText, resultContentText, recordTimeText;
        BaseDraweeView betImage;
        ImageView selectAIcon, selectBIcon, resultSelectIcon, winIcon;
        TextView oddsOneText,oddsTwoText;

    }

}
