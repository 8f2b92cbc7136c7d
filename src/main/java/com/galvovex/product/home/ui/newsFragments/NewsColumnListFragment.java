/*
 * Shows one news column as a pull-to-refresh list. The column comes from the argument bundle. The
 * first time the page becomes visible, a NewsColumnPresenter is created and asked for sub columns,
 * insert modules and live notices, and it answers through the view callbacks here. Each answer
 * edits dataList in place, and updateAdapter (or initAdapter on first use) pushes that shared list
 * into an adapter chosen by column style. EventBus events and a topic broadcast change follow and
 * praise counts in the same rows, and pull refresh or the retry button starts a new load.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.presenter.NewsColumnPresenter;
import com.galvovex.product.home.bean.ColumBean;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.bean.LiveNotivceModel;
import com.galvovex.product.home.bean.NightMessage;
import com.galvovex.product.home.view.NewsView;
import com.galvovex.product.home.view.NewsListView;
import com.galvovex.product.home.view.ThirdColumnView;
import com.galvovex.product.home.view.ColumnSubscribeView;
import com.galvovex.product.home.ui.InteractionSubmitActivity;
import com.galvovex.product.home.ui.adapter.ColumnNewsAdapter;
import com.galvovex.product.home.ui.adapter.NewsAdapter;
import com.galvovex.product.home.ui.adapter.NewsGroupAdapter;
import com.galvovex.product.home.ui.adapter.SpecialNewsAdapter;
import com.galvovex.product.memberCenter.event.MessageEvent;
import com.galvovex.product.memberCenter.event.RefreshTypeEvent;
import com.galvovex.product.search.ui.SearchNewsActivity;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.ui.SelfMediaSubscribeDetailActivity;
import com.galvovex.product.util.ToastUtil;
import com.galvovex.product.util.ArticleStatsManager;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.LogUtils;
import com.galvovex.product.util.ItemClickListener;
import com.galvovex.product.util.ThemeUtil;
import com.galvovex.product.view.ThirdTabBarView;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.galvovex.product.widget.SearchHeaderView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter gets this object in its constructor and again through setNewsListView and
 * setThirdColumnView. The base class drives refresh and load-more through ListRefreshListener.
 */
public class NewsColumnListFragment extends NewsListBaseFragment implements NewsListBaseFragment.ListRefreshListener, NewsView, NewsListView, ThirdColumnView, ColumnSubscribeView, ItemClickListener {

    @Bind(R.id.main_news)
    LinearLayout layout;
    /**
     * Shown only while sub-column tabs exist; it is hidden when none arrive or the request for
     * them fails.
     */
    @Bind(R.id.third_column_bg)
    LinearLayout thirdColummBg;//第三级栏目背景颜色
    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;
    @Bind(R.id.add_btn)
    FloatingActionButton addBtn;
    @Bind(R.id.news_third_column)
    ThirdTabBarView thirdColumnView;
    @Bind(R.id.title_bar_layout)
    View titleBar;
    @Bind(R.id.tv_living_title)
    TypefaceTextViewInCircle titleName;
    @Bind(R.id.home_toolbar_layout)
    LinearLayout home_toolbar_layout;
    SearchHeaderView headerView;
    private boolean showTitleBar;//是否展示头部
    /**
     * Built lazily by initAdapter from createAdapter. Most refresh paths check its concrete class
     * before calling adapter-specific setters.
     */
    BaseAdapter adapter = null;
    /**
     * The current column. getThirdColumns and tab taps replace it with a sub column, and
     * updateColumn or onColumnsChanged replace it with a newer copy.
     */
    Column column = null;
    private String columnName = "";
    protected int parentColumnId = 0;//父栏目ID
    private int extraCount = 0;
    /**
     * Paging cursor that the presenter sets through setLastDocId and that loadNextData sends back
     * to get the next page.
     */
    private int lastDocId = 0;

