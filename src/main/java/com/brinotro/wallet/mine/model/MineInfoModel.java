/*
 * Loads the user's profile through the data repository and exposes it as a MineInfo held in
 * LiveData, turning raw values into display text. Each response also stores the raw data in
 * UserSession. The loading flag is set for the request and cleared on either response or error.
 */
package com.brinotro.wallet.mine.model;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.BaseObservable;
import android.text.TextUtils;

import com.zalleza.datamanager.BaseViewModel;
import com.zalleza.datamanager.api.UserSession;
import com.zalleza.datamanager.model.MineInfoData;
import com.zalleza.datamanager.network.ResultCallback;

public class MineInfoModel extends BaseViewModel {

    public MutableLiveData<MineInfo> mMineInfo = new MutableLiveData<MineInfo>();

    /**
     * Seeding a default value means getValue never returns null before the first load.
     */
    public MineInfoModel() {
        MineInfo info = new MineInfo();
        mMineInfo.setValue(info);
    }

    public void loadAccount(boolean forceRefresh) {
        setLoading(true);
        mDataRepository.loadMineInfo(forceRefresh, new ResultCallback<MineInfoData>() {

            @Override
            public void onResponse(MineInfoData mineInfoData, boolean isCache) {
                handleAccount(mineInfoData, isCache);
            }

            public void handleAccount(MineInfoData mineInfoData, boolean isCache) {
                setLoading(false);
                UserSession.getInstance().setPerson(mineInfoData);
                MineInfo mineInfo = mMineInfo.getValue();
                // The same MineInfo object is updated in place, and an empty nickname gets the
                // placeholder below.
                mineInfo.name = mineInfoData.userNickName;
                mineInfo.imageUrl = mineInfoData.accountIconUrl;
                if (TextUtils.isEmpty(mineInfo.name)) {
                    mineInfo.name = "请填写昵称";
                }
                // Sex code 1 and code 2 each map to their own label; any other value, such as 0,
                // gets the selection prompt.
                if (mineInfoData.userSex == 1) {
                    mineInfo.sex = "男";
                } else if (mineInfoData.userSex == 2) {
                    mineInfo.sex = "女";
                } else {
                    mineInfo.sex = "请选择性别";
                }
                mineInfo.phone = mineInfoData.userTel;
                mMineInfo.setValue(mineInfo);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                setLoading(false);
            }
        });
    }

    /**
     * The name and sex defaults match the placeholders handleAccount falls back to.
     */
    public static class MineInfo extends BaseObservable {

        public String imageUrl = "";
        public String name = "请填写昵称";
        public String sex = "请选择性别";
        public String phone = "";
    }
}
