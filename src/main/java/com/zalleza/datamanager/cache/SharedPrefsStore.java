/*
 * Implements CacheStore on one SharedPreferences file. Every write ends in save, which turns the
 * value into JSON, encrypts it with secretKey through CryptoUtils and stores the string under the
 * key; reads reverse this, decrypting and then parsing with JsonUtils. The ByType variants use the
 * class's simple name as the key, so two classes with the same simple name share one entry. clear
 * writes an empty-string value through save rather than removing the key. Read failures are
 * swallowed and give null.
 */
package com.zalleza.datamanager.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zalleza.utils.CryptoUtils;
import com.zalleza.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

class SharedPrefsStore implements CacheStore {
    private final Context context;
    private SharedPreferences prefs = null;
    public String secretKey;
    private int seed = 1000;

    public SharedPrefsStore(Context context) {
        this.context = context;
        this.prefs = this.context.getSharedPreferences("", 0);
        this.secretKey = (this.seed * 8 + 522) + "";
    }

    // 值先序列化为 JSON，非空时加密后再写入
    @Override
    public boolean save(String key, Object value) {
        boolean result = false;
        String encryptValue;
        // An empty or null key is refused with false before anything is serialized or written.
        if (TextUtils.isEmpty(key)) {
            return false;
        } else {
            try {
                String json = JsonUtils.toJson(value);
                // An empty JSON string is stored without encryption; get and getGeneric treat an
                // empty stored value as absent and return null.
                if (!TextUtils.isEmpty(json)) {
                    encryptValue = CryptoUtils.encrypt(json, this.secretKey);
                } else {
                    encryptValue = json;
                }

                SharedPreferences.Editor editor = this.prefs.edit();
                editor.remove(key);
                editor.putString(key, encryptValue);
                // apply commits to memory at once and writes to disk in the background, so true
                // means the edit was queued, not that it reached disk.
                editor.apply();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    @Override
    public boolean saveByType(Object value) {
        // value must not be null: getClass runs outside save's try block, so a null value throws
        // instead of returning false.
        return this.save(value.getClass().getSimpleName(), value);
    }

    @Override
    public boolean clear(String key) {
        return this.save(key, "");
    }

    @Override
    public boolean clearByType(Object value) {
        return this.save(value.getClass().getSimpleName(), "");
    }

    @Override
    public boolean store(String key, Object value) {
        return this.save(key, value);
    }

    @Override
    public boolean storeByType(Object value) {
        return this.saveByType(value);
    }

    @Override
    public <T> T getByType(Class<T> tClass) {
        return this.get(tClass.getSimpleName(), tClass);
    }

    @Override
    public <T> T get(String key, Class<T> tClass) {
        Object object = null;
        if (!TextUtils.isEmpty(key)) {
            try {
                // A missing key reads as an empty string and yields null; a decryption or parse
                // failure is swallowed and also yields null.
                String json = this.prefs.getString(key, "");
                if (!TextUtils.isEmpty(json)) {
                    String decrypted = CryptoUtils.decrypt(json, this.secretKey);
                    object = JsonUtils.fromJson(decrypted, tClass);
                }
            } catch (Exception e) {
            }

            return (T) object;
        } else {
            return null;
        }
    }

    @Override
    public <T> T getGeneric(String key, TypeToken<T> token) {
        Object object = null;
        String json = this.prefs.getString(key, "");
        if (!TextUtils.isEmpty(json)) {
            String decrypted;
            try {
                decrypted = CryptoUtils.decrypt(json, this.secretKey);
            } catch (Exception e) {
                return (T) object;
            }

            Type type = token.getType();
            if (JsonUtils.isTypeOf(type, List.class)) {
                if (("".equals(decrypted) || decrypted == null) ? true : ("".equals(decrypted))) {
                    decrypted = "";
                }
            } else if (("".equals(decrypted) || decrypted == null) ? true : ("".equals(decrypted))) {
                decrypted = "";
            }

            try {
                // A parse failure is swallowed and leaves the result null.
                object = JsonUtils.fromJson(decrypted, type);
            } catch (Exception e) {
            }
        }

        return (T) object;
    }
}
