package com.brinotro.wallet.base.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens a link from the server: http(s) links in the in-app browser, app://www.router.example/path
 * and wallet://www.wallet.example/path links as the ARouter path with the query as string extras.
 * Started itself with a link as its data, it opens that link and closes.
 */
public class RouteDispathActivity extends Activity {
    private static final String BROWSER_PATH = "/core/browser";
    private static final String APP_PREFIX = "app://www.router.example/";
    private static final String WALLET_PREFIX = "wallet://www.wallet.example/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or unknown data string opens nothing. The activity finishes either way.
        navigate(this, getIntent().getDataString());
        finish();
    }

    public static void navigate(Context context, String link) {
        Postcard postcard = postcard(link);
        if (postcard != null) {
            postcard.navigation(context);
        }
    }

    /** Returns false when the link is empty or of no known form, and then opens nothing. */
    public static boolean navigateForResult(Activity activity, String link, int requestCode) {
        Postcard postcard = postcard(link);
        if (postcard == null) {
            return false;
        }
        postcard.navigation(activity, requestCode);
        return true;
    }

    private static Postcard postcard(String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        // Leading spaces would defeat the prefix checks below.
        link = link.trim();
        if (link.startsWith("http://") || link.startsWith("https://")) {
            // The whole link, query included, goes to the browser as the "url" extra.
            return ARouter.getInstance().build(BROWSER_PATH).withString("url", link);
        }
        if (!link.startsWith(APP_PREFIX) && !link.startsWith(WALLET_PREFIX)) {
            return null;
        }
        Uri uri = Uri.parse(link);
        String path = uri.getPath();
        // A link that is only the prefix has the path "/" or no path at all, and opens nothing.
        if (TextUtils.isEmpty(path) || "/".equals(path)) {
            return null;
        }
        Postcard postcard = ARouter.getInstance().build(path);
        for (String key : uri.getQueryParameterNames()) {
            // Every value is passed as a string. A key repeated in the query keeps only its first
            // value.
            postcard.withString(key, uri.getQueryParameter(key));
        }
        return postcard;
    }
}
