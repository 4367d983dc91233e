package cn.evterix.library.widget;


public class AutoLoopViewPager extends android.support.v4.view.ViewPager {
}
