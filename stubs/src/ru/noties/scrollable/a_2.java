// Stand-in for Scrollable (ru.noties): the obfuscated name of CanScrollVerticallyDelegate (a = canScrollVertically)
// under which some of the app's pages answer; such a page is a CanScrollVerticallyDelegate too.
package ru.noties.scrollable;

public interface a_2 extends CanScrollVerticallyDelegate {
    boolean a(int direction);

    @Override
    default boolean canScrollVertically(int direction) {
        return a(direction);
    }
}
