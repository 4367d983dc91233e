/*
 * Renders a two-option guess row. bindGuessOptions fills the first two options' names, vote-share
 * progress bars, voter counts, enabled state and guessed marker, and updateOdds separately fills
 * or clears the odds labels. Clicking either option button reads the index stored in its tag to
 * pick an option from the list kept by bindGuessOptions, so bindGuessOptions must run before any
 * click. A click logs an analytics event chosen by type. Once the permission check passes, it
 * opens either a not-enough-coins result dialog or a bet dialog, which also receives the source
 * and list position set beforehand.
 */
package com.belranix.shengsheng.forum.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.forum.model.ForumGuessInfo;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ForumAccessChecker;

import java.util.ArrayList;

public class GuessButtonView extends RelativeLayout implements View.OnClickListener {
    private int type; // 1：竞猜列表，其他：竞猜详情
    private String postId;
    /**
     * Kept from the last bindGuessOptions call with at least two entries; onClick indexes it with
     * the button tag.
     */
    private ArrayList<ForumGuessInfo> guessInfoList;

    private TextView guessOneButton;
    private ImageView guessOneImage;
    private ProgressBar guessOneProgress;
    private TextView guessOneCount;
    private TextView oddsOneText;
    private TextView guessTwoButton;
    private ImageView guessTwoImage;
    private ProgressBar guessTwoProgress;
    private TextView guessTwoCount;
    private TextView oddsTwoText;

    private Context context;
    /**
     * source and sourceFlag are only forwarded to BetDialog.setTicketInfo; until setSource is
     * called they stay null and false.
     */
    private String source;
    private boolean sourceFlag;
    /**
     * Row index handed to both dialogs; it stays -1 unless setListPosition is called.
     */
    private int listPosition = -1;

    public GuessButtonView(Context context) {
        this(context, null);
    }

    public GuessButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuessButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void setSource(String source, boolean sourceFlag) {
        this.source = source;
        this.sourceFlag = sourceFlag;
    }

    private void initViews() {
        // Inflated with attach set to true, so the findViewById calls below search this layout's
        // own children.
        LayoutInflater.from(context).inflate(R.layout.layout_list_guess_button, this, true);
        guessOneButton = (TextView) findViewById(R.id.btnGuessOne);
        // Only the two option buttons listen for clicks; onClick tells them apart by id and by
        // tag.
        guessOneButton.setOnClickListener(this);
        guessOneImage = (ImageView) findViewById(R.id.imgGuessedItemOne);
        guessOneProgress = (ProgressBar) findViewById(R.id.pregressBarOne);
        guessOneCount = (TextView) findViewById(R.id.tvGuessPeopleCountOne);
        guessTwoButton = (TextView) findViewById(R.id.btnGuessTwo);
        guessTwoButton.setOnClickListener(this);
        guessTwoImage = (ImageView) findViewById(R.id.imgGuessedItemTwo);
        guessTwoProgress = (ProgressBar) findViewById(R.id.pregressBarTwo);
        guessTwoCount = (TextView) findViewById(R.id.tvGuessPeopleCountTwo);
        oddsOneText = (TextView) findViewById(R.id.tvItemOneOdds);
        oddsTwoText = (TextView) findViewById(R.id.tvItemTwoOdds);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void bindGuessOptions(String guessStatus,
                                 ArrayList<ForumGuessInfo> guessOptions,
                                 String postId,
                                 String guessedId) {
        this.postId = postId;
        // Fewer than two options hides the whole row, and any options past the second are ignored.
        // postId is stored before this check, so it is set even when the row is hidden.
        if (null == guessOptions || guessOptions.isEmpty() || guessOptions.size() < 2) {
            this.setVisibility(GONE);
        } else {
            guessInfoList = guessOptions;
            this.setVisibility(VISIBLE);
            ForumGuessInfo guessInfoOne = guessOptions.get(0);
            ForumGuessInfo guessInfoTwo = guessOptions.get(1);
            // Tags 0 and 1 are read back in onClick as list indices and mapped to the labels "A"
            // and "B".
            guessOneButton.setTag(0);
            guessTwoButton.setTag(1);

            // A null entry returns after the row has been made visible, leaving texts, bars and
            // counts from any earlier bind.
            if (null == guessInfoOne || null == guessInfoTwo) {
                return;
            }

            setOptionText(guessInfoOne, guessStatus, guessOneButton);
            setOptionText(guessInfoTwo, guessStatus, guessTwoButton);

            int countOne = guessInfoOne.getGuessUserCount();
            int countTwo = guessInfoTwo.getGuessUserCount();
            // Each bar shows its option's share as a whole percent by integer division. Counts 3
            // and 1 give 75 and 25, counts 1 and 2 give 33 and 66, and a zero total gives 0 for
            // both instead of dividing by zero.
            int totalCount = countOne + countTwo;
            int oneProgress = totalCount <= 0 ? 0 : guessInfoOne.getGuessUserCount() * 100
                    / totalCount;
            guessOneProgress.setProgress(oneProgress);
            int twoProgress = totalCount <= 0 ? 0 : guessInfoTwo.getGuessUserCount() * 100
                    / totalCount;
            guessTwoProgress.setProgress(twoProgress);
            guessOneCount.setText(guessInfoOne.getGuessUserCount() + "人选择");
            guessTwoCount.setText(guessInfoTwo.getGuessUserCount() + "人选择");
            // Buttons accept clicks only while the status is "1"; every other status shows the
            // options read-only.
            if ("1".equals(guessStatus)) {
                guessOneButton.setEnabled(true);
                guessTwoButton.setEnabled(true);
            } else {
                guessOneButton.setEnabled(false);
                guessTwoButton.setEnabled(false);
            }
            // The guessed marker appears only for status "3" and on at most one option, the first
            // whose id equals guessedId; option one is checked first.
            if ("3".equals(guessStatus) && guessedId.equals(guessInfoOne.getId())) {
                guessOneImage.setVisibility(VISIBLE);
                guessTwoImage.setVisibility(GONE);
            } else if ("3".equals(guessStatus) && guessedId.equals(guessInfoTwo.getId())) {
                guessOneImage.setVisibility(GONE);
                guessTwoImage.setVisibility(VISIBLE);
            } else {
                guessOneImage.setVisibility(GONE);
                guessTwoImage.setVisibility(GONE);
            }
        }
    }

    public void updateOdds(String guessStatus, ArrayList<ForumGuessInfo> guessOptions) {
        // Odds appear only for status "2", prefixed with "赔率:"; any other status blanks both
        // labels. With status "2", guessOptions needs at least two entries.
        if (guessStatus.equals("2")) {
            ForumGuessInfo guessInfoOne = guessOptions.get(0);
            ForumGuessInfo guessInfoTwo = guessOptions.get(1);
            if (null == guessInfoOne || null == guessInfoTwo) {
                return;
            }
            oddsOneText.setText("赔率:" + guessInfoOne.getOdds());
            oddsTwoText.setText("赔率:" + guessInfoTwo.getOdds());
        } else {
            oddsOneText.setText("");
            oddsTwoText.setText("");
        }
    }

    private void setOptionText(ForumGuessInfo info, String status, TextView textView) {
        // An option the user already guessed, while the status is "1", gets the suffix "(继续追加)"
        // styled with text_guess_continue. The span runs from the end of the name to the end of
        // the string: for the name "Red" it covers characters 3 to 9, so the name keeps the
        // button's own style.
        if (info.isGuessed() && "1".equals(status)) {
            String text = info.getName();
            SpannableString spannableString = new SpannableString(text + "(继续追加)");
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.text_guess_continue),
                    text.length(), spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } else {
            textView.setText(info.getName());
        }
    }

