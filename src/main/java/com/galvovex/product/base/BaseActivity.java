package com.galvovex.product.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;

/**
 * Base of the app's screens. onCreate sets the fields, sets the layout, binds ButterKnife, hands
 * over the extras and then calls initViews and loadData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** A tap on one of a screen's tabs. */
    public interface TabClickListener {
        void onTabClick(int position);
    }

    protected ReaderApplication readApp;
    protected Context mContext;
    protected String TAG;
    protected boolean isGrayMode;
    /** The cache that keeps the signed-in account. */
    protected CacheManager loginCache;
    protected Account account;
    /** The status bar's colour: the theme colour, grey in gray mode. */
    protected String statusBarColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readApp = ReaderApplication.getInstance();
        mContext = this;
        TAG = getClass().getSimpleName();
        // A turnGray of 1 puts every screen in gray mode.
        isGrayMode = readApp.appConfig.getTurnGray() == 1;
        loginCache = CacheManager.get(this);
        statusBarColor = isGrayMode ? "#999999" : readApp.themeConfig.getThemeColor();
        // Registered before the login check, so a screen that finishes at once is still tracked
        // until its onDestroy removes it.
        AppManager.getInstance().add(this);
        // A screen that needs a login and has no account opens the login screen and finishes
        // before its layout is set. initViews and loadData never run for it.
        if (isLoginRequired() && getAccountInfo() == null) {
            startActivity(new Intent(this, NewLoginActivity.class));
            finish();
            return;
        }
        setContentView(getLayoutId());
        // getTitleText is called twice, so an override should return the same value both times.
        if (!isTitleBarHidden() && !StringUtils.isBlank(getTitleText())) {
            setTitle(getTitleText());
        }
        // Binding needs the views from setContentView, so it has to follow that call.
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        // Subclasses always get a Bundle, which is empty when the intent carried no extras.
        loadArguments(extras != null ? extras : new Bundle());
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        AppManager.getInstance().remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stays set after the screen pauses, so it points at the last resumed screen until another
        // one resumes.
        ReaderApplication.currentContext = this;
    }

    protected AppManager getAppManager() {
        return AppManager.getInstance();
    }

    protected Account getAccountInfo() {
        return readApp.getAccount();
    }

    protected abstract int getLayoutId();

    protected String getTitleText() {
        return null;
    }

    protected boolean isTitleBarHidden() {
        return false;
    }

    /**
     * Whether the screen may be closed by swiping.
     */
    protected boolean isSwipeEnabled() {
        return false;
    }

    /**
     * Whether the screen opens only for a signed-in user; the login screen opens otherwise.
     */
    protected boolean isLoginRequired() {
        return false;
    }

    protected void loadArguments(Bundle extras) {
    }

    protected void initViews() {
    }

    protected void loadData() {
    }

    /**
     * Whether a touch at this point belongs to the screen's own views rather than to a swipe.
     */
    public boolean shouldInterceptTouch(float x, float y) {
        return false;
    }
}
