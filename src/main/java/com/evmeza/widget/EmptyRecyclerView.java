package com.evmeza.widget;


public class EmptyRecyclerView extends android.support.v7.widget.RecyclerView {
}