    public void setListPosition(int position) {
        this.listPosition = position;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the switch, so clicks that open no dialog are
        // traced too.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnGuessOne:
            case R.id.btnGuessTwo:
                // type 1 picks the list-screen event names and any other value the detail-screen
                // ones; the same split applies to the coin event below.
                if (type == 1) {
                    AnalyticsUtils.trackEvent(context, "opt_guess_list_bet_option");
                } else {
                    AnalyticsUtils.trackEvent(context, "opt_guess_detail_bet_option");
                }
                // The tag is the 0 or 1 set in bindGuessOptions, so it also indexes guessInfoList.
                Integer index = (Integer) v.getTag();
                ForumGuessInfo optionInfo = guessInfoList.get(index);
                // If the permission check fails, the click ends here after the analytics event.
                if (ForumAccessChecker.checkGuessPermission(context)) {
                    // With zero or fewer coins, the bet dialog is skipped and BetResultDialog
                    // opens directly with a ResponseModel whose status is "qu_coin_no_enough".
                    if (XjbModel.getInstance().getCoinNum() <= 0) {
                        if (type == 1) {
                            AnalyticsUtils.trackEvent(context, "opt_guess_list_bet_coin_no_enough");
                        } else {
                            AnalyticsUtils.trackEvent(context, "opt_guess_detail_bet_coin_no_enough");
                        }
                        ResponseModel result = new ResponseModel();
                        result.setResponseStatus("qu_coin_no_enough");
                        // Both dialogs take the context cast to BaseActivity, so this view must be
                        // created with such an activity as its context. Index 0 is sent as option
                        // "A" and index 1 as "B".
                        BetResultDialog dialog = new BetResultDialog((BaseActivity) context, postId, optionInfo.getId(),
                                0 == index ? "A" : "B", optionInfo.getMaxCanBetQuCion(), listPosition, result, type);
                        dialog.show();
                    } else {
                        BetDialog dialog = new BetDialog((BaseActivity) context, postId, optionInfo.getId(),
                                0 == index ? "A" : "B", optionInfo.getMaxCanBetQuCion(), type);
                        // Unlike the result dialog, the bet dialog receives the list position and
                        // ticket source through setters rather than its constructor.
                        dialog.setSelectedIndex(listPosition);
                        dialog.setTicketInfo(source, sourceFlag);
                        dialog.show();
                    }

                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
