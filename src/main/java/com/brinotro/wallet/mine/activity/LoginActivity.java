/*
 * Sends an SMS code for a phone number and logs in with it through LoginModel, reacting to that
 * model's LiveData rather than to callbacks. mLoading drives the loading indicator.
 * loginDataMutableLiveData carries two one-shot flags, smsTag and LoginResult, which the observer
 * clears after acting on them. onLoggedIn then reads the launching intent's extras to decide where
 * to go, and finishes.
 */
package com.brinotro.wallet.mine.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.brinotro.wallet.base.core.TitleActivity;
import com.zalleza.datamanager.model.LoginModel;

/**
 * Phone login with an SMS code. After a login it goes on to the "url" extra (a link opened through
 * RouteDispathActivity), or to the "resultIntent" extra (the screen that needed a login), or
 * answers RESULT_OK with the "callid" extra to the browser that asked for a result.
 */
@Route(path = "/user/login")
public class LoginActivity extends TitleActivity implements View.OnClickListener {
    private LoginModel loginModel;
    private EditText etPhone;
    private EditText etCode;

    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This screen opens without a login. The flag is set before super.onCreate runs.
        setNeedLogin(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etPhone = findViewById(R.id.et_login_phone);
        etCode = findViewById(R.id.et_login_code);
        findViewById(R.id.tv_login_get_code).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);

        // ViewModelProviders scopes the model to this activity, so the same instance survives
        // configuration changes.
        loginModel = ViewModelProviders.of(this).get(LoginModel.class);
        loginModel.mLoading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean loading) {
                if (loading != null && loading) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }
        });
        loginModel.loginDataMutableLiveData.observe(this, new Observer<LoginModel.LoginData>() {
            @Override
            public void onChanged(@Nullable LoginModel.LoginData data) {
                if (data.smsTag) {
                    // The flags are reset on the shared LoginData object itself. When LiveData
                    // delivers the same object again, for example after a rotation, neither branch
                    // fires a second time.
                    data.smsTag = false;
                    showToast(data.smsResult);
                }
                if (data.LoginResult) {
                    data.LoginResult = false;
                    onLoggedIn();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The phone is read for both buttons and passed on after trimming, with no check here.
        String phone = etPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_login_get_code:
                loginModel.sendSms(phone, "login");
                break;
            case R.id.btn_login:
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToastRes(R.string.login_code_hint);
                } else {
                    // The middle argument is passed empty; only the phone and the code are
                    // supplied.
                    loginModel.login(phone, "", code);
                }
                break;
        }
    }

    private void onLoggedIn() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        Intent resultIntent = intent.getParcelableExtra("resultIntent");
        String callid = intent.getStringExtra("callid");
        // url takes priority over resultIntent. With neither one, the screen just closes and the
        // user returns to the screen beneath.
        if (!TextUtils.isEmpty(url)) {
            RouteDispathActivity.navigate(this, url);
        } else if (resultIntent != null) {
            startActivity(resultIntent);
        }
        // This is separate from the navigation choice above. Whenever callid is present, the
        // caller gets RESULT_OK with it echoed back, so the caller can match the answer to its
        // request.
        if (callid != null) {
            setResult(RESULT_OK, new Intent().putExtra("callid", callid));
        }
        finish();
    }
}
