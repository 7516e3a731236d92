// Stand-in for ARouter's SerializationService (com.alibaba:arouter-api): the service type that
// generated injectors look up; this app registers no implementation.
package com.alibaba.android.arouter.facade.service;

/**
 * Has no methods, unlike the library's, which extends IProvider and converts objects to and from
 * JSON.
 */
public interface SerializationService {
}
