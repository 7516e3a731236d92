/*
 * Holds the account summary for the account page in a single MyAccount object wrapped in LiveData.
 * When a session exists, loadMyAccount fetches the summary through the data repository. When the
 * user is logged out, it instead resets the fields to logged-out values at once, with no request.
 * Both paths mutate the same object and set it again, so observers must call notifyChange for
 * bindings to refresh.
 */
package com.brinotro.wallet.mine.model;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.BaseObservable;

import com.zalleza.datamanager.BaseViewModel;
import com.zalleza.datamanager.api.UserSession;
import com.zalleza.datamanager.model.MineData;
import com.zalleza.datamanager.network.ResultCallback;

public class MineModel extends BaseViewModel {

    public MutableLiveData<MyAccount> myAccountData = new MutableLiveData<MyAccount>();

    /**
     * The seeded object is the only MyAccount this model ever uses, and its fields stay null until
     * the first load or reset.
     */
    public MineModel() {
        MyAccount account = new MyAccount();
        myAccountData.setValue(account);
    }

    public void loadMyAccount(boolean forceRefresh) {
        if(UserSession.getInstance().isLoggedIn()) {
            loadData(forceRefresh);
        } else {
            // Logged-out reset: the name becomes the login prompt and the welfare URL becomes
            // empty, which the fragment takes as its cue to open login.
            MyAccount account = myAccountData.getValue();
            account.name = "立即登录";
            account.userId = "";
            account.imageUrl = "";
            account.myMsgCount = false;
            account.myWelfare = false;
            account.myWelfareValue = "";
            account.myWelfareUrl = "";
            account.myCreditLoan = "";
            account.myCreditLoanValue = "";
            myAccountData.setValue(account);
        }
    }

    private void loadData(boolean forceRefresh) {
        // Loading stays true until handleData or onError runs.
        setLoading(true);
        mDataRepository.loadMineData(forceRefresh, new ResultCallback<MineData>() {

            @Override
            public void onResponse(MineData mineData, boolean isCache) {
                handleData(mineData, isCache);
            }

            public void handleData(MineData mineData, boolean isCache) {
                MyAccount myAccount = myAccountData.getValue();
                myAccount.name = mineData.userNickName;
                myAccount.imageUrl = mineData.accountIconUrl;
                myAccount.myMsgCount = mineData.myMsgCount;
                myAccount.myWelfare = mineData.myWelfare;
                myAccount.myWelfareValue = mineData.myWelfareValue;
                myAccount.myWelfareUrl = mineData.myWelfareUrl;
                myAccount.myCreditLoan = mineData.myCreditLoan;
                myAccount.userId = mineData.userId;
                myAccount.myCreditLoanValue = mineData.myCreditLoanValue;
                myAccountData.setValue(myAccount);
                setLoading(false);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                setLoading(false);
            }
        });
    }

    /**
     * Data binding reads these public fields, and changes reach the UI only after notifyChange.
     */
    public static class MyAccount extends BaseObservable {

        public String userId;
        public String imageUrl;
        public String name;
        public boolean myMsgCount;
        public boolean myWelfare;
        public String myWelfareValue;
        public String myWelfareUrl;
        public String myCreditLoan;
        public String myCreditLoanValue;
    }
}
