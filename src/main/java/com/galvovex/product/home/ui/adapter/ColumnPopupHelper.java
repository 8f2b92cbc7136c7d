package com.galvovex.product.home.ui.adapter;

/**
 * State of the home page's column popup: the index of the column it opened on and whether it is
 * showing, and the callback of a screen that follows the column picked in it.
 */
public class ColumnPopupHelper {

    /** Index of the page that was current when the popup opened. */
    public static int currentIndex;
    /**
     * Whether the popup is on screen. Like currentIndex, it is static, so every screen sees one
     * value.
     */
    public static boolean isShowing;

    /** Told the index of the column the reader picked. */
    public interface OnColumnSelectedListener {
        void onColumnSelected(int index);
    }
}
