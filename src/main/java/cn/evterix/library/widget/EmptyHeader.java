package cn.evterix.library.widget;


public class EmptyHeader extends android.view.View {
}
