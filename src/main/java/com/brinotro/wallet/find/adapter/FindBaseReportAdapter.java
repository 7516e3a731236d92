/*
 * Binds each recommended entry of the discovery data to a row view. A row shows a logo, name,
 * amount, loan time and cycle texts, a row of keyword labels, and an optional rank label whose
 * background is picked by row position. Items that are not FindData.TipLists leave the row
 * untouched. A tap on the row container goes out through the adapter's child-click mechanism,
 * which the hosting screen listens for.
 */
package com.brinotro.wallet.find.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalleza.datamanager.model.FindData;
import com.zalleza.utils.ImageLoader;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.home.helper.IndexedKeywordLabelHelper;

import java.util.List;

public class FindBaseReportAdapter extends BaseQuickAdapter {

    /**
     * Nine rank-label backgrounds, indexed by adapter position; positions past the end reuse the
     * last entry.
     */
    private int[] labelBackgrounds = new int[]{R.drawable.shape_find_label_high_bg_1,
            R.drawable.shape_find_label_high_bg_2,
            R.drawable.shape_find_label_high_bg_3,
            R.drawable.shape_find_label_high_bg_4,
            R.drawable.shape_find_label_high_bg_5,
            R.drawable.shape_find_label_high_bg_6,
            R.drawable.shape_find_label_high_bg_7,
            R.drawable.shape_find_label_high_bg_8,
            R.drawable.shape_find_label_high_bg_9
    };

    private final TitleActivity activity;

    /**
     * The activity is kept only to be handed to the keyword label helper.
     */
    public FindBaseReportAdapter(TitleActivity titleActivity) {
        super(R.layout.item_home_find_base);
        this.activity = titleActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        if (item instanceof FindData.TipLists) {
            FindData.TipLists listBase = (FindData.TipLists) item;
            ImageLoader.display(helper.getView(R.id.iv_find_icon), listBase.logo);
            helper.setText(R.id.tv_find_name, listBase.name);
            helper.setText(R.id.tv_find_loan_amount, listBase.quota);
            helper.setText(R.id.tv_find_desc, listBase.loanTime);
            helper.setText(R.id.tv_find_period, listBase.cycle);

            LinearLayout descContainer = helper.getView(R.id.ll_find_desc_container);
            List<String> keyWords = listBase.keywords;
            // An empty list hides the container; a non-empty bind shows it again on a reused row.
            if (keyWords != null && keyWords.size() > 0) {
                descContainer.setVisibility(View.VISIBLE);
                for (int i = 0; i < keyWords.size(); i++) {
                    // Labels are appended to descContainer in list order, one call per keyword,
                    // passing the keyword's index along with it.
                    IndexedKeywordLabelHelper.addKeyword(i, descContainer, keyWords.get(i), activity);
                }
            } else {
                descContainer.setVisibility(View.GONE);
            }

            TextView labelView = helper.getView(R.id.iv_find_rank);
            if (!TextUtils.isEmpty(listBase.label)) {
                labelView.setVisibility(View.VISIBLE);
                // getAdapterPosition can be negative for a row that is no longer bound, so it is
                // clamped to 0 and capped at the last slot. For example, position 3 gets the
                // fourth background, and position 12 is capped to 8 and gets the ninth.
                int index = helper.getAdapterPosition();
                index=index<0?0:index;
                index=index>=labelBackgrounds.length?(labelBackgrounds.length-1):index;
                labelView.setBackgroundResource(labelBackgrounds[index]);
                labelView.setText(listBase.label);
            } else {
                labelView.setVisibility(View.GONE);
            }

            // Registers the container as a child-click target, so a tap reaches the
            // OnItemChildClickListener set on this adapter.
            helper.addOnClickListener(R.id.rl_find_container);
        }
    }
}
