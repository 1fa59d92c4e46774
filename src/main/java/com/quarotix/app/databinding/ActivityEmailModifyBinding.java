/*
 * Gives typed handles on the views of the activity_email_modify layout: a custom edit text from
 * the app's widget package, the container, two plain View fields and three text views. Static
 * inflate and bind overloads return this abstract type, built by the data binding library for that
 * layout id. Overloads without a component use DataBindingUtil.getDefaultComponent().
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
import com.quarotix.app.widget.PowerfulEditTextNoEye;

public abstract class ActivityEmailModifyBinding extends ViewDataBinding {
  @NonNull
  public final PowerfulEditTextNoEye etNewEmail;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final View lineCurrentEmail;

  @NonNull
  public final View lineNewEmail;

  @NonNull
  public final TextView tvCurrentEmail;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvSubmit;

  /**
   * The seven view arguments go into the same-named fields. ActivityEmailModifyBindingImpl passes
   * them from its mapped view array, so changing this parameter order means changing its casts
   * too.
   */
  protected ActivityEmailModifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PowerfulEditTextNoEye etNewEmail, ConstraintLayout layoutContent, View lineCurrentEmail,
      View lineNewEmail, TextView tvCurrentEmail, TextView tvEmail, TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etNewEmail = etNewEmail;
    this.layoutContent = layoutContent;
    this.lineCurrentEmail = lineCurrentEmail;
    this.lineNewEmail = lineNewEmail;
    this.tvCurrentEmail = tvCurrentEmail;
    this.tvEmail = tvEmail;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public static ActivityEmailModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the caller's parent and attach flag through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEmailModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_email_modify through DataBindingUtil and returns
    // the binding created for its root.
    return ViewDataBinding.<ActivityEmailModifyBinding>inflateInternal(inflater, R.layout.activity_email_modify, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEmailModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEmailModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the caller must attach getRoot() itself.
    return ViewDataBinding.<ActivityEmailModifyBinding>inflateInternal(inflater, R.layout.activity_email_modify, null, false, component);
  }

  public static ActivityEmailModifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmailModifyBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view of this layout; the cast narrows the base class result.
    return (ActivityEmailModifyBinding)bind(component, view, R.layout.activity_email_modify);
  }
}
