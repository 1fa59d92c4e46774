/*
 * Holds a recycler view, a button, a linear layout and a text view from the activity_file_transfer
 * layout, and offers static factories that return this type. The inflate overloads create the view
 * tree from that layout id, and the bind overloads wrap a tree already inflated from it. Both
 * default the binding component to DataBindingUtil.getDefaultComponent() when none is given.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotix.app.R;

public abstract class ActivityFileTransferBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView appList;

  @NonNull
  public final Button btnSync;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView tvSend;

  /**
   * Stores the four views in the same-named final fields; subclasses must supply them in this
   * parameter order.
   */
  protected ActivityFileTransferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView appList, Button btnSync, LinearLayout layoutRoot, TextView tvSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appList = appList;
    this.btnSync = btnSync;
    this.layoutRoot = layoutRoot;
    this.tvSend = tvSend;
  }

  @NonNull
  public static ActivityFileTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFileTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for the newly inflated root; with attachToRoot true and a non-null root,
    // the new view is added to root.
    return ViewDataBinding.<ActivityFileTransferBinding>inflateInternal(inflater, R.layout.activity_file_transfer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFileTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFileTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the returned root is unattached.
    return ViewDataBinding.<ActivityFileTransferBinding>inflateInternal(inflater, R.layout.activity_file_transfer, null, false, component);
  }

  public static ActivityFileTransferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFileTransferBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base class result to this layout's type.
    return (ActivityFileTransferBinding)bind(component, view, R.layout.activity_file_transfer);
  }
}
