/*
 * Holds one county record: a parent city code, its own code and a name, with plain setters and
 * getters. Parcelable support lets it travel alone or nested inside City's typed list.
 */
package com.zalleza.widget.model;

import android.os.Parcel;
import android.os.Parcelable;

public class County implements Parcelable {

    /**
     * Set and read through setParent/getParent.
     */
    private int parentCityId;
    private int id;
    private String name;


    public void setParent(int parent) {
        this.parentCityId = parent;
    }

    public void setCode(int code) {
        this.id = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParent() {
        return parentCityId;
    }

    public int getCode() {
        return id;
    }

    public String getName() {
        return name;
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
        dest.writeInt(this.parentCityId);
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public County() {
    }

    protected County(Parcel in) {
        this.parentCityId = in.readInt();
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<County> CREATOR = new Parcelable.Creator<County>() {
        @Override
        public County createFromParcel(Parcel source) {
            return new County(source);
        }

        @Override
        public County[] newArray(int size) {
            return new County[size];
        }
    };
}
