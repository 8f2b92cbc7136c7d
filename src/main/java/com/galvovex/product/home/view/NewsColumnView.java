package com.galvovex.product.home.view;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

/**
 * A pager of a column's sub-columns, as HomeColumnPresenter fills it.
 */
public interface NewsColumnView extends NewsView {

    /**
     * The columns to show as pages (the reader's kept order), the page to start on and the left and
     * right shortcut columns of the home page (null when there are none).
     */
    void setColumns(ArrayList<Column> columns, int columnIndex, Column leftColumn, Column rightColumn);

    /** The sub-columns the reader has not subscribed to. */
    void setUnselectedColumns(ArrayList<Column> columns);

    /** The cities of the location column, one of which takes its place among the pages. */
    void setChosenColumns(ArrayList<Column> columns);

    /** Asks the view to show the column it was opened for, as the column has no sub-columns. */
    void addArgumentColumn();
}
