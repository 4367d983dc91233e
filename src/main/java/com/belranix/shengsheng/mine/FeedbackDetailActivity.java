/*
 * Shows one feedback thread, with the original message, its attached photos and the replies, and
 * lets the user post a further reply. The feedback id arrives as the "feedbackId" intent extra.
 * onCreate builds the views, and requestDetail then fetches the thread from the shop API with
 * caching disabled. showDetail fills the header, the reply adapter and the shared photo list, and
 * submitReply posts a reply for both send handlers. Both the error layout's reset button and a
 * RESULT_OK for request code 100 re-run requestDetail, and finish reports RESULT_OK whenever
 * resultPending is set.
 */
package com.belranix.shengsheng.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.evterix.lib.utils.KeyboardUtils;

import com.evmeza.widget.MaxHeightGridview;
import com.evmeza.widget.MaxHeightListView;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.model.FeedBackDetailInfo;
import com.belranix.shengsheng.pub.adapter.PhotoGridAdapter;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedbackDetailActivity extends BaseActivity {

    ScrollView scrollView;
    private TextView timeView;
    private TextView nicknameView; // 昵称
    private TextView contentView; // 反馈内容

    /**
     * Lives in the list header rather than in the rows; it shows while no staff reply exists.
     */
    View noReplyPrompt; // 没有回复时的提示语
    View dividerLine;
    MaxHeightListView recordList; // 反馈记录列表
    FeedBackDetailAdapter replyAdapter; // 反馈记录Adapter
    private MaxHeightGridview photoGrid;
    private PhotoGridAdapter photoAdapter;

    private String feedbackId; // 反馈ID
    /**
     * This same list object is handed to PhotoGridAdapter, so showDetail refills it in place
     * instead of reassigning the field.
     */
    private ArrayList<String> picList = new ArrayList<String>();
    /**
     * Starts non-null, so the field holds an empty model until the first detail arrives.
     */
    FeedBackDetailInfo detailInfo = new FeedBackDetailInfo();
    View errorView;
    EditText replyInput; // 回复内容编辑框
    /**
     * When true, finish hands RESULT_OK and the original intent back to the caller.
     */
    boolean resultPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_detail_activity);

        Intent intent = getIntent();
        // May be null if the extra is missing; string concatenation then puts the text "null" into
        // the detail URL.
        feedbackId = intent.getStringExtra("feedbackId");

        setModuleTitle("反馈内容");
        showTopLeftButton();
        initViews();
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.detailSrollView);
        timeView = (TextView) findViewById(R.id.detailTime);
        nicknameView = (TextView) findViewById(R.id.detailNickname);
        contentView = (TextView) findViewById(R.id.detailContent);
        photoGrid = (MaxHeightGridview) findViewById(R.id.feedbackPhotoGrid);
        photoAdapter = new PhotoGridAdapter(this, picList);
        photoGrid.setAdapter(photoAdapter);

        recordList = (MaxHeightListView) findViewById(R.id.feedbackRecord);

        errorView = findViewById(R.id.errorLayout);
        ((Button) errorView.findViewById(R.id.reset_button)).setOnClickListener(this);

        // The prompt and divider are added as a list header rather than set as an empty view, so
        // they stay visible above the rows even when replies exist.
        View listEmpty = View.inflate(this, R.layout.feedback_detail_list_empty, null);
        noReplyPrompt = listEmpty.findViewById(R.id.noReplyPrompt);
        dividerLine = listEmpty.findViewById(R.id.dividerLine);
        recordList.addHeaderView(listEmpty);
        replyAdapter = new FeedBackDetailAdapter(this);
        recordList.setAdapter(replyAdapter);

        initReplyInput();
    }

    private void loadData() {
        requestDetail();
    }

    private void requestDetail() {
        String requestUrl = ApiUrls.ShopUrls.feedbackDetailUrl + "&ticket_id="
                + AccountPrefs.getInstance().getTicketId() + "&fid=" + feedbackId;
        // NEVER_READ_CACHE forces a fresh fetch on every initial load, retry and reload after
        // request code 100.
        RequestBuild build = new RequestBuild.Builder(requestUrl, EnumContainer.EnumSecureModule.SHOP).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
        RequestSender2.send(build, new FeedbackDetailLoadCallback(this));
    }

    static class FeedBackDetailAdapter extends CommonAdapter<FeedBackDetailInfo.Reply> {


        public FeedBackDetailAdapter(Context context) {
            super(context);
        }

        /**
         * A reply counts as a staff reply when userType is "1". A null userType is not a staff
         * reply.
         */
        public boolean hasStaffReply() {
            // Example: replies with userType "0", "0", "1" return true at the third item, while
            // all "0" return false.
            for (FeedBackDetailInfo.Reply item : getItems()) {
                if ("1".equals(item.userType))
                    return true;
            }
            return false;
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            FeedBackDetailInfo.Reply item = getItem(position);
            ViewHolder holder;

            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.feedback_detail_item, null);
                holder = new ViewHolder();
                holder.divider = convertView.findViewById(R.id.dividerLine);
                holder.contentText = (TextView) convertView.findViewById(R.id.feedbackContent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only userType "0" gets text_z2; "1", null or any other value gets text_z1. The
            // colour is set on every bind because recycled rows keep their previous colour.
            if ("0".equals(item.userType)) {
                holder.contentText.setTextColor(mContext.getResources().getColor(R.color.text_z2));
            } else {
                holder.contentText.setTextColor(mContext.getResources().getColor(R.color.text_z1));
            }
            holder.contentText.setText(item.nickname + " : " + item.content);

            // The last row hides its divider, so with three replies positions 0 and 1 show it and
            // position 2 does not. Both branches set visibility because rows are recycled.
            if (position == getCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        static class ViewHolder {
            TextView contentText;
            View divider;
        }
    }

    final void clearReplies() {
        // Guarded because the adapter is created only in initViews.
        if (replyAdapter != null) {
            replyAdapter.clearItem();
            replyAdapter.notifyDataSetChanged();
        }
    }

    final void showDetail(FeedBackDetailInfo info) {
        if (info != null) {
            detailInfo = info;
            contentView.setText(detailInfo.getContent());
            nicknameView.setText(detailInfo.getNickName() + " :");
            timeView.setText(detailInfo.getTime());

            // A non-empty list replaces the adapter items, and the prompt shows only when no reply
            // has userType "1", so two user-only replies still show it. A null or empty list
            // leaves the adapter's earlier items in place and hides the divider.
            if (detailInfo.getReplyList() != null && !detailInfo.getReplyList().isEmpty()) {
                recordList.setVisibility(View.VISIBLE);
                replyAdapter.setItems(detailInfo.getReplyList());
                noReplyPrompt.setVisibility(replyAdapter.hasStaffReply() ? View.GONE : View.VISIBLE);
                replyAdapter.notifyDataSetChanged();
                dividerLine.setVisibility(View.VISIBLE);

            } else {
                noReplyPrompt.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.GONE);
            }

            // A null picture list keeps the photos already shown; otherwise the list is replaced
            // as a whole and the grid is refreshed.
            if (detailInfo.getPicList() != null) {
                picList.clear();
                picList.addAll(detailInfo.getPicList());
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    // 提交反馈回复内容
    private void submitReply(String content, String fid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("fid", fid);
        params.put("content", content);
        // ticket_id is read from AccountPrefs at send time, the same source the detail request
        // uses.
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());

        RequestBuild build = new RequestBuild.Builder(ApiUrls.ShopUrls.submitFeedbackReplyUrl,
                EnumContainer.EnumSecureModule.SHOP).setMethod(HttpMethodEnum.POST).setParams(params).build();
        RequestSender2.send(build, new FeedbackReplyCallback(this));
    }

    public void sendRelpy(View v) {
        // Empty input sends nothing, but the keyboard is hidden either way; whitespace-only text
        // is not empty, so it is sent.
        if (!TextUtils.isEmpty(replyInput.getText().toString())) {
            submitReply(replyInput.getText().toString(), feedbackId);
        }
        KeyboardUtils.hideKeyboard(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // For request code 100, RESULT_OK re-fetches the detail and hides the error layout, while
        // any other result closes this screen.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                requestDetail();
                showLoadingBar();
                errorView.setVisibility(View.GONE);
            } else {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void finish() {
        // setResult has to come before super.finish for the caller to receive the result.
        if (resultPending) {
            setResult(RESULT_OK, getIntent());
        }
        super.finish();
    }

    public void sendMsgClick(View v) {
        // Works like sendRelpy, but first records the opt_feedback_detail_submit analytics event.
        if (!TextUtils.isEmpty(replyInput.getText().toString())) {
            AnalyticsUtils.trackEvent(this, "opt_feedback_detail_submit");
            submitReply(replyInput.getText().toString(), feedbackId);
        }
        KeyboardUtils.hideKeyboard(this);
    }


    private void initReplyInput() {
        final Button btnSendMsg = (Button) findViewById(R.id.btnSendMsg);
        replyInput = (EditText) findViewById(R.id.etSendMsg);
        replyInput.setHint("继续留言");
        replyInput.addTextChangedListener(new ButtonColorTextWatcher(this, btnSendMsg));
    }

    @Override
    protected void onClickReal(View v) {
        switch (v.getId()) {
            // Retry from the error layout re-fetches, shows the loading bar and hides the error
            // view, in the same order as the reload after request code 100.
            case R.id.reset_button:
                requestDetail();
                showLoadingBar();
                errorView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
