package com.galvovex.product.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

/**
 * Turns camera pictures upright from their EXIF orientation.
 */
public class BitmapRotateUtils {

    /**
     * @return 0, 90, 180 or 270; 0 when the file has no EXIF orientation or cannot be read
     */
    public static int readPictureDegree(String path) {
        try {
            // ORIENTATION_NORMAL is the default, so a picture without the tag gives 0.
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored orientations also give 0; only the three plain rotations are turned.
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * @return a copy of bitmap turned clockwise by degree; null for a null bitmap
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // For 90 or 270 the width and height swap, e.g. 400x300 becomes 300x400. filter=true
        // smooths the turned pixels. The source bitmap is left as it was.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
