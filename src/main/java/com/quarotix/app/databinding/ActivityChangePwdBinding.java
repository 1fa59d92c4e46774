/*
 * Holds typed handles to the three EditText fields and the TextView of the activity_change_pwd
 * layout, plus the static entry points that inflate or bind it. The non-deprecated overloads fetch
 * DataBindingUtil's default component and delegate to the deprecated ones, which call into
 * ViewDataBinding with that layout ID.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;

public abstract class ActivityChangePwdBinding extends ViewDataBinding {
  @NonNull
  public final EditText etConfirmNewpwd;

  @NonNull
  public final EditText etNewpwd;

  @NonNull
  public final EditText etOldPwd;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Views are stored as given with no null check; parameters run alphabetically by field name, so
   * etConfirmNewpwd comes first and etOldPwd third.
   */
  protected ActivityChangePwdBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etConfirmNewpwd, EditText etNewpwd, EditText etOldPwd, TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etConfirmNewpwd = etConfirmNewpwd;
    this.etNewpwd = etNewpwd;
    this.etOldPwd = etOldPwd;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChangePwdBinding>inflateInternal(inflater, R.layout.activity_change_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false yield a detached root for the caller to attach.
    return ViewDataBinding.<ActivityChangePwdBinding>inflateInternal(inflater, R.layout.activity_change_pwd, null, false, component);
  }

  public static ActivityChangePwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangePwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root of an inflated activity_change_pwd layout.
    return (ActivityChangePwdBinding)bind(component, view, R.layout.activity_change_pwd);
  }
}
