package com.weldetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldetor.R;

/**
 * Binding for R.layout.row_holiday_list; each field holds a view from that layout and is set once
 * in the constructor.
 */
public abstract class RowHolidayListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rytHoliday;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtHolidayDay;

  @NonNull
  public final TextView txtHolidayName;

  protected RowHolidayListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rytHoliday, TextView txtDate, TextView txtHolidayDay, TextView txtHolidayName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rytHoliday = rytHoliday;
    this.txtDate = txtDate;
    this.txtHolidayDay = txtHolidayDay;
    this.txtHolidayName = txtHolidayName;
  }

  @NonNull
  public static RowHolidayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowHolidayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RowHolidayListBinding)ViewDataBinding.<RowHolidayListBinding>inflateInternal(inflater, R.layout.row_holiday_list, root, attachToRoot, component);
  }

  @NonNull
  public static RowHolidayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowHolidayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (RowHolidayListBinding)ViewDataBinding.<RowHolidayListBinding>inflateInternal(inflater, R.layout.row_holiday_list, null, false, component);
  }

  public static RowHolidayListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowHolidayListBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowHolidayListBinding)bind(component, view, R.layout.row_holiday_list);
  }
}
