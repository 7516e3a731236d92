/*
 * Fills grid cells with an icon and a title, taken from one of two fixed pairs of parallel arrays
 * chosen by the type code passed to the constructor. getCount gives six cells for code 100, three
 * for 101 and none for any other code. getView inflates the cell layout only when no recycled view
 * is offered, and keeps its two child views in a holder stored in the view's tag.
 */
package com.brinotro.wallet.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotro.wallet.R;

public class BannerGridAdapter extends BaseAdapter {

    private static final int TYPE_CHEAT = 100;
    private final int type;

    /**
     * Parallel with bannerIcons: cell i shows bannerTitles[i] beside bannerIcons[i]. getCount
     * reads only the titles' length, so both arrays must stay the same size.
     */
    private String[] bannerTitles = {"专业风控建议", "拒绝可能性分析", "更细致的报告", "精选5款产品", "专属高级信贷顾问", "评估通过率"};
    private int[] bannerIcons = {R.mipmap.basiccredit_banner_fengkongjianyi, R.mipmap.basiccredit_banner_jujuefenxi, R.mipmap.basiccredit_banner_xizhibaogao, R.mipmap.basiccredit_banner_5kuanchanpin, R.mipmap.basiccredit_banner_zhuanshuxindai, R.mipmap.basiccredit_banner_pinggu};

    private final int MORE_TYPE = 101;
    /**
     * Parallel with premiumIcons and used only for type 101. The same equal-length rule applies.
     */
    private String[] premiumTitles = {"1V1借贷服务", "职业信贷经理", "专业定制服务"};
    private int[] premiumIcons = {R.mipmap.premiumcredit_banner_1v1, R.mipmap.premiumcredit_banner_zhiyejingli, R.mipmap.premiumcredit_banner_dingzhifuwu};

    public BannerGridAdapter(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        int count = 0;
        // An unknown type code yields zero cells, so getView is never asked for a position.
        if (type == TYPE_CHEAT) {
            count = bannerTitles.length;
        } else if (type == MORE_TYPE) {
            count = premiumTitles.length;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerViewHolder holder;
        // A null convertView means there is no recycled cell. Otherwise the cached holder saves
        // repeated findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gv_net_loan, null);
            holder = new BannerViewHolder();
            holder.icon = convertView.findViewById(R.id.iv_icon);
            holder.name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (BannerViewHolder) convertView.getTag();
        }

        // Type 100 takes the else branch here.
        if (type == MORE_TYPE) {
            holder.icon.setImageResource(premiumIcons[position]);
            holder.name.setText(premiumTitles[position]);
        } else {
            holder.icon.setImageResource(bannerIcons[position]);
            holder.name.setText(bannerTitles[position]);
        }


        return convertView;
    }

    static class BannerViewHolder{
        ImageView icon;
        TextView name;
    }
}
