/*
 * A menu entry that can be parceled, holding a title, icon, order and JavaScript action string.
 * writeToParcel and the Parcel constructor must handle the fields in the same order (title, icon,
 * order, action), or reads misalign, and CREATOR rebuilds entries from that layout.
 * BrowserActivity shows the title at the given order and runs the action as javascript: when it is
 * tapped.
 */
package com.brinotro.wallet.base.core.browser;

import android.os.Parcel;
import android.os.Parcelable;

public class WebMenu implements Parcelable {
    public String title;
    public String icon;
    public int order;
    public String action;

    public WebMenu(String title, String icon, int order, String action) {
        this.title = title;
        this.icon = icon;
        this.order = order;
        this.action = action;
    }

    public WebMenu() {

    }

    protected WebMenu(Parcel in) {
        this.title = in.readString();
        this.icon = in.readString();
        this.order = in.readInt();
        this.action = in.readString();
    }

    public static final Creator<WebMenu> CREATOR = new Creator<WebMenu>() {
        @Override
        public WebMenu createFromParcel(Parcel in) {
            return new WebMenu(in);
        }

        @Override
        public WebMenu[] newArray(int size) {
            return new WebMenu[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeInt(this.order);
        dest.writeString(this.action);
    }
}
