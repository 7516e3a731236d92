/*
 * Constant relative request paths for the server's endpoints, grouped by feature under three
 * service prefixes: /userapi, /coreapi and /payapi. Every value starts with a slash and ends in
 * either .open or .xc. The constants are plain strings with no parameters filled in. The class is
 * package-private and has no methods, so only code in com.zalleza.datamanager.api can refer to
 * these names.
 */
package com.zalleza.datamanager.api;

/**
 * API路径常量定义
 */
class ApiPaths {
    // 版本检查
    public static final String VERSION = "/coreapi/common/version.open";
    
    // 登录相关
    public static final String LOGIN = "/userapi/user/login.open";
    /**
     * Like LOGIN, this path ends in .open, while the account paths in the next group end in .xc;
     * it sits under /userapi/verify rather than /userapi/user.
     */
    public static final String SEND_CODE = "/userapi/verify/sendCode.open";
    
    // 用户信息相关
    public static final String MY_ACCOUNT = "/userapi/user/myAccount.xc";
    /**
     * MY_ACCOUNT and ACCOUNT differ only in their last segment, so check which one a caller uses
     * before renaming or changing either.
     */
    public static final String ACCOUNT = "/userapi/user/account.xc";
    
    // 首页相关
    public static final String HOME_INDEX = "/coreapi/home/index.open";
    public static final String USER_POPOVER = "/coreapi/message/userPopover.xc";
    
    // 浏览记录相关
    public static final String USER_BROWSE_MARKET = "/coreapi/browse/userBrowseMarket.xc";
    public static final String SAVE_BROWSE_MARKET = "/coreapi/browse/saveBrowseMarket.xc";
    
    // 消息相关
    public static final String USER_MESSAGE = "/coreapi/message/userMessage.xc";
    public static final String UPDATE_MSG_READ = "/coreapi/message/updateMsgHasRead.xc";
    
    // 反馈相关
    public static final String FEEDBACK_TYPES = "/userapi/feedback/getTypeList.open";
    public static final String FEEDBACK_SUBMIT = "/userapi/feedback/submit.xc";
    
    // 发现页相关
    public static final String DISCOVERY = "/coreapi/home/discovery.open";
    
    // 用户头像相关
    public static final String UPDATE_ACCOUNT_ICON = "/userapi/user/updateAccountIconr.xc";
    
    // 支付相关
    public static final String SIMPLE_PAY = "/coreapi/pay/simplePay.xc";
    public static final String CANCEL_PAY = "/coreapi/pay/cancelPay.xc";
    /**
     * PAY_WAYS and PAY_RECORD use the /payapi prefix, unlike the other payment paths under
     * /coreapi/pay, so a prefix change has to be made constant by constant.
     */
    public static final String PAY_WAYS = "/payapi/pay/getPayWay.open";
    public static final String PAY_RECORD = "/payapi/pay/payRecord.xc";
    public static final String DETAIL_PAY = "/coreapi/pay/detailPay.xc";
    
    // 信用相关
    public static final String CREDIT_MAIN = "/coreapi/credit/main.open";
    
    // 市场列表
    public static final String QUOTA_LIST = "/coreapi/market/quotaList.open";
    public static final String MARKET_LIST = "/coreapi/market/list.open";
    
    // 联系人相关
    public static final String GET_CONTACT = "/coreapi/creditDetail/getContact.xc";
    /**
     * These two live under /coreapi/creditDetail, while SUBMIT_CONTACTS near the end is a separate
     * path under /coreapi/contacts despite the similar name.
     */
    public static final String SUBMIT_CONTACT = "/coreapi/creditDetail/submitContact.xc";
    
    // 信用报告相关
    public static final String EXIST_REPORT = "/coreapi/credit/existReport.xc";
    /**
     * The five mobileAuth paths from here to RETRY_AUTH share /coreapi/mobileAuth, while the
     * credit paths around them stay under /coreapi/credit.
     */
    public static String YYS_AUTH="/coreapi/mobileAuth/td_yys_auth.xc";
    public static String INPUT_AUTH="/coreapi/mobileAuth/td_input_Auth.xc";
    public static String INPUT_SMS="/coreapi/mobileAuth/td_input_sms.xc";
    public static String INPUT_SMS_AND_AUTH="/coreapi/mobileAuth/td_input_smsAndAuth.xc";
    public static String RETRY_AUTH="/coreapi/mobileAuth/td_retry.xc";
    public static String DETAIL_QUERY="/coreapi/credit/detailQuery.xc";
    public static String AUTH_CREDIT="/coreapi/credit/authCredit.xc";
    public static final String LOAD_AUTH = "/coreapi/credit/loadAuth.xc";
    public static final String SIMPLE_QUERY = "/coreapi/credit/simpleQuery.xc";
    
    // 用户信息更新
    public static final String UPDATE_USER = "/userapi//user/updateUser.xc";
    
    // 通信录上传
    public static final String SUBMIT_CONTACTS = "/coreapi/contacts/submit.xc";
    //获取信用信息
    public static final String CREDIT_INFO = "/coreapi/credit/getCreditInfo.xc";

}
