package com.brinotro.wallet.home.model;

import android.arch.lifecycle.MutableLiveData;

import com.zalleza.datamanager.BaseViewModel;
import com.zalleza.datamanager.model.LoanOnlineStatusModel;
import com.zalleza.datamanager.network.ResultCallback;

/**
 * 在线借款ViewModel：持有征信报告状态（existReport），供借款页及其三个报告页共享
 */
public class LoanOnlineViewModel extends BaseViewModel {

    /**
     * Holds no value until the first loadData reply, so getValue returns null before then.
     */
    public MutableLiveData<NoReportUIModel> uiObjectMutableLiveData = new MutableLiveData<>();

    /**
     * Asks the server for the report state; the answer replaces the UI model, so every observer
     * sees the latest state.
     */
    public void loadData() {
        mDataRepository.getExistReport(new ResultCallback<LoanOnlineStatusModel>() {
            @Override
            public void onResponse(LoanOnlineStatusModel result, boolean fromCache) {
                // A new model for every reply, so no observer sees a half-updated one. A cached
                // reply is posted the same way as a fresh one.
                NoReportUIModel model = new NoReportUIModel();
                model.mLoanOnlineStatusModel = result;
                uiObjectMutableLiveData.setValue(model);
            }
        });
    }

    public static class NoReportUIModel {
        public LoanOnlineStatusModel mLoanOnlineStatusModel;
    }
}
