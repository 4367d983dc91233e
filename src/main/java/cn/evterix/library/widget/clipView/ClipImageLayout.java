package cn.evterix.library.widget.clipView;


public class ClipImageLayout extends android.widget.RelativeLayout {
}
