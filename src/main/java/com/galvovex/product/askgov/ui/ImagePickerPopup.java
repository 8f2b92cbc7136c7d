package com.galvovex.product.askgov.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galvovex.product.R;

/**
 * Plain panel across the bottom of the screen, shown behind ActionSheetPopup. It is not
 * focusable, so the action sheet above it keeps the focus and its outside-touch dismissal.
 */
public class ImagePickerPopup extends PopupWindow {

    public ImagePickerPopup(Context context, int screenWidth) {
        // Built without the focusable flag, so the window never takes focus from the action sheet
        // shown above it.
        super(LayoutInflater.from(context).inflate(R.layout.popup_image_picker, null),
                screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
