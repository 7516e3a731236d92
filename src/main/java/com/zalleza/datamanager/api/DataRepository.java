/*
 * Process-wide facade that the screens call for server data. Most methods hand their arguments and
 * the caller's ResultCallback straight to the UserApi taken from ApiFactory. Four kinds of reply
 * (account summary, account info, home page, discovery) are also kept in memory, so later loads
 * can be answered without a request. init must be called first, because it gives CacheManager the
 * context that the session store needs. login saves the returned token in UserSession and then
 * refreshes three of the held replies. Profile edits patch the held copies after the server
 * accepts them. logout clears the session and held data and posts a LogoutEvent on the default
 * EventBus.
 */
package com.zalleza.datamanager.api;

import android.content.Context;
import android.text.TextUtils;

import com.zalleza.datamanager.event.LogoutEvent;
import com.zalleza.datamanager.event.MineDataUpdatedEvent;
import com.zalleza.datamanager.model.AuthMobileDO;
import com.zalleza.datamanager.model.CreditCard;
import com.zalleza.datamanager.model.FeedBackModel;
import com.zalleza.datamanager.model.FindData;
import com.zalleza.datamanager.model.HeadPortraitModel;
import com.zalleza.datamanager.model.HomePageModel;
import com.zalleza.datamanager.model.HomePopUpModel;
import com.zalleza.datamanager.model.LoanFilterData;
import com.zalleza.datamanager.model.LoanModel;
import com.zalleza.datamanager.model.LoanOnlineApplyBaseModel;
import com.zalleza.datamanager.model.LoanOnlineBaseReportModel;
import com.zalleza.datamanager.model.LoanOnlineStandardReportModel;
import com.zalleza.datamanager.model.LoanOnlineStatusModel;
import com.zalleza.datamanager.model.Login;
import com.zalleza.datamanager.model.MessageModel;
import com.zalleza.datamanager.model.MineData;
import com.zalleza.datamanager.model.MineInfoData;
import com.zalleza.datamanager.model.ProductRecordsData;
import com.zalleza.datamanager.model.SimplePay;
import com.zalleza.datamanager.model.SmsData;
import com.zalleza.datamanager.model.StringResult;
import com.zalleza.datamanager.model.SubmitContactResult;
import com.zalleza.datamanager.model.UserContactV3Model;
import com.zalleza.datamanager.model.VersionData;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.Logger;

import java.io.File;
import java.util.List;

public class DataRepository {
    /**
     * Shared instance, created on the first getInstance call and kept for the life of the process.
     */
    private static DataRepository instance;
    private UserApi api;
    private UserSession session;
    
    /**
     * Last replies from the server; each stays null until its first successful load, and logout
     * sets mineData, mineInfo and findData back to null. A load called with useCache true returns
     * the held value instead of making a request.
     */
    private MineData mineData;
    private MineInfoData mineInfo;
    private HomePageModel homePage;
    private FindData findData;
    
    /**
     * Private so the only instance comes from getInstance; it binds to the UserSession singleton
     * and the api object once, here.
     */
    private DataRepository() {
        session = UserSession.getInstance();
        api = ApiFactory.getApi();
    }

    public static DataRepository getInstance() {
        if (instance == null) {
            instance = new DataRepository();
        }
        return instance;
    }

    public MineData getMineData() {
        return mineData;
    }

    public FindData getFindData() {
        return findData;
    }
    
    /**
     * UserSession.init passes the context to CacheManager, without which every session call that
     * reads or writes the store fails; the api is then set up with the same context and session.
     */
    public void init(Context context) {
        session.init(context);
        api.init(context, session);
    }
    
    public void checkVersion(String versionType, int platform, ResultCallback<VersionData> callback) {
        // Reads the token (falling back to the persisted copy when the in-memory one is empty) and
        // writes it back through setToken, which stores it again, before the version request is
        // sent.
        session.setToken(UserSession.getInstance().getToken());
        api.checkVersion(versionType, platform, callback);
        Logger.e("============cacheService====>");
    }
    
