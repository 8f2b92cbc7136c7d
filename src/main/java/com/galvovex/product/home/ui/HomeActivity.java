/*
 * Acts as the app's home screen: it fetches the column list from the server, keeps up to five
 * bottom-bar columns in readApp.columns, and shows one lazily created fragment per column inside
 * the container while hiding the rest. loadArguments stores the launch extras and flags, initViews
 * builds the drawer and the bottom grid, and loadData reads the cached login, requests columns and
 * opens any push, ad or shortcut target; loadData and the column callback depend on extras,
 * fragmentManager and bottomAdapter already being set. EventBus events from other screens switch
 * pages, refresh the grid, rebuild the columns or start the download dialog. The fragments array
 * and readApp.columns are indexed by the same position, so updateColumns always rebuilds both
 * together.
 */
package com.galvovex.product.home.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.ui.AskGovListFragment;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.RequestCallback;
import com.galvovex.product.digital.epaper.ui.EpaperFragment;
import com.galvovex.product.home.presenter.HomePresenter;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.NightMessage;
import com.galvovex.product.home.ui.adapter.HomeBottomAdapter;
import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.product.home.ui.newsFragments.NewsVideoColumnListFragment;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.product.memberCenter.common.events.DownloadEvent;
import com.galvovex.product.memberCenter.common.events.DrawerRefreshEvent;
import com.galvovex.product.memberCenter.common.events.FirstViewEvent;
import com.galvovex.product.memberCenter.common.events.LoginEvent;
import com.galvovex.product.memberCenter.common.events.LogoutEvent;
import com.galvovex.product.memberCenter.common.events.RedDocEvent;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.MessageEvent;
import com.galvovex.product.memberCenter.event.RefreshTypeEvent;
import com.galvovex.product.memberCenter.ui.InviteCodeActivity;
import com.galvovex.product.memberCenter.ui.fragments.MemberCenterFragment;
import com.galvovex.product.memberCenter.ui.fragments.MemberCenterNavigationDrawerFragment;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.NewsSpecialActivity;
import com.galvovex.product.newsdetail.bean.LivingMessageEvent;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.newsdetail.presenter.LivingController;
import com.galvovex.product.receiver.ConnectionChangeReceiver;
import com.galvovex.product.subscribe.ui.SelfMediaSubscribeDetailActivity;
import com.galvovex.product.tvOrbroadcast.ui.TVColumnChannelDetailH5Fragment;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.util.ArticleStatsManager;
import com.galvovex.product.util.AppCleaner;
import com.galvovex.product.util.DensityUtil;
import com.galvovex.product.util.DownloadManager;
import com.galvovex.product.util.FragmentFactory;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.PermissionHelper;
import com.galvovex.product.util.StatusBarTinter;
import com.galvovex.product.util.ToastUtil;
import com.galvovex.product.view.updateversionprogress.NumberProgressBar;
import com.galvovex.product.welcome.service.ColumnService;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.welcome.ui.SplashActivity;
import com.galvovex.product.zxing.MipcaActivityCapture;
import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements MemberCenterNavigationDrawerFragment.DrawerCallback {
    @Bind(R.id.view_status_bar)
    View view_status_bar;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.container)
    FrameLayout layoutContainer;
    @Bind(R.id.help_image)
    ImageView help_image;
    @Bind(R.id.gv_home_bottom)
    GridView bottomGridView;

    private FragmentManager fragmentManager;
    private Bundle extras;
    /**
     * One slot per entry of readApp.columns, null until showFragment first creates that page;
     * updateColumns replaces it with a new all-null array of the current column count.
     */
    private Fragment[] fragments;
    private SharedPreferences preferences;
    /**
     * Read from the private "HomeActivity" preferences in loadArguments; only the help overlay's
     * click handler writes it, and it writes false.
     */
    private boolean showHelp;
    /**
     * Updated on a grid tap and on a ChangePageEvent; loadColumns and refreshFirstView show page 0
     * without changing it.
     */
    public int selectedPosition = 0;
    private Fragment lastFragment;
    /**
     * The page most recently shown by showFragment; onKeyDown and onConfigurationChanged inspect
     * it to decide about full-screen video and orientation layout.
     */
    private Fragment currentFragment;
    private HomeBottomAdapter bottomAdapter;
    HomePresenter homePresenter;

    public MemberCenterNavigationDrawerFragment drawerFragment;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;


    private String tag = "HomeActivity";
    /**
     * True only during the 2000 ms window after a first back press; a second press inside that
     * window exits the app.
     */
    private boolean exitPending = false;
    /**
     * The push and ad flags are set from the launch extras and cleared in loadData once their
     * intent has been built, so each target opens at most once per flag.
     */
    private boolean isFromGeTui = false;
    private String getuiData;//扩展字段
    private boolean hasAdArticle = false;
    private ConfigResponse.ArticleEntity adArticle;

    //我的下载
    private AlertDialog downloadDialog;
    /**
     * Created for each download dialog and set to null when the dialog's cancel button is pressed.
     */
    private DownloadManager downloadManager;
    private NumberProgressBar progressBar;

    /**
     * 请求栏目数据时传入的缓存时间和版本号
     */
    private long cacheTime = 0L;
    private long cacheVersion = 0L;
    /**
     * Filled by getLiveData and read in onRestart, which refreshes that live item once and then
     * clears the flag.
     */
    private boolean hasLiveEvent = false;
    private int liveId;

    private ConnectionChangeReceiver connectionReceiver;
    private boolean isFromShortcut;//判断本次启动是否属于从快捷方式启动

    public void refreshDrawer(boolean isThird) {
    }

    /**
     * Setting the same adapter again makes the grid rebuild every item view, so the bottom bar
     * redraws after a night mode change; the check skips events that arrive before initViews has
     * created the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNightMode(NightMessage nightMessage) {
        if (null != bottomAdapter) {
            bottomGridView.setAdapter(bottomAdapter);
        }
    }

    /**
     * The error layout works as a retry button: a tap requests the columns again and shows a
     * loading toast, and any other view id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_error:
                loadColumns();
                ToastUtil.show(this, "加载中…");
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected String getTitleText() {
        return "首页";
    }

    @Override
    protected boolean isTitleBarHidden() {
        return true;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void loadArguments(Bundle extras) {
        Log.i(TAG, TAG + "HomeActivity getBundleExtras-extras " + extras);
        this.extras = extras;
        // Extras must not be null here; the push and ad flags read from them decide what loadData
        // opens.
        isFromGeTui = this.extras.getBoolean("isFromGeTui");
        if (isFromGeTui) {
            getuiData = this.extras.getString("getuiData");
        }

        hasAdArticle = this.extras.getBoolean("isHasAdArticalContent");
        if (hasAdArticle) {
            adArticle = (ConfigResponse.ArticleEntity) this.extras.getSerializable("AdArticalContent");
        }

        // With a default of false, the help overlay stays hidden unless a stored true value is
        // found.
        preferences = getSharedPreferences("HomeActivity", Context.MODE_PRIVATE);
        showHelp = preferences.getBoolean("showHelp", false);
        // Unlike the push and ad flags, this one is not reset after loadData uses it.
        isFromShortcut = this.extras.getBoolean("isFromShortcut");
    }

    @Override
    protected void initViews() {
        readApp.initHome();
        fragmentManager = getSupportFragmentManager();
        // A drawer fragment is added only if the container is empty; after a restore the one
        // already in the container is used.
        if (fragmentManager.findFragmentById(R.id.id_left_menu_container) == null) {
            drawerFragment = new MemberCenterNavigationDrawerFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.id_left_menu_container, drawerFragment)
                    .commit();
        } else {
            drawerFragment = (MemberCenterNavigationDrawerFragment) fragmentManager.findFragmentById(R.id.id_left_menu_container);
        }
        // If drawer setup throws, the splash screen is started; this activity is not finished
        // here.
        try{
        drawerFragment.setUp(this, findViewById(R.id.id_left_menu_container), drawerFragment.getId(), (DrawerLayout) findViewById(R.id.drawer_layout));
        }catch(Exception e){
            startActivity(new Intent(mContext,SplashActivity.class));
        }

        // Locked closed, the drawer cannot be opened by a swipe, only from code; onKeyDown still
        // closes it if it is open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        Bundle bundle = new Bundle();
        bundle.putSerializable("column", FragmentFactory.findColumnByStyle(readApp.columns, 218));

        if (showHelp) {
            help_image.setVisibility(View.VISIBLE);
            help_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    help_image.setVisibility(View.GONE);
                    // commit() writes the preference synchronously, so the overlay stays hidden on
                    // the next launch even if the process ends right after the tap.
                    preferences.edit().putBoolean("showHelp", false).commit();
                }
            });
        }

        // loadColumns later refills readApp.columns and calls notifyDataSetChanged on this
        // adapter, so the grid follows the server list without a new adapter.
        bottomAdapter = new HomeBottomAdapter(mContext, readApp.columns);
        bottomAdapter.setSelectedPosition(0);
        bottomGridView.setAdapter(bottomAdapter);
        bottomGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes readApp.columns and the fragments array alike; a column with
                // style index 313 is handed to FragmentFactory.openColumn and leaves the selected
                // tab and visible page unchanged.
                if (readApp.columns.get(position).getColumnStyleIndex() == 313) {
                    FragmentFactory.openColumn(ReaderApplication.currentContext, readApp.columns.get(position));
                } else {
                    selectedPosition = position;
                    showFragment(position);
                    bottomAdapter.setSelectedPosition(position);
                    bottomAdapter.notifyDataSetChanged();

                    refreshDrawer(false);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The cached login is read before the column request, so readApp.isLogin and the sticky
        // LoginEvent are already in place when the push, ad and shortcut targets are opened below.
        loadLoginInfo();
        loadColumns();
        if (isFromGeTui) {
            Log.i(TAG, TAG + "-isFromGeTui-" + isFromGeTui);

            // A null intent, from empty push data or a JSON error, leaves isFromGeTui true.
            Intent intent = buildGetuiIntent();
            if (intent != null) {
                isFromGeTui = false;//消费掉该次推送的信号
                startActivity(intent);
            }
        }
        // The ad flag is likewise cleared once its intent is built; article types other than 1 and
        // 3 have no target, so no intent is built and nothing is opened.
        if (hasAdArticle) {
            Log.i(TAG, TAG + "-isHasAdArticalContent-" + hasAdArticle);

            Intent intent = buildAdArticleIntent();
            if (intent != null) {
                hasAdArticle = false;//消费掉该次广告的信号
                startActivity(intent);
            }
        }

        // The whole launch bundle is forwarded, with isFromShortcut written back into it, so the
        // subscribe detail screen receives every extra this activity was started with.
        if (isFromShortcut) {
            Intent intent = new Intent();
            extras.putBoolean("isFromShortcut", isFromShortcut);
            intent.putExtras(extras);
            intent.setClass(mContext, SelfMediaSubscribeDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press of a held key is handled here; every other key, and repeats,
        // go to the superclass.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

            // Back handling runs in this order: close an open drawer, leave full-screen video in
            // the current page or in the pager's current child, and only then count toward the
            // double-back exit.
            if (drawerFragment != null && drawerFragment.isDrawerOpen()) {
                drawerFragment.closeDrawer();
                // Closing the drawer uses up this press; it does not count toward exiting.
                return false;
            }

            // A full-screen video page consumes the press by leaving full screen, so exiting needs
            // two further presses.
            if (currentFragment != null && currentFragment instanceof NewsVideoColumnListFragment) {
                if (((NewsVideoColumnListFragment) currentFragment).isFullScreen()) {
                    ((NewsVideoColumnListFragment) currentFragment).exitFullScreen();
                    return true;
                }
            } else if (currentFragment instanceof NewsViewPagerFragment) {
                Fragment fragment = ((NewsViewPagerFragment) currentFragment).getCurrentFragment();
                if (fragment != null && fragment instanceof NewsVideoColumnListFragment) {
                    NewsVideoColumnListFragment videoFragment = (NewsVideoColumnListFragment) fragment;
                    if (videoFragment.isFullScreen()) {
                        videoFragment.exitFullScreen();
                        return true;
                    }
                }
                exitOnDoubleBack();
                return true;
            }
            exitOnDoubleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 双击返回键退出程序：第一次按下时提示，2秒内再次按下则保存缓存并退出
     */
    public void exitOnDoubleBack() {
        // Trace: a first press sets the flag and shows the hint toast, and a timer clears it after
        // 2000 ms; a second press before then takes the exit branch, while a press after the timer
        // starts the window again.
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
            // The timer task runs on a timer thread, not the main thread, when it clears the flag;
            // it then cancels its timer so the thread ends.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                    timer.cancel();
                }
            }, 2000);
        } else {
            // System.exit ends the process right after finish(), so the subscription categories
            // and the siteId-keyed subscribed-column JSON are written to the cache here, and the
            // app cleaner runs, before it stops.
            CacheManager.get(getApplicationContext()).put("subscribeCats", readApp.subscribeCats);
            CacheManager.get(getApplicationContext()).put("cache_subscribeColumn_siteID_" + ReaderApplication.siteId, new com.google.gson.Gson().toJson(readApp.subscribeColumns));
            AppCleaner.getInstance(readApp).clean();
            finish();
            getAppManager().exit();
            System.exit(0);
        }
    }

    @Override
    public boolean shouldInterceptTouch(float x, float y) {
        return false;
    }

    /**
     * 根据个推数据构建跳转的intent
     */
    private android.content.Intent buildGetuiIntent() {
        // Every intent built here carries isFromGeTui, which is true at this point because
        // loadData calls this only when the flag is set.
        Bundle params = new Bundle();
        params.putBoolean("isFromGeTui", isFromGeTui);
        Intent intent = null;
        if (getuiData != null && !getuiData.equals("")) {
            try {
                JSONObject obj = new JSONObject(getuiData);
                // optInt returns 0 for a missing or non-numeric type, so such a push falls to the
                // default article branch; getInt and getString throw for missing keys, and the
                // catch then returns null.
                int type = obj.optInt("type");
                // Trace: {"type":4,"theNewsID":12,"linkurl":"u"} opens LinkWebViewActivity with
                // theNewsID 12 and URL "u"; dropping linkurl throws and yields no intent at all.
                if (type == 4) {//根据个推数据，跳转到一个链接
                    intent = new Intent(this, LinkWebViewActivity.class);
                    params.putInt("theNewsID", obj.getInt("theNewsID"));
                    params.putString("URL", obj.getString("linkurl"));
                } else if (type == 1) {//根据个推数据，跳转到一个图组
                    intent = new Intent(this, ImageViewActivity.class);
                    params.putInt("news_id", obj.getInt("theNewsID"));
                    params.putInt("column_id", 0);
                    params.putInt("countPraise", 0);
                }
                //跳转专题
                else if (type == 3) {
                    intent = new Intent(this, NewsSpecialActivity.class);
                    // The linkID number is turned into a string because this target reads
                    // specialnodeid as text.
                    params.putString("specialnodeid", "" + obj.getInt("linkID"));
                    params.putInt("newsid", obj.getInt("theNewsID"));
                } else if (type == 6) {
                    //直播
                    intent = new Intent(this, LivingListItemDetailActivity.class);
                    SeeLiving seeLiving = new SeeLiving();
                    // linkID and getui_title are required here, while url and multimediaLink use
                    // optString and become empty strings when absent.
                    seeLiving.fileId = obj.getString("linkID");
                    seeLiving.title = obj.getString("getui_title");
                    seeLiving.url = obj.optString("url");
                    seeLiving.multimediaLink = obj.optString("multimediaLink");

                    params.putSerializable("seeLiving", seeLiving);
                    params.putInt("newsid", obj.getInt("theNewsID"));

                } else {//默认都是文稿
                    // Each target reads its own key names, so the same push id goes out as
                    // theNewsID, news_id or newsid depending on the branch.
                    intent = new Intent(this, NewsDetailService.NewsDetailActivity.class);
                    params.putInt("countPraise", 0);
                    params.putInt("news_id", obj.getInt("theNewsID"));
                    params.putInt("column_id", 0);
                    params.putString("theTitle", obj.getString("getui_title"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                intent = null;
            }
            // Extras are attached only after every field has parsed, so a JSON error leaves
            // nothing half-built.
            if (intent != null) {
                intent.putExtras(params);
            }
        }
        return intent;
    }

    /**
     * 返回处理广告跳转的intent
     * Returns null for an article type other than 1 and 3.
     */
    private android.content.Intent buildAdArticleIntent() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // adArticle was read in loadArguments only when the ad flag was true, and this method is
        // called only under that same flag.
        int articleType = adArticle.getArticleType();
        if (articleType == 3) {
            Log.i(TAG, TAG + "-isHasAdArticalContent-0");
            // hasAdArticle is still true here because loadData clears it only after this method
            // returns, so the target always receives true.
            bundle.putBoolean("isHasAdArticalContent", hasAdArticle);
            bundle.putInt("theNewsID", adArticle.getFileId());
            bundle.putString("theTitle", adArticle.getTitle());
            // Type 3 sends the content URL under contentUrl to the article screen, while type 1
            // below sends the same URL as both URL and shareUrl to the web view with the bottom
            // bar off.
            bundle.putString("contentUrl", adArticle.getContentUrl());
            bundle.putSerializable("adArticalContent", adArticle);
            intent.putExtras(bundle);
            intent.setClass(HomeActivity.this, NewsDetailService.NewsDetailActivity.class);
        }
        else if (articleType == 1) {
            Log.i(TAG, TAG + "-isHasAdArticalContent-1");
            bundle.putBoolean("isHasAdArticalContent", hasAdArticle);
            bundle.putInt("fileId", adArticle.getFileId());
            bundle.putString("title", adArticle.getTitle());
            bundle.putString("URL", adArticle.getContentUrl());
            bundle.putString("shareUrl", adArticle.getContentUrl());
            bundle.putString("bottomBar", "false");
            bundle.putSerializable("adArticalContent", adArticle);
            intent.putExtras(bundle);
            intent.setClass(HomeActivity.this, LinkWebViewActivity.class);
        }
        else {
            return null;
        }

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister call in onDestroy; the sticky subscribers
        // receive any pending LoginEvent, LogoutEvent or ListToTopEvent as soon as this runs.
        EventBus.getDefault().register(this);

        homePresenter = new HomePresenter(this);
        homePresenter.init();

        // 网络改变监听
        connectionReceiver = new ConnectionChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Connectivity changes are delivered to ConnectionChangeReceiver for as long as this
        // activity lives; onDestroy unregisters it.
        registerReceiver(connectionReceiver, intentFilter);
        //语音合成
        SpeechUtility.createUtility(mContext, "appid=YOUR_IFLYTEK_APPID");

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
            // Nulling the field makes the unregister step run at most once.
            connectionReceiver = null;
        }
        // The subscribed columns are saved as JSON under the siteId key so that a later start can
        // read them from the cache.
        CacheManager.get(getApplicationContext()).put("cache_subscribeColumn_siteID_" + ReaderApplication.siteId, new com.google.gson.Gson().toJson(readApp.subscribeColumns));
    }

    /**
     * 处理登录相关流程
     * 1、读取本地缓存信息
     * 2、解析为账号信息
     * 3、发送事件通知相关的fragment更新
     */
    private void loadLoginInfo() {
        // Login data is cached per site under "login_siteID_" plus the siteId; a null or blank
        // entry leaves readApp.isLogin as it already was.
        String account_str = loginCache.getAsString("login_siteID_" + ReaderApplication.siteId);
        Log.i(TAG, TAG + "-setLoginInfo-account_str-" + account_str);
        if (account_str != null && !account_str.trim().equals("")) {
            account = Account.objectFromData(account_str);

            // Unparseable data, or an account without data, counts as logged out, and both the
            // login entry and the site's subscribed-column cache are dropped.
            if (account == null || account.getData() == null) {
                readApp.isLogin = false;
                loginCache.remove("login_siteID_" + ReaderApplication.siteId);
                loginCache.remove("cache_subscribeColumn_siteID_" + ReaderApplication.siteId);
            } else {
                readApp.isLogin = true;
                if (account.getIsThirdPartyLogin()) {
                    readApp.isThirdPartyLogin = true;
                }

                // Posted sticky so subscribers that register later, such as the drawer or member
                // pages, still receive the account; this activity's own sticky subscriber receives
                // it as well.
                EventBus.getDefault().postSticky(new LoginEvent(account));
            }
        }
        // The APP_START task is submitted once for each loadData call made while logged in.
        if (readApp.isLogin) {
            //调用积分统计接口 积分--启动次数
            readApp.taskSubmitUtil.submit(mContext, TaskSubmitUtil.TaskType.APP_START);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(LoginEvent loginEvent) {
        // Only a non-null account sets the login flag; the log line reads getData(), which
        // loadLoginInfo checks for null before posting its event.
        if (loginEvent.account != null) {
            readApp.isLogin = true;
            Log.i(TAG, TAG + "-refreshLoginInfo-" + loginEvent.account.getData().getUsername());
        }
    }

    /**
     * No thread mode is given, so this runs on the thread that posted the event.
     */
    @Subscribe
    public void refreshRedDoc(RedDocEvent event) {
        bottomAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void download(DownloadEvent event) {
        showDownloadDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginout(LogoutEvent logoutEvent) {
        readApp.isLogin = false;
    }

    /**
     * 执行联网操作，载入最新的栏目数据，数据为空或请求失败时显示错误布局
     */

    public void loadColumns() {
        // The site id and both cache values are sent as strings; cacheTime and cacheVersion stay
        // at their initial 0 because nothing in this class changes them.
        ColumnService.getInstance().getColumns(ReaderApplication.siteId + "", cacheTime + "", cacheVersion + "", new RequestCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // A blank reply, a reply with no columns, or onFail all hide the container and
                // show the error layout, whose tap calls this method again.
                if (StringUtils.isBlank(json) || json == null || json.length() <= 0) {
                    layoutContainer.setVisibility(View.GONE);
                    layoutError.setVisibility(View.VISIBLE);
                } else {
                    ColumnsResponse response = JsonUtil.fromJson(json, ColumnsResponse.class);
                    if (response == null || response.columns == null || response.columns.size() <= 0) {
                        layoutContainer.setVisibility(View.GONE);
                        layoutError.setVisibility(View.VISIBLE);
                    } else {
                        // A reply with columns replaces an earlier error page.
                        layoutError.setVisibility(View.GONE);
                        layoutContainer.setVisibility(View.VISIBLE);
                        // updateColumns must run before the grid is sized and page 0 is shown,
                        // because it rebuilds readApp.columns and the fragments array that
                        // showFragment indexes.
                        updateColumns(response.columns);
                        if (readApp.columns != null && readApp.columns.size() > 0) {
                            // The grid gets one cell per column so the whole bar fits on one row;
                            // with four columns, numColumns is 4.
                            bottomGridView.setNumColumns(readApp.columns.size());
                            bottomAdapter.notifyDataSetChanged();
                            showFragment(0);

                            // A single column needs no switcher, so the bottom bar is hidden.
                            if (readApp.columns.size() == 1) {
                                bottomGridView.setVisibility(View.GONE);
                            }
                        }

                        // The drawer shortcut column is posted on the bus only when its style
                        // index is 218.
                        if (readApp.leftShortcut != null && readApp.leftShortcut.getColumnStyleIndex() == 218) {
                            EventBus.getDefault().post(readApp.leftShortcut);
                        }
                    }
                }
            }

            @Override
            public void onFail(String s) {
                layoutContainer.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 是否还可以添加样式为218的底部栏目（只保留第一个）
     */
    private boolean firstHomeColumn = true;

    /**
     * Trace: columns A(4003, style 218), B(4003, 100), C(4003, 218), D(4004), E(4005) give
     * readApp.columns [A, B] with D as the left and E as the right shortcut; C is dropped as a
     * second 218 column.
     */
    private void updateColumns(ArrayList<Column> columns) {
        readApp.columns.clear();
        for (Column column : columns) {
            //底部菜单栏目类型为4003
            if (column.getColumnTypeIndex() == 4003) {
                if (column.getColumnStyleIndex() != 218) {
                    readApp.columns.add(column);
                } else if (218 == column.getColumnStyleIndex()) {
                    //只保留第一个样式为218的栏目
                    if (firstHomeColumn) {
                        readApp.columns.add(column);
                        firstHomeColumn = false;
                    }
                }
            } else if (column.getColumnTypeIndex() == 4004) {//处理抽屉布局
                // Shortcuts are set only while null, so a later update never replaces a shortcut
                // kept from an earlier one.
                if (readApp.leftShortcut == null) {
                    readApp.leftShortcut = column;
                }
            } else if (column.getColumnTypeIndex() == 4005) {
                if (readApp.rightShortcut == null) {
                    readApp.rightShortcut = column;
                }
            }
        }

        //从index=5,丢掉
        if (readApp.columns.size() > 5) {
            // Removing by object while looping over a copy avoids the index shifts that removing
            // from the list being read would cause; with seven columns, copy[5] and copy[6] are
            // removed and five remain.
            ArrayList<Column> columnsCopy = new ArrayList<Column>();
            columnsCopy.addAll(0, readApp.columns);
            for (int i = 5, len = columnsCopy.size(); i < len; i++) {
                readApp.columns.remove(columnsCopy.get(i));
            }
        }

        // The fragment cache is rebuilt on every update, so the pages created before, or restored
        // with the screen, are removed first; its length must match readApp.columns because
        // showFragment indexes both by the same position.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != null && fragment.getId() == R.id.container) {
                transaction.remove(fragment);
            }
        }
        // commitAllowingStateLoss lets this run from the network callback even after the activity
        // state has been saved.
        transaction.commitAllowingStateLoss();
        fragments = new Fragment[readApp.columns.size()];

        // With no columns left, the error layout is shown; the caller then skips showFragment
        // because readApp.columns is empty.
        if (fragments.length <= 0) {
            layoutError.setVisibility(View.VISIBLE);
        }

        // Resetting the flag lets the next update keep its own first style-218 column.
        firstHomeColumn = true;
    }

    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        progressBar = new NumberProgressBar(mContext, null);
        // 30 dp is converted to pixels for the left, top and right padding; the bottom padding is
        // 0.
        progressBar.setPadding(DensityUtil.dip2px(mContext, 30.0F), DensityUtil.dip2px(mContext, 30.0F), DensityUtil.dip2px(mContext, 30.0F), 0);

        // The manager receives the builder, the progress bar and the subscribed columns, and
        // reports through the callback, which toasts the result and closes the dialog.
        downloadManager = new DownloadManager(
                mContext, progressBar, builder, readApp.subscribeColumns,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object e) {
                        ToastUtil.show(mContext, "下载完成");
                        // The dismiss call is wrapped because the callback can arrive after the
                        // dialog's window is gone.
                        if (downloadDialog != null) {
                            try {
                                downloadDialog.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(Object e) {
                        ToastUtil.show(mContext, "下载失败");
                        if (downloadDialog != null) {
                            try {
                                downloadDialog.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });

        // The download starts before the dialog is built, so progress can reach the bar before the
        // dialog is shown.
        downloadManager.start();
        builder.setTitle("下载中");
        // With cancelling disabled, back and outside taps leave the dialog open; it closes only
        // through the cancel button or a success or failure callback.
        builder.setCancelable(false);
        builder.setView(progressBar);

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadManager.cancel();
                downloadManager = null;
                dialog.dismiss();
            }
        });

        downloadDialog = builder.create();
        downloadDialog.show();
    }

    /**
     * position must be valid for both readApp.columns and fragments; a tap on the tab already
     * shown still stops its media and reports the switch again.
     */
    private void showFragment(int position) {

        //在切换底部栏目的时候向服务器上传统计量
        lastFragment = currentFragment;
        // Media in the page being left is stopped first so that audio or video does not keep
        // playing behind the newly shown page.
        if (lastFragment != null && lastFragment instanceof TVColumnChannelDetailH5Fragment) {
            ((TVColumnChannelDetailH5Fragment) lastFragment).setStopVideo();
        } else if (lastFragment != null && lastFragment instanceof NewsViewPagerFragment) {
            ((NewsViewPagerFragment) lastFragment).stopTvVideo();
            ((NewsViewPagerFragment) lastFragment).pauseVideo();
        } else if (lastFragment != null && lastFragment instanceof NewsVideoColumnListFragment) {
            ((NewsVideoColumnListFragment) lastFragment).stopVideo();
        }

        // A stats report with the column id is sent for each switch, before the transaction is
        // built.
        ArticleStatsManager.getInstance(ReaderApplication.getInstance()).report(readApp.columns.get(position).getColumnId() + "", 5, 0, null);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Trace: with three slots and position 1 shown for the first time, slot 1 is created
        // through FragmentFactory on this transaction while slots 0 and 2, if created, are hidden,
        // all in one commit.
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            Log.d("LogUtil", "readApp.columns:" + readApp.columns.get(position));
            if (i == position) {
                if (fragment == null) {
                    // The factory receives the open transaction, so the new page is placed by this
                    // same commit.
                    fragment = FragmentFactory.createFragment(readApp.columns.get(position), transaction);

                    fragments[position] = fragment;
                } else {
                    transaction.show(fragment);
                }
                currentFragment = fragment;

                // The member center page is refreshed every time it becomes current, not only when
                // it is first created.
                if (fragment instanceof MemberCenterFragment){
                    ((MemberCenterFragment) fragment).refresh();

                }

                // These page types get a status bar colored through window flags, and on API 23
                // and up their layout extends under the status bar; other pages are tinted by
                // StatusBarTinter; nothing is recolored when turnGray is not 0.
                if (fragment instanceof HomeServiceFragment
                        || fragment instanceof EpaperFragment
                        || fragment instanceof AskGovListFragment
                        || fragment instanceof NewsColumnListFragment
                        ) {
                    if (readApp.appConfig.getTurnGray() == 0) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            Window window = this.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(Color.parseColor(statusBarColor));
                        }
                        if (Build.VERSION.SDK_INT >= 23) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                } else {
                    if (readApp.appConfig.getTurnGray() == 0) {
                        StatusBarTinter.with(this)
                                .setStatusBarColor(Color.parseColor(statusBarColor))
                                .apply();
                    }
                }
            } else {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }

            Log.d("LogUtil", "readApp.columns：" + readApp.columns.get(position));
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 类型为2时刷新底部导航
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(RefreshTypeEvent e) {
        // Any type other than 2 is ignored.
        if (e.type == 2) {
            if (bottomAdapter != null) {
                bottomAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds the column list and empties the fragment cache, but does not call showFragment or
     * notify the grid; those happen on the next switch or column load.
     */
    @Subscribe
    public void refreshDrawerLayout(DrawerRefreshEvent e) {
        updateColumns(e.columns);
    }

    @Subscribe
    public void refreshFirstView(FirstViewEvent e) {
        // Same steps as a tap on the first tab; the event is then removed from the bus's sticky
        // store so it is not delivered again.
        if (e != null) {
            showFragment(0);
            bottomAdapter.setSelectedPosition(0);
            bottomAdapter.notifyDataSetChanged();
            EventBus.getDefault().removeStickyEvent(e);
        }
    }

    @Subscribe
    public void changePage(EventMessage.ChangePageEvent changePageEvent) {
        //不是用于主界面的通知直接返回，不做处理
        if (!changePageEvent.isMain)
            return;
        // Same steps as a grid tap, without the style-313 check, so the position must point to a
        // column that has a fragment slot.
        selectedPosition = changePageEvent.position;
        showFragment(changePageEvent.position);
        bottomAdapter.setSelectedPosition(changePageEvent.position);
        bottomAdapter.notifyDataSetChanged();

        refreshDrawer(false);
    }

    /**
     * 权限回调：101 打开扫一扫，102 打开邀请码界面
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, so nothing is opened.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case 101:
                // Code 101 opens the scanner only if the first permission was granted, while code
                // 102 opens the invite code screen whatever the result.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new PermissionHelper(ReaderApplication.getInstance());
                    Intent scanIntent = new Intent(this, MipcaActivityCapture.class);
                    startActivity(scanIntent);
                }
                break;
            case 102:
                new PermissionHelper(ReaderApplication.getInstance());
                startActivity(new Intent(HomeActivity.this, InviteCodeActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation layout changes only when the current page is the TV fragment, or a pager
        // whose current child is TV; other pages keep the bottom bar as it is.
        if (currentFragment instanceof TVColumnChannelDetailH5Fragment) {
            adjustOrientationLayout();
        } else if (currentFragment != null && currentFragment instanceof NewsViewPagerFragment) {
            if (((NewsViewPagerFragment) currentFragment).isTvCurrent()) {
                adjustOrientationLayout();
            }
        }
    }

    public void adjustOrientationLayout() {
        // Landscape swaps in full screen and hides the bottom bar, and portrait restores both; any
        // other orientation leaves the window unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            //这句代码用来隐藏状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //隐藏底部导航
            if (bottomGridView != null) {
                bottomGridView.setVisibility(View.GONE);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            //显示底部导航
            if (bottomGridView != null) {
                bottomGridView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLiveData(LivingMessageEvent event) {
        // Only the latest live id is kept, so several events before a restart lead to a single
        // refresh of the last one.
        hasLiveEvent = true;
        liveId = event.getLiveId();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before the refresh so that each live event triggers at most one
        // refresh when the activity comes back.
        if (hasLiveEvent) {
            hasLiveEvent = false;
            new LivingController().refreshLive(liveId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListViewToTop(MessageEvent.ListToTopEvent listToTopEvent) {
    }
}
