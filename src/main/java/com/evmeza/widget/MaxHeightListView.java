package com.evmeza.widget;


public class MaxHeightListView extends android.widget.ListView {
}
