/*
 * Wraps each server endpoint in one method. The method builds request params from the requester's
 * defaults plus an ApiPaths path, adds named fields and posts them with the caller's callback.
 * init must run first: it sets up ApiRequester and creates the requester, which every request
 * method reaches through params. The carrier check methods also read the account and password kept
 * by storeCredentials, so that call has to come before loginByPassword and getAuthMobile.
 */
package com.zalleza.datamanager.api;

import android.content.Context;

import com.zalleza.datamanager.network.ApiRequester;
import com.zalleza.datamanager.network.RequestParams;
import com.zalleza.datamanager.network.ResultCallback;

import java.io.File;
import java.util.List;

/**
 * One request per DataRepository call: the ApiPaths path with its named params, posted through
 * ApiRequester with the caller's callback.
 */
public class UserApi {
    /**
     * Null until init, so any request made before init throws NullPointerException inside params.
     */
    private ApiRequester requester;
    /**
     * Empty strings until storeCredentials runs, and the carrier calls send them as empty strings
     * if it never does.
     */
    private String account = "";
    private String accountPassword = "";

    public void init(Context context, UserSession session) {
        ApiRequester.init(context, session);
        requester = new ApiRequester();
    }

    /**
     * Every endpoint method builds its params here, so all requests carry the requester's defaults
     * with only the path and fields changed.
     */
    private RequestParams params(String path) {
        return requester.createDefaultParams().setPath(path);
    }

    /**
     * The single exit for all requests; the callback goes to the requester unchanged.
     */
    private void post(RequestParams params, ResultCallback callback) {
        requester.post(params, callback);
    }

    public void checkVersion(String versionType, int platform, ResultCallback callback) {
        post(params(ApiPaths.VERSION).putParam("versionType", versionType).putParam("platform", platform), callback);
    }

    public void login(String phone, String password, String verifyCode, ResultCallback callback) {
        // All three fields are sent on every call, whatever their values.
        post(params(ApiPaths.LOGIN).putParam("phone", phone).putParam("password", password)
                .putParam("verifyCode", verifyCode), callback);
    }

    public void sendSmsCode(String phone, String type, ResultCallback callback) {
        post(params(ApiPaths.SEND_CODE).putParam("phone", phone).putParam("type", type), callback);
    }

    public void getMyAccount(ResultCallback callback) {
        post(params(ApiPaths.MY_ACCOUNT), callback);
    }

    public void getAccountInfo(ResultCallback callback) {
        post(params(ApiPaths.ACCOUNT), callback);
    }

    public void getHomePage(ResultCallback callback) {
        RequestParams params = params(ApiPaths.HOME_INDEX);
        // The home page and discovery calls are the only requests in this class with caching
        // turned on; the flag is set on the params before posting.
        params.setCacheEnabled(true);
        post(params, callback);
    }

    public void getHomePopUp(ResultCallback callback) {
        post(params(ApiPaths.USER_POPOVER), callback);
    }

    public void getUserMessages(int pageNum, ResultCallback callback) {
        // pageNum is sent as given, with no page size; getLoanList is the only paged call here
        // that also sends pageSize.
        post(params(ApiPaths.USER_MESSAGE).putParam("pageNum", pageNum), callback);
    }

    public void markMessageRead(String id, int type, ResultCallback callback) {
        post(params(ApiPaths.UPDATE_MSG_READ).putParam("id", id).putParam("type", type), callback);
    }

    public void getBrowseRecords(int pageNum, ResultCallback callback) {
        post(params(ApiPaths.USER_BROWSE_MARKET).putParam("pageNum", pageNum), callback);
    }

    public void saveBrowseMarket(int marketId, int prodId, ResultCallback callback) {
        post(params(ApiPaths.SAVE_BROWSE_MARKET).putParam("marketId", marketId).putParam("prodId", prodId), callback);
    }

    public void getQuotaList(ResultCallback callback) {
        post(params(ApiPaths.QUOTA_LIST), callback);
    }

    public void getLoanList(int pageNum, int pageSize, String termKey, String termValue, String quotaKey,
                            String quotaValue, ResultCallback callback) {
        // Filters go as key and value pairs, termKey with termValue and quotaKey with quotaValue,
        // next to the paging fields.
        post(params(ApiPaths.MARKET_LIST).putParam("pageNum", pageNum).putParam("pageSize", pageSize)
                .putParam("termKey", termKey).putParam("termValue", termValue)
                .putParam("quotaKey", quotaKey).putParam("quotaValue", quotaValue), callback);
    }

    public void getFeedbackTypes(ResultCallback callback) {
        post(params(ApiPaths.FEEDBACK_TYPES), callback);
    }

