/*
 * Wraps each subclass's content in a shared wrapper layout and caches the built tree. After
 * onDestroyView, the next onCreateView returns the same views instead of building them again.
 */
package com.belranix.shengsheng.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.shengsheng.R;

public abstract class BaseFragment extends XjbBaseFragment {


    private View mRootView;
    private View mSubRootView;
    private ViewGroup mContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tree is built only on the first call. Later calls skip this block, so
        // onCreateViewProxy runs once per fragment instance.
        if (mRootView == null) {
            mRootView = onCreateBaseView(inflater, container, R.layout.fragment_base_wrapper);
            mContainer = (ViewGroup) mRootView.findViewById(R.id.container);
            mSubRootView = onCreateViewProxy(inflater, mContainer, savedInstanceState);
            // The subclass may return null, or a view it already attached to the container.
            // Calling addView on a view that has a parent would throw.
            if (mSubRootView != null && mSubRootView.getParent() == null) {
                mContainer.addView(mSubRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the cached root here lets the next onCreateView hand it to a new container
        // without a parent conflict.
        if (mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }

    }


    /**
     * 子类实现的加入fragment容器中的View
     */
    public abstract View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

}
