/*
 * Shows a wave loading animation while polling DataRepository.getCreditInfo for a report status.
 * Each MSG_POLL posts FinishEvent(true) and sends one query. A "1" response stops polling, a "2"
 * finishes the activity, and anything else, or an error, schedules the next MSG_POLL 5000 ms
 * later. retryCount caps the queries: every answer decrements it, and a MSG_POLL arriving at 0
 * does nothing.
 */
package com.brinotro.wallet.home.view;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.TextUtils;

import com.zalleza.datamanager.model.StringResult;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.datamanager.api.DataRepository;
import com.zalleza.widget.WaveLoadingView;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.home.modle.FinishEvent;

import org.greenrobot.eventbus.EventBus;

public class ReportLoadingActivity extends TitleActivity {

    private static final int MSG_POLL = 1;
    private WaveLoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_loading);

        loadingView = findViewById(R.id.loading_view);
        loadingView.setDuration(5000);
        loadingView.setStyle(Paint.Style.FILL);
        loadingView.setColor(getResources()
                .getColor(R.color.color_5cc448));
        loadingView.setInterpolator(new LinearOutSlowInInterpolator());

        loadingView.startLoading();

        pollHandler.sendEmptyMessage(MSG_POLL);
    }

    /**
     * Starting from 120 with 5-second gaps, polling stops after 120 answered queries, which is
     * about ten minutes plus request time.
     */
    private int retryCount = 120;//轮训最大次数, 每隔5秒发起一次轮训.
    private Handler pollHandler = new PollHandler();

    public class PollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_POLL:
                    // The count only drops when a query answers, so a request that never calls
                    // back neither uses a retry nor schedules another poll.
                    if (retryCount > 0) {
                        EventBus.getDefault().post(new FinishEvent(true));
                        queryReportStatus();
                        break;
                    }
                    break;
            }
        }
    }

    private void queryReportStatus() {
        DataRepository.getInstance().getCreditInfo(1, new ResultCallback<StringResult>() {

            @Override
            public void onResponse(StringResult result, boolean fromCache) {
                retryCount--;
                // On "1", pending polls are removed and the animation stops, but the activity
                // stays open.
                if (!TextUtils.isEmpty(result.result) && result.result.equals("1")) {
                    pollHandler.removeMessages(MSG_POLL);

                    loadingView.stopLoading();
                    showToast("标准版报告生成成功");

                } else if ("2".equals(result.result)) {
                    finish();
                } else {
                    //轮训
                    pollHandler.removeMessages(MSG_POLL);
                    // Clearing first keeps at most one poll pending.
                    pollHandler.sendEmptyMessageDelayed(MSG_POLL, 5000);
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                retryCount--;
                pollHandler.removeMessages(MSG_POLL);
                pollHandler.sendEmptyMessageDelayed(MSG_POLL, 5000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further polls after destroy; a request already in flight can still call back, but
        // with no retries left the poll it schedules does nothing.
        pollHandler.removeMessages(MSG_POLL);
        retryCount = 0;
    }
}
