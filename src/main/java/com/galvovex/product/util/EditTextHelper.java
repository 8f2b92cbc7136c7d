/*
 * Wraps one EditText so callers can hide the soft keyboard for it. Attach it to the field, then
 * call hideSoftInput.
 */
package com.galvovex.product.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Keyboard handling for one EditText.
 */
public class EditTextHelper {

    private final EditText editText;

    private EditTextHelper(EditText editText) {
        this.editText = editText;
    }

    public static EditTextHelper attach(EditText editText) {
        return new EditTextHelper(editText);
    }

    public void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the field's window token with no flags, so the field must be attached to a
        // window for this to take effect.
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
