/*
 * Holds final references to the 19 views of the chat_room_raw layout. These include text, image
 * and container views whose names pair a plain and an R-suffixed variant, such as txtText and
 * txtTextR. The static inflate overloads and the bind overload without a component pass
 * DataBindingUtil.getDefaultComponent() to deprecated siblings, which hand the layout id to
 * ViewDataBinding. The concrete binding it returns fills every field through the protected
 * constructor, so all references are set before any factory returns.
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

public abstract class ChatRoomRawBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgImage;

  @NonNull
  public final ImageView imgImageR;

  @NonNull
  public final ImageView imgImageReply;

  @NonNull
  public final ImageView imgTick;

  /**
   * The layout's root view; the concrete binding fills it from slot 0 of its bindings array.
   */
  @NonNull
  public final LinearLayout lnbackground;

  @NonNull
  public final LinearLayout lytLeftView;

  @NonNull
  public final LinearLayout lytLeftViewImg;

  @NonNull
  public final LinearLayout lytReplyed;

  @NonNull
  public final LinearLayout lytReplyedR;

  @NonNull
  public final LinearLayout lytRightView;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView txtDealTime;

  @NonNull
  public final TextView txtDealTimeR;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtReplyed;

  @NonNull
  public final TextView txtReplyedR;

  @NonNull
  public final TextView txtText;

  @NonNull
  public final TextView txtTextName;

  @NonNull
  public final TextView txtTextR;

  /**
   * Parameters are sorted by field name, so the view types are mixed: thumbnailImage, an
   * ImageView, sits between the LinearLayouts and the TextViews. A caller must match this order
   * exactly.
   */
  protected ChatRoomRawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgImage, ImageView imgImageR, ImageView imgImageReply, ImageView imgTick,
      LinearLayout lnbackground, LinearLayout lytLeftView, LinearLayout lytLeftViewImg,
      LinearLayout lytReplyed, LinearLayout lytReplyedR, LinearLayout lytRightView,
      ImageView thumbnailImage, TextView txtDealTime, TextView txtDealTimeR, TextView txtLabel,
      TextView txtReplyed, TextView txtReplyedR, TextView txtText, TextView txtTextName,
      TextView txtTextR) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgImage = imgImage;
    this.imgImageR = imgImageR;
    this.imgImageReply = imgImageReply;
    this.imgTick = imgTick;
    this.lnbackground = lnbackground;
    this.lytLeftView = lytLeftView;
    this.lytLeftViewImg = lytLeftViewImg;
    this.lytReplyed = lytReplyed;
    this.lytReplyedR = lytReplyedR;
    this.lytRightView = lytRightView;
    this.thumbnailImage = thumbnailImage;
    this.txtDealTime = txtDealTime;
    this.txtDealTimeR = txtDealTimeR;
    this.txtLabel = txtLabel;
    this.txtReplyed = txtReplyed;
    this.txtReplyedR = txtReplyedR;
    this.txtText = txtText;
    this.txtTextName = txtTextName;
    this.txtTextR = txtTextR;
  }

  @NonNull
  public static ChatRoomRawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the view is added to root at once; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatRoomRawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ChatRoomRawBinding)ViewDataBinding.<ChatRoomRawBinding>inflateInternal(inflater, R.layout.chat_room_raw, root, attachToRoot, component);
  }

  @NonNull
  public static ChatRoomRawBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component and, through the two-argument overload, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatRoomRawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attachment, so the root's XML layout parameters are not applied.
    return (ChatRoomRawBinding)ViewDataBinding.<ChatRoomRawBinding>inflateInternal(inflater, R.layout.chat_room_raw, null, false, component);
  }

  public static ChatRoomRawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatRoomRawBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from chat_room_raw, so an existing view can be bound again
    // without a new inflation.
    return (ChatRoomRawBinding)bind(component, view, R.layout.chat_room_raw);
  }
}
