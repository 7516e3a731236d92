/*
 * Exposes typed references to the views of the fragment_loan_online_noreport layout. It follows
 * the same path as the other bindings here: an inflate overload or bind leads to the constructor,
 * which fills fields from a six-slot array that mapBindings builds from the root's tag and the id
 * table. The layout binds no variables, so the dirty flag only records whether the initial pass
 * has run.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalleza.widget.wave.WaveView;
import com.brinotro.wallet.R;

public class FragmentLoanOnlineNoreportBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final TextView btnPay;

    /**
     * Slot 3 is cast to WaveView. If the layout holds a view of another class with that id,
     * construction fails with ClassCastException.
     */
    @NonNull
    public final WaveView dwView;

    @NonNull
    public final ImageView ivGoback;

    @NonNull
    private final RelativeLayout mboundView0;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvTips;
    /**
     * Overwritten with 1 by invalidateAll before the constructor returns.
     */
    private long mDirtyFlags = -1L;

    static {
        // Ids take slots 1 to 5. Slot 0 is kept for the root, which is found by its tag.
        sViewsWithIds.put(R.id.iv_goback, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.dw_view, 3);
        sViewsWithIds.put(R.id.tv_tips, 4);
        sViewsWithIds.put(R.id.btn_pay, 5);
    }

    public FragmentLoanOnlineNoreportBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 6 covers the root at slot 0 and the five id slots.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnPay = (TextView) bindings[5];
        this.dwView = (WaveView) bindings[3];
        this.ivGoback = (ImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root has its binding tag cleared. The id-mapped views need no tag cleanup.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.tvTips = (TextView) bindings[4];
        setRootTag(root);
        // Leaves a pending pass, so the binding reports dirty until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Asks the base class to schedule a pass, which ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {

        // Reports true even for ids it does not use, and keeps nothing.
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
            // Resets the flag under the same lock that invalidateAll uses to set it.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentLoanOnlineNoreportBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoanOnlineNoreportBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil uses root and attachToRoot as a normal layout inflation would.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_loan_online_noreport, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentLoanOnlineNoreportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoanOnlineNoreportBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // With a null parent, the inflated root's own layout params are ignored, as LayoutInflater
        // does for any null root.
        return bind(inflater.inflate(R.layout.fragment_loan_online_noreport, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLoanOnlineNoreportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoanOnlineNoreportBinding bind(@NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not this layout's root, and puts the tag it found into the
        // exception message.
        if (!"layout/fragment_loan_online_noreport_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoanOnlineNoreportBinding(bindingComponent, view);
    }
}
