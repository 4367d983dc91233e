/*
 * Keeps the adapter's selection for one feedback record row in step with its checkbox, updating
 * the id map and the item list together.
 */
package com.belranix.shengsheng.mine;

import android.widget.CompoundButton;

import com.belranix.shengsheng.mine.model.FeedBackRecordInfo;

class FeedbackRecordCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FeedbackRecordFragment.FeedBackRecordAdapter adapter;
    final FeedBackRecordInfo info;

    FeedbackRecordCheckListener(FeedbackRecordFragment.FeedBackRecordAdapter adapter, FeedBackRecordInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The id is used as both key and value, so checking the same row again still leaves
            // one map entry.
            adapter.selectedIds.put(info.id, info.id);
            adapter.selectedItems.add(info);
        } else {
            adapter.selectedIds.remove(info.id);
            adapter.selectedItems.remove(info);
        }
    }
}
