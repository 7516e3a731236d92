package com.zalleza.datamanager;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.n;

import com.zalleza.datamanager.api.DataRepository;
import com.zalleza.utils.LogUtils;

/**
 * 基础ViewModel，集成LifecycleObserver
 */
public class BaseViewModel extends ViewModel implements LifecycleObserver {

    /**
     * Every view model takes the same repository from getInstance instead of building its own.
     */
    public DataRepository mDataRepository = DataRepository.getInstance();

    public n<Boolean> mLoading = new n<>();

    /**
     * Publishes the flag through the holder so that observers watching mLoading get the new value.
     */
    public void setLoading(boolean loading) {
        LogUtils.e("==setLoading =>" + loading);
        mLoading.b(loading);
    }
}
