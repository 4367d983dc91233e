/*
 * Floating create button that expands into two choices, a normal post or a vote post, over a
 * dimmed overlay owned by the hosting BaseActivity. The constructors all reach initViews, which
 * inflates the layout, routes every click to onClick and defers MenuLayoutRunnable until
 * createMenu is laid out. Tapping the main button toggles between expandMenu and collapseMenu,
 * which drive ValueAnimators through listener classes given this view. An option tap checks login
 * and permission, logs analytics, calls resetState and starts the matching creation activity. The
 * first tap anywhere hides a one-time tip through consumeTip.
 */
package com.belranix.shengsheng.forum.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.ViewUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.forum.ForumCreateActivity;
import com.belranix.shengsheng.forum.ForumCreateVoteActivity;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.utils.Navigator;

import java.util.HashMap;

public class CreatePostMenuView extends RelativeLayout implements View.OnClickListener{

    /**
     * Set by casting the constructor's context, so the view only works inside a BaseActivity; any
     * other context throws ClassCastException.
     */
    BaseActivity activity;

    /**
     * The activity's shared overlay rather than a child of this view; this class sets its color,
     * click listener, alpha and visibility.
     */
    View background;

    private ImageView tipImage;

    RelativeLayout createMenu;
    private Button createMenuButton;

    ImageView addIcon;

    Button createPostButton;

    Button createVotePostButton;

    TextView createPostText;

    TextView createVoteText;

    /**
     * resetState combines createPostRect and createVoteRect with offsetX and offsetY to place the
     * collapsed option buttons; all start at zero.
     */
    Rect menuRect = new Rect();

    Rect createPostRect = new Rect();

    Rect createVoteRect = new Rect();

    int offsetX;

    int offsetY;

    private ForumCategoryInfo categoryInfo;

    /**
     * Flipped at the start of expandMenu, collapseMenu and resetState, before any animation ends,
     * so a second tap during an animation already reverses direction.
     */
    private boolean expanded = false;

    /**
     * Only chooses which analytics event the main button logs: 1 and 2 each log their own event,
     * and any other value logs nothing.
     */
    private int type;

    public CreatePostMenuView(Context context) {
        this(context, null);
    }

