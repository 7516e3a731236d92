/*
 * Bindable find page data: a recommend text, a credit id, an optional popup, and banner, market
 * and tip lists that start empty, so a fresh instance never holds null for them.
 */
package com.zalleza.datamanager.model;

import android.databinding.BaseObservable;

import java.util.ArrayList;
import java.util.List;

public class FindData extends BaseObservable {

    public String recommend;
    public int creditId;
    public PopupListBean popupList;
    public List<BannerBean> banner = new ArrayList<>();
    public List<MarketListBean> marketList = new ArrayList<>();
    public List<TipLists> tipLists = new ArrayList<>();
    /**
     * Starts at 1 unless the parsed reply sets it.
     */
    public int reportType = 1;


    /**
     * Tip entry with the same name, logo, url, keywords and marketId fields as MarketListBean plus
     * loan detail fields, but it does not extend that class.
     */
    public static class TipLists extends BaseObservable {

        public String name;
        public String logo;
        public String url;
        public String cycle;
        public String introduction;
        public List<String> keywords;
        public String loanTime;
        public String quota;
        public int marketId;
        public String label;
        public int virtualNum;

    }

    public static class MarketListBean extends BaseObservable {

        public String name;
        public String logo;
        public String url;
        public List<String> keywords;
        public int marketId;

    }

    public static class BannerBean extends BaseObservable {

        public String image;
        public String name;
        public String url;
        public int isLogin;

    }

    public static class PopupListBean extends BaseObservable {

        public String tilte;
        public String icon;
        public String linkName;
        public String linkContent;
        public String linkUrl;
        public String contentSec;
        public String content;
        public String backGround;
        /**
         * Typed as Object, so its shape is left to whoever reads it.
         */
        public Object data;
        public String btnUrl;
        public String submitBtn;
    }
}
