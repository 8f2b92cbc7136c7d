package com.galvovex.product.welcome.beans;

import java.io.Serializable;

/**
 * The app's theme: its colour ("#RRGGBB").
 */
public class ThemeConfig implements Serializable {

    private String themeColor;

    public ThemeConfig(String themeColor) {
        this.themeColor = themeColor;
    }

    public String getThemeColor() {
        return themeColor;
    }
}
