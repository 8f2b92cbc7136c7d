/*
 * Opens the home screen against the local news server, taps through to the TV column's web
 * fragment, and checks the template URL and channel data it loads, its title, how its web client
 * handles channel links and the wake lock, and the switch to and from full screen.
 */
package com.galvovex.product.tvOrbroadcast.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.galvovex.product.R;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.server.ServerTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TVColumnChannelDetailH5FragmentTest extends ServerTestSupport {

    @Test
    public void loadsTheTemplateWithItsChannelHoldsTheScreenWhilePlayingAndGoesFullScreen() throws Exception {
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        final HomeActivity home = screen.get();
        // The home fragment is placed only after the server's reply reaches the main looper, so
        // the test polls instead of asserting at once.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        ((android.widget.GridView) home.findViewById(R.id.gv_home_bottom)).performItemClick(null, 2, 2);
        // The tap's fragment transaction is only committed, not run; without this the fragment
        // list would not hold the TV fragment yet.
        home.getSupportFragmentManager().executePendingTransactions();
        TVColumnChannelDetailH5Fragment tv = null;
        for (android.support.v4.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TVColumnChannelDetailH5Fragment) {
                tv = (TVColumnChannelDetailH5Fragment) fragment;
            }
        }

        ShadowWebView web = shadowOf(tv.mWebView);
        String url = web.getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:18765/template/share/index.html?data="));
        // The query has one parameter, so the first '=' ends its name; the rest is Base64 JSON
        // whose own '=' padding comes after it.
        JSONObject data = new JSONObject(new String(Base64.decode(url.substring(url.indexOf("=") + 1), Base64.DEFAULT)));
        assertEquals(5, data.getInt("channel"));
        assertEquals(0, data.getInt("type"));
        assertEquals("看电视", tv.titleView.getText().toString());

        WebViewClient client = web.getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(tv.mWebView, "channel:///play"));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        client.shouldOverrideUrlLoading(tv.mWebView, "channel:///stop");
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // An ordinary http link is also handled by the client instead of being loaded by the
        // WebView.
        assertTrue(client.shouldOverrideUrlLoading(tv.mWebView, "http://127.0.0.1:18765/elsewhere"));

        WebChromeClient chrome = web.getWebChromeClient();
        // Showing a custom view hides the WebView and shows the full-screen layout; hiding it
        // reverses both.
        chrome.onShowCustomView(new View(home), null);
        assertEquals(View.VISIBLE, tv.layout_fullscreen.getVisibility());
        assertEquals(View.GONE, tv.mWebView.getVisibility());
        chrome.onHideCustomView();
        assertEquals(View.GONE, tv.layout_fullscreen.getVisibility());
        assertEquals(View.VISIBLE, tv.mWebView.getVisibility());
        // Runs what these calls queued on the main looper before the activity is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop().destroy();
    }
}
