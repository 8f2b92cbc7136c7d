package com.galvovex.product.welcome.beans;

import com.galvovex.product.bean.Column;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list of columns, as the news server sends it and as the subscribe popup caches it.
 */
public class ColumnsResponse implements Serializable {

    /**
     * Left null until set; there is no default list.
     */
    public ArrayList<Column> columns;
}
