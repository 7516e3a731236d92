/*
 * Holds a base credit report as four sections, each with an int level, analysis and advice text,
 * and its own lists of rows. Nothing in these classes assigns a field, so each getter returns null
 * or 0 until the object is filled from outside. Every nested type is Serializable, because
 * serializing the report throws NotSerializableException on any field value that isn't. The many
 * empty subclasses add no members; they only fix the row type of a NamedListBean, KeyValueBean for
 * text rows and CountBean for counted rows.
 */
package com.zalleza.datamanager.model;

import java.io.Serializable;
import java.util.List;

/**
 * The base credit report: sesame score, fraud checks, blacklists and multiple borrowing, each
 * with a level, an analysis and an advice.
 */
public class LoanOnlineBaseReportModel implements Serializable {
    /**
     * Each section getter may return null, so readers check it before reaching into its lists.
     */
    private ZhiMaBean zhiMa;
    private CheatBean cheat;
    private BlackBean black;
    private MoreBean more;

    /**
     * Public no-argument constructor; it leaves all four sections null.
     */
    public LoanOnlineBaseReportModel() {
    }

    public ZhiMaBean getZhiMa() {
        return zhiMa;
    }

    public CheatBean getCheat() {
        return cheat;
    }

    public BlackBean getBlack() {
        return black;
    }

    public MoreBean getMore() {
        return more;
    }

    /** A key and value row, with a remark ("1" to "3") where the row is rated. */
    public static class KeyValueBean implements Serializable {
        private String key;
        private String value;
        private String remark;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getRemark() {
            return remark;
        }
    }

    /** A key with a whole-number count. */
    public static class CountBean implements Serializable {
        private String key;
        /**
         * An int, so a missing count reads as 0 rather than as absent.
         */
        private int value;

        public String getKey() {
            return key;
        }

        public int getValue() {
            return value;
        }
    }

    /** A list of key and value rows under a name. */
    public static class NamedListBean<T> implements Serializable {
        private String name;
        /**
         * Stored on its own and not computed from list or itemList, so it may differ from their
         * sizes.
         */
        private int itemSize;
        /**
         * list and itemList are independent fields, and either getter may return null, so readers
         * check the one their section uses.
         */
        private List<T> list;
        private List<T> itemList;

        public String getName() {
            return name;
        }

        public int getItemSize() {
            return itemSize;
        }

        public List<T> getList() {
            return list;
        }

        public List<T> getItemList() {
            return itemList;
        }
    }

    public static class ZhiMaBean implements Serializable {
        /**
         * The level is an int, while the scores next to it are strings that are returned unparsed.
         */
        private int level;
        private String sesameScore;
        private String sesameIvsScore;
        private String sesameIvsIcon;
        /**
         * Kept as a string; no method here reads it as a boolean.
         */
        private String breachFlag;
        private String sesameAnalysis;
        private String sesameAdvise;

        public int getLevel() {
            return level;
        }

        public String getSesameScore() {
            return sesameScore;
        }

        public String getSesameIvsScore() {
            return sesameIvsScore;
        }

        public String getSesameIvsIcon() {
            return sesameIvsIcon;
        }

        public String getBreachFlag() {
            return breachFlag;
        }

        public String getSesameAnalysis() {
            return sesameAnalysis;
        }

        public String getSesameAdvise() {
            return sesameAdvise;
        }
    }

    public static class CheatBean implements Serializable {
        private int level;
        private String cheatAnalysis;
        private String cheatAdvise;
        /**
         * deviceCheat and ipCheat hold rows of the same KeyValueBean shape under different names.
         */
        private DeviceCheatBean deviceCheat;
        private IpCheatBean ipCheat;

        public int getLevel() {
            return level;
        }

        public String getCheatAnalysis() {
            return cheatAnalysis;
        }

        public String getCheatAdvise() {
            return cheatAdvise;
        }

        public DeviceCheatBean getDeviceCheat() {
            return deviceCheat;
        }

        public IpCheatBean getIpCheat() {
            return ipCheat;
        }

        /**
         * ItemListBeanXXXX adds nothing to KeyValueBean, so each row has a key, a value and a
         * remark.
         */
        public static class DeviceCheatBean extends NamedListBean<DeviceCheatBean.ItemListBeanXXXX> {
            public static class ItemListBeanXXXX extends KeyValueBean {
            }
        }

        public static class IpCheatBean extends NamedListBean<IpCheatBean.ItemListBeanXXX> {
            public static class ItemListBeanXXX extends KeyValueBean {
            }
        }
    }

    public static class BlackBean implements Serializable {
        private int level;
        private String balckAnalysis;
        private String balckAdvise;
        private BreachBlackBean breachBlack;
        private CourtBlackBean courtBlack;
        private UserBlackBean userBlack;

        public int getLevel() {
            return level;
        }

        public String getBalckAnalysis() {
            return balckAnalysis;
        }

        public String getBalckAdvise() {
            return balckAdvise;
        }

        public BreachBlackBean getBreachBlack() {
            return breachBlack;
        }

        public CourtBlackBean getCourtBlack() {
            return courtBlack;
        }

        public UserBlackBean getUserBlack() {
            return userBlack;
        }

        /**
         * BreachBlackBean, CourtBlackBean and UserBlackBean share NamedListBean's shape and differ
         * only in the name of their row type.
         */
        public static class BreachBlackBean extends NamedListBean<BreachBlackBean.ListBeanXX> {
            public static class ListBeanXX extends KeyValueBean {
            }
        }

        public static class CourtBlackBean extends NamedListBean<CourtBlackBean.ListBeanXXX> {
            public static class ListBeanXXX extends KeyValueBean {
            }
        }

        public static class UserBlackBean extends NamedListBean<UserBlackBean.ListBeanX> {
            public static class ListBeanX extends KeyValueBean {
            }
        }
    }

    /**
     * Day and month rows carry int counts, while lost rows carry the count as text, so readers
     * call getValue with different result types.
     */
    public static class MoreBean implements Serializable {
        private int level;
        private String moreAnalysis;
        private String moreAdvise;
        private DayBean day;
        private MonthBean month;
        private LostBean lost;

        public int getLevel() {
            return level;
        }

        public String getMoreAnalysis() {
            return moreAnalysis;
        }

        public String getMoreAdvise() {
            return moreAdvise;
        }

        public DayBean getDay() {
            return day;
        }

        public MonthBean getMonth() {
            return month;
        }

        public LostBean getLost() {
            return lost;
        }

        /** Applications within 7 days: platform type and count. */
        public static class DayBean extends NamedListBean<DayBean.ItemListBeanXX> {
            public static class ItemListBeanXX extends CountBean {
            }
        }

        /** Applications within a month: platform type and count. */
        public static class MonthBean extends NamedListBean<MonthBean.ItemListBean> {
            public static class ItemListBean extends CountBean {
            }
        }

        /** Applications within three months: platform type and count as text. */
        public static class LostBean extends NamedListBean<LostBean.ItemListBeanX> {
            public static class ItemListBeanX extends KeyValueBean {
            }
        }
    }
}
