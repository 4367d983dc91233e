/*
 * Shows messages using the application context in two ways: a positioned Toast with a custom
 * layout, and a top banner built on CustomToast with a chosen background color and an optional
 * icon. The Toast object is created once and reused. Each call sets a freshly inflated view, a
 * duration and a gravity on it.
 */
package com.belranix.shengsheng.utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.widget.CustomToast;

public class ToastUtils {
    private static Toast toast;
    private static CustomToast topToastDialog;

    /**
     * ARGB background colors for the warn and normal top banners.
     */
    private static int warnBgColor = 0xFFFA4646;
    private static int normalBgColor = 0xFF1CE4A0;

    /**
     * Default toast: long duration, centered, standard layout.
     */
    public static void showToast(String message) {
        showToastAt(message, false, Gravity.CENTER, -1);
    }

    public static void showToastAt(String message, boolean isShortLength, int position, int layoutResId) {
        try{
        // layoutResId -1 selects toast_layout and writes message into its toast_tv. Any other
        // layout is shown as inflated, so message does not appear in it.
        View toastView = View.inflate(XjbApplication.getInstance(), (layoutResId == -1) ? R.layout.toast_layout : layoutResId, null);
        if (layoutResId == -1) {
            TextView toastTextView = (TextView) toastView.findViewById(R.id.toast_tv);
            toastTextView.setText(message);
        }
        // The Toast is made only on the first call. Because setView, setDuration and setGravity
        // run on every call, the duration passed to makeText here does not carry over.
        if(toast == null) {
            toast = Toast.makeText(XjbApplication.getInstance(), message, isShortLength ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        }
        toast.setView(toastView);
        toast.setDuration(isShortLength ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.setGravity(position, 0, 0);
        toast.show();
        }catch (Exception e){
            // Any failure, such as an unknown layout id or a layout without toast_tv, is printed
            // and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * Unlike showToastAt, this method has no try/catch, and it builds a new CustomToast on every
     * call, replacing the stored reference. The title is stretched to the screen width from
     * AppSettings.
     */
    public static void showTopToast(String message, int icon, int bgColor) {
        View toastView = View.inflate(XjbApplication.getInstance(), R.layout.toast_top, null);
        TextView textView = (TextView) toastView.findViewById(R.id.tv_toast_title);
        ImageView imageView = (ImageView) toastView.findViewById(R.id.iv_toast_icon);

        int width = AppSettings.getInstance().getScreenWidth();
        textView.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout linearLayout = (LinearLayout) toastView.findViewById(R.id.ll_toast);

        topToastDialog = CustomToast.makeText(XjbApplication.getInstance(), "", Toast.LENGTH_LONG);
        topToastDialog.setAnimationStyle(R.style.AnimationPopupFromTop);
        topToastDialog.setView(toastView);
        topToastDialog.setGravity(Gravity.TOP, 0, 0);

        // An icon of 0 or less hides the image, and the Simple variants rely on this by passing 0.
        if (icon > 0) {
            imageView.setImageResource(icon);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        textView.setText(message);
        linearLayout.setBackgroundColor(bgColor);
        topToastDialog.show();
    }

    public static void showWarnTopToast(String message, int icon) {
        showTopToast(message, icon, warnBgColor);
    }

    public static void showNormalTopToast(String message, int icon) {
        showTopToast(message, icon, normalBgColor);
    }

    public static void showWarnTopToastSimple(String message) {
        showWarnTopToast(message, 0);
    }

    public static void showNormalTopToastSimple(String message) {
        showNormalTopToast(message, 0);
    }

}
