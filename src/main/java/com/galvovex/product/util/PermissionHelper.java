/*
 * Records, when constructed, whether each of the app's two runtime permissions is granted, in the
 * private preferences file "PermissionHelper".
 */
package com.galvovex.product.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Notes, once a permission request is answered, which of the app's runtime permissions are granted.
 */
public class PermissionHelper {

    private static final String[] PERMISSIONS = {android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public PermissionHelper(Context context) {
        // Keys are the permission names themselves, for example android.permission.CAMERA.
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences("PermissionHelper", Context.MODE_PRIVATE).edit();
        for (String permission : PERMISSIONS) {
            // The stored value is true only when the check returns PERMISSION_GRANTED. The edits
            // are committed together by apply.
            editor.putBoolean(permission, ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
        }
        editor.apply();
    }
}
