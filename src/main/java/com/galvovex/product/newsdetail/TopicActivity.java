/*
 * Builds a two-tab topic screen. initViews sets the back button and heading and fills the parallel
 * titles and fragments lists with one TopicFragment per tab. updatePager then wires both lists to
 * the view pager and a tab indicator. updatePager must create or refresh the pager adapter before
 * setupIndicator runs, because each tab title is read from that adapter. The indicator is built
 * once, and later calls only refresh it.
 */
package com.galvovex.product.newsdetail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.product.newsdetail.fragments.TopicFragment;
import com.galvovex.product.widget.LivingPagerTitleView;
import com.galvovex.product.widget.PagerLineIndicator;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class TopicActivity extends BaseActivity {


    @Bind(R.id.title_bar_layout)
    RelativeLayout titleBar;
    @Bind(R.id.living_back)
    ImageView imageBack;
    @Bind(R.id.tv_living_title)
    TextView tvTitle;
    @Bind(R.id.main_column_indicator)
    MagicIndicator mIndicator;
    @Bind(R.id.vp_news)
    ViewPager vpNews;

    /**
     * Tab titles, index-matched with fragments: entry i labels page i, so both lists must be
     * filled in the same order and to the same length.
     */
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Pages for the pager; its size also sets the indicator's tab count.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private NewsFragmentPagerAdapter pagerAdapter;
    private CommonNavigator commonNavigator;

    private final int initialPage = 0;

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean isTitleBarHidden() {
        return false;
    }
    @Override
    protected void initViews() {
        imageBack.setImageResource(R.drawable.newback);
        imageBack.setVisibility(View.VISIBLE);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("我的话题");
        tvTitle.setTextColor(getResources().getColor(R.color.text_color_333));
        // Both lists are cleared first, so a repeated initViews rebuilds two tabs instead of
        // appending to the old ones.
        titles.clear();
        titles.add("参与的话题");
        titles.add("关注的话题");

        fragments.clear();
        // Types 0 and 1 become each fragment's TOPIC_TYPE argument; any other type would put a
        // null page into the list.
        fragments.add(createFragment(0));
        fragments.add(createFragment(1));

        updatePager();
    }

    /**
     * Returns a fresh TopicFragment whose arguments carry TOPIC_TYPE equal to type for 0 or 1, and
     * null for every other value.
     */
    public TopicFragment createFragment(int type) {
        switch (type) {
            case 0:
                TopicFragment fragmentPublish = new TopicFragment();
                Bundle bundlePublish = new Bundle();
                bundlePublish.putInt("TOPIC_TYPE", 0);
                fragmentPublish.setArguments(bundlePublish);
                return fragmentPublish;
            case 1:
                TopicFragment fragmentAttention = new TopicFragment();
                Bundle bundleAttention = new Bundle();
                bundleAttention.putInt("TOPIC_TYPE", 1);
                fragmentAttention.setArguments(bundleAttention);
                return fragmentAttention;
            default:
                return null;
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    public boolean shouldInterceptTouch(float x, float y) {
        return false;
    }

    private void updatePager() {
        // The first call creates the adapter over the shared lists and attaches it to the pager;
        // later calls hand the lists to it again through setData.
        if (pagerAdapter == null) {
            pagerAdapter = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
            vpNews.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setData(fragments, titles);
        }

        setupIndicator();

        // Called on both paths, so the pager redraws its pages whether the adapter was just
        // created or only given new data.
        pagerAdapter.notifyDataSetChanged();
    }

    private void setupIndicator() {
        // Background colour, title styling, adjust mode and pager binding are set only on the
        // first build. Later calls just ask the navigator to redraw, so a later change of gray
        // mode or fragment count does not reapply these settings.
        if (commonNavigator == null) {
            if (isGrayMode) {
                mIndicator.setBackgroundColor(Color.parseColor("#999999"));
            } else {
                mIndicator.setBackgroundColor(Color.parseColor(readApp.themeConfig.getThemeColor()));
            }
            commonNavigator = new CommonNavigator(this);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    // Titles are white whether selected or not, so in normal mode only the
                    // indicator line marks the current tab; gray mode turns the selected title
                    // grey.
                    net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView titleView = new LivingPagerTitleView(context);
                    titleView.setText(pagerAdapter.getPageTitle(index));
                    titleView.setTextSize(16.0F);
                    titleView.setNormalColor(getResources().getColor(R.color.white));
                    titleView.setSelectedColor(getResources().getColor(R.color.white));
                    if (isGrayMode) {
                        titleView.setSelectedColor(Color.parseColor("#999999"));
                    }
                    // index is final so the listener can capture it; tapping a title jumps the
                    // pager to that page.
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            vpNews.setCurrentItem(index);
                        }
                    });
                    return titleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    PagerLineIndicator indicator = new PagerLineIndicator(context);
                    indicator.setMode(PagerLineIndicator.MODE_WRAP_CONTENT);
                    // The line width follows each title's content, with a fixed negative x offset
                    // of -35, and its colour matches the titles.
                    indicator.setXOffset(-35F);
                    indicator.setColors(getResources().getColor(R.color.white));
                    if (isGrayMode) {
                        indicator.setColors(Color.parseColor("#999999"));
                    }
                    return indicator;
                }
            });
            // With three tabs or fewer, adjust mode spreads the titles across the full indicator
            // width; with more tabs they scroll. The two tabs built here always take the
            // adjust-mode branch.
            if (fragments.size() <= 3) {
                commonNavigator.setAdjustMode(true);
            } else {
                commonNavigator.setAdjustMode(false);
            }
            mIndicator.setNavigator(commonNavigator);
            // Binding forwards the pager's scroll and selection events to the indicator, so the
            // line follows swipes as well as title taps.
            ViewPagerHelper.bind(mIndicator, vpNews);
        } else {
            commonNavigator.notifyDataSetChanged();
        }
    }

}