    public CreatePostMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreatePostMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }


    /**
     * Colors the overlay 50% black (alpha 0x7f) and makes this view its click listener, so overlay
     * taps reach the background check in onClick.
     */
    public void initViews(Context context){
        activity = (BaseActivity) context;
        background = activity.getBackgroundView();
        background.setBackgroundColor(Color.parseColor("#7f000000"));
        background.setOnClickListener(this);

        LayoutInflater.from(activity).inflate(R.layout.view_create_post_menu, this, true);

        tipImage = (ImageView) findViewById(R.id.imgCreatePostMenuTip);

        createMenu = (RelativeLayout) findViewById(R.id.relCreateMenu);

        createMenuButton = (Button) findViewById(R.id.btnCreateMenu);
        createMenuButton.setOnClickListener(this);

        addIcon = (ImageView) findViewById(R.id.imgCreateMenuAdd);

        createPostButton = (Button) findViewById(R.id.btnCreatePost);
        createPostButton.setOnClickListener(this);

        createVotePostButton = (Button) findViewById(R.id.btnCreateVotePost);
        createVotePostButton.setOnClickListener(this);

        createPostText = (TextView) findViewById(R.id.tvCreatePost);

        createVoteText = (TextView) findViewById(R.id.tvCreateVotePost);

        // Deferred because sizes and positions are not known before createMenu is laid out.
        ViewUtils.runAfterLayout(createMenu, new MenuLayoutRunnable(this));
    }

    public void setForumCategoryInfo(ForumCategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public void setMenuVisible(boolean isVisible) {
        // GONE takes the view out of layout; the overlay's visibility is left unchanged.
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnCreateMenu:
                if (type == 1) {
                    AnalyticsUtils.trackEvent(activity, "opt_forum_postbtn_click");
                } else if (type == 2) {
                    AnalyticsUtils.trackEvent(activity, "opt_forum_local_post_click_post");
                }

                // The result is ignored here, so the first tap both hides the tip and toggles the
                // menu; expandMenu makes the overlay visible again after consumeTip hid it.
                consumeTip();

                if (expanded) {
                    collapseMenu();
                } else {
                    expandMenu();
                }
                break;
            case R.id.btnCreatePost:
                // A guest is sent to login with request code 1, and the menu is left as it is.
                if (!AccountManager.isUserAccount()) {
                    Navigator.startLoginForResult(activity, 1);
                    break;
                }
                // Normal posts are blocked when the post permission is "0"; vote posts use
                // isPostVote instead.
                if ("0".equals(PermissionSettings.getInstance().getPostPermission())) {
                    DialogHelper.showLevelDialog(activity, "等级还不够哦，快去练练级吧~");
                    break;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "帖子");
                AnalyticsUtils.trackEventWithParams(activity, "opt_forum_postbtn_type_click", params);
                // Puts the menu into its collapsed state at once, without animation, before the
                // new screen opens.
                resetState();
                openCreateActivity(1);
                break;
            case R.id.btnCreateVotePost:
                if (!AccountManager.isUserAccount()) {
                    Navigator.startLoginForResult(activity, 1);
                    break;
                }
                if (!PermissionSettings.getInstance().isPostVote()) {
                    DialogHelper.showLevelDialog(activity, "等级还不够哦，快去练练级吧~");
                    break;
                }
                HashMap<String, String> params2 = new HashMap<>();
                params2.put("type", "投票");
                AnalyticsUtils.trackEventWithParams(activity, "opt_forum_postbtn_type_click", params2);
                resetState();
                openCreateActivity(2);
                break;
            default:
                break;
        }

        // An overlay tap while the tip is showing only hides the tip; otherwise it collapses the
        // menu.
        if (v.equals(background)) {
            if (!consumeTip())
                collapseMenu();
        }
        // The breaks inside the switch only leave the switch, so every path reaches this call,
        // which pairs with the enter call at the top.
        NBSEventTraceEngine.onClickEventExit();
    }

    private void openCreateActivity(int type) {
        // Login and post permission are checked again here, so a vote post also needs the post
        // permission not to be "0". This branch shows a gold toast rather than the level dialog.
        if (!AccountManager.isUserAccount()) {
            Navigator.startLoginForResult(activity, 1);
        } else if ("0".equals(PermissionSettings.getInstance().getPostPermission())) {
            DialogHelper.showGoldToast(activity, activity.getString(R.string.forum_low_level_text), "先去练练等级吧~");
        } else {
            // The type parameter chooses the activity and is separate from the type field. Both
            // activities get categoryInfo under "Intent_category_info" and request code 101.
            if(type==2){
                Intent intent = new Intent(activity, ForumCreateVoteActivity.class);
                intent.putExtra("Intent_category_info", categoryInfo);
                activity.startActivityForResult(intent, 101);
            }else {
                Intent intent = new Intent(activity, ForumCreateActivity.class);
                intent.putExtra("Intent_category_info", categoryInfo);
                activity.startActivityForResult(intent, 101);

            }
        }
    }

    // Hides the first-use tip; returns true if the tip was still showing
    private boolean consumeTip() {
        // Starts true and is cleared only when the tip was already read; since the first call sets
        // the flag, every later call returns false.
        boolean forbidden = true;

        if (!AppPreferences.isReadCreatePostMenu()) {
            AppPreferences.setReadCreatePostMenu(true);
            background.setVisibility(View.GONE);
            tipImage.setVisibility(View.GONE);
        } else {
            forbidden = false;
        }

        return forbidden;
    }

    private void expandMenu() {
        // Set before the 0-to-1 animation, and the overlay is shown right away rather than when
        // the animation ends.
        expanded = true;
        background.setVisibility(VISIBLE);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new MenuExpandUpdateListener(this));
        animator.addListener(new MenuExpandEndListener(this));
        animator.start();
    }

    private void collapseMenu() {
        expanded = false;

        // The labels are hidden at once, before the 1-to-0 animation starts.
        createPostText.setAlpha(0f);

        createVoteText.setAlpha(0f);

        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.addUpdateListener(new MenuCollapseUpdateListener(this));
        animator.addListener(new MenuCollapseEndListener(this));
        animator.start();
    }

    /**
     * Applies the collapsed state directly: both options at half scale, fully transparent and
     * moved back, the add icon unrotated and the overlay gone. With offsetX 100, offsetY 50 and an
     * empty createPostRect, the post button sits at (100, 50). The vote button's X uses only
     * -offsetX, while the post button's X adds createPostRect.left.
     */
    private void resetState() {
        expanded = false;

        createPostButton.setScaleX(0.5f);
        createPostButton.setScaleY(0.5f);
        createPostButton.setTranslationY(createPostRect.top + offsetY);
        createPostButton.setTranslationX(createPostRect.left + offsetX);

        createVotePostButton.setScaleX(0.5f);
        createVotePostButton.setScaleY(0.5f);
        createVotePostButton.setTranslationY(createVoteRect.top + offsetY);
        createVotePostButton.setTranslationX(-offsetX);

        createPostButton.setAlpha(0f);

        createVotePostButton.setAlpha(0f);

        addIcon.setRotation(0f);

        createPostText.setAlpha(0f);
        createVoteText.setAlpha(0f);
        background.setAlpha(0f);
        background.setVisibility(View.GONE);

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // Affects only analytics in onClick; it does not decide which creation activity opens.
        this.type = type;
    }
}