    /**
     * Handed by reference to every adapter, so it is cleared and refilled rather than reassigned.
     * Rows with a non-blank "module" key are insert modules; all other rows are news.
     */
    protected ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> extraDataList;
    /**
     * Both module fields get the same list in getNewData. insertModuleList is what
     * mergeInsertModules sorts and splices into dataList. insertModules is what the group adapter
     * receives, and it keeps the error layout hidden when there are no news rows.
     */
    protected List<InsertModuleBean> insertModules = new ArrayList<>();
    protected List<InsertModuleBean> insertModuleList = new ArrayList<>();
    private ArrayList<LiveNotivceModel> liveNoticeList = new ArrayList<>();
    /**
     * Set when notices arrive, so that createAdapter can still pass them on if the adapter is
     * built afterwards; cleared once they are delivered.
     */
    private boolean liveNoticePending = false;
    /**
     * Raised by updateColumn so the next adapter build passes the new column on; updateAdapter and
     * createAdapter lower it.
     */
    private boolean columnChanged = false;
    /**
     * Set by pull refresh and by retry. getNewData lowers it, and shows a toast, only for columns
     * whose style is "-1".
     */
    private boolean pullRefreshing = false;
    private int thirdColumnIndex = 0;
    private NewsColumnPresenter presenter;
    /**
     * The fileId of the first row before a refresh. After the reply it stays set only if newer
     * rows came in above it; 0 means there is no marker.
     */
    private Integer latestFileId = 0;
    private TopicReceiver topicReceiver;//专题修改receiver
    private WeakReference<TopicReceiver> topicReceiverRef;
    public String columnType = "";
    /**
     * Numeric form of the column's style string, or 0 when that string is empty; the value 3000002
     * turns on self-media display in the news adapter.
     */
    private int columnStyle;
    /**
     * The column's top count, compared in onColumnsChanged to decide whether the adapter must be
     * rebuilt.
     */
    private int topCount;
    /**
     * True from a retry tap until data or an error comes back. While it is set, setRefreshState
     * skips the list's refresh animation and showError shows the error layout.
     */
    private boolean retryPending = false;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.layout_error)
    LinearLayout layout_error;
    @Bind(R.id.btn_refresh)
    Button btn_refresh;

    @Override
    protected void getBundleExtras(Bundle paramsBundle) {
        // The bundle must carry a "column" whose style string is empty or numeric for parseInt.
        // columnType is taken only when the style is set; otherwise it stays empty.
        this.column = (Column) paramsBundle.getSerializable("column");
        topCount = column.getTopCount();
        int parentId = 0;
        if (paramsBundle.containsKey("theParentColumnID"))
            parentId = paramsBundle.getInt("theParentColumnID");

        this.parentColumnId = parentId;
        this.columnName = this.column.getColumnName();
        if (!this.column.getColumnStyle().equalsIgnoreCase("")) {
            this.columnStyle = Integer.parseInt(this.column.getColumnStyle());
            this.columnType = this.column.getColumnType();
        } else {
            this.columnStyle = 0;
        }
        showTitleBar = paramsBundle.getBoolean("showTitleBar", false);
        LogUtils.log(TAG, TAG + "--columnStyle:" + this.columnStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(getContentViewLayoutID(), container, false);
        ButterKnife.bind(this, rootview);
        // The in-page title bar appears only when the caller asked for it and the column type is
        // "4003". The theme colour must be a string that Color.parseColor accepts.
        if (showTitleBar && !StringUtils.isBlank(columnType) && "4003".equals(columnType)) {
            titleBar.setVisibility(View.VISIBLE);
            titleName.setText(columnName);
            titleName.setTextColor(getResources().getColor(R.color.white));
            if (readApp.themeConfig != null && !StringUtils.isBlank(readApp.themeConfig.getThemeColor())) {
                titleBar.setBackgroundColor(Color.parseColor(readApp.themeConfig.getThemeColor()));
            }
        } else {
            titleBar.setVisibility(View.GONE);
        }
        // The toolbar row follows a separate rule: title bar style 0 in the theme config plus
        // column type "4003".
        if (readApp.themeConfig.titleBarStyle == 0 && !StringUtils.isBlank(columnType) && "4003".equals(columnType)) {
            home_toolbar_layout.setVisibility(View.VISIBLE);
            if (readApp.themeConfig != null && !StringUtils.isBlank(readApp.themeConfig.getThemeColor())) {
                home_toolbar_layout.setBackgroundColor(Color.parseColor(readApp.themeConfig.getThemeColor()));
            }
        } else {
            home_toolbar_layout.setVisibility(View.GONE);
        }

        if (proNewslist != null) {
            // themeColor comes from the base class and tints the progress bar that a retry shows.
            proNewslist.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
        }
        return rootview;
    }


    @Override
    protected void onFirstUserVisible() {
        // The presenter is created only on first visibility, so refresh, retry and paging all need
        // the page to have been shown once; the receiver's logout path checks for this.
        this.presenter = new NewsColumnPresenter(mContext, this, this.column, this.parentColumnId, readApp);
        this.latestFileId = presenter.getLatestFileId();
        this.presenter.setNewsListView(this);
        // Style index 225 also loads live notices, which come back through getLiveNotices.
        if (column != null && column.getColumnStyleIndex() == 225){
            presenter.loadLiveNotices(readApp.serverUrl,""+ ReaderApplication.siteId);
        }
        this.presenter.setThirdColumnView(this);
        // Style index 3000002 loads its own data directly. Every other column asks for sub columns
        // first, and getThirdColumns then loads the data of the chosen one.
        if (column != null && column.getColumnStyleIndex() == 3000002) {
            this.presenter.loadColumnData(column);
        } else {
            this.presenter.loadThirdColumns();
        }
        // Insert modules are requested only for a positive column id.
        if (column != null && column.getColumnId() > 0) {
            //-111111类型栏目不加载插入模块
            if (StringUtils.isBlank(columnType) || (!columnType.equals("-111111"))) {
                this.presenter.loadInsertModules(column.getColumnId());
            }
        }
    }

    @Override
    protected void onUserVisible() {
        LogUtils.log(TAG, TAG + "-onUserVisible-");
        // On return only a plain NewsAdapter is redrawn; other adapters keep their current
        // drawing.
        if (adapter != null && adapter instanceof NewsAdapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onUserInvisible() {
        LogUtils.log(TAG, TAG + "-onUserInvisible-");

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Registers this fragment with the base class as the list's refresh and load-more
        // listener.
        initListView(newsListFragment, this);
        initEmptyHook();
        newsListFragment.setHeaderDividersEnabled(false);
        newsListFragment.setDividerHeight(0);
        // The floating button opens the submit screen with an empty bundle.
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, InteractionSubmitActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //首页加搜索
        if (!TextUtils.isEmpty(columnName)) {
            // The search header is only for the home column, matched by name, and only when the
            // theme's top style is not 0. Style 2 always adds it. Style 1 checks the side
            // shortcuts here and again inside addSearchHeader.
            if (columnName.equals(ReaderApplication.homeColumnName)
                    && readApp.themeConfig.getTopSyle() != 0) {
                if (readApp.themeConfig.getTopSyle() == 1) {
                    if ((readApp.leftShortcut != null && readApp.leftShortcut.getColumnStyle().equals(313)) ||
                            (readApp.rightShortcut != null && readApp.rightShortcut.getColumnStyle().equals(313))) {
                    } else {
                        addSearchHeader();
                    }

                } else if (readApp.themeConfig.getTopSyle() == 2) {
                    addSearchHeader();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded so a repeated onStart does not register twice. Because onStop unregisters, only
        // sticky events posted while stopped reach the handlers after the next start.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //注册广播
        if (topicReceiver != null) {
            // A receiver left from an earlier start is dropped first, so at most one stays
            // registered.
            getActivity().unregisterReceiver(topicReceiver);
            topicReceiver = null;
        }
        if (topicReceiver == null) {
            topicReceiver = new TopicReceiver();
            topicReceiverRef = new WeakReference<>(topicReceiver);
            // Only senders holding the TOPIC_UPDATE permission can deliver this broadcast. The
            // receiver stays registered through stops and is removed in onDestroy.
            getActivity().registerReceiver(topicReceiver, new IntentFilter("com.galvovex.topic.update"), "com.galvovex.product.permission.TOPIC_UPDATE", null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //关闭广播
        if (topicReceiver != null) {
            getActivity().unregisterReceiver(topicReceiver);
            topicReceiver = null;
        }
        // Releases what the news adapter holds, whether it is the adapter itself or the one inside
        // a group adapter.
        if ((adapter != null) && (adapter instanceof NewsAdapter)) {
            ((NewsAdapter) adapter).release();
        }
        if ((adapter != null) && (adapter instanceof NewsGroupAdapter)) {
            ((NewsAdapter) ((NewsGroupAdapter) adapter).getNewsAdapter()).release();
        }
    }

    @Override
    public void setRefreshState(boolean fromBeginning, boolean hasMore) {
        this.isRefreshing = fromBeginning;
        // During a retry the progress bar already shows loading, so the list's own refresh
        // animation is skipped.
        if (this.isRefreshing && newsListFragment != null && !retryPending) {
            newsListFragment.startRefresh();
        }
        this.hasMoreData = hasMore;
    }

    @Override
    public void getNewData(ArrayList<HashMap<String, String>> dataList, ArrayList<HashMap<String, String>> extraDataList) {
        // Same as the three-argument form with no insert modules, so both module lists keep their
        // last value.
        getNewData(dataList, extraDataList, null);
    }

    @Override
    public void getNewData(ArrayList<HashMap<String, String>> dataList, ArrayList<HashMap<String, String>> extraDataList, List<InsertModuleBean> insertModuleArrayList) {
        // Style index 203 keeps only rows whose articleType is "2". The index steps back after
        // each removal because the next row has moved into the same slot. Example: types [2,1,1,2]
        // leave the two "2" rows.
        if (column.getColumnStyleIndex() == 203) {
            for (int i = 0; i < dataList.size(); i++) {
                HashMap<String, String> news = dataList.get(i);
                String articleType = MapUtils.getString(news, "articleType");
                if (StringUtils.isBlank(articleType) || !articleType.equals("2")) {
                    dataList.remove(news);
                    i--;
                }
            }
        }

        // Any reply ends a pending retry.
        if (retryPending) {
            retryPending = false;
        }
        if (insertModuleArrayList != null) {
            this.insertModules = insertModuleArrayList;
        }
        if (insertModuleArrayList != null) {
            this.insertModuleList = insertModuleArrayList;
        }
        if (extraDataList != null) {
            this.extraDataList = extraDataList;
        }
        // The shared list is emptied and the adapter told at once, then the list is refilled
        // below.
        if (dataList != null) {
            this.dataList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (dataList.size() > 0) {
                LogUtils.log(TAG, TAG + "-getNewData-" + dataList.size());
                boolean hasLatestData = false;
                // Looks for the last top fileId among the new rows. Example: with latestFileId 105
                // and new ids [110, 108, 105], it is found at index 2, so 105 is kept and passed
                // to the adapter. If it is found at index 0 or not at all, the marker resets to 0.
                try {
                    for (int i = 0; i < dataList.size(); i++) {
                        int fileId = Integer.valueOf(dataList.get(i).get("fileId"));
                        if (latestFileId == fileId) {
                            hasLatestData = (i != 0);
                            break;
                        }
                    }
                } catch (Exception e) {
                    // A null or non-numeric fileId ends the search with hasLatestData false, which
                    // also resets the marker.
                    e.printStackTrace();
                }
                if (!hasLatestData) {
                    latestFileId = 0;
                }
                this.dataList.addAll(dataList);
                if (layout_error != null) {
                    layout_error.setVisibility(View.GONE);
                }

            } else {
                // An empty page still hides the error layout when this reply brought insert
                // modules.
                if (insertModuleArrayList != null && insertModuleArrayList.size() > 0 && insertModuleArrayList != null) {
                    if (layout_error != null) {
                        layout_error.setVisibility(View.GONE);
                    }
                } else {
                    // With no rows and no new modules, the error layout is shown. It is hidden
                    // again if live notices, or modules from an earlier reply, exist.
                    LogUtils.log(TAG, "没数据===");
                    baseListView.finishRefresh();
                    //展示无数据页面
                    if (layout_error != null) {
                        layout_error.setVisibility(View.VISIBLE);
                    }
                    if (liveNoticeList != null && liveNoticeList.size() > 0) {
                        if (layout_error != null) {
                            layout_error.setVisibility(View.GONE);
                        }
                    }
                    if (insertModules != null && insertModules.size() > 0) {
                        Log.i(TAG, "getNewData: 没走到这吗？");
                        if (layout_error != null) {
                            layout_error.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            // A null row list leaves dataList as it was; the error layout is only hidden when
            // modules exist.
            if (insertModules != null && insertModules.size() > 0) {
                Log.i(TAG, "getNewData: 没走到这吗？");
                if (layout_error != null) {
                    layout_error.setVisibility(View.GONE);
                }
            }
        }
        // Modules are spliced in after the rows are in place and before the adapter is updated.
        mergeInsertModules();
        if (adapter != null && adapter instanceof NewsAdapter) {
            ((NewsAdapter) adapter).setRefreshFlag(true);
        }
        updateAdapter();
        this.isRefreshing = false;
        if (newsListFragment != null) {
            newsListFragment.finishRefresh();
        }
        //提示用户已加载最新数据
        if (pullRefreshing) {
            // For other styles pullRefreshing stays set and no toast is shown.
            if (column.getColumnStyle().equalsIgnoreCase("-1")) {
                pullRefreshing = false;
                ToastUtil.show(mContext, "已为您加载了最新数据");
            }
        }
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * 恢复显示插入模块
     */
    private void mergeInsertModules() {
        //移除旧的
        for (Iterator<HashMap<String, String>> it = dataList.iterator(); it.hasNext(); ) {
            // Module rows from an earlier merge are dropped first, so calling this again never
            // duplicates modules.
            HashMap<String, String> row = it.next();
            if (!StringUtils.isBlank(row.get("module"))) {
                it.remove();
            }
        }
        //插入模块按位置倒序排序
        if (insertModuleList != null && insertModuleList.size() > 1) {
            // Sorts by position, highest first, through a raw Comparator.
            Collections.sort(insertModuleList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    InsertModuleBean module1 = (InsertModuleBean) o1;
                    InsertModuleBean module2 = (InsertModuleBean) o2;
                    return comparePosition(module1, module2);
                }

                public int comparePosition(InsertModuleBean module1,
                                           InsertModuleBean module2) {
                    return module2.position - module1.position;
                }
            });
        }
        // Each module becomes a row holding its JSON under "module". Example: with ten news rows
        // and modules at positions 2 and 5, the 5 goes in at index 5. The 2 then goes in at index
        // 2, which moves the first module to index 6.
        if (dataList != null && insertModuleList != null && insertModuleList.size() > 0) {
            for (InsertModuleBean insertModuleBean : insertModuleList) {
                int index = dataList.size();
                HashMap<String, String> modelInfo = new HashMap<>();
                String moduleJson = JsonUtil.toJson(insertModuleBean);
                modelInfo.put("module", moduleJson);
                index = findInsertIndex(dataList, insertModuleBean.position);
                dataList.add(index, modelInfo);
            }
        }
    }

    /**
     * Starts at the given position, or at the end when the list is shorter. The scan stops at the
     * first earlier-inserted module with a greater position, or at the news row whose index equals
     * the position. Example: three news rows and position 7 give index 3, the end.
     */
    private int findInsertIndex(ArrayList<HashMap<String, String>> data, int position) {
        int listSize = 0;
        if (data != null && data.size() > 0) {
            listSize = data.size();
        }
        int insertIndex = listSize;
        if (listSize > position) {
            insertIndex = position;
        }
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                HashMap<String, String> row = data.get(i);
                //只对已经插入的模块做判断
                if (row.containsKey("module")) {
                    if (!StringUtils.isBlank(row.get("module"))) {
                        // Earlier modules are recovered by parsing their stored JSON; a null
                        // result is passed over.
                        InsertModuleBean insertedModule = JsonUtil.fromJson(row.get("module"), InsertModuleBean.class);
                        if (insertedModule != null) {
                            if (position < insertedModule.position) {
                                insertIndex = i;
                                break;
                            }
                        }
                    }
                } else {
                    if (position == i) {
                        insertIndex = i;
                        break;
                    }
                }
            }
        }
        return insertIndex;
    }

    @Override
    public void setLastDocId(int thisLastdocID) {
        this.lastDocId = thisLastdocID;
    }

    @Override
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        // The footer is updated with the current row count.
        updateFooter(hasMoreData, this.dataList.size());
    }

    @Override
    public void updateColumn(Column column) {
        // Marks the column as changed so the next adapter build passes it on. A null argument
        // keeps the old column but still refreshes.
        columnChanged = true;
        if (column != null) this.column = column;
        if (adapter != null) {
            if (adapter != null && adapter instanceof NewsAdapter) {
                ((NewsAdapter) adapter).setRefreshFlag(true);
            }
            updateAdapter();
        } else
            initAdapter();
    }


    @Override
    public void getNextData(ArrayList<HashMap<String, String>> dataList) {
        // An empty page changes nothing. When the base class sets clearOnLoadMore, a page replaces
        // the rows instead of being appended.
        if (dataList.size() > 0) {
            LogUtils.log(TAG, TAG + "-getNextData-" + dataList.size());

            if (clearOnLoadMore) {
                this.dataList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            }

            this.dataList.addAll(dataList);
            if (adapter != null && adapter instanceof NewsAdapter) {
                ((NewsAdapter) adapter).setRefreshFlag(true);
            }
            updateAdapter();
        }
    }

    @Override
    public void onRefresh() {

        // Frees what the news adapter holds before reloading.
        if (adapter instanceof NewsAdapter) {
            ((NewsAdapter) adapter).release();
        } else if (adapter instanceof NewsGroupAdapter) {
            ((NewsAdapter) ((NewsGroupAdapter) adapter).getNewsAdapter()).release();
        }
        //标记刷新，数据返回后提示用户
        pullRefreshing = true;
        // Scrolls to the top so the new first rows are in view.
        baseListView.setSelectionAfterHeaderView();
        baseListView.smoothScrollToPosition(0);
        // The first row's fileId is kept so getNewData can tell whether newer rows came in above
        // it. No rows, or an id that cannot be read, give 0.
        if (dataList.size() > 0) {
            try {
                if (dataList.get(0).containsKey("fileId")) {
                    if (dataList.get(0).get("fileId") != null) {
                        StringUtils.isBlank(dataList.get(0).get("fileId"));
                    }
                    latestFileId = Integer.valueOf(dataList.get(0).get("fileId"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                latestFileId = 0;
            }
        } else {
            latestFileId = 0;
        }
        // Modules are requested before the rows, under the same rule as in onFirstUserVisible.
        if (column != null && column.getColumnId() > 0) {
            //-111111类型栏目不加载插入模块
            if (StringUtils.isBlank(columnType) || (!columnType.equals("-111111"))) {
                this.presenter.loadInsertModules(column.getColumnId());
            }
        }

        // Relies on the presenter created in onFirstUserVisible.
        this.presenter.refreshData();
        if (column != null && column.getColumnStyleIndex() == 225){
            presenter.loadLiveNotices(readApp.serverUrl, "" + ReaderApplication.siteId);
        }

    }

    @Override
    public void onLoadMore() {
        // Without a network the load is dropped and the list's loading state ends.
        if (InfoHelper.checkNetWork(this.mContext)) {
            loadNextData();
        } else {
            newsListFragment.finishRefresh();
        }
    }

    private void initEmptyHook() {
    }

    void initAdapter() {
        // Posted to the UI thread because it changes the list view. A null adapter leaves the list
        // as it is, but the column id is still set.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter = createAdapter();
                if (null != adapter) {
                    newsListFragment.setAdapter(adapter);
                }
                newsListFragment.setDateByColumnId(
                        column.getColumnId());
            }
        });
    }

    /**
     * Pushes the current rows and state into whichever adapter exists, or builds one when none
     * does. With style "-1", a ColumnNewsAdapter gets the rows. A NewsAdapter gets rows, marker
     * and self-media flag. A group adapter gets extra rows, modules, live notices for style index
     * 225 and the column, and its inner news adapter gets the marker and column. Other adapters
     * only redraw, which works because they hold dataList itself.
     */
    public void updateAdapter() {
        if (adapter != null) {
            if (column.getColumnStyle().equalsIgnoreCase("-1")) {
                if (adapter instanceof ColumnNewsAdapter) {
                    ((ColumnNewsAdapter) adapter).setData(dataList, column);
                }
            } else if (adapter instanceof NewsAdapter) {
                ((NewsAdapter) adapter).setData(this.dataList, column);
                ((NewsAdapter) adapter).setLatestFileId(latestFileId);
                if (3000002 == columnStyle) {
                    ((NewsAdapter) adapter).setSelfMedia(true);
                }
            } else if (adapter instanceof NewsGroupAdapter) {
                ((NewsGroupAdapter) adapter).setExtraData(extraDataList);
                ((NewsGroupAdapter) adapter).setInsertModules(insertModules);
                BaseAdapter innerAdapter = ((NewsGroupAdapter) adapter).getNewsAdapter();
                if (innerAdapter instanceof NewsAdapter) {
                    ((NewsAdapter) innerAdapter).setLatestFileId(latestFileId);
                    ((NewsAdapter) innerAdapter).setColumn(this.column);
                    ((NewsAdapter) innerAdapter).notifyDataSetChanged();
                }
                if (liveNoticeList != null) {
                    if (column != null && column.getColumnStyleIndex() == 225)
                        ((NewsGroupAdapter) adapter).setLiveNotices(liveNoticeList);
                }
                // A pending column change counts as delivered by the setColumn call below.
                if (columnChanged){
                    columnChanged = false;
                }
                ((NewsGroupAdapter) adapter).setColumn(column);
            }
            adapter.notifyDataSetChanged();
        } else
            initAdapter();
    }

    /**
     * Chooses the adapter by column style string: "-1" gives ColumnNewsAdapter, "220" gives
     * SpecialNewsAdapter, and anything else gives a NewsGroupAdapter. Each is given dataList
     * itself.
     */
    BaseAdapter createAdapter() {
        LogUtils.log(TAG, TAG + "-currentColumn-" + column.toString());
        BaseAdapter adapter;
        if (column.getColumnStyle().equalsIgnoreCase("-1")) {
            adapter = new ColumnNewsAdapter(this.activity, this.dataList, this.parentColumnId, this.columnName, column.getColumnTopNum(), extraCount, columnStyle, column, this,this);
        } else if (column.getColumnStyle().equalsIgnoreCase("220")) {
            adapter = new SpecialNewsAdapter(this.activity, this.dataList, this.column);
        } else {
            adapter = new NewsGroupAdapter(this.activity, this.dataList, this.column, this, extraDataList, this);
            // Notices that arrived before the adapter existed are handed over once.
            if (liveNoticePending) {
                if (liveNoticeList != null) {
                    liveNoticePending = false;
                    ((NewsGroupAdapter) adapter).setLiveNotices(liveNoticeList);
                }
            }
            if (columnChanged){
                columnChanged = false;
                ((NewsGroupAdapter) adapter).setColumn(column);
            }
            // The inner news adapter gets the top-row marker and, for style 3000002, self-media
            // display.
            NewsAdapter innerAdapter = (NewsAdapter) ((NewsGroupAdapter) adapter).getNewsAdapter();
            innerAdapter.setLatestFileId(latestFileId);
            if (3000002 == columnStyle) {
                innerAdapter.setSelfMedia(true);
            }
        }
        return adapter;
    }

    private void loadNextData() {
        LogUtils.log(TAG, TAG + "-getNextData-thisLastdocID:" + this.lastDocId);
        // Asks for the page after the cursor set by setLastDocId.
        this.presenter.getNextData(this.lastDocId);
    }

    @Subscribe
    public void detailPageFollow(MessageEvent.ThumbsOnEvent thumbsOnEvent) {
        // Praise counts are updated in place only for style index 220; a list with no adapter yet
        // shows them when its adapter is built.
        if (220 == this.column.getColumnStyleIndex()) {
            int thumbId = thumbsOnEvent.newsId;
            readApp.praisedIds.add(thumbId);
            for (HashMap<String, String> row : dataList) {
                int fileId = MapUtils.getInt(row, "fileId");
                if (thumbId == fileId) {
                    // Only the first row with that fileId is raised; for example, countPraise "7"
                    // becomes "8". The id is also recorded in the app's praised set.
                    row.put("countPraise", "" + (MapUtils.getInt(row, "countPraise") + 1));
                    break;
                }
            }
            if (adapter != null && adapter instanceof NewsAdapter) {
                ((NewsAdapter) adapter).setRefreshFlag(false);
            }
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListViewToTop(MessageEvent.ListToTopEvent message) {
        LogUtils.log(TAG, TAG + "-ListViewToTop-" + message.source);
        // The event is only logged. Removing it stops it from being delivered again when the bus
        // registers this fragment after the next start.
        EventBus.getDefault().removeStickyEvent(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateListView(final MessageEvent.TopicUpdateEvent message) {
        if (message.type == 4000) {
            // The list is refilled, not replaced, so the adapter, which shares it, shows the new rows.
            dataList.clear();
            // For type 4000, message.data must be a list of row maps.
            dataList.addAll((ArrayList<HashMap<String, String>>) message.data);
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    //添加关注后，更新关注状态和关注数
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateAddTopicListView(final MessageEvent.TopicUpdateEvent message) {
        // Every matching row is updated, not just the first. The adapter is not notified here, and
        // the sticky event is removed so it is applied once.
        if (message.type == 400003) {
            int topicId = (Integer) message.data;
            for (int i = 0; i < dataList.size(); i++) {
                // Follow events match on "linkID" and adjust countFollow; a blank or non-numeric
                // count counts as 0.
                if (topicId == MapUtils.getInt(dataList.get(i), "linkID")) {
                    //添加关注
                    dataList.get(i).put("isAttention", "1");
                    dataList.get(i).put("countFollow", String.valueOf(
                            MapUtils.getInt(dataList.get(i), "countFollow") + 1));
                }
            }

            EventBus.getDefault().removeStickyEvent(message);
        }
    }

    //取消关注后，更新关注状态和关注数
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateCancleTopicListView(final MessageEvent.TopicUpdateEvent message) {
        // Type 400002 unfollows by "fileId" and stops at the first match. The count never drops
        // below 0: "3" becomes "2" and "0" stays "0".
        if (message.type == 400002) {
            int topicId = (Integer) message.data;
            for (int i = 0; i < dataList.size(); i++) {
                if (topicId == MapUtils.getInt(dataList.get(i), "fileId")) {
                    //取消关注
                    dataList.get(i).put("isAttention", "0");
                    //关注数不小于0
                    if (MapUtils.getInt(dataList.get(i), "countFollow") - 1 < 0) {
                        dataList.get(i).put("countFollow", "0");
                    } else {
                        dataList.get(i).put("countFollow", String.valueOf(
                                MapUtils.getInt(dataList.get(i), "countFollow") - 1));
                    }
                    break;
                }
            }

            EventBus.getDefault().removeStickyEvent(message);
        }
    }

    @Override
    public void getThirdColumns(final ArrayList<Column> columns) {
        // Style indexes 227 and 205 show sub columns inside the group adapter instead of as tabs.
        // Nothing happens if no group adapter exists yet or the list is empty. Style 205 leaves
        // out sub columns that are themselves 205.
        if (column.getColumnStyleIndex() == 227 || column.getColumnStyleIndex() == 205) {
            if (adapter != null && adapter instanceof NewsGroupAdapter && columns != null && columns.size() > 0) {
                ArrayList<Column> filterColumns = new ArrayList<>();
                if (column.getColumnStyleIndex() == 205) {
                    for (int i = 0; i < columns.size(); i++) {
                        if (columns.get(i).getColumnStyleIndex() != 205) {
                            filterColumns.add(columns.get(i));
                        }
                    }
                } else {
                    filterColumns.addAll(columns);
                }
                ((NewsGroupAdapter) adapter).setSubColumns(filterColumns);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Other columns turn sub columns into a tab bar, and the first becomes the current
            // column and is loaded at once. Each tab tap reports that column to
            // ArticleStatsManager, moves the highlight and loads it.
            if (columns != null && columns.size() > 0) {
                column = columns.get(0);//第一个为第三级栏目的默认栏目
                presenter.loadColumnData(columns.get(0));
                thirdColumnView.clearTabs();
                thirdColummBg.setVisibility(View.VISIBLE);
                thirdColumnView.setTabs(mContext, columns, thirdColumnIndex, new BaseActivity.TabClickListener() {
                    @Override
                    public void onTabClick(int position) {
                        Column columnInfo = columns.get(position);
                        if (columnInfo != null) {
                            Log.i("AAA", "callBack: 点击了栏目：" + columnInfo.getColumnName() + ",栏目id：" + columnInfo.getColumnId());
                            ArticleStatsManager.getInstance(ReaderApplication.getInstance()).report(columnInfo.getColumnId() + "", 5, 0, null);
                            thirdColumnView.setCurrentIndex(position);
                            column = columnInfo;
                            presenter.loadColumnData(columnInfo);
                        }
                    }
                });
            } else {
                // Without sub columns the tab bar is hidden and the column's own data is loaded.
                if (thirdColummBg != null) {
                    thirdColummBg.setVisibility(View.GONE);
                }
                presenter.loadColumnData(column);
            }
        }
    }

    @Override
    public void onThirdColumnsFailed(String columnType) {
        // A failed sub-column request only hides the tab bar.
        thirdColummBg.setVisibility(View.GONE);
    }

    private void addSearchHeader() {
        // Any top style other than 1 gets the header. Style 1 gets it only when neither side
        // shortcut has style index 313; a shortcut that does not exist counts as no match. Tapping
        // the header opens the search screen.
        if (readApp.themeConfig.getTopSyle() != 1) {
            headerView = new SearchHeaderView(mContext);
            this.newsListFragment.addHeaderView(headerView);
            this.headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, SearchNewsActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            boolean isShowleft = readApp.leftShortcut == null || (readApp.leftShortcut != null && readApp.leftShortcut.getColumnStyleIndex() != 313);
            boolean isShowRight = readApp.rightShortcut == null || (readApp.rightShortcut != null && readApp.rightShortcut.getColumnStyleIndex() != 313);
            if (isShowleft && isShowRight) {
                headerView = new SearchHeaderView(mContext);
                this.newsListFragment.addHeaderView(headerView);
                this.headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, SearchNewsActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * 刷新adapter
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAdapter(RefreshTypeEvent event) {
        // Type 2 pushes the data again and reapplies the theme to the root layout.
        if (event.type == 2) {
            if (adapter != null && adapter instanceof NewsAdapter) {
                ((NewsAdapter) adapter).setRefreshFlag(true);
            }
            updateAdapter();
            if (layout != null) {
                ThemeUtil.updateTheme(mContext, layout, readApp.getThemeMode());
            }
        }
    }

    @Override
    public void getLiveNotices(ArrayList<LiveNotivceModel> notivces) {
        // Marked pending first, so an adapter built later still receives the notices; a null
        // argument keeps the previous list.
        liveNoticePending = true;
        if (notivces != null) this.liveNoticeList = notivces;
        if (liveNoticeList != null && liveNoticeList.size() > 0) {
            if (layout_error != null) {
                layout_error.setVisibility(View.GONE);
            }
        }
        if (adapter != null && adapter instanceof NewsAdapter) {
            ((NewsAdapter) adapter).setRefreshFlag(true);
        }
        updateAdapter();
    }

    @Override
    public void onViewClick(int type, int findXianCityErrorType, View view) {
        // Type 1 expects the clicked view's tag to be a self-media entity, and opens its detail
        // page with its xyID and the entity.
        if (type == 1) {
            XYSelfMediaBean.XYEntity selfMediaEntity = (XYSelfMediaBean.XYEntity) view.getTag();
            Intent intent = new Intent(mContext, SelfMediaSubscribeDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("xyID", selfMediaEntity.getXyID());
            bundle.putSerializable("entity", selfMediaEntity);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelfMediaData(ColumBean selfMediaColumns) {
        // Redraws with the refresh flag off.
        if (adapter != null && adapter instanceof NewsAdapter) {
            ((NewsAdapter) adapter).setRefreshFlag(false);
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    //专题相关修改的监听
    public class TopicReceiver extends BroadcastReceiver {

        /**
         * Handles topic broadcasts in two independent parts: an "id" extra matched against every
         * row's "linkID", and a "news_id" extra matched against the first row with that "fileId".
         * The extra "type" 0 unfollows and any other value follows. Counts change by one and a
         * blank count is left alone.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
                    if (intent.getIntExtra("type", 0) == 0) {
                        //取消专题文章关注
                        int topicId = Integer.parseInt(intent.getStringExtra("id"));
                        for (int i = 0; i < dataList.size(); i++) {
                            if (topicId == MapUtils.getInt(dataList.get(i), "linkID")) {
                                //取消关注
                                dataList.get(i).put("isAttention", "0");
                                //防止得到的数据不正确造成crash
                                if (!StringUtils.isBlank(MapUtils.getString(dataList.get(i), "countFollow")) && Integer.parseInt(MapUtils.getString(dataList.get(i), "countFollow")) - 1 < 0) {
                                    // A decrease that would go below 0 is set to "0"; for example,
                                    // "0" stays "0" while "4" becomes "3" below.
                                    dataList.get(i).put("countFollow", "0");
                                } else {
                                    //防止得到的数据不正确造成crash
                                    if (!StringUtils.isBlank(MapUtils.getString(dataList.get(i), "countFollow"))) {
                                        dataList.get(i).put("countFollow", String.valueOf(
                                                Integer.parseInt(MapUtils.getString(dataList.get(i), "countFollow")) - 1));
                                    }
                                }
                            }
                        }
                    } else {
                        //添加专题文章关注
                        int topicId = Integer.parseInt(intent.getStringExtra("id"));
                        for (int i = 0; i < dataList.size(); i++) {
                            if (topicId == MapUtils.getInt(dataList.get(i), "linkID")) {
                                //添加关注
                                dataList.get(i).put("isAttention", "1");
                                //防止得到的数据不正确造成crash
                                if (!StringUtils.isBlank(MapUtils.getString(dataList.get(i), "countFollow"))) {
                                    dataList.get(i).put("countFollow", String.valueOf(
                                            Integer.parseInt(MapUtils.getString(dataList.get(i), "countFollow")) + 1));
                                }
                            }
                        }
                    }
                }
                int fileId = intent.getIntExtra("news_id", 0);
                if (fileId != 0) {
                    if (intent.getIntExtra("type", 0) == 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            if (fileId == MapUtils.getInt(dataList.get(i), "fileId")) {
                                //取消关注
                                dataList.get(i).put("isAttention", "0");
                                if (!StringUtils.isBlank(MapUtils.getString(dataList.get(i), "countFollow")) && Integer.parseInt(MapUtils.getString(dataList.get(i), "countFollow")) - 1 < 0) {
                                    dataList.get(i).put("countFollow", "0");
                                } else {
                                    //防止得到的数据不正确造成crash
                                    if (!StringUtils.isBlank(MapUtils.getString(dataList.get(i), "countFollow"))) {
                                        dataList.get(i).put("countFollow", String.valueOf(
                                                Integer.parseInt(MapUtils.getString(dataList.get(i), "countFollow")) - 1));
                                    }
                                }
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < dataList.size(); i++) {
                            if (fileId == MapUtils.getInt(dataList.get(i), "fileId")) {
                                //添加关注
                                dataList.get(i).put("isAttention", "1");
                                //防止得到的数据不正确造成crash
                                if (!StringUtils.isBlank(MapUtils.getString(dataList.get(i), "countFollow"))) {
                                    dataList.get(i).put("countFollow", String.valueOf(
                                            Integer.parseInt(MapUtils.getString(dataList.get(i), "countFollow")) + 1));
                                }
                                break;
                            }
                        }
                    }
                }
                // On logout the whole list reloads so per-user state is rebuilt; a page not yet
                // shown has loaded nothing and loads afresh when first shown.
                if (intent.getBooleanExtra("outLog", false) && presenter != null) {//退出登录
                    onRefresh();
                }
            }
        }
    }

    @Override
    public void onColumnsAdded(ArrayList<Column> columns) {

    }

    @Override
    public void onColumnsChanged(ArrayList<Column> subList, int childCount, Column showSubColumn, Column mCurrentColumn) {
        //当前栏目的topCount改变时重建adapter
        for (int i = 0; i < subList.size(); i++) {
            // Only the entry with the current column id matters. A changed top count, for example
            // 3 to 5, replaces the column and rebuilds the adapter; the same count leaves
            // everything as it is.
            if (subList.get(i).getColumnId() == column.getColumnId()) {
                int topCountCurrent = subList.get(i).getTopCount();
                if (topCountCurrent != topCount) {
                    this.column = subList.get(i);
                    topCount = column.getTopCount();
                    initAdapter();
                }
                break;
            }
        }
    }

    @Override
    public void onColumnsRemoved(ArrayList<Column> columns) {
    }


    @Override
    public void onResume() {
        super.onResume();
        // On return a news adapter is redrawn, and the data is pushed again once getAccount yields
        // an account.
        if ((adapter != null) && (adapter instanceof NewsAdapter)) {
            ((NewsAdapter) adapter).setRefreshFlag(false);
            adapter.notifyDataSetChanged();
        }
        if (account == null)
            account = getAccount();
        if (account!=null){
            updateAdapter();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNightMode(NightMessage message) {
        // A night-mode message only redraws the rows, with the refresh flag off.
        if (adapter != null && adapter instanceof NewsAdapter) {
            ((NewsAdapter) adapter).setRefreshFlag(false);
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.news_column_list_fragment;
    }

    @Override
    public void onDataLoadFinished() {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

        // Ends both loading indicators: the list's refresh and the retry progress bar.
        if (newsListFragment != null) {
            newsListFragment.finishRefresh();
        }
        if (proNewslist != null) {
            proNewslist.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String error) {

        // Only a failed retry shows the error layout again; other errors leave it as it is.
        if (retryPending) {
            retryPending = false;
            layout_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showException(String error) {
    }

    /**
     * Retry: hides the error layout, shows progress, marks retryPending and reloads like a pull
     * refresh.
     */
    @OnClick(R.id.btn_refresh)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_refresh) {
            retryPending = true;
            if (proNewslist != null) {
                proNewslist.setVisibility(View.VISIBLE);
            }
            if (layout_error != null) {
                layout_error.setVisibility(View.GONE);
            }
            Log.i(TAG, "onViewClicked: 点击刷新");
            //标记刷新，数据返回后提示用户
            pullRefreshing = true;
            baseListView.setSelectionAfterHeaderView();
            baseListView.smoothScrollToPosition(0);
            // Unlike onRefresh, this neither releases adapter resources nor reloads insert
            // modules, and a blank first fileId keeps the old marker.
            if (dataList.size() > 0) {
                try {
                    if (!StringUtils.isBlank(dataList.get(0).get("fileId"))) {
                        latestFileId = Integer.valueOf(dataList.get(0).get("fileId"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    latestFileId = 0;
                }
            } else {
                latestFileId = 0;
            }
            presenter.refreshData();
            if (column != null && column.getColumnStyleIndex() == 225) {
                presenter.loadLiveNotices( readApp.serverUrl, ReaderApplication.siteId + "");
            }
        }
    }


}
