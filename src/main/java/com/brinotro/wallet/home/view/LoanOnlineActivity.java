/*
 * Runs the online credit screen and a repayment flow. On every resume the view model reloads
 * status data. Its observer chooses one of three report fragments from the credit info's type and
 * status. handleCreditResult either opens the apply screen or, once coarse location is granted,
 * shows the repay dialog with the stored amount. The dialog's button requests a payment from
 * PayViewModel. A successful response starts Alipay's PayTask on a background thread, whose result
 * comes back through messageHandler on the main thread. There a success opens the apply screen,
 * and a failed result that cannot still be paid cancels the payment.
 */
package com.brinotro.wallet.home.view;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.zalleza.datamanager.model.AlipayResult;
import com.zalleza.datamanager.model.LoanOnlineStatusModel;
import com.zalleza.datamanager.model.SimplePay;
import com.zalleza.utils.ToastUtils;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.base.widget.tooltips.Tooltip;
import com.brinotro.wallet.databinding.ActivityLoanOnlineBinding;
import com.brinotro.wallet.home.dialog.ComfirmRepayDialog;
import com.brinotro.wallet.home.model.LoanOnlineViewModel;
import com.brinotro.wallet.test.PayViewModel;

import java.util.Map;

@Route(path = "/credit/loanCredit")
public class LoanOnlineActivity extends TitleActivity {
    /**
     * This is the message code the payment thread uses to hand the Alipay result map to
     * messageHandler.
     */
    private static final int MSG_ALIPAY_RESULT = 1;
    private static final int MSG_PAY_CANCEL = 2;

    private ActivityLoanOnlineBinding binding;
    private LoanOnlineViewModel viewModel;

    private LoanOnlineNOReportFragment noReportFragment;
    private LoanOnlineBaseReportFragment baseReportFragment;
    private LoanOnlineStandardReportFragment standardReportFragment;

    /**
     * This refers to the same activity as this, assigned in onCreate, and is used inside the
     * anonymous handler, observers and runnable.
     */
    private TitleActivity self;

    private PayViewModel payViewModel = new PayViewModel();
    /**
     * This holds the latest successful payment response, whose prepayid the background pay thread
     * reads.
     */
    private SimplePay payInfo;

    private ComfirmRepayDialog repayDialog;

    /**
     * The amount is kept across the permission request so that both the direct path and the grant
     * callback show the same value.
     */
    private String pendingValue;

