/*
 * Binds a contact form layout to a UserContactV3Model, showing the family and other contact's
 * name, type name and mobile in six text views, and copying edits in four of them back into the
 * model. Setting the model, or a whole-model change notification, sets dirty bits and requests a
 * rebind. executeBindings later snapshots and clears those bits, reads the model fields
 * null-safely and pushes them to the views. The four InverseBindingListener fields are attached as
 * text watchers only on a full invalidation; each writes its view's current text straight into the
 * matching model field when mData is non-null.
 */
package com.brinotro.wallet.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalleza.datamanager.model.UserContactV3Model;
import com.brinotro.wallet.BR;
import com.brinotro.wallet.R;

public class LoanMineContactActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps layout view ids to their slots in the bindings array. Slots 7 to 11 are views reached
     * only by id, while slots 0 to 6 are located through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_family_gx, 7);
        sViewsWithIds.put(R.id.ll_family_tel, 8);
        sViewsWithIds.put(R.id.ll_other_gx, 9);
        sViewsWithIds.put(R.id.ll_other_tel, 10);
        sViewsWithIds.put(R.id.submit_btn, 11);
    }

    @NonNull
    public final EditText familyName;

    @NonNull
    public final EditText friendsName;

    @NonNull
    public final LinearLayout llFamilyGx;

    @NonNull
    public final LinearLayout llFamilyTel;

    @NonNull
    public final LinearLayout llOtherGx;

    @NonNull
    public final LinearLayout llOtherTel;

    @NonNull
    public final Button submitBtn;
    /**
     * Dirty bits: 0x1 means the data variable changed, and 0x2 means a full invalidation that also
     * attaches the text watchers. The starting -1 sets every bit, but the constructor's
     * invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private UserContactV3Model mData;
    /**
     * Private views: slot 0 is the root, and slots 1, 3, 4 and 6 receive model text. They are
     * reachable only through this binding.
     */
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView6;

    public LoanMineContactActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, local field id 0, where setData registers the model.
        super(bindingComponent, root, 1);
        // 12 is the slot count: seven tagged views (0 to 6) plus five id-only views (7 to 11).
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.familyName = ((EditText) bindings[2]);
        // Clearing the tag removes the binding marker that mapBindings used to find this view.
        this.familyName.setTag(null);
        this.friendsName = ((EditText) bindings[5]);
        this.friendsName.setTag(null);
        this.llFamilyGx = ((LinearLayout) bindings[7]);
        this.llFamilyTel = ((LinearLayout) bindings[8]);
        this.llOtherGx = ((LinearLayout) bindings[9]);
        this.llOtherTel = ((LinearLayout) bindings[10]);
        this.mboundView0 = ((ScrollView) bindings[0]);
        this.mboundView0.setTag(null);
        this.mboundView1 = ((TextView) bindings[1]);
        this.mboundView1.setTag(null);
        this.mboundView3 = ((TextView) bindings[3]);
        this.mboundView3.setTag(null);
        this.mboundView4 = ((TextView) bindings[4]);
        this.mboundView4.setTag(null);
        this.mboundView6 = ((TextView) bindings[6]);
        this.mboundView6.setTag(null);
        this.submitBtn = ((Button) bindings[11]);
        setRootTag(root);
        // Starts with only the full-invalidation bit, so the first executeBindings both sets the
        // texts and attaches the watchers.
        invalidateAll();
    }

    @NonNull
    public static LoanMineContactActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and creates this binding; the overloads without a
     * component pass the default one.
     */
    @NonNull
    public static LoanMineContactActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.loan_mine_contact_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LoanMineContactActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then validates the root through bind.
     */
    @NonNull
    public static LoanMineContactActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.loan_mine_contact_activity, null, false), bindingComponent);
    }

    @NonNull
    public static LoanMineContactActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoanMineContactActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must name this layout's first variant; any other view is rejected with a
        // RuntimeException.
        if (!"layout/loan_mine_contact_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoanMineContactActivityBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them. 0x2 still passes the 0x3 text check in
            // executeBindings, so texts are refreshed as well as watchers attached.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from any setData, notification or invalidation until the next executeBindings clears
     * the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.data is accepted, and a value of another type fails the cast with
     * ClassCastException. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((UserContactV3Model) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable UserContactV3Model Data) {
        // Registers the new model at local field 0, replacing any earlier registration at that
        // slot, so its change notifications reach onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding itself that "data" changed, using the same id.
        notifyPropertyChanged(BR.data);
        // Schedules the rebind rather than running executeBindings here.
        super.requestRebind();
    }

    @Nullable
    public UserContactV3Model getData() {
        return mData;
    }

    /**
     * Dispatches notifications from registered observables by local field id; only id 0, the
     * model, exists here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((UserContactV3Model) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object notification marks the data dirty. A change reported for a single
     * property returns false and does not refresh the views.
     */
    private boolean onChangeData(UserContactV3Model Data, int fieldId) {
        // 0 means all properties changed
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setData arriving while binding sets
        // fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserContactV3Model data = mData;
        java.lang.String dataFamilyMobile = null;
        UserContactV3Model.MapBean dataOtherType = null;
        java.lang.String dataFamilyName = null;
        java.lang.String dataOtherMobile = null;
        java.lang.String dataOtherName = null;
        java.lang.String dataOtherTypeName = null;
        java.lang.String dataFamilyTypeName = null;
        UserContactV3Model.MapBean dataFamilyType = null;

        // Example: after construction and a first setData the flags are 0x3, so the texts are set
        // and the watchers attached. A later setData alone leaves 0x1, which refreshes the texts
        // without re-adding watchers. With a null model every string stays null and is passed to
        // the views as such.
        if ((dirtyFlags & 0x3L) != 0) {


            if (data != null) {
                // read data.otherType
                dataOtherType = data.otherType;
                // read data.familyMobile
                dataFamilyMobile = data.familyMobile;
                // read data.familyType
                dataFamilyType = data.familyType;
                // read data.otherMobile
                dataOtherMobile = data.otherMobile;
                // read data.familyName
                dataFamilyName = data.familyName;
                // read data.otherName
                dataOtherName = data.otherName;
            }
        }
        // Nested names are read in a second step, so a null otherType or familyType just leaves
        // its name null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (dataOtherType != null) {
                // read data.otherType.name
                dataOtherTypeName = dataOtherType.name;
            }
            if (dataFamilyType != null) {
                // read data.familyType.name
                dataFamilyTypeName = dataFamilyType.name;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.familyName, dataFamilyName);
            TextViewBindingAdapter.setText(this.friendsName, dataOtherName);
            TextViewBindingAdapter.setText(this.mboundView1, dataFamilyTypeName);
            TextViewBindingAdapter.setText(this.mboundView3, dataFamilyMobile);
            TextViewBindingAdapter.setText(this.mboundView4, dataOtherTypeName);
            TextViewBindingAdapter.setText(this.mboundView6, dataOtherMobile);
        }
        // Only a full invalidation attaches watchers. mboundView4 and mboundView6 get none, so
        // edits in them are not copied back.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.familyName, null, null, null, familyNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.friendsName, null, null, null, friendsNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mboundView1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, mboundView3androidTextAttrChanged);
        }
    }
    /**
     * Although declared after the constructor, these listener fields are initialized during
     * construction, so they are non-null when executeBindings attaches them. This one copies
     * familyName's text into mData.familyName on each change, writing the field directly with no
     * notification, so no rebind follows.
     */
    private InverseBindingListener familyNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.familyName
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(familyName);
            // is null?
            if (mData != null) {
                // set data.familyName = callbackArg_0
                mData.familyName = callbackArg_0;
            }
        }
    };
    /**
     * Copies friendsName's text into mData.otherName on each change, with no notification.
     */
    private InverseBindingListener friendsNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.otherName
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(friendsName);
            // is null?
            if (mData != null) {
                // set data.otherName = callbackArg_0
                mData.otherName = callbackArg_0;
            }
        }
    };
    /**
     * Writes into the nested familyType object, so that object must already exist; this listener
     * never creates one.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.familyType.name
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // is null?
            boolean dataNotNull = null != mData;
            // An edit made while data or familyType is null is dropped.
            if (dataNotNull) {


                boolean dataFamilyTypeNotNull = null != mData.familyType;
                if (dataFamilyTypeNotNull) {
                    // set data.familyType.name = callbackArg_0
                    mData.familyType.name = callbackArg_0;
                }
            }
        }
    };
    /**
     * Copies mboundView3's text into mData.familyMobile on each change.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.familyMobile
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            // is null?
            if (mData != null) {
                // set data.familyMobile = callbackArg_0
                mData.familyMobile = callbackArg_0;
            }
        }
    };

}
