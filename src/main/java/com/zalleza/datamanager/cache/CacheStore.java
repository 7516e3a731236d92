/*
 * Storage contract: objects are saved, cleared and read by string tag, or by type through the
 * ByType methods, and come back as a given class or a Gson TypeToken type.
 */
package com.zalleza.datamanager.cache;

import com.google.gson.reflect.TypeToken;

public interface CacheStore {

    boolean saveByType(Object value);

    boolean save(String tag, Object value);

    boolean clear(String tag);

    boolean clearByType(Object value);

    boolean store(String tag, Object value);

    boolean storeByType(Object value);

    <T> T getByType(Class<T> cls);

    <T> T get(String key, Class<T> cls);

    <T> T getGeneric(String key, TypeToken<T> tTypeToken);
}
