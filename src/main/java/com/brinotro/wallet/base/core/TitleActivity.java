/*
 * Base screen with a toolbar whose title is drawn in a separate TextView, and a container whose
 * content is managed by a StateViewHelper subclass; setContentView, setState and findViewById all
 * go through that helper. onCreate builds this frame and registers the loading, error and empty
 * layouts. When login is required and no session exists, it routes to the login screen with the
 * current intent and finishes. Runtime permissions go through PermissionRequester, which calls
 * back into the granted, denied and never-ask-again methods here, and refusals open one shared
 * dialog that leads to the app's settings page. The activity also owns a reusable loading dialog
 * and toast helpers.
 */
package com.brinotro.wallet.base.core;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalleza.datamanager.AppGlobals;
import com.zalleza.datamanager.api.UserSession;
import com.zalleza.utils.CTelephoneInfo;
import com.zalleza.utils.Logger;
import com.brinotro.wallet.base.R;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import static com.brinotro.wallet.base.core.StateViewHelper.MODE_CONTENT;
import static com.brinotro.wallet.base.core.StateViewHelper.MODE_EMPTY;
import static com.brinotro.wallet.base.core.StateViewHelper.MODE_ERROR;
import static com.brinotro.wallet.base.core.StateViewHelper.MODE_LOADING;

