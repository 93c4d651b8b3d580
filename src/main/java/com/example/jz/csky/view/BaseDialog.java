/*
 * Builds a message area and a row of two buttons in code. Both buttons stay hidden until
 * setNegativeButton or setPositiveButton gives them text and a handler. A tap with a listener
 * calls it with this dialog and the matching DialogInterface button constant; a tap without one
 * just dismisses.
 */
package com.example.jz.csky.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A message dialog with a negative and a positive button; the listeners dismiss it themselves. */
public class BaseDialog extends Dialog {

    /**
     * Protected so subclasses can add views under the message, inside the same padding.
     */
    protected final LinearLayout content;
    private final TextView message;
    private final TextView negative;
    private final TextView positive;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The dialog is at least 280dp wide, whatever the message length.
        root.setMinimumWidth(dp(280));

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(20), dp(24), dp(20), dp(24));
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        message.setTextColor(Color.parseColor("#333333"));
        content.addView(message);
        root.addView(content);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Negative is added first, so it sits on the left.
        negative = button(context, "#666666");
        positive = button(context, "#D81E06");
        // Width 0 with weight 1 splits the row evenly. A GONE button takes no space, so a lone
        // visible button fills the row.
        buttons.addView(negative, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttons.addView(positive, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons);

        setContentView(root);
        if (getWindow() != null) {
            // The transparent window background means only the white root shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        bind(positive, text, listener, BUTTON_POSITIVE);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        bind(negative, text, listener, BUTTON_NEGATIVE);
    }

    private void bind(TextView button, String text, final DialogInterface.OnClickListener listener, final int which) {
        button.setText(text);
        // Binding a button is what makes it visible.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener the dialog stays open until the listener dismisses it.
                if (listener != null) {
                    listener.onClick(BaseDialog.this, which);
                } else {
                    dismiss();
                }
            }
        });
    }

    private TextView button(Context context, String color) {
        TextView b = new TextView(context);
        b.setGravity(Gravity.CENTER);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        b.setTextColor(Color.parseColor(color));
        b.setVisibility(View.GONE);
        return b;
    }

    protected int dp(int v) {
        // Rounds to the nearest pixel: 24dp at density 1.5 is 36.
        return (int) (v * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
