/*
 * Base ViewModel that gives subclasses the shared DataRepository and a loading flag exposed as
 * LiveData. It is also a LifecycleObserver so it can be registered with a lifecycle.
 */
package com.zalleza.datamanager;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

import com.zalleza.datamanager.api.DataRepository;
import com.zalleza.utils.Logger;

/**
 * 基础ViewModel，集成LifecycleObserver
 */
public class BaseViewModel extends ViewModel implements LifecycleObserver {

    public DataRepository mDataRepository = DataRepository.getInstance();

    public MutableLiveData<Boolean> mLoading = new MutableLiveData<>();

    /**
     * Logs the new state, then sets it with setValue, which LiveData requires to run on the main
     * thread.
     */
    public void setLoading(boolean loading) {
        Logger.e("==setLoading =>" + loading);
        mLoading.setValue(loading);
    }
}
