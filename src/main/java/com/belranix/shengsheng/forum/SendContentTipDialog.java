/*
 * Modal tip dialog that can be closed only through its relIKonw view, because back presses and
 * outside touches are disabled. A click on that view sets the new-user forum guide flag in
 * AppPreferences to true and then dismisses the dialog.
 */
package com.belranix.shengsheng.forum;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.utils.AppPreferences;

public class SendContentTipDialog extends Dialog implements View.OnClickListener {
    private Context context;

    public SendContentTipDialog(Context context) {
        super(context, R.style.CustomTheme_Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The layout is inflated with the constructor's context and no parent, then set as the
        // dialog's content.
        View rootView = layoutInflater.inflate(R.layout.dialog_send_content_tip, null);
        RelativeLayout relIKonw = (RelativeLayout) rootView.findViewById(R.id.relIKonw);
        relIKonw.setOnClickListener(this);
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole handler, so the exit call runs for every view
        // id, including ids the switch does not match.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.relIKonw:
                AppPreferences.setNewUserForumGuide(true);
                dismiss();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
