/*
 * Wires four setting rows to SettingActivity's onMsgNotify, checkUpdate, clearImageCache and
 * clearDataCache. Each click goes through ButterKnife's DebouncingOnClickListener, which drops
 * clicks arriving in quick succession. findRequiredView fails when a row is missing from the
 * layout, naming the method in its message. unbind has nothing to release because no view fields
 * are kept on the target.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.shengsheng.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.act_setting_msg_notify_tv, "method 'onMsgNotify'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onMsgNotify();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.act_setting_update_tv, "method 'checkUpdate'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.checkUpdate();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.act_setting_clear_image_cache_tv, "method 'clearImageCache'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clearImageCache();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.act_setting_clear_data_cache_tv, "method 'clearDataCache'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clearDataCache();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
