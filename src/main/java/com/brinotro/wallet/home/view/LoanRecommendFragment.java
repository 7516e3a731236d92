/*
 * Lists recommended loan products from a LoanModel.PageBean passed in the fragment arguments,
 * shown in the rv_favor list of the empty-layout binding. newInstance stores the bean, onCreate
 * restores it, and onViewCreated loads its list into a LoanAdapter built with the true flag and no
 * footer. A row's child click opens its url, going through login first when no session is logged
 * in, and records the click for logged-in users.
 */
package com.brinotro.wallet.home.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalleza.datamanager.RepositoryHolder;
import com.zalleza.datamanager.api.UserSession;
import com.zalleza.datamanager.model.LoanModel;
import com.zalleza.datamanager.model.StringResult;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.Logger;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.BaseFragment;
import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.brinotro.wallet.databinding.FragmentLoanEmptyLayoutBinding;
import com.brinotro.wallet.home.adapter.LoanAdapter;

public class LoanRecommendFragment extends BaseFragment {
    private FragmentLoanEmptyLayoutBinding binding;
    private static final String KEY_PAGE_BEAN = "pageBean";

    public static LoanRecommendFragment newInstance(LoanModel.PageBean list) {
        LoanRecommendFragment fragment = new LoanRecommendFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_PAGE_BEAN, list);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The default empty bean, used when no arguments are set.
     */
    private LoanModel.PageBean pageBean = new LoanModel.PageBean();

    private LoanAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Takes the bean stored by newInstance, which the arguments bundle keeps across
            // re-creation.
            pageBean = getArguments().getParcelable(KEY_PAGE_BEAN);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_loan_empty_layout, container, false);
        // bind attaches the binding to the view inflated just above, the same root that is
        // returned.
        this.binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.rvFavor.setLayoutManager(new LinearLayoutManager(getContext()));
        // true is passed here, whereas LoanProductFragment passes false; with no footer, the rows
        // match pageBean.list exactly.
        adapter = new LoanAdapter(getTitleActivity(), true);
        adapter.setEnableLoadMore(false);
        // Click positions index pageBean.list because the rows are filled from it in the same
        // order.
        adapter.addData(pageBean.list);
        binding.rvFavor.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows whose url is null or empty ignore the click.
                if (!TextUtils.isEmpty(pageBean.list.get(position).url)) {
                    if (!UserSession.getInstance().isLoggedIn()) {
                        // Without a logged-in session, the url travels to the login route and no
                        // click is recorded.
                        ARouter.getInstance()
                                .build("/user/login")
                                .withString("url", pageBean.list.get(position).url)
                                .navigation();
                    } else {
                        // Records type 0 with the product id, then navigates without waiting for
                        // the response.
                        recordProductClick(0, pageBean.list.get(position).id);
                        RouteDispathActivity.navigate(getTitleActivity(), pageBean.list.get(position).url);
                    }
                }
            }
        });
    }

    /**
     * Only a response is logged here; errors fall to ResultCallback's own onError.
     */
    public void recordProductClick(int type, int productId) {
        new RepositoryHolder().repository.saveBrowseMarket(type, productId, new ResultCallback<StringResult>() {
            @Override
            public void onResponse(StringResult response, boolean cached) {
                Logger.e(response.result);
            }
        });
    }


}