@RuntimePermissions
public class TitleActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView titleView;
    private ActionBar actionBar;
    private ViewGroup container;
    private LoadingDialog loadingDialog;
    /**
     * Defaults to true; subclasses turn it off with setNeedLogin before this class's onCreate runs
     * its check.
     */
    private boolean loginRequired = true;

    public TitleActivity() {
        // Field initializers, including stateHelper below, run before this body, so the helper
        // already exists. Because it starts in MODE_CONTENT, this call changes nothing.
        stateHelper.setMode(MODE_CONTENT);
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ARouter fills the activity's injectable fields from the launching intent before any view
        // work.
        ARouter.getInstance().inject(this);
        // super is called directly because this class's own setContentView overloads route into
        // the state helper; this call installs the frame that holds the toolbar, the title view
        // and the container.
        super.setContentView(R.layout.activity_title);
        // titleView must be found before setTitle runs, since both setTitle overrides write into
        // it.
        titleView = findViewById(R.id.toolbar_title);
        toolbar = this.findViewById(R.id.toolbar);
        // The toolbar's built-in title is blanked so only titleView shows text, and
        // setTitle(getTitle()) copies the activity label into it.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.toolbar_back);
        setTitle(getTitle());
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        // The container is handed to the helper before the state layouts, so they are inflated
        // against it. They stay detached because the mode is content, and for the same reason a
        // subclass's setContentView after super.onCreate is attached at once.
        container = this.findViewById(R.id.container);
        //状态处理
        stateHelper.setContainer(container);
        stateHelper.setStateLayout(R.layout.view_activity_loading, MODE_LOADING);
        stateHelper.setStateLayout(R.layout.view_activity_error, MODE_ERROR);
        stateHelper.setStateLayout(R.layout.view_activity_empty, MODE_EMPTY);
        // The login route receives this activity's intent under resultIntent, and this activity
        // then finishes.
        if (loginRequired && !UserSession.getInstance().isLoggedIn()) {
            Intent resultIntent = getIntent();
            ARouter.getInstance().build("/user/login")
                    .withParcelable("resultIntent", resultIntent)
                    .navigation(this);
            this.finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Afterwards stateHelper is null, so setState, getState, setContentView and a
            // findViewById miss throw NullPointerException. Any exception here, such as container
            // still being null, is swallowed.
            stateHelper = null;
            toolbar = null;
            actionBar = null;
            container.removeAllViews();
            container = null;
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        Intent upIntent = getSupportParentActivityIntent();
        if (upIntent != null) {
            if (supportShouldUpRecreateTask(upIntent)) {
                // This activity is NOT part of this app's task, so create a new task
                // when navigating up, with a synthesized back stack.
                TaskStackBuilder b = TaskStackBuilder.create(this);
                // Add all of this activity's parents to the back stack
                onCreateSupportNavigateUpTaskStack(b);
                // Navigate up to the closest parent
                onPrepareSupportNavigateUpTaskStack(b);
                b.startActivities();
                // Activity.finishAffinity throws IllegalStateException while this activity is
                // delivering a result; in that case only this activity finishes.
                try {
                    ActivityCompat.finishAffinity(this);
                } catch (IllegalStateException ise) {
                    finish();
                }
            } else {
                // This activity is part of this app's task, so simply
                // navigate up to the logical parent activity.
                finish();
            }
        } else {
            finish();
        }
        // Always reports the up event as handled.
        return true;
    }

    public Toolbar getToolbar() {
        // Looked up again on each call through the findViewById override below, which also
        // refreshes the field.
        toolbar = findViewById(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // titleView is null until onCreate finds it, so calling either setTitle earlier throws
        // NullPointerException.
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        titleView.setText(titleId);
    }

    public void hideActionBar() {
        // Does nothing until onCreate has stored actionBar.
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public void onViewClick(View view) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super, so the slide pair applies to this activity's exit.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void setContentView(int layoutResID) {
        // All three overloads put the layout inside the container through the state helper instead
        // of replacing the window content, so the toolbar frame stays.
        stateHelper.setContentLayout(layoutResID);
    }

    public <T extends ViewDataBinding> T inflateBinding(@LayoutRes int layoutId) {
        // Inflated without a parent, so the layout root's own params are dropped and
        // setContentView gives the view MATCH_PARENT in both directions. layoutId must be a
        // data-binding layout for bind to return a binding.
        View view = LayoutInflater.from(this).inflate(layoutId, null);
        setContentView(view);
        return DataBindingUtil.bind(view);
    }


    @Override
    public void setContentView(View view) {
        stateHelper.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        stateHelper.setContentView(view, params);
    }

    public void setStateView(View view, int mode) {
        stateHelper.setStateView(view, mode);
    }

    public void setStateLayout(@LayoutRes int layoutId, int mode) {
        stateHelper.setStateLayout(layoutId, mode);
    }

    public void showToast(String msg) {
        // Null or empty messages are dropped silently; showToastRes has no such check.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void setState(int state) {
        // Values are the StateViewHelper mode constants; any other value throws
        // IllegalStateException.
        stateHelper.setMode(state);
    }

    public int getState() {
        return stateHelper.getMode();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Searches the window hierarchy first. On a miss it asks the helper, which also finds ids
        // inside state layouts that are not attached, such as the error layout while content
        // shows. Because the cast is unchecked, a wrong target type fails at the caller with
        // ClassCastException.
        View contentView = super.findViewById(id);
        if (contentView == null) {
            contentView = stateHelper.findStateView(id);
        }
        return (T) contentView;
    }

    //持有statusView的布局
    private class TitleStateHelper extends StateViewHelper {
        public TitleStateHelper(Context context) {
            super(context);
        }

        @Override
        public boolean shouldRemoveView(View v) {
            // Every container child except the toolbar counts as a state view and is removed on a
            // mode switch. Null is rejected because removeStateViews can pass null.
            return v != null && v != toolbar;
        }
    }

    /**
     * Declared after the constructor but still initialized before its body; the inner helper keeps
     * this activity as both its outer instance and its context.
     */
    private StateViewHelper stateHelper = new TitleStateHelper(this);

    public void showToastRes(@StringRes int resId) {
        Toast.makeText(this, getText(resId), Toast.LENGTH_SHORT).show();
    }


    protected void setNeedLogin(boolean needLogin) {
        // Takes effect only if called before TitleActivity.onCreate checks it, e.g. in a subclass
        // before super.onCreate.
        this.loginRequired = needLogin;
    }

    public void requestCameraPermission() {
        PermissionRequester.requestCameraPermission(this);
    }


    public void requestStoragePermission() {
        PermissionRequester.requestStoragePermission(this);
    }

    public void requestAccountsPermission() {
        PermissionRequester.requestAccountsPermission(this);
    }


    public void requestCallLogPermission() {
        PermissionRequester.requestCallLogPermission(this);
    }

    @NeedsPermission(Manifest.permission.READ_CALL_LOG)
    void onCallLogGranted() {
        Logger.debug("checkPermissionOK_READ_CALL_LOG");
        dismissSettingDialog(Manifest.permission.READ_CALL_LOG, CALL_LOG_CODE);
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void onPhoneStateGranted() {
        Logger.debug("checkPermissionOK_READ_PHONE_STATE");
        // Phone state leads on to location, whose granted callback in turn requests storage. If
        // location is already held, its callback and the storage request run synchronously before
        // the IMEI read below.
        PermissionRequester.requestLocationPermission(this);
        dismissSettingDialog(Manifest.permission.READ_PHONE_STATE, READ_PHONE_STATE_CODE);
        try {
            CTelephoneInfo.getInstance(this).refresh();
            // The IMEI values go into the fields that the request headers send; failures are only
            // printed, so the old values stay.
            AppGlobals.imeiOne = CTelephoneInfo.getInstance(this).getImei1();
            AppGlobals.imeiTwo = CTelephoneInfo.getInstance(this).getImei2();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("IMEI1=" + AppGlobals.imeiOne);
        Logger.debug("IMEI2=" + AppGlobals.imeiTwo);
    }

    @NeedsPermission(Manifest.permission.GET_ACCOUNTS)
    void onAccountsGranted() {
        Logger.debug("checkPermissionOK_GET_ACCOUNTS");
        dismissSettingDialog(Manifest.permission.GET_ACCOUNTS, GET_ACCOUNTS_CODE);
    }

    @NeedsPermission(Manifest.permission.READ_SMS)
    void onSmsGranted() {
        Logger.debug("checkPermissionOK_READ_SMS");
        dismissSettingDialog(Manifest.permission.READ_SMS, READ_SMS_CODE);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void onCameraGranted() {
        Logger.debug("checkPermissionOK_CAMERA");
        dismissSettingDialog(Manifest.permission.CAMERA, CAMERA_CODE);
    }


    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationGranted() {
        Logger.debug("checkPermissionOK_ACCESS_FINE_LOCATION");
        // Storage is the last step of the chain that starts from phone state.
        PermissionRequester.requestStoragePermission(this);
        dismissSettingDialog(Manifest.permission.ACCESS_FINE_LOCATION, LOCATION_CODE);
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageGranted() {
        Logger.debug("checkPermissionOK_WRITE_EXTERNAL_STORAGE");
        dismissSettingDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_CODE);
    }

    @OnShowRationale({Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_SMS,
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(PermissionRequest request) {
        // Proceeds at once, so no rationale is shown before the system dialog.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void onPhoneStateDenied() {
        // Uses the default text with code 0. Every granted callback dismisses with a nonzero code,
        // so onPhoneStateGranted does not close this dialog.
        showDefaultSettingDialog();
    }

    @OnPermissionDenied(Manifest.permission.GET_ACCOUNTS)
    void onAccountsDenied() {
        // The denied and never-ask-again callbacks for a permission share text and dialog code, so
        // a later grant of that permission closes either one.
        showSettingDialog("需要您去 设置->权限 中打开 联系人/通讯录 权限", GET_ACCOUNTS_CODE);
    }

    @OnPermissionDenied(Manifest.permission.READ_SMS)
    void onSmsDenied() {
        showSettingDialog("需要您去 设置->权限 中打开 短信 权限", READ_SMS_CODE);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied() {
        showSettingDialog("需要您去 设置->权限 中打开 相机/相册 权限", CAMERA_CODE);
    }


    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationDenied() {
        showSettingDialog("需要您去 设置->权限 中打开您的 位置/定位 权限", LOCATION_CODE);
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageDenied() {
        showSettingDialog("需要您去 设置->权限 中打开 SD卡/存储 权限", STORAGE_CODE);
    }

    @OnPermissionDenied(Manifest.permission.READ_CALL_LOG)
    void onCallLogDenied() {
        showSettingDialog("需要您去 设置->权限 中打开 通话记录 权限", CALL_LOG_CODE);
    }

    @OnNeverAskAgain(Manifest.permission.READ_CALL_LOG)
    void onCallLogNeverAskAgain() {
        Logger.e("showNeverAskForPermission_READ_PHONE_STATE", String.valueOf(CALL_LOG_CODE));
        showSettingDialog("需要您去 设置->权限 中打开 通话记录 权限", CALL_LOG_CODE);
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void onPhoneStateNeverAskAgain() {
        Logger.e("showNeverAskForPermission_READ_PHONE_STATE", String.valueOf(READ_PHONE_STATE_CODE));
        showSettingDialog("需要您去 设置->权限 中打开 读取手机状态 权限", READ_PHONE_STATE_CODE);
    }

    @OnNeverAskAgain(Manifest.permission.GET_ACCOUNTS)
    void onAccountsNeverAskAgain() {
        Logger.e("showNeverAskForPermission_GET_ACCOUNTS");
        showSettingDialog("需要您去 设置->权限 中打开 联系人/通讯录 权限", GET_ACCOUNTS_CODE);
    }

    @OnNeverAskAgain(Manifest.permission.READ_SMS)
    void onSmsNeverAskAgain() {
        Logger.e("showNeverAskForPermission_READ_SMS");
        showSettingDialog("需要您去 设置->权限 中打开 短信 权限", READ_SMS_CODE);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        Logger.e("showNeverAskForPermission_CAMERA");
        showSettingDialog("需要您去 设置->权限 中打开 相机/相册 权限", CAMERA_CODE);
    }


    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationNeverAskAgain() {
        Logger.e("showNeverAskForPermission_ACCESS_FINE_LOCATION");
        showSettingDialog("需要您去 设置->权限 中打开您的 位置/定位 权限", LOCATION_CODE);
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageNeverAskAgain() {
        Logger.e("showNeverAskForPermission_WRITE_EXTERNAL_STORAGE");
        showSettingDialog("需要您去 设置->权限 中打开 SD卡/存储 权限", STORAGE_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super runs first; then the result is routed by request code to the callbacks above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.e("onRequestPermissionsResult>>>>requestCode=" + requestCode + "  " + permissions + ">>>" + grantResults);
        PermissionRequester.dispatchPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Holds the code of the permission the settings dialog was last opened for, with 0 for the
     * default text. These codes only pair show and dismiss calls within this class.
     */
    int dialogType = 0;
    int READ_PHONE_STATE_CODE = 1;
    int GET_ACCOUNTS_CODE = 2;
    int READ_SMS_CODE = 3;
    int CAMERA_CODE = 4;
    int LOCATION_CODE = 5;
    int STORAGE_CODE = 6;
    int CALL_LOG_CODE = 7;
    int unusedCode = 8;

    protected void showDefaultSettingDialog() {
        showSettingDialog(null, 0);
    }

    SweetAlertDialog settingDialog;

    /**
     * Synchronized on this activity, so two callers cannot both build the dialog.
     */
    protected synchronized void showSettingDialog(String msg, final int code) {
        Logger.e("showSetting:" + msg);
        // A null or empty message falls back to the permissionOpen string.
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.permissionOpen);
        }
        dialogType = code;
        try {
            // Built once and reused; later calls only replace the text and dialogType. The confirm
            // listener opens this app's page in system settings and does not dismiss the dialog,
            // and setCancelable(false) blocks the back key, so the dialog stays until a matching
            // dismissSettingDialog.
            if (settingDialog == null) {
                settingDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("权限获取失败").
                        setConfirmText("设置").
                        setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                Uri packageURI = Uri.fromParts("package", getPackageName(), null);
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                startActivity(intent);
                            }
                        });
                settingDialog.setCancelable(false);
            }
            settingDialog.setContentText(msg);
            // A dialog that is already visible just gets the new text instead of being shown
            // twice.
            if (!settingDialog.isShowing()) {
                settingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dismissSettingDialog(String permission, int type) {
        Logger.e("type=" + type + "   D_TYPE=" + dialogType);
        try {
            // Closes only when type matches the last shown code: a dialog from onCameraDenied (4)
            // closes on onCameraGranted (4) but not on onStorageGranted (6). dialogType is not
            // reset after dismissing.
            if (dialogType == type && settingDialog != null) {
                settingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading() {
        showLoadingDialog(false);
    }

    public void showLoadingDialog(boolean isLock) {
        try {
            // One LoadingDialog is reused until hideLoading drops it.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.startLoading();
            // isLock goes straight to setCancelable, so true lets the back key cancel the dialog
            // and false blocks it; outside touches never cancel it.
            loadingDialog.setCancelable(isLock);
            // Not shown while the activity is finishing. When the dialog is already visible, only
            // startLoading above runs again.
            if (!loadingDialog.isShowing() && !this.isFinishing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoading() {
        try {
            // Only a visible dialog is stopped, dismissed and dropped, so the next show builds a
            // fresh one; an instance that is not showing is kept.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.stopLoading();
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

}
