package com.evmeza.widget;


public class CountDownView2 extends android.widget.LinearLayout {
}
