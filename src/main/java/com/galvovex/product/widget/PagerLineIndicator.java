package com.galvovex.product.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/** The app's line indicator under the selected tab title. */
public class PagerLineIndicator extends LinePagerIndicator {

    /**
     * Keeps every LinePagerIndicator default; only the context is passed on.
     */
    public PagerLineIndicator(Context context) {
        super(context);
    }
}
