package com.galvovex.product.view;

/**
 * The home page's editable column grid. Only its listener is used: a screen showing the grid
 * implements it to learn whether the reader changed the columns.
 */
public class DragGridView {

    public interface OnDragGridListener {
        /**
         * Only the flag is passed; no column list comes with it.
         */
        void onColumnsChanged(boolean isChanged);
    }
}
