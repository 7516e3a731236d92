/*
 * Shows a credit report in one of two forms chosen by the "flag" extra. The standard form runs two
 * requests whose replies may arrive in either order. One fills the report list and a six-axis
 * score chart. The other tells the grant fragment whether the report has already been shared. The
 * basic form makes one request that fills a four-axis chart. It can also show an upgrade grid. In
 * both forms, each axis is a report level scaled by score.
 */
package com.brinotro.wallet.home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalleza.datamanager.RepositoryHolder;
import com.zalleza.datamanager.model.LoanOnlineBaseReportModel;
import com.zalleza.datamanager.model.LoanOnlineStandardReportModel;
import com.zalleza.datamanager.model.LoanOnlineStatusModel;
import com.zalleza.datamanager.network.ResultCallback;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.base.widget.NestedExpandaleListView;
import com.brinotro.wallet.home.adapter.BannerGridAdapter;
import com.brinotro.wallet.home.adapter.CreditReportAdapter;
import com.brinotro.wallet.home.adapter.NetLoanReportAdapter;
import com.brinotro.wallet.home.widget.CreditScoreView4;
import com.brinotro.wallet.home.widget.CreditScoreView6;

/**
 * 征信报告：flag "jc" 基础版（simpleQuery），"bz" 标准版（detailQuery，底部授权）；
 * isAllowUpgrade 时基础版下方展示标准版的升级内容
 */
@Route(path = "/credit/basics")
public class CreditReportActivity extends TitleActivity {
    /**
     * Given to BannerGridAdapter for the upgrade grid under the basic report.
     */
    private static final int BASIC_BANNER = 100;

    private final RepositoryHolder holder = new RepositoryHolder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_report);
        final NestedExpandaleListView listView = findViewById(R.id.elv_report);
        // Any other flag, including none at all, shows the basic report.
        if ("bz".equals(getIntent().getStringExtra("flag"))) {
            setTitle("标准版报告");
            final CreditScoreView6 scoreView = findViewById(R.id.score_view6);
            final NetLoanReportAdapter adapter = new NetLoanReportAdapter(this, null);
            listView.setAdapter(adapter);
            final StandardCreditReportFragment grantFragment = new StandardCreditReportFragment();
            // The fragment is created and placed before either request starts, so the status reply
            // always has a fragment to update.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_grant, grantFragment).commit();
            holder.repository.getStandardReport(new ResultCallback<LoanOnlineStandardReportModel>() {
                @Override
                public void onResponse(LoanOnlineStandardReportModel report, boolean isCache) {
                    adapter.setReport(report);
                    scoreView.setVisibility(View.VISIBLE);
                    // The six axes are in this order: book, black, more, zhiMa, cheat, contact. A
                    // level 3 on the first axis, for example, plots at 75.
                    scoreView.setScoreData(new int[]{score(report.getBook().getLevel()), score(report.getBlack().getLevel()),
                            score(report.getMore().getLevel()), score(report.getZhiMa().getLevel()),
                            score(report.getCheat().getLevel()), score(report.getContact().getLevel())}, report.getZhiMa().getSesameScore(), "芝麻分");
                }
            });
            holder.repository.getExistReport(new ResultCallback<LoanOnlineStatusModel>() {
                @Override
                public void onResponse(LoanOnlineStatusModel status, boolean isCache) {
                    // Status 4 is the standard report shared with third parties after the grant.
                    boolean granted = status.getCreditInfo() != null && "4".equals(status.getCreditInfo().getStatus());
                    // The grant fragment receives the authorisation link plus "1" when the report
                    // was already shared, otherwise "0". "0" also covers a missing credit info.
                    grantFragment.setGrantState(status.getAuthUrl(), granted ? "1" : "0");
                }
            });
        } else {
            setTitle("基础版报告");
            final CreditScoreView4 scoreView = findViewById(R.id.score_view4);
            final CreditReportAdapter adapter = new CreditReportAdapter(this, null);
            listView.setAdapter(adapter);
            // The upgrade grid stays hidden unless the caller passes true.
            if (getIntent().getBooleanExtra("isAllowUpgrade", false)) {
                GridView upgrade = findViewById(R.id.gv_upgrade);
                upgrade.setAdapter(new BannerGridAdapter(BASIC_BANNER));
                upgrade.setVisibility(View.VISIBLE);
            }
            holder.repository.getSimpleQuery(new ResultCallback<LoanOnlineBaseReportModel>() {
                @Override
                public void onResponse(LoanOnlineBaseReportModel report, boolean isCache) {
                    adapter.setReport(report);
                    scoreView.setVisibility(View.VISIBLE);
                    // The basic chart has four axes in this order: cheat, black, more, zhiMa. This
                    // differs from the standard order above.
                    scoreView.setScoreData(new int[]{score(report.getCheat().getLevel()), score(report.getBlack().getLevel()),
                            score(report.getMore().getLevel()), score(report.getZhiMa().getLevel())}, report.getZhiMa().getSesameScore(), "芝麻分");
                }
            });
        }
    }

    /** Levels 1 (较差) to 4 (极好) on the radar's 0-100 scale. */
    private static int score(int level) {
        // Linear scaling: level 2 gives 50 and level 3 gives 75.
        return level * 25;
    }
}
