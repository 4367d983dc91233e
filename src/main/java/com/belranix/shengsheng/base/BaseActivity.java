/*
 * Provides the shared screen frame that most activities extend. onCreate installs a base layout
 * that holds a header frame and a ViewStub; the subclass's setContentView call then inflates its
 * own layout into that stub, adds the header, and wires up the loading bar, error panel and
 * background overlay. Title-bar widgets are looked up on first use and cached in fields by the
 * show, hide and getter helpers. Every click registered with this activity passes through the
 * final onClick, which sends known ids to overridable hooks and all others to onClickReal. It also
 * keeps one cached progress dialog, builds message and confirm dialogs, and lets
 * firstLevelActivity decide back-press and task-bar behaviour.
 */
package com.belranix.shengsheng.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.BitmapUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StatusBarUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ViewUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.model.ForumTaskInfo;
import com.belranix.shengsheng.live.activity.BaseBlankActivity;
import com.belranix.shengsheng.loader.helper.listener.OnEmptyListener;
import com.belranix.shengsheng.mine.FeedbackTabActivity;
import com.belranix.shengsheng.pub.TaskRewardBar;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppForegroundStateManager;
import com.belranix.shengsheng.widget.CustomDialog;
import com.belranix.shengsheng.widget.ProgressBarLayout;

/**
 * 基类
 *
 */
public abstract class BaseActivity extends BaseBlankActivity implements View.OnClickListener {

    public static final int TOAST_DEFAULT_LAYOUT = -1;

    /**
     * Taken from the runtime class, so log lines carry the concrete subclass name rather than
     * BaseActivity.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * 控制是否是直接退出
     */
    boolean firstLevelActivity = false;
    /**
     * baseLayout的背景
     */
    private RelativeLayout mRelLayoutBase;
    /**
     * baseLayout内嵌的子layout
     */
    private ViewStub mContentVs;
    /**
     * progressbar的布局
     */
    private ProgressBarLayout mLoadingBar;
    /**
     * 加载数据失败的界面
     */
    private RelativeLayout errorLayout;
    /**
     * 加载数据失败的重试
     */
    private Button mResetButton;
    /**
     * Text views inside the error panel: the fixed failure message, and the status code that
     * showErrorLayout fills in.
     */
    private TextView tvResetText, mTvResetCode;
    /**
     * Feedback button in the error panel; its tag holds the NetErrorInfo from the last
     * showErrorLayout call and is passed to FeedbackTabActivity when it is clicked.
     */
    private Button mBtnFeedback;
    /**
     * 重新加载数据的监听
     */
    private OnEmptyListener mOnReloadListener;

    /**
     * 显示progressbar的dialog
     */
    private Dialog mProgressDialog;

    private long lastClickTime;

    /**
     * 标题栏相关UI
     */

    private TextView moduleTextView;
    /**
     * Header buttons, each found on first use and then cached; the show methods and the
     * right-button getters also attach this activity as click listener when they make that first
     * lookup.
     */
    private Button topLeftButton, topRightButton, topLeftButtonSec, topRightButtonSec;

