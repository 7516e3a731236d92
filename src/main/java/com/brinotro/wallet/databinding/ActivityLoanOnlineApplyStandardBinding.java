/*
 * Holds typed references to eleven views of one layout: edit fields, image views, text views, a
 * button and the root, so callers can reach them without looking each one up by id. No variables
 * or expressions are bound. setVariable accepts every id without storing anything, and
 * executeBindings only clears the dirty mask. The inflate and bind factories build an instance
 * only after the root view's tag has been checked.
 */
package com.brinotro.wallet.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinotro.wallet.R;

public class ActivityLoanOnlineApplyStandardBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ten views are found by id alone and fill slots 1 to 10; slot 0 is the root, the only
        // view whose tag is cleared.
        sViewsWithIds.put(R.id.tv_relationship, 1);
        sViewsWithIds.put(R.id.et_name, 2);
        sViewsWithIds.put(R.id.iv_delete_name, 3);
        sViewsWithIds.put(R.id.et_phone, 4);
        sViewsWithIds.put(R.id.iv_contact_select, 5);
        sViewsWithIds.put(R.id.tv_relationship_2, 6);
        sViewsWithIds.put(R.id.et_name_2, 7);
        sViewsWithIds.put(R.id.iv_delete_name_2, 8);
        sViewsWithIds.put(R.id.et_phone_2, 9);
        sViewsWithIds.put(R.id.btn_pay, 10);
    }
    // views
    @NonNull
    public final android.widget.Button btnPay;
    @NonNull
    public final android.widget.EditText etName;
    @NonNull
    public final android.widget.EditText etName2;
    @NonNull
    public final android.widget.EditText etPhone;
    @NonNull
    public final android.widget.EditText etPhone2;
    @NonNull
    public final android.widget.ImageView ivContactSelect;
    @NonNull
    public final android.widget.ImageView ivDeleteName;
    @NonNull
    public final android.widget.ImageView ivDeleteName2;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvRelationship;
    @NonNull
    public final android.widget.TextView tvRelationship2;

    public ActivityLoanOnlineApplyStandardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable slots, because nothing in this layout watches a model for changes.
        super(bindingComponent, root, 0);
        // 11 slots: the root plus the ten views listed in sViewsWithIds, each cast below by its
        // index.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnPay = (android.widget.Button) bindings[10];
        this.etName = (android.widget.EditText) bindings[2];
        this.etName2 = (android.widget.EditText) bindings[7];
        this.etPhone = (android.widget.EditText) bindings[4];
        this.etPhone2 = (android.widget.EditText) bindings[9];
        this.ivContactSelect = (android.widget.ImageView) bindings[5];
        this.ivDeleteName = (android.widget.ImageView) bindings[3];
        this.ivDeleteName2 = (android.widget.ImageView) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvRelationship = (android.widget.TextView) bindings[1];
        this.tvRelationship2 = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // Sets the one dirty bit and schedules a pass; since nothing is bound, the pass only
        // clears that bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout has, so hasPendingBindings is true just until
                // the next executeBindings.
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
        // Reports success for every id and keeps no value, so a caller cannot tell a known
        // variable from an unknown one here.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every field change reports false and causes no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the mask is the whole pass; afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @NonNull
    public static ActivityLoanOnlineApplyStandardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoanOnlineApplyStandardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only if attachToRoot is true,
        // and returns this binding type.
        return android.databinding.DataBindingUtil.inflate(inflater, com.brinotro.wallet.R.layout.activity_loan_online_apply_standard, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoanOnlineApplyStandardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoanOnlineApplyStandardBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then lets bind check the root tag.
        return bind(inflater.inflate(com.brinotro.wallet.R.layout.activity_loan_online_apply_standard, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLoanOnlineApplyStandardBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoanOnlineApplyStandardBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root with a different tag, or none, throws instead of casting views from some other
        // layout.
        if (!"layout/activity_loan_online_apply_standard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoanOnlineApplyStandardBinding(bindingComponent, view);
    }
}
