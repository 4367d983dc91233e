/*
 * Shows the details of one trade history record passed in the intent. Three title/value rows are
 * relabelled for a recharge, a gift or a "dan" record. The record is bound to the views first;
 * then a detail request keyed by its journal_sn is sent, and its response goes to
 * TradeDetailsCallback. bindData is package-visible and reads only the item field. For gift and
 * dan records the counterpart name is tappable and opens that user's personal center when a host
 * uuid is present.
 */
package com.belranix.shengsheng.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.model.TradeHistoryItemInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.Navigator;

import java.util.HashMap;

public class TradeDetailsActivity extends BaseActivity {
    private TextView typeText;
    private TextView numText;
    private TextView idOrMoneyTitle;
    private TextView idOrMoneyText;//  如果是充值：就显示“金额”: 如果类型是收礼或送礼，显示：“礼物ID”：
    private TextView nameOrPayTitle;
    private TextView nameOrPayText;//  如果是充值：就显示“支付方式”:  如果类型是收礼或送礼，显示：“礼物名称”：
    private TextView userOrOrderidTitle;
    private TextView userOrOrderidText;//  如果是充值：就显示“订单号”:  如果类型是收礼或送礼，显示：“收礼方：”：
    private TextView dateText;

    /**
     * Record read from the "bean" extra. When it is missing it is null, so neither binding nor the
     * detail request happens and the layout's default texts stay.
     */
    TradeHistoryItemInfo item;

    /**
     * Guests are sent to login instead. The record travels as an extra that initData reads back
     * with getSerializableExtra.
     */
    public static void start(Context context, TradeHistoryItemInfo itemInfo) {
        if (!AccountManager.isUserAccount()) {
            Navigator.startLogin(context);
        } else {
            Intent intent = new Intent(context, TradeDetailsActivity.class);
            intent.putExtra("bean", itemInfo);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        initData();
    }

    private void initViews() {
        setContentView(R.layout.activity_trade_details);

        setModuleTitle("详情");
        showTopLeftButton();

        typeText = (TextView) findViewById(R.id.tvTradeType);
        numText = (TextView) findViewById(R.id.tvTradeNum);
        idOrMoneyTitle = (TextView) findViewById(R.id.tvIdOrMoenyTitle);
        idOrMoneyText = (TextView) findViewById(R.id.tvIdOrMoeny);
        nameOrPayTitle = (TextView) findViewById(R.id.tvNameOrPayTitle);
        nameOrPayText = (TextView) findViewById(R.id.tvNameOrPay);
        userOrOrderidTitle = (TextView) findViewById(R.id.tvUserOrOrderidTitle);
        userOrOrderidText = (TextView) findViewById(R.id.tvUserOrOrderid);
        dateText = (TextView) findViewById(R.id.tvTradeDate);
    }

    private void initData() {
        item = (TradeHistoryItemInfo) getIntent().getSerializableExtra("bean");

        // Binding the intent's copy first fills the screen before the detail request answers.
        bindData();

        loadDetail();
    }

    private void loadDetail() {
        if (item != null) {
            HashMap<String, String> map = new HashMap<>();

            // The journal serial identifies the record; the request is a GET that never reads
            // cache.
            map.put("journal_sn", item.getJournalSn());
            map.put("ticket_id", AccountPrefs.getInstance().getTicketId());

            RequestBuild build = new RequestBuild.Builder(
                    ApiUrls.RoomUrls.journalRecordDetailUrl, EnumContainer.EnumSecureModule.LIVE)
                    .setParams(map).setMethod(HttpMethodEnum.GET)
                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                    .build();

            TradeDetailsCallback callback = new TradeDetailsCallback(TradeDetailsActivity.this);
            RequestSender2.send(build, callback);
        }
    }

    /**
     * tqbean replaces the number text only when it is non-empty, so an empty value keeps the
     * layout's text.
     */
    final void bindData() {
        if (item != null) {
            bindByType(item.getType());
            dateText.setText(item.getCreateTime());
            if (!StringUtils.isEmpty(item.getTqbean())) {
                numText.setText(item.getTqbean());
            }
        }
    }


    /**
     * Types other than recharge, gift and dan leave the titles, row visibility and type text
     * untouched.
     */
    private void bindByType(String type) {
        if ("recharge".equals(type)) {    //充值  类型值是recharge 表示充值了。
            idOrMoneyTitle.setText("金额:");
            nameOrPayTitle.setText("支付方式:");
            userOrOrderidTitle.setText("订单号:");
            typeText.setText("充值");

            findViewById(R.id.llTradeDetailsId).setVisibility(View.VISIBLE);
            findViewById(R.id.llTradeDetailsName).setVisibility(View.VISIBLE);


            // Amount and payment are set only when non-empty, but the order number is set
            // unconditionally.
            if (!StringUtils.isEmpty(item.getAmount())) {
                idOrMoneyText.setText(item.getAmount());
            }

            if (!StringUtils.isEmpty(item.getPayment())) {
                nameOrPayText.setText(item.getPayment());
            }

            userOrOrderidText.setText(item.getInpourSn());

        } else if ("gift".equals(type)) { //礼物  类型值是gift  表示是礼物。
            idOrMoneyTitle.setText("礼物 ID:");
            nameOrPayTitle.setText("礼物名称:");
            userOrOrderidTitle.setText("收礼方:");
            typeText.setText("赠送礼物");

            // A gift hides the ID row yet still puts the journal serial into its value; the name
            // row shows the gift name.
            findViewById(R.id.llTradeDetailsId).setVisibility(View.GONE);
            findViewById(R.id.llTradeDetailsName).setVisibility(View.VISIBLE);

            idOrMoneyText.setText(item.getJournalSn());

            if (!StringUtils.isEmpty(item.getGiftName())) {
                nameOrPayText.setText(item.getGiftName());
            }

            if (!StringUtils.isEmpty(item.getHostName())) {
                userOrOrderidText.setText(item.getHostName());
            }

            // The counterpart text becomes tappable only for gift and dan records; taps reach the
            // tvUserOrOrderid case in onClickReal.
            userOrOrderidText.setSelected(true);
            userOrOrderidText.setOnClickListener(this);
        } else if ("dan".equals(type)) //弹幕   类型值是dan 表示是弹幕 。
        {
            // Both other rows are hidden for this type, so only the counterpart title is changed.
            userOrOrderidTitle.setText("发送给:");
            typeText.setText("发送弹幕");

            findViewById(R.id.llTradeDetailsId).setVisibility(View.GONE);
            findViewById(R.id.llTradeDetailsName).setVisibility(View.GONE);

            if (!StringUtils.isEmpty(item.getHostName())) {
                userOrOrderidText.setText(item.getHostName());
            }

            userOrOrderidText.setSelected(true);
            userOrOrderidText.setOnClickListener(this);
        }
    }

    @Override
    protected void onClickReal(View view) {
        switch (view.getId()) {
            case R.id.tvUserOrOrderid: {//跳转送礼方或收礼方信息
                if (item != null) {
                    // An empty host uuid makes the tap do nothing; otherwise the personal center
                    // opens on its info tab for that account.
                    if (!StringUtils.isEmpty(item.getHostUuid())) {
                        Intent intent = new Intent(TradeDetailsActivity.this, PersonalCenterActivity.class);
                        intent.putExtra("intent_personal_center_tab_value", "tab_type_info");
                        intent.putExtra("intent_personal_center_account_id", item.getHostUuid());
                        startActivity(intent);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
