package com.evmeza.widget;


public class FlowLayout extends android.view.ViewGroup {
}
