package com.galvovex.product.welcome.ui;

import android.app.Activity;

/**
 * The start screen.
 */
public class SplashActivity extends Activity {
}
