/*
 * Exposes seven views of the activity_forget_pwd layout as final fields: two edit-text widgets of
 * different custom classes, a constraint layout, two plain views and two text views. The static
 * inflate and bind overloads all resolve to base-class calls keyed to
 * R.layout.activity_forget_pwd. DataBindingUtil.getDefaultComponent() is filled in when the caller
 * gives no component.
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

public abstract class ActivityForgetPwdBinding extends ViewDataBinding {
  @NonNull
  public final PowerfulEditTextNoEye etAccount;

  @NonNull
  public final PowerfulEditText etCode;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final View lineAccount;

  @NonNull
  public final View linePassword;

  @NonNull
  public final TextView tvGetVerifyCode;

  @NonNull
  public final TextView tvNext;

  /**
   * ActivityForgetPwdBindingImpl supplies these arguments by casting slots of its mapped view
   * array, so reordering parameters here requires matching changes there.
   */
  protected ActivityForgetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PowerfulEditTextNoEye etAccount, PowerfulEditText etCode, ConstraintLayout layoutContent,
      View lineAccount, View linePassword, TextView tvGetVerifyCode, TextView tvNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAccount = etAccount;
    this.etCode = etCode;
    this.layoutContent = layoutContent;
    this.lineAccount = lineAccount;
    this.linePassword = linePassword;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.tvNext = tvNext;
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates so the default component is read at each call, not cached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root if one is given and returns the binding tied
    // to the inflated root.
    return ViewDataBinding.<ActivityForgetPwdBinding>inflateInternal(inflater, R.layout.activity_forget_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: the parent is null and attachToRoot is false.
    return ViewDataBinding.<ActivityForgetPwdBinding>inflateInternal(inflater, R.layout.activity_forget_pwd, null, false, component);
  }

  public static ActivityForgetPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForgetPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an activity_forget_pwd inflation and narrows the base result to
    // this type.
    return (ActivityForgetPwdBinding)bind(component, view, R.layout.activity_forget_pwd);
  }
}
