package com.galvovex.product.util.multiplechoicealbun.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Decodes a picture from a content or file Uri, downsampled to about the requested size.
 */
public class BitmapLoader {

    /**
     * Reads the bounds first, then decodes with the largest power-of-two inSampleSize that keeps
     * both sides at least reqWidth x reqHeight.
     *
     * @return the bitmap, or null if the Uri cannot be read or decoded
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int reqWidth, int reqHeight) {
        ContentResolver resolver = context.getContentResolver();
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A stream is read only once, so the decode below opens a new one.
            options.inJustDecodeBounds = true;
            in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // Zero or negative bounds mean the first pass could not decode the picture.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            options.inSampleSize = 1;
            // For example, 4000x3000 with 1000x700 asked: 2 and 4 pass, but 8 would give 500 wide,
            // so 4 is used and gives 1000x750.
            while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
                    && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = resolver.openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // Closes the second stream, or the first one if reading its bounds failed.
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
