/*
 * Parcelable user record carrying the name, phone, ids and token between components; its reader
 * and writer share one field order.
 */
package com.zalleza.datamanager.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Logged-in user data, parsed from the login reply or read from a parcel.
 */
public class Login implements Parcelable {

    public String lastPasswordResetDate;
    public String name;
    public String tel;
    public int id;
    public String userName;
    public int channelId;
    public String token;

    public Login() {
    }

    /**
     * Reads the seven fields in writeToParcel's order; strings written as null come back as null.
     */
    protected Login(Parcel in) {
        lastPasswordResetDate = in.readString();
        name = in.readString();
        tel = in.readString();
        id = in.readInt();
        userName = in.readString();
        channelId = in.readInt();
        token = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lastPasswordResetDate);
        dest.writeString(name);
        dest.writeString(tel);
        dest.writeInt(id);
        dest.writeString(userName);
        dest.writeInt(channelId);
        dest.writeString(token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild a Login from a parcel.
     */
    public static final Creator<Login> CREATOR = new Creator<Login>() {
        @Override
        public Login createFromParcel(Parcel in) {
            return new Login(in);
        }

        @Override
        public Login[] newArray(int size) {
            return new Login[size];
        }
    };
}
