/*
 * Exposes typed references to the views of the fragment_loan_online_standard_report layout.
 * Callers get an instance from an inflate overload or from bind. Both end in the constructor,
 * where mapBindings builds a 16-slot array from two tagged views and the ids in sViewsWithIds, and
 * each slot is cast into its field. The only state is a dirty flag: invalidateAll sets it,
 * hasPendingBindings tests it and executeBindings clears it, all under a lock on this, because no
 * variables are bound.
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotro.wallet.R;

public class FragmentLoanOnlineStandardReportBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final LinearLayout bottomView;

    @NonNull
    public final TextView btnGrand;

    /**
     * Typed as Button in this layout, so code that shares logic with the base report layout, where
     * btnQuery is a TextView, needs a common type such as TextView.
     */
    @NonNull
    public final Button btnQuery;

    @NonNull
    public final GridView gvItem;

    @NonNull
    public final ImageView ivGoback;

    @NonNull
    private final RelativeLayout mboundView0;

    @NonNull
    private final LinearLayout mboundView1;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout recycleviewContainer;

    @NonNull
    public final RelativeLayout rlHead;

    @NonNull
    public final TextView tvCenterTips;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvHeadTips;

    @NonNull
    public final TextView tvProtocal;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvUpdateReport;
    /**
     * Starts at -1 and is set to 1 by the constructor's invalidateAll call.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slots begin at 2, because 0 and 1 belong to the tagged root and the tagged LinearLayout.
        sViewsWithIds.put(R.id.rl_head, 2);
        sViewsWithIds.put(R.id.iv_goback, 3);
        sViewsWithIds.put(R.id.tv_update_report, 4);
        sViewsWithIds.put(R.id.tv_head_tips, 5);
        sViewsWithIds.put(R.id.tv_date, 6);
        sViewsWithIds.put(R.id.btn_query, 7);
        sViewsWithIds.put(R.id.tv_tips, 8);
        sViewsWithIds.put(R.id.tv_center_tips, 9);
        sViewsWithIds.put(R.id.recycleview_container, 10);
        sViewsWithIds.put(R.id.recyclerView, 11);
        sViewsWithIds.put(R.id.bottom_view, 12);
        sViewsWithIds.put(R.id.gv_item, 13);
        sViewsWithIds.put(R.id.btn_grand, 14);
        sViewsWithIds.put(R.id.tv_protocal, 15);
    }

    public FragmentLoanOnlineStandardReportBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 16 is the highest slot, 15 for tv_protocal, plus one. A layout id left out of
        // sViewsWithIds would not be collected here.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.bottomView = (LinearLayout) bindings[12];
        this.btnGrand = (TextView) bindings[14];
        this.btnQuery = (Button) bindings[7];
        this.gvItem = (GridView) bindings[13];
        this.ivGoback = (ImageView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's tag is cleared so the only marker left is the one setRootTag adds.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        // The second tagged view also has its tag cleared after mapping.
        this.mboundView1.setTag(null);
        this.recyclerView = (RecyclerView) bindings[11];
        this.recycleviewContainer = (LinearLayout) bindings[10];
        this.rlHead = (RelativeLayout) bindings[2];
        this.tvCenterTips = (TextView) bindings[9];
        this.tvDate = (TextView) bindings[6];
        this.tvHeadTips = (TextView) bindings[5];
        this.tvProtocal = (TextView) bindings[15];
        this.tvTips = (TextView) bindings[8];
        this.tvUpdateReport = (TextView) bindings[4];
        setRootTag(root);
        // Leaves the binding dirty, so the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Scheduling happens outside the lock, so the lock is held only to write the flag.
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

        // No variables are declared, so every id is accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // After this reset, hasPendingBindings returns false until the next invalidateAll.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentLoanOnlineStandardReportBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // The component may be null. The binding still works, since this layout uses no binding
        // adapters from a component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoanOnlineStandardReportBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_loan_online_standard_report, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentLoanOnlineStandardReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoanOnlineStandardReportBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then checks the root's tag through bind.
        return bind(inflater.inflate(R.layout.fragment_loan_online_standard_report, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLoanOnlineStandardReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoanOnlineStandardReportBinding bind(@NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Guards the casts in the constructor. Binding a view from another layout throws here, and
        // the message includes the tag that view had.
        if (!"layout/fragment_loan_online_standard_report_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoanOnlineStandardReportBinding(bindingComponent, view);
    }
}
