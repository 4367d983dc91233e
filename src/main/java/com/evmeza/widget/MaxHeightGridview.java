package com.evmeza.widget;


public class MaxHeightGridview extends android.widget.GridView {
}
