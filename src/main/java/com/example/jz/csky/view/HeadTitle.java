/*
 * The constructor builds the whole bar in code: a fixed back arrow, a weighted title in the
 * middle, and a right text view. The right view stays hidden until a caller takes it through
 * getRightTextView and sets it up. The back tap walks the context chain to reach the hosting
 * activity.
 */
package com.example.jz.csky.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Title bar: a back arrow that finishes the activity, a centred title and an optional right text. */
public class HeadTitle extends LinearLayout {

    private final TextView titleView;
    private final TextView rightView;

    /**
     * Only this (Context, AttributeSet) constructor exists, so code that builds the bar must pass
     * an AttributeSet, which may be null.
     */
    public HeadTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = dp(12);
        setMinimumHeight(dp(48));

        TextView back = new TextView(context);
        back.setText("<");
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        back.setTextColor(Color.parseColor("#333333"));
        back.setPadding(pad, pad, pad, pad);
        back.setMinWidth(dp(60));
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext may be a wrapper, such as a theme wrapper, rather than the activity
                // itself, hence the search.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.parseColor("#333333"));
        if (attrs != null) {
            // The android:text attribute is read as its raw string, not resolved through the theme
            // or styles.
            titleView.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        }
        // Width 0 and weight 1 give the title all the space left between the two side views.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightView = new TextView(context);
        rightView.setGravity(Gravity.CENTER);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightView.setPadding(pad, pad, pad, pad);
        rightView.setMinWidth(dp(60));
        // Hidden until a caller fetches it with getRightTextView and makes it visible.
        rightView.setVisibility(GONE);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public TextView getRightTextView() {
        return rightView;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Activity findActivity(Context c) {
        // Unwraps base contexts until an Activity turns up. An application context or other
        // non-wrapper ends the loop with null, and then the back tap does nothing.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
