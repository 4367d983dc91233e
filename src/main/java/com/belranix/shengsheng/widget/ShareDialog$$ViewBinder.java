/*
 * Binds each of ShareDialog's seven clickable share and cancel views to the matching handler on
 * the dialog. Each view is looked up with findRequiredView, which throws when the layout lacks
 * that id. Each one gets a DebouncingOnClickListener, which ignores clicks that follow one another
 * too quickly. ShareDialog.onCreate triggers this through ButterKnife.bind.
 */
package com.belranix.shengsheng.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.shengsheng.R;

public class ShareDialog$$ViewBinder<T extends com.belranix.shengsheng.widget.ShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the target method and appears in the error if the view is missing.
    view = finder.findRequiredView(source, R.id.layout_share_dialog_cancel_btn, "method 'onCancelClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCancelClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_share_dialog_share_to_wx_friend, "method 'share2WxFriend'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.share2WxFriend();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_share_dialog_share_to_wx_circle, "method 'share2WxCircle'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.share2WxCircle();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_share_dialog_share_to_qq_friend, "method 'share2QQFriend'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.share2QQFriend();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_share_dialog_to_copy_miling, "method 'copyMiling'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.copyMiling();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_share_dialog_share_to_weibo, "method 'share2Weibo'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.share2Weibo();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_share_dialog_share_to_qq_qzone, "method 'share2QQZone'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.share2QQZone();
        }
      });
  }

  /**
   * Nothing to release: no fields are bound, and the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
  }
}
