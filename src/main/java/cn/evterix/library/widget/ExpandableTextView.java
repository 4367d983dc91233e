package cn.evterix.library.widget;


public class ExpandableTextView extends android.widget.TextView {
}
