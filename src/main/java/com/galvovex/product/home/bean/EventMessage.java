package com.galvovex.product.home.bean;

import com.galvovex.product.newsdetail.bean.CountsBean;

/**
 * The app's EventBus messages.
 */
public class EventMessage {

    /** A column has news the reader has not seen: its subscribe button gets a red dot. */
    public static class RedDot {
        /**
         * The id of the column that gets the dot.
         */
        public int id;

        public RedDot(int id) {
            this.id = id;
        }
    }

    /** Shows the page at position: of the bottom bar (isMain) or of the home pager. */
    public static class ChangePageEvent {
        public boolean isMain;
        /**
         * An index into the bottom bar when isMain is true, into the home pager otherwise.
         */
        public int position;

        public ChangePageEvent(boolean isMain, int position) {
            this.isMain = isMain;
            this.position = position;
        }
    }

    /** The night mode was switched; the tab strips draw again. */
    public static class SaveNightModeState {
    }

    /** The reader praised an article. */
    public static class PraiseMessage {
        public boolean praised;

        public PraiseMessage(boolean praised) {
            this.praised = praised;
        }
    }

    /** An item's counts. */
    public static class CountsMessage {

        /**
         * There is no constructor; it stays null until the poster sets it.
         */
        public CountsBean countsBean;
    }
}
