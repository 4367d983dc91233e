package com.evmeza.multinestlistview;


public class PagerSlidingTabStripWithTextSize extends android.widget.HorizontalScrollView {
}
