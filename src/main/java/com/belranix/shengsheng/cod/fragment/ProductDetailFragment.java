/*
 * A static product-detail page: it only inflates fragment_product_detail without attaching it to
 * the container, leaving that to the parent. It holds no state and registers no callbacks.
 */
package com.belranix.shengsheng.cod.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.XjbBaseFragment;

public class ProductDetailFragment extends XjbBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_detail, container, false);
    }
}
