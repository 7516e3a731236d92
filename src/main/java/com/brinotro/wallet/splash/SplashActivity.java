/*
 * Runs the launch screen: it asks for permissions, checks for a version update, and may show an ad
 * with a skip countdown or an update dialog before it moves on. onResume requests the permissions,
 * and the first grant calls checkUpdate. Its reply arrives through versionMutableLiveData to the
 * observer set in onCreate, which picks one of four paths: launch at once, launch after no ad,
 * show the update dialog, or show the ad with a countdown. Every path ends in launchAfterDelay,
 * either directly, through a click, through the countdown, or through an update listener callback.
 * That call leads to startMainOrGuide, which opens the guide or the main screen once, guarded by
 * hasNavigated.
 */
package com.brinotro.wallet.splash;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.brabevik.umeng.UmengAnalyticsHelper;
import com.zalleza.datamanager.AppGlobals;
import com.zalleza.datamanager.cache.CacheManager;
import com.zalleza.utils.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.base.third.baidu.LocationService;
import com.brinotro.wallet.base.version.VersionUpdater;
import com.brinotro.wallet.home.model.VersionUpdateModel;
import com.brinotro.wallet.home.view.MainActivity;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class SplashActivity extends TitleActivity implements View.OnClickListener, VersionUpdater.UpdateListener {
    /**
     * Tags the ad route launch so onActivityResult reacts only to its return.
     */
    private static final int REQUEST_CODE = 1;
    private ImageView adImageView;
    private Button skipButton;
    private boolean hasNavigated = false;
    private boolean updateChecked = false;
    private boolean permissionRequested = false;
    /**
     * The default is replaced by advert.showTime before the countdown starts.
     */
    private int countdownSeconds = 3;
    private CountdownHandler countdownHandler = new CountdownHandler();
    /**
     * Keys are added per click and never removed, so later events also carry keys from earlier
     * clicks.
     */
    HashMap<String, String> analyticsParams = new HashMap<String, String>();
    private VersionUpdater apkDownloader;
    RxPermissions rxPermissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setNeedLogin(false);
        super.onCreate(savedInstanceState);
        rxPermissions = new RxPermissions(this);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        adImageView = findViewById(R.id.animview);
        skipButton = findViewById(R.id.ok);
        skipButton.setVisibility(View.GONE);
        hideActionBar();
            // versionModel is declared further down and scoped to this activity, so the observer
            // and the update callbacks all read the same LiveData value.
            versionModel = ViewModelProviders.of(this).get(VersionUpdateModel.class);
            versionModel.versionMutableLiveData.observe(this, new Observer<VersionUpdateModel.VersionUpdate>() {
                @Override
                public void onChanged(@Nullable VersionUpdateModel.VersionUpdate versionUpdate) {
                    // -1 means the check failed: launch after the usual one-second delay, with no
                    // ad and no dialog.
                    if (versionUpdate.reponseOk == -1) {
                        launchAfterDelay();
                    } else if (versionUpdate.reponseOk == 1) {
                        if (versionUpdate.advert != null && !TextUtils.isEmpty(versionUpdate.advert.picture)) {
                                ImageLoader.load(adImageView,versionUpdate.advert.picture);
                                // An update dialog takes priority over the ad countdown. While the
                                // dialog is up, the skip button stays hidden and no tick is
                                // queued.
                                boolean showing = tryShowUpdateDialog();
                                if (showing) {
                                    skipButton.setVisibility(View.GONE);
                                    countdownHandler.removeMessages(0);
                                } else {
                                    skipButton.setVisibility(View.VISIBLE);
                                    countdownSeconds = versionUpdate.advert.showTime;
                                    updateSkipText();
                                    // The first tick comes 1.2 s later, and each tick re-queues
                                    // the next.
                                    countdownHandler.sendEmptyMessageDelayed(0, 1200);
                                }
                        } else {
                            // With no ad picture there is nothing to count down, so only the
                            // update dialog can hold the screen. Otherwise it launches.
                            skipButton.setVisibility(View.GONE);
                            countdownHandler.removeMessages(0);
                            boolean showing = tryShowUpdateDialog();
                            if (!showing) {
                                launchAfterDelay();
                            }
                        }
                    }
                }
            });
        skipButton.setOnClickListener(this);
        adImageView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen asks for permissions again. The update
        // check runs once, on the first grant of both. If either is refused, the check does not run
        // and the screen stays as it is.
        rxPermissions.request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer() {
            @Override public void accept(Object value) throws Exception {
                onPermissionResult((Boolean)value);
            }

            public void onPermissionResult(Boolean granted) throws Exception {
                if (granted && !updateChecked) {
                    updateChecked = true;
                    // The result comes back through versionMutableLiveData to the observer
                    // registered in onCreate.
                    versionModel.checkUpdate(AppGlobals.baseUrl,2);
                }
            }
        });
    }

    private void updateSkipText() {
        skipButton.setText(countdownSeconds + "秒跳过");
    }

    private void startMainOrGuide() {
        // Only the first scheduled launch opens the next screen, and none after Back.
        if (hasNavigated) {
            return;
        }
        hasNavigated = true;
        // The location service is started before leaving the screen, on whichever path is taken.
        Intent locationService = new Intent(SplashActivity.this, LocationService.class);
        startService(locationService);
        // parseBoolean returns false for null or for any text other than "true" (ignoring case),
        // so a missing key sends the user to GuideActivity.
        boolean isLearned = Boolean.parseBoolean(
                CacheManager.getStore().get("isLearned4", String.class));
        if (!isLearned) {
            startActivity(new Intent(SplashActivity.this, GuideActivity.class));
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        } else {
            startActivity(MainActivity.createIntent(SplashActivity.this));
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
        // The overridden finish() also applies the fade.
        finish();
    }


    @Override
    public void onBackPressed() {
        // Leaving by Back stops the countdown and any launch already scheduled.
        hasNavigated = true;
        countdownHandler.removeMessages(0);
        super.onBackPressed();
    }

    private void launchAfterDelay() {
        // This is a fresh Handler, not countdownHandler, so onBackPressed cannot remove it. The
        // hasNavigated check in startMainOrGuide is what stops it from opening a screen after
        // Back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startMainOrGuide();
            }
        }, 1000);
    }

    /**
     * Returns true only when a dialog was actually shown. Any exception while reading the value or
     * building the dialog also counts as false, so the caller falls through to its normal launch
     * path.
     */
    private boolean tryShowUpdateDialog() {
        try {
            VersionUpdateModel.VersionUpdate versionUpdate = versionModel.versionMutableLiveData.getValue();
            // versionNo 0 means the server offered no version, so no dialog is shown.
            if (versionUpdate.versionNo == 0) {
                return false;
            }
            // For example, a local versionCode of 5 with versionNo 6 shows the dialog, while 6
            // against 6 does not.
            if (AppGlobals.versionCode >= versionUpdate.versionNo) {
                return false;
            }
            apkDownloader = new VersionUpdater(this);
            apkDownloader.setDownloadUrl(versionUpdate.download);
            apkDownloader.setApkFileName("xcqb_" + versionUpdate.version + ".apk");
            apkDownloader.setListener(this);

            // The force flag is passed through. The listener callbacks onUpdateDeferred and
            // onDownloadCancelled then decide whether the app closes or launches.
            apkDownloader.showUpdateDialog(versionUpdate.describes, versionUpdate.androidForceUpdate);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // The fade is applied on every close, including Back and both launch paths.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    private VersionUpdateModel versionModel;

    @Override
    public void onUpdateDeferred() {
        VersionUpdateModel.VersionUpdate versionUpdate = versionModel.versionMutableLiveData.getValue();
        // When the update is forced, declining it closes the splash without opening any screen.
        if (versionUpdate.androidForceUpdate) {
            finish();
        } else {
            launchAfterDelay();
        }
    }

    @Override
    public void onDownloadCancelled() {
        VersionUpdateModel.VersionUpdate versionUpdate = versionModel.versionMutableLiveData.getValue();
        if (versionUpdate.androidForceUpdate) {
            finish();
        } else {
            // This branch only runs when the update is not forced, so onUpdateDeferred reaches
            // launchAfterDelay.
            onUpdateDeferred();
        }
    }

    /**
     * Ticks every 1.2 s. With showTime 3, the label goes 3, 2, 1, and at about 3.6 s the count
     * hits 0 and a skip click is simulated. A showTime of 0 or less skips on the first tick.
     */
    class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    countdownSeconds--;
                    if (countdownSeconds <= 0) {
                        // performClick goes through onClick as a skip, so the skip is logged to
                        // analytics too.
                        skipButton.performClick();
                    } else {
                        updateSkipText();
                        sendEmptyMessageDelayed(0, 1200);
                    }
                    break;
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.animview:
                countdownHandler.removeMessages(0);
                analyticsParams.put("is_launch_ad_click", "点击");
                // The ad link is opened as a route for a result. If the route cannot be opened,
                // the splash moves on at once.
                if(!TextUtils.isEmpty(versionModel.getAdLink())) {
                    boolean navigated = RouteDispathActivity.navigateForResult(this, versionModel.getAdLink(), REQUEST_CODE);
                    if (!navigated) {
                        goToNextScreen();
                    }
                } else {
                    goToNextScreen();
                }
                break;
            case R.id.ok:
                countdownHandler.removeMessages(0);
                goToNextScreen();
                analyticsParams.put("is_launch_ad_skip", "点击");
                break;
        }

        // Logged after every click, with the whole accumulated map.
        UmengAnalyticsHelper.logEventWithParams(this, "launch_ad_page", analyticsParams);

    }

    private void goToNextScreen() {
        launchAfterDelay();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The return from the ad route schedules the launch and then closes this screen.
        if (requestCode == REQUEST_CODE) {
            goToNextScreen();
            finish();
        }
    }
}
