/*
 * Binding type for the activity_custome_snooz layout that exposes no view fields, so callers reach
 * only the root view through ViewDataBinding. Each overload without a component argument forwards
 * to its deprecated sibling using DataBindingUtil.getDefaultComponent(). Those siblings hand the
 * layout id to ViewDataBinding, either to inflate the layout or to bind a view that already
 * exists.
 */
package com.weldetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldetor.R;

public abstract class ActivityCustomeSnoozBinding extends ViewDataBinding {
  /**
   * Only passes its arguments on, since there are no views to store.
   */
  protected ActivityCustomeSnoozBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityCustomeSnoozBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomeSnoozBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityCustomeSnoozBinding)ViewDataBinding.<ActivityCustomeSnoozBinding>inflateInternal(inflater, R.layout.activity_custome_snooz, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCustomeSnoozBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomeSnoozBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the inflated view comes back detached from any
    // hierarchy and its root XML layout parameters are not applied.
    return (ActivityCustomeSnoozBinding)ViewDataBinding.<ActivityCustomeSnoozBinding>inflateInternal(inflater, R.layout.activity_custome_snooz, null, false, component);
  }

  public static ActivityCustomeSnoozBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomeSnoozBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from activity_custome_snooz rather than inflating a new one;
    // the cast assumes the view came from this layout.
    return (ActivityCustomeSnoozBinding)bind(component, view, R.layout.activity_custome_snooz);
  }
}
