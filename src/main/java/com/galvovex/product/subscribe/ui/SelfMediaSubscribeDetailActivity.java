package com.galvovex.product.subscribe.ui;

import android.app.Activity;

/**
 * A self-media account's page; it is opened with its "xyID" and "entity".
 */
public class SelfMediaSubscribeDetailActivity extends Activity {
}
