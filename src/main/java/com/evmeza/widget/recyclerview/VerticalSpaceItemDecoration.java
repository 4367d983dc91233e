package com.evmeza.widget.recyclerview;


public class VerticalSpaceItemDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration {
}