    /**
     * A Handler built without a Looper binds to the thread that constructs it, here the main
     * thread, so handleMessage can touch the dialog and start activities.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ALIPAY_RESULT: {
                    @SuppressWarnings("unchecked")
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show("支付成功", self);
                        repayDialog.dismiss();
                        self.startActivity(new Intent(self, LoanOnlineApplyBaseActivity.class));
                    } else if (!payResult.mayStillBePaid()) {
                        // 判断resultStatus 为非“9000”则代表可能支付失败（8000、6004 为结果未知，可能已支付，不取消）
                        payViewModel.cancelPayment();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // self must be assigned before setupRepayDialog registers callbacks that use it.
        self = this;
        viewModel = ViewModelProviders.of(this).get(LoanOnlineViewModel
                .class);
        // Registering the view model as a lifecycle observer lets it receive this activity's
        // lifecycle events.
        getLifecycle().addObserver(viewModel);
        binding = (ActivityLoanOnlineBinding) inflateBinding(R.layout.activity_loan_online);
        hideActionBar();
        getToolbar().setFitsSystemWindows(true);
        setSwipeBackEnabled(true);
        setupRepayDialog();

        // These local status codes are compared as strings against the credit info status. Only
        // SUBMITING, SUBMITED and CREDIT_FAIL are used below.
        int UNKNOWN = 0;
        int SUBMITING = 1;
        int SUBMITED = 2;
        int REFUSED = 3;
        int CREDITING = 4;
        int CREDITED = 5;
        int APPLY_FAIL = 6;
        int CREDIT_FAIL = 7;

        // The three fragments are created once, and each status update swaps one of them into the
        // same container.
        noReportFragment = new LoanOnlineNOReportFragment();
        baseReportFragment = new LoanOnlineBaseReportFragment();
        standardReportFragment = new LoanOnlineStandardReportFragment();

        viewModel.uiObjectMutableLiveData.observe(this, new Observer<LoanOnlineViewModel.NoReportUIModel>() {
            @Override
            public void onChanged(@Nullable LoanOnlineViewModel.NoReportUIModel uiModel) {
                // A null UI model or a null status model leaves the container unchanged.
                if (uiModel != null && uiModel.mLoanOnlineStatusModel != null) {
                    if (uiModel.mLoanOnlineStatusModel.getCreditInfo() == null) {
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fl_loan_container, noReportFragment).commit();
                    } else {
                        LoanOnlineStatusModel.CreditInfoBean creditInfoBean = uiModel.mLoanOnlineStatusModel.getCreditInfo();
                        // Type "1" with status "1", "2" or "7" shows the no-report fragment, and
                        // any other status shows the base report. For example, status "5" shows
                        // the base report.
                        if ("1".equals(creditInfoBean.getType())) {
                            if (String.valueOf(SUBMITED).equals(creditInfoBean.getStatus()) || String.valueOf(SUBMITING).equals(creditInfoBean.getStatus()) || String.valueOf(CREDIT_FAIL).equals(creditInfoBean.getStatus())) {
                                getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.fl_loan_container, noReportFragment).commit();
                            } else {
                                getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.fl_loan_container, baseReportFragment).commit();
                            }
                        } else if ("2".equals(creditInfoBean.getType())) {
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.fl_loan_container, standardReportFragment).commit();
                        }
                    }
                }
            }
        });
    }

    private void setupRepayDialog() {
        // The dialog is built once here and reused by every later show.
        repayDialog = new ComfirmRepayDialog(this);

        repayDialog.setOnViewClickListener(new ComfirmRepayDialog
                .OnViewClickListener() {
            @Override
            public void onLayoutClick(RelativeLayout layout) {
            }

            @Override
            public void onButtonClick(Button button) {
                // The result of this request arrives through payLiveData, observed below.
                payViewModel.requestPayment(3);
            }
        });

        //订单交易回调
        payViewModel.payLiveData.observe(this, new Observer<PayViewModel
                .PayResult>() {
            @Override
            public void onChanged(@Nullable PayViewModel.PayResult payResult) {
                // Only a response of 1 starts payment. A response of -1 is observed but does
                // nothing.
                if (payResult.payResponse == 1) {
                    payInfo = payResult;
                    // payV2 blocks until Alipay returns, so it runs on a new thread. The result
                    // goes back through messageHandler instead of touching the UI from that
                    // thread.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(self);
                            //参数：订单信息
                            Map<String, String> result =
                                    alipay.payV2(payInfo.prepayid, true);
                            Log.i("msp", result.toString());
                            android.os.Message msg =
                                    new android.os.Message();
                            msg.what = MSG_ALIPAY_RESULT;
                            msg.obj = result;
                            messageHandler.sendMessage(msg);
                        }
                    };
                    new Thread(payRunnable).start();
                } else if (payResult.payResponse == -1) {
                }
            }
        });

        //取消交易回调
        payViewModel.cancelPayLiveData.observe(this, new Observer<PayViewModel.CancelPayResult>() {
            @Override
            public void onChanged(@Nullable PayViewModel.CancelPayResult cancelPayResult) {
                // Only a cancel response of 1 shows the success toast.
                if (cancelPayResult.cancelpayResponse == 1) {
                    LoanOnlineActivity.this.showToast("取消支付成功");
                } else if (cancelPayResult.cancelpayResponse == -1) {
                }
            }
        });
    }

    /**
     * The value is stored before either branch, so the permission callback can still read it after
     * the request.
     */
    public void handleCreditResult(boolean isInCredit, String value) {
        pendingValue = value;
        if (isInCredit) {
            startActivity(new Intent(this, LoanOnlineApplyBaseActivity.class));
        } else {
            checkLocationAndShow();
        }
    }

    private void checkLocationAndShow() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 is the same one onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
        } else {
            // show comes before setAmount, in the same order as in
            // onRequestPermissionsResult.
            repayDialog.show();
            repayDialog.setAmount(pendingValue);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // An empty grantResults, as with an interrupted request, is treated the same as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                repayDialog.show();
                repayDialog.setAmount(pendingValue);
            } else {
                ToastUtils.show("缺少定位权限，不能进行后续操作", this);
            }
        }
    }

    Tooltip.TooltipView tooltip;

    /**
     * The tooltip is built once, from the first anchor view and message, with a maximum width
     * equal to the screen width. Later calls show that same tooltip again and ignore their own
     * view and message.
     */
    public void showTooltip(View view, String message) {
        DisplayMetrics displayMetrics =
                getResources().getDisplayMetrics();

        if (tooltip == null) {
            tooltip = Tooltip.make(this, new Tooltip.Builder()
                    .anchor(view, Tooltip.Gravity.BOTTOM)
                    .text(message)
                    .withArrow(true)
                    .maxWidth(displayMetrics.widthPixels)
                    .withOverlay(false)
                    .build());
        }
        tooltip.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume is what feeds the fragment-choosing observer in onCreate.
        viewModel.loadData();
    }
}
