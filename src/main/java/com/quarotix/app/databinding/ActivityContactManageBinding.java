/*
 * Gives typed access to the contact-manage layout's chooser row and contact list, and provides
 * inflate and bind factories for R.layout.activity_contact_manage. Each short overload fills in
 * DataBindingUtil's default component and forwards to a deprecated overload that takes the
 * component explicitly. Those overloads call ViewDataBinding.inflateInternal or bind with the
 * fixed layout id. A subclass passes the two located views to the protected constructor.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotix.app.R;

public abstract class ActivityContactManageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutContactChoose;

  @NonNull
  public final RecyclerView rvContactList;

  /**
   * The subclass has already found both views; _localFieldCount goes to ViewDataBinding unchanged
   * as the number of observed fields.
   */
  protected ActivityContactManageBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutContactChoose, RecyclerView rvContactList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContactChoose = layoutContactChoose;
    this.rvContactList = rvContactList;
  }

  @NonNull
  public static ActivityContactManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContactManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root; with a null root the tree
    // is returned with no parent.
    return ViewDataBinding.<ActivityContactManageBinding>inflateInternal(inflater, R.layout.activity_contact_manage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContactManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContactManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityContactManageBinding>inflateInternal(inflater, R.layout.activity_contact_manage, null, false, component);
  }

  public static ActivityContactManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContactManageBinding bind(@NonNull View view, @Nullable Object component) {
    // bind returns the base type, so the cast holds only when the view was inflated from
    // activity_contact_manage.
    return (ActivityContactManageBinding)bind(component, view, R.layout.activity_contact_manage);
  }
}
