/*
 * Builds the home news pager for one parent column. A column presenter calls back into setColumns,
 * setChosenColumns and addArgumentColumn. Each callback rebuilds titles and one fragment per
 * column, and refreshPager pushes them into the pager adapter, the MagicIndicator tab strip and a
 * top bar styled by themeConfig's top style. The columns, titles and fragments lists stay parallel
 * by index, and onPageSelected depends on this. A full-screen popup grid lets the user reorder
 * columns: its callbacks cache the lists and set columnsChanged, and the pager is rebuilt when the
 * popup is dismissed. EventBus subscribers swap the location column, switch pages, redraw tabs and
 * update red dots.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.presenter.HomeColumnPresenter;
import com.galvovex.product.home.presenter.HomeInfoPresenter;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.view.ColumnDragCallback;
import com.galvovex.product.home.view.NewsColumnView;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.product.home.ui.adapter.ColumnPopupHelper;
import com.galvovex.product.home.ui.adapter.ColumnGridAdapter;
import com.galvovex.product.memberCenter.common.events.RedDocEvent;
import com.galvovex.product.memberCenter.event.MemberCenterEvents;
import com.galvovex.product.memberCenter.event.RefreshTypeEvent;
import com.galvovex.product.memberCenter.ui.MemberCenterFragmentActivity;
import com.galvovex.product.search.ui.SearchNewsActivity;
import com.galvovex.product.tvOrbroadcast.ui.TVColumnChannelDetailH5Fragment;
import com.galvovex.product.util.HomeStatsManager;
import com.galvovex.product.util.ToastUtil;
import com.galvovex.product.util.ArticleStatsManager;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.AppCleaner;
import com.galvovex.product.util.LogUtils;
import com.galvovex.product.util.FragmentFactory;
import com.galvovex.product.util.ThemeUtil;
import com.galvovex.product.util.multiplechoicealbun.RedDotHelper;
import com.galvovex.product.view.DragGridView;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.welcome.presenter.ColumnPresenter;
import com.galvovex.product.widget.LivingPagerTitleView;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：父ViewPager
 */

public class NewsViewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener, NewsColumnView, ColumnPopupHelper.OnColumnSelectedListener, DragGridView.OnDragGridListener {
    //当前ID
    public int attId = 0;
    /**
     * Filled from the fragment arguments. It is compared with the first app column's name to
     * choose between the home toolbar and the single-channel toolbar, here and when the screen
     * turns back to portrait.
     */
    private String parentColumnName = "";
    /**
     * Log tag used by the column and location messages.
     */
    private String tag = "NewsViewPagerFragment";

    @Bind(R.id.vp_news)
    ViewPager vpNews;
    @Bind(R.id.main_column_indicator)
    MagicIndicator mIndicator;
    @Bind(R.id.rl_news_subcribe)
    RelativeLayout rl_news_subcribe;
    /**
     * Index of the page last reported by onPageSelected. getColumnIndex returns it, and the popup
     * grid highlights that column.
     */
    private int currentPosition = 0;
    /**
     * Tab titles rebuilt by updateTitles. Entry i is the name of columns[i] and the title of
     * fragments[i].
     */
    private ArrayList<String> titles = new ArrayList<>();
    private NewsFragmentPagerAdapter pagerAdapter;
    /**
     * Columns shown as pages, in order. Callbacks replace the whole list, setColumns caches it in
     * readApp.subscribeColumns, and the popup adapter receives it for reordering.
     */
    private ArrayList<Column> columns = new ArrayList<>();
    /**
     * Columns the user has not subscribed to. They are passed to the popup grid and cached when
     * the grid saves.
     */
    private ArrayList<Column> unselectedColumns = new ArrayList<>();
    private ArrayList<Column> chosenColumns = new ArrayList<>();
    /**
     * One fragment per entry in columns, built by createFragments. Each rebuild assigns a new
     * list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Marks the column order as edited, either by the grid callbacks or by onColumnsChanged. The
     * dismiss listener reads it to rebuild the pager once and then resets it to false.
     */
    public boolean columnsChanged = false;
    //红点
    @Bind(R.id.column_red_dot)
    ImageView columnRedDot;
    //弹窗
    @Bind(R.id.frame_news_sub)
    FrameLayout frame_news_sub;
    //更新订阅管理
    @Bind(R.id.iv_news_subcribe)
    ImageView newsSubcribe;
    //订阅popWindow
    public View columnPopupView;
    /**
     * Non-null only while the column popup is shown. showColumnPopup returns early when it is set,
     * and every close path sets it back to null so the popup can be opened again.
     */
    public PopupWindow columnPopupWindow;
    //订阅popWindow recycleView
    private RecyclerView columnRecyclerView;
    private GridLayoutManager gridLayoutManager;
    private ItemTouchHelper itemTouchHelper;
    /**
     * The page that was selected before the current one. Its video is paused or stopped when the
     * user swipes away from it.
     */
    private Fragment previousFragment;
    private Fragment currentFragment;
    private SharedPreferences preferences;

