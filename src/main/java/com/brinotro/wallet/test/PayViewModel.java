/*
 * Issues payment, cancel and two feedback requests through the inherited repository, and publishes
 * the payment and cancel outcomes through two LiveData holders. Each request sets loading to true,
 * and both callback paths set it back to false. The constructor seeds each LiveData with an empty
 * result. The callbacks then mutate that same object and set it again, with a status field of 0
 * before any reply, 1 for success and -1 for failure.
 */
package com.brinotro.wallet.test;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.zalleza.datamanager.BaseViewModel;
import com.zalleza.datamanager.model.FeedBackModel;
import com.zalleza.datamanager.model.SimplePay;
import com.zalleza.datamanager.model.StringResult;
import com.zalleza.datamanager.network.ResultCallback;

public class PayViewModel extends BaseViewModel {

    /**
     * payResponse stays 0 until the first reply. phone is never written in this class.
     */
    public static class PayResult extends SimplePay {
        public int payResponse;
        public String phone;
    }

    public MutableLiveData<PayResult> payLiveData;

    public static class CancelPayResult extends StringResult {
        public int cancelpayResponse;
    }

    public MutableLiveData<CancelPayResult> cancelPayLiveData;

    /**
     * Seeding means the callbacks can mutate getValue() without a null check, provided nothing
     * else sets null.
     */
    public PayViewModel() {
        payLiveData = new MutableLiveData<>();
        PayResult initData = new PayResult();
        payLiveData.setValue(initData);
        cancelPayLiveData = new MutableLiveData<>();
        CancelPayResult initData2 = new CancelPayResult();
        cancelPayLiveData.setValue(initData2);
    }

    public void requestPayment(int aiid) {
        setLoading(true);
        mDataRepository.getSimplePay(aiid, new ResultCallback<SimplePay>() {
            @Override
            public void onResponse(SimplePay response, boolean ok) {
                handlePaymentResponse((SimplePay) response, ok);
            }

            public void handlePaymentResponse(SimplePay simplePay, boolean ok) {
                setLoading(false);
                // The same instance is reused, so a failure after a success keeps the old payWay
                // and prepayid, with only payResponse changed to -1.
                PayResult payResult = payLiveData.getValue();
                // A reply with no order to pay (null or empty data) is a failure, not pay data.
                if (simplePay == null || TextUtils.isEmpty(simplePay.prepayid)) {
                    payResult.payResponse = -1;
                    payLiveData.setValue(payResult);
                    return;
                }
                // Only payWay and prepayid are copied from the reply, and a reply without a
                // prepayid never reaches this point.
                payResult.payWay = simplePay.payWay;
                payResult.prepayid = simplePay.prepayid;
                payResult.payResponse = 1;
                payLiveData.setValue(payResult);
            }

            @Override
            public void onError(String errorMsg) {
                setLoading(false);
                super.onError(errorMsg);
                PayResult payResult = payLiveData.getValue();
                payResult.payResponse = -1;
                payLiveData.setValue(payResult);
            }
        });
    }

    public void cancelPayment() {
        setLoading(true);
        // Any reply counts as success: the body and the ok flag are ignored. Only onError yields
        // -1.
        mDataRepository.cancelPay(new ResultCallback<StringResult>() {
            @Override
            public void onResponse(StringResult response, boolean ok) {
                handleCancelResponse((StringResult) response, ok);
            }

            public void handleCancelResponse(StringResult result, boolean ok) {
                setLoading(false);
                CancelPayResult simplePay = cancelPayLiveData.getValue();
                simplePay.cancelpayResponse = 1;
                cancelPayLiveData.setValue(simplePay);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                setLoading(false);
                CancelPayResult simplePay = cancelPayLiveData.getValue();
                simplePay.cancelpayResponse = -1;
                cancelPayLiveData.setValue(simplePay);
            }
        });
    }


    /**
     * Calls getPayWay and only clears loading. The reply is not stored or published.
     */
    public void submitFeedback() {
        setLoading(true);
        mDataRepository.getPayWay(new ResultCallback<FeedBackModel>() {
            @Override
            public void onResponse(FeedBackModel response, boolean ok) {
                handleFeedback((FeedBackModel) response, ok);
            }

            public void handleFeedback(FeedBackModel feedback, boolean ok) {
                setLoading(false);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                setLoading(false);
            }
        });
    }

    /**
     * Calls getPayRecords. As in submitFeedback, only the loading flag changes.
     */
    public void fetchFeedback() {
        setLoading(true);
        mDataRepository.getPayRecords(new ResultCallback<FeedBackModel>() {
            @Override
            public void onResponse(FeedBackModel response, boolean ok) {
                handleFeedback((FeedBackModel) response, ok);
            }

            public void handleFeedback(FeedBackModel feedback, boolean ok) {
                setLoading(false);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                setLoading(false);
            }
        });
    }

    /**
     * This is the same flow as requestPayment but through getDetailPay. Both write payLiveData, so
     * an observer cannot tell which call produced a result.
     */
    public void requestPaymentForOrder(int aiid) {
        setLoading(true);
        mDataRepository.getDetailPay(aiid, new ResultCallback<SimplePay>() {
            @Override
            public void onResponse(SimplePay response, boolean ok) {
                handlePaymentResponse((SimplePay) response, ok);
            }

            public void handlePaymentResponse(SimplePay simplePay, boolean ok) {
                setLoading(false);
                PayResult payResult = payLiveData.getValue();
                // A reply with no order to pay (null or empty data) is a failure, not pay data.
                if (simplePay == null || TextUtils.isEmpty(simplePay.prepayid)) {
                    payResult.payResponse = -1;
                    payLiveData.setValue(payResult);
                    return;
                }
                payResult.payWay = simplePay.payWay;
                payResult.prepayid = simplePay.prepayid;
                payResult.payResponse = 1;
                payLiveData.setValue(payResult);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                setLoading(false);

                PayResult payResult = payLiveData.getValue();
                payResult.payResponse = -1;
                payLiveData.setValue(payResult);
            }
        });
    }

}
