package com.brinotro.wallet.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.zalleza.datamanager.AppConstants.UrlConstants;

/**
 * The profile's help row: opens the help-centre page in the in-app browser and closes.
 */
public class ContactUsActivity extends Activity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ContactUsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen has no layout of its own. It hands the help page to the router and finishes
        // at once, so back returns to the screen that opened it.
        RouteDispathActivity.navigate(this, UrlConstants.helpUrl);
        finish();
    }
}