    //底bar
    @Bind(R.id.column_bar_layout)
    LinearLayout column_bar_layout;
    @Bind(R.id.home_toolbar_layout)
    LinearLayout home_toolbar_layout;
    @Bind(R.id.home_column_left)
    ImageView columnBarLeftBtn;
    @Bind(R.id.home_column_left_layout)
    View columnBarLeftLayout;
    @Bind(R.id.home_column_right)
    ImageView columnBarRightBtn;
    //底bar红点
    @Bind(R.id.home_column_left_reddoc)
    View homeColumnLeftReddoc;
    //顶bar
    @Bind(R.id.home_top_left)
    ImageView homeTopLeftBtn;
    @Bind(R.id.home_top_left_layout)
    View homeTopLeftLayout;
    @Bind(R.id.home_top_right)
    ImageView homeTopRightBtn;

    //顶红点
    @Bind(R.id.home_top_left_reddoc)
    ImageView homeTopLeftReddoc;

    @Bind(R.id.home_mainview_split)
    View home_mainview_split;
    @Bind(R.id.home_toolbar_all_layout)
    LinearLayout home_toolbar_all_layout;
    //popupwindow锚点
    @Bind(R.id.popwindow_anchor)
    View popwindow_anchor;
    @Bind(R.id.tv_home_title)
    TextView tv_home_title;
    @Bind(R.id.img_home_title)
    ImageView img_home_title;

    //logo左侧搜索按钮
    @Bind(R.id.logo_left_search_lay)
    LinearLayout logo_left_search_lay;
    /**
     * Created once, on the first updateTopBar call. Later calls only notify it, so choices made on
     * that first call stay fixed: adjust mode, indicator visibility and the single-title bar.
     */
    private CommonNavigator commonNavigator;
    //栏目数据
    public Column leftColumn;
    private Column rightColumn;
    private Column locationColumn;
    private Column argColumn;
    private Column rightCityColumn;
    private int columnIndex;

    /**
     * Index of the first column whose style is "205", the location column, or -1 if there is none.
     * While it is set, setColumns waits and setChosenColumns builds the pages after the city
     * column has been put in place.
     */
    private int locationIndex = -1;
    /**
     * Saved city choices read from the "readerMsg" preferences in onSetupViews. citySelectedPos is
     * an index into chosenColumns, and rightCitySelectedPos only decides whether the cached
     * right-city column is used. Both default to -1.
     */
    private int citySelectedPos = -1;
    private int rightCitySelectedPos = -1;

    //右侧按钮
    @Bind(R.id.top_right_search_icon_layout)
    FrameLayout top_right_search_icon_layout;
    @Bind(R.id.home_top_right_reddoc)
    ImageView home_top_right_reddoc;
    //只有频道的显示的顶部bar相关
    @Bind(R.id.other_tool_bar_layout)
    RelativeLayout other_tool_bar_layout;
    @Bind(R.id.other_title)
    TypefaceTextView other_title;
    @Bind(R.id.one_column_top_layout)
    RelativeLayout one_column_top_layout;
    @Bind(R.id.one_column_top_title)
    TypefaceTextView one_column_top_title;

