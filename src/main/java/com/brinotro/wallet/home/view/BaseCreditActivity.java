package com.brinotro.wallet.home.view;

import android.os.Bundle;

import com.brinotro.wallet.home.modle.FinishEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A screen of the credit flow (contacts, carrier check): it can pay, closes itself after a
 * successful payment, and closes when the report loading screen posts a FinishEvent.
 */
public class BaseCreditActivity extends PayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so every open flow screen gets the event,
        // including those in the back stack.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishEvent event) {
        if (event.finish) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Without this the bus keeps a reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
