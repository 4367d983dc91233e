package com.evmeza.multinestlistview;


public class MultiNestSubListView extends android.widget.ListView {
}
