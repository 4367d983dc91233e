/*
 * Lets a countdown view carry a click listener whose clicks do nothing. The adapter passed in is
 * only kept as a field.
 */
package com.belranix.shengsheng.app.adapter;

import android.view.View;

import com.evmeza.widget.CountDownView;

// no-op listener
class EmptyCountdownClickListener implements CountDownView.OnCountdownClickListener {

    final HomeModuleAdapter adapter;

    EmptyCountdownClickListener(HomeModuleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // no-op
    }
}
