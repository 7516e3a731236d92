/*
 * Holds one province record: a parent code, its own code, a name and a list of City children,
 * which in turn carry County lists. Parceling writes the whole tree, because writeTypedList makes
 * each City write its own counties.
 */
package com.zalleza.widget.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Province implements Parcelable {

    /**
     * Set and read through setParent/getParent.
     */
    private int parentId;
    private int id;
    private String name;
    private List<City> items;

    public void setParent(int parent) {
        this.parentId = parent;
    }

    public void setCode(int code) {
        this.id = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(List<City> items) {
        this.items = items;
    }

    public int getParent() {
        return parentId;
    }

    public int getCode() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<City> getItems() {
        return items;
    }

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
        dest.writeInt(this.parentId);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeTypedList(this.items);
    }

    public Province() {
    }

    protected Province(Parcel in) {
        this.parentId = in.readInt();
        this.id = in.readInt();
        this.name = in.readString();
        // City.CREATOR rebuilds each city, which in turn rebuilds its counties with
        // County.CREATOR.
        this.items = in.createTypedArrayList(City.CREATOR);
    }

    public static final Parcelable.Creator<Province> CREATOR = new Parcelable.Creator<Province>() {
        @Override
        public Province createFromParcel(Parcel source) {
            return new Province(source);
        }

        @Override
        public Province[] newArray(int size) {
            return new Province[size];
        }
    };
}
