/*
 * Builds a bottom-anchored sheet in code, in a fixed call order: construct, call builder to make
 * the dialog and its item column, add items, then show. Each addSheetItem appends a row numbered
 * by its position. Every tap, on an item or the cancel row, dismisses the dialog, but only item
 * taps reach a listener.
 */
package com.example.jz.csky.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A bottom sheet of choices with a cancel row; item i (from 1, top down) calls its listener with i. */
public class ActionSheetDialog {

    public enum SheetItemColor {
        /**
         * These hex strings are parsed by Color.parseColor when a row is built.
         */
        Blue("#037BFF"), Gray("#333333");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout items;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Must run before any other method, because it creates dialog and items; calling it again
     * starts a fresh, empty sheet.
     */
    public ActionSheetDialog builder() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#EEEEEE"));
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        root.addView(items);
        // Cancel sits 8dp below the item column, so the grey root shows as a gap. It dismisses
        // without calling any listener.
        TextView cancel = row("取消", "#333333");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        lp.topMargin = dp(8);
        root.addView(cancel, lp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Bottom gravity, full width and wrapped height make the sheet span the foot of the
            // screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The number comes from the rows already added, so the third item added gets 3.
        final int which = items.getChildCount() + 1;
        // A null colour falls back to Blue.
        TextView item = row(text, (color == null ? SheetItemColor.Blue : color).color);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        // A 1-pixel gap (not 1dp) above every item except the first lets the grey background show
        // through as a divider.
        lp.topMargin = which > 1 ? 1 : 0;
        items.addView(item, lp);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(which);
                }
                // The listener runs before the dismiss, while the dialog is still showing.
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView row(String text, String color) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        t.setTextColor(Color.parseColor(color));
        t.setBackgroundColor(Color.WHITE);
        return t;
    }

    private int dp(int v) {
        // Adding 0.5 rounds to the nearest pixel: at density 2.75, 50dp is 137.5 and becomes 138.
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
