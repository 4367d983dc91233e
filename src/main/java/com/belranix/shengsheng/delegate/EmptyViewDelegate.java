/*
 * Supplies a RecyclerView row for list entries that are EmptyInfo, showing the view that entry
 * carries. isForViewType saves that entry's view in a field, and onCreateViewHolder then wraps the
 * saved view, sized to the parent's measured height. The type check must therefore run before
 * creation. Binding does nothing because the view arrives already built.
 */
package com.belranix.shengsheng.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.belranix.shengsheng.base.superListFragment.EmptyInfo;
import com.belranix.shengsheng.base.superListFragment.ListItemBean;

import java.util.List;

public class EmptyViewDelegate implements AdapterDelegate<List<ListItemBean>> {
    /**
     * Filled by isForViewType; when several EmptyInfo entries are checked, the last one checked
     * wins.
     */
    private View emptyView;
    @Override
    public boolean isForViewType(List<ListItemBean> listItemBeen, int position) {
        if(listItemBeen.get(position) instanceof EmptyInfo){
            emptyView = ((EmptyInfo)listItemBeen.get(position)).getEmptyView();
            return true;
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Uses the parent's measured height at creation time, so the empty view fills the visible
        // list area.
        emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getMeasuredHeight()));
        return new EmptyViewHolder(emptyView);
    }

    @Override
    public void onBindViewHolder(List<ListItemBean> listItemBeen, int position, RecyclerView.ViewHolder viewHolder) {

    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
