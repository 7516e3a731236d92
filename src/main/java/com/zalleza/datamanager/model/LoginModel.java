/*
 * View model for phone login and SMS codes. It keeps one LoginData in LiveData and calls the
 * repository, and on success it changes that same object and sets it again so observers are
 * notified.
 */
package com.zalleza.datamanager.model;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.BaseObservable;

import com.zalleza.datamanager.BaseViewModel;
import com.zalleza.datamanager.event.LogoutEvent;
import com.zalleza.datamanager.api.UserSession;
import com.zalleza.datamanager.network.ResultCallback;

import org.greenrobot.eventbus.EventBus;

public class LoginModel extends BaseViewModel {

    public MutableLiveData<LoginData> loginDataMutableLiveData = new MutableLiveData<>();

    /**
     * Seeds a LoginData so the callbacks can use getValue without a null check.
     */
    public LoginModel() {
        loginDataMutableLiveData.setValue(new LoginData());
    }

    public static class LoginData extends BaseObservable {
        public String mobile;
        public String smsCode;
        public boolean smsTag;
        public String smsResult;
        public boolean LoginResult;
    }

    /**
     * Turns loading on before the call and off again in both the success and error paths.
     */
    public void login(String phone, String password, String verifyCode) {
        setLoading(true);
        mDataRepository.login(phone, password, verifyCode, new ResultCallback<Login>() {
            @Override
            public void onResponse(Login result, boolean isCache) {
                LoginModel.this.setLoading(false);

                //存用户数据
                UserSession.getInstance().setToken(result.token);

                // The token is saved before the flag, the event and the phone; observers are told
                // last through setValue, so by then both the token and the phone are stored.
                LoginData loginData = loginDataMutableLiveData.getValue();
                loginData.LoginResult = true;

                //发送登录成功的信号
                EventBus.getDefault().post(new LogoutEvent());

                UserSession.getInstance().setPhone(phone);
                loginDataMutableLiveData.setValue(loginData);
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoginModel.this.setLoading(false);
            }
        });
    }

    /**
     * Only the success path is handled: it sets smsTag and copies the reply text, and loading
     * state is left untouched.
     */
    public void sendSms(String phone, String type) {
        mDataRepository.sendSmsCode(phone, type, new ResultCallback<SmsData>() {
            @Override
            public void onResponse(SmsData result, boolean isCache) {
                LoginData loginData = loginDataMutableLiveData.getValue();
                loginData.smsTag = true;
                loginData.smsResult = result.result;
                loginDataMutableLiveData.setValue(loginData);
            }
        });
    }

}
