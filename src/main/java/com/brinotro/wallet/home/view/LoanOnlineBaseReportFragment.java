/*
 * Renders the online-loan report screen from a credit status delivered by the activity-shared
 * LoanOnlineViewModel, and maps that status to an internal reportState that later decides what
 * each button tap does. Each status update picks which tip views, recommendation list, bottom
 * panel and button labels are visible, and stores the phone, amounts, remark and update flag that
 * the click handlers use. The upgrade path opens a confirm dialog, and the dialog's button asks a
 * PayViewModel for an order. An observed successful order is paid through the Alipay PayTask on a
 * worker thread, and the outcome returns through a Handler. The Handler either navigates onward or
 * asks for the payment to be cancelled.
 */
package com.brinotro.wallet.home.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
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
import com.zalleza.datamanager.model.AlipayResult;
import com.zalleza.datamanager.model.LoanOnlineStatusModel;
import com.zalleza.datamanager.model.SimplePay;
import com.zalleza.utils.ToastUtils;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.BaseFragment;
import com.brinotro.wallet.base.widget.SpacesItemDecoration;
import com.brinotro.wallet.databinding.FragmentLoanOnlineBaseReportBinding;
import com.brinotro.wallet.home.dialog.ComfirmRepayDialog;
import com.brinotro.wallet.home.model.LoanOnlineViewModel;
import com.brinotro.wallet.test.PayViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：在线借款-未生成报告/生成报告中/升级累计/重新认证累计/被拒等等各种状态
 */
public class LoanOnlineBaseReportFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView; every view lookup afterwards goes through it, except invalidateView.
     */
    private FragmentLoanOnlineBaseReportBinding binding;
    private LoanOnlineActivity loanActivity;
    /**
     * itemTvs and itemIcon are parallel arrays read by adapter position in
     * LoanOnlineReportAdapter.convert, so both must keep at least as many entries as that
     * adapter's list (three).
     */
    private String[] itemTvs = {
            "多重维度评估报告更详实", "精准风控算法数据更精确", "定制借贷产品服务更贴心"};
    private int[] itemIcon = {R.mipmap.credit_icon_weidu,
            R.mipmap.credit_icon_suanfa, R.mipmap.credit_icon_dingzhi2};

    /**
     * gvData and gvIcons are parallel: gvData's length (six) sets the grid's item count, so
     * gvIcons needs at least as many entries.
     */
    private String[] gvData = {
            "专业风控建议", "拒绝可能性分析", "更细致的报告", "精选5款产品", "专属高级信贷顾问", "评估通过率"};
    private int[] gvIcons = {R.mipmap.credit_icon_fengkong, R.mipmap.credit_icon_fenxi,
            R.mipmap.credit_icon_baogao, R.mipmap.credit_icon_chanpin, R.mipmap.credit_icon_guwen,
            R.mipmap.credit_icon_tongguolv};

    private LoanOnlineViewModel viewModel;
    View invalidateView;
    String phone;
    /**
     * Created in initDialogAndObservers, shown from onClick only in the UPGRADE state, and
     * dismissed by payHandler after a successful payment.
     */
    private ComfirmRepayDialog repayDialog;
    /**
     * updateFlag through remark are overwritten on each status update; updateFlag and simpleAmount
     * go to handleCreditResult, detailAmount to the dialog, remark to the tip views.
     */
    private boolean updateFlag;
    String simpleAmount;
    private String detailAmount;
    private String remark;
    private static final int MSG_PAY_RESULT = 1;
    private SimplePay payInfo;
    /**
     * Created with new instead of through ViewModelProviders, so it belongs to this fragment
     * instance only and is rebuilt with it.
     */
    private PayViewModel payViewModel = new PayViewModel();
    private static final int RESERVED_CODE = 2;

    /**
     * Built without an explicit Looper, so it handles messages on the thread that constructed the
     * fragment; the pay thread posts here so the toast, dismiss and navigation run there.
     */
    private Handler payHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PAY_RESULT: {
                    // 支付宝返回此次支付结果
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show("支付成功", loanActivity);
                        repayDialog.dismiss();
                        // payState picks the destination: PAY_SUPPLY_STANDARD, set when the dialog
                        // opened from the upgrade button, leads to ContactActivity; any other
                        // value, including the initial -1 and PAY_QUERY, leads to
                        // LoanOnlineApplyBaseActivity.
                        if (payState == PAY_SUPPLY_STANDARD) {
                            Intent intent = new Intent(loanActivity, ContactActivity.class);
                            intent.putExtra("phone", phone);
                            loanActivity.startActivity(intent);
                        } else {
                            // 立即查看
                            startActivity(new Intent(getTitleActivity(), LoanOnlineApplyBaseActivity.class));
                        }
                    } else if (!payResult.mayStillBePaid()) {
                        // 支付失败（8000、6004 为结果未知，可能已支付，不取消）
                        payViewModel.cancelPayment();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };
    /**
     * Stays -1 until onClick sets it; read both by the dialog button and by payHandler.
     */
    private int payState = -1;
    private static final int PAY_QUERY = 100;//查看
    private static final int PAY_SUPPLY_STANDARD = 101;//补充资料

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan_online_base_report, container, false);
        // Attaches the generated binding to the view that was just inflated, instead of inflating
        // through DataBindingUtil.
        this.binding = DataBindingUtil.bind(view);
        invalidateView = view.findViewById(R.id.tv_invalidate);
        return view;
    }

    /**
     * Status codes are compared against creditInfoBean.getStatus() as text through String.valueOf;
     * for example statusUpgradeRequired 3 matches "3". The Integer fields give the same text as
     * int fields would.
     */
    int statusPending = 0;
    int statusApproved = 1;
    int statusAuthenticated = 2;
    int statusUpgradeRequired = 3;
    int statusReviewing = 4;
    Integer statusRejected = 5;
    Integer statusExpired = 6;
    int statusCancelled = 7;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the host to be a LoanOnlineActivity; any other host throws ClassCastException
        // here.
        this.loanActivity = (LoanOnlineActivity) getTitleActivity();
        // Scoped to the activity, so the host and its other fragments share this instance and its
        // uiObjectMutableLiveData.
        this.viewModel = ViewModelProviders.of(getActivity())
                .get(LoanOnlineViewModel.class);

        // Click listeners only reach repayDialog when tapped, and the dialog is created later in
        // this same call, before any click can be delivered.
        setupRecyclerView();
        setupGridView();
        bindClickListeners();
        initDialogAndObservers();
        observeReportState();
    }

    private void bindClickListeners() {
        this.binding.btnPay.setOnClickListener(this);
        this.binding.btnQuery.setOnClickListener(this);
        this.binding.ivGoback.setOnClickListener(this);
        this.binding.tvUpdateReport.setOnClickListener(this);
    }

    private void initDialogAndObservers() {
        repayDialog = new ComfirmRepayDialog(getTitleActivity());

        repayDialog.setOnViewClickListener(new ComfirmRepayDialog.OnViewClickListener() {
            @Override
            public void onLayoutClick(RelativeLayout layout) {

            }

            @Override
            public void onButtonClick(Button button) {
                // Only the UPGRADE branch of onClick shows this dialog, and it sets payState to
                // PAY_SUPPLY_STANDARD right after, so requestPaymentForOrder is the path taken
                // from there; the argument is 3 either way.
                if (payState == PAY_SUPPLY_STANDARD) {
                    //补充资料请求
                    payViewModel.requestPaymentForOrder(3);
                } else {
                    payViewModel.requestPayment(3);
                }
            }
        });

        payViewModel.payLiveData.observe(getViewLifecycleOwner(), new Observer<PayViewModel.PayResult>() {
            @Override
            public void onChanged(@Nullable PayViewModel.PayResult payResult) {
                // Only a payResponse of 1 starts the Alipay flow; -1 is observed but nothing is
                // done.
                if (payResult.payResponse == 1) {
                    //支付成功
                    payInfo = payResult;

                    // payV2 blocks until the payment UI finishes, so it runs on a new thread
                    // instead of the main thread.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(getTitleActivity());
                            Map<String, String> result = alipay.payV2(payInfo.prepayid, true);
                            Log.i("msp", result.toString());
                            // Posting as MSG_PAY_RESULT moves the result handling back to
                            // payHandler's thread.
                            Message msg = new Message();
                            msg.what = MSG_PAY_RESULT;
                            msg.obj = result;
                            payHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else if(payResult.payResponse==-1){
                    //支付失败
                }
            }
        });

        payViewModel.cancelPayLiveData.observe(getViewLifecycleOwner(), new Observer<PayViewModel.CancelPayResult>() {
            @Override
            public void onChanged(@Nullable PayViewModel.CancelPayResult cancelPayResult) {
                // Only cancelpayResponse 1 produces feedback; -1 is ignored.
                if (cancelPayResult.cancelpayResponse == 1) {
                    //取消支付成功
                    showToast("取消支付成功");
                } else if(cancelPayResult.cancelpayResponse==-1){
                    //取消支付失败
                }
            }
        });
    }

    private void setupGridView() {
        GridAdapter adapter = new GridAdapter();
        this.binding.gvItem.setAdapter(adapter);
    }

    private void setupRecyclerView() {
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        List<String> list = new ArrayList<>();
        list.add("eeeeee");
        list.add("eeeeee");
        list.add("eeeeee");
        // The three-entry list only sets the item count to three; its strings are never shown,
        // because convert reads itemTvs and itemIcon by position.
        LoanOnlineReportAdapter loanOnlineReportAdapter = new LoanOnlineReportAdapter(R.layout.item_loan_online_no_report, list);
        // Load-more is switched off, so the list stays at these three rows.
        loanOnlineReportAdapter.setEnableLoadMore(false);

        //根据需要实现分割线
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(25, true, 100));
        this.binding.recyclerView.setAdapter(loanOnlineReportAdapter);
    }

    /**
     * 监听额度状态变化，根据报告状态刷新界面
     */
    private void observeReportState() {
        viewModel.uiObjectMutableLiveData.observe(getViewLifecycleOwner(), new Observer<LoanOnlineViewModel.NoReportUIModel>() {
            @Override
            public void onChanged(@Nullable LoanOnlineViewModel.NoReportUIModel noReportUIModel) {
                if (noReportUIModel != null) {
                    // The fields read here are cached for onClick: simpleAmount and detailAmount
                    // become strings through String.valueOf.
                    LoanOnlineStatusModel.CreditInfoBean creditInfoBean = noReportUIModel.mLoanOnlineStatusModel.getCreditInfo();
                    binding.tvDate.setText(creditInfoBean.getContent());
                    updateFlag = noReportUIModel.mLoanOnlineStatusModel.getCreditInfo().getUpdateFlag();
                    //查询基础简单
                    simpleAmount = String.valueOf(noReportUIModel.mLoanOnlineStatusModel.getSimpleAmt());
                    //升级或重新认证
                    detailAmount = String.valueOf(noReportUIModel.mLoanOnlineStatusModel.getDetailAmt());
                    remark = noReportUIModel.mLoanOnlineStatusModel.getCreditInfo().getRemark();

                    //隐藏全部提示控件
                    allowUpgrade = true;
                    // Before branching, allowUpgrade is reset to true and the four tip views are
                    // hidden. reportState, button texts, tvTips, recyclerViewContainer and
                    // bottomView are not reset, so for status "7" or any unmatched status they
                    // keep what the previous update set.
                    binding.tvUpdateReport.setVisibility(View.GONE);
                    invalidateView.setVisibility(View.GONE);
                    binding.tvHeadTips.setVisibility(View.GONE);
                    binding.tvCenterTips.setVisibility(View.GONE);

                    // Status "3": tvUpdateReport shows. With updateFlag set, the state is REAUDIT
                    // and only the head tip with the remark is shown. Otherwise the state is
                    // UPGRADE, and the bottom panel offers the detail amount, e.g. "¥30 立即升级" for
                    // a detailAmt of 30.
                    if (String.valueOf(statusUpgradeRequired).equals(creditInfoBean.getStatus())) {
                        binding.tvUpdateReport.setVisibility(View.VISIBLE);
                        binding.btnQuery.setText("立即查看");
                        if (updateFlag) {
                            reportState = REAUDIT;
                            binding.recyclerViewContainer.setVisibility(View.GONE);
                            binding.bottomView.setVisibility(View.GONE);

                            //显示顶部提示
                            binding.tvHeadTips.setVisibility(View.VISIBLE);
                            binding.tvHeadTips.setText(remark);
                        } else {
                            //显示放款标准
                            reportState = UPGRADE;
                            binding.recyclerViewContainer.setVisibility(View.GONE);
                            binding.bottomView.setVisibility(View.VISIBLE);

                            //隐藏放款标准提示
                            binding.tvTips.setVisibility(View.GONE);
                            //显示按钮补充金额
                            binding.btnPay.setText("¥" + noReportUIModel.mLoanOnlineStatusModel.getDetailAmt() + " 立即升级");
                        }
                    } else if (String.valueOf(statusPending).equals(creditInfoBean.getStatus())) {
                        // Status "0": allowUpgrade turns false and invalidateView shows.
                        // updateFlag picks between STANDARD, which shows the center tip, and
                        // QUERY, which shows the list with a price label such as "10元 重新认证".
                        binding.tvUpdateReport.setVisibility(View.GONE);
                        //待生成报告
                        allowUpgrade = false;
                        invalidateView.setVisibility(View.VISIBLE);

                        if (updateFlag) {
                            reportState = STANDARD;
                            binding.btnQuery.setText("继续认证");
                            binding.recyclerViewContainer.setVisibility(View.GONE);
                            binding.bottomView.setVisibility(View.GONE);
                            //显示中间tips
                            binding.tvCenterTips.setVisibility(View.VISIBLE);
                            binding.tvCenterTips.setText(remark);
                        } else {
                            reportState = QUERY;
                            //按钮“重新认证”
                            binding.btnQuery.setText(noReportUIModel.mLoanOnlineStatusModel.getSimpleAmt() + "元 重新认证");

                            //展示3个推荐产品
                            binding.recyclerViewContainer.setVisibility(View.VISIBLE);
                            binding.bottomView.setVisibility(View.GONE);
                        }
                    } else if (String.valueOf(statusRejected).equals(creditInfoBean.getStatus())
                            || String.valueOf(statusExpired).equals(creditInfoBean.getStatus())) {
                        //拒绝或过期
                        reportState = String.valueOf(statusRejected).equals(creditInfoBean.getStatus()) ? REPLY : REEXAMINE;
                        // Status "5" maps to REPLY and "6" to REEXAMINE. Both show the bottom
                        // panel with the remark in tvTips and "继续升级" on btnPay, which onClick then
                        // routes by state.
                        binding.btnQuery.setText("立即查看");
                        binding.recyclerViewContainer.setVisibility(View.GONE);
                        binding.bottomView.setVisibility(View.VISIBLE);
                        binding.tvTips.setVisibility(View.VISIBLE);
                        binding.tvTips.setText(creditInfoBean.getRemark());
                        binding.tvUpdateReport.setVisibility(View.GONE);
                        binding.btnPay.setText("继续升级");
                    } else if (String.valueOf(statusCancelled).equals(creditInfoBean.getStatus())) {
                    }
                    // Taken from every non-null update regardless of status; it is passed as the
                    // "phone" extra to ContactActivity and LoanOnlineApplyStandardManagerActivity.
                    phone = creditInfoBean.getPhone();
                }
            }
        });
    }

    private static final int REPLY = 3;
    private static final int STANDARD = 2;
    private static final int QUERY = 6;
    private static final int UPGRADE = 7;
    private static final int REEXAMINE = 4;
    private static final int REAUDIT = 1;
    /**
     * -1 until the first status update arrives, so before that btn_pay does nothing and btn_query
     * opens the "/credit/basics" route.
     */
    private int reportState = -1;

    /**
     * False only after a status "0" update; passed to the "/credit/basics" route as
     * isAllowUpgrade.
     */
    private boolean allowUpgrade = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay: {
                // btn_pay acts only in UPGRADE, REEXAMINE and REPLY; REAUDIT, STANDARD, QUERY and
                // -1 fall through without effect.
                if (reportState == UPGRADE) {
                    // The amount is set after show. The payState set below steers both the dialog
                    // button and the success navigation in payHandler.
                    repayDialog.show();
                    repayDialog.setAmount(detailAmount);
                    payState = PAY_SUPPLY_STANDARD;
                } else if (reportState == REEXAMINE) {
                    //补充資料
                    Intent intent = new Intent(getTitleActivity(), ContactActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                } else if (reportState == REPLY) {
                    //查看详情页
                    Intent intent = new Intent(getTitleActivity(), LoanOnlineApplyStandardManagerActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                }
                break;
            }
            case R.id.iv_goback: {
                getTitleActivity().finish();
                break;
            }
            case R.id.btn_query: {
                // Both status "0" states hand the update flag and simple amount to the host
                // activity and mark payState as PAY_QUERY. Every other state, including -1, opens
                // the "/credit/basics" route.
                if (reportState == STANDARD || reportState == QUERY) {
                    loanActivity.handleCreditResult(updateFlag, simpleAmount);
                    payState = PAY_QUERY;
                } else {
                    ARouter.getInstance().build("/credit/basics")
                            .withString("flag", "jc")
                            .withBoolean("isAllowUpgrade", allowUpgrade)
                            .navigation(getTitleActivity());
                }
                break;
            }
            case R.id.tv_update_report:
                // tvUpdateReport is visible only after a status "3" update; unlike btn_query this
                // path leaves payState unchanged.
                loanActivity.handleCreditResult(updateFlag, simpleAmount);
                break;
        }
    }


    /**
     * Raw BaseQuickAdapter; with no header added, getAdapterPosition equals the data index 0 to 2,
     * which convert uses to index the parallel arrays.
     */
    class LoanOnlineReportAdapter extends BaseQuickAdapter {

        public LoanOnlineReportAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            helper.setText(R.id.tv_title, itemTvs[helper.getAdapterPosition()]);
            ImageView imageView = helper.getView(R.id.iv_icon);
            imageView.setImageResource(itemIcon[helper.getAdapterPosition()]);
        }
    }

    class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Six entries, one grid cell each.
            return gvData.length;
        }

        @Override
        public Object getItem(int i) {
            // getView reads gvData and gvIcons directly by index, so the grid works without item
            // objects or ids.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh row on every call and does not reuse the recycled view passed in.
            View root = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_loan_online_base_report_gvitem, viewGroup, false);

            TextView tvTitle = root.findViewById(R.id.tv_title);
            tvTitle.setText(gvData[i]);
            ImageView icon = root.findViewById(R.id.iv_icon);
            icon.setImageResource(gvIcons[i]);
            return root;
        }
    }
}
