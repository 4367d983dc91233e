package cn.evterix.library.widget;


public class FloatViewBall extends android.widget.FrameLayout {
}
