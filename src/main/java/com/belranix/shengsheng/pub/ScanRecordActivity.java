/*
 * Lists the user's scan records page by page through ScanRecordDao, with a button that jumps to
 * the mall tab and a top-right action that clears every record after a confirmation. ButterKnife
 * binds the views in onCreate before initListView uses mListView. onResume loads the current page,
 * and onLoadMore moves pageIndex forward before loading again; records is the list the helper
 * methods work on.
 */
package com.belranix.shengsheng.pub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.activedatabase.ScanRecordDao;
import com.belranix.shengsheng.activedatabase.model.CodScanRecordInfo;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.pub.adapter.ScanRecordAdapter;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

import java.util.ArrayList;
import java.util.List;

public class ScanRecordActivity extends BaseActivity implements ListViewLoadMoreCreater.LoadMoreListener {

    ScanRecordAdapter adapter;

    @Bind(R.id.btnGoMall)
    Button btnGoMall;

    ListViewLoadMoreCreater loadMoreCreater;

    @Bind(R.id.listview)
    ListView mListView;

    List<CodScanRecordInfo> records = new ArrayList();

    @Bind(R.id.viewEmptyScan)
    View viewEmptyScan;
    /**
     * The page number starts at 1 and is never reset here, so each resume reloads the latest page
     * reached rather than page 1.
     */
    int pageIndex = 1;

    @OnClick({R.id.btnGoMall})
    void goMall() {
        Intent intent = new Intent(this, NavigationActivity.class);
        // setFlags replaces any flags already on the intent with this value, and "cod_tab" is
        // passed to NavigationActivity under intent_param_tab_select.
        intent.setFlags(67108864);
        intent.putExtra("intent_param_tab_select", "cod_tab");
        startActivity(intent);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ScanRecordActivity.class));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_record);
        setModuleTitle("浏览记录");

        showTopLeftButton();
        showTopRightButtonText("清空");

        ButterKnife.bind(this);
        initListView();
    }

    protected void onResume() {
        super.onResume();

        loadRecords();
    }

    private void initListView() {
        loadMoreCreater = new ListViewLoadMoreCreater(this, mListView, this);
        adapter = new ScanRecordAdapter(this);
        mListView.setAdapter(adapter);
    }

    private void loadRecords() {
        ScanRecordDao.loadScanRecords(pageIndex, new ScanRecordLoadCallback(this));
    }

    final void showEmptyViewIfNeeded() {
        // The views are swapped only while the empty view
        // is hidden.
        if (View.GONE == viewEmptyScan.getVisibility()) {
            viewEmptyScan.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * Requires a non-empty records list, since records.get(size - 1) throws on an empty one. Every
     * flag is cleared first so only the final record stays marked; for example, after a second
     * page is appended, the previous last item loses its mark.
     */
    final void markLastRecord() {
        for (CodScanRecordInfo record : this.records) {
            record.setIsLast(false);
        }

        records.get(records.size() - 1).setIsLast(true);
        adapter.notifyDataSetChanged();
    }

    final void clearRecords() {
        ScanRecordDao.clearScanRecords(new ScanRecordClearListener(this));
    }

    public void onLoadMore() {
        pageIndex += 1;
        loadRecords();
    }

    protected void onClickedTopRightButtton(View view)
    {
        super.onClickedTopRightButtton(view);
        // The confirmation dialog appears only when records holds at least one entry. With none,
        // the tap does nothing beyond the base handling.
        if ((this.records != null) && (!this.records.isEmpty()))
            showCustomDialog(this, "真的要清空商品浏览记录？", "确定", new ScanRecordConfirmListener(this), "取消", new DismissClickListener(this));
    }

    protected void onClickReal(android.view.View view)
    {
    }
}
