package com.galvovex.product.memberCenter.ui;

import android.app.Activity;

/**
 * Sign-in screen. Sign-in is a service not rebuilt here: the account comes from the login cache.
 */
public class NewLoginActivity extends Activity {
}
