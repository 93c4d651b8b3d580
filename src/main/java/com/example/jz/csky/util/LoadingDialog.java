/*
 * The private constructor builds the spinner-and-text layout in code, so showDialog is the only
 * way to get one. The caller decides when to show and dismiss it.
 */
package com.example.jz.csky.util;

import android.content.Context;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small modal "loading" dialog; callers show and dismiss it around requests. */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // 20dp converted to pixels and truncated; at density 2.0 this is 40.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        // ARGB colour: mostly opaque black behind the spinner and text.
        box.setBackgroundColor(0xCC000000);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        box.addView(text);
        setContentView(box);
        if (getWindow() != null) {
            // The transparent window background means only the dark box is visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Outside touches don't close it, but back still cancels, since cancelable stays at
        // Dialog's default.
        setCanceledOnTouchOutside(false);
    }

    /** Creates the dialog without showing it. */
    public static LoadingDialog showDialog(Context context) {
        return new LoadingDialog(context);
    }
}
