/*
 * Lists the user's past feedback, lets them open an entry to see replies, and supports a
 * multi-select edit mode for deleting entries. Data comes from a paged request whose callback,
 * refresh handler and load-more listener all route back to loadData(). Edit mode lives in both the
 * fragment and its adapter: toggleEditMode() flips the adapter and shows or hides the bottom bar,
 * while the adapter's selectedIds and selectedItems record the checked rows. Opening a detail
 * stores the clicked position, and an OK result marks that entry as read and tells the host tab
 * activity.
 */
package com.belranix.shengsheng.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.model.FeedBackRecordInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;
import com.belranix.shengsheng.widget.CustomDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class FeedbackRecordFragment extends XjbBaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        ListViewLoadMoreCreater.LoadMoreListener {

    /**
     * Takes no arguments; all state starts fresh.
     */
    public static FeedbackRecordFragment newInstance() {
        return new FeedbackRecordFragment();
    }

    FeedBackRecordAdapter adapter;
    LinearLayout emptyLayout;

    ListViewLoadMoreCreater loadMoreCreater;
    PtrTaquFrameLayout refreshLayout;
    private ListView listView;
    private View bottomLayout;
    private Button selectAllButton;
    private Button deleteButton;

    /**
     * Mirrors the adapter's own flag; it is only changed from the adapter's enterEditMode() or
     * exitEditMode() return values.
     */
    private boolean editMode = false;
    /**
     * Tracks the select-all button; hideBottomBar() resets it to false.
     */
    private boolean allSelected = false;
    /**
     * Position of the row opened for detail, or -1 when none is pending.
     */
    private int clickedPosition = -1;
    /**
     * Sent as "page"; starts at 1 and the reset button sets it back to 1.
     */
    int page = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base class inflater, which supplies the reset and error layouts used by
        // onClickedResetButton.
        View view = onCreateBaseView(inflater, container, R.layout.feedback_record_fragment);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Loads the first page as soon as the view exists.
        refresh();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews(View view) {
        this.emptyLayout = (LinearLayout)view.findViewById(R.id.llNothingLayout);
        ((ImageView)view.findViewById(R.id.imgNothingShow)).setImageResource(R.drawable.ic_feedback_nodata);
        ((TextView)view.findViewById(R.id.tvNothingText)).setText("您暂无反馈记录~");

        bottomLayout = view.findViewById(R.id.bottomLayout);
        bottomLayout.setOnClickListener(this);

        selectAllButton = (Button)view.findViewById(R.id.selectAllBtn);
        selectAllButton.setOnClickListener(this);
        deleteButton = (Button)view.findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);

        refreshLayout = (PtrTaquFrameLayout)view.findViewById(R.id.ptrFrameLayout);
        listView = (ListView)view.findViewById(R.id.listView);
        // Pull-to-refresh and scroll-to-end both end up calling back into this fragment.
        refreshLayout.setPtrHandler(new FeedbackRecordRefreshHandler(this));
        listView.setOnItemClickListener(this);
        adapter = new FeedBackRecordAdapter(getActivity());
        listView.setAdapter(adapter);
        loadMoreCreater = new ListViewLoadMoreCreater(getActivity(), listView, this);
    }

    /**
     * 刷新界面上展示的数据
     */
    private void refresh() {
        loadData();
    }


    /**
     * 隐藏底部栏
     */
    public void hideBottomBar() {
        // Clears the select-all state and restores the button's normal color as well as hiding the
        // bar, so the next edit session starts unselected.
        this.allSelected = false;
        bottomLayout.setVisibility(View.GONE);
        selectAllButton.setSelected(false);
        selectAllButton.setTextColor(getResources().getColor(R.color.color_btn_bottom));
    }

    /**
     * 切换编辑模式，隐藏或显示底部Bar
     */
    public boolean toggleEditMode() {
        // Before the views are built there is no adapter, so the current state is returned
        // unchanged.
        if (adapter == null) {
            return editMode;
        }
        if (!editMode) {
            enterEditMode();
        }
        else {
            exitEditMode();
        }

        return editMode;
    }

    /**
     * 退出编辑模式
     */
    public void exitEditMode() {
        // Leaving edit mode also drops every selection in the adapter.
        editMode = adapter.exitEditMode();

        hideBottomBar();
    }


    /**
     * 进入编辑模式,就显示底部bar
     */
    public void enterEditMode() {
        editMode = adapter.enterEditMode();

        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Requests one page of 10 records for the current ticket with a cache time of 1; results go to
     * FeedbackRecordLoadCallback.
     */
    final void loadData() {

        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("page", String.valueOf(this.page));
        params.put("limit", String.valueOf(10));
        RequestBuild build = new RequestBuild.Builder(ApiUrls.ShopUrls.feedbackListUrl, EnumContainer.EnumSecureModule.SHOP)
                .setParams(params)
                .setCacheTime(1)
                .build();
        RequestSender2.sendWithTicket(build, new FeedbackRecordLoadCallback(this));
    }

    /**
     * 全选
     */
    public void selectAllClick(View v) {
        // Toggles between selected and unselected; the button's color follows, and the adapter
        // then adds or clears every selection.
        if (!allSelected) {
            allSelected = true;
            selectAllButton.setSelected(true);
            selectAllButton.setTextColor(getResources().getColor(R.color.color_btn_bottom_selete_all));
        }
        else {
            allSelected = false;
            selectAllButton.setSelected(false);
            selectAllButton.setTextColor(getResources().getColor(R.color.color_btn_bottom));
        }
        if (adapter != null) {
            adapter.selectAll(allSelected);
        }

    }

    /**
     * 删除图标点击
     */
    public void deleteClick(View v) {
        // Does nothing without an adapter. An empty selection only shows a toast; otherwise a
        // confirm dialog is built whose OK listener gets the adapter's own selectedIds map, not a
        // copy.
        if (adapter == null || adapter.selectedIds == null) {
            return;
        }
        HashMap<String, String> selectedIds = adapter.selectedIds;
        if (selectedIds.isEmpty()) {
            this.makeToast(getResources().getString(R.string.fav_delete_notselect_text));
        }
        else {
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            builder.setTitle(R.string.fav_delete_dialog_text);
            builder.setNegativeButton(R.string.cancel, new FeedbackRecordDismissListener(this));

            builder.setPositiveButton(R.string.ok, new FeedbackRecordDeleteListener(this, selectedIds));
            builder.create().show();
        }
    }


    /**
     * 发送删除指定反馈的请求
     */
    void loadDetail(String fid) {
        // Appends the ticket and feedback id as query parameters to the delete URL and sends it
        // without reading the cache.
        String url = ApiUrls.ShopUrls.delFeedbackUrl
                + "&ticket_id=" + AccountPrefs.getInstance().getTicketId()
                + "&fid=" + fid;
        RequestBuild build = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        RequestSender2.send(build, new FeedbackRecordDeleteCallback(this));

    }

    @Override
    protected void onClickedResetButton(View v) {
        super.onClickedResetButton(v);

        // Restarts from page 1, shows the host's loading bar and hides both the empty and error
        // layouts while the request runs.
        this.page = 1;
        loadData();
        ((FeedbackTabActivity) getActivity()).showLoadingBar(true);
        emptyLayout.setVisibility(View.GONE);

        hideErrorLayout();
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        super.onClick(v);
        // Compared by identity against the two bottom-bar buttons; other clicks go only to the
        // base class.
        if (this.selectAllButton.equals(v)) {
            this.selectAllClick(v);
        }
        else if (this.deleteButton.equals(v)) {
            this.deleteClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    // ListView 点击处理函数
    // 如果是编辑模式则当列表数据被点击时选中该项的checkbox
    // 如果不是编辑模式则跳转到反馈详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view,position,this);
        try {
            // The item is read before the mode check so a non-edit tap can pass its id to the
            // detail screen.
            FeedBackRecordInfo info = (FeedBackRecordInfo) parent.getAdapter().getItem(position);

            if (editMode) {
                CheckBox checkbox = (CheckBox) view.findViewById(R.id.feedbackCheckBox);
                if (checkbox != null) {
                    // Toggling the checkbox fires the change listener set in getItemView.
                    checkbox.setChecked(!checkbox.isChecked());
                }
                // The select-all color is refreshed by comparing the item count with the number of
                // selected ids after the toggle.
                if(adapter.getItems().size() == adapter.selectedIds.size()){
                    selectAllButton.setTextColor(getResources().getColor(R.color.color_btn_bottom_selete_all));
                }else{
                    selectAllButton.setTextColor(getResources().getColor(R.color.color_btn_bottom));
                }
            }
            else {
                // Kept so that, when request 10 returns, the right row can be marked as read.
                clickedPosition = position;
                Intent intent = new Intent(getActivity(), FeedbackDetailActivity.class);
                intent.putExtra("feedbackId", info.id);
                startActivityForResult(intent, 10);
                AnalyticsUtils.trackEvent(getActivity(), "opt_feedback_list_item");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * 从反馈详情返回，设置内容为已阅读
     * requestCode==11 时成功则刷新，否则关闭页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On OK, the stored row is set to read and its id is removed from the tab's pending list.
        // The position is reset to -1 whether or not a row was found.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            if (adapter != null && clickedPosition >= 0 ) {
                FeedBackRecordInfo info = adapter.readItem(clickedPosition);
                // 看完了要通知Tab
                FeedbackTabActivity activity = (FeedbackTabActivity) getActivity();
                if (info != null) {
                    activity.removePending(info.id);
                }
            }
            clickedPosition = -1;
        } else if (requestCode == 11){
            if (resultCode == Activity.RESULT_OK){
                loadData();
                ((FeedbackTabActivity) getActivity()).showLoadingBar(true);
                hideErrorLayout();
            } else {
                // Any result other than OK for request 11 closes the host activity.
                getActivity().finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 如果无数据时显示无数据图标和文本
     */
    final void updateEmptyView() {
        if (adapter != null && emptyLayout != null) {
            int count = adapter.getItems().size();
            // Shows the empty layout only when the adapter has zero items.
            emptyLayout.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
        }
    }



    @Override
    public void onLoadMore() {
        // Uses the current page value as is.
        loadData();
    }

    static class FeedBackRecordAdapter extends CommonAdapter<FeedBackRecordInfo> {


        /**
         * Controls whether row checkboxes are shown; separate from the fragment's flag but kept in
         * step through the return values.
         */
        private boolean editMode = false;
        /**
         * Maps each selected record id to itself, so selection checks are by key.
         */
        public HashMap<String, String> selectedIds = new HashMap<>();
        /**
         * Selected record objects, used by deleteSelected() to remove rows from the list.
         */
        public List<FeedBackRecordInfo> selectedItems = new Vector<>();


        public FeedBackRecordAdapter(Context context) {
            super(context);
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            FeedBackRecordInfo info = getItem(position);
            ViewHolder holder;
            // Standard holder pattern: a new row inflates and caches its views in the tag, a
            // recycled row reuses them.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.feedback_record_item, null);
                holder = new ViewHolder();
                holder.contentLayout = convertView.findViewById(R.id.contentLayout);
                holder.contentText = (TextView) convertView.findViewById(R.id.feedbackContent);

                holder.timeText = (TextView) convertView.findViewById(R.id.feedbackTime);
                holder.replyStateText = (TextView) convertView.findViewById(R.id.feedbackIsNewReply);
                holder.replyCountText = (TextView) convertView.findViewById(R.id.feedbackReplyCount);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.feedbackCheckBox);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.contentText.setText(info.content);
            holder.timeText.setText(info.time);
            // Shows the reply count followed by a fixed suffix.
            holder.replyCountText.setText(info.replyCount + "对话");
            if (info.isNewReply) {
                holder.replyStateText.setText("有新回复");
                holder.replyStateText.setVisibility(View.VISIBLE);
            }
            else {
                holder.replyStateText.setVisibility(View.GONE);
            }
            if (editMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                // A new listener bound to this row's record is attached before setChecked, so
                // restoring the checked state of a recycled view reports to this row's listener
                // and not the previous one.
                holder.checkBox.setOnCheckedChangeListener(new FeedbackRecordCheckListener(this, info));
                holder.checkBox.setChecked(selectedIds.containsKey(info.id));
            }
            else {
                // Outside edit mode the checkbox is hidden but its old listener is left attached.
                holder.checkBox.setVisibility(View.GONE);
            }
            return convertView;
        }


        /**
         * 进入编辑模式
         */
        public boolean enterEditMode() {
            editMode = true;
            notifyDataSetChanged();
            // Returns true so the fragment can copy it into its own flag.
            return editMode;
        }

        /**
         * 退出编辑模式
         */
        public boolean exitEditMode() {
            // Returns false after clearing every selection and redrawing.
            editMode = false;
            selectedIds.clear();
            selectedItems.clear();
            notifyDataSetChanged();
            return editMode;
        }

        /**
         * 全选
         */
        public void selectAll(boolean allSelected) {
            try {
                // With true, every current item's id and object are added; with false, both
                // collections are emptied. Any exception is printed and the redraw is skipped.
                if (allSelected) {
                    for (FeedBackRecordInfo info : getItems()) {
                        selectedIds.put(info.id, info.id);
                        selectedItems.add(info);
                    }
                }
                else {
                    selectedIds.clear();
                    selectedItems.clear();
                }
                notifyDataSetChanged();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        void removeItems(List<FeedBackRecordInfo> removed) {
            // Removes by element equality from the adapter's backing list.
            getItems().removeAll(removed);
        }

        /**
         * 删除选中项
         */
        public void deleteSelected() {
            // Removes the selected rows first and redraws, then clears the selections so
            // checkboxes of the remaining rows bind unchecked.
            removeItems(selectedItems);
            notifyDataSetChanged();
            selectedIds.clear();
            selectedItems.clear();
        }

        /**
         * 将指定索引的消息设为已读状态
         *
         * @param clickedPosition 索引丛 0 开始
         * @return 指定的反馈记录，以便其他功能使用
         */
        public FeedBackRecordInfo readItem(int clickedPosition) {
            // Clears the new-reply flag and redraws only when a record exists at that position;
            // the record, or null, is returned for the caller.
            FeedBackRecordInfo info = getItem(clickedPosition);
            if (info != null) {
                info.isNewReply = false;

                notifyDataSetChanged();
            }
            return info;
        }

        /**
         * Caches the row views so getItemView skips repeated lookups.
         */
        static class ViewHolder {
            View contentLayout;
            TextView contentText;
            TextView timeText;
            TextView replyStateText;
            TextView replyCountText;
            CheckBox checkBox;
        }
    }
}
