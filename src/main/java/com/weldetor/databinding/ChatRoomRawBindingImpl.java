/*
 * Concrete binding for chat_room_raw that collects all its views in one tree walk and tracks only
 * a dirty flag, because the layout binds no variables. The public constructor has mapBindings fill
 * a 19-slot array using the id table. The private constructor casts each slot into the parent's
 * fields, clears the root's lookup tag, stores itself on the root and calls invalidateAll;
 * executeBindings then only resets the flag.
 */
package com.weldetor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetor.R;

public class ChatRoomRawBindingImpl extends ChatRoomRawBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Eighteen ids fill slots 1 to 18, while slot 0 holds the root lnbackground. For example,
   * R.id.txtDealTimeR maps to 18 and becomes txtDealTimeR.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // view id -> index in the bindings array
  static {
    sViewsWithIds.put(R.id.txtLabel, 1);
    sViewsWithIds.put(R.id.lytRightView, 2);
    sViewsWithIds.put(R.id.imgImage, 3);
    sViewsWithIds.put(R.id.lytReplyed, 4);
    sViewsWithIds.put(R.id.imgImageReply, 5);
    sViewsWithIds.put(R.id.txtReplyed, 6);
    sViewsWithIds.put(R.id.txtText, 7);
    sViewsWithIds.put(R.id.txtDealTime, 8);
    sViewsWithIds.put(R.id.imgTick, 9);
    sViewsWithIds.put(R.id.lytLeftViewImg, 10);
    sViewsWithIds.put(R.id.thumbnailImage, 11);
    sViewsWithIds.put(R.id.lytLeftView, 12);
    sViewsWithIds.put(R.id.txtTextName, 13);
    sViewsWithIds.put(R.id.imgImageR, 14);
    sViewsWithIds.put(R.id.lytReplyedR, 15);
    sViewsWithIds.put(R.id.txtReplyedR, 16);
    sViewsWithIds.put(R.id.txtTextR, 17);
    sViewsWithIds.put(R.id.txtDealTimeR, 18);
  }

  public ChatRoomRawBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 is one slot for each table entry plus the root. Adding a view id needs both a larger
    // count here and a matching cast below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private ChatRoomRawBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the parent's parameter order, not slot order: bindings[3] is imgImage and
    // bindings[14] is imgImageR. A slot cast to the wrong view type throws ClassCastException when
    // the binding is built.
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (ImageView) bindings[14]
        , (ImageView) bindings[5]
        , (ImageView) bindings[9]
        , (LinearLayout) bindings[0]
        , (LinearLayout) bindings[12]
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[15]
        , (LinearLayout) bindings[2]
        , (ImageView) bindings[11]
        , (TextView) bindings[8]
        , (TextView) bindings[18]
        , (TextView) bindings[1]
        , (TextView) bindings[6]
        , (TextView) bindings[16]
        , (TextView) bindings[7]
        , (TextView) bindings[13]
        , (TextView) bindings[17]
        );
    // Removes the tag mapBindings used to locate the root, before setRootTag stores this binding
    // on it.
    this.lnbackground.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 1 marks a pending rebind. It replaces the all-ones initial value, which is set after
        // super returns and before this method runs.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any id without storing anything and always returns true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There are no expressions to evaluate, so the rebind only clears the flag.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
