package com.galvovex.product.util;

import android.view.View;

/**
 * A tap on an item of a list; type 1 is a self-media account, with its XYEntity as the view's tag.
 */
public interface ItemClickListener {

    /**
     * Read the view's tag as an XYEntity only when type is 1.
     */
    void onViewClick(int type, int findXianCityErrorType, View view);
}
