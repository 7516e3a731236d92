/*
 * Shows the screen for a loan applicant who has no credit report yet: an animated wave header, a
 * fixed list of three selling points, and one action button whose label and behaviour follow the
 * credit status held in the activity-scoped LoanOnlineViewModel. The status observer sets payState
 * and the amount, and onClick reads payState to open the repayment dialog, start the application
 * activity, or route to the sesame page. Confirming the dialog asks PayViewModel for a payment. A
 * success response runs the Alipay SDK on a worker thread, and payHandler brings its result back
 * to decide between opening the application screen and cancelling the payment.
 */
package com.brinotro.wallet.home.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalleza.datamanager.model.AlipayResult;
import com.zalleza.datamanager.model.LoanOnlineStatusModel;
import com.zalleza.datamanager.model.SimplePay;
import com.zalleza.utils.ToastUtils;
import com.zalleza.widget.wave.WaveHelper;
import com.zalleza.widget.wave.WaveView;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.BaseFragment;
import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.base.widget.SpacesItemDecoration;
import com.brinotro.wallet.databinding.FragmentLoanOnlineNoreportBinding;
import com.brinotro.wallet.home.dialog.ComfirmRepayDialog;
import com.brinotro.wallet.home.model.LoanOnlineViewModel;
import com.brinotro.wallet.test.PayViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoanOnlineNOReportFragment extends BaseFragment implements View.OnClickListener {


    private FragmentLoanOnlineNoreportBinding binding;

    private WaveHelper waveHelper;

    private int waveColor = Color.parseColor("#ddFFFFFF");

    private int waveOffset = 0;
    private LoanOnlineViewModel viewModel;
    private TitleActivity titleActivity;

    private String simpleAmt;
    private String detailAmt;

    /**
     * observeUiState compares the text of statusContinueQuery, statusPayQuery and statusQuery with
     * creditInfo.getStatus(); for example a status of "7" matches statusQuery and sets payState to
     * 3.
     */
    int STATUS_IDLE = 0;
    int statusPayQuery = 1;
    int statusContinueQuery = 2;
    int statusDone = 3;
    int statusFailed = 4;
    Integer statusPending = 5;
    Integer statusExpired = 6;
    int statusQuery = 7;
    // 1 点击按钮是支付查询; 2 点击按钮是继续查询; 3 点击按钮打开芝麻页面
    private int payState = -1;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan_online_noreport, container, false);
        // The binding is attached to the inflated root here, so every later use of binding depends
        // on onCreateView having run.
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so this fragment shares the same instance and
        // uiObjectMutableLiveData with the host activity and any sibling fragment.
        viewModel = ViewModelProviders.of(getActivity()).get(LoanOnlineViewModel.class);


        binding.dwView.setBorder(waveOffset, waveColor);
        // Built here and started or cancelled in onResume and onPause, so the animation runs only
        // while the fragment is visible.
        waveHelper = new WaveHelper(binding.dwView);
        binding.dwView.setShapeType(WaveView.ShapeType.SQUARE);
        binding.dwView.setWaveColor(WaveView.BEHIND_WAVE_COLOR, WaveView.FRONT_WAVE_COLOR);

        waveColor = Color.parseColor("#ddFFFFFF");

        // Kept in a field because payHandler reads it later to show the toast and start the next
        // screen.
        titleActivity = getTitleActivity();
        binding.ivGoback.setOnClickListener(this);
        binding.btnPay.setOnClickListener(this);
        setupRecyclerView();
        // Also creates repayDialog, which the pay branch of onClick and payHandler both use.
        setupPayObservers();
        observeUiState();
    }

    @Override
    public void onResume() {
        super.onResume();
        waveHelper.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        waveHelper.cancel();
    }

    private void observeUiState() {
        // Bound to the view lifecycle, so a re-created view does not pile up observers and no
        // callback touches binding after the view is destroyed.
        viewModel.uiObjectMutableLiveData.observe(getViewLifecycleOwner(), new Observer<LoanOnlineViewModel.NoReportUIModel>() {
            @Override
            public void onChanged(@Nullable LoanOnlineViewModel.NoReportUIModel noReportUIModel) {
                if (noReportUIModel != null && noReportUIModel.mLoanOnlineStatusModel != null) {
                    // Amounts are kept as text; simpleAmt is later passed to the repayment dialog.
                    simpleAmt = String.valueOf(noReportUIModel.mLoanOnlineStatusModel.getSimpleAmt());
                    detailAmt = String.valueOf(noReportUIModel.mLoanOnlineStatusModel.getDetailAmt());
                    // A missing credit info is handled like status 1: the button offers a paid
                    // query for the simple amount.
                    if (noReportUIModel.mLoanOnlineStatusModel.getCreditInfo() == null) {
                        binding.tvTips.setVisibility(View.GONE);
                        binding.btnPay.setText("¥" + noReportUIModel.mLoanOnlineStatusModel.getSimpleAmt() + " 打赏查询");
                        payState = 1;
                    } else {
                        LoanOnlineStatusModel.CreditInfoBean creditInfo = noReportUIModel.mLoanOnlineStatusModel.getCreditInfo();
                        // A status that matches none of the three branches leaves payState, the
                        // button text and the tips as they were.
                        if (String.valueOf(statusContinueQuery).equals(creditInfo.getStatus())) {
                            payState = 2;
                            binding.tvTips.setVisibility(View.VISIBLE);
                            binding.btnPay.setText("继续查询");
                            binding.tvTips.setText(creditInfo.getRemark());
                        } else if(String.valueOf(statusPayQuery).equals(creditInfo.getStatus())) {
                            payState = 1;
                            binding.tvTips.setVisibility(View.GONE);
                            binding.btnPay.setText("¥" + noReportUIModel.mLoanOnlineStatusModel.getSimpleAmt() + " 打赏查询");
                        } else if(String.valueOf(statusQuery).equals(creditInfo.getStatus())) {
                            payState = 3;
                            binding.tvTips.setVisibility(View.GONE);
                            binding.btnPay.setText("查询");
                            binding.tvTips.setText(creditInfo.getRemark());
                        }
                    }
                }
            }
        });
    }

    /**
     * Parallel arrays: row n of the list shows titles[n] with icons[n].
     */
    private String[] titles = {"多重维度评估报告更详实", "精准风控算法数据更精确", "定制借贷产品服务更贴心"};
    private int[] icons = {R.mipmap.credit_icon_weidu, R.mipmap.credit_icon_suanfa, R.mipmap.credit_icon_dingzhi2};

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Only the size of this list matters, because convert ignores the item and indexes titles
        // and icons by position. Three entries match the three-element arrays.
        List<String> strings = new ArrayList<>();
        strings.add("eeeeee");
        strings.add("eeeeee");
        strings.add("eeeeee");
        NoReportAdapter adapter = new NoReportAdapter(R.layout.item_loan_online_no_report, strings);
        adapter.setEnableLoadMore(false);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(25, true, 100));
        binding.recyclerView.setAdapter(adapter);

    }


    class NoReportAdapter extends BaseQuickAdapter {

        public NoReportAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // Positions 0 to 2 map straight into the arrays; a fourth row would throw
            // ArrayIndexOutOfBoundsException.
            helper.setText(R.id.tv_title, titles[helper.getAdapterPosition()]);
            ImageView imageView = helper.getView(R.id.iv_icon);
            imageView.setImageResource(icons[helper.getAdapterPosition()]);
        }
    }


    private ComfirmRepayDialog repayDialog;
    /**
     * Created directly rather than through ViewModelProviders, so it belongs to this fragment
     * instance and is not kept across a configuration change.
     */
    private PayViewModel payViewModel = new PayViewModel();

    private SimplePay simplePay;

    private void setupPayObservers() {
        repayDialog = new ComfirmRepayDialog(getTitleActivity());
        repayDialog.setOnViewClickListener(new ComfirmRepayDialog.OnViewClickListener() {
            @Override
            public void onLayoutClick(RelativeLayout alipayLayout) {

            }

            @Override
            public void onButtonClick(Button button) {
                // The outcome of this request does not come back here but arrives through
                // payLiveData below.
                payViewModel.requestPayment(3);
            }
        });

        payViewModel.payLiveData.observe(getViewLifecycleOwner(), new Observer<PayViewModel.PayResult>() {
            @Override
            public void onChanged(@Nullable PayViewModel.PayResult payResult) {
                if (payResult.payResponse == 1) {
                    // PayResult is assignable to SimplePay. Storing it in the field lets the
                    // worker thread read its prepayid.
                    simplePay = payResult;
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(getTitleActivity());
                            // payV2 blocks until the user leaves the Alipay flow, which is why it
                            // runs on a new thread instead of the main thread. The true argument
                            // asks the SDK to show its loading view.
                            Map<String, String> result = alipay.payV2(simplePay.prepayid, true);
                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            // The no-argument Handler is bound to the looper of the thread that
                            // built the fragment, so handleMessage runs there rather than on the
                            // worker thread.
                            payHandler.sendMessage(msg);
                        }
                    };
                    new Thread(payRunnable).start();
                } else if (payResult.payResponse == -1) {
                }
            }
        });

        payViewModel.cancelPayLiveData.observe(getViewLifecycleOwner(), new Observer<PayViewModel.CancelPayResult>() {
            @Override
            public void onChanged(@Nullable PayViewModel.CancelPayResult cancelPayResult) {
                // Only a successful cancellation is reported to the user; a -1 response shows
                // nothing.
                if (cancelPayResult.cancelpayResponse == 1) {
                    showToast("取消支付成功");
                } else if (cancelPayResult.cancelpayResponse == -1) {
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                getTitleActivity().finish();
                break;
            case R.id.btn_pay:
                if (payState == 1) {
                    repayDialog.show();
                    // The amount is the simpleAmt last stored by the status observer.
                    repayDialog.setAmount(simpleAmt);
                } else if (payState == 2) {
                    startActivity(new Intent(getTitleActivity(), LoanOnlineApplyBaseActivity.class));
                } else if (payState == 3) {
                    // RouteDispathActivity.navigate opens SESAME_URL from the host activity.
                    RouteDispathActivity.navigate(getTitleActivity(), SESAME_URL);
                }
                break;
        }
    }

    private static final String SESAME_URL = "https://m.loanapp.example/#/Sesame?success=true";

    private static final int STATUS_PAY_QUERY = 1;
    private static final int STATUS_CONTINUE_QUERY = 2;

    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Wraps the raw result map from payV2 so its resultStatus can be read.
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show("支付成功", titleActivity);
                        repayDialog.dismiss();
                        // Started from titleActivity, the activity cached in onViewCreated, rather
                        // than from the fragment itself.
                        titleActivity.startActivity(new Intent(titleActivity, LoanOnlineApplyBaseActivity.class));
                    } else if (!payResult.mayStillBePaid()) {
                        payViewModel.cancelPayment();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
