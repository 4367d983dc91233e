/*
 * Connects ScanRecordActivity's three view fields to the views found in the given source and
 * attaches a click listener to the mall button. unbind clears the same three fields so the target
 * no longer refers to those views.
 */
package com.belranix.shengsheng.pub;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.belranix.shengsheng.R;

public class ScanRecordActivity$$ViewBinder<T extends ScanRecordActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.btnGoMall, "field 'btnGoMall' and method 'goMall'");
        target.btnGoMall = ((Button) finder.castView(view, R.id.btnGoMall, "field 'btnGoMall'"));
        // The listener is built with this binder and the target; the description strings name
        // goMall as the bound method.
        view.setOnClickListener(new GoMallClickListener(this, target));
        target.viewEmptyScan = ((View) finder.findRequiredView(source, R.id.viewEmptyScan, "field 'viewEmptyScan'"));
        target.mListView = ((ListView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'mListView'"), R.id.listview, "field 'mListView'"));
    }

    public void unbind(T target) {
        target.btnGoMall = null;
        target.viewEmptyScan = null;
        target.mListView = null;
    }
}
