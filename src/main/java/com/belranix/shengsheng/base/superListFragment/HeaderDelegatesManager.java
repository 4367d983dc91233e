package com.belranix.shengsheng.base.superListFragment;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager;

import java.util.ArrayList;

/**
 * Adds header delegates to the shared manager and records their view types, so header rows can be
 * told apart from other rows.
 */
public class HeaderDelegatesManager<T> {

    private ArrayList<Integer> mHeaderTypies = new ArrayList<>();

    private AdapterDelegatesManager<T> mDelegatesManager;


    /**
     * Constructor intended for usage when you use {@link AdapterDelegate} in
     * your adapter
     * by building the {@link AdapterDelegatesManager} by yourself.
     *
     * @param delegatesManager Instance of {@link AdapterDelegatesManager}
     */
    public HeaderDelegatesManager(AdapterDelegatesManager<T> delegatesManager) {
        mDelegatesManager = delegatesManager;
    }

    public void addDelegate(AdapterDelegate<T> delegate) {
        mDelegatesManager.addDelegate(delegate);
        // The type is read after registration so it is the one the manager assigned.
        mHeaderTypies.add(mDelegatesManager.getViewType(delegate));
    }

    public boolean isHeaderType(int viewType) {
        return mHeaderTypies.contains(viewType);
    }
}
