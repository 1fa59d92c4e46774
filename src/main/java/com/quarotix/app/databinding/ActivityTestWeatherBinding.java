/*
 * Exposes five views of the activity_test_weather layout as final fields that the constructor
 * fills once: a button, a checkbox, an edit text, a linear layout and a text view. Static
 * factories either inflate the layout or bind an already inflated tree. Each short overload
 * supplies DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload, which
 * names R.layout.activity_test_weather in its ViewDataBinding call.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;

public abstract class ActivityTestWeatherBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSend;

  @NonNull
  public final CheckBox checkboxLang;

  @NonNull
  public final EditText etWeatherCode;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView tvSendText;

  /**
   * Arguments are stored exactly as given. The subclass decides which found view goes to each
   * parameter, so the parameter order is the contract between them.
   */
  protected ActivityTestWeatherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSend, CheckBox checkboxLang, EditText etWeatherCode, LinearLayout layoutRoot,
      TextView tvSendText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.checkboxLang = checkboxLang;
    this.etWeatherCode = etWeatherCode;
    this.layoutRoot = layoutRoot;
    this.tvSendText = tvSendText;
  }

  @NonNull
  public static ActivityTestWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTestWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToRoot set to false, as the forwarded
    // overload shows.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityTestWeatherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTestWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTestWeatherBinding>inflateInternal(inflater, R.layout.activity_test_weather, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityTestWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout attributes get no container to produce layout params, and
    // the tree is not attached anywhere.
    return ViewDataBinding.<ActivityTestWeatherBinding>inflateInternal(inflater, R.layout.activity_test_weather, null, false, component);
  }

  @Deprecated
  public static ActivityTestWeatherBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding looked up for activity_test_weather being this type.
    return (ActivityTestWeatherBinding)bind(component, view, R.layout.activity_test_weather);
  }
}
