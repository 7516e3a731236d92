/*
 * Gives typed access to the views of the standard credit report layout, which has no variables or
 * binding expressions. The constructor captures six views into fields and schedules one rebind.
 * That rebind only clears the dirty mask. setVariable accepts any id, onFieldChange never reacts,
 * and the static inflate and bind overloads create instances after checking the root's layout tag.
 */
package com.brinotro.wallet.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotro.wallet.R;
import com.brinotro.wallet.base.widget.NestGridview;

public class FragmentStandardCreditReportBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Maps each id-only view to its slot, 1 to 5; slot 0 is the root.
    sViewsWithIds.put(R.id.ll_content_no_grand, 1);
    sViewsWithIds.put(R.id.gv_net_credit_bottom_list, 2);
    sViewsWithIds.put(R.id.btn_confirm_grand, 3);
    sViewsWithIds.put(R.id.tv_protocal, 4);
    sViewsWithIds.put(R.id.tv_grandted, 5);
  }
  
  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  public final TextView btnConfirmGrand;
  @NonNull
  public final NestGridview gvNetCreditBottomList;
  @NonNull
  public final LinearLayout llContentNoGrand;
  @NonNull
  private final RelativeLayout rlRoot;
  @NonNull
  public final TextView tvGrandted;
  @NonNull
  public final TextView tvProtocal;

  public FragmentStandardCreditReportBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observed-object slots, because the layout declares no variables.
    super(bindingComponent, root, 0);
    // Six views in all: the root plus the five mapped above.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.btnConfirmGrand = (TextView) bindings[3];
    this.gvNetCreditBottomList = (NestGridview) bindings[2];
    this.llContentNoGrand = (LinearLayout) bindings[1];
    this.rlRoot = (RelativeLayout) bindings[0];
    // Only the root carried a binding tag, so only its tag is cleared.
    this.rlRoot.setTag(null);
    this.tvGrandted = (TextView) bindings[5];
    this.tvProtocal = (TextView) bindings[4];
    setRootTag(root);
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
    // Nothing is stored, yet every id reports success, including ids this layout never uses.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No slots exist, so every change notice falls through to false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing the mask is the only work, and it makes hasPendingBindings return false
      // afterwards.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  @NonNull
  public static FragmentStandardCreditReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentStandardCreditReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The data binding library inflates the layout and returns this class for it.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_standard_credit_report, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentStandardCreditReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentStandardCreditReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.fragment_standard_credit_report, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentStandardCreditReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentStandardCreditReportBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Rejects a root not inflated from fragment_standard_credit_report, including one with no tag.
    if (!"layout/fragment_standard_credit_report_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentStandardCreditReportBinding(bindingComponent, view);
  }
}
