package com.galvovex.product.util.multiplechoicealbun.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves bitmaps as JPEG files under the external storage folder newsreader/images.
 */
public class ImageSaver {

    /**
     * @return the absolute path of the saved file, or null if the bitmap is null or cannot be
     * written
     */
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory() + "/newsreader/images/");
        // An existing folder is reused, and a folder that cannot be made gives null.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // A file of the same name is overwritten.
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality is 90 of 100. If compress fails, the partly written file is left in place.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
