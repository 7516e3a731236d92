/*
 * Exposes the shared DataRepository instance through a public field.
 */
package com.zalleza.datamanager;

import com.zalleza.datamanager.api.DataRepository;

/**
 * DataRepository 持有类
 */
public class RepositoryHolder {

    public DataRepository repository = DataRepository.getInstance();

}
