package com.galvovex.product.memberCenter.ui;

import android.app.Activity;

/**
 * The member centre as a screen of its own.
 */
public class MemberCenterFragmentActivity extends Activity {
}
