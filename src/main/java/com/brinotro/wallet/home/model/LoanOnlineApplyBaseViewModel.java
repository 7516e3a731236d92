/*
 * Sends the user's basic identity details to the repository. It stores the Sesame authorisation
 * link from the reply in the UI model that this ViewModel created. Observers of
 * uiObjectMutableLiveData learn of the link when the reply arrives, because the same model object
 * is re-posted.
 */
package com.brinotro.wallet.home.model;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.BaseObservable;

import com.zalleza.datamanager.BaseViewModel;
import com.zalleza.datamanager.model.LoanOnlineApplyBaseModel;
import com.zalleza.datamanager.network.ResultCallback;

/**
 * 基础认证ViewModel：姓名、手机号、身份证号，提交后得到芝麻授权链接
 */
public class LoanOnlineApplyBaseViewModel extends BaseViewModel {

    public MutableLiveData<UIModel> uiObjectMutableLiveData = new MutableLiveData<>();

    public LoanOnlineApplyBaseViewModel() {
        uiObjectMutableLiveData.setValue(new UIModel());
    }

    public void submitInfo(String name, String phone, String idCard) {
        // loadAuth takes name, idCard, phone, which is a different order from submitInfo's name,
        // phone, idCard.
        mDataRepository.loadAuth(name, idCard, phone, new ResultCallback<LoanOnlineApplyBaseModel>() {
            @Override
            public void onResponse(LoanOnlineApplyBaseModel result, boolean isCache) {
                // The model posted in the constructor is modified in place and set again. setValue
                // is what tells observers, since changing the field alone notifies no one.
                UIModel model = uiObjectMutableLiveData.getValue();
                model.sesameAuth = result.sesameAuth;
                uiObjectMutableLiveData.setValue(model);
            }
        });
    }

    public static class UIModel extends BaseObservable {
        public String name;
        public String phone;
        public String idcard;
        public String sesameAuth;
    }
}
