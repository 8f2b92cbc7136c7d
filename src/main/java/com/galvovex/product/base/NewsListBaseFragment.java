package com.galvovex.product.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.widget.ListViewOfNews;

/**
 * Base of the article list pages. The arguments are handed over before the view is made,
 * initViewsAndEvents runs once the view exists, and onFirstUserVisible when the page is first shown
 * with its views, then onUserVisible / onUserInvisible as the page is shown and hidden.
 */
public abstract class NewsListBaseFragment extends Fragment {

    /** Pull to refresh and load more of the page's list. */
    public interface ListRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    protected String TAG;
    protected ReaderApplication readApp;
    protected Context mContext;
    protected Activity activity;
    protected String themeColor;
    protected boolean isRefreshing;
    protected boolean hasMoreData;
    protected boolean clearOnLoadMore;
    protected ListViewOfNews baseListView;
    protected Account account;
    /**
     * Makes sure onFirstUserVisible runs only once for each fragment instance, whichever path
     * reaches it first.
     */
    private boolean shownOnce;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        readApp = ReaderApplication.getInstance();
        activity = getActivity();
        mContext = activity;
        themeColor = readApp.appConfig.getTurnGray() == 1 ? "#999999" : readApp.themeConfig.getThemeColor();
        // getArguments is null when none were set, so getBundleExtras must accept null.
        getBundleExtras(getArguments());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewsAndEvents();
        // Handles a page that is already visible when its view is ready, because
        // setUserVisibleHint returned early before the view existed.
        if (getUserVisibleHint()) {
            shownOnce = true;
            onFirstUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can set the hint before the view exists. That first show is then handled in
        // onActivityCreated.
        if (getView() == null) {
            return;
        }
        // Hiding can come before the first show, so onUserInvisible may run before
        // onFirstUserVisible ever has.
        if (!isVisibleToUser) {
            onUserInvisible();
        } else if (shownOnce) {
            onUserVisible();
        } else {
            shownOnce = true;
            onFirstUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Hands the list's pull and load-more gestures to the listener.
     */
    protected void initListView(ListViewOfNews list, ListRefreshListener listener) {
        baseListView = list;
        // The refresh and load-more flags are read from the subclass once, at this call.
        list.setListRefreshListener(listener, isRefreshEnabled(), isLoadMoreEnabled());
    }

    /**
     * Shows "no more" under a list that has rows and no next page.
     */
    protected void updateFooter(boolean hasMore, int dataCount) {
        // Before initListView is called there is no list, and the footer is not updated.
        if (baseListView != null) {
            baseListView.setHasMore(hasMore, dataCount);
        }
    }

    protected Account getAccount() {
        return readApp.getAccount();
    }

    protected abstract void getBundleExtras(Bundle extras);

    protected abstract int getContentViewLayoutID();

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    protected void initViewsAndEvents() {
    }

    protected abstract boolean isRefreshEnabled();

    protected abstract boolean isLoadMoreEnabled();
}