    /**
     * 包裹头部的布局
     */
    private FrameLayout mFraLayoutHeadView;
    /**
     * Content view of the progress dialog, inflated once and reused by every dialog that
     * initProgressDiaolg builds, so its message text carries over from one dialog to the next.
     */
    private ProgressBarLayout mProgressDialogView;
    /**
     * Overlay view taken from the content layout; its clicks reach onClickBackgroud, which hides
     * it by default.
     */
    private View backgroundView;
    private RelativeLayout relTitleBar;
    /**
     * Created on the first showTaskView call with that call's root view, and reused afterwards.
     */
    TaskRewardBar showTaskViewControler;
    /**
     * Header layout that setContentView inflates into mFraLayoutHeadView; change it with
     * setHeadView before that call, because later changes have no effect.
     */
    private int headViewResId = R.layout.layout_header_base;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "onCreate");
        getMemory();
        // Installs the base frame before the subclass's own onCreate body runs, so a subclass must
        // call super.onCreate before setContentView, which needs mContentVs.
        setBaseContentView();
        // Status bar colour is applied after the base layout is in place; subclasses can override
        // setStatusBar to change it.
        setStatusBar();
    }

    /**
     * 设置标题栏的背景颜色
     * @param colorId
     */
    protected void setTitleBarBackgroundColor(int colorId){
        // The lookup is cached in the field so later calls skip findViewById; the null check below
        // covers a layout without this id.
        if(relTitleBar == null){
            relTitleBar = (RelativeLayout) findViewById(R.id.relTitleBar);
        }
        if(relTitleBar != null){
            // colorId is a colour resource id that is resolved here, not an ARGB value.
            relTitleBar.setBackgroundColor(getResources().getColor(colorId));
        }
    }

    /**
     * 设置标题栏标题的颜色
     * @param colorId
     */
    protected void setModuleTitleColor(int colorId){
        if(moduleTextView == null){
            moduleTextView = (TextView) findViewById(R.id.module_title_text_view);
        }
        if(moduleTextView != null){
            moduleTextView.setTextColor(getResources().getColor(colorId));
        }
    }

    /**
     * 设置顶部的图标
     * @param ResId
     */
    protected void setModuleTitleImg(int ResId){
        if(moduleTextView == null){
            moduleTextView = (TextView) findViewById(R.id.module_title_text_view);
        }
        if(moduleTextView != null){
            moduleTextView.setVisibility(View.VISIBLE);
            // Text is cleared so only the icon shows; the drawable is drawn on the left at its
            // intrinsic size, and the other three sides are cleared.
            moduleTextView.setText("");
            moduleTextView.setCompoundDrawablesWithIntrinsicBounds(ResId,0,0,0);
        }
    }

    /**
     * 设置模块名称
     *
     * @param ResId
     */
    protected void setModuleTitle(int ResId) {
        if (moduleTextView == null) {
            moduleTextView = (TextView) findViewById(R.id.module_title_text_view);
        }
        if (moduleTextView != null) {
            // Unlike the String overload, this leaves visibility alone, so a title hidden earlier
            // stays hidden.
            moduleTextView.setText(ResId);
        }
    }

    /**
     * 设置模块名称和顶部的图标
     * @param
     */
    protected void setModuleTitleAndImg(String title,int ResId){
        if(moduleTextView == null){
            moduleTextView = (TextView) findViewById(R.id.module_title_text_view);
        }
        if(moduleTextView != null){
            moduleTextView.setVisibility(View.VISIBLE);
            moduleTextView.setText(title);
            moduleTextView.setCompoundDrawablesWithIntrinsicBounds(ResId,0,0,0);
        }
    }

    /**
     * 设置顶部文字的点击事件
     * @param listener
     */
    protected void setModuleTextViewOnClickListener(View.OnClickListener listener){
        // Reads the cached field directly, so one of the other title methods must have run first
        // to fill moduleTextView.
        moduleTextView.setOnClickListener(listener);
    }

    /**
     * 隐藏模块名称
     */
    protected void hiddenModuleTitle() {
        if (moduleTextView == null) {
            moduleTextView = (TextView) findViewById(R.id.module_title_text_view);
        }
        if (moduleTextView != null) {
            moduleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置模块名称
     *
     * @param moduleTitle
     */
    public void setModuleTitle(String moduleTitle) {
        if (moduleTextView == null) {
            moduleTextView = (TextView) findViewById(R.id.module_title_text_view);
        }
        if (moduleTextView != null) {
            moduleTextView.setVisibility(View.VISIBLE);
            moduleTextView.setText(moduleTitle);
        }
    }

    /**
     * 隐藏顶部左侧按钮
     */
    protected void hiddenTopLeftButton() {
        if (topLeftButton == null) {
            topLeftButton = (Button) findViewById(R.id.top_left_button);
        }
        if (topLeftButton != null) {
            // Uses GONE, so the left area collapses; the right-side hide methods use INVISIBLE and
            // keep their space.
            topLeftButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置顶部左侧按钮的图片
     */
    protected void showTopLeftButton() {
        // Empty text with the back-arrow drawable.
        showTopLeftButton("", R.drawable.btn_back);
    }

    /**
     * 设置顶部左侧按钮的图片
     */
    protected void showTopLeftButton(String title) {
        showTopLeftButton(title, R.drawable.btn_back);
    }

    /**
     * 显示顶部左侧按钮的文字
     *
     * @param title
     */
    public void showTopLeftText(String title) {
        // A drawable id of 0 clears the icon, leaving a text-only button.
        showTopLeftButton(title, 0);
    }

    /**
     * 设置顶部左侧按钮的图片
     *
     * @param resImgId img导向的资源id
     * @param text     设置左上角有文字
     */
    protected void showTopLeftButton(String text, int resImgId) {
        if (topLeftButton == null) {
            topLeftButton = (Button) findViewById(R.id.top_left_button);
            // The click listener is attached only when this lookup fills the cache; if another
            // method cached the button first, this line does not run.
            topLeftButton.setOnClickListener(this);
        }
        if (topLeftButton != null) {
            topLeftButton.setVisibility(View.VISIBLE);

            // Null or empty text becomes an empty string, which also clears text left from an
            // earlier call.
            topLeftButton.setText(StringUtils.isEmpty(text) ? "" : text);
            // The icon goes on the left side; an id of 0 removes it.
            topLeftButton.setCompoundDrawablesWithIntrinsicBounds(resImgId, 0, 0, 0);
        }
    }


    /**
     * 隐藏顶部左侧按钮
     */
    protected void hiddenTopLeftButtonSec() {
        if (topLeftButtonSec == null) {
            topLeftButtonSec = (Button) findViewById(R.id.top_left_button_sec);
        }
        if (topLeftButtonSec != null) {
            topLeftButtonSec.setVisibility(View.GONE);
        }
    }

    /**
     * 设置顶部左侧按钮的图片
     */
    protected void showTopLeftButtonSec() {
        showTopLeftButtonSec("", R.drawable.btn_back);
    }

    /**
     * 显示顶部左侧按钮的文字
     * @param title
     */
    protected void showTopLeftTextSec(String title) {
        // Id 0 gives a text-only second left button.
        showTopLeftButtonSec(title, 0);
    }

    /**
     * 设置顶部左侧按钮的图片
     *
     * @param resImgId
     */
    protected void showTopLeftButtonSec(String text, int resImgId) {
        if (topLeftButtonSec == null) {
            topLeftButtonSec = (Button) findViewById(R.id.top_left_button_sec);
            // As with the first left button, the listener is attached only when this lookup fills
            // the cache.
            topLeftButtonSec.setOnClickListener(this);
        }
        if (topLeftButtonSec != null) {
            topLeftButtonSec.setVisibility(View.VISIBLE);
            topLeftButtonSec.setText(StringUtils.isEmpty(text) ? "" : text);
            topLeftButtonSec.setCompoundDrawablesWithIntrinsicBounds(resImgId, 0, 0, 0);
        }
    }

    /**
     * 隐藏顶部右侧按钮
     */
    protected void hiddenTopRightButton() {
        if (topRightButton == null) {
            topRightButton = (Button) findViewById(R.id.top_right_button);
        }
        if (topRightButton != null) {
            // INVISIBLE keeps the button's space, so the title and other header items do not
            // shift.
            topRightButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示顶部右侧按钮的文字
     * @param title
     */
    public void showTopRightButtonText(String title) {
        // Id 0 means no icon, only text.
        showTopRightButtonTextAndImg(title, 0);
    }

    /**
     * 显示顶部右侧按钮的图片
     *
     * @param resImgId
     */
    protected void showTopRightButtonImg(int resImgId) {
        // Empty text gives an icon-only button.
        showTopRightButtonTextAndImg("", resImgId);
    }

    /**
     * Unlike getTopLeftButton, this also attaches the click listener on first lookup, so clicks on
     * the returned button reach onClickedTopRightButtton.
     */
    public Button getTopRightButton(){
        if(topRightButton == null){
            topRightButton = (Button) findViewById(R.id.top_right_button);
            topRightButton.setOnClickListener(this);

        }
        return topRightButton;
    }

    protected void showTopRightButtonTextAndImg(String title, int resImgId) {
        if (topRightButton == null) {
            topRightButton = (Button) findViewById(R.id.top_right_button);
            topRightButton.setOnClickListener(this);
        }
        if (topRightButton != null) {
            topRightButton.setVisibility(View.VISIBLE);
            // Either part can be empty: id 0 with text gives a text-only button, an icon with
            // empty text gives an icon-only one.
            topRightButton.setCompoundDrawablesWithIntrinsicBounds(resImgId, 0, 0, 0);

            topRightButton.setText(StringUtils.isEmpty(title) ? "" : title);
        }
    }

    /**
     * 隐藏顶部右侧按钮
     */
    protected void hiddenTopRightButtonSec() {
        if (topRightButtonSec == null) {
            topRightButtonSec = (Button) findViewById(R.id.top_right_button_sec);
        }
        if (topRightButtonSec != null) {
            topRightButtonSec.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示顶部右侧按钮的文字
     *
     * @param
     */
    protected void showTopRightButtonSecText(String text) {
        // Id 0 gives a text-only second right button.
        showTopRightButtonSec(text, 0);
    }

    /**
     * 显示顶部右侧按钮的图片
     *
     * @param resImgId
     */
    protected void showTopRightButtonSecImg(int resImgId) {
        showTopRightButtonSec("", resImgId);
    }

    protected void showTopRightButtonSec(String text, int resImgId) {
        if (topRightButtonSec == null) {
            topRightButtonSec = (Button) findViewById(R.id.top_right_button_sec);
            // Listener attached on the first lookup, so clicks reach onClickedtopRightButtonSec.
            topRightButtonSec.setOnClickListener(this);
        }
        if (topRightButtonSec != null) {
            topRightButtonSec.setVisibility(View.VISIBLE);
            topRightButtonSec.setCompoundDrawablesWithIntrinsicBounds(resImgId, 0, 0, 0);

            topRightButtonSec.setText(StringUtils.isEmpty(text) ? "" : text);
        }
    }

    protected Button getTopRightButtonSec(){
        if (topRightButtonSec == null) {
            topRightButtonSec = (Button) findViewById(R.id.top_right_button_sec);
            topRightButtonSec.setOnClickListener(this);
        }
        return topRightButtonSec;
    }

    /**
     * 设置是否是直接退出
     *
     * @param firstLevelActivity
     */
    protected void setFirstLevelActivity(boolean firstLevelActivity) {
        // Marks a root screen: back then asks for confirmation, showTaskView attaches to the
        // parent activity's content, and swipe is switched off by passing the inverse flag to
        // setSwipeEnable.
        this.firstLevelActivity = firstLevelActivity;
        setSwipeEnable(!firstLevelActivity);
    }

    /**
     * 设置类型
     *
     * @param viewStub 子layout : 未包裹baseViewGroup的layout
     */
    public void setBaseActivityContentView(int viewStub) {
        // Replaces the base frame with the given layout, so no header or ViewStub is used;
        // initView still runs, so that layout must itself contain the loading bar, error panel,
        // reset and feedback buttons, and background view ids.
        super.setContentView(viewStub);
        initView();
    }

    protected void setStatusBar() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.bg_title_gray));
    }

    protected void setBaseContentView() {
        // Calls the superclass so the base layout becomes the window content; the overridden
        // setContentView below fills the stub inside it instead.
        super.setContentView(R.layout.activity_base);
        mRelLayoutBase = (RelativeLayout) findViewById(R.id.relLayoutBase);
        mContentVs = (ViewStub) findViewById(R.id.act_base_vs);
        mFraLayoutHeadView = (FrameLayout) findViewById(R.id.fraLayoutHeadView);
    }

    /**
     * 子layout填入baseLayout的ViewStub，并加载头部布局
     */
    @Override
    public void setContentView(int layoutResID) {
        // A ViewStub can be inflated only once, after which it leaves the view tree, so this
        // override works a single time per activity.
        mContentVs.setLayoutResource(layoutResID);
        mContentVs.inflate();
        // The header is inflated after the content and attached to the header frame, using
        // whatever headViewResId holds at this moment.
        LayoutInflater.from(this).inflate(headViewResId, mFraLayoutHeadView, true);
        // Runs after both inflations, because the loading bar, error panel and background view are
        // looked up in the combined hierarchy.
        initView();
    }

    protected void setHeadView(int headViewResId) {
        this.headViewResId = headViewResId;
    }

    public void hideHeadView() {
        // Hides the whole header frame, so the title and all four buttons go together.
        mFraLayoutHeadView.setVisibility(View.GONE);
    }

    public void showHeadView() {
        mFraLayoutHeadView.setVisibility(View.VISIBLE);

    }

    /**
     * 初始化progressbar dialog
     */
    protected void initProgressDiaolg(String msg) {
        // A new Dialog is made on every call, while the content view below is shared across them.
        mProgressDialog = new Dialog(this, R.style.CustomTheme_Dialog);
        if (mProgressDialogView == null) {
            mProgressDialogView = (ProgressBarLayout) View.inflate(this, R.layout.progressbar_dialog, null);
        }
        // An empty message leaves whatever text the shared view already shows.
        if (!StringUtils.isEmpty(msg)) {
            TextView tvProgress = (TextView) mProgressDialogView.findViewById(R.id.tvProgress);
            tvProgress.setText(msg);
        }
        mProgressDialog.setContentView(mProgressDialogView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Neither outside taps nor back dismiss it; showProgressDialog(msg, cancel) can change the
        // back setting later.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
    }

    private void initView() {
        // Everything here is found in the current content, so that layout must include these ids.
        mLoadingBar = (ProgressBarLayout) findViewById(R.id.load_bar_layout);

        errorLayout = (RelativeLayout) findViewById(R.id.errorLayout);
        // errorLayout has no case in onClick, so its clicks fall through to onClickReal; being
        // clickable also keeps taps from reaching views beneath the panel.
        errorLayout.setOnClickListener(this);
        mResetButton = (Button) findViewById(R.id.reset_button);
        tvResetText = (TextView) errorLayout.findViewById(R.id.tvResetText);
        mTvResetCode = (TextView) errorLayout.findViewById(R.id.tvResetCode);
        mBtnFeedback = (Button) errorLayout.findViewById(R.id.btnFeedback);
        mBtnFeedback.setOnClickListener(this);
        // The failure text is fixed; only the status code line changes per error.
        tvResetText.setText(">﹏< 网络或者系统异常");
        mResetButton.setOnClickListener(this);
        backgroundView = findViewById(R.id.backgroud_view);
        backgroundView.setOnClickListener(this);
    }

    public void showLoadingBar() {
        showLoadingBar(false);
    }

    /**
     * 显示progressbar
     *
     * @param transparent 是否是透明的布局
     */
    public void showLoadingBar(boolean transparent) {
        if (mLoadingBar == null) {
            mLoadingBar = (ProgressBarLayout) findViewById(R.id.load_bar_layout);
        }
        // Opaque mode paints the main_bg colour over the content beneath; transparent mode keeps
        // that content visible while the bar spins.
        mLoadingBar.setBackgroundColor(transparent ? Color.TRANSPARENT : getResources().getColor(R
                .color.main_bg));
        mLoadingBar.show();
    }

    /**
     * 隐藏loadingBar
     */
    public void hideLoadingBar() {
        // Relies on mLoadingBar having been set by initView or showLoadingBar.
        mLoadingBar.hide();
    }

    /**
     * 是否显示progressbar
     *
     * @return
     */
    public boolean isLoadingBarShow() {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return mLoadingBar.getVisibility() == View.VISIBLE;
    }

    public void showErrorLayout(NetErrorInfo info) {
        errorLayout.setVisibility(View.VISIBLE);
        // With a null info the previous code text and feedback tag stay as they were.
        if (info != null) {
            // For example, a status code of 500 shows as "错误码:500".
            mTvResetCode.setText("错误码:" + info.getStatusCode());
            mBtnFeedback.setTag(info);
        }
    }

    public void hideErrorLayout() {
        errorLayout.setVisibility(View.GONE);
    }

    public RelativeLayout getErrorLayout() {
        return errorLayout;
    }

    /**
     * 点击重新加载数据
     *
     * @param v
     */
    protected void onClickedResetButton(View v) {
        // Nothing happens until a listener is set through setOnReloadListener.
        if (mOnReloadListener != null) {
            mOnReloadListener.onEmpty();
        }
    }

    /**
     * 设置重新加载数据的监听器
     *
     * @param listener
     */
    public void setOnReloadListener(OnEmptyListener listener) {
        this.mOnReloadListener = listener;
    }

    /**
     * 显示progress的dialog
     */
    public void showProgressDialog() {
        // Skipped once the activity is finishing, since its window can no longer show a dialog.
        if (!isFinishing()) {
            if (mProgressDialog == null) {
                // Builds the dialog only on the first call; later calls reuse it and keep its
                // cancelable setting.
                initProgressDiaolg("");
            }
            mProgressDialogView.show();
            // hideProgressDialog acts only when the dialog is already showing, dismissing it
            // before the show below.
            hideProgressDialog();
            mProgressDialog.show();
        }
    }

    /**
     * 显示progress的dialog 可以设置是否可以点击取消
     *
     * @param msg
     */
    public void showProgressDialog(String msg) {
        if (!isFinishing()) {
            if (mProgressDialog == null) {
                // msg takes effect only when the dialog is first created; later calls keep the
                // text already in the view.
                initProgressDiaolg(msg);
            }
            hideProgressDialog();
            mProgressDialog.show();
        }

    }

    /**
     * 显示progress的dialog 可以设置是否可以点击取消
     *
     * @param msg
     */
    public void showProgressDialog(String msg, boolean cancel) {

        if (!isFinishing()) {
            if (mProgressDialog == null) {
                initProgressDiaolg(msg);
            }
            // Stored on the cached dialog, so the setting stays in force for later show calls that
            // do not pass it.
            mProgressDialog.setCancelable(cancel);
            hideProgressDialog();
            mProgressDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still on screen as the activity goes away.
        hideProgressDialog();
        // Passes the activity's content root to BitmapUtils.recycleViewTree; any error is printed
        // and ignored.
        unbindDrawable(this);
    }

    private void getMemory() {
    }

    private int getDip2Px(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    /**
     * 隐藏加载数据的dialog
     */
    public void hideProgressDialog() {
        // Hides both the view and the dialog, and only when the dialog exists and is showing, so
        // repeated calls do nothing extra.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialogView.hide();
            mProgressDialog.dismiss();
        }
    }

    /**
     * 获得显示progressbar的dialog
     *
     * @return
     */
    public Dialog getProgressDialog() {
        return mProgressDialog;
    }

    /**
     * 为了让内存快点被回收
     *
     * @param activity
     */
    protected void unbindDrawable(Activity activity) {
        try {
            // 获取根视图
            ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
            // The content frame's first child is the root of the layout set through
            // setContentView: the base layout, or the one given to setBaseActivityContentView.
            View view = decorView.getChildAt(0);
            if (view != null) {
                BitmapUtils.recycleViewTree(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            // Exceptions thrown while restoring saved state are printed and swallowed, so the
            // activity keeps starting.
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports every stop to the app-wide foreground tracker.
        AppForegroundStateManager.getInstance().onActivityStopped(this);
    }

    /**
     * 回退操作
     */
    @Override
    public void onBackPressed() {
        // Ordinary screens finish at once; a first-level screen asks through a two-button
        // CustomDialog and finishes only on confirm.
        if (!firstLevelActivity) {
            finish();
        } else {
            CustomDialog dialog = new CustomDialog.Builder(this).setTitle(R.string.exit_msg)
                    .setNegativeButton("取  消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("确  定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).create();
            dialog.show();
        }
    }

    /**
     * Final, so every click registered with this activity goes through this one switch, and
     * subclasses handle their own views in onClickReal; any exception from a handler is printed
     * and swallowed instead of crashing the activity.
     */
    @Override
    public final void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.top_right_button:
                    onClickedTopRightButtton(v);
                    break;
                case R.id.top_left_button:
                    onClickedTopLeftButtton(v);
                    break;
                case R.id.top_left_button_sec:
                    onClickedTopLeftButttonSec(v);
                    break;
                case R.id.top_right_button_sec:
                    onClickedtopRightButtonSec(v);
                    break;
                case R.id.reset_button:
                    onClickedResetButton(v);
                    break;
                case R.id.backgroud_view:
                    onClickBackgroud(v);
                    break;
                case R.id.btnFeedback:
                    // The tag comes from showErrorLayout; if it was never set, the feedback screen
                    // gets null.
                    FeedbackTabActivity.startWithError(this, (NetErrorInfo) v.getTag());
                    break;
                default:
                    // Any id not listed above, including errorLayout and views that subclasses
                    // register with this listener.
                    onClickReal(v);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty by default; override it to react to the right button.
     */
    protected void onClickedTopRightButtton(View v) {
    }

    /**
     * By default the left button closes the screen.
     */
    protected void onClickedTopLeftButtton(View v) {
        finish();
    }

    protected void onClickedTopLeftButttonSec(View v) {

    }

    protected void onClickedtopRightButtonSec(View v) {

    }

    /**
     * Receives every click whose id has no case in onClick.
     */
    protected abstract void onClickReal(View v);

    /*******************************
     * dialog
     *******************************/
    public CustomDialog showCustomBackNegativeDialog(Context context, String msg, final boolean
            isNeedHide) {
        // Same single-button dialog, labelled with dlg_positive_back.
        return showCustomNegativeDialog(context, msg, R.string.dlg_positive_back, isNeedHide);
    }

    /**
     * 自定义dialog
     *
     * @param context
     * @param msg
     * @param stringId             返回资源
     * @param isNeedFinishActivity 是否需要finish activity
     */
    public CustomDialog showCustomNegativeDialog(Context context, String msg, int stringId,
            final boolean isNeedFinishActivity) {
        // context is used only to build the dialog; finish always acts on this activity, whichever
        // context is passed.
        CustomDialog dialog = new CustomDialog.Builder(context).setTitle(msg).setNegativeButton
                (stringId,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (isNeedFinishActivity) {
                                    finish();
                                }
                            }
                        }).create();
        dialog.show();
        return dialog;
    }


    public CustomDialog showCustomNegativeDialog(Context context, String msg,
            final boolean isNeedHide) {
        // Single button labelled dlg_positive_info; it dismisses the dialog and finishes this
        // activity only when isNeedHide is true.
        CustomDialog dialog = new CustomDialog.Builder(context).setTitle(msg).setNegativeButton
                (R.string.dlg_positive_info,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (isNeedHide) {
                                    finish();
                                }
                            }
                        }).create();
        dialog.show();
        return dialog;
    }

    protected void showCustomNegativeDialog(Context context, String msg,
            final boolean isNeedHide, final int result) {
        CustomDialog dialog = new CustomDialog.Builder(context).setTitle(msg).setNegativeButton
                (R.string.dlg_positive_info,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (isNeedHide) {
                                    // Returns result with this activity's own starting intent as
                                    // the data, just before finishing.
                                    setResult(result, getIntent());
                                    finish();
                                }
                            }
                        }).create();
        dialog.show();
    }


    /**
     * 显示自定义dialog
     */
    public CustomDialog showCustomDialog(Context context, String title, String negativeButtonMsg,
            DialogInterface.OnClickListener negativeButton,
            String positiveButtonMsg,
            DialogInterface.OnClickListener positiveButton) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        // Title only, with no message body; both button labels and handlers come from the caller.
        CustomDialog dialog = builder.setTitle(title)
                .setNegativeButton(negativeButtonMsg, negativeButton)
                .setPositiveButton(positiveButtonMsg, positiveButton)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * 显示自定义dialog
     */
    protected CustomDialog showCustomDialog(Context context, String title, String msg,
            String negativeButtonMsg,
            DialogInterface.OnClickListener negativeButton, String positiveButtonMsg,
            DialogInterface.OnClickListener positiveButton) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        // Same as the previous overload, with a message body under the title.
        CustomDialog dialog = builder.setTitle(title).setMessage(msg)
                .setNegativeButton(negativeButtonMsg,
                        negativeButton).setPositiveButton(positiveButtonMsg, positiveButton)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * 停止线程
     *
     * @param task
     */
    protected void stopAsyncTask(CustomAsyncTask<?, ?, ?> task) {
        if (task != null) {
            try {
                // true allows a running task's thread to be interrupted; any exception is logged
                // by its message only.
                task.cancel(true);
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        }
    }

    public View getBackgroundView() {
        return backgroundView;
    }

    public void showBackgroundView() {
        // Alpha is reset to fully opaque before the view is passed to ViewUtils.showBackground.
        backgroundView.setAlpha(1);
        ViewUtils.showBackground(this, backgroundView);
    }

    public void hideBackgroundView() {
        ViewUtils.hideBackground(this, backgroundView);
    }

    protected void onClickBackgroud(View view) {
        // By default a tap on the overlay hides it; override to change that.
        hideBackgroundView();
    }

    public RelativeLayout getlayoutBase() {
        return mRelLayoutBase;
    }

    protected View getHeadView() {
        return mFraLayoutHeadView;
    }

    public Button getTopLeftButton() {
        if(topLeftButton == null){
            topLeftButton = (Button) findViewById(R.id.top_left_button);
        }
        return topLeftButton;
    }

    public void showTaskView(final ForumTaskInfo taskInfo) {
        Logger.log("showTaskView");
        // Posted with runOnUiThread, so callers on any thread can use this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup root = null;
                // A first-level screen attaches the bar to its parent activity's content view,
                // others to their own.
                if (firstLevelActivity) {
                    root = (ViewGroup) getParent().findViewById(android.R.id.content);
                } else {
                    root = (ViewGroup) findViewById(android.R.id.content);
                }
                if (showTaskViewControler == null) {
                    // Built with the root and flag of the first call only; later calls reuse it.
                    showTaskViewControler = new TaskRewardBar(BaseActivity.this, root, firstLevelActivity);
                }
                showTaskViewControler.show(taskInfo);
                // An analytics event is recorded each time the bar is shown.
                AnalyticsUtils.trackEvent(BaseActivity.this, "opt_growth_center_task_finish_tip");

            }
        });

    }


}
