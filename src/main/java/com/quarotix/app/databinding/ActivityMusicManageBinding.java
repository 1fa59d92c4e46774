/*
 * Holds typed references to the list, root, send action and file-type radio group of
 * activity_music_manage. The radio group has book, music and video buttons. Static inflate and
 * bind factories target that layout. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads, which call
 * ViewDataBinding with R.layout.activity_music_manage. A subclass finds the views and passes them
 * into the protected constructor, which fixes them as final fields.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotix.app.R;

public abstract class ActivityMusicManageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView appList;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final RadioButton rbBook;

  @NonNull
  public final RadioButton rbMusic;

  @NonNull
  public final RadioButton rbVideo;

  @NonNull
  public final RadioGroup rgFile;

  @NonNull
  public final TextView tvSend;

  /**
   * The three RadioButton parameters share a type, so their order here must match what the
   * subclass passes. Otherwise rbBook, rbMusic and rbVideo would point at the wrong buttons.
   */
  protected ActivityMusicManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView appList, LinearLayout layoutRoot, RadioButton rbBook, RadioButton rbMusic,
      RadioButton rbVideo, RadioGroup rgFile, TextView tvSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appList = appList;
    this.layoutRoot = layoutRoot;
    this.rbBook = rbBook;
    this.rbMusic = rbMusic;
    this.rbVideo = rbVideo;
    this.rgFile = rgFile;
    this.tvSend = tvSend;
  }

  /**
   * attachToRoot chooses between adding the layout to root and only borrowing root's layout
   * parameters.
   */
  @NonNull
  public static ActivityMusicManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent.
   */
  @NonNull
  public static ActivityMusicManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root of activity_music_manage, since the lookup uses that layout id.
   */
  public static ActivityMusicManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMusicManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate route for this type reaches this call with the same layout id.
    return ViewDataBinding.<ActivityMusicManageBinding>inflateInternal(inflater, R.layout.activity_music_manage, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMusicManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with no attachment is the same as the parentless public overload.
    return ViewDataBinding.<ActivityMusicManageBinding>inflateInternal(inflater, R.layout.activity_music_manage, null, false, component);
  }

  @Deprecated
  public static ActivityMusicManageBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the library's general binding to this type.
    return (ActivityMusicManageBinding)bind(component, view, R.layout.activity_music_manage);
  }
}
