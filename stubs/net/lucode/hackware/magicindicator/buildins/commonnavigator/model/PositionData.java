// Small stand-in for the MagicIndicator tab strip library, written for this app.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Where one title sits, in pixels, inside the navigator's title row: its whole bounds and the
 * bounds of its content (the text, for a TextView title).
 */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    public int centerX() {
        return (left + right) / 2;
    }
}
