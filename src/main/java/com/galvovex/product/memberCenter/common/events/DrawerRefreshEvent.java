package com.galvovex.product.memberCenter.common.events;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

/**
 * Event: the site's columns changed; the home screen sorts them again.
 */
public class DrawerRefreshEvent {

    public ArrayList<Column> columns;

    /**
     * This is a different class from MemberCenterEvents.DrawerRefreshEvent despite the same name;
     * check the import.
     */
    public DrawerRefreshEvent(ArrayList<Column> columns) {
        this.columns = columns;
    }
}
