// Small stand-in for the MagicIndicator tab strip library, written for this app.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/** The mark of a CommonNavigator: it learns where the titles are and which one is selected. */
public interface IPagerIndicator {

    void onPositionDataProvide(List<PositionData> positions);

    void onPageSelected(int position);
}
