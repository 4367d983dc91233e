package com.evmeza.slidingpanelayout;


public class SwipeBackActivity extends android.support.v4.app.FragmentActivity {
}
