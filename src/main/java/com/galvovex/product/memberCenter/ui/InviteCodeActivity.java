package com.galvovex.product.memberCenter.ui;

import android.app.Activity;

/**
 * The screen for entering an invitation code.
 */
public class InviteCodeActivity extends Activity {
}
