/*
 * Declares typed references to 22 views of the fragment_biu_my layout, each a non-null final field
 * set once in the constructor. They are three image views, two constraint layouts, a frame layout,
 * fifteen text views and one plain view. The static inflate and bind methods build or attach the
 * binding for R.layout.fragment_biu_my. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads, which make the
 * actual ViewDataBinding call. A concrete subclass finds the views and passes them in the
 * constructor's parameter order.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;

public abstract class FragmentBiuMyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDrawerUserHead;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivGuideArr;

  @NonNull
  public final ConstraintLayout layoutGuideBack;

  @NonNull
  public final ConstraintLayout layoutHead;

  @NonNull
  public final FrameLayout layoutVersion;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvBackGuide;

  @NonNull
  public final TextView tvBackGuideTips;

  @NonNull
  public final TextView tvChangeLanguage;

  @NonNull
  public final TextView tvDrawerAccount;

  @NonNull
  public final TextView tvDrawerNickName;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvHealthGoal;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvModifyPhone;

  @NonNull
  public final TextView tvModifyPwd;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSportGoal;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvVersion;

  /**
   * Typed as a bare View, so only View methods such as setVisibility are available without a cast.
   */
  @NonNull
  public final View viewAppNewVersion;

  /**
   * Parameters are positional. Swapping two TextView arguments still compiles but binds the wrong
   * views, because all fifteen share one type.
   */
  protected FragmentBiuMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDrawerUserHead, ImageView ivGuide, ImageView ivGuideArr,
      ConstraintLayout layoutGuideBack, ConstraintLayout layoutHead, FrameLayout layoutVersion,
      TextView tvAbout, TextView tvBackGuide, TextView tvBackGuideTips, TextView tvChangeLanguage,
      TextView tvDrawerAccount, TextView tvDrawerNickName, TextView tvEmail, TextView tvHealthGoal,
      TextView tvLogout, TextView tvModifyPhone, TextView tvModifyPwd, TextView tvNickname,
      TextView tvSportGoal, TextView tvUpdate, TextView tvVersion, View viewAppNewVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDrawerUserHead = ivDrawerUserHead;
    this.ivGuide = ivGuide;
    this.ivGuideArr = ivGuideArr;
    this.layoutGuideBack = layoutGuideBack;
    this.layoutHead = layoutHead;
    this.layoutVersion = layoutVersion;
    this.tvAbout = tvAbout;
    this.tvBackGuide = tvBackGuide;
    this.tvBackGuideTips = tvBackGuideTips;
    this.tvChangeLanguage = tvChangeLanguage;
    this.tvDrawerAccount = tvDrawerAccount;
    this.tvDrawerNickName = tvDrawerNickName;
    this.tvEmail = tvEmail;
    this.tvHealthGoal = tvHealthGoal;
    this.tvLogout = tvLogout;
    this.tvModifyPhone = tvModifyPhone;
    this.tvModifyPwd = tvModifyPwd;
    this.tvNickname = tvNickname;
    this.tvSportGoal = tvSportGoal;
    this.tvUpdate = tvUpdate;
    this.tvVersion = tvVersion;
    this.viewAppNewVersion = viewAppNewVersion;
  }

  @NonNull
  public static FragmentBiuMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBiuMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBiuMyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBiuMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id, builds the matching binding from the new tree and
    // returns it cast to this type.
    return ViewDataBinding.<FragmentBiuMyBinding>inflateInternal(inflater, R.layout.fragment_biu_my, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBiuMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBiuMyBinding>inflateInternal(inflater, R.layout.fragment_biu_my, null, false, component);
  }

  @Deprecated
  public static FragmentBiuMyBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the view tree as it already exists, without inflating anything. The cast expects the
    // binding for fragment_biu_my.
    return (FragmentBiuMyBinding)bind(component, view, R.layout.fragment_biu_my);
  }
}
