/*
 * Gives typed access to twelve views of the activity_register layout: five EditText fields, five
 * TextViews, an ImageView and a ConstraintLayout Group. A binding comes from an inflate overload,
 * which builds the tree from R.layout.activity_register, or from bind, which wraps an existing
 * root. Both routes end in ViewDataBinding, and the subclass constructor passes in the views it
 * located. Overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;

public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final TextView checkProtocol;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordConfirm;

  @NonNull
  public final EditText etPhone;

  /**
   * A ConstraintLayout Group applies visibility changes to all of its referenced views at once.
   */
  @NonNull
  public final Group groupPhoneVerify;

  @NonNull
  public final ImageView ivLoginPhone;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvGetVerifyCode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvRegisterWithVerifyCode;

  /**
   * Parameters run in field-name order, not layout order, and the subclass maps each one from its
   * binding index.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView checkProtocol, EditText etAccount, EditText etCode, EditText etPassword, EditText etPasswordConfirm, EditText etPhone, Group groupPhoneVerify, ImageView ivLoginPhone, TextView tvCancel, TextView tvGetVerifyCode, TextView tvLogin, TextView tvRegisterWithVerifyCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkProtocol = checkProtocol;
    this.etAccount = etAccount;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.etPhone = etPhone;
    this.groupPhoneVerify = groupPhoneVerify;
    this.ivLoginPhone = ivLoginPhone;
    this.tvCancel = tvCancel;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.tvLogin = tvLogin;
    this.tvRegisterWithVerifyCode = tvRegisterWithVerifyCode;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight to inflation, so with attachToRoot false the tree is not
    // added to root.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the returned tree is detached.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind to this type.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
