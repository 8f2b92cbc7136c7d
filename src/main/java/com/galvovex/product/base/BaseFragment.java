/*
 * Template base for the home pages. onCreate fills the shared fields from the application before
 * handing the arguments to initArguments, so that hook can already use them. onCreateView inflates
 * getLayoutId and binds ButterKnife to the new view. onActivityCreated then runs the setup hooks.
 * The loading and error methods do nothing unless a subclass overrides them.
 */
package com.galvovex.product.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;

/**
 * Base of the home pages. The fields and the arguments are set when the fragment is created, the
 * layout is inflated and bound, then initViewsAndEvents runs once the view exists, and
 * onSetupViews, onLoadData and onRegisterListeners once per fragment.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected Activity activity;
    protected ReaderApplication readApp;
    protected String logTag;
    protected boolean isGray;
    protected String themeColor;
    protected CacheManager mCache;
    /**
     * Belongs to the fragment instance, not its view, so a rebuilt view runs initViewsAndEvents
     * again but never repeats the first setup and load.
     */
    private boolean setUp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        mContext = activity;
        readApp = ReaderApplication.getInstance();
        logTag = getClass().getSimpleName();
        isGray = readApp.appConfig.getTurnGray() == 1;
        // Gray mode (turnGray equal to 1) replaces the theme colour with a fixed grey for every
        // subclass.
        themeColor = isGray ? "#999999" : readApp.themeConfig.getThemeColor();
        mCache = CacheManager.get(activity);
        // getArguments returns null when the fragment was created without arguments, so
        // initArguments must accept null.
        initArguments(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on every onActivityCreated, before the one-time hooks below, so those hooks find
        // the views already prepared.
        initViewsAndEvents();
        if (!setUp) {
            setUp = true;
            onSetupViews();
            onLoadData();
            onRegisterListeners();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initArguments(Bundle arguments);

    protected abstract void initViewsAndEvents();

    protected abstract void onSetupViews();

    protected abstract void onLoadData();

    protected abstract void onRegisterListeners();

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void showError(String msg) {
    }

    public void showNetError() {
    }

    public void showException(String msg) {
    }
}
