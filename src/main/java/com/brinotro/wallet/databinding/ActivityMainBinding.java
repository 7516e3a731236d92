/*
 * Binds the activity_main layout, exposing the swipe-locked pager and the three tab RadioButtons
 * (home, find, profile) to the screen that owns it. Callers get a binding from inflate or bind.
 * Both paths end in the constructor, which maps the tree once and casts each mapped view into its
 * final field. Invalidation and rebinding share one dirty-flag field that is read and written
 * under the binding's lock. With no variables, a rebind does nothing past clearing that flag.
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
 * Binding for activity_main. It exposes the tab pager and the three tab buttons. It has no
 * variables.
 */
public class ActivityMainBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Indexes 1 to 4 are the pager and the three buttons, and index 0 is the root, which is
        // why the constructor requests five slots.
        sViewsWithIds.put(R.id.viewpager, 1);
        sViewsWithIds.put(R.id.radioButtonHome, 2);
        sViewsWithIds.put(R.id.radioButtonFind, 3);
        sViewsWithIds.put(R.id.radioButtonProfile, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.RadioButton radioButtonFind;
    @NonNull
    public final android.widget.RadioButton radioButtonHome;
    @NonNull
    public final android.widget.RadioButton radioButtonProfile;
    @NonNull
    public final com.brinotro.wallet.base.widget.NoSwipeViewPager viewpager;

    public ActivityMainBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A layout change that adds or removes an id view must keep this size and the indexes in
        // the static block in step, or the casts below read the wrong slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag from the root LinearLayout, which bind required to be present.
        this.mboundView0.setTag(null);
        this.radioButtonFind = (android.widget.RadioButton) bindings[3];
        this.radioButtonHome = (android.widget.RadioButton) bindings[2];
        this.radioButtonProfile = (android.widget.RadioButton) bindings[4];
        // The pager is cast to NoSwipeViewPager, so the layout must declare that exact class at
        // this id or construction throws ClassCastException.
        this.viewpager = (com.brinotro.wallet.base.widget.NoSwipeViewPager) bindings[1];
        setRootTag(root);
        // The constructor ends by invalidating, so the first frame triggers a rebind even though
        // there is nothing to bind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // The flag is set under the lock before requestRebind, so hasPendingBindings
                // answers true until executeBindings clears it.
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
            // The copy and the reset happen together under the lock, and the local copy has no
            // further use because no expressions depend on it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // This path lets DataBindingUtil inflate the layout into the given parent, attaching it
        // only when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Unlike the overload above, this one inflates detached from any parent and goes straight
        // to bind.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binding an unrelated view is rejected here. The message includes the tag that was
        // actually found, to help trace the wrong layout.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
