/*
 * When a countdown view is clicked, asks the home fragment to load the section at the index fixed
 * at construction. Any exception from loading is printed rather than propagated.
 */
package com.belranix.shengsheng.app.adapter;

import android.view.View;

import com.evmeza.widget.CountDownView;

class CountdownClickListener implements CountDownView.OnCountdownClickListener {

    final HomeModuleAdapter adapter;
    final int position;


    CountdownClickListener(HomeModuleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            adapter.fragment.loadSection(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
