package com.galvovex.product.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.util.ClickGuard;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests that talk to the news server stand-in: one server a test class, the seed data
 * for each test.
 */
public abstract class ServerTestSupport {

    /**
     * Shared by the tests of one class: started by the first test, reset for each later one,
     * stopped after the class.
     */
    protected static NewsServer server;

    @Before
    public void startOrResetServer() throws Exception {
        if (server == null) {
            // The server listens at the app's own global address, so the app's requests reach it
            // unchanged.
            server = NewsServer.start(RuntimeEnvironment.getApplication().getString(R.string.app_global_address));
        } else {
            server.reset();
        }
    }

    /**
     * Runs what the test left queued, such as ButterKnife's click debouncer turning itself back on,
     * and lets the next test's first tap count for ClickGuard, whose last tap outlives the test.
     */
    @After
    public void finishQueuedWork() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        ClickGuard.isFastClick();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Nulled so the next class starts a new server instead of resetting a stopped one.
        server = null;
    }

    /** Signs in as a user of the seed data, as the login cache keeps an account. */
    protected static void signIn(String userId) {
        // Stored as {"data": user}. An unknown id leaves data as JSON null.
        JsonObject account = new JsonObject();
        account.add("data", NewsServer.find(server.table("users"), "id", userId));
        CacheManager.get(RuntimeEnvironment.getApplication())
                .put("login_siteID_" + ReaderApplication.siteId, account.toString());
        ReaderApplication.isLogin = true;
    }

    /**
     * Runs the main looper, its clock going on, until the condition holds (the server's replies
     * arrive on it).
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of 20 ms: about 10 s of real sleep, so the server thread can answer,
        // and 10 s on the looper clock for delayed posts.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // One more check after the last round, so a reply that lands during the final sleep still
        // counts.
        if (!condition.call()) {
            throw new AssertionError("timed out waiting for the server's reply");
        }
    }
}
