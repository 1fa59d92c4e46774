/*
 * Holds typed references to the views of the activity_input_pwd layout and provides static
 * factories that inflate that layout or bind an already inflated view to it. The views are the
 * account and code inputs, the password and confirm inputs, their divider lines and three text
 * actions. Each overload without a component argument adds DataBindingUtil.getDefaultComponent()
 * and delegates to the matching deprecated overload. That overload calls
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_input_pwd. A subclass such as
 * ActivityInputPwdBindingImpl finds the views and passes them to the protected constructor, so
 * every final field is set before a caller receives the binding.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;
import com.quarotix.app.widget.PowerfulEditText;
import com.quarotix.app.widget.PowerfulEditTextNoEye;

public abstract class ActivityInputPwdBinding extends ViewDataBinding {
  @NonNull
  public final PowerfulEditTextNoEye etAccount;

  @NonNull
  public final PowerfulEditTextNoEye etCode;

  @NonNull
  public final PowerfulEditText etPassword;

  @NonNull
  public final PowerfulEditText etPasswordConfirm;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final View lineAccount;

  @NonNull
  public final View lineCode;

  @NonNull
  public final View linePassword;

  @NonNull
  public final View linePasswordConfirm;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvGetVerifyCode;

  @NonNull
  public final TextView tvLogin;

  /**
   * Stores the views in the order the subclass supplies them, and hands _localFieldCount unchanged
   * to ViewDataBinding. Swapping two arguments of the same type, such as etPassword and
   * etPasswordConfirm, would compile but wire the fields to the wrong views.
   */
  protected ActivityInputPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PowerfulEditTextNoEye etAccount, PowerfulEditTextNoEye etCode, PowerfulEditText etPassword,
      PowerfulEditText etPasswordConfirm, ConstraintLayout layoutContent, View lineAccount,
      View lineCode, View linePassword, View linePasswordConfirm, TextView tvCancel,
      TextView tvGetVerifyCode, TextView tvLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAccount = etAccount;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.layoutContent = layoutContent;
    this.lineAccount = lineAccount;
    this.lineCode = lineCode;
    this.linePassword = linePassword;
    this.linePasswordConfirm = linePasswordConfirm;
    this.tvCancel = tvCancel;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.tvLogin = tvLogin;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters, as in LayoutInflater.
   */
  @NonNull
  public static ActivityInputPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent, so the returned root is neither attached nor given layout parameters from a
   * container.
   */
  @NonNull
  public static ActivityInputPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view is expected to be the root of activity_input_pwd, since the lookup uses that layout
   * id.
   */
  public static ActivityInputPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInputPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path for this layout ends here with the layout id fixed, so callers cannot
    // inflate a different layout into this type.
    return ViewDataBinding.<ActivityInputPwdBinding>inflateInternal(inflater, R.layout.activity_input_pwd, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityInputPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInputPwdBinding>inflateInternal(inflater, R.layout.activity_input_pwd, null, false, component);
  }

  @Deprecated
  public static ActivityInputPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's general binding result to this layout's type.
    return (ActivityInputPwdBinding)bind(component, view, R.layout.activity_input_pwd);
  }
}
