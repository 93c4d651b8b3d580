package com.example.jz.csky.view;

import android.content.Context;

/** Makes a {@link BaseDialog} for a screen. */
public class BaseDialogManager {

    public static BaseDialog getInstance(Context context) {
        return new BaseDialog(context);
    }
}
