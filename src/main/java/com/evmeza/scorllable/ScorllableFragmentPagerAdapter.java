package com.evmeza.scorllable;


public class ScorllableFragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
}
