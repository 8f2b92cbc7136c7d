/*
 * Callbacks delivering a column's sub-columns, or the column type on failure.
 */
package com.galvovex.product.home.view;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

/**
 * Receives a column's sub-columns.
 */
public interface ThirdColumnView {

    void getThirdColumns(ArrayList<Column> columns);

    void onThirdColumnsFailed(String columnType);
}
