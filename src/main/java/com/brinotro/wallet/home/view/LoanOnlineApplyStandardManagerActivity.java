/*
 * Walks the user through the carrier check. The screen's state lives in one UIObject bound to the
 * layout. Every carrier request shares one callback. Each reply's guide code either opens the
 * report loading screen or switches on the picture-code and SMS layouts. On the next submit, the
 * layouts that are showing decide which verify call runs. With neither layout showing, the service
 * password is sent instead.
 */
package com.brinotro.wallet.home.view;

import android.content.Intent;
import android.databinding.BaseObservable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brinotro.wallet.R;
import com.brinotro.wallet.databinding.ActivityLoanOnlineApplyStandardManagerBinding;
import com.zalleza.datamanager.api.DataRepository;
import com.zalleza.datamanager.model.AuthMobileDO;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.ImageLoader;

/**
 * Carrier check (extra "phone"): the service password goes to the carrier; the server may then
 * ask for a picture code, an SMS code or both, shown by the two layouts. When the check passes,
 * the report loading screen follows.
 */
public class LoanOnlineApplyStandardManagerActivity extends BaseCreditActivity implements View.OnClickListener {

    /** guide_code of the carrier answer: passed, picture code, SMS code, both. */
    private static final int GUIDE_PASSED = 0;
    private static final int GUIDE_PICTURE = 1;
    private static final int GUIDE_SMS = 2;
    private static final int GUIDE_BOTH = 3;

    /**
     * The form state shared with the layout. Fields are plain, so a change reaches the screen only
     * after notifyChange is called.
     */
    public static class UIObject extends BaseObservable {
        public String phone;
        public String pwd;
        public String sms;
        public String code;
        public boolean showSmsLayout;
        public boolean showImageLayout;
    }

    private final UIObject info = new UIObject();
    private ActivityLoanOnlineApplyStandardManagerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The phone number comes in from the contacts screen, and the carrier login uses it.
        info.phone = getIntent().getStringExtra("phone");
        binding = inflateBinding(R.layout.activity_loan_online_apply_standard_manager);
        binding.setInfo(info);
        binding.mobileAuth.setOnClickListener(this);
        binding.getSms.setOnClickListener(this);
        binding.ivImgVer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobile_auth:
                submit();
                break;
            case R.id.getSms:
            // Asking for a new SMS and tapping the picture both re-request the carrier state. The
            // shared callback then refreshes the layouts and reloads the picture.
            case R.id.iv_img_ver:
                DataRepository.getInstance().getAuthMobile(carrierCallback);
                break;
            default:
                break;
        }
    }

    private void submit() {
        DataRepository repository = DataRepository.getInstance();
        // Checks run from both codes, to SMS only, to picture only. The password is sent only when
        // no code layout is showing.
        if (info.showSmsLayout && info.showImageLayout) {
            repository.verifyAuthAndSms(info.code, info.sms, carrierCallback);
        } else if (info.showSmsLayout) {
            repository.verifySmsCode(info.sms, carrierCallback);
        } else if (info.showImageLayout) {
            repository.verifyAuthCode(info.code, carrierCallback);
        } else if (TextUtils.isEmpty(info.pwd)) {
            showToast("请输入服务密码");
        } else {
            // The credentials are stored before the login request, regardless of how it turns out.
            repository.storeCredentials(info.phone, info.pwd);
            repository.loginByPassword(info.pwd, "0", carrierCallback);
        }
    }

    private final ResultCallback<AuthMobileDO> carrierCallback = new ResultCallback<AuthMobileDO>() {
        @Override
        public void onResponse(AuthMobileDO result, boolean isCache) {
            // Every carrier request ends here, so one guide code drives the whole screen.
            int guide = result.data.guide_code;
            if (guide == GUIDE_PASSED) {
                startActivity(new Intent(LoanOnlineApplyStandardManagerActivity.this, ReportLoadingActivity.class));
                return;
            }
            // Guide 3 shows both layouts, 1 shows only the picture and 2 shows only SMS. Any value
            // outside 0 to 3 hides both, which sends the next submit back to the password login.
            info.showImageLayout = guide == GUIDE_PICTURE || guide == GUIDE_BOTH;
            info.showSmsLayout = guide == GUIDE_SMS || guide == GUIDE_BOTH;
            // Old entries are cleared so a new challenge is never answered with last round's
            // codes.
            info.sms = "";
            info.code = "";
            info.notifyChange();
            if (info.showImageLayout) {
                // The new picture is loaded only when a picture code is asked for.
                ImageLoader.load(binding.ivImgVer, result.data.auth_code);
            }
            // The carrier's message is shown for every guide other than a pass.
            showToast(result.message);
        }
    };
}