    /**
     * Built by buildTitleColors: one entry per title, with a colour taken from a cycle of five.
     */
    private List<ColumnTitleColor> titleColors = new ArrayList<>();
    private ColumnPresenter columnPresenter = null;
    private HomeInfoPresenter homeInfoPresenter = null;
    private HomeStatsManager homeStatsManager = null;
    private String currentColumnName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_view_pager;
    }

    @Override
    public void showError(String error) {
        ToastUtil.show(mContext, error);
    }

    /**
     * Registers with EventBus here, and onDestroy unregisters. Registering and column loading start
     * only after the presenters exist, because a pending sticky event and later callbacks use
     * homeInfoPresenter and homeStatsManager through refreshPager.
     */
    @Override
    protected void onSetupViews() {
        // Reads the city choices before any presenter callback can call selectColumnByCity, which
        // needs them.
        preferences = mContext.getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
        citySelectedPos = preferences.getInt("citySelectedPos", -1);
        rightCitySelectedPos = preferences.getInt("rightCitySelectedPos", -1);

        LogUtils.log(logTag, logTag + "-onFirstUserVisible-");

        hideHomeTitles();
        // The logo is drawn only when the app has a logo URL. In gray mode a grayscale transform
        // is applied, and a load error falls back to the bundled title_logo.
        if (readApp.logoUrl != null) {
            if (isGray) {
                Glide.with(this).load(readApp.logoUrl)
                        .fitCenter()
                        .crossFade()
                        .bitmapTransform(new GrayscaleTransformation(Glide.get(mContext).getBitmapPool()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.title_logo)
                        .into(img_home_title);
            } else {
                Glide.with(this).load(readApp.logoUrl)
                        .fitCenter()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.title_logo)
                        .into(img_home_title);
            }
        }
        //栏目背景色
        home_toolbar_all_layout.setBackgroundColor(Color.parseColor(themeColor));
        homeStatsManager = new HomeStatsManager(mContext);

        homeInfoPresenter = new HomeInfoPresenter(mContext, readApp);
        EventBus.getDefault().register(this);
        columnPresenter = new HomeColumnPresenter(mContext, this, attId, readApp);
        columnPresenter.loadColumns();
    }

    /**
     * Hides the logo, title, left layout and search entry. updateTopBar shows again only the ones
     * that the current top style needs.
     */
    private void hideHomeTitles() {
        homeTopLeftLayout.setVisibility(View.GONE);
        tv_home_title.setVisibility(View.GONE);
        img_home_title.setVisibility(View.GONE);
        logo_left_search_lay.setVisibility(View.GONE);
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onRegisterListeners() {

    }

    @Override
    protected void initViewsAndEvents() {
        LogUtils.log(logTag, logTag + "-initViewsAndEvents-");
        vpNews.addOnPageChangeListener(this);

        columnPopupView = LayoutInflater.from(mContext).inflate(R.layout.activity_column_pop, column_bar_layout, false);
        columnRecyclerView = (RecyclerView) columnPopupView.findViewById(R.id.recy);
        gridLayoutManager = new GridLayoutManager(mContext, 4);
        columnRecyclerView.setLayoutManager(gridLayoutManager);
        ColumnDragCallback dragCallback = new ColumnDragCallback();
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(columnRecyclerView);

        updateToolbar();
    }

    /**
     * Gray mode tints the red dots white and greys the divider. The home toolbar is shown when the
     * first app column name is empty or equals parentColumnName. Otherwise the channel toolbar is
     * shown only when argColumn has type "4003", and that branch reads argColumn, so it must have
     * been supplied in the arguments.
     */
    private void updateToolbar() {
        if (isGray) {
            Drawable drawable = DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.red_doc), Color.WHITE);
            columnRedDot.setImageDrawable(drawable);
            home_top_right_reddoc.setImageDrawable(drawable);
            home_mainview_split.setBackgroundColor(Color.parseColor("#999999"));
        }
        one_column_top_title.setTextColor(Color.WHITE);

        one_column_top_layout.setBackgroundColor(Color.parseColor(themeColor));

        if (readApp.columns != null && readApp.columns.size() > 0 && readApp.columns.get(0) != null)
            currentColumnName = readApp.columns.get(0).getColumnName();

        if (TextUtils.isEmpty(currentColumnName) || currentColumnName.equals(parentColumnName)) {
            home_toolbar_layout.setVisibility(View.VISIBLE);
        } else {
            if (!StringUtils.isBlank(argColumn.getColumnType()) && "4003".equals(argColumn.getColumnType())) {
                other_tool_bar_layout.setVisibility(View.VISIBLE);
                other_title.setTextColor(getResources().getColor(R.color.white));
                other_title.setText(parentColumnName);

                // The channel toolbar takes the configured theme colour only when one is set.
                // Otherwise it keeps its layout background.
                if ((readApp.themeConfig != null) && !StringUtils.isBlank(readApp.themeConfig.getThemeColor()))
                    other_tool_bar_layout.setBackgroundColor(Color.parseColor(readApp.themeConfig.getThemeColor()));
            } else
                other_tool_bar_layout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onColumnSelected(int index) {
        setCurrentPage(index);
        if (columnPopupWindow != null) {
            try {
                columnPopupWindow.dismiss();
                columnPopupWindow = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //当前栏目ID
    @Override
    protected void initArguments(Bundle bundle) {
        attId = getArguments().getInt("thisAttID");
        parentColumnName = getArguments().getString("theParentColumnName");
        argColumn = (Column) getArguments().getSerializable("column");
    }

    @Override
    public void setColumns(ArrayList<Column> columns, int columnIndex, Column leftColumn, Column rightColumn) {
        if (columns != null) {
            this.columnIndex = columnIndex;
            this.rightColumn = rightColumn;
            this.leftColumn = leftColumn;

            EventBus.getDefault().post(new MemberCenterEvents.DrawerRefreshEvent(false));
        }
        this.columns = columns;
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            if (column == null) continue;
            // Each non-null column must have a non-null style, because equalsIgnoreCase is called
            // on it. The search stops at the first "205" column.
            if (column.getColumnStyle().equalsIgnoreCase("205")) {//位置样式
                locationIndex = i;
                locationColumn = column;
                break;
            }
        }
        if (columns.size() <= 3) {
            frame_news_sub.setVisibility(View.GONE);
        } else {
            frame_news_sub.setVisibility(View.VISIBLE);
        }
        LogUtils.log(tag, "locationIndex:" + locationIndex);
        if (locationIndex == -1) {
            updateTitles(columns);
            fragments = createFragments(columns);
            refreshPager();
        }
        //把数据缓存一下
        readApp.subscribeColumns = columns;
    }

    @Override
    public void setUnselectedColumns(ArrayList<Column> columns) {
        this.unselectedColumns = columns;
    }

    @Override
    public void setChosenColumns(ArrayList<Column> columns) {
        chosenColumns = columns;
        selectColumnByCity(chosenColumns);
        LogUtils.log(tag, "chosenColumn:" + this.columns);
        //根据新设置的数据更新适配器
        updateTitles(this.columns);
        fragments = createFragments(this.columns);
        refreshPager();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    /***************************
     * 需要把，动态添加到栏目频道列表中来的栏目添加
     *****************************/
    @Override
    public void addArgumentColumn() {
        if (argColumn != null) {
            columns.add(argColumn);
            updateTitles(this.columns);
            fragments = createFragments(this.columns);
            refreshPager();
        }
    }

    /**
     * Picks the column for the location slot. A saved right-city column from the cache wins when
     * rightCitySelectedPos is set, the column is cached and a location slot exists. Otherwise a
     * city name is chosen: the saved left choice in chosenColumns, else the city manager's name,
     * else a fixed default. The first chosen column whose name the city name contains is placed in
     * the slot. For example, the city name "Springfield City" matches a column named
     * "Springfield".
     */
    private void selectColumnByCity(ArrayList<Column> columns) {
        String cityName = readApp.cityManager.getCityName();
        if (StringUtils.isBlank(cityName)) {
            cityName = "北京";
        }
        // The saved index is used only when it is within the chosen list. A stale value from an
        // older list falls back to the located city name.
        if (citySelectedPos != -1 && citySelectedPos < columns.size()) {
            cityName = chosenColumns.get(citySelectedPos).getColumnName();
        }
        if (rightCitySelectedPos != -1) {
            // The cache key includes the site id, so each site keeps its own right-city column.
            rightCityColumn = (Column) mCache.getAsObject("right_column_siteID_" + ReaderApplication.siteId);
        }
        LogUtils.log(logTag, "cityName:" + cityName);
        if (rightCitySelectedPos != -1 && rightCityColumn != null && locationIndex != -1) {
            this.columns.set(locationIndex, rightCityColumn);
        } else {
            for (int i = 0; i < columns.size(); i++) {
                Column column = columns.get(i);
                if (column == null) continue;
                if (!StringUtils.isBlank(cityName) && cityName.contains(column.getColumnName())) {
                    // With no location slot, a match changes nothing, but the loop still stops at
                    // that first match.
                    if (locationIndex != -1) {
                        this.columns.set(locationIndex, column);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Clears and refills titles in column order. This calls getColumnName on every entry, so every
     * column must be non-null. The first title is also published as
     * ReaderApplication.firstColumnName, and the title colours are rebuilt.
     */
    private void updateTitles(ArrayList<Column> columnList) {
        titles.clear();
        for (Column column : columnList) {
            titles.add(column.getColumnName());
        }
        if (titles != null && titles.size() > 0) {
            buildTitleColors(titles.size());
            ReaderApplication.firstColumnName = titles.get(0);
        }
    }

    /**
     * The first call creates the adapter with the host activity's fragment manager, which requires
     * the activity to be a HomeActivity. Later calls hand the new lists to the existing adapter.
     * The current fragment is reset to page 0. After the top bar is updated, the home titles and
     * toolbar are hidden when the first app column is not this parent column. The presenter and
     * stats calls need the objects created in onSetupViews.
     */
    private void refreshPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new NewsFragmentPagerAdapter(((HomeActivity) activity).getSupportFragmentManager(), fragments, titles);
            vpNews.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setData(fragments, titles);
        }
        if (fragments != null && fragments.size() > 0)
            currentFragment = fragments.get(0);
        LogUtils.log(logTag, logTag + "--titles--" + titles.toString());
        updateTopBar();
        //如果第一个页面不是首页（即为频道），禁止在fragment加载缓存之前显示顶部
        Column firstColumnn = null;
        if (readApp != null && readApp.columns != null && readApp.columns.size() > 0) {
            firstColumnn = readApp.columns.get(0);
            if (firstColumnn != null && firstColumnn.getColumnId() != attId) {
                hideHomeTitles();
                home_toolbar_layout.setVisibility(View.GONE);
            }
        }
        pagerAdapter.notifyDataSetChanged();
        homeInfoPresenter.loadData();
        homeStatsManager.update();
    }

    /**
     * On the first call the tab strip background is chosen by top style: styles 0 and 1 use white,
     * and other styles use the theme colour, or grey in gray mode. The navigator is then built and
     * bound to the pager.
     */
    private void updateTopBar() {
        if (commonNavigator == null) {
            if (readApp.themeConfig.getTopSyle() == 0
                    || readApp.themeConfig.getTopSyle() == 1) {
                mIndicator.setBackgroundColor(Color.WHITE);
                rl_news_subcribe.setBackgroundColor(Color.WHITE);
            } else {
                if (isGray) {
                    mIndicator.setBackgroundColor(Color.parseColor("#999999"));
                    rl_news_subcribe.setBackgroundColor(Color.parseColor("#999999"));
                    column_bar_layout.setBackgroundColor(Color.parseColor("#999999"));
                } else {
                    mIndicator.setBackgroundColor(Color.parseColor(themeColor));
                    rl_news_subcribe.setBackgroundColor(Color.parseColor(themeColor));
                    column_bar_layout.setBackgroundColor(Color.parseColor(themeColor));
                }
            }

            commonNavigator = new CommonNavigator(getContext());
            //空适配器，创建后未使用
            new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return 0;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    return null;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    return null;
                }
            };
            // Builds one tab per page and the selection indicator. The indicator's look depends on
            // the top style.
            CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // Reads the fragments field each time it is called. After a rebuild,
                    // notifyDataSetChanged therefore sees the new list and not the one that
                    // existed when this adapter was created.
                    return fragments.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView simplePagerTitleView = new LivingPagerTitleView(context);
                    // The tab text comes from the pager adapter, so it matches the titles list
                    // last given to it.
                    simplePagerTitleView.setText(pagerAdapter.getPageTitle(index));
                    simplePagerTitleView.setTextSize(16);
                    if (readApp.themeConfig.getTopSyle() == 0
                            || readApp.themeConfig.getTopSyle() == 1) {//统一黑字
                        simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                        simplePagerTitleView.setSelectedColor(Color.parseColor(themeColor));
                    } else {
                        simplePagerTitleView.setNormalColor(getResources().getColor(R.color.white));
                        simplePagerTitleView.setSelectedColor(Color.parseColor(themeColor));
                    }
                    // Gray mode replaces the selected colour that was set above with grey, for
                    // every top style.
                    if (isGray) {
                        simplePagerTitleView.setSelectedColor(Color.parseColor("#999999"));
                    }
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tab click moves the pager. ViewPagerHelper keeps the indicator in
                            // step when the user swipes.
                            vpNews.setCurrentItem(index);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // Styles other than 0 and 1 get a white filled pill behind the selected tab.
                    // Styles 0 and 1 get a line under the tab text, as wide as the text and in the
                    // theme colour.
                    if (readApp.themeConfig.getTopSyle() != 0
                            && readApp.themeConfig.getTopSyle() != 1) {
                        WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                        indicator.setVerticalPadding(0);
                        indicator.setFillColor(getResources().getColor(R.color.white));
                        return indicator;
                    } else {
                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                        indicator.setColors(Color.parseColor(themeColor));
                        return indicator;
                    }
                }
            };
            commonNavigator.setAdapter(commonNavigatorAdapter);

            // Adjust mode spreads the tabs evenly across the width. Three pages use it, and four
            // or more scroll instead.
            if (fragments.size() <= 3) {
                commonNavigator.setAdjustMode(true);
            } else {
                commonNavigator.setAdjustMode(false);
            }

            mIndicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(mIndicator, vpNews);

            // A single page, or none, needs no tab strip. In style 2 the single-column title bar
            // takes its place and shows either the page title or the name of the column selected
            // in HomeActivity.
            if (fragments.size() <= 1) {
                mIndicator.setVisibility(View.GONE);
                if (readApp.themeConfig.getTopSyle() == 2) {
                    //当只有一个正常栏目的时候，显示它的名字
                    if (fragments.size() >= 1 && pagerAdapter != null) {
                        showOneColumnTitle(pagerAdapter.getPageTitle(0).toString(), true);
                    } else {//一个正常的栏目都没有，显示当前选中栏目的名字
                        // No pages exist here. The title comes from the app column at
                        // HomeActivity.selectedPosition, which must be a valid index in
                        // readApp.columns.
                        showOneColumnTitle(readApp.columns.get(((HomeActivity) activity).selectedPosition).getColumnName(), true);
                    }
                } else {
                    // For other styles the single-column title bar is hidden only when
                    // HomeActivity's first position is selected.
                    if (((HomeActivity) activity).selectedPosition == 0)
                        showOneColumnTitle("", false);
                }
            } else {
                mIndicator.setVisibility(View.VISIBLE);
                if (((HomeActivity) activity).selectedPosition == 0) {
                    showOneColumnTitle("", false);
                }
            }
        } else {
            commonNavigator.notifyDataSetChanged();
        }

        // Runs on every call, after the navigator branch. Style 0 shows the logo and the search
        // entry. Style 1 shows the logo and the shortcut icons. Style 2 hides both toolbars and
        // uses the white column icon on the theme colour. Any other style shows the logo and the
        // search entry.
        if (readApp.themeConfig.getTopSyle() == 0) {//默认样式显示Logo
            img_home_title.setVisibility(View.VISIBLE);
            logo_left_search_lay.setVisibility(View.VISIBLE);
            newsSubcribe.setImageDrawable(getResources().getDrawable(R.drawable.custom_column));
        } else if (readApp.themeConfig.getTopSyle() == 1) {//只是新闻样式
            img_home_title.setVisibility(View.VISIBLE);
            //换成红色图标
            newsSubcribe.setImageDrawable(getResources().getDrawable(R.drawable.custom_column));
            if (readApp.leftShortcut != null) {
                // Shortcut icons load at IMMEDIATE priority, so they appear before other queued
                // images. In gray mode a grey colour filter is also applied to the button.
                Glide.with(mContext).load(readApp.leftShortcut.phoneIcon)
                        .crossFade()
                        .fitCenter()
                        .bitmapTransform(FragmentFactory.createIconTransform(mContext, readApp.leftShortcut, false, isGray, true))
                        .priority(Priority.IMMEDIATE)//优先加载
                        .into(homeTopLeftBtn);

                if (isGray) {
                    ColorFilter matrixColorFilter = DrawableUtils.getGrayFilter();
                    homeTopLeftBtn.setColorFilter(matrixColorFilter);
                }

                if (readApp.themeConfig.getTopSyle() == 1) {//显示左侧按钮
                    homeTopLeftLayout.setVisibility(View.VISIBLE);//动态加载左边按钮
                    homeTopLeftBtn.setVisibility(View.VISIBLE);
                }
            }

            if (readApp.rightShortcut != null) {
                Glide.with(mContext)
                        .load(readApp.rightShortcut.phoneIcon)
                        .crossFade()
                        .fitCenter()
                        .bitmapTransform(FragmentFactory.createIconTransform(mContext, readApp.rightShortcut, false, isGray, true))
                        .priority(Priority.IMMEDIATE)//优先加载
                        .into(homeTopRightBtn);
                if (isGray) {
                    ColorFilter matrixColorFilter = DrawableUtils.getGrayFilter();
                    homeTopRightBtn.setColorFilter(matrixColorFilter);
                }
                if (readApp.themeConfig.getTopSyle() == 1) {//显示右侧按钮
                    homeTopRightBtn.setVisibility(View.VISIBLE);//动态加载右边按钮
                    top_right_search_icon_layout.setVisibility(View.VISIBLE);
                }
            }

        } else if (readApp.themeConfig.getTopSyle() == 2) {
            home_toolbar_layout.setVisibility(View.GONE);
            other_tool_bar_layout.setVisibility(View.GONE);
            //换成白色图标
            newsSubcribe.setImageDrawable(getResources().getDrawable(R.drawable.custom_column_white));
            rl_news_subcribe.setBackgroundColor(Color.parseColor(themeColor));
            column_bar_layout.setBackgroundColor(Color.parseColor(themeColor));
        } else {
            img_home_title.setVisibility(View.VISIBLE);
            logo_left_search_lay.setVisibility(View.VISIBLE);
            //换成红色图标
            newsSubcribe.setImageDrawable(getResources().getDrawable(R.drawable.custom_column));
        }
    }

    /**
     * The bar's visibility follows isShow only. A blank title is replaced by a fixed default text
     * even when the bar is hidden.
     */
    public void showOneColumnTitle(String title, boolean isShow) {
        one_column_top_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        String nTitle;
        if (StringUtils.isBlank(title)) {
            nTitle = "区县融媒体";
        } else {
            nTitle = title;
        }
        one_column_top_title.setText(nTitle);
    }

    /**
     * vpNews is null before binding and after unbind. Calls from the popup or from other screens
     * in those states are ignored.
     */
    public void setCurrentPage(int index) {
        if (vpNews != null)
            vpNews.setCurrentItem(index);
    }

    /**
     * 监听栏目
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void selectedColumnComplete(MemberCenterEvents.ColumnSelectedEvent event) {
        LogUtils.log(tag, "selectedColumnComplete");
        Column selectedColumn = event.column;
        if (columns != null && columns.size() > 0 && selectedColumn != null) {
            int columnLocationIndex = -1;
            for (int i = 0, size = columns.size(); i < size; i++) {
                Column column = columns.get(i);
                if (column == null) continue;
                if (column.getColumnStyle().equalsIgnoreCase("205")) {//位置样式
                    columnLocationIndex = i;
                    break;
                }
            }
            if (columnLocationIndex != -1) {
                columns.set(columnLocationIndex, selectedColumn);
            }
        }

        fragments.clear();

        updateTitles(columns);
        fragments = createFragments(columns);
        refreshPager();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (newsSubcribe != null)
            newsSubcribe.clearAnimation();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentFragment = fragments.get(position);
        //暂停上一个fragment是视频直播的视频
        if (previousFragment != null) {
            if (previousFragment instanceof NewsVideoColumnListFragment) {
                NewsVideoColumnListFragment videoFragment = (NewsVideoColumnListFragment) previousFragment;
                videoFragment.pauseVideo();
            } else if (previousFragment instanceof TVColumnChannelDetailH5Fragment) {
                TVColumnChannelDetailH5Fragment tvFragment = (TVColumnChannelDetailH5Fragment) previousFragment;
                tvFragment.setStopVideo();
            }
        }
        previousFragment = fragments.get(position);
        currentPosition = position;
        //更新cas用户名
        AppCleaner.getInstance(readApp).setCasNames(columns.get(position).getCasNames());

        ArticleStatsManager.getInstance(ReaderApplication.getInstance()).report(columns.get(position).getColumnId() + "", 5, 0, null);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns the selected page position, not the columnIndex field set by setColumns.
     */
    public int getColumnIndex() {
        return currentPosition;
    }

    /**
     * Creates one fragment per column, in order, through FragmentFactory, with no extra arguments.
     * The list it returns lines up with the titles that updateTitles builds from the same columns.
     */
    private ArrayList<Fragment> createFragments(ArrayList<Column> columns) {
        ArrayList<Fragment> fragments = new ArrayList<>();

        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            LogUtils.log(logTag, logTag + "-getNewsViewPagerFragments-" + column.getColumnStyle());
            fragments.add(FragmentFactory.createFragment(column, null));
        }
        return fragments;
    }

    //弹出窗
    public void showColumnPopup() {
        Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.homecolumnset_clockwiserotate);
        operatingAnim.setFillAfter(true);
        newsSubcribe.startAnimation(operatingAnim);
        if (columnPopupWindow != null)
            return;

        columnPopupWindow = new PopupWindow(columnPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        columnPopupWindow.setAnimationStyle(R.style.AnimationFade);
        columnPopupWindow.setOutsideTouchable(true);
        columnPopupWindow.showAsDropDown(popwindow_anchor);

        ColumnPopupHelper.currentIndex = getColumnIndex();
        ColumnGridAdapter.selectedIndex = getColumnIndex();
        final ColumnGridAdapter columnAdapter = new ColumnGridAdapter(mContext, itemTouchHelper, columns, unselectedColumns);
        // Selected and unselected columns take one of the four columns. Every other type, such as a
        // header, spans the full row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = 4;
                int viewType = columnAdapter.getItemViewType(position);
                if(viewType == ColumnGridAdapter.TYPE_SELECTED || viewType == ColumnGridAdapter.TYPE_UNSELECTED){
                    return 1;
                }
                return spanCount;
            }
        });
        columnRecyclerView.setAdapter(columnAdapter);
        columnAdapter.setOnColumnChangeListener(new ColumnGridAdapter.OnColumnChangeListener() {
            @Override
            public void onColumnMoved(int startPos, int endPos) {
                columnsChanged = true;
                setCurrentPage(ColumnGridAdapter.selectedIndex);

                //缓存已订阅栏目集合
                ColumnsResponse columnsResponse = new ColumnsResponse();
                columnsResponse.columns = new ArrayList<Column>();
                columnsResponse.columns.addAll(columns);
                mCache.put("cache_selected_columns_" + attId + "_siteID_" + ReaderApplication.siteId, columnsResponse);
            }

            @Override
            public void onColumnsSaved() {
                columnsChanged = true;
                //缓存已订阅栏目集合
                ColumnsResponse columnsResponse = new ColumnsResponse();
                columnsResponse.columns = new ArrayList<Column>();
                columnsResponse.columns.addAll(columns);
                mCache.put("cache_selected_columns_" + attId + "_siteID_" + ReaderApplication.siteId, columnsResponse);
                //缓存未订阅栏目集合
                ColumnsResponse unselectedResponse = new ColumnsResponse();
                unselectedResponse.columns = new ArrayList<Column>();
                unselectedResponse.columns.addAll(unselectedColumns);
                mCache.put("cache_unselected_columns_" + attId + "_siteID_" + ReaderApplication.siteId, unselectedResponse);
            }

            @Override
            public void onPopupClosed() {
                if (columnPopupWindow != null) {
                    columnPopupWindow.dismiss();
                    columnPopupWindow = null;
                }
            }

        });
        columnAdapter.setOnItemClickListener(new ColumnGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (columnPopupWindow != null) {
                    columnPopupWindow.dismiss();
                    columnPopupWindow = null;
                    setCurrentPage(position);
                }
            }
        });
        columnPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The pager is rebuilt only after an edit. The flag is reset first, so a single
                // dismissal causes at most one rebuild.
                if (columnsChanged) {
                    columnsChanged = false;
                    fragments.clear();
                    updateTitles(columns);
                    fragments = createFragments(columns);
                    updateTitles(columns);
                    refreshPager();
                }
                // Plays the reverse rotation and clears the popup reference. showColumnPopup can
                // then open a new popup.
                ColumnPopupHelper.isShowing = false;
                Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.homecolumnset_anticlockwiserotate);
                operatingAnim.setFillAfter(true);
                newsSubcribe.startAnimation(operatingAnim);
                columnPopupWindow = null;
            }
        });
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.home_column_left, R.id.home_column_right, R.id.rl_news_subcribe,
            R.id.home_top_left, R.id.logo_left_search_lay, R.id.home_top_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_news_subcribe:
                try {
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        showColumnPopup();
                        columnRedDot.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.home_column_left:
                //底bar
            case R.id.home_top_left:
                if (readApp.leftShortcut != null) {
                    if (readApp.leftShortcut.getColumnStyleIndex() == 218) {//个人中心
                        Intent intent = new Intent();
                        intent.setClass(activity, MemberCenterFragmentActivity.class);
                        startActivity(intent);
                    } else {
                        FragmentFactory.openColumn(mContext, readApp.leftShortcut);
                    }
                    homeTopLeftReddoc.setVisibility(View.GONE);
                }
                break;
            case R.id.logo_left_search_lay:
                Intent intent = new Intent();
                intent.setClass(mContext, SearchNewsActivity.class);
                startActivity(intent);
                break;
            case R.id.home_top_right:
                if (readApp.rightShortcut != null) {
                    if (readApp.rightShortcut.getColumnStyleIndex() == 218) {//个人中心
                        Intent memberCenterIntent = new Intent();
                        memberCenterIntent.setClass(activity, MemberCenterFragmentActivity.class);
                        startActivity(memberCenterIntent);
                    } else {
                        FragmentFactory.openColumn(mContext, readApp.rightShortcut);
                    }
                    home_top_right_reddoc.setVisibility(View.GONE);
                }
                break;
            case R.id.home_column_right:
                if (rightColumn != null) {
                    FragmentFactory.openColumn(mContext, rightColumn);
                }
                break;
        }
    }

    @Override
    public void onColumnsChanged(boolean isChanged) {
        this.columnsChanged = isChanged;
    }

    /**
     * Immutable pair of a title and its normal and selected colours. buildTitleColors fills the
     * two colours with the same value.
     */
    private class ColumnTitleColor {
        private final CharSequence title;
        private final int normalColor;
        private final int selectedColor;

        ColumnTitleColor(CharSequence title, int normalColor, int selectedColor) {
            this.title = title;
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
        }
    }

    /**
     * Cycles through five colour resources by position. For seven titles the divisor is 1, so
     * titles 0 to 4 take colours 0 to 4, and titles 5 and 6 take colours 0 and 1. Each call
     * appends to titleColors.
     */
    private void buildTitleColors(int size ) {
        int colorCount = 5;
        int divisor = size / colorCount;
        int position = 0;
        int resId = R.color.white;
        for (int i = 0; i < size; i++) {
            if(i >= colorCount){
                position = i - divisor * colorCount;
            }else {
                position = i;
            }
            switch (position) {
                case 0:
                    resId = R.color.columncolor0;
                    break;
                case 1:
                    resId = R.color.columncolor1;
                    break;
                case 2:
                    resId = R.color.columncolor2;
                    break;
                case 3:
                    resId = R.color.columncolor3;
                    break;
                case 4:
                    resId = R.color.columncolor4;
                    break;
                default:
                    break;
            }
            titleColors.add(new ColumnTitleColor(titles.get(i), getResources().getColor(resId), getResources().getColor(resId)));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(RefreshTypeEvent msg) {
        if (msg.type == 2) {
            if (column_bar_layout != null)
                ThemeUtil.updateTheme(mContext, column_bar_layout, readApp.getThemeMode());
            if (columnPopupView != null)
                ThemeUtil.updateTheme(mContext, columnPopupView, readApp.getThemeMode());
        }
    }

    /***
     * 更新导航栏红点
     *
     * @param redDot
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newColumnRedDotNotifaction(EventMessage.RedDot redDot) {
        //频道更新点
        if (attId == redDot.id) {
            columnRedDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新顶底红点
     *
     * @param refreshRedDoc
     */
    @Subscribe
    public void refreshRedDoc(RedDocEvent refreshRedDoc) {
        boolean leftHasRedDot = RedDotHelper.hasRedDot(readApp.leftShortcut, (ReaderApplication) mContext.getApplicationContext());
        boolean rightHasRedDot = RedDotHelper.hasRedDot(readApp.rightShortcut, (ReaderApplication) mContext.getApplicationContext());

        if (leftHasRedDot) {
            homeColumnLeftReddoc.setVisibility(View.VISIBLE);
            homeTopLeftReddoc.setVisibility(View.GONE);
        } else {
            homeColumnLeftReddoc.setVisibility(View.GONE);
            homeTopLeftReddoc.setVisibility(View.GONE);
        }
        if (rightHasRedDot) {
            home_top_right_reddoc.setVisibility(View.GONE);
        } else {
            home_top_right_reddoc.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void changePage(EventMessage.ChangePageEvent changePageEvent) {
        if(changePageEvent.isMain) return;
        vpNews.setCurrentItem(changePageEvent.position, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshNavbar(EventMessage.SaveNightModeState modeState) {
        if (commonNavigator != null)
            commonNavigator.notifyDataSetChanged();
    }

    /**
     * Acts only when the current page is a TV page. Other page types are left running.
     */
    public void stopTvVideo() {
        if (currentFragment != null && (currentFragment instanceof TVColumnChannelDetailH5Fragment)) {
            TVColumnChannelDetailH5Fragment tvFragment = (TVColumnChannelDetailH5Fragment) currentFragment;
            tvFragment.setStopVideo();
        }
    }

    public void pauseVideo() {
        if (currentFragment != null && (currentFragment instanceof NewsVideoColumnListFragment)) {
            NewsVideoColumnListFragment videoFragment = (NewsVideoColumnListFragment) currentFragment;
            videoFragment.pauseVideo();
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public boolean isTvCurrent() {
        return currentFragment != null && (currentFragment instanceof TVColumnChannelDetailH5Fragment);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (currentFragment instanceof TVColumnChannelDetailH5Fragment) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //是横屏
                if (frame_news_sub != null)
                    frame_news_sub.setVisibility(View.GONE);
                if (mIndicator != null)
                    mIndicator.setVisibility(View.GONE);
                if (home_toolbar_layout != null)
                    home_toolbar_layout.setVisibility(View.GONE);
                if (other_tool_bar_layout != null)
                    other_tool_bar_layout.setVisibility(View.GONE);
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //是竖屏
                if (!TextUtils.isEmpty(currentColumnName) && !currentColumnName.equals(parentColumnName)) {
                    if (other_tool_bar_layout != null)
                        other_tool_bar_layout.setVisibility(View.VISIBLE);
                } else {
                    if (home_toolbar_layout != null)
                        home_toolbar_layout.setVisibility(View.VISIBLE);
                }
                if (mIndicator != null) {
                    if (fragments != null && fragments.size() <= 1) {
                        mIndicator.setVisibility(View.GONE);
                    } else {
                        mIndicator.setVisibility(View.VISIBLE);
                    }
                }
                if (frame_news_sub != null) {
                    if (columns != null && columns.size() <= 3) {
                        frame_news_sub.setVisibility(View.GONE);
                    } else {
                        frame_news_sub.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
