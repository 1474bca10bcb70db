/*
 * Concrete binding for activity_alarm that finds its views in one pass and keeps only a dirty
 * flag, because the layout binds no variables or expressions. The public constructor has
 * ViewDataBinding.mapBindings walk the view tree into an eight-slot array. The private constructor
 * then casts each slot into the parent's fields, tags the root and schedules a first rebind, which
 * only clears the flag.
 */
package com.weldetor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.weldetor.R;

public class ActivityAlarmBindingImpl extends ActivityAlarmBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is left for the root view, which the private constructor reads as lytMain. For example,
   * R.id.btnDone maps to 7, so btnDone receives bindings[7].
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // view id -> index in the bindings array
  static {
    sViewsWithIds.put(R.id.txtHeading, 1);
    sViewsWithIds.put(R.id.txtTitle, 2);
    sViewsWithIds.put(R.id.txtTitle2, 3);
    sViewsWithIds.put(R.id.btnDismiss, 4);
    sViewsWithIds.put(R.id.btnSnooze, 5);
    sViewsWithIds.put(R.id.btnView, 6);
    sViewsWithIds.put(R.id.btnDone, 7);
  }

  public ActivityAlarmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 8 is the seven id slots 1 to 7 plus slot 0, and it must stay one more than the
    // highest index in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityAlarmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's order, not the slot numbers: btnDismiss is slot 4,
    // btnDone is 7, btnSnooze is 5 and btnView is 6.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[0]
        , (MaterialTextView) bindings[1]
        , (MaterialTextView) bindings[2]
        , (MaterialTextView) bindings[3]
        );
    // Clears the tag mapBindings used to find the root view; setRootTag then stores this binding
    // on root so a later bind on the same view can find it.
    this.lytMain.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value counts as pending, and 0x1 replaces the all-ones start value once the
        // constructor calls this method.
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
