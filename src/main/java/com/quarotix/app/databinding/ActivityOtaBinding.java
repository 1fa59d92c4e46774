/*
 * Exposes seven views of the activity_ota layout: three LinearLayout rows, two TextViews and two
 * views typed only as View. A binding comes from an inflate overload, which builds the tree from
 * R.layout.activity_ota, or from bind, which wraps an existing root. Both end in ViewDataBinding,
 * and the subclass constructor supplies the views. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;

public abstract class ActivityOtaBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutAppVersion;

  @NonNull
  public final LinearLayout layoutFirmVersion;

  @NonNull
  public final LinearLayout layoutFirmVersionLocal;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvFirmVersion;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View tvNewApp;

  @NonNull
  public final View tvNewFirm;

  /**
   * Arguments come in field-name order rather than layout order, and the subclass picks each view
   * from its binding index.
   */
  protected ActivityOtaBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutAppVersion, LinearLayout layoutFirmVersion, LinearLayout layoutFirmVersionLocal, TextView tvAppVersion, TextView tvFirmVersion, View tvNewApp, View tvNewFirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAppVersion = layoutAppVersion;
    this.layoutFirmVersion = layoutFirmVersion;
    this.layoutFirmVersionLocal = layoutFirmVersionLocal;
    this.tvAppVersion = tvAppVersion;
    this.tvFirmVersion = tvFirmVersion;
    this.tvNewApp = tvNewApp;
    this.tvNewFirm = tvNewFirm;
  }

  @NonNull
  public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight to inflation, so with attachToRoot false the tree is not
    // added to root.
    return ViewDataBinding.<ActivityOtaBinding>inflateInternal(inflater, R.layout.activity_ota, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<ActivityOtaBinding>inflateInternal(inflater, R.layout.activity_ota, null, false, component);
  }

  public static ActivityOtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOtaBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind to this type.
    return (ActivityOtaBinding)bind(component, view, R.layout.activity_ota);
  }
}