    public Boolean isLoggedIn() {
        return session.isLoggedIn();
    }
    
    /**
     * The caller's callback is wrapped so that a successful login can be checked and recorded
     * before the caller hears of it.
     */
    public void login(String phone, String password, String verifyCode, final ResultCallback<Login> callback) {
        api.login(phone, password, verifyCode, new ResultCallback<Login>() {
            @Override
            public void onResponse(Login result, boolean isCache) {
                // A reply without a token is a failed login: nothing is stored or loaded.
                if (result == null || TextUtils.isEmpty(result.token)) {
                    // Calls this wrapper's own onError, so the caller gets this message by the
                    // same route as a network error.
                    onError("登录失败，请稍后重试");
                    return;
                }
                // 更新Session中的token
                UserSession.getInstance().setToken(result.token);
                // The caller is told of success before the follow-up loads start. Those loads pass
                // useCache false, so they always send a request and never reach the cached branch
                // with their null callbacks; the replies only land in the fields above.
                callback.onResponse(result, isCache);
                
                // 登录成功后加载用户信息
                loadMineInfo(false, null);
                loadHomePage(false, null);
                loadFindData(false, null);
            }
            
            @Override
            public void onError(String error) {
                // Errors from the api reach the caller unchanged.
                callback.onError(error);
            }
        });
    }
    
    public void sendSmsCode(String phone, String type, ResultCallback<SmsData> callback) {
        api.sendSmsCode(phone, type, callback);
    }
    
