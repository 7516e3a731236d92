/*
 * Shows the standard credit report page inside LoanOnlineActivity, driven by a LoanOnlineViewModel
 * shared at activity scope. Each status update sets the tips, the bottom view, the query button
 * label and uiState, and caches updateFlag, simpleAmt and authUrl for the click handlers. The
 * grant button asks the repository to authorize the credit report. Payment runs through
 * PayViewModel: the dialog button requests a payment, the pay observer runs Alipay's payV2 on a
 * worker thread, and payHandler receives the result on its own looper to finish the flow or cancel
 * it. Fixed arrays of icons and texts fill a grid and a recycler list.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalleza.datamanager.RepositoryHolder;
import com.zalleza.datamanager.model.AlipayResult;
import com.zalleza.datamanager.model.LoanOnlineStatusModel;
import com.zalleza.datamanager.model.SimplePay;
import com.zalleza.datamanager.model.StringResult;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.ToastUtils;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.BaseFragment;
import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.brinotro.wallet.base.widget.SpacesItemDecoration;
import com.brinotro.wallet.databinding.FragmentLoanOnlineStandardReportBinding;
import com.brinotro.wallet.home.dialog.ComfirmRepayDialog;
import com.brinotro.wallet.home.model.LoanOnlineViewModel;
import com.brinotro.wallet.test.PayViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoanOnlineStandardReportFragment extends BaseFragment implements View.OnClickListener {

    private FragmentLoanOnlineStandardReportBinding binding;
    private LoanOnlineViewModel viewModel;
    private LoanOnlineActivity loanActivity;
    /**
     * Looked up by id rather than through binding; each status update hides it, and only status
     * "0" shows it again.
     */
    private View invalidateView;

    /**
     * These fields are cached from the latest status update. Before the first update arrives, they
     * are still null or false, and onClick passes them on as they are.
     */
    private String authUrl;
    private boolean updateFlag;
    private String simpleAmt;
    private String detailAmt;
    private String remark;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_loan_online_standard_report, container, false);
        // bind attaches the data-binding object to the root inflated just above, so binding and
        // the returned view share one hierarchy.
        binding = DataBindingUtil.bind(view);
        this.invalidateView = view.findViewById(R.id.tv_invalidate);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so this fragment reads the same instance that LoanOnlineActivity
        // gets from ViewModelProviders.
        viewModel = ViewModelProviders.of(getActivity())
                .get(LoanOnlineViewModel.class);
        // The host must be a LoanOnlineActivity; any other host makes this cast throw
        // ClassCastException.
        loanActivity = (LoanOnlineActivity) getTitleActivity();
        // viewModel must be set before observeUiState registers on it, and every init step relies
        // on the binding created in onCreateView.
        observeUiState();
        initRecyclerView();
        initServiceGrid();
        initPayCallbacks();
        bindClickListeners();
    }


    /**
     * payHandler handles only MSG_PAY_RESULT; the pay worker thread posts with what = 1, the same
     * value.
     */
    private static final int MSG_PAY_RESULT = 1, MSG_CANCEL_PAY = 2;

    private void bindClickListeners() {
        binding.ivGoback.setOnClickListener(this);
        binding.btnQuery.setOnClickListener(this);
        binding.btnGrand.setOnClickListener(this);
        binding.tvUpdateReport.setOnClickListener(this);
        binding.tvProtocal.setOnClickListener(this);
    }

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the fragment. Messages sent from the pay worker thread are therefore handled there,
     * not on the worker.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    AlipayResult result = new AlipayResult((Map<String, String>) msg.obj);
                    // Any resultStatus other than "9000" goes to cancelPayment, except "8000"
                    // (processing) and "6004" (unknown), which may still be paid.
                    result.getResult();
                    String resultStatus = result.getResultStatus();
                    // Only status "9000" counts as paid. In that case the dialog is dismissed and
                    // LoanOnlineApplyBaseActivity is started from the host activity.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        ToastUtils.show("支付成功", loanActivity);
                        repayDialog.dismiss();
                        loanActivity.startActivity(new Intent(loanActivity, LoanOnlineApplyBaseActivity.class));
                    } else if (!result.mayStillBePaid()) {
                        payViewModel.cancelPayment();
                    }
                    break;
            }

        }
    };

    private ComfirmRepayDialog repayDialog;
    /**
     * Created directly rather than through ViewModelProviders, so it belongs to this fragment
     * instance and is not shared with the activity.
     */
    private PayViewModel payViewModel = new PayViewModel();
    /**
     * Holds the latest pay response with payResponse 1, so the worker thread can read its prepayid
     * after onChanged has returned.
     */
    private SimplePay prepayInfo;

    private void initPayCallbacks() {
        // A new dialog is built on each view creation, with the host activity as context. Its
        // button starts the payment request, and the success path in payHandler dismisses it.
        repayDialog = new ComfirmRepayDialog(getTitleActivity());

        repayDialog.setOnViewClickListener(new ComfirmRepayDialog.OnViewClickListener() {
            @Override
            public void onLayoutClick(RelativeLayout layout) {

            }

            @Override
            public void onButtonClick(Button button) {
                //点击执行支付
                payViewModel.requestPayment(3);

            }
        });

        // Observed with the fragment's view as lifecycle owner, so results stop arriving once the
        // view is destroyed and a recreated view observes only once.
        payViewModel.payLiveData.observe(getViewLifecycleOwner(), new Observer<PayViewModel.PayResult>() {
            @Override
            public void onChanged(@Nullable PayViewModel.PayResult result) {
                // A payResponse of 1 starts the Alipay flow; -1 and any other value do nothing.
                if (result.payResponse == 1) {
                    LoanOnlineStandardReportFragment.this.prepayInfo = result;
                    // payV2 blocks until the Alipay flow returns, so it runs on a new thread. The
                    // response map is then passed back to payHandler as msg.obj.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(getTitleActivity());
                            Map<String, String> response = alipay.payV2(prepayInfo.prepayid, true);

                            Log.i("msp", response.toString());

                            Message msg = new Message();
                            // 1 equals MSG_PAY_RESULT, the only case payHandler handles.
                            msg.what = 1;
                            msg.obj = response;
                            payHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else if (result.payResponse == -1) {
                }
            }
        });

        payViewModel.cancelPayLiveData.observe(getViewLifecycleOwner(), new Observer<PayViewModel.CancelPayResult>() {
            @Override
            public void onChanged(@Nullable PayViewModel.CancelPayResult result) {
                // Only a cancel result of 1 shows a toast; -1 and other values are ignored.
                if (result.cancelpayResponse == 1) {
                    showToast("取消支付成功");
                } else if (result.cancelpayResponse == -1) {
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
            case R.id.tv_update_report:
                // Hands the cached updateFlag and simpleAmt to the activity, which decides the
                // next step.
                loanActivity.handleCreditResult(updateFlag, simpleAmt);
                break;
            case R.id.tv_protocal:
                // Opens the protocol page at authUrl, taken from the latest status update.
                RouteDispathActivity.navigate(getTitleActivity(), authUrl);
                break;
            case R.id.btn_grand:
                requestAuthorization();
                break;
            case R.id.btn_query:
                // uiState 2 and 3 come from status "0" and go to handleCreditResult. uiState 5
                // (report generating) does nothing. Every other value, namely 1 for statuses "3"
                // and "4" and -1 before any update, routes to "/credit/basics" with flag "bz".
                if (uiState == 2 || uiState == 3) {
                    loanActivity.handleCreditResult(updateFlag, simpleAmt);
                } else if (uiState == 5) {

                } else {
                    ARouter.getInstance().build("/credit/basics")
                            .withString("flag", "bz")
                            .navigation();

                }
                break;
        }
    }

    public void requestAuthorization() {
        // onVisible is called before the request, and onInvisible is called on both the success
        // and error paths, so each call is balanced.
        onVisible();

        new RepositoryHolder().repository.getCreditReport(new ResultCallback<StringResult>() {
            @Override
            public void onResponse(StringResult data, boolean isCache) {
                ToastUtils.show("授权成功", getTitleActivity());
                onInvisible();
                // On success the bottom view is hidden and the tips line is shown in its place.
                binding.bottomView.setVisibility(View.GONE);
                binding.tvTips.setVisibility(View.VISIBLE);

            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                ToastUtils.show("授权失败", getTitleActivity());
                onInvisible();
            }

        });

    }

    /**
     * Starts at -1 until the first status update. observeUiState sets it to 1, 2, 3 or 5, and
     * onClick reads it for the query button. These values are not the status codes below.
     */
    private int uiState = -1;
    /**
     * Status codes are matched as strings through String.valueOf, so statusReady 3 matches a
     * creditInfo status of "3". Codes 1, 2, 5 and 6 have no branch in observeUiState.
     */
    Integer statusNotAuthorized = 0;
    Integer statusAuthorizing = 1;
    Integer statusAuthFailed = 2;
    Integer statusReady = 3;
    Integer statusShared = 4;
    Integer statusExpired = 5;
    Integer statusRevoked = 6;
    final Integer statusGenerating = 7;

    /**
     * The ViewModel is shared at activity scope, but the observer follows this fragment's view, so
     * a page that was replaced stops taking updates. Each update first hides the optional tips,
     * then shows the ones the current status needs.
     */
    private void observeUiState() {
        viewModel.uiObjectMutableLiveData.observe(getViewLifecycleOwner(), new Observer<LoanOnlineViewModel.NoReportUIModel>() {
            @Override
            public void onChanged(@Nullable LoanOnlineViewModel.NoReportUIModel model) {

                LoanOnlineStatusModel.CreditInfoBean creditInfo = model.mLoanOnlineStatusModel.getCreditInfo();
                binding.tvDate.setText(creditInfo.getContent());
                authUrl = model.mLoanOnlineStatusModel.getAuthUrl();

                updateFlag = model.mLoanOnlineStatusModel.getCreditInfo().getUpdateFlag();
                // String.valueOf turns the amount into the text that is later passed to
                // handleCreditResult.
                simpleAmt = String.valueOf(model.mLoanOnlineStatusModel.getSimpleAmt());
                detailAmt = String.valueOf(model.mLoanOnlineStatusModel.getDetailAmt());
                remark = model.mLoanOnlineStatusModel.getCreditInfo().getRemark();

                //初始化
                invalidateView.setVisibility(View.GONE);
                binding.tvHeadTips.setVisibility(View.GONE);
                binding.tvTips.setVisibility(View.GONE);
                binding.tvCenterTips.setVisibility(View.GONE);

                // Status "3" sets uiState to 1, shows the bottom view and hides the recycler
                // container. The head tip shows remark only when updateFlag is true.
                if (String.valueOf(statusReady).equals(creditInfo.getStatus())) {
                    uiState = 1;
                    binding.btnQuery.setText("立即查看");
                    binding.recycleviewContainer.setVisibility(View.GONE);
                    binding.bottomView.setVisibility(View.VISIBLE);

                    if (updateFlag) {
                        binding.tvHeadTips.setVisibility(View.VISIBLE);
                        binding.tvHeadTips.setText(remark);
                    }


                } else if (String.valueOf(statusNotAuthorized).equals(creditInfo.getStatus())) {
                    // Status "0" sets uiState from updateFlag. With true, the button reads 继续认证,
                    // the centre tip shows remark, and uiState is 2. With false, an amount of 30
                    // gives the label "30元 重新认证" and uiState 3.
                    invalidateView.setVisibility(View.VISIBLE);

                    binding.recycleviewContainer.setVisibility(View.GONE);
                    binding.bottomView.setVisibility(View.GONE);
                    binding.tvUpdateReport.setVisibility(View.GONE);

                    if (updateFlag) {
                        uiState = 2;
                        binding.btnQuery.setText("继续认证");
                        binding.tvCenterTips.setVisibility(View.VISIBLE);
                        binding.tvCenterTips.setText(remark);
                    } else {
                        uiState = 3;
                        binding.btnQuery.setText(model.mLoanOnlineStatusModel.getSimpleAmt() + "元 重新认证");
                    }

                } else if (String.valueOf(statusShared).equals(creditInfo.getStatus())) {
                    // Status "4" behaves like "3", except that the bottom view is hidden and
                    // tvTips is restyled as white text with no background and no drawables.
                    uiState = 1;
                    binding.btnQuery.setText("立即查看");
                    binding.tvTips.setVisibility(View.VISIBLE);
                    binding.tvTips.setText("已授权将信息推介给三方机构");
                    binding.tvTips.setTextColor(Color.WHITE);
                    binding.tvTips.setBackgroundColor(Color.TRANSPARENT);
                    binding.tvTips.setCompoundDrawables(null, null, null, null);
                    binding.recycleviewContainer.setVisibility(View.GONE);
                    binding.bottomView.setVisibility(View.GONE);

                    if (updateFlag) {
                        binding.tvHeadTips.setVisibility(View.VISIBLE);
                        binding.tvHeadTips.setText(remark);
                    }

                } else if (String.valueOf(statusGenerating).equals(creditInfo.getStatus())) {//报告生成中
                    // Status "7" sets uiState to 5, which makes the query button do nothing. The
                    // recycler container, bottom view and update link are hidden.
                    uiState = 5;
                    binding.btnQuery.setText("标准版报告生成中");
                    binding.tvTips.setVisibility(View.GONE);

                    binding.recycleviewContainer.setVisibility(View.GONE);
                    binding.bottomView.setVisibility(View.GONE);
                    binding.tvUpdateReport.setVisibility(View.GONE);
                }

            }
        });
    }

    private void initServiceGrid() {
        // A new adapter is made on each view creation; it reads serviceTitles and serviceIcons
        // directly.
        binding.gvItem.setAdapter(new ServiceGridAdapter());
    }

    /**
     * serviceTitles and serviceIcons are indexed together by position, so they must stay the same
     * length.
     */
    private String[] serviceTitles =
            {"1V1借贷服务", "职业信贷经理", "专业定制服务"};
    private int[] serviceIcons =
            {R.mipmap.credit_icon_fuwu, R.mipmap.credit_icon_jingli, R.mipmap.credit_icon_dingzhi};

    class ServiceGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The cell count comes from serviceIcons; with three entries the grid has three cells.
            return serviceIcons.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused, so every call inflates a new cell.
            View item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loan_online_base_report_gvitem, parent, false);
            ((TextView) item.findViewById(R.id.tv_title))
                    .setText(serviceTitles[position]);
            ((ImageView) item.findViewById(R.id.iv_icon))
                    .setImageResource(serviceIcons[position]);
            return item;
        }
    }

    /**
     * NoReportAdapter reads these by adapter position, so both arrays need at least as many
     * entries as the adapter's list.
     */
    private String[] serviceDescs =
            {"多重维度评估报告更详实", "精准风控算法数据更精确", "定制借贷产品服务更贴心"};
    private int[] serviceDescIcons =
            {R.mipmap.credit_icon_weidu, R.mipmap.credit_icon_suanfa, R.mipmap.credit_icon_dingzhi2};

    class NoReportAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        public NoReportAdapter(int layoutResId, @Nullable List<Object> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The item object is never used. The text and icon come from the arrays at
            // getAdapterPosition, so row 0 gets the first description and icon.
            helper.setText(R.id.tv_title, serviceDescs[helper.getAdapterPosition()]);
            ((ImageView) helper.getView(R.id.iv_icon))
                    .setImageResource(serviceDescIcons[helper.getAdapterPosition()]);
        }
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only the number of entries matters: convert never reads their values, so three entries
        // give three rows, one per description.
        List<Object> list = new ArrayList<>();
        list.add("eeeeee");
        list.add("eeeeee");
        list.add("eeeeee");
        NoReportAdapter adapter = new NoReportAdapter(R.layout.item_loan_online_no_report, list);
        adapter.setEnableLoadMore(false);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(25, true, 100));
        binding.recyclerView.setAdapter(adapter);
    }
}
