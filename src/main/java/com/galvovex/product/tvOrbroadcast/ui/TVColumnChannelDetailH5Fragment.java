package com.galvovex.product.tvOrbroadcast.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.util.encrypt.EncryptUtils;
import com.google.gson.JsonObject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * H5页面显示
 */
public class TVColumnChannelDetailH5Fragment extends BaseFragment {

    /**
     * These fields are filled by the ViewBinder during ButterKnife.bind in onCreateView and nulled
     * again by unbind in onDestroy.
     */
    @Bind(R.id.webview_tv)
    WebView mWebView;
    @Bind(R.id.tool_bar_layout)
    RelativeLayout tool_bar_layout;
    @Bind(R.id.title)
    TextView titleView;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar progressBar;
    @Bind(R.id.layout_view_full)
    FrameLayout layout_fullscreen;
    /**
     * Read from the "NightModeMsg" preferences in initWebView and sent to the page through isNight
     * after every page load.
     */
    private boolean nightMode = false;
    private int columnStyleIndex;
    private String columnType;
    private Column column;
    private PowerManager.WakeLock wakeLock;//电源锁

    @Override
    protected void onSetupViews() {

    }


    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onRegisterListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tv_channel_detail_h5;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(getLayoutId(), container, false);
        // Binding here runs the ViewBinder, so the @Bind fields are usable once this view has been
        // returned.
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    @SuppressLint("InvalidWakeLockTag")
    protected void initViewsAndEvents() {
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while the lock is held.
        // ON_AFTER_RELEASE resets the user-activity timer when the lock is released, so the screen
        // does not go dark immediately afterwards.
        wakeLock=pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE, "TVColumnChannelDetailH5Fragment");
        setViewColor();
        initWebView();

        StringBuilder url = new StringBuilder();
        // The template URL from the share config is used when it is present and not blank.
        // Otherwise the fixed default template is used. The same url2 value later decides which
        // navigations the WebView may follow.
        if (readApp != null && readApp.shareConfig != null && readApp.shareConfig.getShareTemplate() != null && !StringUtils.isBlank(readApp.shareConfig.getShareTemplate().getUrl2())) {
            url.append(readApp.shareConfig.getShareTemplate().getUrl2());
        }else {
            //模板地址
            url.append("http://template.example/mediacloud/site1/resource/app/template/router/index.html");
        }
        // The query has the form template?data=<encoded JSON>. The encoded JSON comes from
        // getBase64Data, which returns null if building or encoding it throws.
        String data = getBase64Data();
        url.append("?data=");
        url.append(data);

