package com.galvovex.product.memberCenter.event;

import com.galvovex.product.bean.Column;

/**
 * Events of the member centre and the home pager.
 */
public class MemberCenterEvents {

    /** The home pager's columns arrived; isThird when they are third-level columns. */
    public static class DrawerRefreshEvent {
        public boolean isThird;

        /**
         * Not the same event as common.events.DrawerRefreshEvent, which carries the columns
         * themselves.
         */
        public DrawerRefreshEvent(boolean isThird) {
            this.isThird = isThird;
        }
    }

    /** The reader picked a city's column for the home pager's location page. */
    public static class ColumnSelectedEvent {
        public Column column;

        public ColumnSelectedEvent(Column column) {
            this.column = column;
        }
    }
}
