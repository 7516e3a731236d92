/*
 * Binds a LoanOnlineApplyStandardManagerActivity.UIObject to a form. The pwd, sms and code strings
 * are bound both ways to three edit fields, phone is bound one way to a text view, and the two
 * boolean flags showImageLayout and showSmsLayout show or hide two containers. executeBindings
 * reads every model field and applies text and visibility together whenever the model is replaced
 * or fully changed. The three inverse listeners write edits back into the model that mInfo holds
 * at the moment of the edit. The dirty mask works as in the other bindings: 0x1 for the model, 0x2
 * for a full rebind that also attaches the watchers, and the higher bits are set only in a local
 * copy while visibility is worked out.
 */
package com.brinotro.wallet.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinotro.wallet.BR;
import com.brinotro.wallet.R;
import com.brinotro.wallet.home.view.LoanOnlineApplyStandardManagerActivity;

public class ActivityLoanOnlineApplyStandardManagerBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Five views are found by id alone, in slots 7 to 11; slots 1 to 6 are the bound views
        // whose tags the constructor clears, and slot 0 is the root.
        sViewsWithIds.put(R.id.clearLayout, 7);
        sViewsWithIds.put(R.id.getSms, 8);
        sViewsWithIds.put(R.id.iv_img_ver, 9);
        sViewsWithIds.put(R.id.tv_forget_pwd, 10);
        sViewsWithIds.put(R.id.mobile_auth, 11);
    }
    // views
    @NonNull
    public final com.zalleza.widget.InputEditLayout clearLayout;
    @NonNull
    public final android.widget.EditText etImgVer;
    @NonNull
    public final android.widget.EditText etMsgVer;
    /**
     * etPhone is a TextView with no inverse listener, so info.phone flows only from the model to
     * the screen and is never changed by the user.
     */
    @NonNull
    public final android.widget.TextView etPhone;
    @NonNull
    public final android.widget.EditText etPwd;
    @NonNull
    public final android.widget.TextView getSms;
    @NonNull
    public final android.widget.RelativeLayout imageContainer;
    @NonNull
    public final android.widget.ImageView ivImgVer;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.Button mobileAuth;
    @NonNull
    public final android.widget.RelativeLayout smsContainer;
    @NonNull
    public final android.widget.TextView tvForgetPwd;
    // variables
    @Nullable
    private LoanOnlineApplyStandardManagerActivity.UIObject mInfo;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener etImgVerandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Copies the text of etImgVer into info.code, or drops the edit while mInfo is null; a
        // plain field write runs no model code, so nothing echoes back.
        @Override
        public void onChange() {
            // Inverse of info.code
            java.lang.String strvalue = android.databinding.adapters.TextViewBindingAdapter.getTextString(etImgVer);
            // info != null
            boolean infoNotNull = false;
            // info
            com.brinotro.wallet.home.view.LoanOnlineApplyStandardManagerActivity.UIObject info = mInfo;



            // mInfo is read once into a local so the null check and the write use the same
            // reference even if setInfo swaps the model in between.
            infoNotNull = (info) != (null);
            if (infoNotNull) {




                info.code = strvalue;
            }
        }
    };
    private android.databinding.InverseBindingListener etMsgVerandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Same pattern, copying the text of etMsgVer into info.sms when a model is set.
        @Override
        public void onChange() {
            // Inverse of info.sms
            java.lang.String strvalue = android.databinding.adapters.TextViewBindingAdapter.getTextString(etMsgVer);
            // info != null
            boolean infoNotNull = false;
            // info
            com.brinotro.wallet.home.view.LoanOnlineApplyStandardManagerActivity.UIObject info = mInfo;



            infoNotNull = (info) != (null);
            if (infoNotNull) {




                info.sms = strvalue;
            }
        }
    };
    private android.databinding.InverseBindingListener etPwdandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Same pattern, copying the text of etPwd into info.pwd when a model is set.
        @Override
        public void onChange() {
            // Inverse of info.pwd
            java.lang.String strvalue = android.databinding.adapters.TextViewBindingAdapter.getTextString(etPwd);
            // info != null
            boolean infoNotNull = false;
            // info
            com.brinotro.wallet.home.view.LoanOnlineApplyStandardManagerActivity.UIObject info = mInfo;



            infoNotNull = (info) != (null);
            if (infoNotNull) {




                info.pwd = strvalue;
            }
        }
    };
    // End Inverse Binding Event Handlers

    public ActivityLoanOnlineApplyStandardManagerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, which holds the model registered by setInfo.
        super(bindingComponent, root, 1);
        // 12 slots, one per view; each index below must match the layout or the cast throws.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.clearLayout = (com.zalleza.widget.InputEditLayout) bindings[7];
        this.etImgVer = (android.widget.EditText) bindings[6];
        this.etImgVer.setTag(null);
        this.etMsgVer = (android.widget.EditText) bindings[4];
        this.etMsgVer.setTag(null);
        this.etPhone = (android.widget.TextView) bindings[1];
        this.etPhone.setTag(null);
        this.etPwd = (android.widget.EditText) bindings[2];
        this.etPwd.setTag(null);
        this.getSms = (android.widget.TextView) bindings[8];
        this.imageContainer = (android.widget.RelativeLayout) bindings[5];
        // The two containers count among the bound views because executeBindings sets their
        // visibility, so their layout tags are cleared like the edit fields'.
        this.imageContainer.setTag(null);
        this.ivImgVer = (android.widget.ImageView) bindings[9];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mobileAuth = (android.widget.Button) bindings[11];
        this.smsContainer = (android.widget.RelativeLayout) bindings[3];
        this.smsContainer.setTag(null);
        this.tvForgetPwd = (android.widget.TextView) bindings[10];
        setRootTag(root);
        // Starts with a full rebind so the first pass sets text and visibility and attaches the
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes both tests in executeBindings (0x2 & 0x3 and 0x2 & 0x2 are both
                // nonzero), so a full invalidation redoes everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.info is accepted; other ids return false, and a value of the wrong type makes
        // the cast throw.
        if (BR.info == variableId) {
            setInfo((com.brinotro.wallet.home.view.LoanOnlineApplyStandardManagerActivity.UIObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable com.brinotro.wallet.home.view.LoanOnlineApplyStandardManagerActivity.UIObject Info) {
        // Moves slot 0 observation to the new model so its whole-object change notices arrive at
        // onFieldChange.
        updateRegistration(0, Info);
        this.mInfo = Info;
        synchronized(this) {
            // ORing keeps a pending 0x2; a setInfo made before the first pass therefore still gets
            // the watchers attached.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same variable id as setVariable.
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }
    @Nullable
    public com.brinotro.wallet.home.view.LoanOnlineApplyStandardManagerActivity.UIObject getInfo() {
        return mInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed object; any other slot reports no change.
                return onChangeInfo((com.brinotro.wallet.home.view.LoanOnlineApplyStandardManagerActivity.UIObject) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfo(com.brinotro.wallet.home.view.LoanOnlineApplyStandardManagerActivity.UIObject object, int fieldId) {
        // 0 means every field of the object changed
        if (fieldId == BR._all) {
            // A notice for one property id, such as showSmsLayout alone, returns false and leaves
            // the screen as it was; only a whole-object notice or a new setInfo refreshes text and
            // visibility.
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
            // Taking and clearing the mask under the lock means a change that arrives mid-pass
            // sets new bits and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoPhone = null;
        java.lang.String infoCode = null;
        java.lang.String infoSms = null;
        boolean infoShowImageLayout = false;
        java.lang.String infoPwd = null;
        int infoShowSmsLayoutVISIBLEGONE = 0;
        int infoShowImageLayoutVISIBLEGONE = 0;
        boolean infoShowSmsLayout = false;
        // variable definitions
        com.brinotro.wallet.home.view.LoanOnlineApplyStandardManagerActivity.UIObject info = mInfo;


        // Entered for a new or fully changed model (0x1) and for a full rebind (0x2), so all six
        // model fields are read together.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no model the strings stay null and both flags stay false, so the fields get
                // null text and both containers end up GONE.
                if (info != null) {
                    // read info.phone
                    infoPhone = info.phone;
                    // read info.code
                    infoCode = info.code;
                    // read info.sms
                    infoSms = info.sms;
                    // read info.showImageLayout
                    infoShowImageLayout = info.showImageLayout;
                    // read info.pwd
                    infoPwd = info.pwd;
                    // read info.showSmsLayout
                    infoShowSmsLayout = info.showSmsLayout;
                }


                // Sits inside the same 0x3 test, so it always holds here; 0x20 or 0x10 records
                // which side of showImageLayout was taken, in the local copy only, never in
                // mDirtyFlags.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(infoShowImageLayout) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read info.showImageLayout ? View.VISIBLE : View.GONE
                infoShowImageLayoutVISIBLEGONE = ((infoShowImageLayout) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // Same bookkeeping for showSmsLayout, with 0x8 when true and 0x4 when false, again
                // in the local copy only.
                if((dirtyFlags & 0x3L) != 0) {
                    if(infoShowSmsLayout) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read info.showSmsLayout ? View.VISIBLE : View.GONE
                infoShowSmsLayoutVISIBLEGONE = ((infoShowSmsLayout) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Text and visibility use the same values read above, so the screen reflects one
        // consistent snapshot of the model.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etImgVer, infoCode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etMsgVer, infoSms);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, infoPhone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etPwd, infoPwd);
            // For example, showImageLayout true gives View.VISIBLE, and false gives View.GONE,
            // which also frees the container's space in the layout.
            this.imageContainer.setVisibility(infoShowImageLayoutVISIBLEGONE);
            this.smsContainer.setVisibility(infoShowSmsLayoutVISIBLEGONE);
        }
        // Watchers are attached only on a full rebind; because they read mInfo at edit time, later
        // setInfo calls need no new watchers.
        if ((dirtyFlags & 0x2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etImgVer, null, null, null, etImgVerandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMsgVer, null, null, null, etMsgVerandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPwd, null, null, null, etPwdandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
        flag 2 (0x4L): info.showSmsLayout ? View.VISIBLE : View.GONE
        flag 3 (0x8L): info.showSmsLayout ? View.VISIBLE : View.GONE
        flag 4 (0x10L): info.showImageLayout ? View.VISIBLE : View.GONE
        flag 5 (0x20L): info.showImageLayout ? View.VISIBLE : View.GONE
    flag mapping end*/
    @NonNull
    public static ActivityLoanOnlineApplyStandardManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and goes on to the overload that inflates.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoanOnlineApplyStandardManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates this layout, attaches it to root only when attachToRoot is
        // true, and returns this binding type.
        return android.databinding.DataBindingUtil.inflate(inflater, com.brinotro.wallet.R.layout.activity_loan_online_apply_standard_manager, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoanOnlineApplyStandardManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoanOnlineApplyStandardManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and leaves the tag check to bind.
        return bind(inflater.inflate(com.brinotro.wallet.R.layout.activity_loan_online_apply_standard_manager, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLoanOnlineApplyStandardManagerBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoanOnlineApplyStandardManagerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root with any other tag, or none, throws instead of letting the constructor cast views
        // from a different layout.
        if (!"layout/activity_loan_online_apply_standard_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoanOnlineApplyStandardManagerBinding(bindingComponent, view);
    }
}
