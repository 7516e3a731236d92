/*
 * Fills a horizontal strip of market entries with a logo, a name and the first keyword label, and
 * wires a click on each entry. A click from a signed-out user goes to the login route with the
 * market URL attached. A click from a signed-in user first reports to the ProductClickListener set
 * through setListener, then opens the market URL through the route dispatcher. The listener
 * therefore has to be set before a signed-in user can tap an entry.
 */
package com.brinotro.wallet.find.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalleza.datamanager.api.UserSession;
import com.zalleza.datamanager.model.FindData;
import com.zalleza.utils.ImageLoader;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.home.adapter.ProductClickListener;
import com.brinotro.wallet.home.helper.IndexedKeywordLabelHelper;

import java.util.List;

public class FindGalleryAdapter extends BaseQuickAdapter {

    private final TitleActivity activity;
    /**
     * Set by the hosting screen after construction and read only inside click handlers.
     */
    private ProductClickListener listener;

    public FindGalleryAdapter(int layoutResId, @Nullable List data,TitleActivity activity) {
        super(layoutResId, data);
        this.activity=activity;
    }

    public void setListener(ProductClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, Object item) {
        if (item instanceof FindData.MarketListBean) {
            final FindData.MarketListBean market = (FindData.MarketListBean) item;
            ImageLoader.display(helper.getView(R.id.iv_find_market_icon), market.logo);
            helper.setText(R.id.tv_find_market_name, market.name);
            helper.getView(R.id.item_find_market_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The market URL travels as the "url" extra, so the login route receives the
                    // destination.
                    if (!UserSession.getInstance().isLoggedIn()) {
                        ARouter.getInstance()
                                .build("/user/login")
                                .withString("url", market.url)
                                .navigation();
                        return;
                    }
                    // 0 goes in the first slot and the market id in the second. The position is
                    // read at click time, so it reflects the row's current place.
                    listener.onProductClick(0,market.marketId, helper.getAdapterPosition());
                    RouteDispathActivity.navigate(activity, market.url);
                }
            });

            // keywords
            LinearLayout gallaryKeywordView = helper.getView(R.id.ll_desc_find_market);
            List<String> keyWords = market.keywords;
            if (keyWords != null && keyWords.size() > 0) {
                // Only the keyword at index 0 is shown, even when the list holds more.
                for (int i = 0; i <1 ; i++) {
                    IndexedKeywordLabelHelper.addKeyword(i,gallaryKeywordView, keyWords.get(i), activity);
                }
            } else {
                gallaryKeywordView.setVisibility(View.GONE);
            }
        }
    }
}
