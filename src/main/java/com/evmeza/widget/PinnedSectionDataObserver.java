/*
 * Data set observer that recomputes PinnedSectionListView's pinned header whenever its adapter
 * reports changed or invalidated data.
 */
package com.evmeza.widget;

import android.database.DataSetObserver;

class PinnedSectionDataObserver extends DataSetObserver {

    final PinnedSectionListView listView;

    PinnedSectionDataObserver(PinnedSectionListView pinnedSectionListView) {
        listView = pinnedSectionListView;
    }

    @Override
    public void onChanged() {
        listView.refreshPinnedSection();
    }

    @Override
    public void onInvalidated() {
        listView.refreshPinnedSection();
    }
}
