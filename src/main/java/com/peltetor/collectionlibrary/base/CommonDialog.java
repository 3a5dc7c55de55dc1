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
                        String button2, final OnDialogClickListener listener) {
        super(context);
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
        Button first = new Button(context);
        first.setText(button1);
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDialogClick(65537);
            }
        });
        buttons.addView(first, new LinearLayout.LayoutParams(0, -2, 1));
        Button second = new Button(context);
        second.setText(button2);
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDialogClick(4098);
            }
        });
        buttons.addView(second, new LinearLayout.LayoutParams(0, -2, 1));
        layout.addView(buttons);
        setContentView(layout);
    }

    /**
     * Whether a touch outside the dialog closes it.
     */
    public void setDialogCancel(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }
}
