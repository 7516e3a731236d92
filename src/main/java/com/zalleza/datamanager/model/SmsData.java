/*
 * Parcelable reply holding one result string.
 */
package com.zalleza.datamanager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SmsData implements Parcelable {

    public String result;

    public SmsData() {
    }

    /**
     * Reads the one string that writeToParcel writes; a null result comes back as null.
     */
    protected SmsData(Parcel in) {
        result = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
    }

    /**
     * Android finds this field by name to rebuild an SmsData.
     */
    public static final Creator<SmsData> CREATOR = new Creator<SmsData>() {
        @Override
        public SmsData createFromParcel(Parcel in) {
            return new SmsData(in);
        }

        @Override
        public SmsData[] newArray(int size) {
            return new SmsData[size];
        }
    };
}
