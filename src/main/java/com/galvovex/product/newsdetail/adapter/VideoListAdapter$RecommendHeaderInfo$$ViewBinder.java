/*
 * Binds the eleven view fields of a VideoListAdapter.RecommendHeaderInfo holder to views found by
 * resource id in the given source, and clears them again on unbind. bind must run before the
 * holder's fields are read. unbind nulls exactly the fields that bind set, so the holder drops
 * every reference to the row's views.
 */
package com.galvovex.product.newsdetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.MoreExpandTextview;
import com.galvovex.product.widget.TypefaceTextView;

/**
 * The generic bound lets bind and unbind assign the holder's package-private fields directly, with
 * no reflection.
 */
public class VideoListAdapter$RecommendHeaderInfo$$ViewBinder<T extends VideoListAdapter.RecommendHeaderInfo> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, since each found view is stored in its field
        // before the next lookup.
        View view;
        // findRequiredView fails with an exception naming the quoted field when the id is absent,
        // so a layout missing any of these views fails here at bind time, not later at first use.
        view = finder.findRequiredView(source, R.id.video_detail_title, "field \'title\'");
        // castView's result type is inferred from the assigned field. A view of the wrong class
        // fails with the same field description.
        target.title = finder.castView(view, R.id.video_detail_title, "field \'title\'");
        view = finder.findRequiredView(source, R.id.expand_tv1, "field \'expand_tv1\'");
        target.expand_tv1 = finder.castView(view, R.id.expand_tv1, "field \'expand_tv1\'");
        view = finder.findRequiredView(source, R.id.great_tv, "field \'great_tv\'");
        target.great_tv = finder.castView(view, R.id.great_tv, "field \'great_tv\'");
        view = finder.findRequiredView(source, R.id.collect_tv, "field \'collect_tv\'");
        target.collect_tv = finder.castView(view, R.id.collect_tv, "field \'collect_tv\'");
        view = finder.findRequiredView(source, R.id.share_wechat, "field \'share_wechat\'");
        target.share_wechat = finder.castView(view, R.id.share_wechat, "field \'share_wechat\'");
        view = finder.findRequiredView(source, R.id.share_wechatmemonts, "field \'share_wechatmemonts\'");
        target.share_wechatmemonts = finder.castView(view, R.id.share_wechatmemonts, "field \'share_wechatmemonts\'");
        view = finder.findRequiredView(source, R.id.share_sina, "field \'share_sina\'");
        target.share_sina = finder.castView(view, R.id.share_sina, "field \'share_sina\'");
        view = finder.findRequiredView(source, R.id.share_qq, "field \'share_qq\'");
        target.share_qq = finder.castView(view, R.id.share_qq, "field \'share_qq\'");
        view = finder.findRequiredView(source, R.id.share_layout, "field \'share_layout\'");
        target.share_layout = finder.castView(view, R.id.share_layout, "field \'share_layout\'");
        view = finder.findRequiredView(source, R.id.video_detail_time, "field \'time\'");
        target.time = finder.castView(view, R.id.video_detail_time, "field \'time\'");
        view = finder.findRequiredView(source, R.id.video_detail_read, "field \'readCount\'");
        target.readCount = finder.castView(view, R.id.video_detail_read, "field \'readCount\'");
    }

    @Override
    public void unbind(T target) {
        // Nulling these fields lets the row's views be collected even while the holder object
        // itself is still referenced.
        target.title = null;
        target.expand_tv1 = null;
        target.great_tv = null;
        target.collect_tv = null;
        target.share_wechat = null;
        target.share_wechatmemonts = null;
        target.share_sina = null;
        target.share_qq = null;
        target.share_layout = null;
        target.time = null;
        target.readCount = null;
    }
}
