/*
 * Callbacks for adding, reordering and removing the reader's subscribed columns.
 */
package com.galvovex.product.home.view;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

/**
 * Receives changes to the reader's subscribed columns.
 */
public interface ColumnSubscribeView {

    void onColumnsAdded(ArrayList<Column> columns);

    void onColumnsChanged(ArrayList<Column> subList, int childCount, Column showSubColumn, Column currentColumn);

    void onColumnsRemoved(ArrayList<Column> columns);
}
