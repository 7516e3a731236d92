/*
 * Wraps the fragment_loan_product layout, whose root is itself the one exposed view, a
 * RecyclerView. bind checks the root's tag and then calls the constructor, which takes the root
 * from the one-slot array built by mapBindings. Data-binding state is limited to the dirty flag,
 * which is set when the binding is created and cleared by the first binding pass.
 */
package com.brinotro.wallet.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinotro.wallet.R;

public class FragmentLoanProductBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because no view is looked up by id. The only field is the root, which is found by its
     * tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final RecyclerView recyclerProduct;
    private long mDirtyFlags = -1L;

    public FragmentLoanProductBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot: bindings[0] is the root, so recyclerProduct and the root view are the same
        // object.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.recyclerProduct = (RecyclerView) bindings[0];
        // Clears the binding tag before setRootTag registers this binding on the same view.
        this.recyclerProduct.setTag(null);
        setRootTag(root);
        // Sets the flag so the binding reports pending work until the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules the pass after the flag is set, so executeBindings sees the flag as set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Both -1 and 1 count as pending. Only executeBindings brings the flag to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {

        // Ignores the arguments and returns true, because no variable is declared.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Zeroing the flag is the only effect of a pass for this layout.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentLoanProductBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoanProductBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true and root is not null, the RecyclerView is added to root as
        // well as bound.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_loan_product, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentLoanProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoanProductBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The view is inflated without a parent, so it is never attached. The caller must add it
        // to a container.
        return bind(inflater.inflate(R.layout.fragment_loan_product, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLoanProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoanProductBinding bind(@NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The tag must match this layout's root exactly. Otherwise a RuntimeException naming the
        // tag that was found is thrown instead of a wrong binding.
        if (!"layout/fragment_loan_product_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoanProductBinding(bindingComponent, view);
    }
}
