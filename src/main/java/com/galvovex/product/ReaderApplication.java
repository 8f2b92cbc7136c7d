package com.galvovex.product;

import android.app.Application;

import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.welcome.beans.AppSpecialConfBean;
import com.galvovex.product.welcome.beans.ThemeConfig;

import java.util.HashSet;

/**
 * The application: the server address, site and theme from the settings, and the signed-in account
 * from the login cache.
 */
public class ReaderApplication extends Application {

    private static ReaderApplication instance;

    public static int siteId;
    public static boolean isLogin;
    public static String homeColumnName;

    public String serverUrl;
    public ThemeConfig themeConfig;
    public AppSpecialConfBean appConfig = new AppSpecialConfBean();
    /** The columns of the home page's left and right shortcut buttons, when it has them. */
    public Column leftColumn;
    public Column rightColumn;
    /** The articles the reader praised. */
    public HashSet<Integer> praisedIds = new HashSet<>();

    public static ReaderApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        serverUrl = getString(R.string.app_global_address);
        siteId = getResources().getInteger(R.integer.app_global_siteid);
        themeConfig = new ThemeConfig(getString(R.string.app_theme_color), getResources().getInteger(R.integer.app_top_style),
                getResources().getInteger(R.integer.app_title_bar_style));
        homeColumnName = getString(R.string.app_home_column_name);
        isLogin = getAccount() != null;
    }

    /**
     * 0 day, 1 night, as the reader switched it.
     */
    public int getThemeMode() {
        return getSharedPreferences("NightModeMsg", MODE_PRIVATE).getBoolean("nightState", false) ? 1 : 0;
    }

    /**
     * The account kept in the login cache for this site, or null when nobody is signed in.
     */
    public Account getAccount() {
        String accountText = CacheManager.get(this).getAsString("login_siteID_" + siteId);
        Account account = accountText == null ? null : Account.objectFromData(accountText);
        return account != null && account.getData() != null ? account : null;
    }
}
