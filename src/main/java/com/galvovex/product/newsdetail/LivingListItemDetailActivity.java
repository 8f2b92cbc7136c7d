/*
 * Shows one live item and keeps its player, header and action buttons in step with the live data
 * that arrives over EventBus. loadArguments must run first, because initViews reads seeLiving,
 * newsId and the saved bundle, and initFragments passes that bundle on to the chat fragment. Each
 * LiveDetailMessage goes to setData, which stores playUrl, liveType and liveStatus. While
 * wantPlaying is set and the video is not running, setData calls playLive, and the path continues
 * through updateLiveType, updateLiveView and setLivingTipStatus, which start, pause or stop the
 * PLVideoView. Every method that starts playback also takes the shared wake lock, and every method
 * that stops or pauses playback releases it. The accelerometer listener, onConfigurationChanged
 * and the full-screen methods share the isLandscape and isFullScreen flags.
 */
package com.galvovex.product.newsdetail;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.comment.presenter.CommentPresenter;
import com.galvovex.product.digital.callback.RequestCallback;
import com.galvovex.product.digital.util.ClickGuard;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.LiveDetailMessage;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.bean.CountsBean;
import com.galvovex.product.newsdetail.bean.LivingMessageEvent;
import com.galvovex.product.newsdetail.bean.LivingResponse;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.newsdetail.data.PraiseApi;
import com.galvovex.product.newsdetail.data.PraiseStore;
import com.galvovex.product.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.product.newsdetail.listener.LivingDataListener;
import com.galvovex.product.newsdetail.listener.OrientationSensorListener;
import com.galvovex.product.newsdetail.presenter.LivingController;
import com.galvovex.product.newsdetail.view.LivingView;
import com.galvovex.product.provider.PriseProvider;
import com.galvovex.product.share.ShareManager;
import com.galvovex.product.util.AppCleaner;
import com.galvovex.product.util.ArticleStatsManager;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.RoundTransform;
import com.galvovex.product.util.ToastUtil;
import com.galvovex.product.util.encrypt.EncryptUtils;
import com.galvovex.product.view.FontTextView;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.view.SelfadaptionImageView;
import com.galvovex.product.widget.LivingPagerTitleView;
import com.galvovex.product.widget.TypefaceTextView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.galvovex.product.widget.hipraiseanimationlib.HiPraiseAnimationView;
import com.galvovex.product.widget.hipraiseanimationlib.PraiseAnimationListener;
import com.galvovex.product.widget.hipraiseanimationlib.PraiseAnimator;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Detail screen for one live item. The top half shows a banner image or the video player, and
 * below it a two-page pager holds the live feed and the chat room. Playback, the wake lock,
 * praise, collect and share are all driven from here. Data arrives through EventBus as
 * LiveDetailMessage, and the activity registers for it in loadData and unregisters in onDestroy.
 */
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, LivingView, LivingDataListener, DetailLivingFragment.OnFlingListener {

    /**
     * Message code that praiseHandler reads as "play one more praise step". The handler uses the
     * literal 2 to end a burst, and PRISE_ANIMATION_DELAY is the gap in milliseconds between
     * steps.
     */
    private static final int UPDATE_COUNT = 1;
    private static final int PRISE_ANIMATION_DELAY = 200;
    /**
     * Built the first time initMagicIndicator runs and kept after that. Any later call only
     * refreshes its adapter.
     */
    private CommonNavigator magicNavigator;
    @Bind(R.id.tablayout)
    MagicIndicator mTablayout;
    @Bind(R.id.question_viewPager)
    ViewPager mViewPager;

    @Bind(R.id.see_list_item_detail_comment)
    RelativeLayout seeListItemDetailComment;
    @Bind(R.id.see_list_item_detail_share)
    ImageView seeListItemDetailShare;
    @Bind(R.id.switch_mode_btn)
    ImageView switchBtn;

    @Bind(R.id.playback_tag)
    View playback_tag;

    @Bind(R.id.layout_error_404)
    LinearLayout layout_error_404;


    @Bind(R.id.left_bottom_back)
    ImageView left_bottom_back;

    @Bind(R.id.img_detail_praise)
    ImageView img_detail_praise;


    @Bind(R.id.img_detail_praise_cancle)
    ImageView img_detail_praise_cancle;

    /**
     * Number of steps played in the current burst. praiseHandler raises it and sets it back to 0
     * once it passes praiseMaxCount. A tap on the already-praised icon also sets it back to 0, so
     * the burst starts again from the beginning.
     */
    private int praiseCount = 0;
    @Bind(R.id.praise_animation)
    HiPraiseAnimationView praise_animation;

    private int praiseMaxCount = 7;//单次点赞动画要播放的次数
    private PraiseAnimator praiseAnimator;
    /**
     * Keyed by drawable resource id. The SoftReference lets the collector drop the bitmap when
     * memory is short, and getPraiseBitmap decodes it again when that happens.
     */
    private SparseArray<SoftReference<Bitmap>> bitmapCache = new SparseArray<>();
    /**
     * Handle of the pending praise request. Both of its callbacks return without acting while this
     * is null.
     */
    private Call praiseCall;
    private PowerManager powerManager;
    /**
     * Created in onCreate. Every acquire in this class is guarded by isHeld, so the lock is held
     * at most once at a time, and the pause, stop, completion and destroy paths release it.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * The banner image, found in initViews.
     */
    public SelfadaptionImageView headerImage;
    /**
     * This is the layout's own params object, captured in initViews. setDisplayMode and
     * resetVideoLayout change its height in place, and exitFullScreen puts it back after
     * enterFullScreen has swapped in a MATCH_PARENT one.
     */
    private ViewGroup.LayoutParams videoLayoutParams;

    @Bind(R.id.md_pro_living_progressbar)
    MaterialProgressBar progressBar;

    @Bind(R.id.player_seekbar_process)
    SeekBar playSeekBar;
    /**
     * Only enterFullScreen and exitFullScreen change this flag. The full-screen button, the close
     * button and onBackPressed read it to decide which way to go.
     */
    private boolean isFullScreen;

    @Override
    public void showError(String errorMessage) {
        // Only a fileId of exactly "0" shows the 404 layout. A blank or any other id leaves the
        // screen as it is, and errorMessage is never read.
        if (!StringUtils.isBlank(seeLiving.fileId)) {
            if (seeLiving.fileId.equals("0")) {
                layout_error_404.setVisibility(View.VISIBLE);
            }
        }
    }

    @Bind(R.id.living_start_time)
    TypefaceTextView living_start_time;

    /**
     * Both are set in initOrientationListener during onCreate, and onDestroy unregisters the
     * listener.
     */
    private SensorManager sensorManager;
    private OrientationSensorListener orientationListener;

    @Bind(R.id.unfold_icon)
    ImageView unfold_icon;

    @Bind(R.id.unfold_layout)
    LinearLayout unfold_layout;

    @Bind(R.id.btn_order)
    TypefaceTextView btn_order;

    @Bind(R.id.play_stop_layout)
    FrameLayout play_stop_layout;

    @Bind(R.id.collect_layout)
    View collectLayout;

    @Bind(R.id.layout_live_onlinepeoples)
    LinearLayout layout_onlinepeoples;

    @Bind(R.id.textview_live_onlinepeoples)
    TypefaceTextViewInCircle text_onlinepeoples;

    @Bind(R.id.view_live_onlinepeoples_point)
    View view_live_onlinepeoples_point;

    /**
     * Flips isDescending, restyles the button and hands the new order to livingFragment: 1 when
     * leaving descending order and 0 when returning to it. isDescending starts true, so the first
     * tap sends 1.
     */
    private void toggleOrder() {
        if (isDescending == true) {
            isDescending = false;
            Drawable orderBackground = DrawableUtils.getStrokeDrawable(0, Color.parseColor("#CCCCCC"), 2, 0, 0, 4.0F);
            btn_order.setBackgroundDrawable(orderBackground);
            btn_order.setText("正序");
            btn_order.setTextColor(Color.parseColor("#999999"));
            livingFragment.setSortOrder(1);
        } else {
            isDescending = true;
            Drawable orderBackground = DrawableUtils.getStrokeDrawable(0, Color.parseColor("#CCCCCC"), 2, 0, 0, 4.0F);
            btn_order.setBackgroundDrawable(orderBackground);
            btn_order.setText("倒序");
            livingFragment.setSortOrder(0);
        }
    }

    /**
     * A folded layout is shown again and the flag cleared; a shown one is hidden and the flag set.
     */
    private void toggleUnfold() {
        // isFolded starts false, so the first tap hides unfold_layout and shows the up icon.
        if (isFolded == true) {
            unfold_icon.setImageDrawable(getResources().getDrawable(R.drawable.unfold_down));
            unfold_layout.setVisibility(View.VISIBLE);
            isFolded = false;
        } else {
            unfold_icon.setImageDrawable(getResources().getDrawable(R.drawable.unfold_up));
            unfold_layout.setVisibility(View.GONE);
            isFolded = true;
        }
    }


    @Override
    @SuppressLint("InvalidWakeLockTag")
    public void onCreate(Bundle savedInstanceState) {
        // The wake lock and the sensor listener are set up here, after super.onCreate. The sensor
        // stays registered until onDestroy.
        super.onCreate(savedInstanceState);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // SCREEN_BRIGHT keeps the screen bright while the lock is held, and ON_AFTER_RELEASE keeps
        // it on for a short while after release. The tag string is only a label.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "LivingListItemActivity");
        //初始化方向监听器
        initOrientationListener();
    }

    @Override
    protected void loadArguments(Bundle bundle) {
        // This same bundle is kept and later written to by initFragments before it goes to the
        // chat fragment. That fragment therefore sees the caller's keys together with the
        // overrides added there.
        arguments = bundle;
        seeLiving = (SeeLiving) bundle.getSerializable("seeLiving");
        columnId = bundle.getInt("column_id");
        fullNodeName = bundle.getString("fullNodeName", "");
        casNames = bundle.getString("casNames");
        // liveType is -1 until the first message arrives. While it is -1 or 0, taps on
        // video_layout are ignored and the orientation listener still reacts, because it only
        // checks for type 0.
        liveType = bundle.getInt("liveType", -1);
        // A missing key gives 0, and that 0 is then used as the item id for praise, collect, share
        // data and the open and close records.
        newsId = bundle.getInt("newsid");
        titleImageUrl = bundle.getString("titleImageUrl");

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void initViews() {

        // The presenter must exist before initFragments and queryCollectState, which both use it
        // through livingPresenter or its callbacks.
        livingPresenter = new LivingController(mContext, -1, newsId, false, false, false);
        livingPresenter.attachView(this);
        livingPresenter.setDataListener(this);
        commentPresenter = new CommentPresenter(this, readApp);
        liveTitle.setText(seeLiving.title);
        if (!StringUtils.isBlank(seeLiving.content)) {
            // The initial description is shown in full-width form. updateLiveInfo later replaces
            // it with the server's content as it comes, without this conversion.
            liveInfoView.setText(toFullWidth(seeLiving.content));
        }

        headerImage = (SelfadaptionImageView) findViewById(R.id.header_image);
        headerImage.setRatio(3.0F);
        // Captured before any resizing, so it holds the layout's original params object.
        videoLayoutParams = videoLayout.getLayoutParams();
        // uid stays "0" for a logged-out user, and queryCollectState at the end of this method
        // sends it.
        account = getAccountInfo();
        if (account != null && account.getData() != null) {
            uid = account.getData().getUid();
        }

        if (readApp != null) {
            if (!StringUtils.isBlank(readApp.logoUrl)) {
                // The app logo is centre-cropped and rounded, with the app icon as the
                // placeholder. A blank logoUrl shows the icon as the background instead.
                Glide.with(this).load(readApp.logoUrl).asBitmap().centerCrop().transform(new BitmapTransformation[]{new RoundTransform(mContext)}).placeholder(R.drawable.icon).into(topLogoView);
            } else {
                topLogoView.setBackgroundResource(R.drawable.icon);
            }
        }
        // A blank app title falls back to the app_name string resource.
        if (!StringUtils.isBlank(readApp.appTitle)) {
            topNameView.setText(readApp.appTitle);
        } else {
            topNameView.setText(mContext.getResources().getString(R.string.app_name));
        }
        // This must run before initFragments. The tab titles and indicator call
        // Color.parseColor(themeColor), and this method fills in a default colour when themeColor
        // is blank.
        updateThemeColors();

        //初始化viewpager Tab
        initFragments();


        // showAnonymous decides whether the comment button needs a logged-in account.
        if (readApp != null && readApp.commentConfig != null) {
            auditType = readApp.commentConfig.getAuditType();
            showAnonymous = readApp.commentConfig.isShowAnonymous();
        }
        // liveStatus is still -1 and livingResponse null at this point. viewType 0 therefore shows
        // the banner layout at 0.3 of the screen width with the player controls hidden, and waits
        // for the first message.
        updateLiveView(0, liveStatus);

        queryCollectState();
    }

    /**
     * The tab count comes from fragments and the titles come from pagerAdapter, so initFragments
     * must fill both before the navigator asks for titles.
     */
    private void initMagicIndicator() {
        if (magicNavigator == null) {
            magicNavigator = new CommonNavigator(this);
            magicNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                    net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView titleView = new LivingPagerTitleView(context);
                    titleView.setText(pagerAdapter.getPageTitle(index));
                    //设置文字大小
                    titleView.setTextSize(20);
                    titleView.setNormalColor(getResources().getColor(R.color.text_color_333));
                    //设置选中颜色
                    titleView.setSelectedColor(Color.parseColor(themeColor));
                    // In gray mode the selected title uses a fixed grey instead of the theme
                    // colour.
                    if (isGrayMode) {
                        titleView.setSelectedColor(Color.parseColor("#999999"));
                    }

                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap selects the page. The ViewPagerHelper binding below keeps the
                            // indicator in step when the user swipes.
                            mViewPager.setCurrentItem(index);
                        }
                    });
                    return titleView;
                }

                @Override
                public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                    net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                    indicator.setMode(net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator.MODE_WRAP_CONTENT);
                    indicator.setXOffset(-55);
                    //设置下划线颜色
                    indicator.setColors(Color.parseColor(themeColor));
                    if (isGrayMode) {
                        indicator.setColors(Color.parseColor("#999999"));
                    }
                    return indicator;
                }
            });
            mTablayout.setNavigator(magicNavigator);
            //指示器与ViewPager绑定,监听事件
            net.lucode.hackware.magicindicator.ViewPagerHelper.bind(mTablayout, mViewPager);
        } else {
            // Later calls only rebuild the titles and indicator from the current adapter.
            magicNavigator.notifyDataSetChanged();
        }
    }

    /**
     * 直播信息部分
     */
    @Bind(R.id.live_detail_top_logo)
    NewUIRoundImageView topLogoView;

    @Bind(R.id.live_detail_top_name)
    TextView topNameView;

    @Bind(R.id.video_layout)
    FrameLayout videoLayout;

    @Bind(R.id.live_title)
    TextView liveTitle;

    @Bind(R.id.live_info)
    FontTextView liveInfoView;

    @Bind(R.id.livestatus)
    TextView liveStatusView;

    @Bind(R.id.PLVideoView)
    PLVideoView mVideoView;

    @Bind(R.id.is_play_layout)
    LinearLayout isContinuePlayLayout;

    @Bind(R.id.player_bottombar)
    LinearLayout playCtrlLayout;

    @Bind(R.id.btn_is_play)
    TextView goOnPlay;

    @Bind(R.id.player_button_play)
    ImageView playBtn;

    @Bind(R.id.player_button_fullScreen)
    ImageView fullScreenBtn;

    @Bind(R.id.player_icon_close_bottom)
    ImageView closeBtn;

    private DetailPagerAdapter pagerAdapter;

    @Bind(R.id.palyer_switchmode_button)
    TextView switchmodeBtn;

    @Bind(R.id.addsubscribe_right_column)
    LinearLayout ll_title;

    private int auditType = 0;
    private boolean showAnonymous = false;
    private SeeLiving seeLiving;
    private boolean isDescending = true;
    /**
     * Set from the settings in loadData. When true, resumePlayback starts the video. When false,
     * it pauses the video and shows the continue layout. The continue button sets it to true.
     */
    private boolean autoPlay;
    /**
     * -1 until data arrives. 0 shows the banner and text only, and 1 to 3 show the video player.
     */
    private int liveType = -1;
    /**
     * The latest response from setData. playLive reads it directly, so playLive must not run
     * before the first message.
     */
    private LivingResponse livingResponse;

    private String bannerUrl;
    /**
     * Holds the config's cdnUrl, which setData replaces with recordUrl when the status is 3.
     */
    private String playUrl;
    private LivingController livingPresenter;

    private int newsId;
    /**
     * When this is 1, setData hides the comment button and passes the flag to the chat fragment.
     */
    private int discussClosed = 0;
    /**
     * -1 until data arrives. 0 shows the start time and the banner. 1 and 3 show the player for
     * video types. 2 and 4 get the same grey label and a stopped player.
     */
    private int liveStatus = -1;
    /**
     * Kept up to date by onConfigurationChanged. setDisplayMode skips resizing while it is set,
     * and the orientation listener uses it to choose between entering and leaving full screen.
     */
    private boolean isLandscape = false;
    /**
     * Cleared in PLAY_MODE. onResume then leaves the player alone and skips the collect query.
     */
    private boolean resumeOnResume = true;
    private int columnId;
    private boolean praised = false;//是否已点过赞
    private String shareUrl;

    private String shareContent;

    private List<Fragment> fragments;
    private DetailLivingFragment livingFragment;

    private String titleImageUrl;
    private String fullNodeName;

    private String casNames;
    private Bundle arguments;
    /**
     * collected and collectState always change together, and collectState is 1 exactly when
     * collected is true. collectArticle receives collectState so the server knows the current
     * state.
     */
    private boolean collected = false;
    private String sourceType = "1";
    /**
     * Set just before collectArticle and cleared in onCollectResult. While it is set, further
     * collect taps only show a toast.
     */
    private boolean collectRequesting = false;
    private String uid = "0";
    private String fallbackUid = "0";
    private String userName = "";
    private int collectState = 0;
    private Account account;


    @Override
    public void showLoading() {

    }

    @Override
    public void showToast(String message) {
        if (!StringUtils.isBlank(message)) {
            ToastUtil.show(mContext, "" + message);
        }
    }

    @Override
    public boolean onFling(float velocityX, float velocityY) {
        Log.d("flingToLeft", "= " + mViewPager.getCurrentItem());
        // Only a fling in portrait on the live page closes the screen, with a slide-right
        // transition. Returning false elsewhere lets the caller handle the gesture.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && mViewPager.getCurrentItem() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            return true;
        }
        return false;
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Two fixed pages that are read from fragments by position. fragments must therefore hold both
     * entries before the adapter is attached.
     */
    private class DetailPagerAdapter extends FragmentPagerAdapter {

        public DetailPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page 0 gets the live title and every other position gets the chat room title.
            return position == 0 ? "直播" : "聊天室";
        }
    }

    @Override
    protected void loadData() {
        // From this point setData receives LiveDetailMessage on the main thread, and onDestroy
        // unregisters. initViews has already created commentFragment, which setData needs.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        // Praise state is read locally by item id, so the right icon shows before any request is
        // made.
        checkPraiseState();
        // Paired with recordShare, recordCollect and recordClose in onDestroy, all keyed by the
        // item id string and casNames.
        AppCleaner.getInstance(readApp).recordOpen("" + newsId, casNames);

        autoPlay = readApp.settings.autoPlayVideo;
    }

    private void checkPraiseState() {
        // setPraised both shows the matching icon and applies the gray filter.
        praised = PraiseStore.getInstance().isPraised("" + newsId);
        setPraised(praised);
    }

    public void setPraised(boolean praised) {
        // Exactly one of the two praise icons is visible at any time.
        if (praised == false) {
            img_detail_praise.setVisibility(View.VISIBLE);
            img_detail_praise_cancle.setVisibility(View.GONE);
        } else {
            img_detail_praise.setVisibility(View.GONE);
            img_detail_praise_cancle.setVisibility(View.VISIBLE);
        }

        // The gray filter is applied only to the already-praised icon.
        if (isGrayMode) {
            img_detail_praise_cancle.setColorFilter(DrawableUtils.getGrayFilter());
        }
    }

    private LiveCommentListFragment commentFragment;

    /**
     * The live fragment gets a new bundle holding only seeLiving and newsid. The chat fragment
     * gets the activity's own argument bundle with the keys below written over it.
     */
    private void initFragments() {
        fragments = new ArrayList<>();

        livingFragment = new DetailLivingFragment();

        Bundle bundle = new Bundle();

        bundle.putSerializable("seeLiving", seeLiving);
        bundle.putInt("newsid", newsId);
        livingFragment.setArguments(bundle);

        commentFragment = new LiveCommentListFragment();
        arguments.putBoolean("showSubmitFrame", true);
        arguments.putBoolean("canReply", false);
        try {
            // The chat room is keyed by fileId, not newsId. A null fileId makes Integer.valueOf
            // throw NumberFormatException too, so it takes the same fallback.
            arguments.putInt("newsid", Integer.valueOf(seeLiving.fileId));
        } catch (NumberFormatException e) {
            // A blank or non-numeric fileId gives the chat room no item.
            arguments.putInt("newsid", 0);
        }
        arguments.putInt("source", 1);
        arguments.putString("sourceType", "1");
        arguments.putInt("type", 0);
        // liveStatus is still -1 when initViews calls this, so the flag starts false. setData
        // later updates it through setLiveAdapterEnabled.
        arguments.putBoolean("showLiveAdapter", liveStatus == 2 || liveStatus == 3);

        commentFragment.setArguments(arguments);

        fragments.add(livingFragment);
        fragments.add(commentFragment);

        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(pagerAdapter);

        // This must come after setAdapter, because the indicator reads its titles from
        // pagerAdapter.
        initMagicIndicator();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("getCurrentItem", "= " + mViewPager.getCurrentItem());
                Log.i("LivingListItemActivity", "onPageSelected: position:" + position);
                // The order button shows only on the live page, and only for statuses 2, 3 and 4.
                // Before any data arrives (-1), selecting the live page leaves the button as it
                // was.
                if (position == 1) {
                    btn_order.setVisibility(View.INVISIBLE);
                } else if (position == 0) {
                    switch (liveStatus) {
                        case 0:
                            //正序、倒序按钮不显示
                            btn_order.setVisibility(View.INVISIBLE);
                            break;
                        case 1:
                            //正序、倒序按钮不显示
                            btn_order.setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            btn_order.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            btn_order.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            btn_order.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Both collect buttons stay unclickable until setCollected makes them clickable again.
     */
    @Override
    public void onCollectStart() {
        collectBtn.setClickable(false);
        collectCancleBtn.setClickable(false);
    }

    /**
     * Sets the flags and icons from a known state. For example, true gives collected true,
     * collectState 1 and only the cancel button visible.
     */
    @Override
    public void setCollected(boolean collected) {
        collectBtn.setClickable(true);
        collectCancleBtn.setClickable(true);
        if (collected) {
            this.collected = true;
            collectState = 1;
            collectBtn.setVisibility(View.GONE);
            collectCancleBtn.setVisibility(View.VISIBLE);
        } else {
            this.collected = false;
            collectState = 0;
            collectBtn.setVisibility(View.VISIBLE);
            collectCancleBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCollectResult(String result) {
        // Only the exact string "true" counts as success. The current flag is then flipped. For
        // example, with collected false the add toast shows and collectState becomes 1. A null or
        // other result keeps the state and shows the error toast, and collectRequesting is cleared
        // in both cases.
        if (!StringUtils.isBlank(result) && "true".equals(result)) {
            // The collect record and the analytics event fire for both adding and removing. The
            // add2Fav event fires only when adding.
            AppCleaner.getInstance(readApp).recordCollect("" + newsId, casNames);
            MobclickAgent.onEvent(mContext, "android_collect_news", fullNodeName);
            if (collected) {
                ToastUtil.show(mContext, "已从我的收藏中移除");
                collectBtn.setVisibility(View.VISIBLE);
                collectCancleBtn.setVisibility(View.GONE);
                collected = false;
                collectState = 0;
            } else {
                ToastUtil.show(mContext, "收藏成功");
                collectBtn.setVisibility(View.GONE);
                collectCancleBtn.setVisibility(View.VISIBLE);
                collected = true;
                collectState = 1;
                MobclickAgent.onEvent(mContext, "add2Fav");
            }
        } else {
            ToastUtil.show(mContext, "收藏接口异常");
        }
        collectRequesting = false;
    }

    @Bind(R.id.see_list_item_detail_collect)
    public View collectBtn;

    @Bind(R.id.isee_list_item_detail_collect_cancle)
    public ImageButton collectCancleBtn;


    /**
     * This works only while not yet praised. The icon stays unclickable from onStart until the
     * request fails or the animation finishes.
     */
    private void praise() {
        if (praised == false) {
            Account account = getAccountInfo();
            Log.i(TAG, TAG + "-account-" + (account != null));
            //点赞
            praiseCall = PraiseApi.getInstance().submitPraise(account != null ? account.getData().getUid() : "0", "" + newsId, 0, new RequestCallback<String>() {
                private String result;

                @Override
                public void onStart() {

                    img_detail_praise.setClickable(false);
                }

                @Override
                public void onSuccess(String data) {
                    if (praiseCall == null) return;
                    Log.i(TAG, TAG + "-dealPrise-onSuccess:" + data);

                    ResultBean resultBean = ResultBean.objectFromData(data);
                    try {
                        // When data is present, result is read from its "result" field. Otherwise
                        // the raw response is used. If JSON parsing fails, object stays null and
                        // the result with it, so the praise counts as failed.
                        if (resultBean.getData() != null) {
                            JSONObject object = null;
                            try {
                                object = new JSONObject(resultBean.getData().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            result = object == null ? null : object.optString("result");
                        } else {
                            result = data;
                        }
                        // The match is exact, so "TRUE" or a blank result counts as a failure. On
                        // success a row keyed by newsId goes to the praise provider, and the icon
                        // stays unclickable until the animation's onFinish.
                        if (result != null && result.equals("true")) {
                            //插入数据到已被点赞的数据库
                            ContentValues values = new ContentValues();
                            values.put("PRISED_NEWSID", newsId);
                            getContentResolver().insert(PriseProvider.CONTENT_URI, values);
                            praised = true;
                            setPraised(praised);
                            ToastUtil.show(mContext, getResources().getString(R.string.prise_sucess));
                            praise_animation.setVisibility(View.VISIBLE);
                            startPraiseAnimation();

                        } else {
                            // On failure the icon becomes clickable again so the user can retry.
                            ToastUtil.show(mContext, getResources().getString(R.string.prise_failed));
                            img_detail_praise.setClickable(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFail(String errMsg) {
                    if (praiseCall == null) return;
                    Log.i(TAG, TAG + "-dealPrise-onFail:" + errMsg);
                    ToastUtil.show(mContext, getResources().getString(R.string.prise_failed));
                    img_detail_praise.setClickable(true);
                }
            });

        } else {
            // A second praise sends no request and only shows a toast.
            ToastUtil.show(mContext, "您已经点过赞了");
        }
    }

    /**
     * 点赞动画
     */
    private void startPraiseAnimation() {
        // The animator is built once with the cached heart bitmap and reused. Each call only posts
        // one UPDATE_COUNT, which starts a burst in praiseHandler.
        if (praiseAnimator == null) {

            praiseAnimator = new PraiseAnimator(getPraiseBitmap(), new PraiseAnimationListener() {
                @Override
                public void onFinish() {
                    Log.d("LivingListItemActivity", "绘制完成了！");
                    if (praiseCount >= praiseMaxCount) {
                        praise_animation.setVisibility(View.GONE);
                    }
                    img_detail_praise.setClickable(true);//直到动画播放完成后开放点击权限
                }
            });
        }
        praiseHandler.sendMessage(praiseHandler.obtainMessage(UPDATE_COUNT));
    }

    // 点赞图片用软引用缓存
    private Bitmap getPraiseBitmap() {
        // Only one key is ever used. A cleared reference makes the bitmap decode again and go back
        // into the cache.
        SoftReference<Bitmap> reference = bitmapCache.get(R.drawable.ic_favorite_red);
        Bitmap bitmap = null;
        if (reference != null) {
            bitmap = reference.get();
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_favorite_red);
            bitmapCache.put(R.drawable.ic_favorite_red, new SoftReference<>(bitmap));
        }
        return bitmap;
    }

    @SuppressLint("HandlerLeak")
    private Handler praiseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_COUNT:
                    // Trace with max 7 and delay 200: counts 1 to 7 each add one praise, at 0, 200
                    // and so on up to 1200 ms. At 1400 ms the count reaches 8, the handler posts
                    // message 2 and resets to 0.
                    praiseCount++;

                    if (praiseCount <= praiseMaxCount) {
                        praise_animation.addPraise(praiseAnimator);
                        sendMessageDelayed(praiseHandler.obtainMessage(UPDATE_COUNT), PRISE_ANIMATION_DELAY);
                    } else {
                        praiseHandler.sendMessage(praiseHandler.obtainMessage(2));
                        praiseCount = 0;
                    }
                    break;
                case 2:
                    // Drops any UPDATE_COUNT still queued, which ends the burst.
                    removeMessages(UPDATE_COUNT);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    @OnClick({R.id.see_list_item_detail_comment, R.id.see_list_item_detail_share, R.id.switch_mode_btn, R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.unfold_icon, R.id.btn_order, R.id.see_list_item_detail_collect, R.id.isee_list_item_detail_collect_cancle, R.id.video_layout, R.id.player_button_play, R.id.player_button_fullScreen, R.id.player_icon_close_bottom, R.id.palyer_switchmode_button, R.id.is_play_layout, R.id.left_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_detail_praise:
                praise();
                break;

            //已点赞状态时点击动画
            case R.id.img_detail_praise_cancle:
                // Replays the animation only, without a request. Resetting the count first lets
                // the burst run all seven steps again.
                praiseCount = 0;
                praise_animation.setVisibility(View.VISIBLE);
                startPraiseAnimation();
                break;
            case R.id.palyer_switchmode_button:
                // Coming from PLAY_MODE, the layout returns to the 16:9 SMALL_MODE height first.
                // The player is then shown and started from playUrl.
                if (displayMode == PLAY_MODE) {
                    setDisplayMode(SMALL_MODE);
                }
                switchmodeBtn.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                playCtrlLayout.setVisibility(View.VISIBLE);
                playBtn.setImageResource(R.drawable.ic_media_pause);
                mVideoView.setVideoPath(playUrl);
                mVideoView.start();
                wantPlaying = true;
                if (wakeLock != null && !wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
                break;
            case R.id.player_button_play:
                // Toggles pause and start, keeping the icon, the wake lock and wantPlaying in step
                // with what the player is doing.
                if (mVideoView.isPlaying()) {
                    playBtn.setImageResource(R.drawable.ic_media_play);
                    mVideoView.pause();
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    wantPlaying = false;
                } else {
                    playBtn.setImageResource(R.drawable.ic_media_pause);
                    mVideoView.start();
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                    wantPlaying = true;
                }
                break;
            case R.id.player_button_fullScreen:
                // The title bar is hidden only when entering full screen. exitFullScreen shows it
                // again.
                if (isFullScreen) {
                    ll_title.setVisibility(View.VISIBLE);
                    exitFullScreen();
                } else {
                    ll_title.setVisibility(View.GONE);
                    enterFullScreen();
                }
                break;
            case R.id.player_icon_close_bottom:
                // Stops the stream completely, not just pausing it. The switch-mode button, which
                // restarts playback, is offered only when the status is not 0.
                mVideoView.stopPlayback();
                wantPlaying = false;
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                if (isFullScreen) {
                    exitFullScreen();
                }
                if (liveStatus != 0) {
                    switchmodeBtn.setVisibility(View.VISIBLE);
                }
                mVideoView.setVisibility(View.GONE);
                playCtrlLayout.setVisibility(View.GONE);
                break;
            case R.id.video_layout:
                // Taps toggle the control bar only for video types 1 to 3. Other types, including
                // -1, ignore the tap. A bar that is INVISIBLE stays as it is.
                switch (liveType) {
                    case 1:
                    case 2:
                    case 3:
                        if (playCtrlLayout.getVisibility() == View.VISIBLE) {
                            playCtrlLayout.setVisibility(View.GONE);
                        } else if (playCtrlLayout.getVisibility() == View.GONE) {
                            playCtrlLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                break;
            case R.id.btn_is_play:
                // Already playing means the tap does nothing. Otherwise autoPlay becomes true, so
                // the resumePlayback reached through playLive starts the video instead of pausing
                // it.
                if (mVideoView.isPlaying()) {
                    return;
                }
                autoPlay = true;
                playLive();
                break;
            case R.id.unfold_icon:
                toggleUnfold();
                break;
            case R.id.btn_order:
                toggleOrder();
                break;
            case R.id.switch_mode_btn:
                switchPlayerMode();
                break;
            case R.id.left_bottom:
                onBackPressed();
                break;
            case R.id.see_list_item_detail_comment:
                account = getAccountInfo();
                // When anonymous comments are allowed, the dialog opens without an account.
                // Otherwise a logged-out user gets a toast and the login screen.
                if (showAnonymous) {  //假如允许匿名用户评论
                    setReplyMode(false);
                    commentDialog.show();
                } else {
                    if (account != null) {
                        setReplyMode(false);
                        commentDialog.show();
                    } else {
                        ToastUtil.show(mContext, "请先登录");
                        startActivity(new Intent(mContext, NewLoginActivity.class));
                    }
                }
                break;
            case R.id.see_list_item_detail_share:
                share();
                break;
            case R.id.see_list_item_detail_collect:
            case R.id.isee_list_item_detail_collect_cancle:
                // Three checks run in order: the fast-click guard, login, then the in-flight flag.
                // Only after these is uid refreshed and the request sent with the current
                // collectState.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (ReaderApplication.isLogin) {
                    if (collectRequesting) {
                        ToastUtil.show(mContext, "正在处理请稍后");
                        return;
                    }
                    account = getAccountInfo();
                    if (account != null && account.getData() != null) {
                        uid = account.getData().getUid();
                    }
                    collectRequesting = true;
                    livingPresenter.collectArticle(readApp.serverUrl, titleImageUrl, uid, ReaderApplication.deviceId, sourceType, newsId, collectState);
                } else {
                    startActivity(new Intent(mContext, NewLoginActivity.class));
                }
                break;
        }

    }

    /**
     * Always stops and hides the player before swapping modes, so neither mode starts playback
     * here. The video returns only through the switch-mode button.
     */
    private void switchPlayerMode() {
        mVideoView.stopPlayback();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (isFullScreen) {
            exitFullScreen();
        }
        if (liveStatus != 0) {
            switchmodeBtn.setVisibility(View.VISIBLE);
        }
        mVideoView.setVisibility(View.GONE);
        playCtrlLayout.setVisibility(View.GONE);
        if (displayMode == SMALL_MODE) {
            setDisplayMode(PLAY_MODE);
        } else {
            setDisplayMode(SMALL_MODE);
        }
    }

    /**
     * Sets resumeOnResume, wantPlaying and displayMode together, then sizes the layout from the
     * screen width. With a width of 1080, SMALL_MODE gives 1080 * 9 / 16 = 607 after truncation
     * and PLAY_MODE gives 1080 * 0.2625 = 283.
     */
    private void setDisplayMode(int mode) {
        double videoRatio;
        switch (mode) {
            case SMALL_MODE:
                resumeOnResume = true;
                wantPlaying = true;
                displayMode = SMALL_MODE;

                videoRatio = 9.0 / 16.0;
                setSwitchIcon(false);
                break;
            case PLAY_MODE:
                resumeOnResume = false;
                wantPlaying = false;
                displayMode = PLAY_MODE;

                videoRatio = 0.2625;
                setSwitchIcon(true);
                break;
            default:
                // An unknown mode keeps displayMode and the flags, and in portrait sets the layout
                // height to 0.
                videoRatio = 0.0;
        }

        // In landscape the height is left alone, so a full-screen layout is not shrunk.
        if (!isLandscape) {
            Display defaultDisplay = ((WindowManager) mContext.getSystemService(WINDOW_SERVICE))
                    .getDefaultDisplay();
            int displayWidth = defaultDisplay.getWidth();
            videoLayoutParams.height = (int) (displayWidth * videoRatio);
            videoLayout.setLayoutParams(videoLayoutParams);
        }
    }


    private void setSwitchIcon(boolean isSmall) {
        // Called with true from PLAY_MODE and false from SMALL_MODE.
        if (isSmall) {
            switchBtn.setImageResource(R.drawable.down_btn);
        } else {
            switchBtn.setImageResource(R.drawable.up_btn);
        }
    }

    public void share() {
        // No share type is passed, so ShareManager gets null for it.
        shareArticle(null);
    }

    public void shareArticle(String shareType) {
        // The share record and the stats report use fileId as the item id, while the share data
        // uses newsId.
        AppCleaner.getInstance(readApp).recordShare("" + seeLiving.fileId, casNames);
        ArticleStatsManager.getInstance(ReaderApplication.getInstance()).report("" + seeLiving.fileId, 0, 2, null);

        if (seeLiving != null) {


            // shareUrl is set only when the template's url2 is non-blank. Otherwise it keeps its
            // earlier value, which is null until then.
            if (readApp != null && readApp.shareConfig != null && !StringUtils.isBlank(readApp.shareConfig.getShareTemplate().getUrl2())) {
                //参数化
                shareUrl = readApp.shareConfig.getShareTemplate().getUrl2() + "?data=" + buildShareData(true);
            }

            // The 99x99 bitmap loads asynchronously and goes to ShareManager when ready. The share
            // call below does not wait for it.
            Glide.with(this).load(titleImageUrl).asBitmap().into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(99, 99) {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    ShareManager.getInstance(mContext).setShareImage(resource);
                }
            });

            // Message content is preferred, and the app default is used only when that is blank.
            if (StringUtils.isBlank(shareContent) && readApp != null && !StringUtils.isBlank(readApp.defaultShareContent)) {
                shareContent = readApp.defaultShareContent;
            }
            ShareManager.getInstance(mContext).share(seeLiving.title, shareContent, "", titleImageUrl, shareUrl, shareType);

        }

    }

    /**
     * Builds a JSON object of item, site, app and user fields and encodes it with EncryptUtils.
     * Any exception yields "". A logged-out user is sent as userId "0", with userName kept from an
     * earlier call or "".
     */
    private String buildShareData(boolean isShare) {
        account = getAccountInfo();
        String userId = "0";
        if (account != null && account.getData() != null) {
            // Unlike the uid used for collect and praise, the share data takes the account's getId
            // value.
            userId = account.getData().getId();
            userName = account.getData().getUsername();
        }

        String encodedData = "";
        try {
            com.google.gson.JsonObject json = new com.google.gson.JsonObject();
            json.addProperty("articleId", newsId);
            json.addProperty("rootUrl", readApp.rootUrl);
            json.addProperty("articleType", 6);
            json.addProperty("colId", columnId);
            json.addProperty("siteId", readApp.siteId);
            json.addProperty("linkId", seeLiving.fileId);

            json.addProperty("isShare", isShare);
            json.addProperty("systemType", 0);
            json.addProperty("appVersion", ReaderApplication.appVersion);
            json.addProperty("userId", userId);
            json.addProperty("userName", userName);
            json.addProperty("appId", getString(R.string.app_Id));
            encodedData = EncryptUtils.encode(json.toString().getBytes());

        } catch (Exception e) {
            e.printStackTrace();
            encodedData = "";
        }
        return encodedData;
    }

    private void playLive() {
        // Reads the stored livingResponse, so it needs at least one message first.
        updateLiveType(livingResponse);

    }

    private void updateLiveType(LivingResponse livingResponse) {
        // Server types map to view types: 0 to 0, and 1, 2 and 3 to 1. For example, type 2 with
        // status 3 becomes updateLiveView(1, 3), then initPlayer and LIVING_STATUS_LOOK_BACK. Any
        // other type still updates liveType and liveStatus but changes no view.
        liveType = livingResponse.getMain().getType();
        liveStatus = livingResponse.getMain().getStatus();
        switch (liveType) {
            case 0:
                updateLiveView(0, liveStatus);
                break;
            case 1:
                updateLiveView(1, liveStatus);
                break;
            case 2:
                updateLiveView(1, liveStatus);
                break;
            case 3:
                updateLiveView(1, liveStatus);
                break;
        }
    }


    /**
     * Only the collect state is queried here. The live data itself comes from the EventBus message.
     */
    private void queryCollectState() {
        // Runs from initViews and from each onResume that gets past the resumeOnResume check.
        livingPresenter.queryCollectState(readApp.serverUrl, uid, newsId, ReaderApplication.deviceId, sourceType);
    }

    /**
     * The title is replaced only when the new one is non-blank. Blank content hides the
     * description instead of clearing it.
     */
    private void updateLiveInfo(LivingResponse livingResponse) {
        if (!StringUtils.isBlank(livingResponse.getMain().getTitle())) {
            liveTitle.setText(livingResponse.getMain().getTitle());
        }
        if (!StringUtils.isBlank(livingResponse.getMain().getContent())) {

            liveInfoView.setVisibility(View.VISIBLE);
            liveInfoView.setText(livingResponse.getMain().getContent());
        } else {
            liveInfoView.setVisibility(View.GONE);
        }
        // Works from the liveStatus field, which setData has already set. Statuses 1 and 3 choose
        // between player and banner by liveType. Any status outside 0 to 4 leaves the label
        // untouched.
        switch (liveStatus) {
            case 0:
                liveStatusView.setBackgroundDrawable(DrawableUtils.getStrokeDrawable(Color.parseColor(themeColor), Color.parseColor(themeColor), 0, 0, 0, 4.0F));
                liveStatusView.setText("预告");
                // The start time is shown only for status 0 and hidden for every other status.
                living_start_time.setText("开始直播时间:" + DateUtils.format(livingResponse.getMain().getStartTime()));
                living_start_time.setVisibility(View.VISIBLE);
                headerImage.setVisibility(View.VISIBLE);
                mVideoView.setVisibility(View.GONE);
                playCtrlLayout.setVisibility(View.GONE);
                switchmodeBtn.setVisibility(View.GONE);
                //正序、倒序按钮不显示
                btn_order.setVisibility(View.INVISIBLE);
                break;
            case 1:
                liveStatusView.setBackgroundDrawable(DrawableUtils.getStrokeDrawable(Color.parseColor(themeColor), Color.parseColor(themeColor), 0, 0, 0, 4.0F));
                liveStatusView.setText("直播中");
                living_start_time.setVisibility(View.GONE);
                //正序、倒序按钮不显示
                btn_order.setVisibility(View.INVISIBLE);


                //显示直播视频
                if (liveType == 0) {
                    mVideoView.setVisibility(View.GONE);
                    headerImage.setVisibility(View.VISIBLE);
                } else if (liveType == 1 || liveType == 2 || liveType == 3) {
                    mVideoView.setVisibility(View.VISIBLE);
                    headerImage.setVisibility(View.GONE);
                }
                break;
            case 2:
                // Both ended statuses, 2 and 4, use the same grey style and label.
                liveStatusView.setBackgroundDrawable(DrawableUtils.getStrokeDrawable(Color.parseColor("#999999"), Color.parseColor("#999999"), 0, 0, 0, 4.0F));
                liveStatusView.setText("直播结束");
                living_start_time.setVisibility(View.GONE);
                btn_order.setVisibility(View.VISIBLE);
                break;
            case 3:
                liveStatusView.setBackgroundDrawable(DrawableUtils.getStrokeDrawable(Color.parseColor(themeColor), Color.parseColor(themeColor), 0, 0, 0, 4.0F));
                liveStatusView.setText("直播回看");
                living_start_time.setVisibility(View.GONE);
                btn_order.setVisibility(View.VISIBLE);

                //显示直播回看
                if (liveType == 0) {
                    mVideoView.setVisibility(View.GONE);
                    headerImage.setVisibility(View.VISIBLE);
                } else if (liveType == 1 || liveType == 2 || liveType == 3) {
                    mVideoView.setVisibility(View.VISIBLE);
                    headerImage.setVisibility(View.GONE);
                }
                break;
            case 4:
                liveStatusView.setBackgroundDrawable(DrawableUtils.getStrokeDrawable(Color.parseColor("#999999"), Color.parseColor("#999999"), 0, 0, 0, 4.0F));
                liveStatusView.setText("直播结束");
                living_start_time.setVisibility(View.GONE);
                btn_order.setVisibility(View.VISIBLE);
                break;

        }

    }


    /**
     * Takes this class's own codes (11, 12, 15, 16), not server statuses. updateLiveView maps 0 to
     * 11, 1 to 12, 2 and 4 to 15, and 3 to 16.
     */
    private void setLivingTipStatus(int configStatus) {
        switch (configStatus) {
            case LIVING_STATUS_ADVANCED:
                // The online count shows only when the app config's showOnlineCount is 1. The
                // stopped and replay cases hide it.
                if (layout_onlinepeoples != null && readApp.showOnlineCount == 1) {
                    layout_onlinepeoples.setVisibility(View.VISIBLE);
                }
                if (livingResponse != null) {
                    bannerUrl = livingResponse.getMain().getConfig().getAppBannerUrl();
                }
                resetVideoLayout();

                liveTitle.setVisibility(View.VISIBLE);
                Glide.with(LivingListItemDetailActivity.this).load(bannerUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(headerImage);
                break;

            case LIVING_STATUS_STARTING:

                if (layout_onlinepeoples != null && readApp.showOnlineCount == 1) {
                    layout_onlinepeoples.setVisibility(View.VISIBLE);
                }
                Log.i("LivingListItemActivity", "setLivingTipStatus: cdnUrl:" + playUrl);
                // A blank address only triggers a toast, and the path is still set below.
                if (liveType == 1 || liveType == 2 || liveType == 3) {
                    if (StringUtils.isBlank(playUrl)) {
                        ToastUtil.show(mContext, "直播地址异常");
                    }
                }
                progressBar.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                Log.i("LivingListItemActivity", "setLivingTipStatus: mVideoView.isPlaying():" + mVideoView.isPlaying());

                // Both branches set the same path. When playing, resumePlayback decides by
                // autoPlay. When not playing, the video starts first. With autoPlay false,
                // resumePlayback then pauses it again and shows the continue layout.
                if (mVideoView.isPlaying()) {
                    mVideoView.setVideoPath(playUrl);
                    resumePlayback();
                } else {
                    mVideoView.setVideoPath(playUrl);
                    mVideoView.start();
                    wantPlaying = true;
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                    playBtn.setImageResource(R.drawable.ic_media_pause);
                    resumePlayback();
                }


                break;
            case LIVING_STATUS_STOPPED:
                if (layout_onlinepeoples != null) {
                    layout_onlinepeoples.setVisibility(View.GONE);
                }
                progressBar.setVisibility(View.GONE);
                mVideoView.setVisibility(View.GONE);
                // Hides and stops the player, clears wantPlaying and drops the lock. The stop
                // layout is then shown in the player's place.
                mVideoView.stopPlayback();
                wantPlaying = false;
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                play_stop_layout.setVisibility(View.VISIBLE);
                break;
            case LIVING_STATUS_LOOK_BACK:
                if (layout_onlinepeoples != null) {
                    layout_onlinepeoples.setVisibility(View.GONE);
                }
                Log.i("LivingListItemActivity", "setLivingTipStatus: 回看地址:" + playUrl);
                if (liveType == 1 || liveType == 2 || liveType == 3) {
                    if (StringUtils.isBlank(playUrl)) {
                        ToastUtil.show(mContext, "直播回看地址异常");
                    }
                }
                mVideoView.setVisibility(View.VISIBLE);

                playback_tag.setVisibility(View.VISIBLE);

                // A replay that is already running is left alone, so repeated messages do not
                // restart it from the beginning.
                if (!mVideoView.isPlaying()) {
                    mVideoView.setVideoPath(playUrl);
                    mVideoView.start();
                    wantPlaying = true;
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                    playBtn.setImageResource(R.drawable.ic_media_pause);
                    resumePlayback();
                }

                break;

        }

    }

    @Override
    public void setOnlineCount(int count) {
        //设置当前直播间的人数
        if (text_onlinepeoples != null) {
            // The count is shown with its label, and a missing text view makes the call do
            // nothing.
            text_onlinepeoples.setText("在线人数" + count);
        }
    }

    /**
     * Only viewType values 0 and 1 are handled. updateLiveType maps server types 1 to 3 onto 1
     * before calling this.
     */
    private void updateLiveView(int viewType, int liveStatus) {
        // The video area is made visible first. Every status except 0 runs initPlayer before
        // setLivingTipStatus, so each message resets the layout to SMALL_MODE and installs the
        // player listeners again. A status outside 0 to 4 only shows the title.
        videoLayout.setVisibility(View.VISIBLE);
        switch (viewType) {
            case 0:
                if (livingResponse != null) {
                    bannerUrl = livingResponse.getMain().getConfig().getAppBannerUrl();
                }
                resetVideoLayout();
                liveTitle.setVisibility(View.VISIBLE);

                Glide.with(LivingListItemDetailActivity.this).load(bannerUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(headerImage);
                break;
            case 1:
                liveTitle.setVisibility(View.VISIBLE);
                switch (liveStatus) {
                    case 0:
                        setLivingTipStatus(LIVING_STATUS_ADVANCED);
                        break;
                    case 1:
                        initPlayer();
                        setLivingTipStatus(LIVING_STATUS_STARTING);
                        break;
                    case 2:
                        initPlayer();
                        setLivingTipStatus(LIVING_STATUS_STOPPED);
                        break;
                    case 3:
                        initPlayer();
                        setLivingTipStatus(LIVING_STATUS_LOOK_BACK);
                        break;
                    case 4:
                        initPlayer();
                        setLivingTipStatus(LIVING_STATUS_STOPPED);
                        break;
                }

                break;
        }
    }


    /**
     * 动态改变UI与主题颜色。
     */
    private void updateThemeColors() {
        // A blank theme colour falls back to the default red, as the online dot below does.
        if (StringUtils.isBlank(themeColor)) {
            themeColor = "#D24844";
        }
        // The continue button and the progress tint use themeColor, which is non-blank after the
        // check above.
        Drawable playDrawable = DrawableUtils.getStrokeDrawable(Color.parseColor(themeColor), Color.parseColor(themeColor), 0, 0, 0, 4.0F);
        goOnPlay.setBackgroundDrawable(playDrawable);

        progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));

        // The same neutral stroke that toggleOrder applies, so the first look matches a toggled
        // one.
        Drawable orderBackground = DrawableUtils.getStrokeDrawable(0, Color.parseColor("#CCCCCC"), 2, 0, 0, 4.0F);
        btn_order.setBackgroundDrawable(orderBackground);

        if (isGrayMode) {
            // Gray mode filters only the logo here. The tabs and praise icon handle gray mode in
            // their own code.
            topLogoView.setColorFilter(DrawableUtils.getGrayFilter());
        }
        String color;
        // The online dot falls back to a default red when the theme colour is blank, and to grey
        // in gray mode.
        if (StringUtils.isBlank(readApp.themeConfig.getThemeColor())) {
            if (!isGrayMode) {
                color = "#D24844";
            } else {
                color = "#999999";
            }
        } else {
            if (!isGrayMode) {
                color = readApp.themeConfig.getThemeColor();
            } else {
                color = "#999999";
            }
        }
        Drawable dotBackground = DrawableUtils.getOvalDrawable(Color.parseColor(color));
        view_live_onlinepeoples_point.setBackgroundDrawable(dotBackground);
    }

    /**
     * 重置视频布局
     */
    private void resetVideoLayout() {
        // Sizes the area to 0.3 of the screen width, for example 1080 * 0.3 = 324, and hides the
        // player, its controls and both switch buttons. Playback itself is not stopped here.
        Display defaultDisplay = ((WindowManager) mContext.getSystemService(WINDOW_SERVICE))
                .getDefaultDisplay();
        int displayWidth = defaultDisplay.getWidth();
        videoLayoutParams.height = (int) (displayWidth * 0.3);
        videoLayout.setLayoutParams(videoLayoutParams);
        playCtrlLayout.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        switchBtn.setVisibility(View.GONE);
        switchmodeBtn.setVisibility(View.GONE);
    }

    private PlayerClickListener playerClickListener;

    private void initPlayer() {
        // SMALL_MODE comes first so the layout size and flags are set before the listeners are
        // attached.
        setupDefaultLayout();
        setPlayerListeners();
    }

    private void setupDefaultLayout() {//设置默认显示的view
        setDisplayMode(SMALL_MODE);
    }

    private void setPlayerListeners() {

        playerClickListener = new PlayerClickListener();
        // The player buttons, video_layout and the continue button all go to this activity's
        // onClick. Each call replaces the earlier player listeners.
        playBtn.setOnClickListener(this);
        fullScreenBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        switchmodeBtn.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        goOnPlay.setOnClickListener(this);
        //视频准备就绪监听
        mVideoView.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int preparedTime) {
                // The spinner shows on prepare only when autoPlay is set, so a paused start does
                // not show it.
                if (progressBar != null && autoPlay) {
                    progressBar.setVisibility(View.VISIBLE);
                }

            }
        });
        //视频信息监听
        mVideoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what) {
                    // Buffering start shows the spinner under the same autoPlay condition.
                    // Buffering end or the first rendered frame hides it.
                    case PLOnInfoListener.MEDIA_INFO_BUFFERING_START:
                        if (progressBar != null && autoPlay) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        break;
                    case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
                    case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });
        //视频播放结束监听
        mVideoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // After completion only the path is reset and the wake lock released. Playback
                // is not restarted here.
                mVideoView.setVideoPath(playUrl);
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        });
        //视频宽高变化监听
        mVideoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
            }
        });
        mVideoView.setOnErrorListener(new PLOnErrorListener() {//播放发生错误监听
            @Override
            public boolean onError(int errorCode) {
                // 网络异常时保留加载进度条
                if (errorCode != PLOnErrorListener.ERROR_CODE_IO_ERROR && progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    private class PlayerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.palyer_switchmode_button:
                    switchmodeBtn.setVisibility(View.GONE);
                    mVideoView.setVisibility(View.VISIBLE);
                    playCtrlLayout.setVisibility(View.VISIBLE);
                    playBtn.setImageResource(R.drawable.ic_media_pause);
                    mVideoView.setVideoPath(playUrl);
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                    wantPlaying = true;
                    break;
                case R.id.player_button_play:
                    if (mVideoView.isPlaying()) {
                        playBtn.setImageResource(R.drawable.ic_media_play);
                        mVideoView.stopPlayback();
                        if (wakeLock != null && wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                        wantPlaying = false;
                    } else {
                        playBtn.setImageResource(R.drawable.ic_media_pause);
                        mVideoView.setVideoPath(playUrl);
                        if (wakeLock != null && !wakeLock.isHeld()) {
                            wakeLock.acquire();
                        }
                        wantPlaying = true;
                    }
                    break;
                case R.id.player_button_fullScreen:
                    if (isFullScreen) {
                        exitFullScreen();
                    } else {
                        enterFullScreen();
                    }
                    break;
                case R.id.player_icon_close_bottom:
                    mVideoView.stopPlayback();
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    if (isFullScreen) {
                        exitFullScreen();
                    }
                    switchmodeBtn.setVisibility(View.VISIBLE);
                    mVideoView.setVisibility(View.GONE);
                    playCtrlLayout.setVisibility(View.GONE);
                    wantPlaying = false;
                    break;
                case R.id.video_layout:
                    if (playCtrlLayout.getVisibility() == View.VISIBLE) {
                        playCtrlLayout.setVisibility(View.GONE);
                    } else if (playCtrlLayout.getVisibility() == View.GONE) {
                        playCtrlLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    private void resumePlayback() {
        // With autoPlay, the continue layout is hidden and playback, the lock and the pause icon
        // are all set. Without it, the video is paused and the continue layout is shown.
        if (autoPlay) {
            isContinuePlayLayout.setVisibility(View.GONE);
            if (mVideoView != null) {
                mVideoView.start();
                wantPlaying = true;
                if (wakeLock != null && !wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
                if (playBtn != null) {
                    playBtn.setImageResource(R.drawable.ic_media_pause);
                }
            }

        } else {
            if (mVideoView != null) {
                mVideoView.pause();
            }
            isContinuePlayLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setPortrait() {
        ((Activity) mContext).setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void setLandscape() {
        ((Activity) mContext).setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * displayMode starts at 0, so it counts as SMALL_MODE before any call to setDisplayMode.
     */
    private static final int SMALL_MODE = 0;
    private static final int PLAY_MODE = 1;
    /**
     * These internal codes are distinct from the server statuses 0 to 4 and are only passed to
     * setLivingTipStatus.
     */
    private static final int LIVING_STATUS_ADVANCED = 11;
    private static final int LIVING_STATUS_STARTING = 12;
    private static final int LIVING_STATUS_STOPPED = 15;
    private static final int LIVING_STATUS_LOOK_BACK = 16;
    private int displayMode;
    /**
     * Starts true, so the first message with a stopped player calls playLive. onPause clears it,
     * so messages that arrive while paused do not restart the video.
     */
    private boolean wantPlaying = true;

    @Override
    public void showNetError() {

    }

    @Override
    public void showException(String message) {

    }

    /**
     * Fills the parent and forces landscape. exitFullScreen puts back the saved params and the
     * title bar.
     */
    public void enterFullScreen() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A new params object is set instead of editing videoLayoutParams, so the saved one is
        // still there for exitFullScreen.
        videoLayout.setLayoutParams(params);
        setLandscape();
        isFullScreen = true;
    }

    public void exitFullScreen() {
        // Shows the title bar itself, so callers that hid it need not restore it.
        ll_title.setVisibility(View.VISIBLE);
        videoLayout.setLayoutParams(videoLayoutParams);
        setPortrait();
        isFullScreen = false;
    }

    @Override
    public void onBackPressed() {
        // Back leaves full screen first. Only a second press reaches the base behaviour.
        if (isFullScreen) {
            exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before anything else is torn down, then playback stops and the
        // lock is released. The close record, the EventBus unregister and the sensor unregister
        // follow.
        super.onDestroy();
        if (livingPresenter != null) {
            livingPresenter.detachView();
            livingPresenter = null;
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
        AppCleaner.getInstance(readApp).recordClose("" + newsId, casNames);

        JCVideoPlayer.releaseAllVideos();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        sensorManager.unregisterListener(orientationListener);
    }

    @Override
    protected void onPause() {
        // Always pauses and drops the lock. Clearing wantPlaying keeps setData from calling
        // playLive while the screen is in the background.
        super.onPause();
        playBtn.setImageResource(R.drawable.ic_media_play);
        mVideoView.pause();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wantPlaying = false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes uid so that queryCollectState below uses the current login.
        account = getAccountInfo();

        if (account != null && account.getData() != null) {
            uid = account.getData().getUid();
        }

        // Paired with praise_animation.stop in onStop.
        praise_animation.start();
        // In PLAY_MODE the player is left as it is on resume. Otherwise its playing state is
        // toggled, so a paused video starts; a hidden player (a banner, a preview, or one the user
        // closed) is not started. queryCollectState is skipped on this path.
        if (!resumeOnResume) {
            return;
        }

        if (!mVideoView.isPlaying()) {
            playBtn.setImageResource(R.drawable.ic_media_pause);
            if (mVideoView.getVisibility() == View.VISIBLE) {
                mVideoView.start();
                if (wakeLock != null && !wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
            }
            wantPlaying = true;
        } else {
            playBtn.setImageResource(R.drawable.ic_media_play);
            mVideoView.pause();
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            wantPlaying = false;
        }

        queryCollectState();

    }

    /**
     * firstLoad limits the room check, the online count load and the LivingMessageEvent post to
     * the first message that qualifies.
     */
    private boolean isFolded = false;
    private boolean firstLoad = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setData(LiveDetailMessage liveDetailMessage) {
        // A message without a response or main entity leaves the shown item as it is.
        if (liveDetailMessage != null && liveDetailMessage.livingResponse != null && liveDetailMessage.livingResponse.getMain() != null) {
            livingResponse = liveDetailMessage.livingResponse;
            if (liveDetailMessage.livingResponse != null) {
                if (liveDetailMessage.livingResponse.getMain() != null) {
                    LivingResponse.MainEntity mainEntity = liveDetailMessage.livingResponse.getMain();
                    if (mainEntity != null) {
                        // The status-3 branch below overwrites this with the replay stream.
                        playUrl = mainEntity.getConfig().getCdnUrl();
                        liveType = mainEntity.getType();

                        liveStatus = mainEntity.getStatus();
                        if (liveStatus == 3) {
                            //直播回看流地址
                            playUrl = mainEntity.getConfig().getRecordUrl();
                        }
                        shareContent = mainEntity.getContent();
                        discussClosed = mainEntity.getDiscussClosed();

                        if (discussClosed == 1) {
                            seeListItemDetailComment.setVisibility(View.INVISIBLE);
                        } else {
                            seeListItemDetailComment.setVisibility(View.VISIBLE);
                        }
                        // commentFragment must already exist, which initViews ensures through
                        // initFragments.
                        commentFragment.setDiscussClosed(discussClosed);
                        commentFragment.setLiveAdapterEnabled(liveStatus == 2 || liveStatus == 3);
                        commentFragment.refreshList();
                    }
                }

            }
            updateLiveInfo(livingResponse);
            // Worked case: the first message has type 2 and status 1. wantPlaying is still true
            // and the player is stopped, so playLive leads to updateLiveView(1, 1), then
            // initPlayer, then LIVING_STATUS_STARTING, which starts the stream.
            if (wantPlaying && !mVideoView.isPlaying()) {
                playLive();
            }

            // All five conditions must hold: a non-blank fileId, showOnlineCount equal to 1, a
            // video type, status 0 or 1, and no earlier qualifying message. Passing clears
            // firstLoad, so this block runs at most once per screen.
            if (!StringUtils.isBlank(seeLiving.fileId) && readApp.showOnlineCount == 1 && livingResponse.getMain().getType() != 0 && (livingResponse.getMain().getStatus() == 0 || livingResponse.getMain().getStatus() == 1) && firstLoad) {
                firstLoad = false;
                livingPresenter.checkLiveRoom(Integer.parseInt(seeLiving.fileId));
                livingPresenter.loadOnlineCount(Integer.parseInt(seeLiving.fileId));
                // Other subscribers get the room id and current status through this event.
                org.greenrobot.eventbus.EventBus.getDefault().post(new LivingMessageEvent(Integer.parseInt(seeLiving.fileId), livingResponse.getMain().getStatus()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setData(EventMessage.CountsMessage countsMessage) {
        if (countsMessage != null) {
            CountsBean countsBean = countsMessage.countsBean;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientations other than portrait and landscape leave isLandscape unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base activity. It holds the ids bound above.
        return R.layout.see_list_item_detail;
    }

    @Override
    protected boolean isSwipeEnabled() {
        // Returns false to the base activity.
        return false;
    }

    @Override
    protected String getTitleText() {
        // Title text given to the base activity.
        return "直播";
    }

    protected boolean isShareEnabled() {
        // Returns false.
        return false;
    }

    /**
     * 监听方向变化
     */
    private void initOrientationListener() {
        // The callback reports orientation values 0 and 1, and the code reacts only to those two.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        orientationListener = new OrientationSensorListener(new OrientationSensorListener.OrientationCallback() {

            @Override
            public void onOrientationChanged(int orientation) {
                int autoRotate = -1;
                try {
                    autoRotate = Settings.System.getInt(mContext.getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Full-screen rotation happens only when system auto-rotate is on (value 1). If
                // reading the setting fails, it stays -1 and nothing happens. Banner type 0
                // never rotates.
                if (autoRotate == 1) {
                    //开启自动旋转
                    if (isLandscape) {
                        // From landscape, only value 1 leaves full screen. From portrait, only
                        // value 0 enters it. Both directions need a type other than 0.
                        if (orientation == 1 && liveType != 0) { //上
                            ll_title.setVisibility(View.VISIBLE);
                            exitFullScreen();
                        }
                    } else {
                        if (orientation == 0 && liveType != 0) { //左
                            ll_title.setVisibility(View.GONE);
                            enterFullScreen();
                        }
                    }
                }
            }
        });
        // Registered once in onCreate and removed only in onDestroy, so it keeps running while the
        // screen is paused.
        sensorManager.registerListener(orientationListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onStop() {
        // Stops the praise view's drawing, which onResume starts again.
        super.onStop();
        //动画中止时需要我们调用此方法
        praise_animation.stop();
    }

    /**
     * 半角转换为全角
     */
    public static String toFullWidth(String str) {
        // Maps ASCII to full-width forms: a space becomes U+3000 and the printable chars above it
        // and below 0x7F get 65248 added. For example, 'A' (65) becomes U+FF21. Control characters
        // such as line breaks and tabs stay as they are. A null str throws.
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > ' ' && c[i] < '\177') {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }
}
