/*
 * Binds the find screen's layout to one FindData object, copying its recommend text and the fields
 * of its popupList into five views and keeping fields for the other views found by id. setFindData
 * or setVariable stores the object, registers a change listener on it in slot 0, sets a dirty bit
 * and requests a rebind. executeBindings later reads those dirty bits, registers popupList in slot
 * 1 and pushes the values into the views. A change reported by either observed object comes back
 * through onFieldChange, which sets that object's bit so the next executeBindings refreshes the
 * views.
 */
package com.brinotro.wallet.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalleza.datamanager.model.FindData;
import com.brinotro.wallet.BR;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.widget.FindBanner;
import com.brinotro.wallet.find.view.FindFragment;

public class FragmentFindBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array: slots 6 to 14 are views looked up by id, while
     * slots 0 to 5 are views carrying binding expressions, whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.toolbar_title, 7);
        sViewsWithIds.put(R.id.banner_cover, 8);
        sViewsWithIds.put(R.id.rv_find_gallery, 9);
        sViewsWithIds.put(R.id.ll_find_recommend, 10);
        sViewsWithIds.put(R.id.rv_find_recommend, 11);
        sViewsWithIds.put(R.id.fl_find_bottom, 12);
        sViewsWithIds.put(R.id.ll_find_bottom, 13);
        sViewsWithIds.put(R.id.tv_find_btn, 14);
    }

    @NonNull
    public final FindBanner bannerCover;
    @NonNull
    public final FrameLayout flFindBottom;
    @NonNull
    public final LinearLayout llFindBottom;
    @NonNull
    public final LinearLayout llFindRecommend;
    @NonNull
    public final RecyclerView rvFindGallery;
    @NonNull
    public final RecyclerView rvFindRecommend;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final TextView tvFindBottomCommand;
    @NonNull
    public final TextView tvFindBottomDesc;
    @NonNull
    public final TextView tvFindBottomTitle;
    @NonNull
    public final TextView tvFindBtn;
    @NonNull
    private final TextView tvFindRecommend;
    @NonNull
    private final ImageView ivFindBottomBackground;
    /**
     * Bit 0x1 marks findData changed, 0x2 marks popupList changed and 0x4 marks a full
     * invalidation; the starting value of -1 sets every bit, so hasPendingBindings is true even
     * before the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private FindData findData;

    public FragmentFindBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 tells the base class to keep two observer slots: slot 0 for findData and slot 1
        // for its popupList.
        super(bindingComponent, root, 2);
        // Fills a 15-entry array, one entry per slot index used below, walking the view tree from
        // root.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.bannerCover = (FindBanner) bindings[8];
        this.flFindBottom = (FrameLayout) bindings[12];
        this.llFindBottom = (LinearLayout) bindings[13];
        this.llFindRecommend = (LinearLayout) bindings[10];
        this.tvFindRecommend = (TextView) bindings[1];
        // Clearing the tag removes the marker the layout used to find this view, leaving the tag
        // free for other code.
        this.tvFindRecommend.setTag(null);
        this.ivFindBottomBackground = (ImageView) bindings[2];
        this.ivFindBottomBackground.setTag(null);
        this.rvFindGallery = (RecyclerView) bindings[9];
        this.rvFindRecommend = (RecyclerView) bindings[11];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[0];
        this.swipeRefresh.setTag(null);
        this.toolbar = (Toolbar) bindings[6];
        this.toolbarTitle = (TextView) bindings[7];
        this.tvFindBottomCommand = (TextView) bindings[5];
        this.tvFindBottomCommand.setTag(null);
        this.tvFindBottomDesc = (TextView) bindings[4];
        this.tvFindBottomDesc.setTag(null);
        this.tvFindBottomTitle = (TextView) bindings[3];
        this.tvFindBottomTitle.setTag(null);
        this.tvFindBtn = (TextView) bindings[14];
        setRootTag(root);
        // Starts with every binding dirty so the first executeBindings writes all bound views,
        // even with findData still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-invalidation bit is set; because every value test in executeBindings
            // checks it too, all views are rewritten.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id is rejected and false is returned.
        if (BR.findData == variableId) {
            setFindData((FindData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFindData(@Nullable FindData findData) {
        // Moves the slot 0 listener from the previous object to this one, so changes on a replaced
        // object no longer mark this binding dirty.
        updateRegistration(0, findData);
        this.findData = findData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Informs observers of this binding itself, then schedules executeBindings rather than
        // updating views right away.
        notifyPropertyChanged(BR.findData);
        super.requestRebind();
    }

    @Nullable
    public FindData getFindData() {
        return findData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is findData and 1 is its
        // popupList; other slots report no change.
        switch (localFieldId) {
            case 0:
                return onChangeFindData((FindData) object, fieldId);
            case 1:
                return onChangeFindDataPopupList((FindData.PopupListBean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFindData(FindData findData, int fieldId) {
        // Only a change to the whole object, BR._all, marks findData dirty; a notification for a
        // single property returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFindDataPopupList(FindData.PopupListBean findDataPopupList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock so a change arriving while the views
        // update sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String findDataRecommend = null;
        java.lang.String findDataPopupListContent = null;
        java.lang.String findDataPopupListLinkContent = null;
        java.lang.String findDataPopupListTilte = null;
        java.lang.String findDataPopupListBackGround = null;
        com.zalleza.datamanager.model.FindData findData = this.findData;
        com.zalleza.datamanager.model.FindData.PopupListBean findDataPopupList = null;

        // Any of the three bits means at least one bound value must be read again; with findData
        // null every value stays null.
        if ((dirtyFlags & 0x7L) != 0) {


                if (findData != null) {
                    // read findData.recommend
                    findDataRecommend = findData.recommend;
                }


                if (findData != null) {
                    // read findData.popupList
                    findDataPopupList = findData.popupList;
                }
            // Re-registers slot 1 on each pass, so the listener follows whatever popupList the
            // current findData holds, or is dropped when it is null.
            updateRegistration(1, findDataPopupList);


            if ((dirtyFlags & 0x7L) != 0) {
                if (findDataPopupList != null) {
                    // read findData.popupList.content
                    findDataPopupListContent = findDataPopupList.content;
                    // read findData.popupList.linkContent
                    findDataPopupListLinkContent = findDataPopupList.linkContent;
                    // read findData.popupList.tilte
                    findDataPopupListTilte = findDataPopupList.tilte;
                    // read findData.popupList.backGround
                    findDataPopupListBackGround = findDataPopupList.backGround;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // The popup's four views are rewritten whenever any bit is set, since a change to
            // findData or to popupList can alter them.
            FindFragment.loadImage(this.ivFindBottomBackground, findDataPopupListBackGround);
            TextViewBindingAdapter.setText(this.tvFindBottomCommand, findDataPopupListLinkContent);
            TextViewBindingAdapter.setText(this.tvFindBottomDesc, findDataPopupListContent);
            TextViewBindingAdapter.setText(this.tvFindBottomTitle, findDataPopupListTilte);
        }
        // The recommend text depends only on findData, so the mask 0x5 skips it when only
        // popupList changed: with dirtyFlags 0x2, 0x2 & 0x5 is 0 and tvFindRecommend is left as it
        // was.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.tvFindRecommend, findDataRecommend);
        }
    }
    @NonNull
    public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout under the given parent and build the binding
        // from it.
        return DataBindingUtil.inflate(inflater, com.brinotro.wallet.R.layout.fragment_find, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root's tag in bind.
        return bind(inflater.inflate(com.brinotro.wallet.R.layout.fragment_find, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentFindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFindBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag layout/fragment_find_0; any other view is
        // refused with a RuntimeException before a binding is built.
        if (!"layout/fragment_find_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFindBinding(bindingComponent, view);
    }
}
