package com.galvovex.product;

import android.app.Application;

import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.welcome.beans.AppSpecialConfBean;
import com.galvovex.product.welcome.beans.ThemeConfig;

/**
 * The application: the server address, site and theme from the settings, and the signed-in account
 * from the login cache.
 */
public class ReaderApplication extends Application {

    private static ReaderApplication instance;

    public static int siteId;
    public static boolean isLogin;

    public String serverUrl;
    public ThemeConfig themeConfig;
    public AppSpecialConfBean appConfig = new AppSpecialConfBean();

    public static ReaderApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        serverUrl = getString(R.string.app_global_address);
        siteId = getResources().getInteger(R.integer.app_global_siteid);
        themeConfig = new ThemeConfig(getString(R.string.app_theme_color));
        isLogin = getAccount() != null;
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
