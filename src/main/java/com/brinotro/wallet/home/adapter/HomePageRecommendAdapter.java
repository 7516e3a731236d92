/*
 * Binds a recommendation list holding three item types, chosen by runtime type in convert:
 * home-page adverts, find items and credit-card adverts. Adverts of both kinds show a logo, a name
 * and at most one keyword label in the description container, while find items show only logo and
 * name. Every type installs a click handler on the item container that checks the user session at
 * click time. Logged-out users go to login with the item's target, and logged-in users go to that
 * target through the route dispatcher. The listener field is shared by all rows and can be
 * replaced at any time.
 */
package com.brinotro.wallet.home.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalleza.datamanager.api.UserSession;
import com.zalleza.datamanager.model.CreditCard;
import com.zalleza.datamanager.model.FindDO;
import com.zalleza.datamanager.model.HomePageModel;
import com.zalleza.utils.ImageLoader;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.home.helper.IndexedKeywordLabelHelper;

import java.util.List;

/**
 * Binds home-page adverts, find items and credit-card adverts; only home-page adverts report
 * clicks to the click listener.
 */
public class HomePageRecommendAdapter extends BaseQuickAdapter {
    /**
     * Used both as the context for keyword labels and as the origin of link navigation.
     */
    private final TitleActivity activity;
    private ProductClickListener listener;


    public HomePageRecommendAdapter(int layoutResId, @Nullable List data, TitleActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }


    public void setClickListener(ProductClickListener listener){
        this.listener=listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object object) {
        if (object instanceof HomePageModel.AdvertListBean.DataBean) {
            final HomePageModel.AdvertListBean.DataBean bean = (HomePageModel.AdvertListBean.DataBean) object;
            ImageLoader.load(helper.getView(R.id.iv_icon),bean.logo);
            helper.setText(R.id.tv_name, bean.name);
            // The description view is typed as a LinearLayout because it holds keyword labels
            // rather than text; the cast fails at runtime if the layout's view with this id is of
            // another class.
            LinearLayout view = helper.getView(R.id.tv_desc);
            List<String> rules = bean.keywords;
            if (rules != null && rules.size() > 0) {
                view.setVisibility(View.VISIBLE);
                // only the first keyword is shown
                int size = 1;
                // With size fixed at 1, keywords ["x","y","z"] add only "x" at index 0; the
                // non-empty check above keeps get(0) in range.
                for (int i = 0; i < size; i++) {
                    IndexedKeywordLabelHelper.addKeyword(i,
                            view,
                            rules.get(i),
                            activity);
                }
            } else {
                // GONE frees the space; an item with keywords sets it visible again.
                view.setVisibility(View.GONE);
            }
            // Registers the container for the adapter's child-click callback, while the handler
            // below goes on a different view, itemContainer.
            helper.addOnClickListener(R.id.container);

            // Installed on every bind, replacing any handler left from an earlier item, so the
            // captured bean is the row's current item.
            helper.getView(R.id.itemContainer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users are sent to login carrying the target url, and the click
                    // listener is not called.
                    if (!UserSession.getInstance().isLoggedIn()) {
                        ARouter
                                .getInstance()
                                .build("/user/login")
                                .withString("url",bean.url)
                                .navigation(mContext);
                    }else{
                        if (listener != null) {
                            // Passes 0 as the first argument, with the position read at click
                            // time.
                            listener.onProductClick(0, bean.marketId, helper.getAdapterPosition());
                        }
                        RouteDispathActivity.navigate(activity, bean.url);
                    }

                }
            });

        } else if (object instanceof FindDO.DataBean) {
            // This branch does not touch the description container and does not register a child
            // click.
            final FindDO.DataBean bean = (FindDO.DataBean) object;
            ImageLoader.load(helper.getView(R.id.iv_icon),bean.logo);
            helper.setText(R.id.tv_name, bean.name);

            helper.getView(R.id.itemContainer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserSession.getInstance().isLoggedIn()) {
                        ARouter
                                .getInstance()
                                .build("/user/login")
                                .withString("url",bean.url)
                                .navigation(mContext);
                    }else{
                        RouteDispathActivity.navigate(activity, bean.url);

                    }
                }
            });

        }else if (object instanceof CreditCard.AdvertListBean.DataBean) {
            final CreditCard.AdvertListBean.DataBean bean = (CreditCard.AdvertListBean.DataBean) object;
            // Unlike the other branches, the logo is loaded with R.mipmap.common_error passed as
            // an extra image resource.
            ImageLoader.loadWithPlaceholder(helper.getView(R.id.iv_icon), bean.logo, R.mipmap.common_error);
            helper.setText(R.id.tv_name, bean.name);
            LinearLayout view = helper.getView(R.id.tv_desc);
            List<String> rules = bean.keywords;
            if (rules != null && rules.size() > 0) {
                view.setVisibility(View.VISIBLE);
                // only the first keyword is shown
                int size = 1;
                for (int i = 0; i < size; i++) {
                    IndexedKeywordLabelHelper.addKeyword(i,
                            view,
                            rules.get(i),
                            activity);
                }
            } else {
                // Same GONE handling as the home-page branch; a reused view is shown again by the
                // visible branch above.
                view.setVisibility(View.GONE);
            }
            helper.addOnClickListener(R.id.container);

            helper.getView(R.id.itemContainer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Credit-card items navigate by link rather than url, and they do not call the
                    // click listener.
                    if (!UserSession.getInstance().isLoggedIn()) {
                        ARouter
                                .getInstance()
                                .build("/user/login")
                                .withString("url",bean.link)
                                .navigation(mContext);
                    }else{
                        RouteDispathActivity.navigate(activity, bean.link);
                    }

                }
            });
        }
    }


}
