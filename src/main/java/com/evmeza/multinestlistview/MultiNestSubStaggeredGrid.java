package com.evmeza.multinestlistview;


public class MultiNestSubStaggeredGrid extends com.etsy.android.grid.StaggeredGridView {
}
