/*
 * Internal scroll listener for PinnedSectionListView: it forwards each callback to the list's
 * delegate listener, then chooses which section header to pin. A section row at the top is pinned
 * only once it starts scrolling off; otherwise the nearest section above the first visible row is
 * pinned, or the pin is cleared when there is none.
 */
package com.evmeza.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

class PinnedSectionScrollListener implements AbsListView.OnScrollListener {

    final PinnedSectionListView listView;

    PinnedSectionScrollListener(PinnedSectionListView pinnedSectionListView) {
        listView = pinnedSectionListView;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listView.delegateOnScrollListener != null) {
            listView.delegateOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (listView.delegateOnScrollListener != null) {
            listView.delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        ListAdapter adapter = listView.getAdapter();
        // Nothing can be pinned with no adapter or an empty viewport, and getChildAt(0) below
        // needs at least one visible child.
        if (adapter == null || visibleItemCount == 0) {
            return;
        }

        boolean isFirstVisibleItemSection = PinnedSectionListView.isItemViewTypePinned(adapter,
                adapter.getItemViewType(firstVisibleItem));
        if (isFirstVisibleItemSection) {
            int sectionPosition = firstVisibleItem;
            View firstVisibleItemView = listView.getChildAt(0);
            // A section exactly at the top padding needs no pinned copy: with padding 0, a top of
            // 0 clears the pin while -5 pins it.
            if (firstVisibleItemView.getTop() == listView.getPaddingTop()) {
                listView.clearPinnedSection();
            } else {
                listView.pinSection(sectionPosition, sectionPosition, visibleItemCount);
            }
        } else {
            int sectionPosition = listView.findSectionPosition(firstVisibleItem);
            // Any negative result means no section precedes the first visible row.
            if (sectionPosition > -1) {
                listView.pinSection(sectionPosition, firstVisibleItem, visibleItemCount);
            } else {
                listView.clearPinnedSection();
            }
        }

    }
}
