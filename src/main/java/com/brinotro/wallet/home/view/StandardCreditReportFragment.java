/*
 * Shows a credit-report authorization panel that switches between a granted label and an ungranted
 * content block. The host passes the protocol URL and status through setGrantState, which uses
 * `binding` and so has to come after onCreateView. The confirm button calls getCreditReport and,
 * on a response, switches to the granted view; the protocol link routes to protocolUrl. onVisible
 * and onInvisible from BaseFragment are called around the request.
 */
package com.brinotro.wallet.home.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalleza.datamanager.RepositoryHolder;
import com.zalleza.datamanager.model.StringResult;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.ToastUtils;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.BaseFragment;
import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.brinotro.wallet.databinding.FragmentStandardCreditReportBinding;
import com.brinotro.wallet.home.adapter.BannerGridAdapter;

public class StandardCreditReportFragment extends BaseFragment{
    private FragmentStandardCreditReportBinding binding;
    private String grantStatus;
    private String protocolUrl;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_standard_credit_report, container, false);
        // Null until the view is created; setGrantState and the click handlers all read it.
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListeners();
    }
    private void bindListeners( ){

        BannerGridAdapter adapter = new BannerGridAdapter(101);

        binding.gvNetCreditBottomList.setAdapter(adapter);

        binding.btnConfirmGrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grantAuthorization();
            }
        });
        binding.tvProtocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // protocolUrl stays null until setGrantState runs, so a tap before then navigates
                // with null.
                RouteDispathActivity.navigate(getTitleActivity(),protocolUrl);
            }
        });
    }

    /**
     * onVisible runs before the request and onInvisible runs in both callbacks, so each outcome
     * pairs with exactly one onInvisible. Any onResponse counts as granted; the StringResult it
     * carries is not inspected.
     */
    public void grantAuthorization() {
        onVisible();
        RepositoryHolder repositoryHolder = new RepositoryHolder();
        repositoryHolder.repository.getCreditReport(new ResultCallback<StringResult>() {
            @Override
            public void onResponse(StringResult result, boolean fromCache) {
                ToastUtils.showToast("授权成功", getTitleActivity());
                onInvisible();
                binding.tvGrandted.setVisibility(View.VISIBLE);
                binding.llContentNoGrand.setVisibility(View.GONE);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                ToastUtils.showToast("授权失败", getTitleActivity());
                onInvisible();
            }
        });

    }


    /**
     * Only "1" shows the granted label; null or any other status shows the ungranted content.
     */
    public void setGrantState(String protocolUrl, String grantStatus) {
        this.protocolUrl=protocolUrl;
        this.grantStatus=grantStatus;
        if ("1".equals(grantStatus)) {
            binding.tvGrandted.setVisibility(View.VISIBLE);
            binding.llContentNoGrand.setVisibility(View.GONE);
        } else {
            binding.tvGrandted.setVisibility(View.GONE);
            binding.llContentNoGrand.setVisibility(View.VISIBLE);
        }
    }
}
