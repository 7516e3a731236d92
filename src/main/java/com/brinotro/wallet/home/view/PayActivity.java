/*
 * Runs an Alipay payment through a confirmation dialog and a PayViewModel. Tapping the dialog's
 * button asks the view model for a payment, choosing requestPaymentForOrder when payType is 101.
 * When payLiveData reports payResponse 1, a background thread calls PayTask.payV2 with the prepay
 * id and posts the result map to the main-thread handler. The handler then either moves on to the
 * next screen or asks the view model to cancel. Callers set payType and phone first, then open the
 * dialog through showDialog or startLocationCheck; the latter first requires coarse location
 * permission.
 */
package com.brinotro.wallet.home.view;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alipay.sdk.app.PayTask;
import com.zalleza.datamanager.model.AlipayResult;
import com.zalleza.datamanager.model.SimplePay;
import com.zalleza.utils.ToastUtils;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.home.dialog.ComfirmRepayDialog;
import com.brinotro.wallet.test.PayViewModel;

import java.util.Map;

public class PayActivity extends TitleActivity {
    private static final int MSG_PAY = 1;
    PayViewModel viewModel=new PayViewModel();
    private SimplePay payInfo;
    private ComfirmRepayDialog repayDialog;
    private TitleActivity activity;
    private String dialogText;
    private static final int MSG_AUTH = 2;
    private int payType = -1;
    private String phone;

    /**
     * Created on the thread that constructs the activity, which is the main thread, so MSG_PAY
     * results posted from the pay thread are handled where UI calls are allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PAY:
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    AlipayResult result = new AlipayResult(resultMap);
                    result.getResult();
                    String resultStatus = result.getResultStatus();
                    // Only status "9000" is treated as success; every other status, including a
                    // missing one, cancels the payment, except "8000" (processing) and "6004"
                    // (result unknown), which may still be paid.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast("支付成功", activity);
                        repayDialog.dismiss();
                        // On success, payType 101 opens ContactActivity with the stored phone and
                        // any other type opens LoanOnlineApplyBaseActivity; the screen finishes
                        // only when the running instance is a BaseCreditActivity.
                        if (payType == 101) {
                            Intent intent = new Intent(activity, ContactActivity.class);
                            intent.putExtra("phone", phone);
                            activity.startActivity(intent);
                        } else {
                            activity.startActivity(new Intent(activity, LoanOnlineApplyBaseActivity.class));
                        }
                        if (activity instanceof BaseCreditActivity) {
                            activity.finish();
                        }
                    }else if (!result.mayStillBePaid()) {
                        viewModel. cancelPayment();

                    }
                    break;
            }
        }
    };


    /**
     * Creates repayDialog, so it must run before showDialog, startLocationCheck or the permission
     * callback use it; onCreate calls it first.
     */
    private void bindViewModel() {
        repayDialog = new ComfirmRepayDialog(this);
        repayDialog.setOnViewClickListener(new ComfirmRepayDialog.OnViewClickListener() {
            @Override
            public void onLayoutClick(RelativeLayout v) {

            }

            @Override
            public void onButtonClick(Button view) {
                // The default payType of -1 takes the requestPayment branch.
                if (payType == 101) {
                    viewModel.requestPaymentForOrder(3);
                } else {
                    viewModel.requestPayment(3);
                }
            }
        });
        viewModel. payLiveData.observe(this, new Observer<PayViewModel.PayResult>() {
            @Override
            public void onChanged(@Nullable PayViewModel.PayResult payResult) {
                // The result is kept in payInfo because the runnable reads its prepayid. payV2
                // blocks until the Alipay flow ends, so it runs on a new thread with the loading
                // indicator enabled, and its result map returns through the handler as MSG_PAY.
                if (payResult.payResponse == 1) {
                    payInfo=payResult;
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(activity);
                            Map<String, String> result = alipay.payV2(payInfo.prepayid, true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = MSG_PAY;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else if (payResult.payResponse == -1) {
                }
            }
        });
        viewModel. cancelPayLiveData.observe(this, new Observer<PayViewModel.CancelPayResult>() {
            @Override
            public void onChanged(@Nullable PayViewModel.CancelPayResult cancelPayResult) {
                // Only a cancelpayResponse of 1 shows a toast; other values show nothing.
                if(cancelPayResult.cancelpayResponse==1){
                    showToast("取消支付成功");
                }else if(cancelPayResult.cancelpayResponse == -1){
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        bindViewModel();
    }

    public void showDialog(String text) {
        repayDialog.show();
        repayDialog.setAmount(text);
    }

    /**
     * When normalProcess is true, the dialog and the permission check are skipped and the loan
     * screen opens directly; otherwise the text is kept as the dialog amount for later.
     */
    public void startLocationCheck(boolean normalProcess, String text) {
        dialogText = text;
        if (normalProcess) {
            startActivity(new Intent(this, LoanOnlineApplyBaseActivity.class));
        } else {
            requestLocationPermission();
        }
    }

    /**
     * If permission is already granted, the dialog opens at once; otherwise permission is
     * requested with code 100 and onRequestPermissionsResult opens the dialog.
     */
    private void requestLocationPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
        } else {
            repayDialog.show();
            repayDialog.setAmount(dialogText);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Only the first result is checked because only one permission is requested; an empty
            // array, as from an interrupted request, counts as denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                repayDialog.show();
                repayDialog.setAmount(dialogText);
            } else {
                ToastUtils.showToast("缺少定位权限，不能进行后续操作", this);

            }
        }
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
