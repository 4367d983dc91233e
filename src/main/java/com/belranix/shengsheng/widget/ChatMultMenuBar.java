/*
 * Chat input bar that inflates layout_chat_toolbar into itself, wires its buttons, text field and
 * problem list to this single handler object, and forwards user actions to an OperationListener. A
 * content area hosts three mutually exclusive panels: the operations grid, the smiley picker and
 * the customer-service problem list. Their open state is tracked in faceShown, functionShown and
 * problemShown; each click handler clears the other flags before opening its own, and hidePanels
 * resets all three. In kefu mode the bar swaps which of the send, problem and keyboard buttons are
 * visible. A non-empty clickSwitchMsg turns every onClick into a toast instead of its action.
 */
package com.belranix.shengsheng.widget;

import static com.belranix.shengsheng.widget.ChatMultMenuBar.barType.kefu;
import static com.belranix.shengsheng.widget.ChatMultMenuBar.barType.siliao;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.KeyboardUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.imchat.ChatMessageActivity;
import com.belranix.shengsheng.imchat.adapter.ProblemListAdapter;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.AnalyticsUtils;

public class ChatMultMenuBar extends RelativeLayout implements View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener {

    /**
     * Chat mode. siliao is the default, and only kefu changes which buttons are visible; each
     * constant carries an index and a label.
     */
    public enum barType {
        siliao(1, "私聊"), kefu(2, "客服");

        private int index;
        private String name;

        barType(int index, String name) {
            this.index = index;
            this.name = name;
        }
    }

    /**
     * After any click handler or hidePanels, at most one of these three is true; operationsShown
     * is separate and only records that showOperations has run.
     */
    private boolean faceShown; // 表情面板显示
    private boolean functionShown;
    private boolean problemShown;
    private boolean operationsShown;

    /**
     * When non-empty, onClick shows this text as a toast and performs no action.
     */
    private String clickSwitchMsg;
    private OperationListener chatMultiOperListener;
    private Handler handler = new Handler();
    barType barType = siliao;
    BaseActivity activity;
    /**
     * Root of the inflated layout; every child view is looked up through it.
     */
    private final RelativeLayout toolbarView;

    RelativeLayout operContentLayout;
    EditText edtContent;
    private Button faceButton;
    private TextView productButton;
    // 菜单栏显示表情标签
    SmileyPicker smileyPicker;
    // 键盘切换
    Button showKeyboardButton;
    // 问题
    Button problemButton;
    // 菜单切换，表情切换，问题切换
    private Button multiFunctionButton;
    private ImageView multiFunctionRedDot;
    // 发送按钮
    TextView sendButton;
    // 客服提问
    LinearLayout problemContainer;

    // 多功能的操作
    private LinearLayout multiOperLayout;
    // 相册
    private TextView albumButton;
    // 相机
    private TextView cameraButton;
    // 礼物
    private TextView giftButton;
    private ImageView giftNewDot;
    // 订单、人工
    private TextView dingdanButton;
    private TextView renGongButton;

    private ListView problemList;
private String chatingUserId;
	public String getChatingUserId() {
		return chatingUserId;
	}

	public void setChatingUserId(String chatingUserId) {
		this.chatingUserId = chatingUserId;
	}
	/**
	 * Shared by setIsBlack and setAlbumCameraEnabled, so whichever runs last decides its
	 * visibility.
	 */
	private TextView operateTip;

