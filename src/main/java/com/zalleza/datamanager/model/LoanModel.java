/*
 * Parcelable loan listing: a recommend page and a main page, each a paging header with a list of
 * loan products. Writing a LoanModel nests each PageBean's writeToParcel, which in turn writes
 * every ListBean through writeTypedList; reading runs the same chain through the three CREATORs.
 * Each reader must consume fields in exactly the order its writer produced them, because a parcel
 * holds no field names and one shifted value misreads every later one.
 */
package com.zalleza.datamanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LoanModel implements Parcelable {

    /**
     * Either page may be null; writeParcelable and readParcelable carry a null through as null.
     */
    public PageBean recommend;
    public PageBean page;


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.recommend, flags);
        dest.writeParcelable(this.page, flags);
    }

    public LoanModel() {
    }

    /**
     * Passes PageBean's class loader so readParcelable can find PageBean's CREATOR.
     */
    protected LoanModel(Parcel in) {
        this.recommend = in.readParcelable(PageBean.class.getClassLoader());
        this.page = in.readParcelable(PageBean.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name when it rebuilds a LoanModel from a parcel.
     */
    public static final Parcelable.Creator<LoanModel> CREATOR = new Parcelable.Creator<LoanModel>() {
        @Override
        public LoanModel createFromParcel(Parcel source) {
            return new LoanModel(source);
        }

        @Override
        public LoanModel[] newArray(int size) {
            return new LoanModel[size];
        }
    };

    /**
     * Paging header plus the loan products on one page.
     */
    public static class PageBean implements Parcelable {

        public int pageNum;
        public int pageSize;
        public int size;
        public String orderBy;
        public int startRow;
        public int endRow;
        public int total;
        public int pages;
        public int prePage;
        public int nextPage;
        public boolean isFirstPage;
        public boolean isLastPage;
        public boolean hasPreviousPage;
        public boolean hasNextPage;
        public int navigatePages;
        public int firstPage;
        public int lastPage;
        public List<ListBean> list;
        public List<Integer> navigatepageNums;


        /**
         * Starts both lists empty so a newly built page can be filled without null checks.
         */
        public PageBean() {
            this.list = new ArrayList<>();
            this.navigatepageNums = new ArrayList<>();
        }

        /**
         * Reads in writeToParcel's order: the counters and orderBy, then firstPage, prePage,
         * nextPage, lastPage, four flag bytes, navigatePages, the product list and the page
         * numbers. firstPage and lastPage sit after pages in the parcel, not where they are
         * declared.
         */
        protected PageBean(Parcel in) {
            this.list = new ArrayList<>();
            this.navigatepageNums = new ArrayList<>();
            this.pageNum = in.readInt();
            this.pageSize = in.readInt();
            this.size = in.readInt();
            this.orderBy = in.readString();
            this.startRow = in.readInt();
            this.endRow = in.readInt();
            this.total = in.readInt();
            this.pages = in.readInt();
            this.firstPage = in.readInt();
            this.prePage = in.readInt();
            this.nextPage = in.readInt();
            this.lastPage = in.readInt();
            // Each flag is one byte; any non-zero value reads as true, so the 1 written for true
            // becomes true and the 0 becomes false.
            this.isFirstPage = in.readByte() != 0;
            this.isLastPage = in.readByte() != 0;
            this.hasPreviousPage = in.readByte() != 0;
            this.hasNextPage = in.readByte() != 0;
            this.navigatePages = in.readInt();
            // Replaces the empty list set above; a list written as null comes back as null here.
            this.list = in.createTypedArrayList(ListBean.CREATOR);
            // readList appends into the list it is given, so an empty list must exist first.
            this.navigatepageNums = new ArrayList<>();
            in.readList(this.navigatepageNums, Integer.class.getClassLoader());

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.pageNum);
            dest.writeInt(this.pageSize);
            dest.writeInt(this.size);
            dest.writeString(this.orderBy);
            dest.writeInt(this.startRow);
            dest.writeInt(this.endRow);
            dest.writeInt(this.total);
            dest.writeInt(this.pages);
            dest.writeInt(this.firstPage);
            dest.writeInt(this.prePage);
            dest.writeInt(this.nextPage);
            dest.writeInt(this.lastPage);
            dest.writeByte(this.isFirstPage ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isLastPage ? (byte) 1 : (byte) 0);
            dest.writeByte(this.hasPreviousPage ? (byte) 1 : (byte) 0);
            dest.writeByte(this.hasNextPage ? (byte) 1 : (byte) 0);
            dest.writeInt(this.navigatePages);
            // writeTypedList writes each ListBean through its own writeToParcel without class
            // names, which is why the reader passes ListBean.CREATOR.
            dest.writeTypedList(this.list);
            // writeList tags each Integer with its type, so readList needs only a class loader.
            dest.writeList(this.navigatepageNums);

        }

        /**
         * Found by name when LoanModel reads a page with readParcelable.
         */
        public static final Creator<PageBean> CREATOR = new Creator<PageBean>() {
            @Override
            public PageBean createFromParcel(Parcel source) {
                return new PageBean(source);
            }

            @Override
            public PageBean[] newArray(int size) {
                return new PageBean[size];
            }
        };

        /**
         * One loan product: quota and cycle bounds as strings, units with display names, a keyword
         * string and a keyword list.
         */
        public static class ListBean implements Parcelable {

            public int id;
            public String name;
            public String logo;
            public String url;
            public String minQuota;
            public String maxQuota;
            public String quotaName;
            public String minCycle;
            public String maxCycle;
            public String cycleUnit;
            public String loanTime;
            public String loanUnit;
            public String loanUnitName;
            public String maxCycleDays;
            public String cycleUnitName;
            public String keywords;
            /**
             * Starts empty for the no-arg constructor; the Parcel constructor replaces it with the
             * list read back, which is null if null was written.
             */
            public List<String> keyArray = new ArrayList<>();

            public ListBean() {

            }

            /**
             * Reads loanUnit, then keywords, maxCycleDays, cycleUnitName and loanUnitName; this is
             * not declaration order, but it matches writeToParcel.
             */
            protected ListBean(Parcel in) {
                this.id = in.readInt();
                this.name = in.readString();
                this.logo = in.readString();
                this.url = in.readString();
                this.minQuota = in.readString();
                this.maxQuota = in.readString();
                this.quotaName = in.readString();
                this.minCycle = in.readString();
                this.maxCycle = in.readString();
                this.cycleUnit = in.readString();
                this.loanTime = in.readString();
                this.loanUnit = in.readString();
                this.keywords = in.readString();
                this.maxCycleDays = in.readString();
                this.cycleUnitName = in.readString();
                this.loanUnitName = in.readString();
                this.keyArray = in.createStringArrayList();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeString(this.name);
                dest.writeString(this.logo);
                dest.writeString(this.url);
                dest.writeString(this.minQuota);
                dest.writeString(this.maxQuota);
                dest.writeString(this.quotaName);
                dest.writeString(this.minCycle);
                dest.writeString(this.maxCycle);
                dest.writeString(this.cycleUnit);
                dest.writeString(this.loanTime);
                dest.writeString(this.loanUnit);
                dest.writeString(this.keywords);
                dest.writeString(this.maxCycleDays);
                dest.writeString(this.cycleUnitName);
                dest.writeString(this.loanUnitName);
                dest.writeStringList(this.keyArray);
            }

            /**
             * PageBean's Parcel constructor passes this to createTypedArrayList to rebuild each
             * product.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }

}
