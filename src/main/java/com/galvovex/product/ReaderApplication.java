package com.galvovex.product;

import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.content.Context;

import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.CityManager;
import com.galvovex.product.welcome.beans.AppSettings;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.welcome.beans.AppSpecialConfBean;
import com.galvovex.product.welcome.beans.CommentConfig;
import com.galvovex.product.welcome.beans.ShareConfig;
import com.galvovex.product.welcome.beans.ThemeConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The application: the server address, site and theme from the settings, and the signed-in account
 * from the login cache.
 */
public class ReaderApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the application object has been created.
     */
    private static ReaderApplication instance;

    public static int siteId;
    public static boolean isLogin;
    public static String homeColumnName;
    public static String deviceId;
    public static String appVersion;
    /** The screen in front, which opens a column's own screen. */
    public static Context currentContext;
    /** The name of the home pager's first page. */
    public static String firstColumnName;

    public String serverUrl;
    /** Root of the web pages that open shared items. */
    public String rootUrl;
    public ThemeConfig themeConfig;
    public AppSpecialConfBean appConfig = new AppSpecialConfBean();
    /**
     * The columns of the home page's left and right shortcut buttons: the site's drawer column (the
     * member centre) and its extra column.
     */
    public Column leftShortcut;
    public Column rightShortcut;
    /** The bottom bar's columns. */
    public ArrayList<Column> columns = new ArrayList<>();
    /**
     * The reader's subscribed columns (the home pager's pages), which are downloaded for offline
     * reading, and subscribed categories.
     */
    public ArrayList<Column> subscribeColumns = new ArrayList<>();
    public ArrayList<String> subscribeCats = new ArrayList<>();
    public boolean isThirdPartyLogin;
    public TaskSubmitUtil taskSubmitUtil = new TaskSubmitUtil();
    public CityManager cityManager = new CityManager(this);
    /** The articles the reader praised. */
    public HashSet<Integer> praisedIds = new HashSet<>();
    public CommentConfig commentConfig;
    /** The reader's id at the third-party account signed in with, empty when none. */
    public String userOtherId = "";
    public ShareConfig shareConfig;
    public AppSettings settings;
    public String defaultShareContent;
    /** 1 shows a live item's online count. */
    public int showOnlineCount;
    /** The site's logo and name from its configuration; when unset the app's own icon and name show. */
    public String logoUrl;
    public String appTitle;

    public static ReaderApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so anything started later in onCreate can already reach the instance
        // through getInstance.
        instance = this;
        serverUrl = getString(R.string.app_global_address);
        // siteId must be read before getAccount below, because the login cache key includes it.
        siteId = getResources().getInteger(R.integer.app_global_siteid);
        themeConfig = new ThemeConfig(getString(R.string.app_theme_color), getResources().getInteger(R.integer.app_top_style),
                getResources().getInteger(R.integer.app_title_bar_style));
        homeColumnName = getString(R.string.app_home_column_name);
        // Computed once at start; signing in or out later does not update this flag by itself.
        isLogin = getAccount() != null;
        // The value comes from the platform and can differ between users or installs of the same
        // device.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package record leaves the version empty rather than null, so callers can
            // send it as is.
            appVersion = "";
        }
        // rootUrl starts out equal to serverUrl.
        rootUrl = serverUrl;
        commentConfig = new CommentConfig(getResources().getInteger(R.integer.comment_audit_type),
                getResources().getBoolean(R.bool.comment_show_anonymous), getResources().getInteger(R.integer.comment_count_new),
                getString(R.string.comment_default_icon_url));
        shareConfig = new ShareConfig(getString(R.string.share_template_url2));
        settings = new AppSettings(getResources().getBoolean(R.bool.auto_play_video));
        defaultShareContent = getString(R.string.default_share_content);
        showOnlineCount = getResources().getInteger(R.integer.show_online_count);
    }

    /**
     * Restores the reader's subscriptions that the home screen saved when it closed.
     */
    public void initHome() {
        CacheManager cache = CacheManager.get(this);
        // Subscriptions are kept per site, for example under "cache_subscribeColumn_siteID_12" for
        // site 12.
        String saved = cache.getAsString("cache_subscribeColumn_siteID_" + siteId);
        // The cached text is a JSON array of columns. A missing entry leaves no subscriptions.
        ArrayList<Column> columns = saved == null ? null
                : new Gson().<ArrayList<Column>>fromJson(saved, new TypeToken<ArrayList<Column>>() {
                }.getType());
        // The list is cleared before filling, so calling initHome twice does not double the
        // columns.
        subscribeColumns.clear();
        if (columns != null) {
            subscribeColumns.addAll(columns);
        }
        // Only an ArrayList replaces the current categories. A missing entry, or one of another
        // type, keeps them, whereas the columns above are always reset.
        Object cats = cache.getAsObject("subscribeCats");
        if (cats instanceof ArrayList) {
            subscribeCats = (ArrayList<String>) cats;
        }
    }

    /**
     * 0 day, 1 night, as the reader switched it.
     */
    public int getThemeMode() {
        // An unset preference reads as day. Any other screen that switches the mode must write
        // "nightState" in "NightModeMsg".
        return getSharedPreferences("NightModeMsg", MODE_PRIVATE).getBoolean("nightState", false) ? 1 : 0;
    }

    /**
     * The account kept in the login cache for this site, or null when nobody is signed in.
     */
    public Account getAccount() {
        // The key includes siteId, so each site keeps its own sign-in.
        String accountText = CacheManager.get(this).getAsString("login_siteID_" + siteId);
        Account account = accountText == null ? null : Account.objectFromData(accountText);
        // An account without data counts as signed out, so callers can call getData on any
        // non-null result.
        return account != null && account.getData() != null ? account : null;
    }
}
