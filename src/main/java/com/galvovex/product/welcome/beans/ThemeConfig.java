package com.galvovex.product.welcome.beans;

import java.io.Serializable;

/**
 * The app's theme: its colour ("#RRGGBB"), the style of the top of the home page (0 plain, 1 and 2
 * with a search box) and of the home title bar (0 shows the toolbar).
 */
public class ThemeConfig implements Serializable {

    private String themeColor;
    private int topSyle;
    /**
     * titleBarStyle is public and can change after construction; the other two cannot.
     */
    public int titleBarStyle;

    public ThemeConfig(String themeColor, int topSyle, int titleBarStyle) {
        this.themeColor = themeColor;
        this.topSyle = topSyle;
        this.titleBarStyle = titleBarStyle;
    }

    public int getTopSyle() {
        return topSyle;
    }

    /**
     * Read through Color.parseColor elsewhere, so it must stay in the "#RRGGBB" form.
     */
    public String getThemeColor() {
        return themeColor;
    }
}
