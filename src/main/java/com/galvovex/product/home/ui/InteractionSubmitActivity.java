package com.galvovex.product.home.ui;

import android.app.Activity;

/**
 * Screen for sending the editors a reader's contribution.
 */
public class InteractionSubmitActivity extends Activity {
}
