/*
 * Parcelable page of product records, with paging counters, flags, orderBy, and the page numbers
 * and records as lists. The parcel form carries the seventeen counter, flag and orderBy fields in
 * one fixed order shared by writeToParcel and the Parcel constructor; changing one without the
 * other misreads every later value.
 */
package com.zalleza.datamanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProductRecordsData implements Parcelable {

    public int lastPage;
    public int startRow;
    public boolean hasNextPage;
    public int prePage;
    public int nextPage;
    public int endRow;
    public String orderBy;
    public int pageSize;
    public int pageNum;
    public int navigatePages;
    public int total;
    public int pages;
    public int firstPage;
    public int size;
    public boolean isLastPage;
    public boolean hasPreviousPage;
    public boolean isFirstPage;
    public List<Integer> navigatepageNums;
    public List<ListBean> list;

    /**
     * Leaves both lists null until they are assigned.
     */
    public ProductRecordsData() {

    }

    /**
     * Copies every argument into its field; the two lists are kept by reference, so later changes
     * by the caller show through.
     */
    public ProductRecordsData(int lastPage, int startRow, boolean hasNextPage, int prePage, int nextPage, int endRow, String orderBy, int pageSize, int pageNum, int navigatePages, int total, int pages, int firstPage, int size, boolean isLastPage, boolean hasPreviousPage, boolean isFirstPage, List<Integer> navigatepageNums, List<ListBean> list) {
        this.lastPage = lastPage;
        this.startRow = startRow;
        this.hasNextPage = hasNextPage;
        this.prePage = prePage;
        this.nextPage = nextPage;
        this.endRow = endRow;
        this.orderBy = orderBy;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.navigatePages = navigatePages;
        this.total = total;
        this.pages = pages;
        this.firstPage = firstPage;
        this.size = size;
        this.isLastPage = isLastPage;
        this.hasPreviousPage = hasPreviousPage;
        this.isFirstPage = isFirstPage;
        this.navigatepageNums = navigatepageNums;
        this.list = list;
    }

    /**
     * Follows writeToParcel: lastPage, startRow, hasNextPage, prePage, nextPage, endRow and
     * orderBy, then the paging ints and the last three flags.
     */
    protected ProductRecordsData(Parcel in) {
        this.lastPage = in.readInt();
        this.startRow = in.readInt();
        // Flags travel as one byte each, and non-zero reads back as true.
        this.hasNextPage = in.readByte() != 0;
        this.prePage = in.readInt();
        this.nextPage = in.readInt();
        this.endRow = in.readInt();
        this.orderBy = in.readString();
        this.pageSize = in.readInt();
        this.pageNum = in.readInt();
        this.navigatePages = in.readInt();
        this.total = in.readInt();
        this.pages = in.readInt();
        this.firstPage = in.readInt();
        this.size = in.readInt();
        this.isLastPage = in.readByte() != 0;
        this.hasPreviousPage = in.readByte() != 0;
        this.isFirstPage = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lastPage);
        dest.writeInt(this.startRow);
        // true becomes byte 1 and false becomes byte 0, which matches the != 0 test on read.
        dest.writeByte((byte) (this.hasNextPage ? 1 : 0));
        dest.writeInt(this.prePage);
        dest.writeInt(this.nextPage);
        dest.writeInt(this.endRow);
        dest.writeString(this.orderBy);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.pageNum);
        dest.writeInt(this.navigatePages);
        dest.writeInt(this.total);
        dest.writeInt(this.pages);
        dest.writeInt(this.firstPage);
        dest.writeInt(this.size);
        dest.writeByte((byte) (this.isLastPage ? 1 : 0));
        dest.writeByte((byte) (this.hasPreviousPage ? 1 : 0));
        dest.writeByte((byte) (this.isFirstPage ? 1 : 0));
    }

    /**
     * Android finds this field by name to rebuild the object from a parcel.
     */
    public static final Parcelable.Creator<ProductRecordsData> CREATOR = new Parcelable.Creator<ProductRecordsData>() {
        @Override
        public ProductRecordsData createFromParcel(Parcel source) {
            return new ProductRecordsData(source);
        }

        @Override
        public ProductRecordsData[] newArray(int size) {
            return new ProductRecordsData[size];
        }
    };

    /**
     * One product record: id, text, status and browse count, market type, and a long update time.
     */
    public static class ListBean {

        public int id;
        public String desc;
        public int status;
        public int browse_count;
        public String name;
        public String url;
        public String logo;
        public int market_type;
        public long update_time;
    }


}
