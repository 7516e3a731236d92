/*
 * Binds a test layout to a TestModel.UIObject, showing its name and age strings in two private
 * text views. setInfo, or a whole-object change notification, sets a dirty bit and requests a
 * rebind; executeBindings later snapshots and clears the bits, reads the two fields null-safely
 * and sets the texts. The binding is one-way: no watchers copy view edits back into the model. The
 * remaining views are located only by id, exposed as public fields, and never touched by the
 * binding.
 */
package com.brinotro.wallet.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinotro.wallet.BR;
import com.brinotro.wallet.R;
import com.brinotro.wallet.test.TestModel;

public class TestActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps ids to slots 3 to 9 of the bindings array. Slots 0 to 2 are the tagged root and the two
     * text views that carry bound data.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.hello, 3);
        sViewsWithIds.put(R.id.validate, 4);
        sViewsWithIds.put(R.id.cancel, 5);
        sViewsWithIds.put(R.id.channels, 6);
        sViewsWithIds.put(R.id.log, 7);
        sViewsWithIds.put(R.id.container2, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
    }

    @NonNull
    public final Button cancel;

    @NonNull
    public final Button channels;

    @NonNull
    public final LinearLayout container2;

    @NonNull
    public final TextView hello;

    @NonNull
    public final Button log;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button validate;
    /**
     * 0x1 marks a new or changed info object and 0x2 a full invalidation. Either one refreshes the
     * texts, since there are no watchers to attach.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private TestModel.UIObject mInfo;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public TestActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, local field id 0, holds the info object; the array below has 10
        // binding slots in total.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.cancel = ((Button) bindings[5]);
        this.channels = ((Button) bindings[6]);
        this.container2 = ((LinearLayout) bindings[8]);
        this.hello = ((TextView) bindings[3]);
        this.log = ((Button) bindings[7]);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.mboundView1 = ((TextView) bindings[1]);
        this.mboundView1.setTag(null);
        this.mboundView2 = ((TextView) bindings[2]);
        this.mboundView2.setTag(null);
        this.progressBar = ((ProgressBar) bindings[9]);
        this.validate = ((Button) bindings[4]);
        setRootTag(root);
        // Leaves only the 0x2 bit set, so the first executeBindings fills the texts even before
        // any info is set, passing null to both.
        invalidateAll();
    }

    @NonNull
    public static TestActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TestActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.test_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TestActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TestActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.test_activity, null, false), bindingComponent);
    }

    @NonNull
    public static TestActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TestActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not name this layout's first variant.
        if (!"layout/test_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TestActivityBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.info is handled, and a value of another type fails the cast; any other id
        // returns false.
        if (BR.info == variableId) {
            setInfo((TestModel.UIObject) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setInfo(@Nullable TestModel.UIObject Info) {
        // Registers the new object at local field 0 so its change notifications reach
        // onFieldChange.
        updateRegistration(0, Info);
        this.mInfo = Info;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Nullable
    public TestModel.UIObject getInfo() {
        return mInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeInfo((TestModel.UIObject) object, fieldId);
        }
        return false;
    }

    /**
     * A notification for a single property is ignored here, so only a whole-object change
     * refreshes the texts.
     */
    private boolean onChangeInfo(TestModel.UIObject Info, int fieldId) {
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
        // Snapshot-and-clear under the lock lets a concurrent setInfo set bits for a later pass
        // instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TestModel.UIObject info = mInfo;
        java.lang.String infoAge = null;
        java.lang.String infoName = null;

        // Example: flags of 0x2 after construction and 0x1 after setInfo both pass this 0x3 mask.
        // Name then goes to mboundView1 and age to mboundView2, or null to both when info is null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (info != null) {
                // read info.age
                infoAge = info.age;
                // read info.name
                infoName = info.name;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, infoName);
            TextViewBindingAdapter.setText(this.mboundView2, infoAge);
        }
    }

}
