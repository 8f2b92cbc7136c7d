/*
 * A tab title that turns bold when its tab is selected and goes back to the default typeface when
 * deselected, each time after the base class has applied its own selected or deselected state.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/** The app's tab title: a SimplePagerTitleView whose selected title is bold. */
public class LivingPagerTitleView extends SimplePagerTitleView {

    public LivingPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
