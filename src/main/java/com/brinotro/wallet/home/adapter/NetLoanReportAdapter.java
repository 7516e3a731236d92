/*
 * Builds a six-section credit report from one LoanOnlineStandardReportModel for an expandable
 * list. Each group row shows a title, an icon, a level badge and an expand arrow, and each group
 * has one child view built from the matching part of the report. Group rows are reused through
 * GroupViewHolder. For each of the six groups, getChildView inflates a fresh layout and wires in
 * RecyclerView adapters, radio-group or click listeners, a pie chart, a bar chart and progress
 * rows. Lookup maps filled in the constructor turn level and remark codes into resources, and
 * expandedStates records which groups are open so getGroupView can draw the arrow.
 */
package com.brinotro.wallet.home.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalleza.datamanager.model.LoanOnlineStandardReportModel;
import com.zalleza.utils.ImageLoader;
import com.zalleza.widget.BarChartView;
import com.zalleza.widget.MagicProgressBar2;
import com.zalleza.widget.PieChatView;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.base.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class NetLoanReportAdapter extends BaseExpandableListAdapter {
    /**
     * Page-type codes for ReportPagerAdapter. getCount, instantiateItem and getPageTitle branch on
     * them, and any other value gives zero pages and a null title.
     */
    public static final int TYPE_CHEAT = 100;
    public static final int TYPE_APPLY = 101;
    /**
     * Keys handed to bindPieChart to pick the day, month or lost list of the MoreBean. They are
     * compared with equals, so only these three constants select a list.
     */
    private static final String DAY_KEY = "day";
    private static final String MONTH_KEY = "month";
    private static final String QUARTER_KEY = "quater";
    /**
     * Supplies resources (colors, drawables) and the inflater for rows built outside
     * getChildView's parent, such as the progress rows and the pie layout.
     */
    private final TitleActivity activity;
    protected Typeface typeface;
    private LoanOnlineStandardReportModel report;
    /**
     * Indexed directly by group position. Its six entries match the fixed count returned by
     * getGroupCount and the keys "0" to "5" that the constructor puts into expandedStates.
     */
    private String[] groupTitles = {"芝麻信用", "身份欺诈", "网贷黑名单", "多头借贷", "通讯录分析", "常用联系人"};
    /**
     * Parallel to groupTitles: the icon at index i belongs to the title at index i.
     */
    private int[] groupIcons = {R.mipmap.premiumcredit_zhimaxinyong_blue,
            R.mipmap.premiumcredit_shenfenqizha_blue,
            R.mipmap.premiumcredit_heimingdan_blue,
            R.mipmap.premiumcredit_duotoujiedai_blue,
            R.mipmap.premiumcredit_tongxunlu_blue,
            R.mipmap.premiumcredit_lianxiren_blue};
    /**
     * Page titles for the two TYPE_CHEAT pages, in pager order: position 0 is the device page and
     * position 1 is the IP page.
     */
    private String[] cheatTabTitles = {"设备分析", "IP画像"};
    /**
     * Twenty color resources shared by the pie slices and the multi-lender grid. Slice i and grid
     * item i both read chartColors[i], so the two match. The day, month and lost lists are
     * expected to hold no more than these twenty entries.
     */
    private Integer[] chartColors = {R.color.color_ff4141, R.color.color_ff8841, R.color.color_5cc448, R.color.color_1b8bf1, R.color.color_f5d123, R.color.color_ffa941, R.color.color_c7de2c, R.color.color_9ddb21, R.color.color_48c49b, R.color.color_1bcdf1, R.color.color_36e39b, R.color.color_1b9df1, R.color.color_4161ff, R.color.color_4641ff, R.color.color_7241ff, R.color.color_5522e7, R.color.color_9c22e7, R.color.color_cf27f5, R.color.color_ec23aa, R.color.color_ff418d};
    /**
     * Both the page count and the page titles for TYPE_APPLY, so adding a label adds a page.
     */
    private String[] applyRangeLabels = {"7天内申请", "1个月内申请", "3个月内申请"};

    /**
     * Stores the report and activity, then builds the level and remark lookup maps and marks every
     * group as collapsed. The report may be null here, because getGroupCount then reports no
     * groups until setReport supplies one.
     */
    public NetLoanReportAdapter(TitleActivity context, LoanOnlineStandardReportModel report) {
        this.activity = context;
        this.report = report;

        // levelLabels and the other arrays are declared further down the class, but Java runs all
        // field initializers before the constructor body, so they are already filled here. Keys
        // start at "1": levelLabels[0] is stored under "1" and levelLabels[3] under "4".
        for (int i = 0; i < levelLabels.length; i++) {
            levelStyles.put(String.valueOf(i + 1), new LevelStyle(levelLabels[i], levelBackgrounds[i], levelIcons[i]));
        }
        // Remark codes are keyed the same way, "1" to "3", so remarkLabels[0] and its color and
        // background are stored under "1".
        for (int i = 0; i < remarkLabels.length; i++) {
            remarkStyles.put(String.valueOf(i + 1), new RemarkStyle(remarkLabels[i], remarkColors[i], remarkBackgrounds[i]));
        }
        //设置默认展开状态
        for (int i = 0; i < groupTitles.length; i++) {
            // Boolean.parseBoolean of "false" is just false. Prefilling every position matters
            // because getGroupView unboxes expandedStates.get(...) directly, and a missing key
            // would give null there.
            expandedStates.put(String.valueOf(i), Boolean.parseBoolean(String.valueOf(false)));
        }
    }

    /**
     * Replaces the report and redraws the whole list. expandedStates is left untouched, so groups
     * that were open stay marked open.
     */
    public void setReport(LoanOnlineStandardReportModel report) {
        this.report = report;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Six groups whenever a report is present, the same as groupTitles.length. Every other
        // method that reads report relies on this zero count to keep it from being called while
        // report is null.
        return report == null ? 0 : 6;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child, the composite view built in getChildView.
        return report == null ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The views read the report directly, so no per-group object is handed out.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // As with getGroup, child views are built from the report itself rather than from a child
        // object.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // All ids are 0, which matches hasStableIds returning false.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Standard holder pattern: a new row is inflated only when no recycled view is offered,
        // and its four views are cached in the tag so recycled rows skip findViewById.
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expanlist_group_net_loan, parent, false);
            holder = new GroupViewHolder();
            holder.iconView = convertView.findViewById(R.id.iv_icon);
            holder.arrowView = convertView.findViewById(R.id.iv_arrow);
            holder.statusView = convertView.findViewById(R.id.tv_status);
            holder.titleView = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The title and icon are set on every call, because a recycled row may carry another
        // group's values.
        holder.titleView.setText(groupTitles[groupPosition]);
        holder.iconView.setImageResource(groupIcons[groupPosition]);

        // Each section's getLevel() is turned into a String key for levelStyles. level stays null
        // only for a position outside 0 to 5, which skips the badge entirely.
        String level = null;
        switch (groupPosition) {
            case 0:
                level = String.valueOf(report.getZhiMa().getLevel());
                break;
            case 1:
                level = String.valueOf(report.getCheat().getLevel());
                break;
            case 2:
                level = String.valueOf(report.getBlack().getLevel());
                break;
            case 3:
                level = String.valueOf(report.getMore().getLevel());
                break;
            case 4:
                level = String.valueOf(report.getBook().getLevel());
                break;
            case 5:
                level = String.valueOf(report.getContact().getLevel());
                break;
        }
        if (level != null) {
            // Lookup example: a level of 3 gives key "3", which the constructor filled from index
            // 2 of the label, background and icon arrays. The level must be 1 to 4, because any
            // other key returns no style.
            LevelStyle levelStyle = levelStyles.get(level);
            holder.statusView.setText(levelStyle.label);
            holder.statusView.setBackgroundResource(levelStyle.backgroundRes);
            // ImageLoader.getBoundedDrawable is used because setCompoundDrawables needs a drawable
            // whose bounds are already set.
            holder.statusView.setCompoundDrawables(ImageLoader.getBoundedDrawable(activity, levelStyle.drawableRes), null, null, null);
        }

        // The arrow follows expandedStates rather than the isExpanded argument. The map is updated
        // in onGroupExpanded and onGroupCollapsed.
        if (expandedStates.get(String.valueOf(groupPosition))) {
            holder.arrowView.setImageResource(R.mipmap.comon_xiala_active);
        } else {
            holder.arrowView.setImageResource(R.mipmap.comon_xiala_normol);
        }
        return convertView;
    }

    /**
     * 判断是否可以点击
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child content is informational only. Clicks inside it are handled by the child's own
        // listeners, not by list selection.
        return false;
    }

    /**
     * 展开树状列表时执行
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        // The list calls this after a group opens. Recording the state and calling
        // notifyDataSetChanged makes getGroupView redraw that row with the active arrow.
        expandedStates.put(String.valueOf(groupPosition), Boolean.parseBoolean(String.valueOf(true)));
        notifyDataSetChanged();
    }

    /**
     * 收起树状列表时执行
     */
    @Override
    public void onGroupCollapsed(int groupPosition) {
        // Mirror of onGroupExpanded: stores false for the group and redraws, so the arrow returns
        // to its normal image.
        expandedStates.put(String.valueOf(groupPosition), Boolean.parseBoolean(String.valueOf(false)));
        notifyDataSetChanged();
    }

    /**
     * Maps a level key ("1" to "4") to its badge style. It is filled once in the constructor and
     * read in getGroupView.
     */
    HashMap<String, LevelStyle> levelStyles = new HashMap<>();
    /**
     * Group position as a String ("0" to "5") mapped to open or closed. The constructor seeds it
     * and the expand and collapse callbacks keep it current.
     */
    HashMap<String, Boolean> expandedStates = new HashMap<>();
    /**
     * Three parallel arrays indexed together. Entry i of the labels, backgrounds and icons forms
     * the style stored under key i+1.
     */
    private String[] levelLabels = {"较差", "一般", "优秀", "极好"};
    private int[] levelBackgrounds = {R.drawable.shape_credit_report_status_bader_bg,
            R.drawable.shape_credit_report_status_general_bg,
            R.drawable.shape_credit_report_status_excellet_bg,
            R.drawable.shape_credit_report_status_wonderful_bg};
    private int[] levelIcons = {R.mipmap.credit_xinyongjiaocha_white,
            R.mipmap.credit_xinyongyiban_white,
            R.mipmap.credit_xinyongyouxiu_white,
            R.mipmap.credit_xinyongjihao_white};

    /**
     * The label, background and compound-drawable resource for one level badge, as applied to
     * statusView.
     */
    class LevelStyle {
        public String label;
        public int backgroundRes;
        public int drawableRes;
        public boolean isSelected = false;


        public LevelStyle(String label, int backgroundRes, int drawableRes) {
            this.label = label;
            this.backgroundRes = backgroundRes;
            this.drawableRes = drawableRes;
        }
    }

    /**
     * ---Child Start---
     */
    private int[] remarkBackgrounds = {R.drawable.shape_expand_remark_dangerous, R.drawable.shape_expand_remark_exception, R.drawable.shape_expand_remark_safe};
    /**
     * Parallel to remarkBackgrounds and remarkColors. Entry i of all three becomes the RemarkStyle
     * stored under key i+1 in remarkStyles.
     */
    private String[] remarkLabels = {"危险", "异常", "安全"};
    private int[] remarkColors = {R.color.color_ff4155, R.color.color_ff9837, R.color.color_5cc448};
    /**
     * Remark code ("1" to "3") mapped to its label, text color and background. bindRemark reads
     * the style, and a code outside that range has no entry.
     */
    private HashMap<String, RemarkStyle> remarkStyles = new HashMap<>();

    /**
     * Builds one group's detail panel. Each case inflates a new layout, ignoring convertView, so
     * no listener or adapter from a previous bind survives. Every case then reads its section of
     * the report and fills lists, charts and the analysis and advice texts. Radio or tab listeners
     * close over the section bean and the panel's own views, so switching tabs later needs no
     * further lookups.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        switch (groupPosition) {
            case 0: {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_standard_child_zhima, parent, false);
                LoanOnlineStandardReportModel.ZhiMaBean zhiMa = report.getZhiMa();
                // The remaining bindings depend on the section being present. When it is null, the
                // inflated layout is returned with its default contents.
                if (zhiMa != null) {
                    TextView zhimaScore = convertView.findViewById(R.id.tv_zhima_value);
                    zhimaScore.setText(zhiMa.getSesameScore());
                    TextView tvCheatScore = convertView.findViewById(R.id.tv_cheat_value);
                    tvCheatScore.setText(zhiMa.getSesameIvsScore());
                    String breachFlag = zhiMa.getBreachFlag();
                    TextView tvBreach = convertView.findViewById(R.id.tv_overdue_value);
                    tvBreach.setText(breachFlag);

                    TextView tvAnalysis = convertView.findViewById(R.id.tv_brinotro_analysis);
                    String analysis = zhiMa.getSesameAnalysis();
                    // toSpanned returns null for null or empty text, which leaves the TextView
                    // blank.
                    tvAnalysis.setText(toSpanned(analysis));

                    TextView tvAdvice = convertView.findViewById(R.id.tv_brinotro_advice);
                    String advice = zhiMa.getSesameAdvise();
                    tvAdvice.setText(toSpanned(advice));

                    String sesameIvsIcon = zhiMa.getSesameIvsIcon();
                    // The remark badge is shown only when an icon code is present. The code must
                    // be one of the remark keys "1" to "3" so that remarkStyles yields a style.
                    if (!TextUtils.isEmpty(sesameIvsIcon)) {
                        TextView cheatRemark = convertView.findViewById(R.id.tv_remark_cheat);
                        cheatRemark.setVisibility(View.VISIBLE);
                        bindRemark(cheatRemark, remarkStyles.get(sesameIvsIcon));
                    }
                }
            }
            break;
            case 1: {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_standard_child_cheat, parent, false);
                LoanOnlineStandardReportModel.CheatBean cheat = report.getCheat();
                if (cheat != null) {
                    RecyclerView recyclerView = convertView.findViewById(R.id.recyclerView);
                    // Device and IP entries are laid out three per row.
                    recyclerView.setLayoutManager(new GridLayoutManager(parent.getContext(), 3));

                    //用于在Radio切换时替换数据
                    final BaseQuickAdapter cheatAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_expand_standard_report_cheat_rv) {
                        // Binds one cheat grid cell. The same adapter serves both the device list
                        // and the IP list, so the item's runtime type decides which getters are
                        // read.
                        @Override
                        protected void convert(BaseViewHolder helper, Object item) {
                            TextView remark = helper.getView(R.id.tv_remark_cheat);
                            // The remark is hidden first on every bind because RecyclerView reuses
                            // cells. A cell that showed a remark for an earlier item would
                            // otherwise keep it when the new item has none.
                            remark.setVisibility(View.GONE);
                            TextView tvContent = helper.getView(R.id.tv_content);

                            // Holds the displayed value so the color choice below can see it.
                            // Items of neither type leave it null, which falls to the default
                            // color.
                            String value = null;
                            if (item instanceof LoanOnlineStandardReportModel.CheatBean.DeviceCheatBean.ItemListBeanXXXX) {
                                //设备分析
                                LoanOnlineStandardReportModel.CheatBean.DeviceCheatBean.ItemListBeanXXXX deviceItem = (LoanOnlineStandardReportModel.CheatBean.DeviceCheatBean.ItemListBeanXXXX) item;
                                helper.setText(R.id.tv_content, deviceItem.getValue());
                                helper.setText(R.id.tv_title, deviceItem.getKey());
                                if (!TextUtils.isEmpty(deviceItem.getRemark())) {
                                    bindRemark(remark, remarkStyles.get(deviceItem.getRemark()));
                                }
                                value = deviceItem.getValue();
                            } else if (item instanceof LoanOnlineStandardReportModel.CheatBean.IpCheatBean.ItemListBeanXXX) {
                                //ip分析
                                LoanOnlineStandardReportModel.CheatBean.IpCheatBean.ItemListBeanXXX ipItem = (LoanOnlineStandardReportModel.CheatBean.IpCheatBean.ItemListBeanXXX) item;
                                helper.setText(R.id.tv_content, ipItem.getValue());
                                helper.setText(R.id.tv_title, ipItem.getKey());
                                if (!TextUtils.isEmpty(ipItem.getRemark())) {
                                    bindRemark(remark, remarkStyles.get(ipItem.getRemark()));
                                }
                                value = ipItem.getValue();
                            }
                            // The text color follows the value text. The three literals are the
                            // same strings as remarkLabels, and any other value gets the same
                            // color as the first branch.
                            if ("安全".equals(value)) {
                                tvContent.setTextColor(Color.parseColor("#222222"));
                            } else if ("异常".equals(value)) {
                                tvContent.setTextColor(Color.parseColor("#FF983D"));
                            } else if ("危险".equals(value)) {
                                tvContent.setTextColor(Color.parseColor("#FF4155"));
                            } else {
                                tvContent.setTextColor(Color.parseColor("#222222"));
                            }
                        }
                    };

                    // Load-more is turned off because each list is complete when it arrives.
                    cheatAdapter.setEnableLoadMore(false);
                    recyclerView.setAdapter(cheatAdapter);
                    // The device list is shown first, which matches the radio button presumed
                    // checked in the layout. The radio listener below swaps in the other list
                    // later.
                    cheatAdapter.setNewData(cheat.getDeviceCheat().getItemList());

                    RadioGroup rgCheat = convertView.findViewById(R.id.rg_cheat);
                    rgCheat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Reading the group's checked id gives the same id as the checkedId
                            // argument. Only the two known buttons change the data, and any other
                            // id leaves the current list in place.
                            switch (group.getCheckedRadioButtonId()) {
                                case R.id.rb_device:
                                    //设备分析
                                    cheatAdapter.setNewData(cheat.getDeviceCheat().getItemList());
                                    break;
                                case R.id.rb_ip:
                                    //IP画像
                                    cheatAdapter.setNewData(cheat.getIpCheat().getItemList());
                                    break;
                            }
                        }
                    });

                    TextView tvAnalysis = convertView.findViewById(R.id.tv_brinotro_analysis);
                    String analysis = cheat.getCheatAnalysis();
                    tvAnalysis.setText(toSpanned(analysis));

                    TextView tvAdvice = convertView.findViewById(R.id.tv_brinotro_advice);
                    String advice = cheat.getCheatAdvise();
                    tvAdvice.setText(toSpanned(advice));
                }
            }
            break;
            case 2: {
                // Unlike groups 0 and 1, this case does not null-check the section, so black and
                // its three sub-lists must be non-null.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_standard_child_black, parent, false);
                LoanOnlineStandardReportModel.BlackBean black = report.getBlack();
                RecyclerView recyclerView = convertView.findViewById(R.id.recyclerView);
                View emptyView = convertView.findViewById(R.id.fl_emepty);
                TextView emeptyTips = convertView.findViewById(R.id.tv_emepty_tips);
                // The empty-state panel is shared by the three tabs. It starts hidden with the
                // list visible, and each data switch decides again which of the two to show.
                emeptyTips.setText("没有黑名单记录");
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
                // The decoration is added to a RecyclerView that was just inflated, so it is
                // applied once per panel rather than stacking on reuse.
                recyclerView.addItemDecoration(new SpacesItemDecoration(16, true, 100));
                //用于切换显示数据的adapter
                final BaseQuickAdapter blackAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_expand_standard_child_black_rv_item) {
                    // Renders breach, court or user blacklist entries through one adapter. Each
                    // type exposes a key and a value, so all three fill the same two fields.
                    @Override
                    protected void convert(BaseViewHolder helper, Object item) {
                        //a>情况1
                        if (item instanceof LoanOnlineStandardReportModel.BlackBean.BreachBlackBean.ListBeanXX) {
                            LoanOnlineStandardReportModel.BlackBean.BreachBlackBean.ListBeanXX breachItem = (LoanOnlineStandardReportModel.BlackBean.BreachBlackBean.ListBeanXX) item;
                            helper.setText(R.id.tv_title, breachItem.getKey());
                            helper.setText(R.id.tv_content, breachItem.getValue());
                        } else if (item instanceof LoanOnlineStandardReportModel.BlackBean.CourtBlackBean.ListBeanXXX) {
                            //b>情况2
                            LoanOnlineStandardReportModel.BlackBean.CourtBlackBean.ListBeanXXX courtItem = (LoanOnlineStandardReportModel.BlackBean.CourtBlackBean.ListBeanXXX) item;
                            helper.setText(R.id.tv_title, courtItem.getKey());
                            helper.setText(R.id.tv_content, courtItem.getValue());
                        } else if (item instanceof LoanOnlineStandardReportModel.BlackBean.UserBlackBean.ListBeanX) {
                            //c>情况3
                            LoanOnlineStandardReportModel.BlackBean.UserBlackBean.ListBeanX userItem = (LoanOnlineStandardReportModel.BlackBean.UserBlackBean.ListBeanX) item;
                            helper.setText(R.id.tv_title, userItem.getKey());
                            helper.setText(R.id.tv_content, userItem.getValue());
                        }
                    }
                };
                blackAdapter.setEnableLoadMore(false);
                recyclerView.setAdapter(blackAdapter);
                // Initial state shows the breach list. The emptiness test uses the bean's
                // getItemSize rather than the list's size.
                LoanOnlineStandardReportModel.BlackBean.BreachBlackBean breachBlack = black.getBreachBlack();
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                if (breachBlack.getItemSize() != 0) {
                    blackAdapter.setNewData(breachBlack.getList());
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }

                RadioGroup rgBack = convertView.findViewById(R.id.rg_black);
                // Each tab change resets the list to visible first, then hides it in favor of the
                // empty panel when the chosen section reports zero items. When that happens the
                // adapter keeps its old data, but only behind the hidden list.
                rgBack.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        switch (group.getCheckedRadioButtonId()) {
                            case R.id.tv_overdue:
                                //逾期记录
                                LoanOnlineStandardReportModel.BlackBean.BreachBlackBean breachBlack1 = black.getBreachBlack();
                                if (breachBlack1.getItemSize() != 0) {
                                    blackAdapter.setNewData(breachBlack1.getList());
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                                break;
                            case R.id.tv_exposure:
                                //遭曝光
                                LoanOnlineStandardReportModel.BlackBean.UserBlackBean userBlack = black.getUserBlack();
                                if (userBlack.getItemSize() != 0) {
                                    blackAdapter.setNewData(userBlack.getList());
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                                break;
                            case R.id.tv_confusion:
                                //规则混乱
                                LoanOnlineStandardReportModel.BlackBean.CourtBlackBean courtBlack = black.getCourtBlack();
                                if (courtBlack.getItemSize() != 0) {
                                    blackAdapter.setNewData(courtBlack.getList());
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    }
                });

                TextView tvAnalysis = convertView.findViewById(R.id.tv_brinotro_analysis);
                String analysis = black.getBalckAnalysis();
                tvAnalysis.setText(toSpanned(analysis));

                TextView tvAdvice = convertView.findViewById(R.id.tv_brinotro_advice);
                String advice = black.getBalckAdvise();
                tvAdvice.setText(toSpanned(advice));
            }
            break;
            case 3: {
                // The multi-lender panel combines a pie chart and a two-column grid of the same
                // entries. Three radio tabs switch between the day, month and lost lists.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_net_loan_child_muti_loan, parent, false);
                LoanOnlineStandardReportModel.MoreBean more = report.getMore();
                PieChatView pieChart = convertView.findViewById(R.id.pieChat_net_loan_black);
                //展示内容容器
                View contentContainer = convertView.findViewById(R.id.ll_content_container);
                //空布局
                View emepty = convertView.findViewById(R.id.fl_emepty);

                TextView emeptyTips = convertView.findViewById(R.id.tv_emepty_tips);
                emeptyTips.setText("没有多头借贷记录");
                //显示内容
                BaseQuickAdapter moreAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_expand_standard_child_cheat_gv_item) {
                    // Renders one lender-count cell for the day, month or lost list. The suffix
                    // "家" is appended to the value, so a value of 4 is shown as "4家".
                    @Override
                    protected void convert(BaseViewHolder helper, Object item) {
                        if (item instanceof LoanOnlineStandardReportModel.MoreBean.DayBean.ItemListBeanXX) {
                            //day
                            LoanOnlineStandardReportModel.MoreBean.DayBean.ItemListBeanXX dayItem = (LoanOnlineStandardReportModel.MoreBean.DayBean.ItemListBeanXX) item;
                            helper.setText(R.id.tv_key, dayItem.getKey());
                            helper.setText(R.id.tv_value, dayItem.getValue() + "家");
                        } else if (item instanceof LoanOnlineStandardReportModel.MoreBean.MonthBean.ItemListBean) {
                            //month
                            LoanOnlineStandardReportModel.MoreBean.MonthBean.ItemListBean monthItem = (LoanOnlineStandardReportModel.MoreBean.MonthBean.ItemListBean) item;
                            helper.setText(R.id.tv_key, monthItem.getKey());
                            helper.setText(R.id.tv_value, monthItem.getValue() + "家");
                        } else if (item instanceof LoanOnlineStandardReportModel.MoreBean.LostBean.ItemListBeanX) {
                            //quater
                            LoanOnlineStandardReportModel.MoreBean.LostBean.ItemListBeanX quarterItem = (LoanOnlineStandardReportModel.MoreBean.LostBean.ItemListBeanX) item;
                            helper.setText(R.id.tv_key, quarterItem.getKey());
                            helper.setText(R.id.tv_value, quarterItem.getValue() + "家");
                        }
                        TextView tvValue = helper.getView(R.id.tv_value);
                        // The value color comes from the cell's position, which is also the index
                        // bindPieChart uses for that entry's slice. For example, the third item
                        // has position 2 and takes chartColors[2] both as its slice color and as
                        // its text color.
                        tvValue.setTextColor(activity.getResources().getColor(chartColors[helper.getLayoutPosition()]));
                    }
                };

                RecyclerView recyclerView = convertView.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(parent.getContext(), 2));
                // Nested scrolling is turned off so the grid does not scroll on its own inside the
                // expandable list's scrolling.
                recyclerView.setNestedScrollingEnabled(false);
                moreAdapter.setEnableLoadMore(false);
                recyclerView.setAdapter(moreAdapter);

                // Initial state mirrors the first tab. When the day list has items, both the chart
                // and the grid are filled. Otherwise the whole content container is swapped for
                // the empty panel.
                if (more.getDay().getItemSize() != 0) {
                    contentContainer.setVisibility(View.VISIBLE);
                    emepty.setVisibility(View.GONE);
                    //绑定饼图
                    bindPieChart(more, pieChart, DAY_KEY);
                    moreAdapter.setNewData(more.getDay().getItemList());
                } else {
                    contentContainer.setVisibility(View.GONE);
                    emepty.setVisibility(View.VISIBLE);
                }

                RadioGroup rgBlack = convertView.findViewById(R.id.rg_black);
                // Each case repeats the initial-state logic for its own list and key. The pie
                // chart and the adapter are refilled together, so the slice colors and the cell
                // colors stay aligned.
                rgBlack.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (group.getCheckedRadioButtonId()) {
                            case R.id.tv_week:
                                //近7天内
                                if (more.getDay().getItemSize() != 0) {
                                    contentContainer.setVisibility(View.VISIBLE);
                                    emepty.setVisibility(View.GONE);
                                    //绑定饼图
                                    bindPieChart(more, pieChart, DAY_KEY);
                                    moreAdapter.setNewData(more.getDay().getItemList());
                                } else {
                                    contentContainer.setVisibility(View.GONE);
                                    emepty.setVisibility(View.VISIBLE);
                                }
                                break;
                            case R.id.tv_month:
                                //近1个月内
                                if (more.getMonth().getItemSize() != 0) {
                                    contentContainer.setVisibility(View.VISIBLE);
                                    emepty.setVisibility(View.GONE);
                                    //绑定饼图
                                    bindPieChart(more, pieChart, MONTH_KEY);
                                    moreAdapter.setNewData(more.getMonth().getItemList());
                                } else {
                                    contentContainer.setVisibility(View.GONE);
                                    emepty.setVisibility(View.VISIBLE);
                                }
                                break;
                            case R.id.tv_quarter:
                                //近3个月内
                                if (more.getLost().getItemSize() != 0) {
                                    contentContainer.setVisibility(View.VISIBLE);
                                    emepty.setVisibility(View.GONE);
                                    //绑定饼图
                                    bindPieChart(more, pieChart, QUARTER_KEY);
                                    moreAdapter.setNewData(more.getLost().getItemList());
                                } else {
                                    contentContainer.setVisibility(View.GONE);
                                    emepty.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    }
                });

                TextView tvAnalysis = convertView.findViewById(R.id.tv_brinotro_analysis);
                String analysis = more.getMoreAnalysis();
                tvAnalysis.setText(toSpanned(analysis));

                TextView tvAdvice = convertView.findViewById(R.id.tv_brinotro_advice);
                String advice = more.getMoreAdvise();
                tvAdvice.setText(toSpanned(advice));
            }
            break;
            case 4: {
                // Address-book entries go into a three-column grid. The list is handed to the
                // adapter's constructor, so no separate setNewData call is needed.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_standard_report_cheat, parent, false);
                LoanOnlineStandardReportModel.BookBean book = report.getBook();
                RecyclerView recyclerView = convertView.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(parent.getContext(), 3));
                BaseQuickAdapter adapter = new BaseQuickAdapter<LoanOnlineStandardReportModel.BookBean.ListBean, BaseViewHolder>(R.layout.item_expand_standard_report_cheat_rv, book.getList()) {
                    @Override
                    protected void convert(BaseViewHolder helper, LoanOnlineStandardReportModel.BookBean.ListBean item) {
                        helper.setText(R.id.tv_content, item.getValue());
                        helper.setText(R.id.tv_title, item.getKey());
                        // This layout is shared with the cheat grid, whose remark badge is not
                        // used here and is hidden.
                        View remark = helper.getView(R.id.tv_remark_cheat);
                        remark.setVisibility(View.GONE);
                    }
                };
                adapter.setEnableLoadMore(false);
                recyclerView.setAdapter(adapter);

                TextView tvAnalysis = convertView.findViewById(R.id.tv_brinotro_analysis);
                String analysis = book.getBookAnalysis();
                tvAnalysis.setText(toSpanned(analysis));

                TextView tvAdvice = convertView.findViewById(R.id.tv_brinotro_advice);
                String advice = book.getBookAdvise();
                tvAdvice.setText(toSpanned(advice));
            }
            break;
            case 5: {
                // This layout is inflated without a parent, unlike the other groups, so it is not
                // attached to parent here.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_standard_child_common_contact, null);
                final ViewSwitcher viewSwitcher = convertView.findViewById(R.id.viewSwitcher);
                final TextView blackTab = convertView.findViewById(R.id.bingo_black);
                final TextView applyTab = convertView.findViewById(R.id.tv_apply_aver);

                // The two tabs switch the ViewSwitcher between child 0 and child 1. Each click
                // also moves the underline drawable and the highlight color to the clicked tab and
                // clears them from the other.
                blackTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewSwitcher.setDisplayedChild(0);
                        blackTab.setTextColor(activity.getResources().getColor(R.color.color_04a0fd));
                        Drawable blueLine = activity.getResources().getDrawable(R.drawable.shape_credit_report_expand_black_line_blue);
                        blackTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, blueLine);
                        applyTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        applyTab.setTextColor(activity.getResources().getColor(R.color.color_999999));
                    }
                });
                applyTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewSwitcher.setDisplayedChild(1);
                        Drawable blueLine = activity.getResources().getDrawable(R.drawable.shape_credit_report_expand_black_line_blue);
                        applyTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, blueLine);
                        blackTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        applyTab.setTextColor(activity.getResources().getColor(R.color.color_04a0fd));
                        blackTab.setTextColor(activity.getResources().getColor(R.color.color_999999));
                    }
                });

                LoanOnlineStandardReportModel.ContactBean contact = report.getContact();
                LinearLayout llContentContainer = convertView.findViewById(R.id.ll_content_container);
                List<LoanOnlineStandardReportModel.ContactBean.ListBean> list = contact.getList();
                // Builds one progress row per contact entry, in list order, and then appends one
                // footer row.
                for (LoanOnlineStandardReportModel.ContactBean.ListBean listBean : list) {
                    String key = listBean.getKey();
                    String value = listBean.getValue();
                    float v = 0;
                    // A value that fails to parse leaves v at 0. A fractional value is truncated
                    // by the int cast, so "45.7" becomes a progress of 45.
                    try {
                        v = Float.parseFloat(value);
                    } catch (Exception ex) {
                    }
                    View item = createProgressItem(key, (int) v);
                    llContentContainer.addView(item);
                }
                View bottom = createProgressBottom();
                llContentContainer.addView(bottom);

                BarChartView chartView = convertView.findViewById(R.id.chart1);
                showContactChart(chartView, contact);

                TextView tvAnalysis = convertView.findViewById(R.id.tv_brinotro_analysis);
                String analysis = contact.getContactAnalysis();
                tvAnalysis.setText(toSpanned(analysis));

                // The second analysis and advice views receive the same text as the first,
                // presumably one for each ViewSwitcher page.
                TextView tvAnalysis2 = convertView.findViewById(R.id.tv_brinotro_analysis2);
                String analysis2 = contact.getContactAnalysis();
                tvAnalysis2.setText(toSpanned(analysis2));

                TextView tvAdvice = convertView.findViewById(R.id.tv_brinotro_advice);
                String advice = contact.getContactAdvise();
                tvAdvice.setText(toSpanned(advice));

                TextView tvAdvice2 = convertView.findViewById(R.id.tv_brinotro_advice2);
                String advice2 = contact.getContactAdvise();
                tvAdvice2.setText(toSpanned(advice2));
            }
            break;
        }
        return convertView;
    }

    /**
     * Thin wrapper that passes straight through to fillContactChart.
     */
    private void showContactChart(BarChartView chartView, LoanOnlineStandardReportModel.ContactBean contactBean) {
        fillContactChart(chartView, contactBean);
    }

    /**
     * Turns the contact list into a grouped bar chart. Each entry's key becomes an x-axis label,
     * and its getOne, getThree and getSix counts become three parallel series.
     */
    public void fillContactChart(BarChartView chartView, LoanOnlineStandardReportModel.ContactBean contactBean) {
        ArrayList<Double> yAxisValues = new ArrayList<Double>();

        ArrayList<String> xAxisValues = new ArrayList<String>();
        ArrayList<Double> oneData = new ArrayList<Double>();
        ArrayList<Double> threeData = new ArrayList<Double>();
        ArrayList<Double> sixData = new ArrayList<Double>();
        // A null bean or an empty contact list leaves the chart unset. Both checks sit ahead of
        // the loop, so getContactList() is never read for a null bean.
        if (contactBean == null || contactBean.getContactList().size() == 0) {
            return;
        }
        double max = 0;

        int contactSize = contactBean.getContactList().size();
        for (int k = 0; k < contactSize; k++) {
            LoanOnlineStandardReportModel.ContactBean.ContactListBean contactListBean = contactBean.getContactList().get(k);
            xAxisValues.add(contactListBean.getKey());

            Double one = (double) contactListBean.getOne();
            if (one > max) {
                max = one;
            }
            oneData.add(one);

            Double three = (double) contactListBean.getThree();
            if (three > max) {
                max = three;
            }
            threeData.add(three);

            Double six = (double) contactListBean.getSix();
            if (six > max) {
                max = six;
            }
            sixData.add(six);

        }
        // The y-axis ticks are fixed at 3 to 18 in steps of 3, independent of the data.
        yAxisValues.add(3d);
        yAxisValues.add(6d);
        yAxisValues.add(9d);
        yAxisValues.add(12d);
        yAxisValues.add(15d);
        yAxisValues.add(18d);
        // The series are passed in the order six, three, one, so setData receives the six-based
        // series first.
        chartView.setData(yAxisValues, xAxisValues, sixData, threeData, oneData);
        // postInvalidate asks for a redraw with the new data, and it can be called from any
        // thread.
        chartView.postInvalidate();
    }

    /**
     * Inflates one labeled progress row. progress goes straight into setPercent, so callers pass a
     * whole-number value such as 45.
     */
    private View createProgressItem(String label, int progress) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_progress, null);
        TextView title = view.findViewById(R.id.title);
        MagicProgressBar2 myProgressBar = view.findViewById(R.id.progress);
        title.setText(label);
        myProgressBar.setPercent(progress);
        return view;
    }

    /**
     * The footer row added once after all progress rows.
     */
    private View createProgressBottom() {
        return LayoutInflater.from(activity).inflate(R.layout.item_progress_bottom, null);
    }

    /**
     * 加载饼形图
     *
     * @param pieChart 饼形图布局
     * @param key      点击选中的关键字(day,month,quater)
     */
    private void bindPieChart(LoanOnlineStandardReportModel.MoreBean more, PieChatView pieChart, String key) {
        // Refills the pie chart from the list selected by key. The LinkedHashMap keeps insertion
        // order, so slice i lines up with colors.get(i), which is chartColors[i]. If two items
        // share a key, put overwrites the first, and the map ends up with fewer entries than
        // colors.
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        List<Integer> colors = new ArrayList<>();
        if (DAY_KEY.equals(key)) {
            List<LoanOnlineStandardReportModel.MoreBean.DayBean.ItemListBeanXX> itemList = more.getDay().getItemList();
            for (int i = 0; i < itemList.size(); i++) {
                map.put(itemList.get(i).getKey(), itemList.get(i).getValue());
                colors.add(chartColors[i]);
            }
        } else if (MONTH_KEY.equals(key)) {
            List<LoanOnlineStandardReportModel.MoreBean.MonthBean.ItemListBean> itemList = more.getMonth().getItemList();
            for (int i = 0; i < itemList.size(); i++) {
                map.put(itemList.get(i).getKey(), itemList.get(i).getValue());
                colors.add(chartColors[i]);
            }
        } else if (QUARTER_KEY.equals(key)) {
            List<LoanOnlineStandardReportModel.MoreBean.LostBean.ItemListBeanX> itemList = more.getLost().getItemList();
            for (int i = 0; i < itemList.size(); i++) {
                // The lost list's values are Strings and are parsed here, so each must be an
                // integer string such as "3". The day and month values are put in directly.
                map.put(itemList.get(i).getKey(), Integer.parseInt(itemList.get(i).getValue()));
                colors.add(chartColors[i]);
            }
        }
        pieChart.setCenterTitle(String.valueOf(more.getLost().getItemSize()) + "家");
        // The data, the colors and the refresh are applied in that order, so the chart redraws
        // only after both the map and the colors are set.
        pieChart.setDataMap(map);
        pieChart.setColors(colors);
        pieChart.refresh();
    }

    /**
     * 创建饼形图
     */
    private PieChatView createPieChart(FrameLayout box) {
        // Inflates the pie-chart layout without attaching it to any parent and returns the chart
        // view found inside it.
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_piechat, null);
        return view.findViewById(R.id.pieChat_net_loan_black);
    }

    /**
     * ---Child End---
     */

    /**
     * 单tab形式展示
     */
    private String[] cheatLabels = {"批量操作", "ID切换", "僵尸账户", "使用环境", "链接IP", "操作行为", "多卡操作", "账号被控", "马甲账号"};

    /**
     * Binds a cheat section to a tab strip and a ViewPager. setupWithViewPager rebuilds the tabs
     * from the pager adapter's page titles, so the shown tab text comes from getPageTitle.
     */
    private void setupCheatTabs(View convertView, Object data, int typeCheat) {
        TabLayout tabLayout = convertView.findViewById(R.id.tab_item_cheat);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        if (data instanceof LoanOnlineStandardReportModel.CheatBean) {
            LoanOnlineStandardReportModel.CheatBean cheat = (LoanOnlineStandardReportModel.CheatBean) data;
            TabLayout.Tab deviceTab = tabLayout.newTab();
            deviceTab.setText(cheat.getDeviceCheat().getName());
            TabLayout.Tab ipTab = tabLayout.newTab();
            ipTab.setText(cheat.getIpCheat().getName());
            tabLayout.addTab(deviceTab);
            tabLayout.addTab(ipTab);
        }

        ViewPager viewPager = convertView.findViewById(R.id.vp_item_cheat);
        ReportPagerAdapter mAdapter = new ReportPagerAdapter(typeCheat, data);
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 报告数据ViewPager适配器
     */
    class ReportPagerAdapter<T> extends PagerAdapter {
        /**
         * The page type fixed at construction decides the page count, the page contents and the
         * titles. pageData is checked with instanceof before use.
         */
        private final int pageType;
        private T pageData;

        public ReportPagerAdapter(int type, T data) {
            this.pageType = type;
            this.pageData = data;
        }

        @Override
        public int getCount() {
            // TYPE_CHEAT always has two pages, device and IP, the same as cheatTabTitles.length.
            if (pageType == TYPE_CHEAT) {
                //设备分析
                return 2;
            } else if (pageType == TYPE_APPLY) {
                //申请人次
                return applyRangeLabels.length;
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is inflated against the container without attaching it, then added
            // explicitly below so the pager owns it until destroyItem.
            View inflate = null;
            if (pageType == TYPE_CHEAT) {
                inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.item_expand_standard_report_cheat, container, false);
                RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
                if (pageData instanceof LoanOnlineStandardReportModel.CheatBean) {
                    if (position == 0) {
                        //设备分析
                        final List<LoanOnlineStandardReportModel.CheatBean.DeviceCheatBean.ItemListBeanXXXX> itemList = ((LoanOnlineStandardReportModel.CheatBean) pageData).getDeviceCheat().getItemList();
                        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 3));
                        BaseQuickAdapter adapter = new BaseQuickAdapter<LoanOnlineStandardReportModel.CheatBean.DeviceCheatBean.ItemListBeanXXXX, BaseViewHolder>(R.layout.item_expand_standard_report_cheat_rv, itemList) {

                            @Override
                            protected void convert(BaseViewHolder helper, LoanOnlineStandardReportModel.CheatBean.DeviceCheatBean.ItemListBeanXXXX item) {
                                // Reads the item from the captured list by adapter position. This
                                // is the same element as item while the adapter's data is the list
                                // that was passed in.
                                LoanOnlineStandardReportModel.CheatBean.DeviceCheatBean.ItemListBeanXXXX deviceItemBean = itemList.get(helper.getAdapterPosition());
                                helper.setText(R.id.tv_content, deviceItemBean.getKey());
                                helper.setText(R.id.tv_title, deviceItemBean.getValue());
                            }
                        };
                        adapter.setEnableLoadMore(false);
                        recyclerView.setAdapter(adapter);
                    } else if (position == 1) {
                        //IP画像
                        final List<LoanOnlineStandardReportModel.CheatBean.IpCheatBean.ItemListBeanXXX> itemList = ((LoanOnlineStandardReportModel.CheatBean) pageData).getIpCheat().getItemList();
                        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 3));
                        BaseQuickAdapter adapter = new BaseQuickAdapter<LoanOnlineStandardReportModel.CheatBean.IpCheatBean.ItemListBeanXXX, BaseViewHolder>(R.layout.item_expand_standard_report_cheat_rv, itemList) {

                            @Override
                            protected void convert(BaseViewHolder helper, LoanOnlineStandardReportModel.CheatBean.IpCheatBean.ItemListBeanXXX item) {
                                helper.setText(R.id.tv_content, item.getKey());
                                helper.setText(R.id.tv_title, item.getValue());
                            }
                        };
                        adapter.setEnableLoadMore(false);
                        recyclerView.setAdapter(adapter);
                    }
                }
            } else if (pageType == TYPE_APPLY) {
            }
            // The page is added before being returned, as PagerAdapter requires of
            // instantiateItem.
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view returned as the key by instantiateItem, which undoes the addView.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (pageType == TYPE_CHEAT) {
                // Titles come from the same arrays whose lengths set getCount, so every valid
                // position has a title.
                return cheatTabTitles[position];
            } else if (pageType == TYPE_APPLY) {
                return applyRangeLabels[position];
            }
            return null;
        }
    }

    /**
     * Text, color and background for a remark badge, looked up by its code in remarkStyles.
     */
    class RemarkStyle {
        public String label;
        public int colorRes;
        public int backgroundRes;

        public RemarkStyle(String label, int colorRes, int backgroundRes) {
            this.label = label;
            this.colorRes = colorRes;
            this.backgroundRes = backgroundRes;
        }
    }

    /**
     * Shows the badge and applies the style's label, color and background. The style must be
     * non-null, so callers pass only codes that exist in remarkStyles.
     */
    private void bindRemark(TextView view, RemarkStyle remarkStyle) {
        view.setVisibility(View.VISIBLE);
        view.setText(remarkStyle.label);
        view.setTextColor(activity.getResources().getColor(remarkStyle.colorRes));
        view.setBackgroundResource(remarkStyle.backgroundRes);
    }

    /**
     * Caches the four row views in the group row's tag so recycled rows need no lookups.
     */
    static class GroupViewHolder {
        ImageView iconView;
        ImageView arrowView;
        TextView statusView;
        TextView titleView;
    }

    /**
     * Html数据处理
     */
    public static Spanned toSpanned(String data) {
        // Turns server HTML into styled text. Null or empty input returns null, which a TextView
        // shows as empty.
        if (!TextUtils.isEmpty(data)) {
            // The <p> tags are stripped before parsing so Html.fromHtml does not add paragraph
            // spacing around the text.
            String content = data.replace("<p>", "").replace("</p>", "");
            return Html.fromHtml(content);
        }
        return null;
    }
}
