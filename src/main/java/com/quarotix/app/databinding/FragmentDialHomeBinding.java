/*
 * Gives typed access to ten views of the fragment_dial_home layout: an empty-state view, a title
 * row with an icon and a count text, and an app bar with a MagicIndicator, a Toolbar and a
 * ViewPager. Callers get an instance either by inflating the layout through a static inflate
 * method or by wrapping an already inflated view with bind. Each overload without a component
 * argument forwards to its deprecated twin with DataBindingUtil.getDefaultComponent(). All paths
 * therefore end in ViewDataBinding, which builds the concrete subclass.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.quarotix.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentDialHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ImageView ivMyDial;

  @NonNull
  public final View layoutEmpty;

  @NonNull
  public final CoordinatorLayout layoutList;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMyDialCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Only subclasses call this, passing views already found in the inflated tree. Each view is kept
   * in a final field, so later access needs no findViewById. _localFieldCount sizes the base
   * class's table of observed fields.
   */
  protected FragmentDialHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarLayout, ImageView ivMyDial, View layoutEmpty,
      CoordinatorLayout layoutList, RelativeLayout layoutTitle, MagicIndicator magicIndicator,
      Toolbar toolbar, TextView tvMyDialCount, TextView tvTitle, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.ivMyDial = ivMyDial;
    this.layoutEmpty = layoutEmpty;
    this.layoutList = layoutList;
    this.layoutTitle = layoutTitle;
    this.magicIndicator = magicIndicator;
    this.toolbar = toolbar;
    this.tvMyDialCount = tvMyDialCount;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentDialHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the new tree is not added
    // to it, so the caller must add it, as a fragment's onCreateView expects.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDialHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the layout's root layout_ attributes have no parent to resolve
    // against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDialHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_dial_home and returns the binding created for
    // that tree, typed to this class by the generic return.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dial_home, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDialHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dial_home, null, false, component);
  }

  public static FragmentDialHomeBinding bind(@NonNull View view) {
    // The view must come from fragment_dial_home, because that layout id is what the base class
    // uses to map views into this binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is sound only for views of this layout, since the id passed here selects which
    // binding class is built.
    return (FragmentDialHomeBinding)bind(component, view, R.layout.fragment_dial_home);
  }
}
