/*
 * Clickable span for a post's category name. A tap opens ForumListActivity with a fresh
 * ForumCategoryInfo that carries only the post's cid.
 */
package com.belranix.shengsheng.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.forum.ForumListActivity;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.forum.model.ForumListInfo;

final class ForumCategorySpan extends ClickableSpan {

    final private Context context;
    final private ForumListInfo info;

    ForumCategorySpan(Context context, ForumListInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public void onClick(View widget) {
        NBSEventTraceEngine.onClickEventEnter(widget, this);
        Intent intent = new Intent(this.context, ForumListActivity.class);
        ForumCategoryInfo lableInfo = new ForumCategoryInfo();
        lableInfo.setId(info.getCid());
        intent.putExtra("Intent_category_info", lableInfo);
        this.context.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Left empty so the span adds no link colour or underline; the text's look comes from the
     * appearance span that buildSourceSpannable sets over the same range.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
