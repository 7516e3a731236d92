/*
 * Groups fixed strings in two nested classes. UrlConstants holds host names and the addresses of
 * the H5 protocol, report and help pages. RouterPaths holds route paths in "/group/name" form for
 * screens such as the browser, login, home tabs and credit pages.
 */
package com.zalleza.datamanager;

public class AppConstants {
    public static class UrlConstants {
        /**
         * The two hosts are bare host names without a scheme, unlike the full URLs that follow.
         */
        public static final String host = "m.loanapp.example";
        public static final String testHost = "test.loanapp.example";
        public static final String regProtocolUrl  = "http://static.h5.loanapp.example/protocol/reg.html";
        public static final String xxxProtocolUrl  = "http://static.h5.loanapp.example/protocol/xxx.html";
        /**
         * creditReportUrl and creditReportAgreementUrl hold the same address.
         */
        public static final String creditReportUrl  = "http://static.h5.loanapp.example/protocol/creditreport.html";
        /**
         * The page route sits in the hash fragment, with success=true as its query.
         */
        public static final String sesameSuccessUrl = "http://m.loanapp.example/#/Sesame?success=true";
        public static final String creditReportAgreementUrl  = "http://static.h5.loanapp.example/protocol/creditreport.html";
        public static final String helpUrl  = "http://static.h5.loanapp.example/protocol/help.html";//帮助中心入口
    }

    public static class RouterPaths {
        //浏览器
        public static final String browserRoute = "/core/browser";
        // 登录
        public static final String loginRoute = "/user/login";
        // 首页
        public static final String homeRoute = "/app/home";
        /**
         * Tab screens use the /app prefix, while their sub-pages use other prefixes such as /home,
         * /credit and /user.
         */
        public static final String loansRoute = "/home/loans";
        public static final String loanCreditRoute = "/credit/loanCredit";
        public static final String creditCardRoute = "/home/creditCard";
        // 发现
        public static final String discoveryRoute = "/app/discovery";

        // 我的
        public static final String mineRoute = "/app/mine";
        public static final String messageRoute = "/user/message";
        public static final String viewedProductRoute = "/user/viewedProduct";
        /**
         * basicsRoute and creditBasicsRoute are the same path, so either name reaches the same
         * screen.
         */
        public static final String basicsRoute = "/credit/basics";
        public static final String creditBasicsRoute = "/credit/basics";

    }
}
