/*
 * Full-screen popup menu for forum replies with inform, delete, manage and home items. Every item
 * and the background route to one ForumReviewMenuClickListener, which dismisses the menu and
 * dispatches by id. Visibility helpers toggle the item containers in menuView. Showing through the
 * overridden showAsDropDown shows the activity's background view, and dismiss hides it again.
 */
package com.belranix.shengsheng.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;

/**
 * 论坛回帖菜单
 */
public class ForumReviewMenuPopup extends PopupWindow {
    private View menuView;
    /**
     * Package-private because the click listener reads activity and clickListener directly.
     */
    BaseActivity activity;
    View.OnClickListener clickListener;

    public ForumReviewMenuPopup(BaseActivity activity, View.OnClickListener listener) {
        super(activity);
        this.activity = activity;
        this.clickListener = listener;
        // The return value is ignored; the method stores menuView in the field, which
        // setContentView and every show/hide helper depend on.
        createMenuView(activity);
        setContentView(menuView);
        // Matching the parent in both directions makes the popup cover the screen. Taps outside
        // the items therefore land on menuView, which is wired to the listener and dismisses the
        // menu.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.AnimationPopup);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x50000000));
    }

    protected View createMenuView(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.popup_forum_review_menu, null);
        menuView.findViewById(R.id.tvMenuInform).setOnClickListener(menuClickListener);
        menuView.findViewById(R.id.tvMenuDel).setOnClickListener(menuClickListener);
        menuView.findViewById(R.id.tvMenuManage).setOnClickListener(menuClickListener);
        menuView.findViewById(R.id.tvMenuHome).setOnClickListener(menuClickListener);
        menuView.setOnClickListener(menuClickListener);
        return menuView;
    }

    /**
     * Field initializers run right after super(activity) and before the rest of the constructor
     * body. This listener therefore already exists when createMenuView attaches it.
     */
    private View.OnClickListener menuClickListener = new ForumReviewMenuClickListener(this);

    public void hideDeleteItem() {
        // Hides the item's container (relMenuDel), not just the clickable text, so the whole row
        // disappears.
        menuView.findViewById(R.id.relMenuDel).setVisibility(View.GONE);
    }

    public void showDeleteItem() {
        menuView.findViewById(R.id.relMenuDel).setVisibility(View.VISIBLE);
    }

    public void hideInformItem() {
        menuView.findViewById(R.id.relMenuInform).setVisibility(View.GONE);
    }

    public void showInformItem() {
        menuView.findViewById(R.id.relMenuInform).setVisibility(View.VISIBLE);
    }

    public void showHomeItem() {
        menuView.findViewById(R.id.relMenuHome).setVisibility(View.VISIBLE);
    }

    public void hideManageItem() {
        menuView.findViewById(R.id.relMenuManage).setVisibility(View.GONE);
    }

    public void showManageItem() {
        menuView.findViewById(R.id.relMenuManage).setVisibility(View.VISIBLE);
    }

    /**
     * Hides delete, inform and manage together; the home item is left as it is.
     */
    public void hideAdminItems() {
        hideDeleteItem();
        hideInformItem();
        hideManageItem();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // The background view is shown after the popup has been displayed.
        activity.showBackgroundView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismissal through this override, including the one from the click listener, also
        // hides the activity's background view.
        activity.hideBackgroundView();
    }

    public void showAtTopView() {
        // Anchors the menu under the activity's topView at zero offset. It goes through the
        // override above, so the background view is shown too.
        showAsDropDown(activity.findViewById(R.id.topView), 0, 0);
    }
}
