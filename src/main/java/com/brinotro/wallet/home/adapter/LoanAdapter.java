/*
 * Binds loan list entries from the loan model into a fixed recommend row layout, with keyword
 * labels and an optional rank badge for the first nine positions. Clicks are not handled here: the
 * row container is only registered for the adapter's child-click callback, so the host reacts
 * through that listener.
 */
package com.brinotro.wallet.home.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalleza.datamanager.model.LoanModel;
import com.zalleza.utils.ImageLoader;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.home.helper.IndexedKeywordLabelHelper;

import java.util.List;

public class LoanAdapter extends BaseQuickAdapter {

    /**
     * Set once by the constructor; when false, every row hides its badge whatever its position.
     */
    private boolean showRank = false;

    public LoanAdapter(TitleActivity activity, boolean showRank) {
        // No initial data is given here; rows appear once data is added through the base adapter.
        super(R.layout.item_loan_recommend );
        this.activity = activity;
        this.showRank = showRank;
    }

    private final TitleActivity activity;
    /**
     * Same nine badges as the rank adapter: index i is the badge for adapter position i.
     */
    private int[] rankIcons = {R.mipmap.home_tag_top1, R.mipmap.home_tag_top2, R.mipmap.home_tag_top3,
            R.mipmap.home_tag_top4, R.mipmap.home_tag_top5, R.mipmap.home_tag_top6,
            R.mipmap.home_tag_top7, R.mipmap.home_tag_top8, R.mipmap.home_tag_top9};


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        if (item instanceof LoanModel.PageBean.ListBean) {
            LoanModel.PageBean.ListBean recommend= (LoanModel.PageBean.ListBean) item;
            ImageLoader.load(helper.getView(R.id.iv_recommend_icon), recommend.logo);
            helper.setText(R.id.tv_recommend_name, recommend.name);
            helper.setText(R.id.tv_recommend_loan_amount, recommend.quotaName);
            helper.setText(R.id.tv_recommend_desc, recommend.loanUnitName);
            helper.setText(R.id.tv_recommend_period, recommend.cycleUnitName);

            LinearLayout view = helper.getView(R.id.ll_recommend_desc_container);
            List<String> rules = recommend.keyArray;
            // The empty case hides the container, so a list shows it again for a recycled row.
            if (rules != null && rules.size() > 0) {
                view.setVisibility(View.VISIBLE);
                for (int i = 0; i < rules.size(); i++) {
                    IndexedKeywordLabelHelper.addKeyword(i,
                            view,
                            rules.get(i),
                            activity);
                }
            } else {
                view.setVisibility(View.GONE);
            }
            // Both conditions must hold. With showRank true, position 2 shows home_tag_top3, while
            // position 9 hides the badge, as does any position when showRank is false.
            if(showRank && helper.getAdapterPosition() < rankIcons.length) {
                helper.getView(R.id.iv_recommend_rank).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_recommend_rank).setBackgroundResource(rankIcons[helper.getAdapterPosition()]);
            }else{
                helper.getView(R.id.iv_recommend_rank).setVisibility(View.GONE);
            }
            helper.addOnClickListener(R.id.rl_recommend_container);
        }
    }
}