        // The progress bar stays visible from this point until onPageFinished hides it.
        if (mWebView != null && !StringUtils.isBlank(url.toString())) {
            mWebView.loadUrl(url.toString());
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Calls a videoPause function that the loaded page must define. It is used by onPause and
     * onDestroy to stop playback when the fragment leaves the screen.
     */
    public void setStopVideo(){
        if (mWebView != null) {
            mWebView.loadUrl("javascript:videoPause()");
        }
    }

    public void initWebView() {
        SharedPreferences nightmodeSharedPre = readApp.getSharedPreferences("NightModeMsg",
                Context.MODE_PRIVATE);
        nightMode = nightmodeSharedPre.getBoolean("nightState", false);

        // Maps screen density to a default zoom. LOW maps to CLOSE, MEDIUM to MEDIUM and HIGH to
        // FAR. Any other density, such as 320 (xhdpi), keeps the MEDIUM default.
        int density = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;

        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        WebSettings settings = mWebView.getSettings();
        //Java和JavaScript交互
        settings.setJavaScriptEnabled(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        //WebView加载页面优先使用缓存加载
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 1024 * 1024 * 20 is 20,971,520 bytes, a 20 MB cap for the application cache.
        settings.setAppCacheMaxSize(1024 * 1024 * 20);
        // 支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //存储
        settings.setDomStorageEnabled(true);
        //图片适应大小
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setSupportZoom(true); //支持缩放
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDefaultZoom(zoomDensity);
        //是否可以访问本地其他文件
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setSupportMultipleWindows(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);

        // These two setters exist only from API 16. They stop pages loaded from file URLs from
        // reading other files or other origins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setScrollbarFadingEnabled(false);

        mWebView.setWebChromeClient(new WebChromeClient() {

            WebChromeClient.CustomViewCallback mCallback;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Enters fullscreen by hiding the WebView and placing the player's view in
            // layout_fullscreen at full width and height. It also flips the orientation and hides
            // the toolbar. The callback is kept in mCallback.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                Log.e("ToVmp", "onShowCustomView");
                mWebView.setVisibility(View.GONE);
                //声明一个全屏显示的view层
                layout_fullscreen.setVisibility(View.VISIBLE);
                layout_fullscreen.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // 横竖屏的动态切换
                toggleOrientation();
                if (tool_bar_layout != null) {
                    tool_bar_layout.setVisibility(View.GONE);
                }
                mCallback = callback;
                //调用父类的实现。
                super.onShowCustomView(view, callback);
            }

            // Reverses onShowCustomView. The toolbar is shown again only when columnType is
            // "4003", matching the rule in setViewColor. removeAllViews drops the player's view so
            // the next fullscreen starts with an empty container.
            @Override
            public void onHideCustomView() {
                Log.e("ToVmp", "onHideCustomView");
                toggleOrientation();
                if (StringUtils.isBlank(columnType) || !"4003".equals(columnType)) {
                    if (tool_bar_layout != null) {
                        tool_bar_layout.setVisibility(View.GONE);
                    }
                } else {
                    if (tool_bar_layout != null) {
                        tool_bar_layout.setVisibility(View.VISIBLE);
                    }

                }
                mWebView.setVisibility(View.VISIBLE);
                layout_fullscreen.setVisibility(View.GONE);
                layout_fullscreen.removeAllViews();
                //调用父类的实现。
                super.onHideCustomView();

            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Declares an @font-face for FZSSK.TTF and forces it on every element. The
                // browser's request for that font file is answered from app assets by
                // shouldInterceptRequest.
                String css = "@font-face{font-family:myhyqh;src:url('****/fonts/FZSSK.TTF');}*{font-family:myhyqh !important;}";

                // Runs an immediately invoked script that appends the style to the head and sets
                // the body font. This must happen after the page finishes, when head and body
                // exist.
                view.loadUrl("javascript:" +
                        "!function(){" +
                        "s=document.createElement('style');s.innerHTML=\"" + css + "\";" +
                        "document.getElementsByTagName('head')[0].appendChild(s);" +
                        "document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";" +
                        "}()");

                super.onPageFinished(view, url);
                Log.i(logTag, logTag + "-onPageFinished-");
                // Sends the night-mode flag on every finished load, so pages reached later in the
                // same WebView get it as well. The page must define isNight.
                if (!nightMode) {
                    view.loadUrl("javascript:isNight(false)");
                } else if (nightMode) {
                    view.loadUrl("javascript:isNight(true)");
                }

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The default response is kept as a fallback. Any URL containing "FZSSK.TTF" is
                // served the font bundled under assets/fonts instead. If opening the asset throws,
                // the exception is printed and the fallback is returned.
                WebResourceResponse response = super.shouldInterceptRequest(view, url);
                Log.i("webview", "load intercept request:" + url);
                if (url != null && url.contains("FZSSK.TTF")) {
                    try {
                        response = new WebResourceResponse(
                                "application/x-font-ttf",
                                "UTF8",
                                getActivity().getAssets().open("fonts/FZSSK.TTF")
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView not to load the URL itself, so a blank URL is
                // simply dropped.
                if (StringUtils.isBlank(url)) {
                    return true;
                }
                if (url.contains("channel:///play")){
                    // Wake locks are reference-counted by default. Checking isHeld keeps repeated
                    // play signals from stacking acquires that a single release would not undo.
                    if (wakeLock != null && !wakeLock.isHeld()){
                        wakeLock.acquire();
                    }
                    return true;
                }else if (url.contains("channel:///stop")){
                    if (wakeLock != null  && wakeLock.isHeld()){
                        wakeLock.release();
                    }
                    return true;
                } else {
                    if (readApp == null || readApp.shareConfig == null || readApp.shareConfig.getShareTemplate() == null || StringUtils.isBlank(readApp.shareConfig.getShareTemplate().getUrl2()) || !url.contains(readApp.shareConfig.getShareTemplate().getUrl2())) {
                        return true;
                    } else {
                        return false;
                    }

                }

            }


        });
    }

    /**
     * 横竖屏切换
     */
    private void toggleOrientation() {
        // Chooses the target from the current configuration rather than stored state. Entering
        // fullscreen in portrait switches to landscape, and leaving it switches back to portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            //强制为横屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp", "横屏");
        } else {
            //强制为竖屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i("ToVmp", "竖屏");
        }
    }

    /**
     * Builds JSON with rootUrl, type 0 and channel, then encodes its bytes with EncryptUtils.
     * channel is numeric when tvChannelID parses, for example "12" gives 12. A blank or
     * non-numeric ID such as "abc" gives the string "0". Any other exception, such as column not
     * yet set, leads to a null return.
     */
    public String getBase64Data() {
        String result = null;
        try {
            JsonObject obj = new JsonObject();
            obj.addProperty("rootUrl", readApp.rootUrl);
            obj.addProperty("type", 0);
            if (StringUtils.isBlank(column.getTvChannelID())) {
                obj.addProperty("channel", "0");
            } else {
                try {
                    int tvChannelID = Integer.parseInt(column.getTvChannelID());
                    obj.addProperty("channel", tvChannelID);
                } catch (NumberFormatException e) {
                    obj.addProperty("channel", "0");
                }
            }
            result = EncryptUtils.encode(obj.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public void setViewColor() {
        // The toolbar appears only for columnType "4003". In that case the title is the column's
        // casNames, or, failing that, "看电视" when columnStyleIndex is 228 and "听广播" otherwise.
        if (StringUtils.isBlank(columnType) || !"4003".equals(columnType)) {
            tool_bar_layout.setVisibility(View.GONE);
        } else {
            tool_bar_layout.setVisibility(View.VISIBLE);
            titleView.setTextColor(getResources().getColor(R.color.white));
            if (column != null && !StringUtils.isBlank(column.getCasNames())) {
                titleView.setText(column.getCasNames());
            } else {
                if (columnStyleIndex == 228) {
                    titleView.setText("看电视");
                } else {
                    titleView.setText("听广播");
                }
            }
            // The toolbar background takes the theme color only when one is configured; otherwise
            // the layout's own background stays.
            if (readApp.themeConfig != null && !StringUtils.isBlank(readApp.themeConfig.getThemeColor())) {
                tool_bar_layout.setBackgroundColor(Color.parseColor(readApp.themeConfig.getThemeColor()));
            }
        }
        if (progressBar != null) {
            // The progress tint comes from themeColor, a field this class reads but does not
            // declare.
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
        }
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // The bundle must hold a Column under the key "Coloum". The type and style index are
        // copied out here for setViewColor and onHideCustomView.
        column = (Column) bundle.getSerializable("Coloum");
        columnType = column.getColumnType();
        columnStyleIndex = column.getColumnStyleIndex();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the page's video whenever the fragment is paused, for example when another screen
        // covers it.
        setStopVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is paused before the WebView is destroyed, since the field is null afterwards
        // and the call would then do nothing.
        setStopVideo();
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (wakeLock != null && wakeLock.isHeld()){
            wakeLock.release();
        }
        // 解绑会把视图字段置空，所以放在WebView销毁之后
        ButterKnife.unbind(this);
    }

}
