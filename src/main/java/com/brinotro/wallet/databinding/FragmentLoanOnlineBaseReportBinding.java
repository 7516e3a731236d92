/*
 * Exposes typed references to the views of the fragment_loan_online_base_report layout. The static
 * inflate overloads either go through DataBindingUtil or inflate the layout directly and pass the
 * root to bind, which checks the root's tag before it calls the constructor. The constructor has
 * mapBindings collect the tagged root, a tagged LinearLayout and each view whose id is listed in
 * sViewsWithIds into one array, then casts each slot into its field. No variables or expressions
 * are bound, so the dirty flag is the only shared state and a binding pass simply clears it.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotro.wallet.R;

public class FragmentLoanOnlineBaseReportBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each R.id to its slot in the array from mapBindings. Slots 0 and 1 are left out because
     * those views are found by their binding tags, not by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final LinearLayout bottomView;

    @NonNull
    public final TextView btnPay;

    @NonNull
    public final TextView btnQuery;

    @NonNull
    public final GridView gvItem;

    @NonNull
    public final ImageView ivGoback;

    @NonNull
    public final RelativeLayout llHead;

    /**
     * Root view at slot 0. It is private because callers reach the root through the base class.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    @NonNull
    private final LinearLayout mboundView1;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout recyclerViewContainer;

    @NonNull
    public final TextView tvCenterTips;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvHeadTips;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvUpdateReport;
    /**
     * Starts with every bit set. The constructor's invalidateAll call replaces that with 1, the
     * only bit this class uses.
     */
    private long mDirtyFlags = -1L;

    static {
        // For example, R.id.btn_pay goes to slot 14, so the constructor reads bindings[14], casts
        // it to TextView and stores it in btnPay.
        sViewsWithIds.put(R.id.ll_head, 2);
        sViewsWithIds.put(R.id.iv_goback, 3);
        sViewsWithIds.put(R.id.tv_update_report, 4);
        sViewsWithIds.put(R.id.tv_head_tips, 5);
        sViewsWithIds.put(R.id.tv_date, 6);
        sViewsWithIds.put(R.id.btn_query, 7);
        sViewsWithIds.put(R.id.tv_center_tips, 8);
        sViewsWithIds.put(R.id.recyclerView_container, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.bottom_view, 11);
        sViewsWithIds.put(R.id.gv_item, 12);
        sViewsWithIds.put(R.id.tv_tips, 13);
        sViewsWithIds.put(R.id.btn_pay, 14);
    }

    public FragmentLoanOnlineBaseReportBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 15 is the highest slot, 14, plus one. If a view in the layout has a different
        // type than its field, the cast that follows throws ClassCastException here.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.bottomView = (LinearLayout) bindings[11];
        this.btnPay = (TextView) bindings[14];
        this.btnQuery = (TextView) bindings[7];
        this.gvItem = (GridView) bindings[12];
        this.ivGoback = (ImageView) bindings[3];
        this.llHead = (RelativeLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the binding tag on the root so it holds no tag once binding is done. setRootTag
        // then registers this binding on the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView = (RecyclerView) bindings[10];
        this.recyclerViewContainer = (LinearLayout) bindings[9];
        this.tvCenterTips = (TextView) bindings[8];
        this.tvDate = (TextView) bindings[6];
        this.tvHeadTips = (TextView) bindings[5];
        this.tvTips = (TextView) bindings[13];
        this.tvUpdateReport = (TextView) bindings[4];
        setRootTag(root);
        // Marks the binding dirty at once, so hasPendingBindings is true until the first binding
        // pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps a set made on one thread from racing with the read and reset in
        // executeBindings.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending. That includes the initial -1 and the 1 set by
            // invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {

        // Stores nothing and reports true for any id, because this layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, which matches the 0 local field count passed to super, so no change
        // can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step. The layout has no expressions, so
        // clearing pending state is the whole pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentLoanOnlineBaseReportBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoanOnlineBaseReportBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_loan_online_base_report, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentLoanOnlineBaseReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoanOnlineBaseReportBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so layout params that would come from a
        // parent are not applied. bind then checks the tag.
        return bind(inflater.inflate(R.layout.fragment_loan_online_base_report, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLoanOnlineBaseReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoanOnlineBaseReportBinding bind(@NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Only the root of this exact layout carries this tag string. A view from any other
        // layout, or one with no tag, fails here, and the message shows the tag it actually had.
        if (!"layout/fragment_loan_online_base_report_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoanOnlineBaseReportBinding(bindingComponent, view);
    }
}