    // 我的页面数据加载
    public void loadMineData(boolean useCache, final ResultCallback<MineData> callback) {
        // A request is made when nothing is held yet or the caller wants fresh data; for example,
        // useCache true with mineData already set answers at once with isCache true and no network
        // call.
        if (mineData == null || !useCache) {
            api.getMyAccount(new ResultCallback<MineData>() {
                @Override
                public void onResponse(MineData result, boolean isCache) {
                    // The reply replaces the held copy as it is; a null reply leaves mineData
                    // null, so the next cached load fetches again.
                    mineData = result;
                    // 发送事件通知我的页面刷新
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MineDataUpdatedEvent());
                    if (callback != null) {
                        callback.onResponse(result, isCache);
                    }
                }
                
                @Override
                public void onError(String error) {
                    callback.onError(error);
                }
            });
            // This runs as soon as the request has been started, not when it finishes, and writes
            // the current token back to the store.
            session.setToken(UserSession.getInstance().getToken());
        }else {
            // The cached branch calls callback directly, so a caller passing useCache true needs a
            // non-null callback here.
            callback.onResponse(mineData, true);
        }
    }
    
    public void loadMineInfo(boolean useCache, final ResultCallback<MineInfoData> callback) {
        // Same cache rule as loadMineData, but no event is posted and both network callback paths
        // tolerate a null callback; the cached branch below still needs one.
        if (mineInfo == null || !useCache) {
            api.getAccountInfo(new ResultCallback<MineInfoData>() {
                @Override
                public void onResponse(MineInfoData result, boolean isCache) {
                    // A null reply empties the held info, so the next cached call will request
                    // again.
                    mineInfo = result;
                    if (callback != null) {
                        callback.onResponse(result, isCache);
                    }
                }
                
                @Override
                public void onError(String error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            });
        } else {
            callback.onResponse(mineInfo, true);
        }
    }
    
    public void loadHomePage(boolean useCache, final ResultCallback<HomePageModel> callback) {
        // Fetches when homePage is null or useCache is false, otherwise answers from memory with
        // isCache true; the cached branch needs a non-null callback.
        if (homePage == null || !useCache) {
            api.getHomePage(new ResultCallback<HomePageModel>() {
                @Override
                public void onResponse(HomePageModel result, boolean isCache) {
                    homePage = result;
                    if (callback != null) {
                        callback.onResponse(result, isCache);
                    }
                }
                
                @Override
                public void onError(String error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            });
        } else {
            callback.onResponse(homePage, true);
        }
    }
    
    /**
     * From here to submitFeedback the methods forward straight to the api, and nothing is cached,
     * checked or changed on the way.
     */
    public void getHomePopUp(ResultCallback<HomePopUpModel> callback) {
        api.getHomePopUp(callback);
    }
    
    public void getUserMessages(int pageNum, ResultCallback<MessageModel> callback) {
        api.getUserMessages(pageNum, callback);
    }
    
    public void markMessageRead(String id, int type, ResultCallback<StringResult> callback) {
        api.markMessageRead(id, type, callback);
    }
    
    public void getBrowseRecords(int pageNum, ResultCallback<ProductRecordsData> callback) {
        api.getBrowseRecords(pageNum, callback);
    }
    
    public void saveBrowseMarket(int marketId, int prodId, ResultCallback<StringResult> callback) {
        api.saveBrowseMarket(marketId, prodId, callback);
    }
    
    public void getQuotaList(ResultCallback<LoanFilterData> callback) {
        api.getQuotaList(callback);
    }
    
    /**
     * Term and quota filters each travel as a key and value pair, next to the page number and page
     * size.
     */
    public void getLoanList(int pageNum, int pageSize, String termKey, String termValue, String quotaKey, String quotaValue, ResultCallback<LoanModel> callback) {
        api.getLoanList(pageNum, pageSize, termKey, termValue, quotaKey, quotaValue, callback);
    }
    
    public void getFeedbackTypes(ResultCallback<FeedBackModel> callback) {
        api.getFeedbackTypes(callback);
    }
    
    public void submitFeedback(String contact, String opinion, List<File> fileList, ResultCallback<StringResult> callback) {
        api.submitFeedback(contact, opinion, fileList, callback);
    }
    
    public void loadFindData(boolean useCache, final ResultCallback<FindData> callback) {
        // Fetches when findData is null or useCache is false; a null callback is only tolerated on
        // the network branch.
        if (findData == null || !useCache) {
            api.getDiscovery(new ResultCallback<FindData>() {
                @Override
                public void onResponse(FindData result, boolean isCache) {
                    findData = result;
                    if (callback != null) {
                        callback.onResponse(result, isCache);
                    }
                }
                
                @Override
                public void onError(String error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            });
        } else {
            callback.onResponse(findData, true);
        }
    }
    
    public void uploadHeadPortrait(final String fileUrl, final ResultCallback<HeadPortraitModel> callback) {
        api.uploadHeadPortrait(fileUrl, new ResultCallback<HeadPortraitModel>() {
            @Override
            public void onResponse(HeadPortraitModel result, boolean isCache) {
                // 更新本地数据; a copy not loaded yet (or cleared at logout) is skipped
                if (mineInfo != null) {
                    // Stores the fileUrl the caller passed in, not anything taken from result, and
                    // only after the server has accepted the upload.
                    mineInfo.accountIconUrl = fileUrl;
                }
                if (mineData != null) {
                    mineData.accountIconUrl = fileUrl;
                }
                // Runs after the local patch, so a caller that reads getMineData in its callback
                // already sees the new icon.
                callback.onResponse(result, isCache);
            }
            
            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }
    
    /**
     * From here to getCreditReport each method forwards its arguments to the api unchanged, and
     * replies are not held.
     */
    public void getSimplePay(int prodId, ResultCallback<SimplePay> callback) {
        api.getSimplePay(prodId, callback);
    }
    
    public void cancelPay(ResultCallback<StringResult> callback) {
        api.cancelPay(callback);
    }
    
    public void getPayWay(ResultCallback<FeedBackModel> callback) {
        api.getPayWay(callback);
    }
    
    public void getPayRecords( ResultCallback<FeedBackModel> callback) {
        api.getPayRecords(callback);
    }
    
    public void getDetailPay(int payId, ResultCallback<SimplePay> callback) {
        api.getDetailPay(payId, callback);
    }
    
    public void getCreditMain(ResultCallback<CreditCard> callback) {
        api.getCreditMain(callback);
    }
    
    public void getCreditContact(ResultCallback<UserContactV3Model> callback) {
        api.getCreditContact(callback);
    }
    
    /**
     * The eight request fields go to the api in the order given here; contacts is a single string,
     * not a list.
     */
    public void submitCreditContact(int prodId, String fixedPhone, String alternantMb, 
                                  String alternantUsername, int relation, String lastBeforeYmd,
                                  String beforeYmd, String contacts, ResultCallback<SubmitContactResult> callback) {
        api.submitCreditContact(prodId, fixedPhone, alternantMb, alternantUsername, 
                              relation, lastBeforeYmd, beforeYmd, contacts, callback);
    }
    
    public void storeCredentials(String account, String password) {
        api.storeCredentials(account, password);
    }
    
    public void getExistReport(ResultCallback<LoanOnlineStatusModel> callback) {
        api.getExistReport(callback);
    }
    
    public void loadAuth(String name, String userCredNumber, String gid, ResultCallback<LoanOnlineApplyBaseModel> callback) {
        api.loadAuth(name, userCredNumber, gid, callback);
    }
    
    public void getSimpleQuery(ResultCallback<LoanOnlineBaseReportModel> callback) {
        api.getSimpleQuery(callback);
    }
    
    public void loginByPassword(String password, String authType, ResultCallback<AuthMobileDO> callback) {
        api.loginByPassword(password, authType, callback);
    }
    
    public void verifyAuthCode(String authCode, ResultCallback<AuthMobileDO> callback) {
        api.verifyAuthCode(authCode, callback);
    }
    
    public void verifySmsCode(String smsCode, ResultCallback<AuthMobileDO> callback) {
        api.verifySmsCode(smsCode, callback);
    }
    
    public void verifyAuthAndSms(String authCode, String smsCode, ResultCallback<AuthMobileDO> callback) {
        api.verifyAuthAndSms(authCode, smsCode, callback);
    }
    
    public void getAuthMobile(ResultCallback<AuthMobileDO> callback) {
        api.getAuthMobile(callback);
    }
    
    public void getCreditInfo(int reportId, ResultCallback<StringResult> callback) {
        api.getCreditInfo(reportId, callback);
    }
    
    public void getStandardReport(ResultCallback<LoanOnlineStandardReportModel> callback) {
        api.getStandardReport(callback);
    }
    
    public void getCreditReport(ResultCallback<StringResult> callback) {
        api.getCreditReport(callback);
    }
    
    /**
     * type picks the field to patch after the server accepts the change: 1 is the nickname, copied
     * into both held objects, and 2 is the sex, held only in mineInfo. Any other type reaches the
     * caller without touching local data.
     */
    public void updateUser(final int type, final String value, final ResultCallback<StringResult> callback) {
        api.updateUser(type, value, new ResultCallback<StringResult>() {
            @Override
            public void onResponse(StringResult result, boolean isCache) {
                // 更新本地数据
                if (type == 1) { // 更新昵称
                    if (mineData != null) {
                        mineData.userNickName = value;
                    }
                    if (mineInfo != null) {
                        mineInfo.userNickName = value;
                    }
                } else if (type == 2 && mineInfo != null) { // 更新性别
                    // value must be a decimal integer string here: "2" becomes 2, while a
                    // non-numeric string throws NumberFormatException before the caller's
                    // onResponse runs.
                    mineInfo.userSex = Integer.parseInt(value);
                }
                callback.onResponse(result, isCache);
            }
            
            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }
    
    /**
     * The session is cleared first, then the held data, then the event is posted, so LogoutEvent
     * handlers already see isLoggedIn false and getMineData null.
     */
    public void logout() {
        UserSession.getInstance().logout();
        mineData = null;
        mineInfo = null;
        findData = null;
        //发送退出登录事件
        org.greenrobot.eventbus.EventBus.getDefault().post(new LogoutEvent());
    }

    public boolean hasNotifications() {
        // False until mineData has loaded; after that, true when either the welfare flag or the
        // message flag is set.
        return mineData != null && (mineData.myWelfare || mineData.myMsgCount);
    }
}
