/*
 * Exposes the views of the activity_snooze_alarm layout as final fields: five LinearLayouts
 * besides the root lytMain, and three text views. Static inflate and bind overloads without a
 * component argument forward to deprecated siblings with DataBindingUtil.getDefaultComponent().
 * Those siblings delegate to ViewDataBinding, which creates the concrete binding; its constructor
 * fills every field through the protected constructor here.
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

public abstract class ActivitySnoozeAlarmBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btn15Min;

  @NonNull
  public final LinearLayout btn1Hr;

  @NonNull
  public final LinearLayout btn3Hr;

  @NonNull
  public final LinearLayout btnCustom;

  @NonNull
  public final LinearLayout btnTomorrow;

  @NonNull
  public final LinearLayout lytMain;

  @NonNull
  public final MaterialTextView txtHeading;

  @NonNull
  public final MaterialTextView txtTitle;

  @NonNull
  public final MaterialTextView txtTitle2;

  /**
   * Parameters come sorted by field name, so a caller must place each view by its name, not by
   * where it sits in the layout.
   */
  protected ActivitySnoozeAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btn15Min, LinearLayout btn1Hr, LinearLayout btn3Hr, LinearLayout btnCustom,
      LinearLayout btnTomorrow, LinearLayout lytMain, MaterialTextView txtHeading,
      MaterialTextView txtTitle, MaterialTextView txtTitle2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn15Min = btn15Min;
    this.btn1Hr = btn1Hr;
    this.btn3Hr = btn3Hr;
    this.btnCustom = btnCustom;
    this.btnTomorrow = btnTomorrow;
    this.lytMain = lytMain;
    this.txtHeading = txtHeading;
    this.txtTitle = txtTitle;
    this.txtTitle2 = txtTitle2;
  }

  @NonNull
  public static ActivitySnoozeAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the layout is added to root immediately; with false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySnoozeAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivitySnoozeAlarmBinding)ViewDataBinding.<ActivitySnoozeAlarmBinding>inflateInternal(inflater, R.layout.activity_snooze_alarm, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySnoozeAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // The shortest form uses the default component, no parent and no attachment, by way of the
    // two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySnoozeAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root element's XML layout parameters are not applied until the view
    // is added to a parent.
    return (ActivitySnoozeAlarmBinding)ViewDataBinding.<ActivitySnoozeAlarmBinding>inflateInternal(inflater, R.layout.activity_snooze_alarm, null, false, component);
  }

  public static ActivitySnoozeAlarmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySnoozeAlarmBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from activity_snooze_alarm; the cast assumes the view came
    // from this layout.
    return (ActivitySnoozeAlarmBinding)bind(component, view, R.layout.activity_snooze_alarm);
  }
}
