/*
 * Opens AboutActivity from one row, and offers a log-out button that is shown only if UserSession
 * reports a logged-in user when the screen is created.
 */
package com.brinotro.wallet.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.TitleActivity;
import com.zalleza.datamanager.api.DataRepository;
import com.zalleza.datamanager.api.UserSession;

/**
 * Settings: the about screen, and log-out for a logged-in user.
 */
public class SettingActivity extends TitleActivity implements View.OnClickListener {

    public static Intent newIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the settings screen opens without a login.
        setNeedLogin(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.rl_setting_about).setOnClickListener(this);
        View logout = findViewById(R.id.btn_setting_logout);
        logout.setOnClickListener(this);
        // Visibility is decided once, in onCreate. It is not refreshed if the session changes
        // while the screen stays open.
        logout.setVisibility(UserSession.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_setting_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.btn_setting_logout:
                // Logs out through the repository and closes. Because the button is hidden
                // otherwise, only a logged-in user reaches this case.
                DataRepository.getInstance().logout();
                finish();
                break;
        }
    }
}