    /**
     * The context must be a BaseActivity because it is cast here and later used for toasts,
     * analytics and keyboard calls; any other context throws ClassCastException. The toolbar is
     * inflated without a parent and added before initViews looks up its children.
     */
    public ChatMultMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (BaseActivity) context;
        toolbarView = (RelativeLayout) LayoutInflater.from(activity).inflate(
                R.layout.layout_chat_toolbar, null);
        addView(toolbarView);
        initViews();
    }

    /**
     * 客服和私聊的标识
     */
    public barType getmBarType() {
        return barType;
    }

    /**
     * 客服和私聊的标识
     */
    public void setmBarType(final barType barType) {
        // Only switching to kefu swaps the buttons; setting siliao leaves the current visibility
        // as it is.
        this.barType = barType;
        if (barType == kefu) { // 客服
            showProblemButton();
        }
    }

    /**
     * Runs at the end of initViews, after every view field it touches has been found. The focus
     * listener, text watcher and global-layout listener each receive this bar.
     */
    private void bindListeners() {
        albumButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        showKeyboardButton.setOnClickListener(this);
        problemButton.setOnClickListener(this);
        multiFunctionButton.setOnClickListener(this);
        giftButton.setOnClickListener(this); // 礼物
        productButton.setOnClickListener(this); // 产品
        dingdanButton.setOnClickListener(this); // 订单
        renGongButton.setOnClickListener(this); // 人工

        this.edtContent.setOnFocusChangeListener(new ChatMenuBarFocusListener(this));
        this.edtContent.setOnTouchListener(this);
        // 输入内容变化监听
        edtContent.addTextChangedListener(new ChatInputTextWatcher(this));
        problemContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ChatMenuBarLayoutListener(this));
    }

    private void initViews() {
        operContentLayout = (RelativeLayout) toolbarView.findViewById(R.id.rlOperContent);

        edtContent = (EditText) toolbarView.findViewById(R.id.edtContent);
        sendButton = (TextView) toolbarView.findViewById(R.id.tvSend);
        // Send starts disabled until something else enables it.
        sendButton.setEnabled(false);

        smileyPicker = (SmileyPicker) toolbarView.findViewById(R.id.smileyPicker);

        multiOperLayout = (LinearLayout) toolbarView.findViewById(R.id.llMultiOper);

        albumButton = (TextView) toolbarView.findViewById(R.id.btnOperAlbum);
        cameraButton = (TextView) toolbarView.findViewById(R.id.btnOperCamera);
        giftButton = (TextView) toolbarView.findViewById(R.id.btnOperGift);
        giftNewDot = (ImageView) toolbarView.findViewById(R.id.imgGiftNew);
        productButton = (TextView) toolbarView.findViewById(R.id.btnOperProduct);
        dingdanButton = (TextView) toolbarView.findViewById(R.id.btnOperDingdan);
        renGongButton = (TextView) toolbarView.findViewById(R.id.btnOperRenGong);

        this.smileyPicker.setInputTarget(activity, edtContent);
        faceButton = (Button) toolbarView.findViewById(R.id.btnFace);
        problemButton = (Button) toolbarView.findViewById(R.id.btnProblem);
        showKeyboardButton = (Button) toolbarView.findViewById(R.id.btnShowKeyBoard);
        multiFunctionButton = (Button) toolbarView.findViewById(R.id.btnMultiFunction);
        multiFunctionRedDot = (ImageView) toolbarView.findViewById(R.id.btnMultiFunctionRedDot);

        problemContainer = (LinearLayout) toolbarView.findViewById(R.id.llProblemContainer);

        problemList = (ListView) toolbarView.findViewById(R.id.listProblem);
        operateTip = (TextView) toolbarView.findViewById(R.id.tvOperateTip);

        problemList.setOnItemClickListener(this);
        // Clicks on this list arrive in onItemClick, which casts each item to String.
        problemList.setAdapter(new ProblemListAdapter(activity));

        bindListeners();
    }

    /**
     * 隐藏所有展开的菜单（功能菜单，表情，询问）
     */
    public void hidePanels() {
        // Resets only the panel flags and the panels; the soft keyboard and the send, problem and
        // keyboard buttons are left as they are.
        problemShown = false;
        functionShown = false;
        faceShown = false;
        operContentLayout.setVisibility(View.GONE);
        multiOperLayout.setVisibility(View.GONE);
        smileyPicker.setVisibility(View.GONE);
        problemContainer.setVisibility(View.GONE);
    }

    /**
     * 是否正在显示功能菜单或表情
     *
     * @return boolean
     */
    public Boolean isPanelShown() {
        // The problem list is not counted as a shown panel here.
        return faceShown || functionShown;
    }

    public OperationListener getmOnChatMultiOperListener() {
        return chatMultiOperListener;
    }

    public void setmOnChatMultiOperListener(OperationListener mOnChatMultiOperListener) {
        this.chatMultiOperListener = mOnChatMultiOperListener;
    }

    public EditText getEdtContent() {
        return edtContent;
    }

    public void setEdtContent(EditText edtContent) {
        this.edtContent = edtContent;
    }

    public String getmClickSwitchMsg() {
        return clickSwitchMsg;
    }

    public void setmClickSwitchMsg(String clickSwitchMsg) {
        this.clickSwitchMsg = clickSwitchMsg;
    }

    /**
     * Marks the operations as available and shows the gift button. Each new-item dot is shown only
     * until its click has been saved in AppPreferences.
     */
    public void showOperations() {
        operationsShown = true;
        if (giftButton != null) {
            giftButton.setVisibility(View.VISIBLE);
        }
        if (giftNewDot != null && !AppPreferences.isImGiftClick()) {
            giftNewDot.setVisibility(View.VISIBLE);
        }
        if (!AppPreferences.isImOperateClick()) {
            multiFunctionRedDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the same visibility to the product and order buttons.
     */
    public void setProductDingdanVisibility(int visibility) {
        if (productButton != null) {
            productButton.setVisibility(visibility);
        }
        if (dingdanButton != null) {
            dingdanButton.setVisibility(visibility);
        }
        if (renGongButton != null) {
        }
    }

    @Override
    public void onClick(final View v) {
        // The trace enter and exit calls wrap the whole handler, including the toast path.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (TextUtils.isEmpty(clickSwitchMsg)) {
            switch (v.getId()) {
                case R.id.btnMultiFunction: {
                    //加号栏统计
                    if (activity instanceof ChatMessageActivity) {
                        if (((ChatMessageActivity) activity).isCustomServiceChat()) {
                            AnalyticsUtils.trackEvent(activity, "opt_message_service_chat_add_click");
                        } else {
                            AnalyticsUtils.trackEvent(activity, "opt_message_chat_add_click");
                        }
                    }
                    // Once operations are shown, tapping the plus button stores the click and
                    // hides its red dot, so showOperations will not show it again.
                    if (operationsShown) {
                        AppPreferences.setImOperateClick(true);
                        multiFunctionRedDot.setVisibility(View.GONE);
                    }
                    // 点击功能，激活展开
                    KeyboardUtils.hideSoftInput(activity);
                    // Clearing the other two flags first keeps them in step with the panels hidden
                    // below; the flag for this panel decides between open and close.
                    faceShown = false;
                    problemShown = false;

                    // Toggle: open the operations panel and hide its siblings, or, if it is
                    // already open, close the whole content area. Example: with smileys open, a
                    // tap here opens operations and hides the picker.
                    if (!functionShown) {
                        functionShown = true;
                        operContentLayout.setVisibility(View.VISIBLE);
                        multiOperLayout.setVisibility(View.VISIBLE);

                        smileyPicker.setVisibility(View.GONE);
                        problemContainer.setVisibility(View.GONE);
                    } else {
                        hidePanels();
                    }
                    break;
                }

                case R.id.btnFace: {
                    //表情栏统计
                    if (activity instanceof ChatMessageActivity) {
                        if (((ChatMessageActivity) activity).isCustomServiceChat()) {
                            AnalyticsUtils.trackEvent(activity, "opt_message_service_chat_emoji_click");
                        } else {
                            // Non-service chats are split into friend and stranger events.
                            if (((ChatMessageActivity) activity).isFriendChat()) {
                                AnalyticsUtils.trackEvent(activity, "opt_message_chat_emoji_click");
                            } else {
                                AnalyticsUtils.trackEvent(activity, "opt_message_stranger_chat_emoji_click");
                            }
                        }
                    }
                    // 点击表情，激活展开
                    KeyboardUtils.hideSoftInput(activity);
                    functionShown = false;
                    problemShown = false;

                    // Same toggle as the plus button, but for the smiley picker.
                    if (!faceShown) {
                        faceShown = true;
                        operContentLayout.setVisibility(View.VISIBLE);
                        smileyPicker.setVisibility(View.VISIBLE);

                        multiOperLayout.setVisibility(View.GONE);
                        problemContainer.setVisibility(View.GONE);
                    } else {
                        hidePanels();
                    }
                    break;
                }

                case R.id.tvSend: {
                    // The bar neither reads nor clears the text; the listener receives the
                    // EditText itself.
                    if (chatMultiOperListener != null) {
                        chatMultiOperListener.onSendClick(this.edtContent);
                    }
                    break;
                }

                case R.id.btnShowKeyBoard: {
                    // Focus is requested before the soft input is shown, so the keyboard attaches
                    // to edtContent.
                    edtContent.requestFocus(); // InputTarget
                    KeyboardUtils.showSoftInput(activity, this.edtContent);

                    hidePanels();

                    // In kefu mode this swaps the keyboard button back to the problem button.
                    showProblemButton();
                    break;
                }

                case R.id.btnProblem: {
                    KeyboardUtils.hideSoftInput(activity);

                    // 点击问题，链接展开
                    problemShown = true;
                    faceShown = false;
                    functionShown = false;

                    showKeyboardButton();

                    multiOperLayout.setVisibility(View.GONE);
                    smileyPicker.setVisibility(View.GONE);
                    operContentLayout.setVisibility(View.VISIBLE);
                    problemContainer.setVisibility(View.VISIBLE);

                    AnalyticsUtils.trackEvent(activity, "opt_message_service_chat_help_click");

                    break;
                }

                /**** 多功能操作 ****/
                case R.id.btnOperAlbum: {
                    // Each operation button forwards its action only when a listener is set.
                    if (this.chatMultiOperListener != null) {
                        this.chatMultiOperListener.onAlbumClick();
                    }
                    break;
                }

                case R.id.btnOperCamera: {
                    if (this.chatMultiOperListener != null) {
                        this.chatMultiOperListener.onCameraClick();
                    }
                    break;
                }

                case R.id.btnOperGift: {
                    // The gift click is saved and its dot hidden before forwarding, even when no
                    // listener is set.
                    AppPreferences.setImGiftClick(true);
                    giftNewDot.setVisibility(View.GONE);
                    if (this.chatMultiOperListener != null) {
                        this.chatMultiOperListener.onGiftClick();
                    }
                    break;
                }

                case R.id.btnOperProduct: {
                    if (this.chatMultiOperListener != null) {
                        this.chatMultiOperListener.onProductClick();
                    }
                    break;
                }

                case R.id.btnOperDingdan: {
                    if (this.chatMultiOperListener != null) {
                        this.chatMultiOperListener.onDingdanClick();
                    }
                    break;
                }

                case R.id.btnOperRenGong: {
                    if (this.chatMultiOperListener != null) {
                        this.chatMultiOperListener.onRenGongClick();
                    }
                    break;
                }

                default:
                    break;
            }
        } else {
        	activity.makeToast(clickSwitchMsg);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Does nothing outside kefu mode; in kefu mode send is hidden in both this and
     * showKeyboardButton.
     */
    final void showProblemButton() {
        if (barType == kefu) {
            showKeyboardButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            problemButton.setVisibility(View.VISIBLE);
        }
    }

    final void showKeyboardButton() {
        if (barType == kefu) {
            showKeyboardButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
            problemButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.edtContent: {
                // Only ACTION_DOWN acts, so one touch gesture focuses the field, closes any panel
                // and shows the keyboard once.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    edtContent.requestFocus();
                    this.chatMultiOperListener.onEditTouch();
                    hidePanels();
                    KeyboardUtils.showSoftInput(activity, this.edtContent);
                }
                break;
            }

            default:
                break;
        }
        // Returning false lets the EditText still handle the touch itself, such as placing the
        // cursor.
        return false;
    }

    public void setIsBlack(boolean isBlack) {
        // A blocked chat disables gifts and shows the tip.
        giftButton.setEnabled(!isBlack);
        operateTip.setVisibility(isBlack ? VISIBLE : GONE);
    }

    public void setAlbumCameraEnabled(boolean enable) {
        albumButton.setEnabled(enable);
        cameraButton.setEnabled(enable);
        operateTip.setVisibility(enable ? GONE : VISIBLE);
    }

    /**
     * Callbacks driven by onClick, onTouch and onItemClick; the bar holds one listener at a time.
     */
    public interface OperationListener {

        void onSendClick(EditText editText);

        void onEditTouch();

        void onProblemSelected(int index, String text);

        void onAlbumClick();

        void onCameraClick();

        void onGiftClick();

        void onProductClick();

        void onDingdanClick();

        void onRenGongClick();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Without a listener, the trace is still closed before returning, keeping enter and exit
		// paired.
		if (this.chatMultiOperListener == null) {
			NBSEventTraceEngine.onItemClickExit();
			return;
		}
		switch (parent.getId()) {
		case R.id.listProblem:
			// The adapter's getItem must return a String for this cast; the position and text are
			// passed on as they are.
			this.chatMultiOperListener.onProblemSelected(position, (String) problemList.getAdapter().getItem(position));
			break;

		default:
			
			break;
		}
		NBSEventTraceEngine.onItemClickExit();
	}
}
