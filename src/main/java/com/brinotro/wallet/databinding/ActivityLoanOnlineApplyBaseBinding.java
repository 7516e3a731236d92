/*
 * Keeps the text of three edit fields and the name, idcard and phone fields of a
 * LoanOnlineApplyBaseViewModel.UIModel in step in both directions. executeBindings copies the
 * model's strings into the fields. The three InverseBindingListener objects, once attached as text
 * watchers, write each edit back into whatever model mInfo holds at that moment. mDirtyFlags, read
 * and written under synchronized(this), tracks pending work: bit 0x1 means the model was replaced
 * or fully changed, and bit 0x2 means a full rebind that also attaches the watchers. setInfo and
 * whole-object change notices set bits and schedule a rebind; executeBindings takes the mask,
 * clears it and does only the work its bits select.
 */
package com.brinotro.wallet.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinotro.wallet.BR;
import com.brinotro.wallet.R;
import com.brinotro.wallet.home.model.LoanOnlineApplyBaseViewModel;

public class ActivityLoanOnlineApplyBaseBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts are bound, so this stays null and mapBindings walks only this layout's
     * own views.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: slots 4 and 5 are found by id alone, while
        // slots 0 to 3 are the bound views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_delete_idcard, 4);
        sViewsWithIds.put(R.id.btn_zhima_grant, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout btnZhimaGrant;
    @NonNull
    public final android.widget.EditText etIdcard;
    @NonNull
    public final android.widget.EditText etName;
    @NonNull
    public final android.widget.EditText etPhone;
    @NonNull
    public final android.widget.ImageView ivDeleteIdcard;
    /**
     * Root of the layout, kept private because nothing outside this class needs it; its tag is
     * cleared like the other bound views.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private LoanOnlineApplyBaseViewModel.UIModel mInfo;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener etIdcardandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Reads the current text of etIdcard and assigns it straight to info.idcard; when no model
        // is set the edit is dropped. A plain field assignment runs no code in the model, so the
        // edit does not echo back into the view.
        @Override
        public void onChange() {
            // Inverse of info.idcard
            java.lang.String strvalue = android.databinding.adapters.TextViewBindingAdapter.getTextString(etIdcard);
            // info != null
            boolean infoNotNull = false;
            // info
            com.brinotro.wallet.home.model.LoanOnlineApplyBaseViewModel.UIModel info = mInfo;



            // mInfo is read once into a local so the null check and the write use the same
            // reference even if setInfo swaps the model in between.
            infoNotNull = (info) != (null);
            if (infoNotNull) {




                info.idcard = strvalue;
            }
        }
    };
    private android.databinding.InverseBindingListener etNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Same pattern as the id card listener, copying the text of etName into info.name, or
        // doing nothing while mInfo is null.
        @Override
        public void onChange() {
            // Inverse of info.name
            java.lang.String strvalue = android.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // info != null
            boolean infoNotNull = false;
            // info
            com.brinotro.wallet.home.model.LoanOnlineApplyBaseViewModel.UIModel info = mInfo;



            infoNotNull = (info) != (null);
            if (infoNotNull) {




                info.name = strvalue;
            }
        }
    };
    private android.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Same pattern again, copying the text of etPhone into info.phone, or doing nothing while
        // mInfo is null.
        @Override
        public void onChange() {
            // Inverse of info.phone
            java.lang.String strvalue = android.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // info != null
            boolean infoNotNull = false;
            // info
            com.brinotro.wallet.home.model.LoanOnlineApplyBaseViewModel.UIModel info = mInfo;



            infoNotNull = (info) != (null);
            if (infoNotNull) {




                info.phone = strvalue;
            }
        }
    };
    // End Inverse Binding Event Handlers

    public ActivityLoanOnlineApplyBaseBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observable slots; slot 0 is the one setInfo registers the model
        // in, and onFieldChange dispatches on it.
        super(bindingComponent, root, 1);
        // 6 is the size of the bindings array, one entry per view; the casts below depend on each
        // index matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnZhimaGrant = (android.widget.LinearLayout) bindings[5];
        this.etIdcard = (android.widget.EditText) bindings[3];
        this.etIdcard.setTag(null);
        this.etName = (android.widget.EditText) bindings[1];
        this.etName.setTag(null);
        this.etPhone = (android.widget.EditText) bindings[2];
        this.etPhone.setTag(null);
        this.ivDeleteIdcard = (android.widget.ImageView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the data binding library can find it again from
        // the view.
        setRootTag(root);
        // Starts with a full rebind, so the first executeBindings writes the model's text and also
        // attaches the three watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 rather than ORing it in. That bit alone still passes both tests in
                // executeBindings: 0x2 & 0x3 = 0x2 and 0x2 & 0x2 = 0x2, so text and watchers are
                // both redone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a new model or a full invalidation, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.info is known here; any other id returns false so the caller can tell the layout
        // has no such variable. A value of the wrong type makes the cast throw ClassCastException.
        if (BR.info == variableId) {
            setInfo((com.brinotro.wallet.home.model.LoanOnlineApplyBaseViewModel.UIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable com.brinotro.wallet.home.model.LoanOnlineApplyBaseViewModel.UIModel Info) {
        // Moves observation in slot 0 from the old model to the new one, so that model's change
        // notices reach onFieldChange with localFieldId 0.
        updateRegistration(0, Info);
        this.mInfo = Info;
        synchronized(this) {
            // ORing keeps a pending 0x2 from invalidateAll; otherwise a setInfo made before the
            // first pass would drop the watcher setup.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }
    @Nullable
    public com.brinotro.wallet.home.model.LoanOnlineApplyBaseViewModel.UIModel getInfo() {
        return mInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed object, so every other slot number falls through and
                // reports no change.
                return onChangeInfo((com.brinotro.wallet.home.model.LoanOnlineApplyBaseViewModel.UIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfo(com.brinotro.wallet.home.model.LoanOnlineApplyBaseViewModel.UIModel object, int fieldId) {
        // 0 means every field of the object changed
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
        synchronized(this) {
            // The mask is taken and cleared in one locked step; a change that arrives while the
            // views are being updated sets fresh bits and leads to another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoName = null;
        java.lang.String infoIdcard = null;
        java.lang.String infoPhone = null;
        // variable definitions
        com.brinotro.wallet.home.model.LoanOnlineApplyBaseViewModel.UIModel info = mInfo;


        // 0x3 is true both for a new or changed model (0x1) and for a full rebind (0x2); setInfo
        // alone gives 0x1, which is enough to refresh the text.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no model the three strings stay null, so the fields are given null text
                // instead of keeping stale values.
                if (info != null) {
                    // read info.name
                    infoName = info.name;
                    // read info.idcard
                    infoIdcard = info.idcard;
                    // read info.phone
                    infoPhone = info.phone;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etIdcard, infoIdcard);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etName, infoName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, infoPhone);
        }
        // Watchers are attached only on a full rebind, not on each setInfo. Because they read
        // mInfo when an edit happens, they follow later model changes without being attached
        // again.
        if ((dirtyFlags & 0x2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etIdcard, null, null, null, etIdcardandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, null, null, null, etNameandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, null, null, null, etPhoneandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static ActivityLoanOnlineApplyBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default binding component; the next overload does the actual inflation.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoanOnlineApplyBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns this binding type.
        return android.databinding.DataBindingUtil.inflate(inflater, com.brinotro.wallet.R.layout.activity_loan_online_apply_base, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoanOnlineApplyBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoanOnlineApplyBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the view to bind, which checks the root tag before
        // anything is built.
        return bind(inflater.inflate(com.brinotro.wallet.R.layout.activity_loan_online_apply_base, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLoanOnlineApplyBaseBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoanOnlineApplyBaseBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root that carries any other tag, including none, throws instead of letting the
        // constructor cast views from the wrong layout.
        if (!"layout/activity_loan_online_apply_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoanOnlineApplyBaseBinding(bindingComponent, view);
    }
}
