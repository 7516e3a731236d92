/*
 * Shows one page of loan products from a LoanModel.PageBean passed in through the fragment
 * arguments. newInstance stores the bean as a Parcelable, onCreate reads it back, and
 * onViewCreated loads its list into a LoanAdapter and appends a footer view. A child click on a
 * row with a non-empty url either routes to login carrying that url, or, if the session is logged
 * in, records the click and opens the url.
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
import com.brinotro.wallet.databinding.FragmentLoanProductBinding;
import com.brinotro.wallet.home.adapter.LoanAdapter;

public class LoanProductFragment extends BaseFragment {
    private static final String KEY_PRODUCT_BEAN = "productBean";

    public static LoanProductFragment newInstance(LoanModel.PageBean list) {
        LoanProductFragment fragment = new LoanProductFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_PRODUCT_BEAN, list);
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentLoanProductBinding binding;

    /**
     * The default empty bean, kept when the fragment has no arguments.
     */
    private LoanModel.PageBean pageBean = new LoanModel.PageBean();

    private LoanAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Replaces the default with the bean stored by newInstance; when the fragment is
            // re-created, the arguments bundle supplies it again.
            pageBean = getArguments().getParcelable(KEY_PRODUCT_BEAN);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_loan_product, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.recyclerProduct.setLayoutManager(new LinearLayoutManager(getContext()));
        // The second argument is false here, while LoanRecommendFragment passes true.
        adapter = new LoanAdapter(getTitleActivity(), false);
        adapter.setEnableLoadMore(false);
        // Rows are filled from pageBean.list, so a click position indexes that same list.
        adapter.addData(pageBean.list);
        // Inflated with no parent and added after the data rows, so it does not shift item
        // positions.
        View footerView = getLayoutInflater().inflate(R.layout.item_loan_product, null);
        adapter.addFooterView(footerView);
        binding.recyclerProduct.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks on rows whose url is null or empty are ignored.
                if (!TextUtils.isEmpty(pageBean.list.get(position).url)) {
                    if (!UserSession.getInstance().isLoggedIn()) {
                        // When not logged in, the app goes to the login route carrying the url,
                        // and no click is recorded.
                        ARouter.getInstance()
                                .build("/user/login")
                                .withString("url", pageBean.list.get(position).url)
                                .navigation();
                    } else {
                        // Type 0 and the product id are recorded first. Navigation does not wait
                        // for that call's response.
                        recordProductClick(0, pageBean.list.get(position).id);
                        RouteDispathActivity.navigate(getTitleActivity(), pageBean.list.get(position).url);
                    }
                }
            }
        });
    }

    /**
     * Only a response is logged here. onError is not overridden, so failures fall to
     * ResultCallback's own handling.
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
