/*
 * Loads the discovery data through the repository and publishes it through LiveData, switching the
 * shared loading flag on before the request and off in both callbacks. The constructor seeds the
 * LiveData with one FindViewModel wrapper, so getValue is non-null when a response arrives. Each
 * response mutates that same wrapper and then sets it again.
 */
package com.brinotro.wallet.find.model;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.BaseObservable;

import com.zalleza.datamanager.BaseViewModel;
import com.zalleza.datamanager.model.FindData;
import com.zalleza.datamanager.network.ResultCallback;

public class FindDataViewModel extends BaseViewModel {

    public MutableLiveData<FindViewModel>  findViewModelMutableLiveData=new MutableLiveData<>();

    public FindDataViewModel() {
        FindViewModel findViewModel = new FindViewModel();
        findViewModelMutableLiveData.setValue(findViewModel);
    }

    /**
     * Loading is cleared when the response or an error arrives.
     */
    public void loadFindInfo(boolean needSession) {
        setLoading(true);
        mDataRepository.loadFindData(needSession,new ResultCallback<FindData>() {
            @Override
            public void onResponse(FindData result, boolean fromCache) {
                handleFindData(result,fromCache);
            }

            public void handleFindData(FindData findData,boolean fromCache) {
                setLoading(false);

                FindViewModel value = findViewModelMutableLiveData.getValue();
                value.findData=findData;
                // Setting the same instance again is what notifies observers; changing the field
                // alone notifies nobody.
                findViewModelMutableLiveData.setValue(value);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                setLoading(false);
            }
        });
    }

    /**
     * Mutable holder for the latest FindData; it is null until the first response.
     */
    public static class FindViewModel extends  BaseObservable{
        public FindData findData;
    }
}
