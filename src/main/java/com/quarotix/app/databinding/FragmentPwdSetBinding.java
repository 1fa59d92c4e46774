/*
 * Declares typed handles to the password entry screen's image, KeyboardView, PayEditText and tip
 * text, plus static factories for the fragment_pwd_set layout. Inflate and bind overloads without
 * a component pass DataBindingUtil's default component to their deprecated twins. Those twins call
 * ViewDataBinding.inflateInternal with the layout id, or cast the result of the base bind. A
 * concrete subclass supplies the four views through the protected constructor, which stores each
 * one once in a final field.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;
import com.quarotix.app.widget.KeyboardView;
import com.quarotix.app.widget.PayEditText;

public abstract class FragmentPwdSetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPwd;

  @NonNull
  public final KeyboardView keyboardView;

  @NonNull
  public final PayEditText payEditText;

  @NonNull
  public final TextView tvPwdTip;

  protected FragmentPwdSetBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivPwd, KeyboardView keyboardView, PayEditText payEditText, TextView tvPwdTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPwd = ivPwd;
    this.keyboardView = keyboardView;
    this.payEditText = payEditText;
    this.tvPwdTip = tvPwdTip;
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only supplies layout
   * parameters, and root may be null.
   */
  @NonNull
  public static FragmentPwdSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPwdSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPwdSetBinding>inflateInternal(inflater, R.layout.fragment_pwd_set, root, attachToRoot, component);
  }

  /**
   * Behaves the same as passing a null parent with attachToRoot false.
   */
  @NonNull
  public static FragmentPwdSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPwdSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPwdSetBinding>inflateInternal(inflater, R.layout.fragment_pwd_set, null, false, component);
  }

  public static FragmentPwdSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes view is the root of a fragment_pwd_set hierarchy.
   */
  @Deprecated
  public static FragmentPwdSetBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPwdSetBinding)bind(component, view, R.layout.fragment_pwd_set);
  }
}
