/*
 * Holds two groups of public data fields, a version record and an advert record, both created up
 * front so neither is null on a new object. The outer class and both nested classes are
 * Serializable, and the advert record can also be written to and read from an Android Parcel.
 */
package com.zalleza.datamanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VersionData implements Serializable {
    public VersionInfoBean versionInfo = new VersionInfoBean();
    public AdvertBean advert = new AdvertBean();


    public static class VersionInfoBean implements Serializable {
        public String packageUrl;
        public int isForce;
        public String versionInfo;
        public int versionNo;
        public String versionName;
    }

    public static class AdvertBean implements Parcelable, Serializable {
        public String name;
        public String picture;
        public int location;
        public String link;
        public String note;
        public int isJump;
        public int showTime = 3;

        public AdvertBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing one order
         * without the other shifts every later value into the wrong field.
         */
        protected AdvertBean(Parcel in) {
            name = in.readString();
            picture = in.readString();
            location = in.readInt();
            link = in.readString();
            note = in.readString();
            isJump = in.readInt();
            showTime = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(picture);
            dest.writeInt(location);
            dest.writeString(link);
            dest.writeString(note);
            dest.writeInt(isJump);
            dest.writeInt(showTime);
        }

        /**
         * Android uses this to rebuild an AdvertBean from a Parcel through the constructor above;
         * newArray only sizes an empty array.
         */
        public static final Creator<AdvertBean> CREATOR = new Creator<AdvertBean>() {
            @Override
            public AdvertBean createFromParcel(Parcel in) {
                return new AdvertBean(in);
            }

            @Override
            public AdvertBean[] newArray(int size) {
                return new AdvertBean[size];
            }
        };
    }
}
