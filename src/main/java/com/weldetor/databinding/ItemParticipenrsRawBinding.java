package com.weldetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldetor.R;

/**
 * Binding for R.layout.item_participenrs_raw; a participant row (picture, name and designation); each
 * field is set once in the constructor.
 */
public abstract class ItemParticipenrsRawBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lytParticipant;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView txtDesignation;

  @NonNull
  public final TextView txtUserName;

  protected ItemParticipenrsRawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout lytParticipant, ImageView thumbnailImage, TextView txtDesignation,
      TextView txtUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lytParticipant = lytParticipant;
    this.thumbnailImage = thumbnailImage;
    this.txtDesignation = txtDesignation;
    this.txtUserName = txtUserName;
  }

  @NonNull
  public static ItemParticipenrsRawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemParticipenrsRawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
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
    return (ItemParticipenrsRawBinding)ViewDataBinding.<ItemParticipenrsRawBinding>inflateInternal(inflater, R.layout.item_participenrs_raw, null, false, component);
  }

  public static ItemParticipenrsRawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemParticipenrsRawBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemParticipenrsRawBinding)bind(component, view, R.layout.item_participenrs_raw);
  }
}
