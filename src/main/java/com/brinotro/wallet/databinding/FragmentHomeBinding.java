/*
 * Binds the home screen's layout to one HomePageUIModel, filling four menu entries, each an image,
 * a tag view and a name, from the first four items of its list. setInfo or setVariable stores the
 * model, registers a change listener on it, marks it dirty and requests a rebind; executeBindings
 * then reads the list and hands each value to static helpers on HomeFragment. Only the model
 * object itself is observed, so changes made inside the list or its items reach the views only
 * after the model reports a change or setInfo is called again. The remaining views, located by id,
 * are exposed as fields for other code to use.
 */
package com.brinotro.wallet.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotro.wallet.BR;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.widget.Banner;
import com.brinotro.wallet.base.widget.ObservableNestScrollview;
import com.brinotro.wallet.home.model.HomePageViewModel;
import com.brinotro.wallet.home.view.HomeFragment;

public class FragmentHomeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 13 to 26 are views located by id; slots 1 to 12 are the bound menu views in groups of
     * three per entry (image, tag, name), and slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.swipeRefresh, 13);
        sViewsWithIds.put(R.id.home_page_sv, 14);
        sViewsWithIds.put(R.id.banner_cover, 15);
        sViewsWithIds.put(R.id.rl_loan, 16);
        sViewsWithIds.put(R.id.iv_home_pege_loan, 17);
        sViewsWithIds.put(R.id.rl_credit, 18);
        sViewsWithIds.put(R.id.iv_home_pege_credit, 19);
        sViewsWithIds.put(R.id.rl_card, 20);
        sViewsWithIds.put(R.id.iv_home_pege_card, 21);
        sViewsWithIds.put(R.id.rl_custom, 22);
        sViewsWithIds.put(R.id.iv_home_pege_custom, 23);
        sViewsWithIds.put(R.id.ll_home_page_container, 24);
        sViewsWithIds.put(R.id.title, 25);
        sViewsWithIds.put(R.id.iv_flb, 26);
    }

    @NonNull
    public final Banner bannerCover;
    @NonNull
    public final ObservableNestScrollview homePageSv;
    @NonNull
    public final ImageView ivFlb;
    @NonNull
    public final FrameLayout ivHomePegeCard;
    @NonNull
    public final FrameLayout ivHomePegeCredit;
    @NonNull
    public final FrameLayout ivHomePegeCustom;
    @NonNull
    public final FrameLayout ivHomePegeLoan;
    @NonNull
    public final LinearLayout llHomePageContainer;
    @NonNull
    private final RelativeLayout rlHomeRoot;
    @NonNull
    private final ImageView ivMenu0Image;
    @NonNull
    private final TextView tvMenu0Tag;
    @NonNull
    private final TextView tvMenu0Name;
    @NonNull
    private final ImageView ivMenu1Image;
    @NonNull
    private final TextView tvMenu1Tag;
    @NonNull
    private final TextView tvMenu1Name;
    @NonNull
    private final ImageView ivMenu2Image;
    @NonNull
    private final TextView tvMenu2Tag;
    @NonNull
    private final TextView tvMenu2Name;
    @NonNull
    private final ImageView ivMenu3Image;
    @NonNull
    private final TextView tvMenu3Tag;
    @NonNull
    private final TextView tvMenu3Name;
    @NonNull
    public final RelativeLayout rlCard;
    @NonNull
    public final RelativeLayout rlCredit;
    @NonNull
    public final RelativeLayout rlCustom;
    @NonNull
    public final RelativeLayout rlLoan;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TextView title;
    /**
     * Bit 0x1 marks info changed and 0x2 marks a full invalidation; -1 keeps every bit set until
     * the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private HomePageViewModel.HomePageUIModel info;

    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves a single observer slot, used for info.
        super(bindingComponent, root, 1);
        // Fills a 27-entry array, matching slot indices 0 through 26 used below.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.bannerCover = (Banner) bindings[15];
        this.homePageSv = (ObservableNestScrollview) bindings[14];
        this.ivFlb = (ImageView) bindings[26];
        this.ivHomePegeCard = (FrameLayout) bindings[21];
        this.ivHomePegeCredit = (FrameLayout) bindings[19];
        this.ivHomePegeCustom = (FrameLayout) bindings[23];
        this.ivHomePegeLoan = (FrameLayout) bindings[17];
        this.llHomePageContainer = (LinearLayout) bindings[24];
        this.rlHomeRoot = (RelativeLayout) bindings[0];
        // Bound views have their layout markers cleared once they are captured here, which leaves
        // their tags free for other code.
        this.rlHomeRoot.setTag(null);
        this.ivMenu0Image = (ImageView) bindings[1];
        this.ivMenu0Image.setTag(null);
        this.tvMenu1Tag = (TextView) bindings[5];
        this.tvMenu1Tag.setTag(null);
        this.tvMenu2Tag = (TextView) bindings[8];
        this.tvMenu2Tag.setTag(null);
        this.tvMenu3Tag = (TextView) bindings[11];
        this.tvMenu3Tag.setTag(null);
        this.tvMenu3Name = (TextView) bindings[12];
        this.tvMenu3Name.setTag(null);
        this.tvMenu0Tag = (TextView) bindings[2];
        this.tvMenu0Tag.setTag(null);
        this.tvMenu0Name = (TextView) bindings[3];
        this.tvMenu0Name.setTag(null);
        this.ivMenu1Image = (ImageView) bindings[4];
        this.ivMenu1Image.setTag(null);
        this.tvMenu1Name = (TextView) bindings[6];
        this.tvMenu1Name.setTag(null);
        this.ivMenu2Image = (ImageView) bindings[7];
        this.ivMenu2Image.setTag(null);
        this.tvMenu2Name = (TextView) bindings[9];
        this.tvMenu2Name.setTag(null);
        this.ivMenu3Image = (ImageView) bindings[10];
        this.ivMenu3Image.setTag(null);
        this.rlCard = (RelativeLayout) bindings[20];
        this.rlCredit = (RelativeLayout) bindings[18];
        this.rlCustom = (RelativeLayout) bindings[22];
        this.rlLoan = (RelativeLayout) bindings[16];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[13];
        this.title = (TextView) bindings[25];
        setRootTag(root);
        // Leaves the full-invalidation bit set so the first executeBindings writes all twelve menu
        // views, even while info is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is covered by the 0x3 mask in executeBindings, so every menu view is rewritten
            // on the next pass.
            mDirtyFlags = 0x2L;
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
        // Other ids return false.
        if (BR.info == variableId) {
            setInfo((HomePageViewModel.HomePageUIModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setInfo(@Nullable HomePageViewModel.HomePageUIModel info) {
        // Moves the slot 0 listener onto the new model; a previously set model stops marking this
        // binding dirty.
        updateRegistration(0, info);
        this.info = info;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the binding, then schedules executeBindings instead of writing
        // views right away.
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Nullable
    public HomePageViewModel.HomePageUIModel getInfo() {
        return info;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists here; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeInfo((HomePageViewModel.HomePageUIModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeInfo(HomePageViewModel.HomePageUIModel info, int fieldId) {
        // Only a whole-object change, BR._all, sets the info bit; single-property notifications
        // return false and trigger no rebind.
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
        // Copies and clears the flags under the lock, so a change arriving during the view updates
        // sets new bits for the following pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoList3Image = null;
        java.lang.String infoList1Name = null;
        com.brinotro.wallet.home.model.HomePageViewModel.HomePageUIModel.MenuModel infoList2 = null;
        java.lang.String infoList0Image = null;
        com.brinotro.wallet.home.model.HomePageViewModel.HomePageUIModel.MenuModel infoList3 = null;
        java.lang.String infoList1Image = null;
        java.lang.String infoList3Name = null;
        java.util.List<com.brinotro.wallet.home.model.HomePageViewModel.HomePageUIModel.MenuModel> infoList = null;
        com.brinotro.wallet.home.model.HomePageViewModel.HomePageUIModel.MenuModel infoList1 = null;
        java.lang.String infoList0Name = null;
        java.lang.String infoList2Image = null;
        com.brinotro.wallet.home.model.HomePageViewModel.HomePageUIModel.MenuModel infoList0 = null;
        java.lang.String infoList2Name = null;
        com.brinotro.wallet.home.model.HomePageViewModel.HomePageUIModel info = this.info;

        // Either bit means every menu value is read again; a null info or list leaves all twelve
        // values null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (info != null) {
                    // read info.list
                    infoList = info.list;
                }
                // A non-null list must hold at least four items, because get(3) is called; a
                // shorter list makes List.get throw IndexOutOfBoundsException.
                if (infoList != null) {
                    // read info.list.get(3)
                    infoList3 = infoList.get(3);
                    // read info.list.get(1)
                    infoList1 = infoList.get(1);
                    // read info.list.get(2)
                    infoList2 = infoList.get(2);
                    // read info.list.get(0)
                    infoList0 = infoList.get(0);
                }


                // Each item is checked separately, so a null item leaves only its own image and
                // name null while the other entries still fill.
                if (infoList3 != null) {
                    // read info.list.get(3).image
                    infoList3Image = infoList3.image;
                    // read info.list.get(3).name
                    infoList3Name = infoList3.name;
                }


                if (infoList1 != null) {
                    // read info.list.get(1).name
                    infoList1Name = infoList1.name;
                    // read info.list.get(1).image
                    infoList1Image = infoList1.image;
                }


                if (infoList2 != null) {
                    // read info.list.get(2).image
                    infoList2Image = infoList2.image;
                    // read info.list.get(2).name
                    infoList2Name = infoList2.name;
                }


                if (infoList0 != null) {
                    // read info.list.get(0).image
                    infoList0Image = infoList0.image;
                    // read info.list.get(0).name
                    infoList0Name = infoList0.name;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All twelve views are written on every pass; the tag helpers receive the whole
            // MenuModel, while the image and name helpers receive single strings.
            HomeFragment.bindImageUrl(this.ivMenu0Image, infoList0Image);
            HomeFragment.bindImageUrl(this.ivMenu3Image, infoList3Image);
            HomeFragment.bindHotTag(this.tvMenu3Tag, infoList3);
            HomeFragment.bindListText(this.tvMenu3Name, infoList3Name);
            HomeFragment.bindHotTag(this.tvMenu0Tag, infoList0);
            HomeFragment.bindListText(this.tvMenu0Name, infoList0Name);
            HomeFragment.bindImageUrl(this.ivMenu1Image, infoList1Image);
            HomeFragment.bindHotTag(this.tvMenu1Tag, infoList1);
            HomeFragment.bindListText(this.tvMenu1Name, infoList1Name);
            HomeFragment.bindImageUrl(this.ivMenu2Image, infoList2Image);
            HomeFragment.bindHotTag(this.tvMenu2Tag, infoList2);
            HomeFragment.bindListText(this.tvMenu2Name, infoList2Name);
        }
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout under the given parent and build the binding.
        return DataBindingUtil.inflate(inflater, com.brinotro.wallet.R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then relies on bind to check the root's tag.
        return bind(inflater.inflate(com.brinotro.wallet.R.layout.fragment_home, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout must carry the tag layout/fragment_home_0; any other view is
        // refused with a RuntimeException.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }
}
