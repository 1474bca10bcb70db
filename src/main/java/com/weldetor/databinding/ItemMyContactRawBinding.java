/*
 * Exposes seven views of the item_my_contact_raw layout as final fields: the container
 * lnbackground, two image views and four text views. Static inflate and bind overloads without a
 * component argument forward to deprecated siblings with DataBindingUtil.getDefaultComponent().
 * Those siblings hand the layout id to ViewDataBinding, which creates the binding and fills each
 * field through the protected constructor.
 */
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

public abstract class ItemMyContactRawBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgDoc;

  @NonNull
  public final LinearLayout lnbackground;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtLastMessage;

  @NonNull
  public final TextView txtLastMessageTime;

  @NonNull
  public final TextView txtUserName;

  /**
   * Parameters follow field-name order, which mixes the view types. A caller passing views by
   * position must keep that order, because the two ImageViews, or any of the four TextViews, could
   * be swapped without a type error.
   */
  protected ItemMyContactRawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgDoc, LinearLayout lnbackground, ImageView thumbnailImage, TextView txtCount,
      TextView txtLastMessage, TextView txtLastMessageTime, TextView txtUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgDoc = imgDoc;
    this.lnbackground = lnbackground;
    this.thumbnailImage = thumbnailImage;
    this.txtCount = txtCount;
    this.txtLastMessage = txtLastMessage;
    this.txtLastMessageTime = txtLastMessageTime;
    this.txtUserName = txtUserName;
  }

  @NonNull
  public static ItemMyContactRawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated view
    // is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyContactRawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemMyContactRawBinding)ViewDataBinding.<ItemMyContactRawBinding>inflateInternal(inflater, R.layout.item_my_contact_raw, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyContactRawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyContactRawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and unattached, so the root's XML layout parameters are not
    // applied.
    return (ItemMyContactRawBinding)ViewDataBinding.<ItemMyContactRawBinding>inflateInternal(inflater, R.layout.item_my_contact_raw, null, false, component);
  }

  public static ItemMyContactRawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyContactRawBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from item_my_contact_raw; the cast assumes the view came from
    // this layout.
    return (ItemMyContactRawBinding)bind(component, view, R.layout.item_my_contact_raw);
  }
}
