/*
 * A bottom action sheet built in code rather than from a layout, hosted by a fragment that has no
 * view of its own. The Builder fills the fields and calls show, which adds the fragment by tag and
 * pushes a back-stack entry. onCreateView then builds the view tree and attaches it straight to
 * the activity's content frame. onClick dismisses the sheet, reports the item index to the
 * listener and marks the sheet as not cancelled. onDestroyView takes the view out and tells the
 * listener how the sheet closed.
 */
package com.belranix.shengsheng.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.shengsheng.cod.model.CancelReason;

import cn.evterix.lib.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选择菜单: a title, a note, one row per item and a cancel row, over a dimmed screen.
 * The sheet is added to the activity's content frame and removed again on dismiss.
 */
public class ActionSheet extends Fragment implements View.OnClickListener {

    private static final String TAG = "actionSheet";
    /**
     * Ids are plain ints. Cancel is 100 and item i gets 101 + i, so onClick recovers i as id -
     * 101. The background's 10 stays below the item range.
     */
    private static final int CANCEL_ID = 100;
    private static final int BACKGROUND_ID = 10;

    private String title;
    private String message;
    private String cancelText;
    private List<String> items = new ArrayList<>();
    private boolean cancelableOnTouchOutside;
    private ActionSheetListener listener;
    /**
     * Starts true so the first show goes through. show and dismiss each flip it and ignore repeat
     * calls.
     */
    private boolean dismissed = true;
    /**
     * Starts true, and only an item tap clears it, so the cancel row or an outside tap reports a
     * cancel.
     */
    private boolean isCancel = true;

    ViewGroup parentGroup;
    View sheetView;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The sheet goes into android.R.id.content rather than the container passed in, so it
        // covers the activity's whole content area.
        parentGroup = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        sheetView = createView(getActivity());
        parentGroup.addView(sheetView);
        // The sheet view is attached by hand, so the fragment returns the default null view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private View createView(Context context) {
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View background = new View(context);
        background.setId(BACKGROUND_ID);
        // An alpha of 136 out of 255 gives a black veil a little over half opaque.
        background.setBackgroundColor(Color.argb(136, 0, 0, 0));
        background.setOnClickListener(this);
        root.addView(background, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            panel.addView(createRow(context, title, 15, Color.DKGRAY, View.NO_ID));
        }
        if (!TextUtils.isEmpty(message)) {
            panel.addView(createRow(context, message, 12, Color.GRAY, View.NO_ID));
        }
        for (int i = 0; i < items.size(); i++) {
            // With two items the rows get ids 101 and 102, and clicking the second gives index 102
            // - 100 - 1 = 1.
            TextView row = createRow(context, items.get(i), 16, Color.BLACK, CANCEL_ID + i + 1);
            row.setOnClickListener(this);
            panel.addView(row);
        }
        // The cancel row is always added, and always last, even when no cancel text was set.
        TextView cancel = createRow(context, cancelText, 16, Color.RED, CANCEL_ID);
        cancel.setOnClickListener(this);
        panel.addView(cancel);
        // Gravity.BOTTOM pins the white panel to the bottom edge while the veil fills the rest.
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    private TextView createRow(Context context, String text, int sizeSp, int color, int id) {
        TextView row = new TextView(context);
        row.setId(id);
        row.setText(text);
        row.setTextSize(sizeSp);
        row.setTextColor(color);
        row.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dip2px(context, 12);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }

    public void show(FragmentManager manager) {
        if (!dismissed) {
            return;
        }
        dismissed = false;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, TAG);
        // The back-stack entry lets the back key pop the sheet. commitAllowingStateLoss lets show
        // run after the activity has saved its state, but then the add is not restored with that
        // state.
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        getFragmentManager().popBackStack();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        if (parentGroup != null && sheetView != null) {
            parentGroup.post(new RemoveViewRunnable(this));
        }
        if (listener != null) {
            listener.onSheetDismiss(this, isCancel);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // An outside tap is ignored unless setCancelable(true) was called, since the flag defaults
        // to false.
        if (v.getId() == BACKGROUND_ID && !cancelableOnTouchOutside) {
            return;
        }
        dismiss();
        if (v.getId() != CANCEL_ID && v.getId() != BACKGROUND_ID) {
            if (listener != null) {
                listener.onSheetItemClick(this, v, v.getId() - CANCEL_ID - 1);
            }
            // This is set after dismiss() yet still seen by onSheetDismiss. dismiss only commits
            // the removal, and onDestroyView runs later when that transaction executes.
            isCancel = false;
        }
    }

    public interface ActionSheetListener {
        void onSheetDismiss(ActionSheet sheet, boolean isCancel);

        void onSheetItemClick(ActionSheet sheet, View view, int index);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final ActionSheet sheet = new ActionSheet();

        Builder(Context context, FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setTitle(String title) {
            sheet.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            sheet.message = message;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            sheet.cancelText = cancelText;
            return this;
        }

        public Builder setItems(List<CancelReason> reasons) {
            sheet.items.clear();
            // Only each reason's text is kept, in list order, so the index passed to
            // onSheetItemClick is the position in this list. A null list throws
            // NullPointerException.
            for (CancelReason reason : reasons) {
                sheet.items.add(reason.getText());
            }
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            sheet.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            sheet.listener = listener;
            return this;
        }

        public ActionSheet show() {
            sheet.show(fragmentManager);
            return sheet;
        }
    }
}
