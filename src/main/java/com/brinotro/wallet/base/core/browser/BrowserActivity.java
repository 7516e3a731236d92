/*
 * An in-app browser screen that loads the URL from its intent in a WebView with a JavaScript
 * bridge, a progress bar and a wave loading indicator. onCreate wires the views, shows the wave
 * and sets the title, then configures the WebView, syncs login cookies and loads the page with
 * auth headers. Cookies and the bearer token go only to pages whose host matches the API base URL,
 * as decided by isOwnHost. The WebViewClient sends special schemes to outside apps or in-app
 * navigation and swaps failed loads for a bundled error page, while the WebChromeClient handles
 * file picking, geolocation, progress and titles. Picked files return through onActivityResult to
 * whichever callback is pending, setMenus installs options items that run JavaScript when tapped,
 * and setAction changes what back does.
 */
package com.brinotro.wallet.base.core.browser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brabevik.umeng.UmengShareManager;
import com.zalleza.datamanager.AppGlobals;
import com.zalleza.datamanager.api.UserSession;
import com.zalleza.datamanager.network.api.client.ApiClient;
import com.zalleza.utils.FileUtils;
import com.zalleza.utils.Logger;
import com.zalleza.widget.AreaDialog;
import com.zalleza.widget.model.City;
import com.zalleza.widget.model.County;
import com.zalleza.widget.model.Province;
import com.zalleza.widget.wave.WaveHelper;
import com.zalleza.widget.wave.WaveView;
import com.brinotro.wallet.base.R;
import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.brinotro.wallet.base.core.TitleActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ARouter opens this screen by this path; its generated injector sets url from the url extra.
 */
@Route(path = "/core/browser")
public class BrowserActivity extends TitleActivity {
    /**
     * Bundled page loaded in place of a failed load; onBackPressed finishes the activity while
     * this page is current.
     */
    private static final String ERROR_PAGE_URL = "file:///android_asset/webkit/error.html";
    public static final int REQUEST_OTHER = 1002;
    /**
     * Matched in onActivityResult to deliver the picked file to the page's pending upload
     * callback.
     */
    private static final int REQUEST_FILE_CHOOSER = 1001;
    /**
     * File name under the cache dir that goToPhotos offers as an output target on Android N and
     * later.
     */
    private static final String CAMERA_IMAGE_NAME = "browser.jpg";

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    /**
     * readUrlFromIntent also rewrites this field from the intent on every call.
     */
    @Autowired(name = EXTRA_URL)
    public String url;

    WebView webView;
    LinearLayout tipLayout;
    RelativeLayout tipIconLayout;
    TextView tipDesc;
    Button optionButton;
    ProgressBar progressBar;
    WebSettings webSettings;

    String pageTitle;
    List<WebMenu> menus;
    WaveHelper waveController ;
    /**
     * Title shown when the intent carries a title extra that is empty.
     */
    String loadingText = "加载中...";
    private BrowserJsBridge jsBridge;
    private WaveView waveView;

    /**
     * Pending upload callbacks: the single-Uri one comes from the older openFileChooser hooks and
     * the array one from onShowFileChooser; onActivityResult answers each once and then nulls it.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> fileCallbackLollipop;

    private int fileChooserMode = 1;

    private File imageFile;

    /**
     * Re-reads the extra and overwrites url each time, so url holds the intent's value rather than
     * the page the WebView currently shows.
     */
    public String readUrlFromIntent() {
        url = getIntent().getStringExtra(EXTRA_URL);
        return url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setNeedLogin(false);
        // Window hardware acceleration must be set before setContentView to take effect, so on
        // Samsung devices at Lollipop or newer the flag is added ahead of super.onCreate.
        if ("samsung".equalsIgnoreCase(Build.BRAND)
                && Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.base_activity_browser);
        // Only a path; nothing is created on disk here.
        imageFile = new File(getExternalOrInternalCacheDir(), CAMERA_IMAGE_NAME);
        tipIconLayout = findViewById(R.id.tip_icon_layout);
        tipLayout = findViewById(R.id.tip_layout);
        waveView = findViewById(R.id.tip_icon);
        waveView.setShapeType(WaveView.ShapeType.CIRCLE);
        waveView.setWaveColor(Color.parseColor("#ff9c9c"), Color.parseColor("#ff5c5c"));

        tipDesc = findViewById(R.id.tip_desc);
        optionButton = findViewById(R.id.option_btn);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        // Created before initWebView, which registers it with addJavascriptInterface;
        // onActivityResult also forwards every result to it.
        jsBridge = new BrowserJsBridge(this, webView);
        // The wave stays up until onPageFinished hides it.
        showWaveLoading();
        initTitle();
        initWebView();
    }

