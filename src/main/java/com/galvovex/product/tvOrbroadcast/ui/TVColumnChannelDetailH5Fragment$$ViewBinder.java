/*
 * Looks up the five views the TV channel H5 fragment needs by resource id, casts each one to its
 * field's type and assigns it to the fragment. unbind clears the same fields. ButterKnife.bind and
 * ButterKnife.unbind in the fragment drive these two methods.
 */
package com.galvovex.product.tvOrbroadcast.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class TVColumnChannelDetailH5Fragment$$ViewBinder<T extends TVColumnChannelDetailH5Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, so every one of these
    // views is mandatory. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.webview_tv, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview_tv, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.tool_bar_layout, "field 'tool_bar_layout'");
    target.tool_bar_layout = finder.castView(view, R.id.tool_bar_layout, "field 'tool_bar_layout'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.pro_newslist, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.layout_view_full, "field 'layout_fullscreen'");
    target.layout_fullscreen = finder.castView(view, R.id.layout_view_full, "field 'layout_fullscreen'");
  }

  /**
   * Nulls the same five fields that bind set, so the fragment keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mWebView = null;
    target.tool_bar_layout = null;
    target.titleView = null;
    target.progressBar = null;
    target.layout_fullscreen = null;
  }
}
