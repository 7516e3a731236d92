/*
 * Asks the repository for the latest app version and the launch advert. Each outcome is posted as
 * one fresh VersionUpdate on versionMutableLiveData, so the launch screen handles both cases in a
 * single observer. getAdLink reads back whatever value was posted last.
 */
package com.brinotro.wallet.home.model;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.BaseObservable;

import com.zalleza.datamanager.AppGlobals;
import com.zalleza.datamanager.BaseViewModel;
import com.zalleza.datamanager.model.VersionData;
import com.zalleza.datamanager.network.ResultCallback;

/**
 * Version check of the launch screen: posts the server's version and advert as one VersionUpdate,
 * with reponseOk 1 on a reply and -1 on a failure.
 */
public class VersionUpdateModel extends BaseViewModel {

    public MutableLiveData<VersionUpdate> versionMutableLiveData = new MutableLiveData<>();

    public void checkUpdate(String versionType, int platform) {
        mDataRepository.checkVersion(versionType, platform, new ResultCallback<VersionData>() {
            @Override
            public void onResponse(VersionData data, boolean isCache) {
                VersionUpdate update = new VersionUpdate();
                // A reply counts as OK even when data or versionInfo is null. In that case the
                // version fields keep their defaults: 0, null and false.
                update.reponseOk = 1;
                if (data != null) {
                    update.advert = data.advert;
                    if (data.versionInfo != null) {
                        update.versionNo = data.versionInfo.versionNo;
                        update.download = data.versionInfo.packageUrl;
                        update.version = data.versionInfo.versionName;
                        update.describes = data.versionInfo.versionInfo;
                        // Only an isForce value of exactly 1 forces the update. Any other value
                        // makes it optional.
                        update.androidForceUpdate = data.versionInfo.isForce == 1;
                    }
                }
                versionMutableLiveData.setValue(update);
            }

            @Override
            public void onError(String err) {
                VersionUpdate update = new VersionUpdate();
                // A failed request posts an update with only reponseOk set, so observers can tell
                // it apart from an empty reply.
                update.reponseOk = -1;
                versionMutableLiveData.setValue(update);
            }
        });
    }

    public String getAdLink() {
        VersionUpdate update = versionMutableLiveData.getValue();
        // Returns null until a reply arrives, after an error, or when the reply had no advert.
        return update == null || update.advert == null ? null : update.advert.link;
    }

    public static class VersionUpdate extends BaseObservable {
        public int reponseOk;
        public VersionData.AdvertBean advert;
        public int versionNo;
        public String download;
        public String version;
        public String describes;
        public boolean androidForceUpdate;
        /**
         * The installed version name is captured when each update is created, so the observer can
         * compare it with the server's version.
         */
        public String localversion = AppGlobals.versionName;
    }
}
