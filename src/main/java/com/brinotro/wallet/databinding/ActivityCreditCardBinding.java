/*
 * Binds the credit-card screen's three views to typed fields and holds no data variables, so the
 * binding itself never changes a view. The root NestedScrollView is slot 0, and the container and
 * title are slots 1 and 2 of the array mapBindings fills from sViewsWithIds. Dirty flags still
 * follow the base-class cycle: invalidateAll sets 0x1, executeBindings clears it, and
 * hasPendingBindings reports whether that has happened.
 */
package com.brinotro.wallet.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinotro.wallet.R;

public class ActivityCreditCardBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // These slot numbers must match the indexes read in the constructor; the root is always
        // slot 0 and needs no id entry.
        sViewsWithIds.put(R.id.ll_credit_card_container, 1);
        sViewsWithIds.put(R.id.title, 2);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout llCreditCardContainer;
    @NonNull
    public final android.support.v4.widget.NestedScrollView sclvCreditCard;
    @NonNull
    public final android.widget.TextView title;

    public ActivityCreditCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, since nothing here is watched for changes.
        super(bindingComponent, root, 0);
        // 3 is the slot count: the root plus the two ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.llCreditCardContainer = (android.widget.LinearLayout) bindings[1];
        this.sclvCreditCard = (android.support.v4.widget.NestedScrollView) bindings[0];
        // Clears the binding tag on the root once mapping has used it.
        this.sclvCreditCard.setTag(null);
        this.title = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Overwrites the all-ones initial flags with the single 0x1 bit, so one pass after
        // construction leaves no pending bindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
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
            // With no variables to hold, every id is reported as set and the value is ignored.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so this callback never leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pass only resets the flags; there are no expressions to evaluate, so every view
        // keeps whatever the layout or the caller set.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCreditCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCreditCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Attaches the inflated layout to root only when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.activity_credit_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCreditCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates unattached, then goes through bind so the layout tag is still checked.
        return bind(inflater.inflate(R.layout.activity_credit_card, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCreditCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCreditCardBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws for a view whose tag is not this layout's tag.
        if (!"layout/activity_credit_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCreditCardBinding(bindingComponent, view);
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
