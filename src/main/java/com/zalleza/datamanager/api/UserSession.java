/*
 * Singleton that keeps the login token in memory and persists it, the phone number and a
 * MineInfoData profile in the CacheManager store under the keys "token", "phone" and "person".
 * init must run before the methods that read or write data, since they reach the store through
 * CacheManager.getStore. The in-memory token is only a copy: getToken reloads it from the store
 * whenever it is empty, so a login survives a restart. isLoggedIn simply checks whether that token
 * is non-empty.
 */
package com.zalleza.datamanager.api;

import android.content.Context;
import android.text.TextUtils;

import com.zalleza.datamanager.cache.CacheManager;
import com.zalleza.datamanager.model.MineInfoData;

public class UserSession {
    private static UserSession instance = null;
    private String token = "";

    private UserSession() {
    }

    public void init(Context context){
        CacheManager.init(context);
    }

    public void storeValue(String tag, String value){
        CacheManager.getStore().store(tag,value);
    }

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public String getToken() {
        if (TextUtils.isEmpty(token)){
            token = CacheManager.getStore().get("token", String.class);
            if (token == null) {
                token = "";
            }
        }
        return token;
    }

    public void setToken(String token) {
        UserSession.getInstance().token = token;
        CacheManager.getStore().store("token", token);
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public void logout() {
        setToken("");
        CacheManager.getStore().clear("token");
        CacheManager.getStore().clear("phone");
        CacheManager.getStore().clear("person");
    }

    //获取用户手机号
    public String getPhone() {
        String phone = CacheManager.getStore().get("phone", String.class);
        // A missing or null phone comes back as an empty string, never null.
        return TextUtils.isEmpty(phone)?"":phone;
    }

    //存储用户手机号
    public void setPhone(String phone) {
        CacheManager.getStore().store("phone",phone);
    }


    public void setPerson(MineInfoData personData) {
        CacheManager.getStore().store("person",personData);
    }

    public MineInfoData getPerson() {
        return CacheManager.getStore().get("person", MineInfoData.class);
    }
}
