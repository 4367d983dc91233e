// Stand-in for AlertView (bigkoo): an action sheet (at the bottom) or alert (centred) drawn over the
// activity's content. Buttons: the destructive texts (red), then the other texts, numbered from 0 in that
// order, then the cancel text (position -1). A button press calls the listener and closes the view.
package com.bigkoo.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {
    public enum Style {
        ActionSheet, Alert
    }

    public static final int CANCELPOSITION = -1;

    private final Context context;
    private final OnItemClickListener onItemClickListener;
    private final FrameLayout overlay;
    private boolean cancelable;
    private boolean showing;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context,
                     Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) dismiss();
            }
        });

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setClickable(true);
        if (title != null) {
            TextView titleView = text(title, Color.BLACK, pad);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            box.addView(titleView);
        }
        if (msg != null) {
            box.addView(text(msg, Color.DKGRAY, pad));
        }
        int position = 0;
        if (destructive != null) {
            for (String item : destructive) {
                box.addView(button(item, Color.RED, position++, pad));
            }
        }
        if (others != null) {
            for (String item : others) {
                box.addView(button(item, 0xFF007AFF, position++, pad));
            }
        }
        if (cancel != null) {
            TextView cancelView = button(cancel, Color.DKGRAY, CANCELPOSITION, pad);
            cancelView.setTypeface(Typeface.DEFAULT_BOLD);
            box.addView(cancelView);
        }

        FrameLayout.LayoutParams params;
        if (style == Style.Alert) {
            params = new FrameLayout.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        }
        overlay.addView(box, params);
    }

    private TextView text(String value, int color, int pad) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private TextView button(String value, int color, final int position, int pad) {
        TextView view = text(value, color, pad);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(AlertView.this, position);
                dismiss();
            }
        });
        return view;
    }

    /** Whether a tap outside the buttons closes the view. */
    public AlertView setCancelable(boolean isCancelable) {
        cancelable = isCancelable;
        return this;
    }

    /**
     * The overlay is added and removed at once, with none of the slide or fade animations the
     * library plays on show and dismiss.
     */
    public void show() {
        if (showing) return;
        ViewGroup root = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    public void dismiss() {
        if (!showing) return;
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) parent.removeView(overlay);
        showing = false;
    }
}
