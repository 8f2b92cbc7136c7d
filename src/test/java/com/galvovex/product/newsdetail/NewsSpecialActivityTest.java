package com.galvovex.product.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsSpecialActivityTest {

    @Test
    public void opensWithItsNodeAndTheBackButtonClosesIt() {
        Intent intent = new Intent().putExtra("specialnodeid", "77");
        NewsSpecialActivity activity = Robolectric.buildActivity(NewsSpecialActivity.class, intent).setup().get();
        assertEquals("77", activity.specialNodeId);
        activity.imgSpecialBack.performClick();
        assertTrue(activity.isFinishing());
        // ButterKnife's click debouncer is re-enabled by a message on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
