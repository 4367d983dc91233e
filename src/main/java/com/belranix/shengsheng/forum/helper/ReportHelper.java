/*
 * Sends a report about a piece of forum content and shows the outcome. submitReport builds POST
 * parameters from the InformInfo and hands a ReportCallback to RequestSender2. The callback then
 * calls back into showResult for toasts or showDialog for a one-button dialog. Both toast methods
 * reuse one Toast instance, and both cast the context to Activity to inflate their layouts.
 */
package com.belranix.shengsheng.forum.helper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.model.InformInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.widget.CustomDialog;

import java.util.HashMap;

import cn.evterix.lib.utils.StringUtils;

public class ReportHelper {

    /**
     * Created on first use and then reused, so a new message replaces the view of the toast
     * already in use.
     */
    private Toast toast;

    private InformInfo informInfo;

    Context context;

    public ReportHelper(InformInfo informInfo, Context context) {
        this.informInfo = informInfo;
        this.context = context;
    }

    /**
     * Any exception while building or sending, such as a null informInfo, is only printed, and no
     * feedback is shown.
     */
    public void submitReport() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            params.put("content_id", informInfo.getContentId());
            params.put("content_type", informInfo.getContentType());
            params.put("publisher_id", informInfo.getPublisherId());
            params.put("reason", informInfo.getReason());
            params.put("post_id", informInfo.getFid());

            RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.ForumUrls.createOneReportUrl, EnumContainer.EnumSecureModule.FORUM)
                    .setParams(params).setMethod(HttpMethodEnum.POST).build();
            RequestSender2.send(requestBuild, new ReportCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A message containing '#' is split into title and body for the two-row toast, and only an
     * exact two-part split is shown. Example: "Done#Thanks" gives "Done" above "Thanks". An empty
     * message shows defaultMsg instead.
     */
    final void showResult(String message, String defaultMsg) {
        if (StringUtils.isNotEmpty(message)) {
            if (message.contains("#")) {
                String[] msgs = message.split("#");
                if (msgs.length == 2) {
                    ReportHelper.this.showTwoRowToast(msgs[0], msgs[1]);
                }
            } else {
                ReportHelper.this.showToast(message);
            }
        } else {
            ReportHelper.this.showToast(defaultMsg);
        }
    }

    /**
     * The finish flag is only passed on to DialogClickListener; the returned dialog is already
     * showing.
     */
    protected CustomDialog showDialog(Context context, String msg, final boolean finish) {
        CustomDialog dialog = new CustomDialog.Builder(context).setTitle(msg)
                .setPositiveButton(R.string.dlg_positive_info, new DialogClickListener(this, finish)).create();
        dialog.show();
        return dialog;
    }

    protected void showToast(String message) {
        showToastWithGravity(message, false, Gravity.CENTER);
    }

    /**
     * The cast to Activity throws for any other context, and that error or any inflate error is
     * swallowed, so the toast is skipped.
     */
    protected void showToastWithGravity(String message, boolean durationShort, int gravity) {
        try{
            // Inflate the custom layout
            View toastLayout = ((Activity) context).getLayoutInflater().inflate(R.layout.toast_layout, null);

            if (toast == null) {
                // makeText only supplies the instance; its text and duration are replaced below.
                toast = Toast.makeText(context, message, durationShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
            }

            // Set the text
            TextView txtMessage = (TextView) toastLayout.findViewById(R.id.toast_tv);
            txtMessage.setText(message);

            toast.setView(toastLayout);
            toast.setDuration(durationShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
            toast.setGravity(gravity, 0, 0);
            toast.show();

        } catch (Exception e) { }
    }

    protected void showTwoRowToast(String topStr,String bottomStr){
        showTwoRowToastWithGravity(topStr,bottomStr,false,Gravity.CENTER);
    }

    /**
     * Same reuse and error handling as showToastWithGravity, but with the two-row layout.
     */
    protected void showTwoRowToastWithGravity(String topStr,String bottomStr,boolean durationShort,int gravity){
        try{
            // Inflate the custom layout
            View toastLayout = ((Activity) context).getLayoutInflater().inflate(R.layout.view_two_row_toast, null);
            ((TextView)toastLayout.findViewById(R.id.tvTitle)).setText(topStr);
            ((TextView)toastLayout.findViewById(R.id.tvContent)).setText(bottomStr);

            if (toast == null) {
                toast = Toast.makeText(context, topStr, durationShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
            }
            toast.setView(toastLayout);
            toast.setDuration(durationShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
            toast.setGravity(gravity, 0, 0);
            toast.show();
        } catch (Exception e) { }
    }

}
