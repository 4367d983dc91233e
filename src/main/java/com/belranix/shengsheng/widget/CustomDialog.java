/*
 * Dialog whose window width is fixed at 80% of the screen in onCreate, with its contents assembled
 * by the nested Builder. The Builder collects title, message, button texts, listeners and an
 * optional content view. create() inflates dialog_layout and hides every part that was left unset.
 * Button clicks go through PositiveClickListener and NegativeClickListener, which read the
 * listeners back from the Builder.
 */
package com.belranix.shengsheng.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;

/**
 * 对话框
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizing happens in onCreate, once the window exists. Height wraps the content and width
        // is 80% of the display: a 1080 px wide display gives 864.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams p = getWindow().getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = (int) (d.getWidth() * 0.8);
        // getAttributes returns WindowManager.LayoutParams, which was held as the ViewGroup type,
        // so it is cast back before being applied.
        getWindow().setAttributes((WindowManager.LayoutParams) p);
    }


    /**
     * 对话框构建器
     */
    public static class Builder {

        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private View contentView;
        private View customView;
        /**
         * -1 means "keep the layout's text color"; create() only calls setTextColor when the value
         * differs from -1.
         */
        private int positiveTextColor = -1;
        private int negativeTextColor = -1;
        /**
         * Only feeds setCanceledOnTouchOutside in create(). Back-key cancelling is left at the
         * Dialog default.
         */
        private boolean cancelable = false;

        /**
         * Package-private so the click wrappers can read these fields at click time, not when the
         * button is set up.
         */
        OnClickListener positiveListener;
        OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(int title) {
            // The string resource is resolved right away with the builder's context.
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }


        public Builder setPositiveButton(int positiveText, final OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveText, final OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeText, final OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeText, final OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(final boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Builds a fresh dialog on every call from the builder's current fields. Each unset part
         * is hidden rather than left showing placeholder text.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style.xjbDialog);
            dialog.setCanceledOnTouchOutside(cancelable);
            View layout = inflater.inflate(R.layout.dialog_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            ((TextView) layout.findViewById(R.id.title)).setText(title);

            // A custom view replaces the whole button row, so none of the button setup below runs.
            if (customView != null) {
                ((LinearLayout) layout.findViewById(R.id.butLin)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.butLin)).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
                Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);
                // lineView is the divider between the two buttons; hiding either button hides it.
                View lineView = layout.findViewById(R.id.dlg_btn_line);

                if (positiveText != null) {
                    positiveButton.setText(positiveText);
                    if(this.positiveTextColor != -1) {
                        positiveButton.setTextColor(this.positiveTextColor);
                    }
                    if (positiveListener != null) {
                        // The wrapper passes the dialog and BUTTON_POSITIVE to the listener. It
                        // does not dismiss the dialog, so the listener must do that itself.
                        positiveButton.setOnClickListener(new PositiveClickListener(this, dialog));
                    }
                } else {
                    // With no text the button is removed entirely (GONE), even if a listener was
                    // set.
                    positiveButton.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                }
                if (negativeText != null) {
                    negativeButton.setText(negativeText);
                    if(this.negativeTextColor != -1) {
                        negativeButton.setTextColor(this.negativeTextColor);
                    }
                    if (negativeListener != null) {
                        negativeButton.setOnClickListener(new NegativeClickListener(this, dialog));
                    }
                } else {
                    negativeButton.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                }
                // When exactly one button remains, it takes the bottom background drawable. With
                // both buttons or with none, the layout's own backgrounds stay.
                if (positiveText != null && negativeText == null) {
                    positiveButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_dlg_bottom));
                } else if (positiveText == null && negativeText != null) {
                    negativeButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_dlg_bottom));
                }

                // With neither text set, the whole button row is collapsed.
                if (positiveText == null && negativeText == null) {
                    layout.findViewById(R.id.butLin).setVisibility(View.GONE);
                }
            }
            // A null message collapses the message view instead of showing empty text.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else {
                ((TextView) layout.findViewById(R.id.message)).setVisibility(View.GONE);
            }

            // A supplied content view replaces everything in the content container.
            if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView);
            }

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