    public File getExternalOrInternalCacheDir() {
        return FileUtils.getCacheDir(this);
    }

    private void initTitle() {
        Intent intent = getIntent();
        // Without a title extra the title stays empty until a page title arrives. With a non-empty
        // extra the page's titles are not shown, though a page title that is empty or starts with
        // http still clears it to empty.
        if (intent.hasExtra(EXTRA_TITLE)) {
            pageTitle = intent.getStringExtra(EXTRA_TITLE);
            if (!TextUtils.isEmpty(pageTitle)) {
                setTitle(pageTitle);
            } else {
                setTitle(loadingText);
            }
        }
    }

    private void initWebView() {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用支持Zoom,显示缩放按钮
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSaveFormData(true);
        // 增加对文件的支持
        webSettings.setAllowFileAccess(true);
        // 增加对数据库的支持,如果js使用了html5的数据库,该方法的参数是数据库的路径
        webSettings.setDatabaseEnabled(true);
        // 使用localData时候,这个要设置为true。
        webSettings.setDomStorageEnabled(true);
        // 增加JS对地理信息的支持,默认为false。所以这里要设置为true。
        webSettings.setGeolocationEnabled(true);
        // 设置Application Caches缓存目录
        webSettings.setAppCacheEnabled(true);
        // App cache goes in the internal cache dir, not the external-or-internal dir used for
        // imageFile.
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getPath());
        webSettings.setDefaultTextEncodingName("UTF-8");

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // This later call is the one in effect, so form data is not saved.
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        // On KitKat and newer, cached copies are used whenever present, even if expired, and the
        // network only on a miss.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && isLayerTypeSupported()) {
            //html5 scroll need this
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // Together with the block above, this gives a hardware layer on KitKat and newer and a
        // software layer with images deferred below it. onPageFinished later resets the layer to
        // none and turns automatic image loading back on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webSettings.setLoadsImagesAutomatically(true);
        }else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webSettings.setLoadsImagesAutomatically(false);
        }

        // Removes script interfaces that some platform WebView versions register on their own, so
        // page script cannot reach them.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setWebContentsDebuggingEnabled is static and affects every WebView in the process,
            // and it is turned on only when AppGlobals.debugMode is set.
            if (AppGlobals.debugMode) {
                webView.setWebContentsDebuggingEnabled(true);
            }
        }

        // Page script reaches the bridge under the name BrowserJsBridge.BRIDGE_NAME.
        webView.addJavascriptInterface(jsBridge, BrowserJsBridge.BRIDGE_NAME);
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setHorizontalScrollbarOverlay(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.requestFocus();
        // Focus is requested again on each touch, and returning false still lets the WebView
        // handle the touch itself.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    if(webView != null) webView.requestFocus();
                }catch (Exception e){
                    e.printStackTrace();
                }
                return false;
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = true;
                Logger.info("open URL>>>>>" + url);
                // For example, tel:10086 becomes an ACTION_VIEW intent; if no installed app takes
                // it, startOutside shows a toast instead of crashing.
                if (url.startsWith("mailto:") || url.startsWith("tel:") || url.startsWith("sms:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startOutside(intent);
                }else if (url.startsWith("mqqwpa:")) {
                    //QQ跳转
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startOutside(intent);
                } else if (url.startsWith("app://www.router.example")) {
                    //内部跳转关闭当前 H5页面
                    RouteDispathActivity.navigate(BrowserActivity.this, url);
                    // Finishing after navigate takes this browser off the back stack.
                    finish();
                }else{
                    // result stays true here, so the original URL is never loaded.
                    if(url.equals("https://www.zmxy.com.cn/fd-agreement/index.html")){
                        view.loadUrl("https://www.xin.xin/agreement");
                    } else {
                        // The default returns false, letting the WebView load the URL itself.
                        result = super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return result;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Logger.info("open URL new>>>>>" + readUrlFromIntent());
                // The default implementation forwards to the string overload above, so its routing
                // rules apply on newer platforms too.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown on each page start; onPageFinished, progress reaching 100 and main-frame
                // errors hide it again.
                progressBar.setVisibility(View.VISIBLE);
                Logger.info(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A failure here, such as webView already nulled by releaseWebView, is logged
                // rather than thrown.
                try {
                    super.onPageFinished(view, url);
                    // Drops the layer chosen in initWebView once loading ends; images, held back
                    // before KitKat, are then allowed to load.
                    webView.setLayerType(View.LAYER_TYPE_NONE, null);

                    progressBar.setVisibility(View.GONE);
                    hideWaveLoading();
                    if(!webSettings.getLoadsImagesAutomatically()) {
                        webSettings.setLoadsImagesAutomatically(true);
                    }
                }catch (Exception e){
                    Logger.error(e);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError e) {
                // The default handling cancels the load on any certificate error.
                super.onReceivedSslError(view, handler, e);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
                view.loadUrl(ERROR_PAGE_URL);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError e) {
                super.onReceivedError(view, request, e);
                // 只有主页面加载失败才换成错误页，图片等子资源失败不影响页面
                if (request.isForMainFrame()) {
                    view.loadUrl(ERROR_PAGE_URL);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            // Returning true tells the WebView the chooser is handled and the callback will be
            // answered later; onActivityResult answers it, with null on cancel.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                fileCallbackLollipop = filePathCallback;
                fileChooserMode = fileChooserMode > 1 ? fileChooserMode : 1;
                goToPhotos();
                return true;
            }

            // Older WebViews call these hooks by name, which is why they carry no @Override; the
            // two- and three-argument forms ignore the accept type and capture hint.
            public void openFileChooser(ValueCallback<Uri> filePathCallback) {
                fileCallback = filePathCallback;
                fileChooserMode = 1;
                goToPhotos();
            }

            public void openFileChooser(ValueCallback filePathCallback, String acceptType)   {
                openFileChooser(filePathCallback);
            }

            public void openFileChooser(ValueCallback filePathCallback, String acceptType, String capture) {
                openFileChooser(filePathCallback);
            }

            // Always asks for images through a system chooser, whatever types the page requested.
            private void goToPhotos() {
                // goto the photos Album
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*"); //先显示相册，而不是相机
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // getUriForFile throws unless a FileProvider with authority
                    // AppGlobals.environment plus ".fileprovider" covers imageFile's directory.
                    Uri uri = FileProvider.getUriForFile(BrowserActivity.this, AppGlobals.environment + ".fileprovider", imageFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // 添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_CHOOSER);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // 只给应用自己的页面定位，不记住
                callback.invoke(origin, isOwnHost(origin), false);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // 100 hides the bar; any lower value shows it again if hidden, e.g. 35 after a
                // finished load reopens the bar at 35.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    if (TextUtils.isEmpty(pageTitle)) {
                        setTitle(title);
                    }
                }else{
                    setTitle("");
                }
            }
        });

        // Cookies are set before loadUrl so the first request already carries them.
        syncCookies();

        // Headers passed to loadUrl go only on this first request, not on later navigations inside
        // the page.
        webView.loadUrl(readUrlFromIntent(), getHeaders());
    }

    /**
     * Copies the API client's cookies into the WebView store for the intent URL's host, adding
     * width, height, device and rrh_version pairs, e.g. "width=1080". This happens only when that
     * host matches the API host and the client holds at least one cookie; otherwise nothing is
     * set.
     */
    private void syncCookies() {
        // 同步登录信息
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String url = readUrlFromIntent();
        // Requires a url extra, since Uri.parse throws on null; a URL with no host skips the sync.
        String host = Uri.parse(url).getHost();
        Map<String, String> cookies = ApiClient.me().getCookies();
        // 登录 Cookie 只同步给应用自己的主机
        if (!TextUtils.isEmpty(host) && isOwnHost(url)) {
            if (!cookies.isEmpty()) {
                Set<String> keys = cookies.keySet();
                for (String key : keys) {
                    cookieManager.setCookie(host, key + "=" + cookies.get(key));
                    Logger.error(String.format("cookie: %s", key));
                }
                cookieManager.setCookie(host, "path=/");
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                cookieManager.setCookie(host, "width=" + metrics.widthPixels);
                cookieManager.setCookie(host, "height=" + metrics.heightPixels);
                cookieManager.setCookie(host, "device=android");
                cookieManager.setCookie(host, "rrh_version=" + AppGlobals.baseUrl);
            }
        }

    }

    /**
     * Empty map when there is no token or the intent URL is off-host. Otherwise, a token "abc"
     * gives "Authorization: Bearer abc", plus a Version header holding AppGlobals.baseUrl as text.
     */
    private Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        String token = UserSession.getInstance().getToken();
        if (!TextUtils.isEmpty(token) && isOwnHost(readUrlFromIntent())) {
            headers.put("Authorization", "Bearer " + token);
            headers.put("Version", String.valueOf(AppGlobals.baseUrl));
        }
        return headers;
    }

    /** 是否应用自己的页面：与接口地址 AppGlobals.baseUrl 同一主机。只有它们拿得到登录信息。 */
    static boolean isOwnHost(String url) {
        // A null URL or one with no host gives false. Hosts compare case-insensitively, and scheme
        // and port are ignored, so a subdomain or any other host does not match.
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(AppGlobals.baseUrl).getHost());
    }

    private void startOutside(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("没有安装对应的应用程序");
        }
    }

    /**
     * Replaces the list with a copy of menuList and invalidates the menu, so onCreateOptionsMenu
     * rebuilds items whose ids are the list indexes.
     */
    public void setMenus(@NonNull List<WebMenu> menuList) {
        if (menus == null) {
            menus = new ArrayList<>();
        }
        menus.clear();
        menus.addAll(menuList);
        invalidateOptionsMenu();
    }

    public ProgressBar getProgressBar() {
        return this.progressBar;
    }

    public WebView getWebView() {
        return this.webView;
    }

    public void setTipLayoutVisibility(int visibility) {
        tipLayout.setVisibility(visibility);
    }

    /**
     * The helper is created once and reused; a failure to start the wave is only printed, and the
     * icon layout is shown either way.
     */
    public void showWaveLoading() {
        try {
            if(waveController == null) {
                waveController = new WaveHelper(waveView);
            }
            waveController.start();
        }catch (Exception e) {
            e.printStackTrace();
        }

        setTipIconLayoutVisibility(View.VISIBLE);
    }

    /**
     * Safe to call before showWaveLoading ever ran, since a null helper is skipped; the icon
     * layout is hidden either way.
     */
    public void hideWaveLoading(){
        try {
            if(waveController!=null){
                waveController.cancel();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        setTipIconLayoutVisibility(View.GONE);
    }

    public void setTipIconLayoutVisibility(int visibility) {
        tipIconLayout.setVisibility(visibility);
    }

    public void showTip(String tip) {
        tipDesc.setText(tip);
        setTipDescVisibility(View.VISIBLE);
    }

    public void setTipDescVisibility(int visibility) {
        tipDesc.setVisibility(visibility);
    }

    public void setOptionButton(String title, View.OnClickListener listener) {
        optionButton.setText(title);
        optionButton.setOnClickListener(listener);
        setOptionButtonVisibility(View.VISIBLE);
    }

    public void setOptionButtonVisibility(int visibility) {
        optionButton.setVisibility(visibility);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call and the forwarding below run for every request code, not just the
        // chooser.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            // Cancel or missing data yields null, which is still delivered so the page's upload
            // ends; each callback is nulled after use because it may be answered only once.
            Uri result = resultCode == RESULT_OK && data != null ? data.getData() : null;
            if (fileCallbackLollipop != null) {
                // A single picked image becomes a one-element array for the newer callback.
                fileCallbackLollipop.onReceiveValue(result == null ? null : new Uri[]{result});
                fileCallbackLollipop = null;
            }
            if (fileCallback != null) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        }
        UmengShareManager.getInstance(this).handleActivityResult(requestCode, resultCode, data);
        jsBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menus != null) {
            for (int i = 0; i < menus.size(); i++) {
                WebMenu item = menus.get(i);
                // The list index becomes the item id that onOptionsItemSelected uses to find the
                // entry; order sets its position, and the icon is not used.
                menu.add(Menu.NONE, i, item.order, item.title).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            }
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int itemId = item.getItemId();
        // Home goes through the same back rules. Ids from 0 to size minus 1 run the entry's action
        // as JavaScript in the current page, e.g. action "share()" loads javascript:share().
        if (itemId==android.R.id.home) {
            onBackPressed();
        }else if (menus!=null&&itemId>=0&&menus.size()>itemId) {
            WebMenu menu = menus.get(itemId);

            webView.loadUrl("javascript:" + menu.action);

        }else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * False only for Samsung devices and true on every other device, whatever the SDK level.
     */
    public static boolean isLayerTypeSupported() {
        if ("samsung".equalsIgnoreCase(Build.BRAND))
            return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return true;
        return true;
    }

    /**
     * The WebView is detached from its parent before destroy, and the field is nulled so that
     * onBackPressed, which checks for null, does nothing afterwards; errors are logged.
     */
    private void releaseWebView(){
        if (webView!=null) {
            try {
                webView.stopLoading();
                webView.clearHistory();
                webView.clearCache(true);
                webView.clearFormData();
                ViewParent parent = webView.getParent();
                if (parent!=null&&parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }catch (Exception e){
                Logger.error(e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebView();
        try {
            // This clears the process-wide cookie store, not only the cookies syncCookies set for
            // this page.
            CookieManager.getInstance().removeAllCookie();
            try {
                if(waveController!=null){
                    waveController.cancel();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }

            if(menus!=null)menus.clear();
        }catch (Exception e){
            Logger.error(e);
        }
    }

    @Override
    public void onBackPressed() {
        if (null != webView) {
            if (actionType == 1) {
                finish();
            } else if (actionType == 2) {
                if (!TextUtils.isEmpty(actionUrl)) {
                    RouteDispathActivity.navigate(this, actionUrl);
                }
            } else {
                if(TextUtils.isEmpty(url) || url.contains("/userVerify/sesame?jump_type=1")) {
                    finish();
                }else{
                    WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                    if (webBackForwardList!=null && 0 !=webBackForwardList.getSize()) {
                        WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex());
                        if (webHistoryItem != null) {
                            String redirectUrl = webHistoryItem.getUrl();
                            if (TextUtils.isEmpty(redirectUrl)) {
                                // 当前页面地址为空时不做处理
                                return;
                            }
                            if (redirectUrl.contains("android_asset/webkit/error.html")) {
                                finish();
                                return;
                            }
                        }
                    }
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // The back key is always consumed here and never reaches the default handling; other keys
        // go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    /**
     * -1 keeps the default back handling; onBackPressed treats only 1 and 2 specially.
     */
    private int actionType = -1;
    private String actionUrl = "";

    public void setAction(int aType, String aUrl) {
        actionType = aType;
        actionUrl = aUrl;
    }


    /**
     * Shows a three-column area picker; the area-changed listener does nothing. On confirm it
     * passes one composed name string to callback with callbackId, and a city or county named 市辖区
     * or 县 does not have its own name appended.
     */
    public void showAreaPicker(final String callbackId, final BrowserJsBridge.JsCallback callback) {

        final AreaDialog areaDialog = new AreaDialog();
        Bundle args = new Bundle();
        args.putInt("col", 3);
        areaDialog.setArguments(args);
        areaDialog.setOnAreaChangedListener(new AreaDialog.OnAreaChangedListener() {
            @Override
            public void onAreaChanged(String provinceCode, String cityCode, String countyCode, int indexProvince, int indexCity, int indexCounty) {
            }
        });

        areaDialog.setOnConfirmListener(new AreaDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                String province = "";
                String city = "";

                Province provinceObj = areaDialog.getProvince();
                if (provinceObj != null) {
                    city = provinceObj.getName();
                    province = provinceObj.getName();
                }
                City cityObj = areaDialog.getCity();
                if (cityObj != null) {
                    if ("市辖区".equals(cityObj.getName()) || "县".equals(cityObj.getName())) {
                        city += province;
                    } else {
                        city += cityObj.getName();
                    }
                }
                String county = city;
                County countyObj = areaDialog.getCounty();
                if (countyObj != null) {
                    if ("市辖区".equals(countyObj.getName()) || "县".equals(countyObj.getName())) {
                        county = city;
                    } else {
                        county = city + countyObj.getName();
                    }
                }

                callback.onResult(callbackId, county);
            }
        });
        if (!areaDialog.isVisible()) {
            areaDialog.show(getSupportFragmentManager(), "area");
        }
    }
}
