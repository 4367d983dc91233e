package com.evmeza.widget;


public class CountDownView extends android.widget.LinearLayout {
}
