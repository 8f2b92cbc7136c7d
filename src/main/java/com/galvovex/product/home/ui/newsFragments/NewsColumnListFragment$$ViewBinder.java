/*
 * Connects NewsColumnListFragment's view fields to its layout and back. bind looks up each view by
 * id in the given source, casts it to the field's type, stores it on the target and wires the
 * retry button's click. unbind clears the same fields so the fragment holds no views once its
 * layout is gone.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.ThirdTabBarView;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsColumnListFragment$$ViewBinder<T extends NewsColumnListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup is required, so ButterKnife fails with the quoted field description if any
        // of the eleven ids is absent from the layout.
        target.titleBar = finder.findRequiredView(source, R.id.title_bar_layout, "field 'titleBar'");
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.tv_living_title, "field 'titleName'"), R.id.tv_living_title, "field 'titleName'");
        target.newsListFragment = finder.castView(finder.findRequiredView(source, R.id.newslist_fragment, "field 'newsListFragment'"), R.id.newslist_fragment, "field 'newsListFragment'");
        target.proNewslist = finder.castView(finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'"), R.id.pro_newslist, "field 'proNewslist'");
        target.addBtn = finder.castView(finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'"), R.id.add_btn, "field 'addBtn'");
        target.thirdColummBg = finder.castView(finder.findRequiredView(source, R.id.third_column_bg, "field 'thirdColummBg'"), R.id.third_column_bg, "field 'thirdColummBg'");
        target.thirdColumnView = finder.castView(finder.findRequiredView(source, R.id.news_third_column, "field 'thirdColumnView'"), R.id.news_third_column, "field 'thirdColumnView'");
        target.layout = finder.castView(finder.findRequiredView(source, R.id.main_news, "field 'layout'"), R.id.main_news, "field 'layout'");
        target.home_toolbar_layout = finder.castView(finder.findRequiredView(source, R.id.home_toolbar_layout, "field 'home_toolbar_layout'"), R.id.home_toolbar_layout, "field 'home_toolbar_layout'");
        target.layout_error = finder.castView(finder.findRequiredView(source, R.id.layout_error, "field 'layout_error'"), R.id.layout_error, "field 'layout_error'");
        // The refresh button is looked up once and used for both its field and its click hook,
        // which is why its description names the field and the method.
        View view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh' and method 'onViewClicked'");
        target.btn_refresh = finder.castView(view, R.id.btn_refresh, "field 'btn_refresh'");
        // DebouncingOnClickListener drops clicks that come in quick succession, so one tap starts
        // one retry in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls the eleven fields that bind set; the click listener stays attached to the view
        // itself.
        target.titleBar = null;
        target.titleName = null;
        target.newsListFragment = null;
        target.proNewslist = null;
        target.addBtn = null;
        target.thirdColummBg = null;
        target.thirdColumnView = null;
        target.layout = null;
        target.home_toolbar_layout = null;
        target.layout_error = null;
        target.btn_refresh = null;
    }
}
