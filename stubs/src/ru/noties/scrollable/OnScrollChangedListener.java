// Stand-in for Scrollable (ru.noties): told of each scroll of a ScrollableLayout.
package ru.noties.scrollable;

public interface OnScrollChangedListener {
    void onScrollChanged(int y, int oldY, int maxY);
}
