package cn.evterix.library.widget;


public class MarguesTextView extends android.widget.TextView {
}
