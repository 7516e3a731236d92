/*
 * Extends the base report with two more sections, an address book check and call contacts, each
 * with a level, analysis and advice like the inherited ones. As in the base class, nothing here
 * assigns a field, so every value stays null or 0 until it is filled from outside.
 */
package com.zalleza.datamanager.model;

import java.io.Serializable;
import java.util.List;

/**
 * The standard credit report: the base report's sections with their lists and advice, plus the
 * address book and the call contacts.
 */
public class LoanOnlineStandardReportModel extends LoanOnlineBaseReportModel {
    /**
     * Both extra sections may be null, like the inherited ones.
     */
    private BookBean book;
    private ContactBean contact;

    public LoanOnlineStandardReportModel() {
    }

    public BookBean getBook() {
        return book;
    }

    public ContactBean getContact() {
        return contact;
    }

    public static class BookBean implements Serializable {
        private int level;
        private String bookAnalysis;
        private String bookAdvise;
        private List<ListBean> list;

        public int getLevel() {
            return level;
        }

        public String getBookAnalysis() {
            return bookAnalysis;
        }

        public String getBookAdvise() {
            return bookAdvise;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * BookBean.ListBean and ContactBean.ListBean are separate types with the same KeyValueBean
         * rows.
         */
        public static class ListBean extends KeyValueBean {
        }
    }

    public static class ContactBean implements Serializable {
        private int level;
        private String contactAnalysis;
        private String contactAdvise;
        private List<ListBean> list;
        /**
         * contactList is separate from list: list holds text rows, while contactList holds one row
         * per contact with call counts.
         */
        private List<ContactListBean> contactList;

        public int getLevel() {
            return level;
        }

        public String getContactAnalysis() {
            return contactAnalysis;
        }

        public String getContactAdvise() {
            return contactAdvise;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<ContactListBean> getContactList() {
            return contactList;
        }

        public static class ListBean extends KeyValueBean {
        }

        /** Calls with one contact within one, three and six months. */
        public static class ContactListBean implements Serializable {
            private String key;
            /**
             * The counts for one, three and six months are ints and read as 0 when not set.
             */
            private int one;
            private int three;
            private int six;

            public String getKey() {
                return key;
            }

            public int getOne() {
                return one;
            }

            public int getThree() {
                return three;
            }

            public int getSix() {
                return six;
            }
        }
    }
}
