/*
 * Runnable that recomputes PinnedSectionListView's pinned section when run, so the refresh can be
 * posted to run later.
 */
package com.evmeza.widget;

class PinnedSectionUpdater implements Runnable {

    final PinnedSectionListView listView;

    PinnedSectionUpdater(PinnedSectionListView pinnedSectionListView) {
        listView = pinnedSectionListView;
    }

    @Override
    public void run() {
        listView.refreshPinnedSection();
    }

}
