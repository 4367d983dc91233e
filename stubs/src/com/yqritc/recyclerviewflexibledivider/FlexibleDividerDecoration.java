// Stand-in for RecyclerView-FlexibleDivider (yqritc): the base type of the list dividers the app's list
// fragments hand to RecyclerView.addItemDecoration (the concrete dividers are the subclasses).
package com.yqritc.recyclerviewflexibledivider;

import android.support.v7.widget.RecyclerView;

/**
 * Empty here, unlike the library class, which sizes and draws the dividers itself.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
}
