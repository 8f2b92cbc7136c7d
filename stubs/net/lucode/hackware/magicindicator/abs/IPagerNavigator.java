// Small stand-in for the MagicIndicator tab strip library, written for this app.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator drives: it is told when it is attached and gets the pager's events. */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void notifyDataSetChanged();
}
