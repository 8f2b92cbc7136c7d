package com.galvovex.product.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.product.server.ServerTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ServerTestSupport {

    private ActivityController<HomeActivity> screen;

    @After
    public void close() {
        shadowOf(Looper.getMainLooper()).idle();
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    private HomeActivity start(Intent intent) throws Exception {
        screen = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        final HomeActivity home = screen.get();
        waitFor(() -> home.bottomGridView.getAdapter().getCount() > 0 || home.layoutError.getVisibility() == View.VISIBLE);
        return home;
    }

    @Test
    public void startsWithTheBottomColumnsAndTheFirstColumnsPager() throws Exception {
        final HomeActivity home = start(new Intent());
        assertEquals(5, home.bottomGridView.getAdapter().getCount());
        Fragment page = home.getSupportFragmentManager().findFragmentById(com.galvovex.product.R.id.container);
        assertTrue(String.valueOf(page), page instanceof NewsViewPagerFragment);
        final ViewPager pager = (ViewPager) home.findViewById(com.galvovex.product.R.id.vp_news);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 7);
    }
}
