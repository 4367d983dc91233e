/*
 * Shows an update prompt with a scrollable message, an update button and an exit button, then
 * starts the update in one of three ways. Callers build it with the message and set forceUpdate,
 * selfUpdate and the URL before it is first shown, because onCreate reads forceUpdate once to pick
 * the exit label. The exit button and the back key (UpdateDialogKeyListener, which reads
 * forceUpdate and activity directly) follow one rule: a forced update also finishes the host
 * activity, and the next-click time is saved as an empty string when forced or as the current time
 * otherwise.
 */
package com.belranix.shengsheng.pub;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tencent.tmselfupdatesdk.TMSelfUpdateManager;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.AppUpdater;

import cn.evterix.lib.utils.TimeUtils;

public class AppUpdateDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private TextView contentText;
    private Button updateButton, exitButton;

    /**
     * Package-visible so UpdateDialogKeyListener can read it; it picks the exit label, whether
     * leaving finishes the activity, and the download style.
     */
    boolean forceUpdate;
    Activity activity;
    private String content;
    private boolean selfUpdate;
    private String updateUrl;

    public AppUpdateDialog(Activity context, String content) {
        super(context, R.style.CustomTheme_Dialog);
        this.activity = context;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_update_app, null);
        updateButton = (Button) contentView.findViewById(R.id.btnUpdate);
        updateButton.setOnClickListener(this);
        exitButton = (Button) contentView.findViewById(R.id.btnExit);
        // Chosen once here; a later setForceUpdate does not change this text.
        String exitText = (forceUpdate ? "退出" : "下次再说");
        exitButton.setText(exitText);
        exitButton.setOnClickListener(this);
        contentText = (TextView) contentView.findViewById(R.id.tvUpdateContent);
        contentText.setText(content);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        setContentView(contentView);
        // Outside touches are ignored, so the user closes it with the two buttons or the back key.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new UpdateDialogKeyListener(this));

    }

    /**
     * Only redraws the existing views; texts set in onCreate stay as they were.
     */
    private void refreshContent() {
        if (contentView != null) {
            contentView.invalidate();
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btnUpdate:
                dismiss();
                startUpdate();
                break;
            case R.id.btnExit:
                dismiss();
                if (this.isForceUpdate()) {
                    activity.finish();
                }
                // Saved even when the activity is finishing: an empty string for a forced update,
                // otherwise the current date-time.
                AppPreferences.setNextClickTime(forceUpdate ? "" : TimeUtils.getCurrentDateTime());
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        refreshContent();
    }

    public boolean isSelfUpdate() {
        return selfUpdate;
    }

    public void setSelfUpdate(boolean selfUpdate) {
        this.selfUpdate = selfUpdate;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    /**
     * selfUpdate wins over forceUpdate: with both true the TMSelfUpdateManager path runs and
     * updateUrl is not used; otherwise a forced update downloads updateUrl with a progress display
     * and an optional one with a notification.
     */
    private void startUpdate() {
        if (isSelfUpdate()) {
            TMSelfUpdateManager.getInstance().startSelfUpdate(true);
        } else if (isForceUpdate()) {
            AppUpdater.downloadWithProgress(activity, updateUrl);
        } else {
            AppUpdater.downloadWithNotification(activity, updateUrl);
        }
    }
}
