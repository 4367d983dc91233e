package com.evmeza.multinestlistview;


public class MultiNestParentScrollView extends android.widget.ScrollView {
}
