/*
 * Long-press handler on a comment's text that forwards the row view to onCommentLongClick when a
 * listener is set.
 */
package com.belranix.shengsheng.forum.adapter;

import android.view.View;

class TalkCommentLongClickListener implements View.OnLongClickListener {
	final TalkCommentAdapter.CommentViewHolder holder;
	final TalkCommentAdapter adapter;
	final View view;

	TalkCommentLongClickListener(TalkCommentAdapter.CommentViewHolder holder, TalkCommentAdapter adapter, View view) {
		this.holder = holder;
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public boolean onLongClick(View v) {
		if(adapter.actionListener != null) {
			adapter.actionListener.onCommentLongClick(this.view);
		}

		// Leaves the long press unconsumed, so the view's default handling of the touch still
		// runs.
		return false;
	}
}
