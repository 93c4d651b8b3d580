package com.example.jz.csky.view;

import android.content.Context;

/** Makes a {@link MyBaseDialog} for a screen. */
public class MyBaseDialogManager {

    public static MyBaseDialog getInstance(Context context) {
        return new MyBaseDialog(context);
    }
}
