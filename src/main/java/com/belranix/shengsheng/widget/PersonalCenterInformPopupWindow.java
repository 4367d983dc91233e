/*
 * Bottom popup on a user's personal page that lists report reasons and files a report against that
 * user. The user's account id comes from the hosting activity's intent. The constructor fills one
 * InformInfo with the content type and publisher id. Each reason button sets its reason code on
 * that same object and passes it to a new ReportHelper. The cancel button only closes the popup,
 * and the popup is dismissed before each report is sent.
 */
package com.belranix.shengsheng.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.helper.ReportHelper;
import com.belranix.shengsheng.forum.model.InformInfo;

/**
 * 个人主页-举报弹窗
 */
public class PersonalCenterInformPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    /**
     * Shared across clicks, with only the reason overwritten per report, so the type and publisher
     * id keep their constructor values.
     */
    private InformInfo informInfo;
    /**
     * Replaced by a new ReportHelper on every report, so it holds only the latest one.
     */
    private ReportHelper reportTask;

    /**
     * Full width, wrap height and focusable. A tap above the pop_layout panel closes it through
     * PopupTouchDismissListener. The report names the user whose personal center started it
     * (content type "4", a user).
     */
    public PersonalCenterInformPopupWindow(Activity context) {
        super(context);
        this.context = context;
        informInfo = new InformInfo();
        informInfo.setContentType("4");
        // getStringExtra returns null when the intent lacks intent_personal_center_account_id, and
        // the publisher id is then null.
        informInfo.setPublisherId(context.getIntent().getStringExtra("intent_personal_center_account_id"));
        View contentView = createView(context);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // 点击外部消失
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView.setOnTouchListener(new PopupTouchDismissListener(this, contentView));
    }

    protected View createView(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_personal_center_popup_inform, null);
        contentView.findViewById(R.id.btnInformAvatarViolation).setOnClickListener(this);
        contentView.findViewById(R.id.btnInformNicknameViolation).setOnClickListener(this);
        contentView.findViewById(R.id.btnInformContentViolation).setOnClickListener(this);
        contentView.findViewById(R.id.btnInformLetterViolation).setOnClickListener(this);
        contentView.findViewById(R.id.btnQita).setOnClickListener(this);
        contentView.findViewById(R.id.btn_pup_inform_cancel).setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onClick(View v) {
        // The NBSEventTraceEngine enter and exit calls wrap the whole switch, so an early return
        // inside it would skip the exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Each reason button maps to a fixed code: avatar 6, nickname 7, content 8, letter 9 and
        // btnQita 5. Ids not listed fall through without action.
        switch (v.getId()) {
            case R.id.btnInformAvatarViolation:
                submitReport("6");
                break;
            case R.id.btnInformNicknameViolation:
                submitReport("7");
                break;
            case R.id.btnInformContentViolation:
                submitReport("8");
                break;
            case R.id.btnInformLetterViolation:
                submitReport("9");
                break;
            case R.id.btnQita:
                submitReport("5");
                break;
            case R.id.btn_pup_inform_cancel:
                dismiss();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 举报请求
     *
     * @param informKind 举报原因
     */
    private void submitReport(String informKind) {
        // Dismissing first means the popup is already closed even if submitting the report throws.
        dismiss();
        informInfo.setReason(informKind);
        reportTask = new ReportHelper(informInfo, context);
        reportTask.submitReport();
    }
}
