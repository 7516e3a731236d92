/*
 * Renders a credit report as a four-group expandable list, where each group has one child built
 * from one section of a LoanOnlineBaseReportModel. The constructor turns parallel name,
 * background, icon and color arrays into two maps keyed by the strings "1" upward. levelStyles
 * drives each group header's status label, and remarkStyles drives the remark tags on single
 * items. Group headers look up their section's level in levelStyles, and child views inflate a
 * section-specific layout. The cheat section (group 1) nests a ViewPager whose inner
 * CheatPagerAdapter reads the same report, plus the cheatTabTitles array that setupCheatTabs fills
 * before binding.
 */
package com.brinotro.wallet.home.adapter;

import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalleza.datamanager.model.LoanOnlineBaseReportModel;
import com.zalleza.utils.ImageLoader;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.TitleActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 征信报告adapter
 */
public class CreditReportAdapter extends BaseExpandableListAdapter {

    //分组标题
    private String[] groupTitles = {"芝麻信用", "身份欺诈", "网贷黑名单", "多头借贷"};
    /**
     * Parallel with groupTitles and indexed by group position 0 to 3. Its length must match
     * groupTitles.length, which getGroupCount returns.
     */
    private int[] groupIcons = {R.mipmap.basiccredit_zhimaxinyong_green, R.mipmap.basiccredit_shenfenqizha_green, R.mipmap.basiccredit_heimingdan_green, R.mipmap.basiccredit_duotoujiedai_green};
    /**
     * Shared between setupCheatTabs, which writes the device and IP cheat names into slots 0 and
     * 1, and CheatPagerAdapter.getPageTitle, which reads them back as tab labels.
     */
    private String[] cheatTabTitles = new String[2];
    private String[] childLabels = {"手机型号", "系统版本", "风险等级"};
    private String[] blackLabels = {"手机号运营商", "风险等级", "所属地域"};
    private Integer[] groupColors = {R.color.color_1b8bf1, R.color.color_5cc448, R.color.color_f5a623};
    public static final int TYPE_CHEAT = 100;
    public static final int TYPE_MORE = 101;
    /**
     * Supplies both the page count and the page titles when a CheatPagerAdapter is created with
     * TYPE_MORE.
     */
    private String[] moreTabTitles = {"7天内申请", "1个月内申请", "3个月内申请"};
    private LinkedHashMap itemMap = new LinkedHashMap<>();

    public CreditReportAdapter(TitleActivity activity, LoanOnlineBaseReportModel report) {
        // A null report is replaced by an empty model, so right after construction getGroupCount
        // returns 4, not 0.
        this.activity = activity;
        if (report == null) {
            report = new LoanOnlineBaseReportModel();
        }
        this.report = report;
        // Java runs the level and remark array initializers before this body, even though they are
        // declared further down, so the arrays are filled here. Keys start at "1": levelNames[0]
        // is stored under "1", levelNames[3] under "4".
        for (int i = 0; i < levelNames.length; i++) {
            levelStyles.put(String.valueOf(i + 1), new StatusStyle(levelNames[i], levelBackgrounds[i], levelIcons[i]));
        }
        for (int i = 0; i < remarkNames.length; i++) {
            remarkStyles.put(String.valueOf(i + 1), new RemarkStyle(remarkNames[i], remarkColors[i], remarkBackgrounds[i]));
        }
    }


    private LoanOnlineBaseReportModel report;
    private final TitleActivity activity;

