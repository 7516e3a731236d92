/*
 * Credit card advert sections: each pairs an advert header with a list of card entries and a
 * module number.
 */
package com.zalleza.datamanager.model;

import java.util.List;

public class CreditCard {
    public List<AdvertListBean> advertList;

    public static class AdvertListBean {
        public AdvertBean advert;
        public List<DataBean> data;
        /**
         * module appears here and again inside AdvertBean, and the two hold separate values.
         */
        public int module;

        public static class DataBean {
            public int applyNum;
            public String image;
            public String introduction;
            public List<String> keywords;
            public String link;
            public String logo;
            public int marketId;
            public String name;
            public String no;
        }

        public static class AdvertBean {
            public String customize;
            public String link;
            public int module;
            public int moreLogo;
            public String title;
        }
    }
}
