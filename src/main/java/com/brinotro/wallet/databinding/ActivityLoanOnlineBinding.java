/*
 * Binds the activity_loan_online layout to an object that holds its views. The static inflate and
 * bind methods create or check the view tree, and then the constructor. The constructor pulls the
 * root LinearLayout and the report container FrameLayout out of that tree by index. A single dirty
 * flag, guarded by the binding's own lock, records whether a rebind is pending. There are no
 * variables to write, so a rebind only reads and clears that flag.
 */
package com.brinotro.wallet.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinotro.wallet.R;

/**
 * Binding for activity_loan_online. It exposes the container that holds the report fragment. It
 * has no variables.
 */
public class ActivityLoanOnlineBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The container goes at index 1 of the mapBindings array and the root takes index 0, so
        // the constructor asks for an array of size 2.
        sViewsWithIds.put(R.id.fl_loan_container, 1);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout flLoanContainer;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLoanOnlineBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tree once and puts each view whose id is in sViewsWithIds at its
        // mapped index, with the root at 0. The casts below rely on those indexes matching the
        // view types in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.flLoanContainer = (android.widget.FrameLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag that bind checked on the root. setRootTag then attaches
        // this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind through requestRebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only one bit is used because the layout has no variables. hasPendingBindings
                // reads the same field under the same lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // The layout declares no variables, so nothing is stored, and the call reports true
            // for any id.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step, so an invalidateAll running alongside
            // is not lost between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityLoanOnlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoanOnlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_loan_online, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoanOnlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoanOnlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied. The result still goes
        // through bind and its tag check.
        return bind(inflater.inflate(R.layout.activity_loan_online, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoanOnlineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoanOnlineBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry this layout's marker tag. Any other tag, or none, makes the call
        // throw before a binding is built.
        if (!"layout/activity_loan_online_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoanOnlineBinding(bindingComponent, view);
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
