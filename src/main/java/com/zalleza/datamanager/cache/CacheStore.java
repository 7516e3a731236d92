package com.zalleza.datamanager.cache;

import com.google.gson.reflect.TypeToken;

public interface CacheStore {

    boolean saveByType(Object obj);

    boolean save(String tag, Object obj);

    boolean clear(String tag);

    boolean clearByType(Object obj);

    boolean store(String tag, Object obj);

    boolean storeByType(Object obj);

    <T> T getByType(Class<T> cls);

    <T> T get(String str, Class<T> cls);

    <T> T getGeneric(String str, TypeToken<T> tTypeToken);
}
