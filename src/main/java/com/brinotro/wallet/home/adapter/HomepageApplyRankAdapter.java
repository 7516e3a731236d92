/*
 * Binds a ranked list of home-page advert entries, showing logo, name, quota, loan time, cycle and
 * keyword labels, plus a rank badge for the first nine positions. Items of other types are left
 * unbound. Clicking a row's container reports the click to the optional listener first and only
 * then checks the session, so the listener also sees clicks from logged-out users.
 */
package com.brinotro.wallet.home.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalleza.datamanager.api.UserSession;
import com.zalleza.datamanager.model.HomePageModel;
import com.zalleza.utils.ImageLoader;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.home.helper.IndexedKeywordLabelHelper;

import java.util.List;

public class HomepageApplyRankAdapter extends BaseQuickAdapter {
    private final TitleActivity activity;
    private ProductClickListener listener;

    public HomepageApplyRankAdapter(int layoutResId, @Nullable List data, TitleActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    public void setClickListener(ProductClickListener listener){
        this.listener=listener;
    }

    /**
     * Badge drawables indexed by adapter position, nine entries in all: position 0 gets
     * home_tag_top1 and position 8 gets home_tag_top9.
     */
    private int[] rankIcons = {R.mipmap.home_tag_top1, R.mipmap.home_tag_top2, R.mipmap.home_tag_top3, R.mipmap.home_tag_top4, R.mipmap.home_tag_top5,
            R.mipmap.home_tag_top6, R.mipmap.home_tag_top7, R.mipmap.home_tag_top8, R.mipmap.home_tag_top9};

    @Override
    protected void convert(BaseViewHolder helper, Object object) {
        if (object instanceof HomePageModel.AdvertListBean.DataBean) {
            final HomePageModel.AdvertListBean.DataBean bean = (HomePageModel.AdvertListBean.DataBean) object;
            ImageLoader.load(helper.getView(R.id.iv_icon), bean.logo);
            helper.setText(R.id.tv_name, bean.name);
            helper.setText(R.id.tv_loan_amount, bean.quota);
            helper.setText(R.id.tv_desc, bean.loanTime);
            helper.setText(R.id.tv_period, bean.cycle);
            helper.addOnClickListener(R.id.container);
            LinearLayout view = helper.getView(R.id.ll_desc_container);
            List<String> rules = bean.keywords;
            if (rules != null && rules.size() > 0) {
                view.setVisibility(View.VISIBLE);
                // Every keyword is added, with its index, to the description container.
                for (int i = 0; i < rules.size(); i++) {
                    IndexedKeywordLabelHelper.addKeyword(i,
                            view,
                            rules.get(i),
                            activity);
                }
            } else {
                view.setVisibility(View.GONE);
            }
            // Positions from 9 upward fall outside the array and hide the badge. For example,
            // position 3 shows rankIcons[3], home_tag_top4. The else branch also clears a badge
            // left on a reused view.
            if(helper.getAdapterPosition() < rankIcons.length) {
                helper.getView(R.id.iv_rank).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_rank).setBackgroundResource(rankIcons[helper.getAdapterPosition()]);
            }else{
                helper.getView(R.id.iv_rank).setVisibility(View.GONE);
            }

            helper.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called before the login check, unlike the other home adapters, with 0 as the
                    // first argument.
                    if (listener != null) {
                        listener.onProductClick(0, bean.marketId, helper.getAdapterPosition());
                    }

                    if (!UserSession.getInstance().isLoggedIn()) {
                        // Unlike the other adapters' login routes, no context is passed to
                        // navigation here.
                        ARouter
                                .getInstance()
                                .build("/user/login")
                                .withString("url",bean.url)
                                .navigation();
                    }else{

                        RouteDispathActivity.navigate(activity, bean.url);
                    }

                }
            });


        }
    }


}
