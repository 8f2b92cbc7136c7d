package com.galvovex.product.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.galvovex.product.R;
import com.galvovex.product.askgov.ui.AskGovListFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.epaper.ui.EpaperFragment;
import com.galvovex.product.home.ui.HomeServiceFragment;
import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.product.home.ui.newsFragments.NewsVideoColumnListFragment;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.product.memberCenter.ui.fragments.MemberCenterFragment;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.tvOrbroadcast.ui.TVColumnChannelDetailH5Fragment;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;

/**
 * The page of a column, by its style: 218 the member centre, 228 and 229 television and radio, 206
 * videos, 230 services, 231 the e-paper, 232 questions to the government; a bottom-bar column of
 * another style is a pager over its sub-columns, any other column an article list.
 */
public class FragmentFactory {

    /**
     * Creates the page, and adds it to the home screen's container in the transaction, if one is
     * given.
     */
    public static Fragment createFragment(Column column, FragmentTransaction transaction) {
        Fragment fragment;
        // Every page gets the column under "column", and some get more keys below.
        Bundle arguments = new Bundle();
        arguments.putSerializable("column", column);
        // The style decides first. The column type is looked at only when no style matches.
        switch (column.getColumnStyleIndex()) {
            case 218:
                fragment = new MemberCenterFragment();
                break;
            case 228:
            case 229:
                fragment = new TVColumnChannelDetailH5Fragment();
                // This page also gets the column under "Coloum". Keys are matched by exact string,
                // so the spelling must stay as it is.
                arguments.putSerializable("Coloum", column);
                break;
            case 206:
                fragment = new NewsVideoColumnListFragment();
                break;
            case 230:
                fragment = new HomeServiceFragment();
                break;
            case 231:
                fragment = new EpaperFragment();
                break;
            case 232:
                fragment = new AskGovListFragment();
                break;
            default:
                // Type 4003 is a bottom-bar column. The pager gets its id and name for its
                // sub-columns.
                if (column.getColumnTypeIndex() == 4003) {
                    fragment = new NewsViewPagerFragment();
                    arguments.putInt("thisAttID", column.getColumnId());
                    arguments.putString("theParentColumnName", column.getColumnName());
                } else {
                    fragment = new NewsColumnListFragment();
                }
        }
        fragment.setArguments(arguments);
        // With no transaction, the caller adds the fragment itself. In both cases committing is
        // left to the caller.
        if (transaction != null) {
            transaction.add(R.id.container, fragment);
        }
        return fragment;
    }

    /** The first column of the style index, or null. */
    public static Column findColumnByStyle(ArrayList<Column> columns, int styleIndex) {
        // The first match in list order wins, and a null list throws.
        for (Column column : columns) {
            if (column.getColumnStyleIndex() == styleIndex) {
                return column;
            }
        }
        return null;
    }

    /**
     * How a shortcut column's icon is drawn: grey in gray mode, else cut to a circle when round, else
     * whole.
     */
    public static Transformation<Bitmap> createIconTransform(Context context, Column shortcut, boolean round,
                                                             boolean gray, boolean whole) {
        BitmapPool pool = Glide.get(context).getBitmapPool();
        // Gray wins over round, so a grey icon is never cut to a circle.
        if (gray) {
            return new GrayscaleTransformation(pool);
        }
        return round ? new CropCircleTransformation(pool) : new FitCenter(pool);
    }

    /** Opens a column that has a screen of its own: its page on the web. */
    public static void openColumn(Context context, Column column) {
        // Every column opened here goes to the web view, with its link and its name as title,
        // whatever its style.
        Intent intent = new Intent(context, LinkWebViewActivity.class);
        intent.putExtra("URL", column.getLinkUrl());
        intent.putExtra("title", column.getColumnName());
        context.startActivity(intent);
    }
}
