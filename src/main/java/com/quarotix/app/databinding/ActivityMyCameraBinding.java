/*
 * Holds typed references to the camera preview, video control and image buttons of
 * activity_my_camera. It also exposes one bindable variable, a click listener. Static factories
 * inflate or bind that layout, with overloads lacking a component supplying
 * DataBindingUtil.getDefaultComponent() before reaching ViewDataBinding. The subclass provides the
 * views through the constructor. It also implements setOnClickListener, which is the only way
 * mOnClickListener is set outside subclasses.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;
import com.quarotix.app.widget.customview.CameraView;
import com.quarotix.app.widget.customview.VideoControlView;

public abstract class ActivityMyCameraBinding extends ViewDataBinding {
  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final VideoControlView controlView;

  @NonNull
  public final ImageView imageFlash;

  @NonNull
  public final ImageView imageSwitch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTook;

  @NonNull
  public final ImageView ivTookPic;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * Five ImageView parameters share a type, so the argument order must match the subclass exactly.
   */
  protected ActivityMyCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CameraView cameraView, VideoControlView controlView, ImageView imageFlash,
      ImageView imageSwitch, ImageView ivClose, ImageView ivTook, ImageView ivTookPic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraView = cameraView;
    this.controlView = controlView;
    this.imageFlash = imageFlash;
    this.imageSwitch = imageSwitch;
    this.ivClose = ivClose;
    this.ivTook = ivTook;
    this.ivTookPic = ivTookPic;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityMyCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent.
   */
  @NonNull
  public static ActivityMyCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root of activity_my_camera.
   */
  public static ActivityMyCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path for this type ends here with the layout id fixed.
    return ViewDataBinding.<ActivityMyCameraBinding>inflateInternal(inflater, R.layout.activity_my_camera, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMyCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyCameraBinding>inflateInternal(inflater, R.layout.activity_my_camera, null, false, component);
  }

  @Deprecated
  public static ActivityMyCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the library's general binding result to this type.
    return (ActivityMyCameraBinding)bind(component, view, R.layout.activity_my_camera);
  }

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  /**
   * Left abstract so the subclass can store the listener and mark its bindings dirty.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);
}
