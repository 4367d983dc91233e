package com.evmeza.widget;


public class CustomViewPager extends android.support.v4.view.ViewPager {
}
