/*
 * Binds the "mine" screen layout to a nullable MineModel.MyAccount and keeps a bit mask of pending
 * work guarded by the binding's own lock. The constructor maps the inflated view tree into typed
 * fields, then marks everything dirty and schedules a rebind. setMyAccount and onFieldChange set
 * the account bit. executeBindings takes the mask, copies the account's fields into the head
 * image, the name and value texts and two visibility switches, and on a full invalidate attaches a
 * watcher that writes edits of the name view back into the account. The static inflate and bind
 * overloads create instances, and bind refuses a root whose tag doesn't name this layout.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotro.wallet.base.widget.RCircleImageView;
import com.brinotro.wallet.BR;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.widget.OverScrollView;
import com.brinotro.wallet.mine.fragment.MineFragment;
import com.brinotro.wallet.mine.model.MineModel;

public class FragmentMineBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slot numbers for views found by id rather than by binding tag; slots 7 to 17 sit after the
   * root (0) and the six bound views (1 to 6).
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.collapsing_toolbar, 7);
    sViewsWithIds.put(R.id.home_mine_bg_iv, 8);
    sViewsWithIds.put(R.id.fl_home_message, 9);
    sViewsWithIds.put(R.id.rl_mine_user_info, 10);
    sViewsWithIds.put(R.id.iv_mine_center, 11);
    sViewsWithIds.put(R.id.rl_mine_credit, 12);
    sViewsWithIds.put(R.id.rl_mine_record, 13);
    sViewsWithIds.put(R.id.rl_mine_welfare, 14);
    sViewsWithIds.put(R.id.rl_mine_service, 15);
    sViewsWithIds.put(R.id.rl_mine_idea, 16);
    sViewsWithIds.put(R.id.rl_mine_setting, 17);
  }
  
  // views
  @NonNull
  public final FrameLayout collapsingToolbar;
  @NonNull
  public final FrameLayout flHomeMessage;
  @NonNull
  public final ImageView homeMineBgIv;
  @NonNull
  public final ImageView ivMineCenter;
  @NonNull
  public final RCircleImageView ivMineHead;
  @NonNull
  private final TextView tvName;
  @NonNull
  public final OverScrollView mineContentSv;
  @NonNull
  public final RelativeLayout rlMineCredit;
  @NonNull
  public final RelativeLayout rlMineIdea;
  @NonNull
  public final RelativeLayout rlMineRecord;
  @NonNull
  public final RelativeLayout rlMineService;
  @NonNull
  public final RelativeLayout rlMineSetting;
  @NonNull
  public final RelativeLayout rlMineUserInfo;
  @NonNull
  public final RelativeLayout rlMineWelfare;
  @NonNull
  private final TextView tvCreditLoanValue;
  @NonNull
  private final TextView tvWelfareValue;
  @NonNull
  private final TextView tvWelfareTip;
  @NonNull
  public final TextView tvHomeMessage;
  // variables
  @Nullable
  private MineModel.MyAccount mMyAccount;
  // listeners
  private InverseBindingListener tvNameTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String tvNameGetMyAccountName1MyAccount = TextViewBindingAdapter.getTextString(tvName);
      // MyAccount.name = the new value
      MineModel.MyAccount myAccount = mMyAccount;
      // myAccount != null
      boolean myAccountNotNull = false;
      // With no account set, the edited text is dropped instead of failing on null.
      myAccountNotNull = (myAccount) != (null);
      if (myAccountNotNull) {
        myAccount.name = tvNameGetMyAccountName1MyAccount;
      }
    }
  };
  // 0x1: myAccount changed, 0x2: invalidate all
  private long mDirtyFlags = -1L;

  public FragmentMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The last argument reserves one observed-object slot; slot 0 holds the account registered in
    // setMyAccount.
    super(bindingComponent, root, 1);
    // 18 is the total view count: root 0, tagged views 1 to 6, id-only views 7 to 17.
    final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
    this.collapsingToolbar = (FrameLayout) bindings[7];
    this.flHomeMessage = (FrameLayout) bindings[9];
    this.homeMineBgIv = (ImageView) bindings[8];
    this.ivMineCenter = (ImageView) bindings[11];
    this.ivMineHead = (RCircleImageView) bindings[2];
    // mapBindings located these views through their binding tags; the tags are cleared once each
    // view is captured.
    this.ivMineHead.setTag(null);
    this.tvName = (TextView) bindings[3];
    this.tvName.setTag(null);
    this.tvCreditLoanValue = (TextView) bindings[4];
    this.tvCreditLoanValue.setTag(null);
    this.tvWelfareValue = (TextView) bindings[5];
    this.tvWelfareValue.setTag(null);
    this.tvWelfareTip = (TextView) bindings[6];
    this.tvWelfareTip.setTag(null);
    this.mineContentSv = (OverScrollView) bindings[0];
    this.mineContentSv.setTag(null);
    this.rlMineCredit = (RelativeLayout) bindings[12];
    this.rlMineIdea = (RelativeLayout) bindings[16];
    this.rlMineRecord = (RelativeLayout) bindings[13];
    this.rlMineService = (RelativeLayout) bindings[15];
    this.rlMineSetting = (RelativeLayout) bindings[17];
    this.rlMineUserInfo = (RelativeLayout) bindings[10];
    this.rlMineWelfare = (RelativeLayout) bindings[14];
    this.tvHomeMessage = (TextView) bindings[1];
    this.tvHomeMessage.setTag(null);
    // Links the binding to its root so the data binding library can look it up from the view
    // later.
    setRootTag(root);
    // Sets 0x2, so the first executeBindings both writes all account values and attaches the name
    // watcher.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment is enough because executeBindings tests 0x3, which covers an account
        // change as well.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from any change until executeBindings clears the mask.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id is rejected and false is returned.
    if (BR.myAccount == variableId) {
      // The cast assumes the caller passes a MyAccount or null for this id.
      setMyAccount((MineModel.MyAccount) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMyAccount(@Nullable MineModel.MyAccount myAccount) {
    // Moves the change listener in slot 0 from the previous account to the new one; passing null
    // leaves nothing observed.
    updateRegistration(0, myAccount);
    this.mMyAccount = myAccount;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that its myAccount property changed, separate from the view
    // refresh requested next.
    notifyPropertyChanged(BR.myAccount);
    super.requestRebind();
  }
  @Nullable
  public MineModel.MyAccount getMyAccount() {
    return mMyAccount;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is ever registered, so any other slot yields false and no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeMyAccount((MineModel.MyAccount) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMyAccount(MineModel.MyAccount myAccount, int fieldId) {
    // Only a whole-object change notice marks the account dirty; a notice for a single field id
    // returns false and triggers nothing.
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
    // The mask is copied and cleared under the lock, so a change arriving while views are written
    // sets new bits and causes another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean myAccountMyWelfare = false;
    int myAccountMyWelfareViewVISIBLEViewGONE = 0;
    java.lang.String myAccountMyCreditLoanValue = null;
    java.lang.String myAccountMyWelfareValue = null;
    boolean myAccountMyMsgCount = false;
    int myAccountMyMsgCountViewVISIBLEViewGONE = 0;
    java.lang.String myAccountName = null;
    java.lang.String myAccountImageUrl = null;
    com.brinotro.wallet.mine.model.MineModel.MyAccount myAccount = mMyAccount;

    // 0x3 means either the account changed (0x1) or everything was invalidated (0x2); with a null
    // account the defaults stay: null texts and false flags, hence GONE views.
    if ((dirtyFlags & 0x3L) != 0) {



        if (myAccount != null) {
          // read myAccount.myWelfare
          myAccountMyWelfare = myAccount.myWelfare;
          // read myAccount.myCreditLoanValue
          myAccountMyCreditLoanValue = myAccount.myCreditLoanValue;
          // read myAccount.myWelfareValue
          myAccountMyWelfareValue = myAccount.myWelfareValue;
          // read myAccount.name
          myAccountName = myAccount.name;
          // read myAccount.imageUrl
          myAccountImageUrl = myAccount.imageUrl;
          // read myAccount.myMsgCount
          myAccountMyMsgCount = myAccount.myMsgCount;
        }
      // The extra bits only mark, in the local copy, which branch each conditional took: myWelfare
      // true adds 0x8 and shows the welfare tip, false adds 0x4 and hides it with GONE.
      if((dirtyFlags & 0x3L) != 0) {
        if(myAccountMyWelfare) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
      // Same for myMsgCount: true adds 0x20 and shows the message view, false adds 0x10 and hides
      // it.
      if((dirtyFlags & 0x3L) != 0) {
        if(myAccountMyMsgCount) {
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
      }

        // read myAccount.myWelfare ? View.VISIBLE : View.GONE
        myAccountMyWelfareViewVISIBLEViewGONE = ((myAccountMyWelfare) ? (View.VISIBLE) : (View.GONE));
        // read myAccount.myMsgCount ? View.VISIBLE : View.GONE
        myAccountMyMsgCountViewVISIBLEViewGONE = ((myAccountMyMsgCount) ? (View.VISIBLE) : (View.GONE));
    }

    if ((dirtyFlags & 0x3L) != 0) {

        // The image URL, possibly null, is handed to a static helper on MineFragment rather than
        // set directly on the view.
        MineFragment.loadHeadImage(this.ivMineHead, myAccountImageUrl);
        TextViewBindingAdapter.setText(this.tvName, myAccountName);
        TextViewBindingAdapter.setText(this.tvCreditLoanValue, myAccountMyCreditLoanValue);
        TextViewBindingAdapter.setText(this.tvWelfareValue, myAccountMyWelfareValue);
        this.tvWelfareTip.setVisibility(myAccountMyWelfareViewVISIBLEViewGONE);
        this.tvHomeMessage.setVisibility(myAccountMyMsgCountViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x2L) != 0) {

        // Runs only on a full invalidate, so the name watcher is attached after invalidateAll but
        // not on each account change.
        TextViewBindingAdapter.setTextWatcher(this.tvName, null, null, null, tvNameTextAttrChanged);
    }
  }
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_mine, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, then goes through bind so the root tag is checked.
    return bind(inflater.inflate(R.layout.fragment_mine, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The data binding tag on the root marks a view inflated from fragment_mine; a view from any
    // other layout, or with no tag, throws.
    if (!"layout/fragment_mine_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentMineBinding(bindingComponent, view);
  }
}
