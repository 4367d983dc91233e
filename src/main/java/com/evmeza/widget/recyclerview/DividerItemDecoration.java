package com.evmeza.widget.recyclerview;


public class DividerItemDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration {
}
