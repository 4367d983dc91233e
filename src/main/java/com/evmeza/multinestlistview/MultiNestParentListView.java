package com.evmeza.multinestlistview;


public class MultiNestParentListView extends android.widget.ListView {
}
