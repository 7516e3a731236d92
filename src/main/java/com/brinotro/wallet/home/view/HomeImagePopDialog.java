/*
 * Shows a full-screen promotional image in a dialog that the user cannot cancel. The image URL and
 * an optional target URL travel in the fragment's argument bundle. The host activity and tag are
 * kept in fields for showSafely. The dialog closes in two ways: the close button dismisses it, and
 * a tap on the image opens the target URL through RouteDispathActivity, when one is set, and then
 * dismisses it.
 */
package com.brinotro.wallet.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalleza.utils.ImageLoader;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.RouteDispathActivity;

public class HomeImagePopDialog extends DialogFragment {

    private FragmentActivity activity;
    private String tag;

    /**
     * Only the two URLs go into the argument bundle, which onViewCreated reads back. The activity
     * and tag are plain fields, so showSafely works only on instances built here.
     * setCancelable(false) means back presses and outside taps do not close it.
     */
    public static HomeImagePopDialog newInstance(FragmentActivity activity, String tag, String imgUrl, String clickUrl) {
        HomeImagePopDialog dialog = new HomeImagePopDialog();
        dialog.setActivity(activity);
        dialog.setTag(tag);

        Bundle bundle = new Bundle();
        bundle.putString("picUrl", imgUrl);
        bundle.putString("clickUrl", clickUrl);
        dialog.setArguments(bundle);
        dialog.setCancelable(false);
        dialog.setThemeStyle(R.style.home_pop_dialog);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // A transparent window background means only the inflated image layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Activity activity = getActivity();
        // This sets the host activity's window to full screen, not the dialog's window.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return inflater.inflate(R.layout.home_image_pop_dialog, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String imgUrl = getArguments().getString("picUrl");
        String clickUrl = getArguments().getString("clickUrl");

        ImageView imageView = view.findViewById(R.id.image);
        ImageView closeButton = view.findViewById(R.id.closeButton);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        ImageLoader.load(imageView,imgUrl);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty target URL only closes the dialog. Otherwise the route is opened
                // first and then the dialog is dismissed.
                if (TextUtils.isEmpty(clickUrl)) {
                    dismiss();
                } else {
                    RouteDispathActivity.navigate(getActivity(),clickUrl);
                    dismiss();
                }
            }
        });
    }

    private void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    private void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The dialog is shown only while the stored activity is not finishing. Any exception from show
     * is swallowed, so a failed show leaves no dialog and gives no signal.
     */
    public void showSafely() {
        try {
            if (!activity.isFinishing()) {
                show(activity.getSupportFragmentManager(), tag);
            }
        } catch (Exception e) {
        }
    }

    /**
     * setStyle must run before the dialog is created, which newInstance does. The method returns
     * this so calls can be chained.
     */
    public HomeImagePopDialog setThemeStyle(int themeStyle) {
        setStyle(DialogFragment.STYLE_NO_TITLE, themeStyle);
        return this;
    }

}
