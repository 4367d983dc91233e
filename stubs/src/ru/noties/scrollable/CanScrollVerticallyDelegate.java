// Stand-in for Scrollable (ru.noties): tells ScrollableLayout whether the inner content can still scroll
// in a direction (negative: up towards its start).
package ru.noties.scrollable;

public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
