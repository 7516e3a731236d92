/*
 * Binds the loan screen's views (two CheckBoxes, three LinearLayouts and a FrameLayout under a
 * root LinearLayout) to public fields, leaving their content and listeners to the caller. No
 * variables are held and nothing is observed, so the rebind cycle is empty: invalidateAll sets
 * flag 0x1 and schedules a pass, executeBindings clears it, and hasPendingBindings reports it. The
 * static inflate and bind methods build instances; bind rejects a root whose tag is not this
 * layout's.
 */
package com.brinotro.wallet.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinotro.wallet.R;

public class ActivityLoanBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each id gets a slot from 1 to 6 in the mapBindings array, and the constructor casts each
        // slot to its widget type; a change here must be matched there.
        sViewsWithIds.put(R.id.ll_stay_visit_selsect, 1);
        sViewsWithIds.put(R.id.ll_loan_money, 2);
        sViewsWithIds.put(R.id.cb_loan, 3);
        sViewsWithIds.put(R.id.ll_loan_time, 4);
        sViewsWithIds.put(R.id.cb_time, 5);
        sViewsWithIds.put(R.id.loan_container_fl, 6);
    }
    // views
    @NonNull
    public final android.widget.CheckBox cbLoan;
    @NonNull
    public final android.widget.CheckBox cbTime;
    @NonNull
    public final android.widget.LinearLayout llLoanMoney;
    @NonNull
    public final android.widget.LinearLayout llLoanTime;
    @NonNull
    public final android.widget.LinearLayout llStayVisitSelsect;
    @NonNull
    public final android.widget.FrameLayout loanContainerFl;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLoanBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed local fields, so there are no listeners for onFieldChange to handle.
        super(bindingComponent, root, 0);
        // 7 slots: the root in slot 0 plus the six ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cbLoan = (android.widget.CheckBox) bindings[3];
        this.cbTime = (android.widget.CheckBox) bindings[5];
        this.llLoanMoney = (android.widget.LinearLayout) bindings[2];
        this.llLoanTime = (android.widget.LinearLayout) bindings[4];
        this.llStayVisitSelsect = (android.widget.LinearLayout) bindings[1];
        this.loanContainerFl = (android.widget.FrameLayout) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root is the only view whose binding tag needs clearing after mapping.
        this.mboundView0.setTag(null);
        // Stores the binding on the root so it can be fetched again from the view.
        setRootTag(root);
        // Resets the all-ones initial flags to 0x1 and schedules a pass that will clear it.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Becomes false once executeBindings has run, and true again only after invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // No variables exist here, so every id returns true and the value is ignored.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so change callbacks never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only clears the flags; there are no bound expressions to evaluate.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityLoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Attaches the inflated R.layout.activity_loan to root only if attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.activity_loan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attachment, then validates the tag through bind.
        return bind(inflater.inflate(R.layout.activity_loan, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoanBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root from any other layout fails here with a RuntimeException naming the tag found.
        if (!"layout/activity_loan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoanBinding(bindingComponent, view);
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
