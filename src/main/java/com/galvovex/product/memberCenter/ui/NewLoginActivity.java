package com.galvovex.product.memberCenter.ui;

import android.app.Activity;

/**
 * Sign-in screen. The account comes from the login cache.
 */
public class NewLoginActivity extends Activity {
}
