/*
 * Shows CustomToast views one at a time from a FIFO queue on a single Handler. The queue head is
 * shown, removed once its duration has passed, and only then polled, so the next toast can show. A
 * show message adds the view and schedules removal after the duration plus checkInterval. Removal
 * polls the queue and schedules a queue check checkInterval later. The check shows the new head,
 * or retries after the duration plus 1000 ms if the head is still visible.
 */
package com.belranix.shengsheng.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class ToastHandler extends Handler {
    private static final int WHAT_SHOW_TOAST = 0x415354;
    private static final int WHAT_BREAK_TOAST_BLOCKING = 0x525354;
    private static final int WHAT_QUEUE_MGR_CHECK = 0x445354;

    private static ToastHandler instance;
    private final Queue<CustomToast> queue = new LinkedBlockingQueue<>();
    /**
     * Milliseconds between a removal and the next queue check; it is also added to the display
     * time before removal.
     */
    private int checkInterval = 100;

    private ToastHandler() {
    }

    /**
     * The no-arg Handler binds to the calling thread's Looper, so the first call must come from a
     * looper thread.
     */
    protected static ToastHandler getInstance() {
        if (instance == null) {
            instance = new ToastHandler();
        }
        return instance;
    }

    protected void enqueue(CustomToast toast) {
        queue.add(toast);
        processQueue();
    }

    /**
     * 监视消息队列，如果队列不为空，则弹出提示。
     */
    private void processQueue() {
        // The head stays queued while it shows. A newer enqueue lands here and, if the head is
        // visible, only schedules a later check.
        if (!queue.isEmpty()) {
            CustomToast toast = queue.peek();
            if (!toast.isShowing()) {
                Message msg = obtainMessage(WHAT_SHOW_TOAST);
                msg.obj = toast;
                sendMessage(msg);
            } else {
                scheduleMessage(toast, WHAT_QUEUE_MGR_CHECK, calcDisplayTime(toast));
            }
        }
    }

    private void scheduleMessage(CustomToast toast, int what, long delay) {
        Message msg = obtainMessage(what);
        msg.obj = toast;
        sendMessageDelayed(msg, delay);
    }

    private long calcDisplayTime(CustomToast toast) {
        // For example, a short toast gives 1000 + 1000 = 2000 ms before the next check.
        return toast.getDuration() + 1000;
    }

    @Override
    public void handleMessage(Message msg) {
        final CustomToast toast = (CustomToast) msg.obj;
        switch (msg.what) {
            case WHAT_SHOW_TOAST:
                showToast(toast);
                break;

            case WHAT_BREAK_TOAST_BLOCKING:
                removeToast(toast);
                break;

            case WHAT_QUEUE_MGR_CHECK:
                processQueue();
                break;

            default:
                super.handleMessage(msg);
        }
    }

    private void showToast(CustomToast toast) {
        // 如果已经显示,直接退出
        if (toast.isShowing()) {
            return;
        }
        WindowManager wm = toast.getWindowManager();
        View displayView = toast.getView();
        WindowManager.LayoutParams lp = toast.getLayoutParams();

        if (wm != null) {
            // A view still attached from an earlier add is removed first, because adding an
            // attached view to a window manager throws.
            if (displayView.getParent() != null) {
                wm.removeView(displayView);
            }
            wm.addView(displayView, lp);
        }
        // For example, a short toast is removed after 1000 + 100 = 1100 ms.
        scheduleMessage(toast, WHAT_BREAK_TOAST_BLOCKING, toast.getDuration() + checkInterval);
    }

    protected void removeToast(final CustomToast toast) {
        WindowManager wm = toast.getWindowManager();
        View displayBar = toast.getView();
        if (wm != null) {
            // Polling the head lets the next queued toast show. The follow-up check is scheduled
            // only when the view was still attached.
            queue.poll();
            if (displayBar != null && displayBar.getParent() != null) {
                wm.removeView(displayBar);
                scheduleMessage(toast, WHAT_QUEUE_MGR_CHECK, checkInterval);
            }
        }
    }
}
