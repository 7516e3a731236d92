/*
 * Extends PayViewModel with a data-binding object seeded with fixed sample values, plus lifecycle
 * callbacks that log every event of the owner that registers it. ON_RESUME also sets loading to
 * true, and nothing in this class sets it back to false.
 */
package com.brinotro.wallet.test;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.databinding.BaseObservable;
import android.util.Log;

public class TestModel extends PayViewModel {

    /**
     * Extends BaseObservable so that notifyChange can refresh the bound views.
     */
    public static class UIObject extends BaseObservable {
        public String age;
        public String name;
    }

    public MutableLiveData<UIObject> uiObjectLiveData;

    public TestModel() {
        uiObjectLiveData = new MutableLiveData<>();
        UIObject uiModel = new UIObject();
        uiModel.age = "12";
        uiModel.name = "jack";
        uiObjectLiveData.setValue(uiModel);
    }

    private String logTag = "ddddd";

    //前台
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        showLoading();
        Log.e(logTag, "---MyObserver----onResume");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    //后台
    public void onPause() {
        Log.e(logTag, "---MyObserver----onPause");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void oncreate() {
        Log.e(logTag, "---MyObserver----oncreate");
    }

    /**
     * ON_ANY fires for every event, so each event also produces this second log line.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onany() {
        Log.e(logTag, "---MyObserver----onany");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void ondestroy() {
        Log.e(logTag, "---MyObserver----ondestroy");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onstart() {
        Log.e(logTag, "---MyObserver----onstart");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onstop() {
        Log.e(logTag, "---MyObserver----onstop");
    }

    public void showLoading() {
        setLoading(true);
    }
}
