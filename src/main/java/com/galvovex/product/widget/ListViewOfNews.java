package com.galvovex.product.widget;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.base.NewsListBaseFragment;

/**
 * The list that news screens show articles in: pulled down from the top it refreshes, scrolled to
 * its end it loads more once a page has said there is more, and it says when there is no more.
 */
public class ListViewOfNews extends ListView {

    private NewsListBaseFragment.ListRefreshListener listener;
    private TextView refreshHeader;
    private TextView footer;
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    private boolean hasMore;
    private boolean loading;
    private float downY = -1;
    private int columnId;

    public ListViewOfNews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call once: each call adds another header and footer.
     */
    public void setListRefreshListener(NewsListBaseFragment.ListRefreshListener listener, boolean refreshEnabled,
                                       boolean loadMoreEnabled) {
        this.listener = listener;
        this.refreshEnabled = refreshEnabled;
        this.loadMoreEnabled = loadMoreEnabled;
        // Header and footer are built only here, so startRefresh, finishRefresh and setHasMore
        // leave them alone before this call.
        refreshHeader = hint();
        // Passing false keeps the header from being selectable.
        addHeaderView(wrap(refreshHeader), null, false);
        footer = hint();
        footer.setText("没有更多了");
        addFooterView(wrap(footer), null, false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (ListViewOfNews.this.loadMoreEnabled && hasMore && !loading
                        && total > getHeaderViewsCount() + getFooterViewsCount() && first + visible >= total) {
                    loading = true;
                    ListViewOfNews.this.listener.onLoadMore();
                }
            }
        });
    }

    private TextView hint() {
        TextView hint = new TextView(getContext());
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(0, 24, 0, 24);
        hint.setVisibility(GONE);
        return hint;
    }

    /** A list keeps the room of a hidden header or footer, but not of a hidden view inside one. */
    private FrameLayout wrap(TextView hint) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(hint, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return frame;
    }

    /** Shows the refresh hint with the column's last update time. */
    public void startRefresh() {
        if (refreshHeader != null) {
            // Keyed per column, so set the column with setDateByColumnId before refreshing.
            String last = getContext().getSharedPreferences("ListViewOfNews", Context.MODE_PRIVATE).getString("updated_" + columnId, "");
            refreshHeader.setText(last.isEmpty() ? "正在刷新..." : "正在刷新...  上次更新 " + last);
            refreshHeader.setVisibility(VISIBLE);
        }
    }

    /** Ends a refresh or a load, remembering the update time of the column. */
    public void finishRefresh() {
        loading = false;
        // The time is saved only while the refresh hint shows, so ending a load-more leaves it
        // unchanged.
        if (refreshHeader != null && refreshHeader.getVisibility() == VISIBLE) {
            refreshHeader.setVisibility(GONE);
            getContext().getSharedPreferences("ListViewOfNews", Context.MODE_PRIVATE).edit()
                    .putString("updated_" + columnId, DateFormat.format("MM-dd HH:mm", System.currentTimeMillis()).toString())
                    .apply();
        }
    }

    public void setDateByColumnId(int columnId) {
        this.columnId = columnId;
    }

    public void setHasMore(boolean hasMore, int dataCount) {
        this.hasMore = hasMore;
        loading = false;
        if (footer != null) {
            // The no-more footer shows only when the list has rows; an empty list shows neither
            // hint.
            footer.setVisibility(!hasMore && dataCount > 0 ? VISIBLE : GONE);
        }
    }

    /** Whether the list shows its start: its first row, the refresh hint before it having no height. */
    private boolean atTop() {
        // Position 1 is the first row after the header, which counts as the top while the header
        // has no height.
        return getChildCount() == 0 || getFirstVisiblePosition() <= 1 && getChildAt(0).getTop() >= getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshEnabled && listener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press away from the top is marked -1, so its release cannot refresh.
                    downY = atTop() ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_UP:
                    // The finger must move down more than 80dp between press and release, which is
                    // 240px at density 3.
                    if (downY >= 0 && ev.getY() - downY > getResources().getDisplayMetrics().density * 80) {
                        startRefresh();
                        listener.onRefresh();
                    }
                    downY = -1;
                    break;
                default:
                    break;
            }
        }
        // The event always goes on to the list, so it still scrolls.
        return super.onTouchEvent(ev);
    }
}