    @Override
    public int getGroupCount() {
        // report can be null only after setReport(null). The list then shows no groups at all.
        return report == null ? 0 : groupTitles.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        //分组只有一列
        return report == null ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // False, matching the fact that every group and child id is 0.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expanlist_group_net_loan, parent, false);
            holder = new GroupViewHolder();
            holder.icon = convertView.findViewById(R.id.iv_icon);
            holder.arrow = convertView.findViewById(R.id.iv_arrow);
            holder.status = convertView.findViewById(R.id.tv_status);
            holder.title = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.title.setText(groupTitles[groupPosition]);
        holder.icon.setImageResource(groupIcons[groupPosition]);

        String key = null;//对号键，对应不同的风险等级、标签颜色
        switch (groupPosition) {
            case 0:
                // A missing section defaults to level 1, the first style. For example, a cheat
                // level of 3 gives key "3", which selects the third entries of levelNames,
                // levelBackgrounds and levelIcons.
                key = String.valueOf(report.getZhiMa() == null ? 1 : report.getZhiMa().getLevel());
                break;
            case 1:
                key = String.valueOf(report.getCheat() == null ? 1 : report.getCheat().getLevel());
                break;
            case 2:
                key = String.valueOf(report.getBlack() == null ? 1 : report.getBlack().getLevel());
                break;
            case 3:
                key = String.valueOf(report.getMore() == null ? 1 : report.getMore().getLevel());
                break;
        }
        // key stays null only for a group position outside 0 to 3. Any level outside 1 to 4 has no
        // entry in levelStyles.
        if (key != null) {
            //根据风险等级重置风险标签
            StatusStyle style = levelStyles.get(key);
            holder.status.setText(style.text);
            holder.status.setBackgroundResource(style.backgroundRes);

            //根据风险等级重置等级icon
            final Drawable levelDrawable = ImageLoader.getDrawable(activity, style.iconRes);
            // setCompoundDrawables uses the drawable's current bounds, unlike the
            // WithIntrinsicBounds variant, so the drawable's bounds decide how the icon is drawn.
            holder.status.setCompoundDrawables(levelDrawable, null, null, null);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // convertView is ignored and a new layout is inflated on each call. The groups use
        // different layouts (groups 2 and 3 share one), so a recycled child could belong to
        // another group.
        switch (groupPosition) {
            case 0: {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expan_net_loan_child_zhima, parent, false);
                LoanOnlineBaseReportModel.ZhiMaBean zhiMa = report.getZhiMa();

                // With no zhiMa section, the freshly inflated layout is returned with its default
                // contents.
                if (zhiMa != null) {
                    //芝麻评分
                    TextView tvZhima = convertView.findViewById(R.id.tv_zhima_value);
                    //欺诈分
                    TextView tvCheat = convertView.findViewById(R.id.tv_cheat_value);
                    //履约分
                    TextView tvOverdue = convertView.findViewById(R.id.tv_overdue_value);
                    TextView tvAdvice = convertView.findViewById(R.id.tv_advice);

                    tvZhima.setText(String.valueOf(zhiMa.getSesameScore()));
                    tvCheat.setText(String.valueOf(zhiMa.getSesameIvsScore()));
                    tvOverdue.setText(String.valueOf(zhiMa.getBreachFlag()));
                    tvAdvice.setText(toSpanned(zhiMa.getSesameAnalysis()));

                    // The icon string serves as a remarkStyles key, so a value of "2" styles the
                    // tag with the second remark name, color and background. The tag is made
                    // visible only when the string is non-empty.
                    String icon = zhiMa.getSesameIvsIcon();
                    if (!TextUtils.isEmpty(icon)) {
                        TextView tvRemarkCheat = convertView.findViewById(R.id.tv_remark_cheat);
                        tvRemarkCheat.setVisibility(View.VISIBLE);
                        applyRemarkStyle(tvRemarkCheat, remarkStyles.get(icon));
                    }
                }

                break;
            }
            case 1: {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_net_loan_child_cheat, parent, false);

                LoanOnlineBaseReportModel.CheatBean cheat = report.getCheat();
                if (cheat != null) {
                    // This call also fills cheatTabTitles, which the pager adapter created inside
                    // it then reads for its tab labels.
                    setupCheatTabs(convertView, cheatTabTitles, TYPE_CHEAT);
                    TextView tvDesc = convertView.findViewById(R.id.tv_desc);
                    tvDesc.setText(toSpanned(cheat.getCheatAnalysis()));
                }
                break;
            }
            case 2: {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_child_base_blackor_multi, parent, false);
                LoanOnlineBaseReportModel.BlackBean black = report.getBlack();
                if (black != null) {
                    TextView blackValue1 = convertView.findViewById(R.id.tv_zhima_value);
                    // The three blacklist sub-beans are read without null checks, so a non-null
                    // black section is expected to carry all three. Each count is shown with the 例
                    // suffix.
                    blackValue1.setText(black.getBreachBlack().getItemSize() + "例");
                    TextView blackFlag1 = convertView.findViewById(R.id.tv_zhima_flag);
                    blackFlag1.setText(black.getBreachBlack().getName());

                    TextView blackValue2 = convertView.findViewById(R.id.tv_cheat_value);
                    blackValue2.setText(black.getCourtBlack().getItemSize() + "例");
                    TextView blackFlag2 = convertView.findViewById(R.id.tv_cheat_flag);
                    blackFlag2.setText(black.getCourtBlack().getName());

                    TextView blackValue3 = convertView.findViewById(R.id.tv_overdue_value);
                    blackValue3.setText(black.getUserBlack().getItemSize() + "例");
                    TextView blackFlag3 = convertView.findViewById(R.id.tv_overdue_flag);
                    blackFlag3.setText(black.getUserBlack().getName());

                    TextView tvDesc = convertView.findViewById(R.id.tv_desc);
                    tvDesc.setText(toSpanned(black.getBalckAnalysis()));
                    TextView tvTitle = convertView.findViewById(R.id.tv_title);
                    tvTitle.setText("具体详情见标准版");

                    View contentContainer = convertView.findViewById(R.id.ll_content_container);
                    View emptyView = convertView.findViewById(R.id.fl_emepty);
                    // Content is shown first and the empty view hidden. Only when all three item
                    // counts are zero does the check below swap them, showing the empty tip.
                    contentContainer.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    TextView tvEmpty = convertView.findViewById(R.id.tv_emepty_tips);
                    tvEmpty.setText("没有黑名单记录");
                    if (black.getBreachBlack().getItemSize() == 0 && black.getCourtBlack().getItemSize() == 0 && black.getUserBlack().getItemSize() == 0) {
                        contentContainer.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                break;
            }
            case 3: {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_child_base_blackor_multi, parent, false);
                LoanOnlineBaseReportModel.MoreBean more = report.getMore();
                if (more != null) {

                    TextView moreValue1 = convertView.findViewById(R.id.tv_zhima_value);
                    // A missing sub-section displays as "0家", the same text as a sub-section with
                    // zero items.
                    moreValue1.setText(more.getDay() == null ? "0家" : String.valueOf(more.getDay().getItemSize()) + "家");
                    TextView moreFlag1 = convertView.findViewById(R.id.tv_zhima_flag);
                    moreFlag1.setText("7天内申请");

                    TextView moreValue2 = convertView.findViewById(R.id.tv_cheat_value);
                    moreValue2.setText(more.getMonth() == null ? "0家" : String.valueOf(more.getMonth().getItemSize()) + "家");
                    TextView moreFlag2 = convertView.findViewById(R.id.tv_cheat_flag);
                    moreFlag2.setText("1个月内申请");

                    TextView moreValue3 = convertView.findViewById(R.id.tv_overdue_value);
                    moreValue3.setText(more.getLost() == null ? "0家" : String.valueOf(more.getLost().getItemSize()) + "家");
                    TextView moreFlag3 = convertView.findViewById(R.id.tv_overdue_flag);
                    moreFlag3.setText("3个月内申请");

                    TextView tvDesc = convertView.findViewById(R.id.tv_desc);
                    tvDesc.setText(toSpanned(more.getMoreAnalysis()));

                    TextView tvTitle = convertView.findViewById(R.id.tv_title);
                    tvTitle.setText("具体申请平台见标准版");

                    View contentContainer = convertView.findViewById(R.id.ll_content_container);
                    View emptyView = convertView.findViewById(R.id.fl_emepty);
                    contentContainer.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    TextView tvEmpty = convertView.findViewById(R.id.tv_emepty_tips);
                    tvEmpty.setText("没有多头借贷记录");

                    // Emptiness is judged from the displayed text, not the beans. For example, if
                    // day is null and month and lost both have item size 0, all three labels read
                    // "0家" and the empty view replaces the content.
                    if ("0家".equals(moreValue1.getText().toString()) && "0家".equals(moreValue2.getText().toString()) && "0家".equals(moreValue3.getText().toString())) {
                        contentContainer.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }
        return convertView;
    }

    /**
     * Binds the tab strip and pager of the cheat child. For TYPE_CHEAT with a non-null cheat
     * section, it adds two tabs named after the device and IP cheat beans and copies those names
     * into cheatTabTitles. It then attaches a new CheatPagerAdapter of the same type. The names
     * must be stored before setupWithViewPager runs, because the adapter's page titles are read
     * from that array.
     */
    private void setupCheatTabs(View contentView, String[] titles, int type) {
        TabLayout tabLayout = contentView.findViewById(R.id.tab_item_cheat);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        if (type == TYPE_CHEAT) {
            LoanOnlineBaseReportModel.CheatBean cheat = report.getCheat();
            if (cheat != null) {
                tabLayout.addTab(tabLayout.newTab().setText(cheat.getDeviceCheat().getName()));
                cheatTabTitles[0] = cheat.getDeviceCheat().getName();
                tabLayout.addTab(tabLayout.newTab().setText(cheat.getIpCheat().getName()));
                cheatTabTitles[1] = cheat.getIpCheat().getName();
            }
        }
        ViewPager viewPager = contentView.findViewById(R.id.vp_item_cheat);
        viewPager.setAdapter(new CheatPagerAdapter(type));
        // setupWithViewPager repopulates the tabs from the adapter's getPageTitle, so the labels
        // shown come from cheatTabTitles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows only display report data, so they do not take selection.
        return false;
    }

    //数据填充
    public void setReport(LoanOnlineBaseReportModel report) {
        // Swapping the report and notifying rebuilds every visible header and child from the new
        // data. Passing null empties the list through getGroupCount.
        this.report = report;
        notifyDataSetChanged();
    }

    static class GroupViewHolder {
        ImageView icon;
        ImageView arrow;
        TextView status;
        TextView title;
    }

    /**
     * Applies a remark tag only when the list element at index is a device cheat item with a
     * non-empty remark. The remark's string form is the remarkStyles key. Elements of any other
     * type leave the tag unchanged.
     */
    private void bindRemarkTag(TextView tvRemarkZhima, List itemListBeans, int index) {
        if (itemListBeans.get(index) instanceof LoanOnlineBaseReportModel.CheatBean.DeviceCheatBean.ItemListBeanXXXX) {
            LoanOnlineBaseReportModel.CheatBean.DeviceCheatBean.ItemListBeanXXXX bean = (LoanOnlineBaseReportModel.CheatBean.DeviceCheatBean.ItemListBeanXXXX) itemListBeans.get(index);
            if (!TextUtils.isEmpty(bean.getRemark())) {
                applyRemarkStyle(tvRemarkZhima, remarkStyles.get(bean.getRemark().toString()));
            }
        }
    }

    /**
     * Makes the tag visible before styling it. style.color is a color resource id, resolved
     * through the activity's resources. A key with no entry in remarkStyles passes a null style
     * here.
     */
    private void applyRemarkStyle(TextView textView, RemarkStyle style) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(style.text);
        textView.setTextColor(activity.getResources().getColor(style.color));
        textView.setBackgroundResource(style.background);
    }

    /**
     * One remark tag appearance: its label, a color resource id and a background drawable id.
     * Instances are stored in remarkStyles.
     */
    class RemarkStyle {
        public String text;
        public int color;
        public int background;

        public RemarkStyle(String text, int color, int background) {
            this.text = text;
            this.color = color;
            this.background = background;
        }
    }

    /**
     * One header status appearance: its label, a background drawable id and the icon drawn at the
     * label's start. Instances are stored in levelStyles.
     */
    class StatusStyle {
        public String text;
        public int backgroundRes;
        public int iconRes;

        public StatusStyle(String text, int backgroundRes, int iconRes) {
            this.text = text;
            this.backgroundRes = backgroundRes;
            this.iconRes = iconRes;
        }
    }


    /**
     * Filled in the constructor with keys "1" to "4", one per entry of the three level arrays
     * below, which must therefore stay equal in length.
     */
    HashMap<String, StatusStyle> levelStyles = new HashMap<>();
    private String[] levelNames = {"较差", "一般", "优秀", "极好"};
    private int[] levelBackgrounds = {R.drawable.shape_credit_report_status_bader_bg, R.drawable.shape_credit_report_status_general_bg, R.drawable.shape_credit_report_status_excellet_bg, R.drawable.shape_credit_report_status_wonderful_bg};
    private int[] levelIcons = {R.mipmap.credit_xinyongjiaocha_white, R.mipmap.credit_xinyongyiban_white, R.mipmap.credit_xinyongyouxiu_white, R.mipmap.credit_xinyongjihao_white};
    private int[] remarkBackgrounds = {R.drawable.shape_expand_remark_dangerous, R.drawable.shape_expand_remark_exception, R.drawable.shape_expand_remark_safe};
    private String[] remarkNames = {"危险", "异常", "安全"};
    private int[] remarkColors = {R.color.color_ff4155, R.color.color_ff9837, R.color.color_5cc448};
    /**
     * Filled with keys "1" to "3" from remarkNames, remarkColors and remarkBackgrounds, which are
     * parallel and must stay equal in length.
     */
    private HashMap<String, RemarkStyle> remarkStyles = new HashMap<>();

    /**
     * Pages for the tab strip inside a child view. It reads the outer adapter's report,
     * cheatTabTitles and moreTabTitles directly, so it always reflects the report held at the time
     * a page is created.
     */
    class CheatPagerAdapter extends PagerAdapter {

        private final int tabType;

        public CheatPagerAdapter(int type) {
            tabType = type;
        }

        @Override
        public int getCount() {
            int pageSize = 0;
            if (tabType == TYPE_CHEAT) {
                // Two pages for TYPE_CHEAT: page 0 shows the device cheat items and page 1 the IP
                // cheat items.
                pageSize = 2;
            } else if (tabType == TYPE_MORE) {
                pageSize = moreTabTitles.length;
            }
            return pageSize;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (tabType == TYPE_CHEAT) {
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_expand_loan_child_cheat_vp, container, false);
                // The view is added to the container here and removed in destroyItem, so the pager
                // manages only views it created.
                container.addView(view);
                final TextView mZhimaFlag = view.findViewById(R.id.tv_zhima_flag);
                final TextView mZhimaValue = view.findViewById(R.id.tv_zhima_value);
                final TextView mCheatValue = view.findViewById(R.id.tv_cheat_value);
                final TextView mCheatFlag = view.findViewById(R.id.tv_cheat_flag);
                final TextView mOverdueValue = view.findViewById(R.id.tv_overdue_value);
                final TextView mOverdueFlag = view.findViewById(R.id.tv_overdue_flag);
                final TextView tvRemarkZhima = view.findViewById(R.id.tv_remark_zhima);
                final TextView tvRemarkCheat = view.findViewById(R.id.tv_remark_cheat);
                final TextView tvRemarkOverdue = view.findViewById(R.id.tv_remark_overdue);

                LoanOnlineBaseReportModel.CheatBean cheat = report.getCheat();
                if (position == 0) {
                    List itemListBeans = cheat.getDeviceCheat().getItemList();
                    // At most three items are shown, mapped in order to three fixed slots: the
                    // zhima row, the cheat row and the overdue row. For example, a list of 5 fills
                    // all three slots, while a list of 2 fills the first two and leaves the
                    // overdue row at its layout defaults.
                    int chooseSize = itemListBeans.size() > 3 ? 3 : itemListBeans.size();

                    for (int i = 0; i < chooseSize; i++) {
                        switch (i) {
                            case 0:
                                mZhimaValue.setText(((LoanOnlineBaseReportModel.CheatBean.DeviceCheatBean.ItemListBeanXXXX) itemListBeans.get(0)).getValue());
                                mZhimaFlag.setText(((LoanOnlineBaseReportModel.CheatBean.DeviceCheatBean.ItemListBeanXXXX) itemListBeans.get(0)).getKey());
                                bindRemarkTag(tvRemarkZhima, itemListBeans, i);
                                break;
                            case 1:
                                mCheatValue.setText(((LoanOnlineBaseReportModel.CheatBean.DeviceCheatBean.ItemListBeanXXXX) itemListBeans.get(1)).getValue());
                                mCheatFlag.setText(((LoanOnlineBaseReportModel.CheatBean.DeviceCheatBean.ItemListBeanXXXX) itemListBeans.get(1)).getKey());
                                bindRemarkTag(tvRemarkCheat, itemListBeans, i);
                                break;
                            case 2:
                                mOverdueValue.setText(((LoanOnlineBaseReportModel.CheatBean.DeviceCheatBean.ItemListBeanXXXX) itemListBeans.get(2)).getValue());
                                mOverdueFlag.setText(((LoanOnlineBaseReportModel.CheatBean.DeviceCheatBean.ItemListBeanXXXX) itemListBeans.get(2)).getKey());
                                bindRemarkTag(tvRemarkOverdue, itemListBeans, i);
                                break;
                        }
                    }
                } else if (position == 1) {
                    // Same three-slot mapping for the IP cheat list. The remark tag is styled
                    // inline because bindRemarkTag only handles the device item type.
                    List itemListBeans = cheat.getIpCheat().getItemList();
                    int chooseSize = itemListBeans.size() > 3 ? 3 : itemListBeans.size();

                    for (int i = 0; i < chooseSize; i++) {
                        switch (i) {
                            case 0:
                                mZhimaValue.setText(((LoanOnlineBaseReportModel.CheatBean.IpCheatBean.ItemListBeanXXX) itemListBeans.get(0)).getValue());
                                mZhimaFlag.setText(((LoanOnlineBaseReportModel.CheatBean.IpCheatBean.ItemListBeanXXX) itemListBeans.get(0)).getKey());
                                if (!TextUtils.isEmpty(((LoanOnlineBaseReportModel.CheatBean.IpCheatBean.ItemListBeanXXX) itemListBeans.get(0)).getRemark()))
                                    applyRemarkStyle(tvRemarkZhima, remarkStyles.get(((LoanOnlineBaseReportModel.CheatBean.IpCheatBean.ItemListBeanXXX) itemListBeans.get(0)).getRemark().toString()));
                                break;
                            case 1:
                                mCheatValue.setText(((LoanOnlineBaseReportModel.CheatBean.IpCheatBean.ItemListBeanXXX) itemListBeans.get(1)).getValue());
                                mCheatFlag.setText(((LoanOnlineBaseReportModel.CheatBean.IpCheatBean.ItemListBeanXXX) itemListBeans.get(1)).getKey());
                                if (!TextUtils.isEmpty(((LoanOnlineBaseReportModel.CheatBean.IpCheatBean.ItemListBeanXXX) itemListBeans.get(1)).getRemark()))
                                    applyRemarkStyle(tvRemarkCheat, remarkStyles.get(((LoanOnlineBaseReportModel.CheatBean.IpCheatBean.ItemListBeanXXX) itemListBeans.get(1)).getRemark().toString()));
                                break;
                            case 2:
                                mOverdueValue.setText(((LoanOnlineBaseReportModel.CheatBean.IpCheatBean.ItemListBeanXXX) itemListBeans.get(2)).getValue());
                                mOverdueFlag.setText(((LoanOnlineBaseReportModel.CheatBean.IpCheatBean.ItemListBeanXXX) itemListBeans.get(2)).getKey());
                                if (!TextUtils.isEmpty(((LoanOnlineBaseReportModel.CheatBean.IpCheatBean.ItemListBeanXXX) itemListBeans.get(2)).getRemark()))
                                    applyRemarkStyle(tvRemarkOverdue, remarkStyles.get(((LoanOnlineBaseReportModel.CheatBean.IpCheatBean.ItemListBeanXXX) itemListBeans.get(2)).getRemark().toString()));
                                break;
                        }
                    }
                }

            } else if (tabType == TYPE_MORE) {

            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page that instantiateItem added, using the view it returned as the key.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels for TYPE_CHEAT come from cheatTabTitles, so they are empty until
            // setupCheatTabs has stored the names.
            String title = null;
            if (tabType == TYPE_CHEAT) {
                title = cheatTabTitles[position];
            } else if (tabType == TYPE_MORE) {
                title = moreTabTitles[position];
            }
            return title;
        }
    }


    /**
     * 将服务端返回的文本数据转换为控件可识别的富文本
     */
    public static Spanned toSpanned(String htmlStr) {
        Spanned result = null;
        if (!TextUtils.isEmpty(htmlStr)) {
            htmlStr = htmlStr.replace("<p>", "").replace("</p>", "");
            result = Html.fromHtml(htmlStr);
        }

        return result;
    }
}
