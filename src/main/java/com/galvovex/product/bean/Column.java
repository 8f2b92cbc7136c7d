package com.galvovex.product.bean;

import java.io.Serializable;

/**
 * A column of the site, as the news server lists them. columnStyle is the list style ("-1" column
 * news, "220" special, others grouped news); columnStyleIndex the page type.
 */
public class Column implements Serializable {

    private int columnId;
    private String columnName;
    private String columnStyle;
    private int columnStyleIndex;
    private String columnType;
    private int topCount;
    private int columnTopNum;

    public int getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnStyle() {
        return columnStyle;
    }

    public int getColumnStyleIndex() {
        return columnStyleIndex;
    }

    public String getColumnType() {
        return columnType;
    }

    public int getTopCount() {
        return topCount;
    }

    public int getColumnTopNum() {
        return columnTopNum;
    }

    @Override
    public String toString() {
        return "Column{" + columnId + ", " + columnName + ", style " + columnStyle + "/" + columnStyleIndex + "}";
    }
}
