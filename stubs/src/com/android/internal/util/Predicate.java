// Stand-in for the platform's internal com.android.internal.util.Predicate, which Fresco 0.10.0 (a REAL
// library) uses for its cache-eviction filters and which the android-all jar of this Robolectric no longer
// holds: a test on one value.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
