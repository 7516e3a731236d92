/*
 * Binds the about screen's views to typed fields and keeps one text view, versionTv, in step with
 * a VersionUpdate object. setUpdate, or setVariable with BR.update, stores the object, registers
 * it for change callbacks, sets dirty bit 0x1 and schedules a rebind; invalidateAll sets bit 0x2
 * instead. executeBindings then takes and clears the bits under the object's lock and writes "v"
 * plus the object's localversion into versionTv. The inflate and bind factories build an instance,
 * and bind checks the root view's layout tag first.
 */
package com.brinotro.wallet.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinotro.wallet.BR;
import com.brinotro.wallet.R;

/**
 * After construction, mDirtyFlags is read and written only inside synchronized(this) blocks, so
 * setters and the rebind pass share it under one lock.
 */
public class ActivityAboutBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array mapBindings fills; slot 0 is the root, and slot 1
     * (versionTv) has no entry because mapBindings finds it by its binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_brinotro_logo, 2);
        sViewsWithIds.put(R.id.rl_setting_version, 3);
        sViewsWithIds.put(R.id.tv_version, 4);
        sViewsWithIds.put(R.id.iv_arrow_right, 5);
        sViewsWithIds.put(R.id.rl_user_register, 6);
        sViewsWithIds.put(R.id.rl_credit_authorization_protocol, 7);
        sViewsWithIds.put(R.id.rl_credit_grant_protocol, 8);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivArrowRight;
    @NonNull
    public final android.widget.ImageView ivBrinotroLogo;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout rlCreditAuthorizationProtocol;
    @NonNull
    public final android.widget.RelativeLayout rlCreditGrantProtocol;
    @NonNull
    public final android.widget.RelativeLayout rlSettingVersion;
    @NonNull
    public final android.widget.RelativeLayout rlUserRegister;
    @NonNull
    public final android.widget.TextView tvVersion;
    @NonNull
    public final android.widget.TextView versionTv;
    // variables
    @Nullable
    private com.brinotro.wallet.home.model.VersionUpdateModel.VersionUpdate mUpdate;

    public ActivityAboutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 tells the base class there is one observed local field: the update object at id 0.
        super(bindingComponent, root, 1);
        // 9 is the slot count, one past the highest index (8) read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivArrowRight = (android.widget.ImageView) bindings[5];
        this.ivBrinotroLogo = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tag mapBindings used to find the root; versionTv gets the same
        // treatment below.
        this.mboundView0.setTag(null);
        this.rlCreditAuthorizationProtocol = (android.widget.RelativeLayout) bindings[7];
        this.rlCreditGrantProtocol = (android.widget.RelativeLayout) bindings[8];
        this.rlSettingVersion = (android.widget.RelativeLayout) bindings[3];
        this.rlUserRegister = (android.widget.RelativeLayout) bindings[6];
        this.tvVersion = (android.widget.TextView) bindings[4];
        this.versionTv = (android.widget.TextView) bindings[1];
        this.versionTv.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can look it up from that view
        // later.
        setRootTag(root);
        // Replaces the all-ones initial flags with the invalidate bit, so the first
        // executeBindings fills versionTv even if setUpdate is never called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; executeBindings tests mask 0x3, so either this
                // bit or the update bit 0x1 refreshes the text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and again after any setter or change
     * callback.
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
        boolean variableSet = true;
        // Any other id is rejected and returns false.
        if (BR.update == variableId) {
            setUpdate((com.brinotro.wallet.home.model.VersionUpdateModel.VersionUpdate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUpdate(@Nullable com.brinotro.wallet.home.model.VersionUpdateModel.VersionUpdate Update) {
        // Moves the change listener to the new object under local field 0 and unregisters any
        // previous one, so only the current object can trigger onFieldChange.
        updateRegistration(0, Update);
        this.mUpdate = Update;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the same id that setVariable accepts.
        notifyPropertyChanged(BR.update);
        // requestRebind schedules executeBindings instead of running it here, so several setter
        // calls before the next frame end in one pass.
        super.requestRebind();
    }
    @Nullable
    public com.brinotro.wallet.home.model.VersionUpdateModel.VersionUpdate getUpdate() {
        return mUpdate;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed; any other id returns false and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeUpdate((com.brinotro.wallet.home.model.VersionUpdateModel.VersionUpdate) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUpdate(com.brinotro.wallet.home.model.VersionUpdateModel.VersionUpdate Update, int fieldId) {
        // Only a whole-object notification (BR._all) marks the binding dirty; a change to one
        // named property returns false, so versionTv keeps its text until the object reports all
        // fields changed or setUpdate runs again.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a setter that runs after this
        // point sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String updateLocalversion = null;
        // Reads the field once, so the whole pass works on one object even if setUpdate swaps it
        // meanwhile.
        com.brinotro.wallet.home.model.VersionUpdateModel.VersionUpdate update = mUpdate;

        // Example: localversion "1.2.0" gives versionTv the text "v1.2.0".
        if ((dirtyFlags & 0x3L) != 0) {

                if (update != null) {
                    // read update.localversion
                    updateLocalversion = update.localversion;
                }


                // read v + (update.localversion)
                updateLocalversion = "v" + updateLocalversion;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The adapter skips setText when the new text equals what the view already shows.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.versionTv, updateLocalversion);
        }
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_about and attaches it to root only when
        // attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.activity_about, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is not attached and gets no parent layout params.
        return bind(inflater.inflate(R.layout.activity_about, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view inflated from any other layout; the message shows the tag actually found.
        if (!"layout/activity_about_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAboutBinding(bindingComponent, view);
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): update
    flag mapping end*/
}
