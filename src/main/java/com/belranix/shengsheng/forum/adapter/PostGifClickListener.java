/*
 * Handles a tap on a GIF item in PostAdapter: it hands the post's PostGifInfo and its view holder
 * to the adapter's showGif between the paired trace calls, and logs no analytics event.
 */
package com.belranix.shengsheng.forum.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.forum.model.PostGifInfo;

class PostGifClickListener implements View.OnClickListener {

    final PostAdapter owner;
    final PostGifInfo info;
    final PostAdapter.PostGifHolder holder;

    PostGifClickListener(PostAdapter owner, PostGifInfo info, PostAdapter.PostGifHolder holder) {
        this.owner = owner;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        this.owner.showGif(info, holder);

        NBSEventTraceEngine.onClickEventExit();
    }
}
