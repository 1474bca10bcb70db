/*
 * Holds typed references to the views of the activity_alarm layout and offers static factories
 * that either inflate that layout or wrap a view that is already inflated. Each inflate and bind
 * overload without a component argument forwards to its deprecated sibling with
 * DataBindingUtil.getDefaultComponent(). Those siblings hand the layout id to ViewDataBinding,
 * which builds the concrete binding and runs the protected constructor that fills the final view
 * fields.
 */
package com.weldetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.weldetor.R;

public abstract class ActivityAlarmBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnDismiss;

  @NonNull
  public final LinearLayout btnDone;

  @NonNull
  public final LinearLayout btnSnooze;

  @NonNull
  public final LinearLayout btnView;

  @NonNull
  public final LinearLayout lytMain;

  @NonNull
  public final MaterialTextView txtHeading;

  @NonNull
  public final MaterialTextView txtTitle;

  @NonNull
  public final MaterialTextView txtTitle2;

  /**
   * Stores each view once, and the final fields cannot be reassigned, so a binding always points
   * at the views it was built with. The caller must pass the views in exactly this parameter
   * order.
   */
  protected ActivityAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnDismiss, LinearLayout btnDone, LinearLayout btnSnooze, LinearLayout btnView,
      LinearLayout lytMain, MaterialTextView txtHeading, MaterialTextView txtTitle,
      MaterialTextView txtTitle2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDismiss = btnDismiss;
    this.btnDone = btnDone;
    this.btnSnooze = btnSnooze;
    this.btnView = btnView;
    this.lytMain = lytMain;
    this.txtHeading = txtHeading;
    this.txtTitle = txtTitle;
    this.txtTitle2 = txtTitle2;
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, LayoutInflater adds the inflated layout to root; with false, root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAlarmBinding)ViewDataBinding.<ActivityAlarmBinding>inflateInternal(inflater, R.layout.activity_alarm, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the result is detached and the root
    // element's XML layout parameters are not applied until a parent is given.
    return (ActivityAlarmBinding)ViewDataBinding.<ActivityAlarmBinding>inflateInternal(inflater, R.layout.activity_alarm, null, false, component);
  }

  public static ActivityAlarmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlarmBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_alarm instead of inflating a new one; the cast
    // assumes the view came from this layout.
    return (ActivityAlarmBinding)bind(component, view, R.layout.activity_alarm);
  }
}
