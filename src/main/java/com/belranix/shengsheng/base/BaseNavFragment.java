/*
 * Builds every tab's view through onCreateBaseView and then lets the subclass fill it, in that
 * order, inside onCreateView. The loading-bar and progress-dialog calls are forwarded to the host
 * activity.
 */
package com.belranix.shengsheng.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A tab of the main screen: its layout (getLayoutResId) goes inside the shared error overlay, and
 * initViewAndData sets up its views and first requests.
 */
public abstract class BaseNavFragment extends XjbBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onCreateBaseView(inflater, container, getLayoutResId());
        // Runs after the base view exists, so the subclass can look its views up in it.
        initViewAndData(view, savedInstanceState);
        return view;
    }

    public abstract int getLayoutResId();

    // The loading bar and progress dialog are the host screen's.
    public void showLoadingBar() {
        // When detached, getActivity is null and instanceof fails. These calls then do nothing,
        // and the same holds under any host that is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingBar();
        }
    }

    public void showLoadingBar(boolean transparent) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingBar(transparent);
        }
    }

    public void hideLoadingBar() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadingBar();
        }
    }

    public void hideProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgressDialog();
        }
    }

    protected abstract void initViewAndData(View view, Bundle savedInstanceState);
}
