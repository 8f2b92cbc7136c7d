// Small stand-in for the MagicIndicator tab strip library, written for this app.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

/** Links a ViewPager to a MagicIndicator. */
public class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    /** Forwards the pager's page events to the indicator and selects the pager's current page. */
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
        // Unlike the library's bind, this also marks the pager's current page.
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
