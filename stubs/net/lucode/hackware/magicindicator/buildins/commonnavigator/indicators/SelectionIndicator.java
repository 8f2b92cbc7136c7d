// Small stand-in for the MagicIndicator tab strip library, written for this app.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/** An indicator that marks the selected title, from where the navigator says each title is. */
abstract class SelectionIndicator extends View implements IPagerIndicator {

    private List<PositionData> positions;
    private int selected;

    SelectionIndicator(Context context) {
        super(context);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> positions) {
        this.positions = positions;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    /** Where the selected title is, or null before the titles are laid out. */
    PositionData selectedPosition() {
        return positions == null || selected < 0 || selected >= positions.size() ? null : positions.get(selected);
    }
}
