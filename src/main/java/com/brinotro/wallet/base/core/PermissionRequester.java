/*
 * Runtime permission flow for TitleActivity, with one single-permission group each for location,
 * camera, accounts, call log, phone state, SMS and storage. Each request method first checks
 * whether the permission is already held and, if so, calls the activity's granted callback at
 * once; otherwise it asks the system with that group's request code. The answer comes back through
 * the activity's onRequestPermissionsResult, and dispatchPermissionResult maps the code back to
 * its group and calls that group's granted, never-ask-again or denied callback. Codes and
 * permission arrays are paired by hand, so a request and its dispatch case must use the same pair.
 */
package com.brinotro.wallet.base.core;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PermissionRequester {

    /**
     * Request codes are matched in dispatchPermissionResult and must stay distinct. They are a
     * separate numbering from the dialog codes in TitleActivity, where camera is 4 rather than 1.
     */
    private static final int LOCATION_REQUEST_CODE = 0;

    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int ACCOUNTS_REQUEST_CODE = 2;
    private static final int CALL_LOG_REQUEST_CODE = 3;
    private static final int PHONE_STATE_REQUEST_CODE = 4;
    private static final int SMS_REQUEST_CODE = 5;
    private static final int STORAGE_REQUEST_CODE = 6;

    /**
     * Each array holds one permission. The same array goes to the system request and to the
     * rationale check for its group.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[] {Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] CAMERA_PERMISSIONS = new String[] {Manifest.permission.CAMERA};
    private static final String[] ACCOUNTS_PERMISSIONS = new String[] {Manifest.permission.GET_ACCOUNTS};
    private static final String[] CALL_LOG_PERMISSIONS = new String[] {Manifest.permission.READ_CALL_LOG};
    private static final String[] PHONE_STATE_PERMISSIONS = new String[] {Manifest.permission.READ_PHONE_STATE};
    private static final String[] SMS_PERMISSIONS = new String[] {Manifest.permission.READ_SMS};
    private static final String[] STORAGE_PERMISSIONS = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionRequester() {
    }

    static void requestCallLogPermission(TitleActivity target) {
        // When the permission is already held, the granted callback runs synchronously and no
        // system dialog appears, so callers get the same callback on both paths.
        if (PermissionUtils.hasSelfPermissions(target, CALL_LOG_PERMISSIONS)) {
            //权限已申请
            target.onCallLogGranted();
        } else {
            // The answer arrives later through TitleActivity.onRequestPermissionsResult, carrying
            // CALL_LOG_REQUEST_CODE.
            ActivityCompat.requestPermissions(target, CALL_LOG_PERMISSIONS, CALL_LOG_REQUEST_CODE);
        }
    }

    /**
     * Granting phone state leads TitleActivity on to request location and then storage, through
     * their granted callbacks.
     */
    static void requestPhoneStatePermission(TitleActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PHONE_STATE_PERMISSIONS)) {
            //权限已申请
            target.onPhoneStateGranted();
        } else {
            ActivityCompat.requestPermissions(target, PHONE_STATE_PERMISSIONS, PHONE_STATE_REQUEST_CODE);
        }
    }

    static void requestAccountsPermission(TitleActivity target) {
        if (PermissionUtils.hasSelfPermissions(target,ACCOUNTS_PERMISSIONS)) {
            //权限已申请
            target.onAccountsGranted();
        } else {
            ActivityCompat.requestPermissions(target, ACCOUNTS_PERMISSIONS, ACCOUNTS_REQUEST_CODE);
        }
    }

    static void requestSmsPermission(TitleActivity target) {
        if (PermissionUtils.hasSelfPermissions(target,SMS_PERMISSIONS)) {
            //权限已申请
            target.onSmsGranted();
        } else {
            ActivityCompat.requestPermissions(target, SMS_PERMISSIONS, SMS_REQUEST_CODE);
        }
    }

    static void requestCameraPermission(TitleActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            //权限已申请
            target.onCameraGranted();
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * Reached from TitleActivity's phone-state granted callback as well as directly.
     */
    static void requestLocationPermission(TitleActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            //权限已申请
            target.onLocationGranted();
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }
    }

    /**
     * Reached from TitleActivity's location granted callback, which makes storage the last step of
     * that chain.
     */
    static void requestStoragePermission(TitleActivity target) {
        if (PermissionUtils.hasSelfPermissions(target,STORAGE_PERMISSIONS)) {
            //权限已申请
            target.onStorageGranted();
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }

    /**
     * requestCode selects the group, and grantResults is the array from the system callback; the
     * permission names are not consulted.
     */
    static void dispatchPermissionResult(TitleActivity target, int requestCode,
                                         int[] grantResults) {
        switch (requestCode) {
            case LOCATION_REQUEST_CODE:
                // Counts as granted only when every entry in grantResults is granted. After a
                // refusal, a false rationale answer means the system will no longer show its own
                // dialog, so the never-ask-again callback runs; a true answer is a plain denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                    target.onLocationNeverAskAgain();
                } else {
                    target.onLocationDenied();
                }
                break;
            // The remaining cases repeat the same three-way choice, each with its own permission
            // array and callbacks.
            case SMS_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onSmsGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, SMS_PERMISSIONS)) {
                    target.onSmsNeverAskAgain();
                } else {
                    target.onSmsDenied();
                }
                break;
            case STORAGE_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStorageGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.onStorageNeverAskAgain();
                } else {
                    target.onStorageDenied();
                }
                break;
            case CALL_LOG_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCallLogGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CALL_LOG_PERMISSIONS)) {
                    target.onCallLogNeverAskAgain();
                } else {
                    target.onCallLogDenied();
                }
                break;
            case CAMERA_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                    target.onCameraNeverAskAgain();
                } else {
                    target.onCameraDenied();
                }
                break;

            case ACCOUNTS_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onAccountsGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, ACCOUNTS_PERMISSIONS)) {
                    target.onAccountsNeverAskAgain();
                } else {
                    target.onAccountsDenied();
                }
                break;

            case PHONE_STATE_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPhoneStateGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PHONE_STATE_PERMISSIONS)) {
                    target.onPhoneStateNeverAskAgain();
                } else {
                    target.onPhoneStateDenied();
                }
                break;
            // Any other request code is ignored, and no callback runs.
            default:
                break;
        }
    }
}
