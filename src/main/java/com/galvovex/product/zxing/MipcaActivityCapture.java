package com.galvovex.product.zxing;

import android.app.Activity;

/**
 * The QR code scanner.
 */
public class MipcaActivityCapture extends Activity {
}
