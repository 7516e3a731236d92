/*
 * Home page reply: banner, menu and advert lists, each starting empty, plus one floating layer
 * that stays null until set.
 */
package com.zalleza.datamanager.model;

import java.util.ArrayList;
import java.util.List;

public class HomePageModel {

    public List<BannerBean> banner = new ArrayList<>();
    public List<MenuBean> menu = new ArrayList<>();
    public FloatingLayerBean floatingLayer;
    public List<AdvertListBean> advertList = new ArrayList<>();

    /**
     * Menu entry with its own location, status and isLogin ints, set only by whoever fills the
     * object.
     */
    public static class MenuBean {
        public int location;
        public String name;
        public String tag;
        public int status;
        public String icon;
        public String url;
        public int isLogin;

    }

    public static class BannerBean {
        public String name;
        public String image;
        public String url;
        public int isLogin;

    }

    public static class FloatingLayerBean {
        public int isLogin;
        public String picture;
        public String name;
        public String linkUrl;
        public int status;
        public int location;
    }

    /**
     * An advert section: the header in advert, its module number, and a data list that starts
     * empty.
     */
    public static class AdvertListBean {
        public int module;
        public AdvertBean advert;
        public List<DataBean> data = new ArrayList<>();

        public static class DataBean {
            public String label;
            public String logo;
            public String cycle;
            public String loanTime;
            public String introduction;
            /**
             * Starts empty, so readers can iterate it without a null check unless a parser
             * replaces it.
             */
            public List<String> keywords = new ArrayList<>();
            public int marketId;
            public String name;
            public String quota;
            public String url;
            public int virtualNum;
            /**
             * Set to 0 explicitly, the same value an int field would get anyway.
             */
            public int applyNum = 0;
            public String link;
            public String image;
            public int isLogin;
        }

        public static class AdvertBean {
            public int moreLogo;
            public String link;
            public String title;
            public String customize;
            public int module;
            public int isLogin;
        }
    }
}
