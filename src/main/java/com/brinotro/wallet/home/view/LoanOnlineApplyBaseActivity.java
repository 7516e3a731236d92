/*
 * Collects real name, phone number and ID card number for a credit application, and sends them
 * through LoanOnlineApplyBaseViewModel. The layout is bound to the view model's current UIModel.
 * On submit those three fields are read from the LiveData's value, and the first empty one,
 * checked in order, produces a toast. When the UIModel gets a non-empty sesameAuth route, the
 * screen navigates there and closes itself. The ID clear icon is visible only while the ID field
 * has text.
 */
package com.brinotro.wallet.home.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zalleza.utils.ToastUtils;
import com.brinotro.wallet.R;
import com.brinotro.wallet.XCApplication;
import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.databinding.ActivityLoanOnlineApplyBaseBinding;
import com.brinotro.wallet.home.model.LoanOnlineApplyBaseViewModel;

public class LoanOnlineApplyBaseActivity extends TitleActivity implements View.OnClickListener {
    private LoanOnlineApplyBaseViewModel viewModel;
    private ActivityLoanOnlineApplyBaseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = ViewModelProviders.of(this).get(LoanOnlineApplyBaseViewModel
                .class);
        getLifecycle().addObserver(viewModel);
        binding = inflateBinding
                (R.layout.activity_loan_online_apply_base);
        // This binds whatever UIModel the LiveData holds at this moment, before any update from
        // the observer below.
        binding.setInfo(viewModel.uiObjectMutableLiveData.getValue());

        viewModel.uiObjectMutableLiveData.observe(this, new Observer<LoanOnlineApplyBaseViewModel.UIModel>() {
            @Override
            public void onChanged(@Nullable LoanOnlineApplyBaseViewModel.UIModel model) {
                // The activity finishes after navigating, so pressing back does not return to this
                // form.
                if (!TextUtils.isEmpty(model.sesameAuth)) {
                    RouteDispathActivity.navigate(LoanOnlineApplyBaseActivity.this, model.sesameAuth);
                    LoanOnlineApplyBaseActivity.this.finish();
                }
            }
        });

        bindListeners();
    }

    private void bindListeners() {
        binding.btnZhimaGrant.setOnClickListener(this);
        binding.ivDeleteIdcard.setOnClickListener(this);
        binding.etIdcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing one character shows the clear icon, and deleting the last
                // character hides it again.
                if (s.toString().length() > 0) {
                    binding.ivDeleteIdcard.setVisibility(View.VISIBLE);
                } else {
                    binding.ivDeleteIdcard.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_zhima_grant:
                submitApplication();
                break;
            case R.id.iv_delete_idcard:
                // Setting empty text triggers afterTextChanged, which hides the clear icon.
                binding.etIdcard.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Fields are checked in the order name, phone, ID card, and the first empty one stops the
     * submit with a toast shown on the application context.
     */
    private void submitApplication() {
        String user = viewModel.uiObjectMutableLiveData.getValue().name;
        if (TextUtils.isEmpty(user)) {
            ToastUtils.show("请输入真实姓名", XCApplication.instance);
            return;
        }

        String phone = viewModel.uiObjectMutableLiveData.getValue().phone;
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号码", XCApplication.instance);
            return;
        }

        String idCard = viewModel.uiObjectMutableLiveData.getValue().idcard;
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.show("请输入身份证号", XCApplication.instance);
            return;
        }

        // Submission is reached only when all three fields are non-empty.
        viewModel.submitInfo(user, phone, idCard);
    }
}
