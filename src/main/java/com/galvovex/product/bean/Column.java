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
    private String casNames;
    private String tvChannelID;
    private String linkUrl;
    /** The icon of a shortcut column on the home page. */
    public String phoneIcon;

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

    /** columnType as a number: 4003 bottom bar, 4004 drawer, 4005 extra; 0 when it has none. */
    public int getColumnTypeIndex() {
        // null or "" gives 0 and "4004" gives 4004. Text that is not a number throws
        // NumberFormatException.
        return columnType == null || columnType.isEmpty() ? 0 : Integer.parseInt(columnType);
    }

    public String getCasNames() {
        return casNames;
    }

    public String getTvChannelID() {
        return tvChannelID;
    }

    /** The page a column that opens its own screen shows. */
    public String getLinkUrl() {
        return linkUrl;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * Takes an int but stores the text, so 220 becomes "220" and matches the string styles
     * described above.
     */
    public void setColumnStyle(int columnStyle) {
        this.columnStyle = String.valueOf(columnStyle);
    }

    @Override
    public String toString() {
        // For example "Column{12, News, style -1/0}".
        return "Column{" + columnId + ", " + columnName + ", style " + columnStyle + "/" + columnStyleIndex + "}";
    }
}
