/*
 * Bindable contact form state: a contact list, then name, client name, mobile and type for a
 * family contact and for another contact, all starting non-null.
 */
package com.zalleza.datamanager.model;

import android.databinding.BaseObservable;

import java.util.ArrayList;
import java.util.List;

public class UserContactV3Model extends BaseObservable {

    public List<MapBean> contactList = new ArrayList<>();
    public String familyName = "";
    public String familyClientName = "";
    public String familyMobile = "";
    public MapBean familyType = new MapBean();
    public String otherName = "";
    public String otherClientName = "";
    public String otherMobile = "";
    public MapBean otherType = new MapBean();


    /**
     * name starts empty and id starts at 0.
     */
    public static class MapBean {

        public String name = "";
        public int id;
    }

}
