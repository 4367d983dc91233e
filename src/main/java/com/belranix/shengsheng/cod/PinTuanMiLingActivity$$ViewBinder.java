/*
 * Wires the views of a PinTuanMiLingActivity into its fields and attaches click listeners to its
 * two buttons, then clears those fields again on unbind. Each lookup goes through
 * findRequiredView, so a layout that lacks any of these ids fails at bind time rather than leaving
 * a null field.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.shengsheng.R;

public class PinTuanMiLingActivity$$ViewBinder<T extends PinTuanMiLingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_pintuan_miling_login_ll, "field 'mLoginLl'");
    target.mLoginLl = finder.castView(view, R.id.act_pintuan_miling_login_ll, "field 'mLoginLl'");
    view = finder.findRequiredView(source, R.id.act_pintuan_miling_unlogin_ll, "field 'mUnLoginLl'");
    target.mUnLoginLl = finder.castView(view, R.id.act_pintuan_miling_unlogin_ll, "field 'mUnLoginLl'");
    view = finder.findRequiredView(source, R.id.act_pintuan_miling_edt, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.act_pintuan_miling_edt, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.headBottomLine, "field 'bottomLine'");
    // The header bottom line is only shown or hidden, so it is stored as a plain View with no
    // cast.
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.act_pintuan_miling_where_tv, "field 'mWhereMilingTv'");
    target.mWhereMilingTv = finder.castView(view, R.id.act_pintuan_miling_where_tv, "field 'mWhereMilingTv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_miling_where_label_tv, "field 'mWhereMilingLabelTv'");
    target.mWhereMilingLabelTv = finder.castView(view, R.id.act_pintuan_miling_where_label_tv, "field 'mWhereMilingLabelTv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_miling_ok_btn, "method 'requestSecretOrder'");
    // The description string names requestSecretOrder for error messages. The listener itself is
    // built from this binder and the target.
    view.setOnClickListener(new PinTuanMiLingSecretClickListener(this, target));
    view = finder.findRequiredView(source, R.id.act_pintuan_miling_login_or_register_btn, "method 'loginOrRegister'");
    view.setOnClickListener(new PinTuanMiLingLoginClickListener(this, target));
  }

  /**
   * Only the six fields are cleared here. The click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mLoginLl = null;
    target.mUnLoginLl = null;
    target.mEditText = null;
    target.bottomLine = null;
    target.mWhereMilingTv = null;
    target.mWhereMilingLabelTv = null;
  }
}
