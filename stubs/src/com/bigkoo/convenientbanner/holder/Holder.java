// Stand-in for ConvenientBanner (bigkoo): one banner page; createView makes its view, UpdateUI binds data.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
