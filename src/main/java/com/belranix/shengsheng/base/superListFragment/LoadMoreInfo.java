/*
 * Marker item the adapter appends as its trailing load-more footer row.
 */
package com.belranix.shengsheng.base.superListFragment;

public class LoadMoreInfo implements ListItemBean{

    public LoadMoreInfo() {}

}
