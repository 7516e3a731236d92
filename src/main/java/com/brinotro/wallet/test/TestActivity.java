/*
 * Test screen that shows bound sample data and progress rows, and runs an Alipay payment when the
 * model reports a usable order. A pay result of 1 starts PayTask.payV2 on a new thread, and the
 * SDK result returns through payHandler to the main thread. A success status shows a toast,
 * navigates to the order's sesameAuth route and closes. Any other status calls cancelPayment,
 * whose success is shown as a toast by the cancel observer. Taps on three views call the model's
 * two feedback requests and cancelPayment. testModel is registered as a lifecycle observer in
 * onCreate and removed in onDestroy.
 */
package com.brinotro.wallet.test;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalleza.datamanager.RepositoryHolder;
import com.zalleza.datamanager.model.AlipayResult;
import com.zalleza.datamanager.model.SimplePay;
import com.zalleza.utils.Logger;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.databinding.TestActivityBinding;

import java.util.Map;

public class TestActivity extends TitleActivity {

    private TestModel testModel;
    private TestActivityBinding binding;

    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_RETRY = 2;
    /**
     * Holds the latest successful pay result, so the worker thread can read prepayid and the
     * handler can read sesameAuth. Each success replaces it.
     */
    private SimplePay pendingPay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setNeedLogin(false);
        super.onCreate(savedInstanceState);
        testModel = ViewModelProviders.of(this).get(TestModel.class);
        // TestModel's lifecycle methods now log each event, and its ON_RESUME handler turns
        // loading on.
        getLifecycle().addObserver(testModel);
        binding = inflateBinding(R.layout.test_activity);
        TextView hello = findViewById(R.id.hello);
        // A fixed HTML string in two font colours.
        hello.setText(Html.fromHtml("<font color='#FF0000' size='5'>我是阿三我承诺在快易借平台上的借款行为均是本人自愿行为，保证没有替他人借款，逾期所造成的一切损失和法律责任</font><font color='#FFD800' size='5'>由我本人承担</font>"));
        binding.setInfo(testModel.uiObjectLiveData.getValue());
        testModel.uiObjectLiveData.observe(this, new Observer<TestModel.UIObject>() {
            @Override
            public void onChanged(@Nullable TestModel.UIObject info) {
                // notifyChange makes data binding re-read every field of the same object.
                info.notifyChange();
            }
        });
        testModel.payLiveData.observe(this, new Observer<PayViewModel.PayResult>() {
            @Override
            public void onChanged(@Nullable PayViewModel.PayResult payResult) {
                    // The seeded value with payResponse 0 is delivered when observing starts and
                    // falls through both branches.
                    if (payResult.payResponse == 1) {
                        pendingPay = payResult;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // payV2 blocks until the payment flow returns, so it runs on the
                                // new thread rather than the main thread.
                                PayTask alipay = new PayTask(TestActivity.this);
                                Map<String, String> result = alipay.payV2(pendingPay.prepayid, true);
                                Log.i("msp", result.toString());

                                // The result is handed to payHandler so that the toast and
                                // navigation run on the main thread.
                                Message msg = new Message();
                                msg.what = MSG_PAY_RESULT;
                                msg.obj = result;
                                payHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if (payResult.payResponse == -1) {
                    }
            }
        });
        testModel.cancelPayLiveData.observe(this, new Observer<PayViewModel.CancelPayResult>() {
            @Override
            public void onChanged(@Nullable PayViewModel.CancelPayResult simplePay) {
                    // cancelPayment sets 1 for any reply, so this toast appears even if the server
                    // rejected the cancel.
                    if (simplePay.cancelpayResponse == 1) {
                        showToast("取消支付成功");
                    } else if (simplePay.cancelpayResponse == -1) {
                    }
            }
        });
        testModel.mLoading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean loading) {
                // Loading changes are only logged here. No dialog is shown.
                if (loading) {
                    Logger.e("===update ui show dialog loading");
                } else {
                    Logger.e("===update ui dismiss dialog loading");
                }
            }
        });
        new RepositoryHolder();
        addProgressItems();
    }

    private void addProgressItems() {
        LinearLayout container = findViewById(R.id.container2);
        View firstItem = createProgressItem("hello", 12);
        View secondItem = createProgressItem("bbb", 80);
        View thirdItem = createProgressItem("eeeee", 92);
        View fourthItem = createProgressItem("发打发斯蒂芬", 50);
        View bottomItem = createBottomItem();
        container.addView(firstItem);
        container.addView(secondItem);
        container.addView(thirdItem);
        container.addView(fourthItem);
        container.addView(bottomItem);
    }

    /**
     * This handler is created during field initialisation on the main thread, so messages sent
     * from the pay thread are handled there.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PAY_RESULT: {
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        RouteDispathActivity.navigate(TestActivity.this, pendingPay.sesameAuth);
                        finish();
                    } else {
                        // Any status other than success cancels the order through the model.
                        testModel.cancelPayment();
                    }
                    break;
                }
            }
        }
    };

    private View createProgressItem(String title, int progress) {
        // With a null parent, the root's layout params from the XML are not applied when the row
        // is added to the container.
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_progress, null);
        TextView titleTextView = itemView.findViewById(R.id.title);
        TextView progressTextView = itemView.findViewById(R.id.percent);
        ProgressBar progressBar = itemView.findViewById(R.id.progressBar);
        titleTextView.setText(title);
        // For progress 12, the label reads "12%" and the bar sits at 12 out of ProgressBar's
        // default maximum of 100.
        progressTextView.setText(progress + "%");
        progressBar.setProgress(progress);
        return itemView;
    }

    private View createBottomItem() {
        return LayoutInflater.from(this).inflate(R.layout.item_progress_bottom, null);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Maps tapped view ids to model calls. Other ids do nothing beyond the base handling.
        switch (v.getId()) {
            case R.id.channels:
                this.testModel.submitFeedback();
                break;
            case R.id.log:
                this.testModel.fetchFeedback();
                break;
            case R.id.cancel:
                this.testModel.cancelPayment();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getLifecycle().removeObserver(testModel);
    }
}
