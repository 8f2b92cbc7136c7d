package com.galvovex.product.activity;

import android.app.Activity;

/** Pictures shown full screen, opened with their "urls" and the "position" of the first. */
public class ImageGalleryActivity extends Activity {
}
