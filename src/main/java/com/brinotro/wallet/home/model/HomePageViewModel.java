/*
 * Holds the home page menu as LiveData so the page can observe it. The constructor posts a model
 * that is already filled with four empty menu entries, so the page can read the value and index
 * into the list before any menu data has been set.
 */
package com.brinotro.wallet.home.model;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.BaseObservable;

import com.zalleza.datamanager.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页ViewModel：持有首页菜单的UI数据
 */
public class HomePageViewModel extends BaseViewModel {

    public MutableLiveData<HomePageUIModel> uiObjectMutableLiveData = new MutableLiveData<>();

    public HomePageViewModel() {
        // Setting a value at construction means getValue is never null for the first observer.
        uiObjectMutableLiveData.setValue(new HomePageUIModel());
    }

    /**
     * 首页菜单：固定四个位置（0 贷款、1 信用、2 信用卡、3 自定义）
     */
    public static class HomePageUIModel extends BaseObservable {
        public List<MenuModel> list = new ArrayList<>();

        public HomePageUIModel() {
            // Four placeholder entries, one per fixed slot, so get(0) to get(3) work while the
            // fields are still null.
            for (int i = 0; i < 4; i++) {
                list.add(new MenuModel());
            }
        }

        public static class MenuModel {
            public String name;
            public String image;
            public String tag;
            public String url;
            public int isLogin;
            public int status;
        }
    }
}
