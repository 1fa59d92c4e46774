/*
 * Gives typed access to seven views of fragment_pwd_open: a root LinearLayout, a row with a Switch
 * and a set-password text, and a modify row with a text and an arrow icon. An instance comes from
 * inflating the layout through a static inflate method, or from bind on a view already inflated
 * from it. Each overload without a component forwards to a deprecated one with
 * DataBindingUtil.getDefaultComponent(). ViewDataBinding performs the inflation and the view
 * mapping.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;

public abstract class FragmentPwdOpenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final LinearLayout layoutModifyPwd;

  @NonNull
  public final LinearLayout layoutOpenPwd;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final Switch switchPwd;

  @NonNull
  public final TextView tvModifyPwd;

  @NonNull
  public final TextView tvSetPwd;

  /**
   * Subclasses pass the mapped views, and each lands in a final field. _localFieldCount sizes the
   * base class's table of observed fields.
   */
  protected FragmentPwdOpenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArrowRight, LinearLayout layoutModifyPwd, LinearLayout layoutOpenPwd,
      LinearLayout layoutRoot, Switch switchPwd, TextView tvModifyPwd, TextView tvSetPwd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrowRight = ivArrowRight;
    this.layoutModifyPwd = layoutModifyPwd;
    this.layoutOpenPwd = layoutOpenPwd;
    this.layoutRoot = layoutRoot;
    this.switchPwd = switchPwd;
    this.tvModifyPwd = tvModifyPwd;
    this.tvSetPwd = tvSetPwd;
  }

  @NonNull
  public static FragmentPwdOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only shapes the layout parameters, and the caller must add the
    // returned view to a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPwdOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout's root layout_ attributes have nothing to resolve against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPwdOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_pwd_open and returns the binding built for that
    // tree.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pwd_open, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPwdOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pwd_open, null, false, component);
  }

  public static FragmentPwdOpenBinding bind(@NonNull View view) {
    // Uses the default component from DataBindingUtil, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPwdOpenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is correct only for views of fragment_pwd_open, whose id is passed so the base
    // class maps the matching views.
    return (FragmentPwdOpenBinding)bind(component, view, R.layout.fragment_pwd_open);
  }
}
