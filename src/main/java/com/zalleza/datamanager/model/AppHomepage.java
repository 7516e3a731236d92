/*
 * Home page banner and menu lists as public fields, serializable together with their entries.
 */
package com.zalleza.datamanager.model;

import android.databinding.BaseObservable;

import java.io.Serializable;
import java.util.List;
import java.util.Observable;

public class AppHomepage extends BaseObservable implements Serializable {

    public List<AppBannersEntity> banner;

    public List<Menu> menu;

    /**
     * java.util.Observable is not Serializable, so its observers are not saved and are reset on
     * deserialization.
     */
    public static class AppBannersEntity extends Observable implements Serializable {
        public String banner;
        public String link;
    }

    public static class Menu extends Observable implements Serializable {

        public String icon;
        public String name;
    }
}
