/*
 * Concrete binding for activity_snooze_alarm that finds its nine views in one tree walk and keeps
 * only a dirty flag, because the layout binds no variables. mapBindings fills a nine-slot array
 * using the id table below. The private constructor casts the slots into the parent's fields,
 * clears the root's lookup tag, stores itself on the root and schedules a rebind, whose
 * executeBindings only clears the flag.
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

public class ActivitySnoozeAlarmBindingImpl extends ActivitySnoozeAlarmBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 1 to 8 come from this table and slot 0 is the root lytMain. btnCustom is slot 8 and
   * btnTomorrow slot 7, yet the parent constructor takes btnCustom before btnTomorrow.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // view id -> index in the bindings array
  static {
    sViewsWithIds.put(R.id.txtHeading, 1);
    sViewsWithIds.put(R.id.txtTitle, 2);
    sViewsWithIds.put(R.id.txtTitle2, 3);
    sViewsWithIds.put(R.id.btn15Min, 4);
    sViewsWithIds.put(R.id.btn1Hr, 5);
    sViewsWithIds.put(R.id.btn3Hr, 6);
    sViewsWithIds.put(R.id.btnTomorrow, 7);
    sViewsWithIds.put(R.id.btnCustom, 8);
  }

  public ActivitySnoozeAlarmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots hold eight ids plus the root, and the count must stay above the largest index in
    // the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivitySnoozeAlarmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // So bindings[8] is passed fourth and bindings[7] fifth. Swapping them would put each button
    // in the other's field with no cast error, since both are LinearLayout.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[0]
        , (MaterialTextView) bindings[1]
        , (MaterialTextView) bindings[2]
        , (MaterialTextView) bindings[3]
        );
    this.lytMain.setTag(null);
    setRootTag(root);
    // Sets the dirty flag to 1 and requests a rebind, so the first executeBindings happens later
    // rather than inside the constructor.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Nothing is stored for any id, and every call returns true.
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
        // Clearing the flag is the whole rebind, after which hasPendingBindings reports false.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
