/*
 * Shows an empty version-update model through data binding and sends each of three protocol rows
 * to its own URL through RouteDispathActivity. The screen opens without a login.
 */
package com.brinotro.wallet.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.databinding.ActivityAboutBinding;
import com.brinotro.wallet.home.model.VersionUpdateModel;
import com.zalleza.datamanager.AppConstants.UrlConstants;

/**
 * About screen: the app's version, and the register, credit-authorization and credit-grant
 * protocols in the in-app browser.
 */
public class AboutActivity extends TitleActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the flag is already set when the base TitleActivity's
        // onCreate runs.
        setNeedLogin(false);
        super.onCreate(savedInstanceState);
        ActivityAboutBinding binding = inflateBinding(R.layout.activity_about);
        // A new, empty VersionUpdate is bound. executePendingBindings applies it at once, so the
        // views are filled before the first frame rather than on the next one.
        binding.setUpdate(new VersionUpdateModel.VersionUpdate());
        binding.executePendingBindings();
        binding.rlUserRegister.setOnClickListener(this);
        binding.rlCreditAuthorizationProtocol.setOnClickListener(this);
        binding.rlCreditGrantProtocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row's id picks its URL. Clicks from any other view fall through and do nothing.
        switch (v.getId()) {
            case R.id.rl_user_register:
                RouteDispathActivity.navigate(this, UrlConstants.regProtocolUrl);
                break;
            case R.id.rl_credit_authorization_protocol:
                RouteDispathActivity.navigate(this, UrlConstants.creditReportAgreementUrl);
                break;
            case R.id.rl_credit_grant_protocol:
                RouteDispathActivity.navigate(this, UrlConstants.xxxProtocolUrl);
                break;
        }
    }
}
