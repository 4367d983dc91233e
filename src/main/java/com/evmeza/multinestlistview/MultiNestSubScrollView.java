package com.evmeza.multinestlistview;


public class MultiNestSubScrollView extends android.widget.ScrollView {
}
