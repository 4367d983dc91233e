package cn.evterix.library.widget;


public class CustomRelative extends android.widget.RelativeLayout {
}
