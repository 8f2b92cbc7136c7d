/*
 * Builds, in code, a dialog with a message and two buttons. The Builder stores the message and
 * each button's label and listener. create puts a vertical padded layout into a new CustomDialog:
 * the message on top, then a row with the negative button followed by the positive one. Setters
 * only affect dialogs created after they are called.
 */
package com.galvovex.product.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with a cancel and a confirm button (android.R.id.button2 and button1), each of which
 * calls its listener with the dialog.
 */
public class CustomDialog extends Dialog {

    /**
     * A plain Dialog with the context's default dialog theme.
     */
    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        private String message;
        private String negativeText;
        private String positiveText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // 16 dp converted to pixels. At density 2.0 this is 32 pixels, applied on all four
            // sides.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            TextView text = new TextView(context);
            // The standard message and button ids let callers find these views with findViewById.
            text.setId(android.R.id.message);
            text.setText(message);
            layout.addView(text);
            LinearLayout buttons = new LinearLayout(context);
            // Added first, so the cancel button sits to the left of the confirm button.
            buttons.addView(button(dialog, android.R.id.button2, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE));
            buttons.addView(button(dialog, android.R.id.button1, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE));
            layout.addView(buttons);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Passing which lets one listener tell BUTTON_NEGATIVE from BUTTON_POSITIVE.
         */
        private Button button(final CustomDialog dialog, int id, String text, final DialogInterface.OnClickListener listener, final int which) {
            Button button = new Button(context);
            button.setId(id);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click only calls the listener. The dialog stays open unless the listener
                    // dismisses it.
                    listener.onClick(dialog, which);
                }
            });
            return button;
        }
    }
}
