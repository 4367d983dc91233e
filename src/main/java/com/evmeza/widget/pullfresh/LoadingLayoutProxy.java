package com.evmeza.widget.pullfresh;

import java.util.ArrayList;
import java.util.List;

/**
 * 把设置同时应用到多个刷新头/尾
 */
class LoadingLayoutProxy implements ILoadingLayout {

    private final List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();

    void add(LoadingLayout layout) {
        layouts.add(layout);
    }

    @Override
    public void setPullLabel(CharSequence label) {
        for (LoadingLayout l : layouts) {
            l.setPullLabel(label);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        for (LoadingLayout l : layouts) {
            l.setReleaseLabel(label);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        for (LoadingLayout l : layouts) {
            l.setRefreshingLabel(label);
        }
    }

    @Override
    public void setRefreshStatus(boolean success) {
        for (LoadingLayout l : layouts) {
            l.setRefreshStatus(success);
        }
    }
}
