/*
 * Builds its whole view in code: a padded vertical layout with the title, the text, and a row of
 * two equal-width buttons, each of which calls the listener with its fixed state code. A click
 * only calls the listener and does not dismiss the dialog, so the listener must close it.
 */
package com.peltetor.collectionlibrary.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a text and two buttons; the first button reports 65537, the second 4098.
 */
public class CommonDialog extends Dialog {

    public interface OnDialogClickListener {
        void onDialogClick(int state);
    }

    /**
     * @param type the dialog's kind; 1, the two-button dialog, is the only one there is
     */
    public CommonDialog(Context context, int type, String title, String text, String button1,
                        String button2, OnDialogClickListener listener) {
        super(context);
        // 16 dp in pixels, used around the layout and above and below the text; at density 3.0 it
        // is 48 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        layout.addView(titleView);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setPadding(0, padding, 0, padding);
        layout.addView(textView);
        LinearLayout buttons = new LinearLayout(context);
        addButton(buttons, button1, 65537, listener);
        addButton(buttons, button2, 4098, listener);
        layout.addView(buttons);
        setContentView(layout);
    }

    /**
     * Zero width with weight 1 splits the row evenly, so each button gets half of it however long
     * its label. listener is called on each click without a null check, so it must be given.
     */
    private void addButton(LinearLayout buttons, String text, final int state, final OnDialogClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDialogClick(state);
            }
        });
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Whether a touch outside the dialog closes it.
     */
    public void setDialogCancel(boolean cancel) {
        // This covers only touches outside the dialog; the back key is governed separately by
        // setCancelable.
        setCanceledOnTouchOutside(cancel);
    }
}
