/*
 * Shows the credit card page, fetched in one request from the repository's getCreditMain. Each
 * advert module in the reply becomes an inflated block with a head row and a card list. The blocks
 * are stacked into one container in reply order. A module's head is clickable only when its advert
 * asks for a "more" link. The link is routed through RouteDispathActivity.
 */
package com.brinotro.wallet.home.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalleza.datamanager.AppConstants;
import com.zalleza.datamanager.RepositoryHolder;
import com.zalleza.datamanager.model.CreditCard;
import com.zalleza.datamanager.network.ResultCallback;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.databinding.ActivityCreditCardBinding;
import com.brinotro.wallet.home.adapter.HomePageCreditAdapter;

/**
 * 信用卡页：每个广告模块一块，标题取模块的头部广告，卡片列表由 HomePageCreditAdapter 绑定
 */
@Route(path = AppConstants.RouterPaths.creditCardRoute)
public class CreditCardActivity extends TitleActivity {
    private ActivityCreditCardBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is in place while the base class runs its own
        // onCreate.
        setNeedLogin(false);
        super.onCreate(savedInstanceState);
        binding = inflateBinding(R.layout.activity_credit_card);
        loadCreditCards();
    }

    private void loadCreditCards() {
        new RepositoryHolder().repository.getCreditMain(new ResultCallback<CreditCard>() {
            @Override
            public void onResponse(CreditCard result, boolean isCache) {
                bindModules(result);
            }
        });
    }

    private void bindModules(CreditCard model) {
        // Emptying the container first means a repeated callback rebuilds the page instead of
        // adding a second copy of every block.
        binding.llCreditCardContainer.removeAllViews();
        if (model == null || model.advertList == null) {
            return;
        }
        for (CreditCard.AdvertListBean module : model.advertList) {
            addModule(module);
        }
    }

    private void addModule(final CreditCard.AdvertListBean module) {
        // The container is passed for layout params only. The block is attached later with
        // addView, once it is filled in.
        View block = LayoutInflater.from(this).inflate(R.layout.layout_homepage_list, binding.llCreditCardContainer, false);
        final CreditCard.AdvertListBean.AdvertBean advert = module.advert;
        if (advert != null) {
            ((TextView) block.findViewById(R.id.tv_name)).setText(advert.title);
            TextView more = block.findViewById(R.id.tv_lookfor_all);
            // With moreLogo 1, the head shows the advert's own text and opens its link. With any
            // other value, the text is hidden and the head does nothing when tapped.
            if (advert.moreLogo == 1) {
                more.setText(advert.customize);
                block.findViewById(R.id.rl_home_page_list_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouteDispathActivity.navigate(CreditCardActivity.this, advert.link);
                    }
                });
            } else {
                more.setVisibility(View.GONE);
            }
        }
        RecyclerView recyclerView = block.findViewById(R.id.rv_home_page_list);
        // Nested scrolling is turned off so the card list does not scroll by itself inside the
        // page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        HomePageCreditAdapter adapter = new HomePageCreditAdapter(R.layout.item_home_page_credit, module.data, this);
        // Each block shows its module's cards all at once, with no paging.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        binding.llCreditCardContainer.addView(block);
    }
}