    public void submitFeedback(String contact, String opinion, List<File> fileList, ResultCallback callback) {
        RequestParams params = params(ApiPaths.FEEDBACK_SUBMIT).putParam("contact", contact).putParam("opinion", opinion);
        // A null list posts the text fields only. Files are named by index, so a list of two sends
        // the parts file0 and file1.
        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {
                params.putFile("file" + i, fileList.get(i));
            }
        }
        post(params, callback);
    }

    public void getDiscovery(ResultCallback callback) {
        RequestParams params = params(ApiPaths.DISCOVERY);
        params.setCacheEnabled(true);
        post(params, callback);
    }

    public void uploadHeadPortrait(String fileUrl, ResultCallback callback) {
        // fileUrl is treated as a local path: the part sent is new File(fileUrl), under the name
        // file.
        post(params(ApiPaths.UPDATE_ACCOUNT_ICON).putFile("file", new File(fileUrl)), callback);
    }

    public void getSimplePay(int prodId, ResultCallback callback) {
        post(params(ApiPaths.SIMPLE_PAY).putParam("prodId", prodId), callback);
    }

    public void cancelPay(ResultCallback callback) {
        post(params(ApiPaths.CANCEL_PAY), callback);
    }

    public void getPayWay(ResultCallback callback) {
        post(params(ApiPaths.PAY_WAYS), callback);
    }

    public void getPayRecords(ResultCallback callback) {
        post(params(ApiPaths.PAY_RECORD), callback);
    }

    public void getDetailPay(int payId, ResultCallback callback) {
        post(params(ApiPaths.DETAIL_PAY).putParam("payId", payId), callback);
    }

    public void getCreditMain(ResultCallback callback) {
        post(params(ApiPaths.CREDIT_MAIN), callback);
    }

    public void getCreditContact(ResultCallback callback) {
        post(params(ApiPaths.GET_CONTACT), callback);
    }

    public void submitCreditContact(int prodId, String fixedPhone, String alternantMb, String alternantUsername,
                                    int relation, String lastBeforeYmd, String beforeYmd, String contacts,
                                    ResultCallback callback) {
        // All eight fields are sent as given; contacts is a single string that the caller has
        // already built.
        post(params(ApiPaths.SUBMIT_CONTACT).putParam("prodId", prodId).putParam("fixedPhone", fixedPhone)
                .putParam("alternantMb", alternantMb).putParam("alternantUsername", alternantUsername)
                .putParam("relation", relation).putParam("lastBeforeYmd", lastBeforeYmd)
                .putParam("beforeYmd", beforeYmd).putParam("contacts", contacts), callback);
    }

    /**
     * Keeps the carrier account and service password for the carrier check calls that follow.
     */
    public void storeCredentials(String account, String password) {
        this.account = account;
        this.accountPassword = password;
    }

    public void getExistReport(ResultCallback callback) {
        post(params(ApiPaths.EXIST_REPORT), callback);
    }

    public void loadAuth(String name, String userCredNumber, String gid, ResultCallback callback) {
        post(params(ApiPaths.LOAD_AUTH).putParam("name", name).putParam("userCredNumber", userCredNumber)
                .putParam("gid", gid), callback);
    }

    public void getSimpleQuery(ResultCallback callback) {
        post(params(ApiPaths.SIMPLE_QUERY), callback);
    }

    public void loginByPassword(String password, String authType, ResultCallback callback) {
        // account comes from storeCredentials, but the password is this method's argument, not the
        // stored accountPassword.
        post(params(ApiPaths.YYS_AUTH).putParam("account", account).putParam("password", password)
                .putParam("authType", authType), callback);
    }

    public void verifyAuthCode(String authCode, ResultCallback callback) {
        // verifyAuthCode, verifySmsCode and verifyAuthAndSms differ only in their path and in
        // which codes they send.
        post(params(ApiPaths.INPUT_AUTH).putParam("authCode", authCode), callback);
    }

    public void verifySmsCode(String smsCode, ResultCallback callback) {
        post(params(ApiPaths.INPUT_SMS).putParam("smsCode", smsCode), callback);
    }

    public void verifyAuthAndSms(String authCode, String smsCode, ResultCallback callback) {
        post(params(ApiPaths.INPUT_SMS_AND_AUTH).putParam("authCode", authCode).putParam("smsCode", smsCode), callback);
    }

    public void getAuthMobile(ResultCallback callback) {
        // Sends both stored credentials, unlike loginByPassword, which takes only the stored
        // account.
        post(params(ApiPaths.RETRY_AUTH).putParam("account", account).putParam("password", accountPassword), callback);
    }

    public void getCreditInfo(int reportId, ResultCallback callback) {
        post(params(ApiPaths.CREDIT_INFO).putParam("reportId", reportId), callback);
    }

    public void getStandardReport(ResultCallback callback) {
        post(params(ApiPaths.DETAIL_QUERY), callback);
    }

    public void getCreditReport(ResultCallback callback) {
        post(params(ApiPaths.AUTH_CREDIT), callback);
    }

    public void updateUser(int type, String value, ResultCallback callback) {
        // type and value are sent as given; this method does not check them.
        post(params(ApiPaths.UPDATE_USER).putParam("type", type).putParam("value", value), callback);
    }
}
