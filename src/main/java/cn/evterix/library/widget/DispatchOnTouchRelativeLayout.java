package cn.evterix.library.widget;


public class DispatchOnTouchRelativeLayout extends android.widget.RelativeLayout {
}
