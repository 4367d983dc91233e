/*
 * Shows the user's system messages in a pull-to-refresh list and can clear them all. msgList is
 * shared with LetterBoxAdapter, so the list shows whatever the load callback puts there. Opening
 * the screen and each pull-down call refreshMessages. It sends the newest shown message id, or no
 * id, to the message-list endpoint. The top-right delete button opens a confirm dialog,
 * requestClear sends the clear request with the ticket id, and the error layout's reset button
 * reloads.
 */
package com.belranix.shengsheng.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evmeza.widget.pullfresh.PullToRefreshBase;
import com.evmeza.widget.pullfresh.PullToRefreshListView;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.model.LetterBoxInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.adapter.LetterBoxAdapter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.CustomDialog;
import com.belranix.shengsheng.app.AccountPrefs;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 我的系统消息
 */
public class SystemMsgActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Backs the adapter directly. Its first element is treated as the newest message when the next
     * request is built.
     */
    LinkedList<LetterBoxInfo> msgList = new LinkedList<>();
    PullToRefreshListView refreshListView;
    ListView listView;
    LetterBoxAdapter adapter;
    View noDataView;
    /**
     * The id sent as "pos" on the last refresh; -1 means the list was empty and no position was
     * sent.
     */
    private int lastMsgId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_msg_layout);
        setModuleTitle("系统消息");
        showTopLeftButton();
        showTopRightButtonImg(R.drawable.btn_delete_topright);
        initViews();
        refreshMessages();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.letter_box_listview);
        refreshListView.setOnRefreshListener(this);

        listView = refreshListView.getRefreshableView();
        // The empty view is inflated without a parent and then added to the list's parent.
        // ListView.setEmptyView only toggles its visibility, so it shows nothing unless it is
        // already in the view hierarchy.
        final View emptyView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.layout_emptydata_system_msg, null);

        noDataView = emptyView.findViewById(R.id.nodata_lin);
        noDataView.setVisibility(View.GONE);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);

        adapter = new LetterBoxAdapter(this, msgList);
        adapter.setCheckable(true);
        listView.setAdapter(adapter);
    }


    /**
     * 请求系统消息
     *
     * @param pos 系统消息 id
     */
    private void requestMessages(int pos) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        // -1 means no known message, so the "pos" key is left out and only the ticket id is sent.
        // Any other value, such as 57, goes out as "pos=57". Caching is disabled, and the same
        // position is handed to SystemMsgLoadCallback.
        if (pos != -1) {
            params.put("pos", String.valueOf(pos));
        }
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ShopUrls.systemMessageListUrl,
            EnumContainer.EnumSecureModule.SHOP).setReadCacheEnum(ReadCacheEnum.NEVER_READ_CACHE).setParams(params).build(), new SystemMsgLoadCallback(this, pos));
    }

    /**
     * 刷新消息
     */
    private void refreshMessages() {
        // An empty list gives -1; otherwise the position is the first stored message's id, for
        // example 57 if that message is first.
        lastMsgId = msgList.isEmpty() ? -1 : msgList.getFirst().getMsgId();
        requestMessages(lastMsgId);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * 展示清空 dialog
     */
    private void showClearDialog() {
        // The dialog is built only when there is something to clear; with an empty list the delete
        // button shows nothing.
        if (!msgList.isEmpty()) {
            new CustomDialog.Builder(this)
                .setTitle("清空系统消息?")
                .setNegativeButton(R.string.dlg_negative_info, new SystemMsgDismissListener(this))
                .setPositiveButton(R.string.dlg_positive_info, new SystemMsgClearListener(this))
                .create().show();
        }

    }

    /**
     * 执行清空操作
     */
    final void requestClear() {
        // Only the ticket id is sent, with no message ids, and caching is disabled.
        // SystemMsgClearCallback handles the response.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ShopUrls.clearSystemMessageUrl,
            EnumContainer.EnumSecureModule.SHOP).setParams(params).setReadCacheEnum(ReadCacheEnum.NEVER_READ_CACHE).build(), new SystemMsgClearCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onClickReal(View v) {
    }

    @Override
    protected void onClickedTopRightButtton(View v) {
        super.onClickedTopRightButtton(v);
        // The event is logged on every tap, even when the list is empty and no dialog follows.
        AnalyticsUtils.trackEvent(this, "opt_systemmsg_delete");
        showClearDialog();
    }

    @Override
    protected void onClickedResetButton(View v) {
        super.onClickedResetButton(v);
        // Clears the error state and shows the list again, then reloads from the newest stored
        // message.
        hideErrorLayout();
        refreshListView.setVisibility(View.VISIBLE);
        refreshMessages();
    }
}
