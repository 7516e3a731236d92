/*
 * Find page link, titles and type, with banner and data lists that start empty.
 */
package com.zalleza.datamanager.model;

import java.util.ArrayList;
import java.util.List;

public class FindDO {
    public String linkUrl;
    public String subTitle;
    public String type;
    public List<DataBean> data = new ArrayList<>();
    public List<BannerBean> banner = new ArrayList<>();

    public static class BannerBean {

        public String image;
        public String name;
        public String url;
    }

    /**
     * Its name, logo, url and keywords hide the parent's fields of the same names; keywords is a
     * String here but a list in the parent.
     */
    public static class DataBean extends FindData.MarketListBean {
        public String cycle;
        public String introduction;
        public String keywords;
        public String loanTime;
        public String logo;
        public String name;
        public String quota;
        public String url;
        public int virtualNum;
    }

}
