/*
 * Binds rows for a list whose items are either home-page advert entries or credit-card advert
 * entries, filling icon, name, introduction and keyword labels the same way for both. convert
 * picks a branch by the item's runtime type, and an item of any other type leaves the row as it
 * was. Each row's container gets a click handler that checks the user session at click time. It
 * then either routes to login or reports the click to the optional listener and navigates to the
 * entry's link.
 */
package com.brinotro.wallet.home.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalleza.datamanager.api.UserSession;
import com.zalleza.datamanager.model.CreditCard;
import com.zalleza.datamanager.model.HomePageModel;
import com.zalleza.utils.ImageLoader;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.home.helper.IndexedKeywordLabelHelper;

import java.util.List;

public class HomePageCreditAdapter extends BaseQuickAdapter {
    /**
     * Host activity, passed to the keyword helper and used as the origin of link navigation.
     */
    private final TitleActivity activity;
    /**
     * Stays null until setClickListener is called; handlers check it on each click, so clicks
     * without a listener still navigate.
     */
    private ProductClickListener listener;

    public HomePageCreditAdapter(int layoutResId, @Nullable List data, TitleActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object object) {
        if (object instanceof HomePageModel.AdvertListBean.DataBean) {
            final HomePageModel.AdvertListBean.DataBean bean = (HomePageModel.AdvertListBean.DataBean) object;
            ImageLoader.load(helper.getView(R.id.iv_icon), bean.image);
            helper.setText(R.id.tv_name, bean.name);
            helper.setText(R.id.tv_desc, bean.introduction);
            List<String> rules = bean.keywords;
            // A null list and an empty list are treated alike. Each keyword is passed with its
            // index, so keywords ["a","b"] call the helper with (0,"a") and then (1,"b") on the
            // same container.
            if (rules != null && rules.size() > 0) {
                helper.getView(R.id.ll_keywords_container).setVisibility(View.VISIBLE);
                for (int i = 0; i < rules.size(); i++) {
                    IndexedKeywordLabelHelper.addKeyword(i,
                            helper.getView(R.id.ll_keywords_container),
                            rules.get(i),
                            activity);
                }
            } else {
                // INVISIBLE hides the labels but keeps their space in the layout; the VISIBLE
                // branch undoes this when a reused view is bound to a row with keywords.
                helper.getView(R.id.ll_keywords_container).setVisibility(View.INVISIBLE);
            }
            helper.addOnClickListener(R.id.container);
            helper.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users go to login with the target link, so the flow can continue
                    // after sign-in; the click listener is not called for them.
                    if (!UserSession.getInstance().isLoggedIn()) {
                        ARouter
                                .getInstance()
                                .build("/user/login")
                                .withString("url",bean.link)
                                .navigation(mContext);


                    }else{

                        if (listener != null) {
                            // The first argument is fixed at 1 in both branches. The position is
                            // read when the click happens rather than at bind time, so it follows
                            // later moves of the row.
                            listener.onProductClick(1, bean.marketId, helper.getAdapterPosition());
                        }
                        // Runs after the listener call, so a listener sees the click before
                        // navigation starts.
                        RouteDispathActivity.navigate(activity, bean.link);
                    }
                }
            });
        } else if (object instanceof CreditCard.AdvertListBean.DataBean) {
            final CreditCard.AdvertListBean.DataBean bean = (CreditCard.AdvertListBean.DataBean) object;
            ImageLoader.load(helper.getView(R.id.iv_icon), bean.image);
            helper.setText(R.id.tv_name, bean.name);
            helper.setText(R.id.tv_desc, bean.introduction);
            List<String> rules = bean.keywords;
            if (rules != null && rules.size() > 0) {
                helper.getView(R.id.ll_keywords_container).setVisibility(View.VISIBLE);
                for (int i = 0; i < rules.size(); i++) {
                    IndexedKeywordLabelHelper.addKeyword(i,
                            helper.getView(R.id.ll_keywords_container),
                            rules.get(i),
                            activity);
                }
            } else {
                helper.getView(R.id.ll_keywords_container).setVisibility(View.INVISIBLE);
            }
            helper.addOnClickListener(R.id.container);
            helper.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same login check as the home-page branch, using this model's link field as
                    // the url extra.
                    if (!UserSession.getInstance().isLoggedIn()) {
                        ARouter
                                .getInstance()
                                .build("/user/login")
                                .withString("url",bean.link)
                                .navigation(mContext);


                    }else{

                        if (listener != null) {
                            listener.onProductClick(1, bean.marketId, helper.getAdapterPosition());
                        }
                        RouteDispathActivity.navigate(activity, bean.link);
                    }
                }
            });
        }
    }

    public void setClickListener(ProductClickListener listener){
        this.listener=listener;
    }
}
