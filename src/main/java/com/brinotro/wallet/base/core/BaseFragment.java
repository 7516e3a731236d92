package com.brinotro.wallet.base.core;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Root of the app's fragments, hosted by a TitleActivity: onVisible shows the host's loading dialog
 * while a request runs, onInvisible hides it.
 */
public class BaseFragment extends Fragment {

    /**
     * Throws ClassCastException when the host is not a TitleActivity, and returns null once the
     * fragment is detached.
     */
    public TitleActivity getTitleActivity() {
        return (TitleActivity) getActivity();
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg) && getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void onVisible() {
        TitleActivity activity = getTitleActivity();
        // getActivity is null while the fragment is detached; the call is then skipped.
        if (activity != null) {
            activity.showLoading();
        }
    }

    protected void onInvisible() {
        TitleActivity activity = getTitleActivity();
        if (activity != null) {
            activity.hideLoading();
        }
    }
}
