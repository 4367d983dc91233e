/*
 * Private-letter conversation with one user. On creation it requests the latest messages from the
 * server. A pull-down first loads older messages from the local database, before msgPos, and asks
 * the server for the next history page only when nothing local is left. Sending posts the text to
 * the server, unless the user is blacklisted; then the text is only appended locally with a
 * notice. The top-right button opens a popup that adds or removes the blacklist entry. Focus,
 * touch and click handlers keep the soft keyboard and the smiley picker in step. msgList is the
 * adapter's backing list.
 */
package com.belranix.shengsheng.forum;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evmeza.widget.BasePopupWindow;
import com.evmeza.widget.pullfresh.PullToRefreshBase;
import com.evmeza.widget.pullfresh.PullToRefreshListView;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.base.CustomAsyncTask;
import com.belranix.shengsheng.cache.ProductDao;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.api.LetterBoxApi;
import com.belranix.shengsheng.forum.model.LetterBoxInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.adapter.LetterBoxAdapter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.PullRefreshUtils;
import com.belranix.shengsheng.widget.SmileyPicker;
import cn.evterix.lib.utils.KeyboardUtils;
import cn.evterix.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

@SuppressLint({"HandlerLeak","ClickableViewAccessibility"})
public class LetterBoxHisActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnTouchListener,PopupWindow.OnDismissListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    // Id of the oldest loaded message, used as the position for both the local query and the
    // server history page; it stays 0 until loadMoreMsgs sees a message.
    private int msgPos = 0;

    AccountPrefs account = AccountPrefs.getInstance();
    // 最近的记录
    LinkedList<LetterBoxInfo> msgList = new LinkedList<>();

    LetterBoxAdapter chatAdapter;
    ProductDao letterBoxDb;

    PullToRefreshListView letterListView;
    ListView messageListView;

    private View bottomLayout;
    Button sendButton;
    EditText inputEdit;
    RelativeLayout extraLayout;
    SmileyPicker smileyPicker;
    ImageView smileyButton;
    RelativeLayout rootLayout;
    View noDataLayout;

    private Button dragBlackButton;

    String targetId;
    private String relId;
    private GetLocalBoxTask localBoxTask;

    // True when the target is blacklisted; it chooses the popup label, whether sending goes to the
    // server, and whether the popup adds or removes.
    boolean dragBlack;

    private DragBlackPopup dragBlackPopup;

    boolean sendPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.letter_box_layout);

        Intent intent = getIntent();
        relId = intent.getStringExtra("intent_param_letter_box_relid");
        targetId = intent.getStringExtra("intent_param_letter_box_targetid");
        dragBlack = intent.getBooleanExtra("intent_param_letter_drag_black", false);
        setModuleTitle(intent.getStringExtra("intent_param_letter_box_targetname"));

        showTopLeftButton();
        showTopRightButtonText("更多");
        letterBoxDb = new ProductDao(this.getApplicationContext());
        initViews();

        // The first load asks for the newest page (is_history "0", pos 0); the true flag goes only
        // to the callback.
        requestMessages(targetId, relId, true);
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        bottomLayout = findViewById(R.id.letter_bottom);
        // The input bar starts hidden.
        bottomLayout.setVisibility(View.GONE);

        //初始化拉黑 弹窗.
        dragBlackPopup=new DragBlackPopup(this,this);
        // Dismissing the popup removes the dim background that onClickedTopRightButtton shows.
        dragBlackPopup.setOnDismissListener(this);
        // Kept so the label can be set to add or remove each time the popup opens.
        dragBlackButton = (Button) dragBlackPopup.getContentView().findViewById(R.id.btn_pup_drag_black);
        Button rightButton = (Button)findViewById(R.id.top_right_button);
        rightButton.setOnClickListener(this);

        letterListView = (PullToRefreshListView)findViewById(R.id.letter_box_listview);
        letterListView.setOnRefreshListener(this);

        messageListView = letterListView.getRefreshableView();
        // Touches on the list close the smiley panel on press and hide the keyboard on release.
        messageListView.setOnTouchListener(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View emptyView = inflater.inflate(R.layout.layout_emptydata_letter_box, null);

        noDataLayout = (LinearLayout) emptyView.findViewById(R.id.letter_box_nodata_lin);
        noDataLayout.setVisibility(View.GONE);

        emptyView.setOnTouchListener(this);
        // The ListView shows this view while the adapter is empty; its no-data block starts
        // hidden.
        messageListView.setEmptyView(emptyView);

        chatAdapter = new LetterBoxAdapter(this, msgList);
        messageListView.setAdapter(chatAdapter);

        initInputViews();
    }

    private void addLocalMsg(String blackMsg) {
        LetterBoxInfo o = new LetterBoxInfo();
        // The text comes from the input box; blackMsg is stored separately as the notice.
        o.setMsgContent(inputEdit.getText().toString());
        o.setSendStatus("1");
        o.setTargetId(targetId);
        // Time is stored in whole seconds, e.g. 1700000000123 ms becomes "1700000000".
        long createTime = System.currentTimeMillis() / 1000L;
        o.setCreateTime("" + createTime);
        o.setBlackMsg(blackMsg);
        msgList.addLast(o);
        chatAdapter.notifyDataSetChanged();
        inputEdit.setText(null);
        // Selecting index count scrolls to the last row, the message just added.
        messageListView.setSelection(chatAdapter.getCount());
    }

    private void initInputViews() {
        sendButton = (Button)findViewById(R.id.btnSendMsg);
        smileyButton = (ImageView)findViewById(R.id.imgBtnAddSendSmiley);
        smileyButton.setVisibility(View.VISIBLE);
        smileyButton.setOnClickListener(this);

        extraLayout = (RelativeLayout)findViewById(R.id.relAddSendExtraMsgLayout);
        inputEdit = (EditText)findViewById(R.id.etSendMsg);

        smileyPicker = (SmileyPicker)findViewById(R.id.smileyPicker);
        // Picked smileys are inserted into inputEdit.
        smileyPicker.setInputTarget(this,inputEdit);

        inputEdit = (EditText)findViewById(R.id.etSendMsg);
        // Gaining focus hides the picker and shows the keyboard; losing focus hides the picker.
        inputEdit.setOnFocusChangeListener(this);
        inputEdit.addTextChangedListener(new LetterBoxInputWatcher(this));

        rootLayout = (RelativeLayout)findViewById(R.id.root);
        // The listener runs on every layout pass of the root view, including the resizes the soft
        // keyboard causes.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LetterBoxKeyboardListener(this));
    }
    
    final void loadMoreMsgs(){
        // On an empty list msgPos keeps its previous value, so the query starts from the last
        // known position.
        if(!msgList.isEmpty()){
            msgPos = msgList.getFirst().getMsgId();
        }
        // The previous task is stopped first so that two loads never prepend results at the same
        // time.
        stopAsyncTask(localBoxTask);
        localBoxTask = new GetLocalBoxTask();
        localBoxTask.execute(new Void[0]);
    }

    private void requestMessages(String letterDestinationId, String lDestinationRelId, boolean oldest) {
        RequestBuild requestSender = buildHistoryRequest(letterDestinationId, lDestinationRelId, false, 0);
        RequestSender2.send(requestSender, new LetterBoxHisLoadCallback(this,oldest,letterDestinationId));
    }

    // The server takes the ticket, the friend's uuid, the position and is_history "1" for older
    // pages or "0" for the latest.
    private RequestBuild buildHistoryRequest(final String  targetId_, final String relId_, final boolean is_history, int pos) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        map.put("friend_uuid", targetId_);
        map.put("pos", String.valueOf(pos));
        map.put("is_history", is_history ? "1" : "0");

        return new RequestBuild.Builder(ApiUrls.ForumUrls.historyChatListUrl, EnumContainer.EnumSecureModule.FORUM)
                .setMethod(HttpMethodEnum.POST).setParams(map).build();
    }
    private void requestHistoryPage (){
        // Asks the server for the page before msgPos once the local database has nothing older.
        RequestBuild request = buildHistoryRequest(targetId, relId, true, msgPos);
        RequestSender2.send(request,new LetterBoxHisRefreshCallback(this));
    }
    /**
     * 发送离线消息
     *
     * @param targetID
     * @param content
     */
    private void sendMessage(String targetID, String content) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        map.put("account_id", targetID);
        map.put("content", content);

        RequestBuild request = new RequestBuild.Builder(ApiUrls.ForumUrls.addUserLetterUrl, EnumContainer.EnumSecureModule.FORUM)
                .setParams(map).setMethod(HttpMethodEnum.POST).build();
        // The callback is given the text so it can act on that exact message.
        RequestSender2.send(request,new SendPrivateMessageCallback(this,content));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
       loadMoreMsgs();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    public void sendMsgClick(View view) {
        closeSmileyPanel();
        String msg = inputEdit.getText().toString();
        // Empty input sends nothing, though the smiley panel is still closed.
        if (!StringUtils.isEmpty(msg)) {
            if (dragBlack) {
                // While blacklisted nothing reaches the server; the text is appended locally with
                // the notice.
                addLocalMsg("对方已被您拉黑，私信无法送达");
            } else {
                AnalyticsUtils.trackEvent(this, "opt_letter_say_send");
                sendMessage(targetId, msg);
            }
        }
    }

    private void openSmileyPanel() {
        // Hides the picker, resets the icon and shows the keyboard for inputEdit.
        smileyPicker.hide(this);
        extraLayout.setVisibility(View.GONE);
        smileyButton.setImageResource(R.drawable.btn_add_send_smiley);
        KeyboardUtils.showSoftInput(this,inputEdit);
    }

    private void showKeyboardDelayed() {
        // The runnable runs 80 ms later on the main thread, after the keyboard-hide request issued
        // just before it.
        new Handler().postDelayed(new ShowLetterKeyboardRunnable(this), 80);
    }

    protected void closeSmileyPanel() {
        extraLayout.setVisibility(View.GONE);
        smileyPicker.hide(this);
        smileyButton.setImageResource(R.drawable.btn_add_send_smiley);
    }

    private void addToBlackList() {
        LetterBoxApi.addLetterBox(relId,targetId, new BlacklistAddCallback(this));
    }

    private void removeFromBlackList() {
        LetterBoxApi.removeLetterBox(relId,targetId, new BlacklistRemoveCallback(this));
    }

    @Override
    protected void onDestroy() {
       stopAsyncTask(localBoxTask);
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            closeSmileyPanel();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
             KeyboardUtils.hideSoftInput(this);
        }
        // Returning false lets the list still scroll and take clicks.
        return false;
    }

    @Override
    public void onDismiss() {
        hideBackgroundView();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            openSmileyPanel();
        } else {
            closeSmileyPanel();
        }
    }

    @Override
    protected void onClickReal(View view) {
        switch (view.getId()) {
            case R.id.imgBtnAddSendSmiley:
                // With the picker hidden, the keyboard is hidden first and the delayed runnable
                // follows; otherwise the picker is hidden and the keyboard shown.
                if (smileyPicker.getVisibility() == View.GONE) {
                     KeyboardUtils.hideSoftInput(this);
                    showKeyboardDelayed();
                } else {
                    openSmileyPanel();
                }
                break;
            case R.id.btn_pup_drag_black:
                // The popup closes before the request, and dragBlack picks removal or addition.
                dragBlackPopup.dismiss();
                if (dragBlack) {
                    removeFromBlackList();
                    AnalyticsUtils.trackEvent(this, "opt_letter_say_remove_black");
                } else {
                    addToBlackList();
                    AnalyticsUtils.trackEvent(this, "opt_letter_say_add_black");
                }
                break;
            case R.id.btn_pup_drag_cancel:
                dragBlackPopup.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onClickedResetButton(View v) {
        super.onClickedResetButton(v);
        hideErrorLayout();
        letterListView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onClickedTopRightButtton(View v) {
        // 隐藏键盘.
       KeyboardUtils.hideSoftInput(this);
        // 显示拉黑弹窗.
        showBackgroundView();
        // The label is set on every opening so it matches the current dragBlack value.
        dragBlackButton.setText(dragBlack ? "移出黑名单" : "加入黑名单");
        // Anchored to the bottom of the root layout with no offset.
        dragBlackPopup.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
    }

    public class  DragBlackPopup extends BasePopupWindow {
        public DragBlackPopup(Activity context, View.OnClickListener listener) {
            super(context, listener);
        }

        @Override
        protected View createContentView(Activity context, View.OnClickListener listener) {
            View dragBlackView = View.inflate(context, R.layout.popup_drag_black, null);
            Button dragBlackBut = (Button) dragBlackView.findViewById(R.id.btn_pup_drag_black);
            Button cancelBut = (Button) dragBlackView.findViewById(R.id.btn_pup_drag_cancel);
            dragBlackBut.setOnClickListener(listener);
            cancelBut.setOnClickListener(listener);
            return dragBlackView;
        }
    }

    private class GetLocalBoxTask extends CustomAsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            // execute is called with an empty Void array, so the cast holds.
            return queryLocalMessages((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showLocalMessages((ArrayList<LetterBoxInfo>) o);
        }

        @Override
        protected void onPreExecute() {
            // The loading bar shows only when nothing is on screen yet.
            if (msgList.isEmpty()) {
                showLoadingBar(true);
            }
            super.onPreExecute();
        }

        protected ArrayList<LetterBoxInfo> queryLocalMessages(Void... voids) {
            // Reads stored letters between this account and the target, relative to msgPos.
            return letterBoxDb.getLetterHistory(msgPos, account.getAccountId(), targetId);
        }

        protected void showLocalMessages(ArrayList<LetterBoxInfo> list) {
            // The base onPostExecute still runs with the result before the list is merged.
            super.onPostExecute(list);

            if (!list.isEmpty()) {
                int init_size = msgList.size();
                for (LetterBoxInfo msg : list) {
                    // Each item goes to the front in turn, so the last returned item ends up
                    // first: results [a,b,c] on [d] give [c,b,a,d].
                    msgList.addFirst(msg);
                }
                chatAdapter.notifyDataSetChanged();
                hideLoadingBar();
                PullRefreshUtils.finishRefresh(letterListView);
                int add_size = msgList.size() - init_size;
                // Selecting index add_size keeps the row that was first before the load in view;
                // with 3 added, row 3 is selected.
                messageListView.setSelection(add_size);
            } else {
                // An empty local result falls back to the server history page at msgPos.
                requestHistoryPage();
            }
        }
    }
}
