/*
 * Marker type for anything placed in the list adapter's item list.
 */
package com.belranix.shengsheng.base.superListFragment;

public interface ListItemBean {
}
