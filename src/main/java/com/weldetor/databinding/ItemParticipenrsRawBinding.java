package com.weldetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldetor.R;

/**
 * Binding for R.layout.item_participenrs_raw; it exposes no views, only the inflate and bind
 * helpers.
 */
public abstract class ItemParticipenrsRawBinding extends ViewDataBinding {
  protected ItemParticipenrsRawBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemParticipenrsRawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; when attachToRoot is true the inflated layout is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemParticipenrsRawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on R.layout.item_participenrs_raw producing this binding type.
    return (ItemParticipenrsRawBinding)ViewDataBinding.<ItemParticipenrsRawBinding>inflateInternal(inflater, R.layout.item_participenrs_raw, root, attachToRoot, component);
  }

  @NonNull
  public static ItemParticipenrsRawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemParticipenrsRawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so no parent layout params are applied.
    return (ItemParticipenrsRawBinding)ViewDataBinding.<ItemParticipenrsRawBinding>inflateInternal(inflater, R.layout.item_participenrs_raw, null, false, component);
  }

  public static ItemParticipenrsRawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemParticipenrsRawBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.item_participenrs_raw.
    return (ItemParticipenrsRawBinding)bind(component, view, R.layout.item_participenrs_raw);
  }
}
