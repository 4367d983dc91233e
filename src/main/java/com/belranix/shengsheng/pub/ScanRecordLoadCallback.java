/*
 * Fills the browse-history screen from one page the database returns, using the activity's
 * pageIndex and records. After each page it sets the load-more footer to idle, end or error.
 */
package com.belranix.shengsheng.pub;

import com.belranix.shengsheng.activedatabase.ActiveDbCallback;
import com.belranix.shengsheng.activedatabase.model.CodScanRecordInfo;

import java.util.List;

/**
 * One page of browse history: page 1 replaces the list, later pages append; no records shows the
 * empty view, a short page ends load-more.
 */
final class ScanRecordLoadCallback implements ActiveDbCallback {
    final ScanRecordActivity activity;

    ScanRecordLoadCallback(ScanRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        // Shows the loading bar when the query starts; each result path hides it again.
        activity.showLoadingBar();
    }

    @Override
    public void onResult(Object object) {
        activity.hideLoadingBar();
        // The result is taken to be a list of scan records with no type check.
        List<CodScanRecordInfo> page = (List<CodScanRecordInfo>) object;
        // Page 1 clears the old records first, so a refresh does not show old and new rows
        // together.
        if (activity.pageIndex == 1) {
            activity.records.clear();
        }
        activity.records.addAll(page);
        // The empty view appears only when the whole list is empty after this page; the footer is
        // left as it was.
        if (activity.records.isEmpty()) {
            activity.showEmptyViewIfNeeded();
            return;
        }
        // The adapter always gets the whole list, not just the new page.
        activity.adapter.setItems(activity.records);
        activity.markLastRecord();
        // A page shorter than the page size (20) is the last one.
        if (page.size() < 20) {
            activity.loadMoreCreater.showEnd();
        } else {
            activity.loadMoreCreater.showIdle();
        }
    }

    @Override
    public void onFailed() {
        // Records already shown stay as they were; only the footer changes to show the error.
        activity.hideLoadingBar();
        activity.loadMoreCreater.showError();
    }
}
