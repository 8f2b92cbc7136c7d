/*
 * Butter Knife view binder for NewsViewPagerFragment. bind looks up each view by its resource id
 * in the source, casts it to the field's type and stores it on the target fragment. For six ids it
 * also installs a click listener that forwards to the fragment's single onClick method. unbind
 * clears every field that bind set, so bind must run before the fragment touches any of these
 * views, and the views must not be used after unbind.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

// Generated code from Butter Knife. Do not modify!
public class NewsViewPagerFragment$$ViewBinder<T extends com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Reuses one local view for every lookup. Each lookup uses findRequiredView, so a layout that
   * lacks any of these ids makes binding fail with an exception. The description string passed in
   * names the field, and the method where there is one, so that error points at the right member
   * instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_news, "field 'vpNews'");
    // castView converts the found View to the declared type of vpNews. A layout whose view with
    // this id has a different class fails here rather than later in the fragment.
    target.vpNews = finder.castView(view, R.id.vp_news, "field 'vpNews'");
    view = finder.findRequiredView(source, R.id.main_column_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.main_column_indicator, "field 'mIndicator'");
    // This id feeds both a field and a click handler, so the description names both. The listener
    // below is set on the same view object that was just stored in the field.
    view = finder.findRequiredView(source, R.id.rl_news_subcribe, "field 'rl_news_subcribe' and method 'onClick'");
    target.rl_news_subcribe = finder.castView(view, R.id.rl_news_subcribe, "field 'rl_news_subcribe'");
    // DebouncingOnClickListener ignores a click that comes right after one it already handled, so
    // a fast double tap calls onClick once. All six listeners in bind call the same
    // target.onClick, which tells the buttons apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.frame_news_sub, "field 'frame_news_sub'");
    target.frame_news_sub = finder.castView(view, R.id.frame_news_sub, "field 'frame_news_sub'");
    view = finder.findRequiredView(source, R.id.home_column_right, "field 'columnBarRightBtn' and method 'onClick'");
    target.columnBarRightBtn = finder.castView(view, R.id.home_column_right, "field 'columnBarRightBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_news_subcribe, "field 'newsSubcribe'");
    target.newsSubcribe = finder.castView(view, R.id.iv_news_subcribe, "field 'newsSubcribe'");
    view = finder.findRequiredView(source, R.id.column_bar_layout, "field 'column_bar_layout'");
    target.column_bar_layout = finder.castView(view, R.id.column_bar_layout, "field 'column_bar_layout'");
    view = finder.findRequiredView(source, R.id.home_toolbar_layout, "field 'home_toolbar_layout'");
    target.home_toolbar_layout = finder.castView(view, R.id.home_toolbar_layout, "field 'home_toolbar_layout'");
    view = finder.findRequiredView(source, R.id.popwindow_anchor, "field 'popwindow_anchor'");
    // popwindow_anchor is declared as a plain View, so the found view is stored without a cast.
    // The same holds for columnBarLeftLayout, homeColumnLeftReddoc, homeTopLeftLayout and
    // home_mainview_split.
    target.popwindow_anchor = view;
    view = finder.findRequiredView(source, R.id.column_red_dot, "field 'columnRedDot'");
    target.columnRedDot = finder.castView(view, R.id.column_red_dot, "field 'columnRedDot'");
    view = finder.findRequiredView(source, R.id.home_column_left_layout, "field 'columnBarLeftLayout'");
    target.columnBarLeftLayout = view;
    view = finder.findRequiredView(source, R.id.home_column_left, "field 'columnBarLeftBtn' and method 'onClick'");
    target.columnBarLeftBtn = finder.castView(view, R.id.home_column_left, "field 'columnBarLeftBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.home_column_left_reddoc, "field 'homeColumnLeftReddoc'");
    target.homeColumnLeftReddoc = view;
    view = finder.findRequiredView(source, R.id.home_top_left, "field 'homeTopLeftBtn' and method 'onClick'");
    target.homeTopLeftBtn = finder.castView(view, R.id.home_top_left, "field 'homeTopLeftBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.home_top_left_reddoc, "field 'homeTopLeftReddoc'");
    target.homeTopLeftReddoc = finder.castView(view, R.id.home_top_left_reddoc, "field 'homeTopLeftReddoc'");
    view = finder.findRequiredView(source, R.id.home_mainview_split, "field 'home_mainview_split'");
    target.home_mainview_split = view;
    view = finder.findRequiredView(source, R.id.home_toolbar_all_layout, "field 'home_toolbar_all_layout'");
    target.home_toolbar_all_layout = finder.castView(view, R.id.home_toolbar_all_layout, "field 'home_toolbar_all_layout'");
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tv_home_title'");
    target.tv_home_title = finder.castView(view, R.id.tv_home_title, "field 'tv_home_title'");
    view = finder.findRequiredView(source, R.id.img_home_title, "field 'img_home_title'");
    target.img_home_title = finder.castView(view, R.id.img_home_title, "field 'img_home_title'");
    view = finder.findRequiredView(source, R.id.logo_left_search_lay, "field 'logo_left_search_lay' and method 'onClick'");
    target.logo_left_search_lay = finder.castView(view, R.id.logo_left_search_lay, "field 'logo_left_search_lay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.home_top_left_layout, "field 'homeTopLeftLayout'");
    target.homeTopLeftLayout = view;
    view = finder.findRequiredView(source, R.id.home_top_right, "field 'homeTopRightBtn' and method 'onClick'");
    target.homeTopRightBtn = finder.castView(view, R.id.home_top_right, "field 'homeTopRightBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.top_right_search_icon_layout, "field 'top_right_search_icon_layout'");
    target.top_right_search_icon_layout = finder.castView(view, R.id.top_right_search_icon_layout, "field 'top_right_search_icon_layout'");
    view = finder.findRequiredView(source, R.id.other_tool_bar_layout, "field 'other_tool_bar_layout'");
    target.other_tool_bar_layout = finder.castView(view, R.id.other_tool_bar_layout, "field 'other_tool_bar_layout'");
    view = finder.findRequiredView(source, R.id.other_title, "field 'other_title'");
    target.other_title = finder.castView(view, R.id.other_title, "field 'other_title'");
    view = finder.findRequiredView(source, R.id.one_column_top_layout, "field 'one_column_top_layout'");
    target.one_column_top_layout = finder.castView(view, R.id.one_column_top_layout, "field 'one_column_top_layout'");
    view = finder.findRequiredView(source, R.id.home_top_right_reddoc, "field 'home_top_right_reddoc'");
    target.home_top_right_reddoc = finder.castView(view, R.id.home_top_right_reddoc, "field 'home_top_right_reddoc'");
    view = finder.findRequiredView(source, R.id.one_column_top_title, "field 'one_column_top_title'");
    target.one_column_top_title = finder.castView(view, R.id.one_column_top_title, "field 'one_column_top_title'");
  }

  /**
   * Sets to null each of the 28 fields that bind assigned, in the same order, so the fragment no
   * longer refers to the destroyed view tree. Code that runs after this point must check these
   * fields for null before using them, as several null checks in the fragment do.
   */
  @Override public void unbind(T target) {
    target.vpNews = null;
    target.mIndicator = null;
    target.rl_news_subcribe = null;
    target.frame_news_sub = null;
    target.columnBarRightBtn = null;
    target.newsSubcribe = null;
    target.column_bar_layout = null;
    target.home_toolbar_layout = null;
    target.popwindow_anchor = null;
    target.columnRedDot = null;
    target.columnBarLeftLayout = null;
    target.columnBarLeftBtn = null;
    target.homeColumnLeftReddoc = null;
    target.homeTopLeftBtn = null;
    target.homeTopLeftReddoc = null;
    target.home_mainview_split = null;
    target.home_toolbar_all_layout = null;
    target.tv_home_title = null;
    target.img_home_title = null;
    target.logo_left_search_lay = null;
    target.homeTopLeftLayout = null;
    target.homeTopRightBtn = null;
    target.top_right_search_icon_layout = null;
    target.other_tool_bar_layout = null;
    target.other_title = null;
    target.one_column_top_layout = null;
    target.home_top_right_reddoc = null;
    target.one_column_top_title = null;
  }
}
