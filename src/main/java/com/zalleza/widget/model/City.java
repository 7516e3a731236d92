/*
 * Holds one city record: a parent province code, its own code, a name and a list of County
 * children, with plain setters and getters. As a Parcelable, a city and its nested counties can be
 * written to a Parcel and rebuilt, provided the write and read sequences keep the same field
 * order.
 */
package com.zalleza.widget.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class City implements Parcelable {

    /**
     * Set and read through setParent/getParent, not through a matching field name.
     */
    private int parentProvinceId;
    private int id;
    private String cityName;
    private List<County> items;

    public void setParent(int parent) {
        this.parentProvinceId = parent;
    }

    public void setCode(int code) {
        this.id = code;
    }

    public void setName(String name) {
        this.cityName = name;
    }

    public void setItems(List<County> items) {
        this.items = items;
    }

    public int getParent() {
        return parentProvinceId;
    }

    public int getCode() {
        return id;
    }

    public String getName() {
        return cityName;
    }

    public List<County> getItems() {
        return items;
    }

    /**
     * Returns only the name, which is null if setName was never called.
     */
    @Override
    public String toString() {
        return getName();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.parentProvinceId);
        dest.writeInt(this.id);
        dest.writeString(this.cityName);
        dest.writeTypedList(this.items);
    }

    public City() {
    }

    protected City(Parcel in) {
        this.parentProvinceId = in.readInt();
        this.id = in.readInt();
        this.cityName = in.readString();
        // County.CREATOR rebuilds each county from the same parcel.
        this.items = in.createTypedArrayList(County.CREATOR);
    }

    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
