/*
 * Turns the BaseDialog's content area into a single-line text field, which callers fill, hint and
 * read through the methods below.
 */
package com.example.jz.csky.view;

import android.content.Context;
import android.widget.EditText;

/** A {@link BaseDialog} whose body is a text field. */
public class MyBaseDialog extends BaseDialog {

    private final EditText editText;

    public MyBaseDialog(Context context) {
        super(context);
        // Empties content first, so the text field becomes the body's only child.
        content.removeAllViews();
        editText = new EditText(context);
        editText.setSingleLine(true);
        content.addView(editText);
    }

    public void setEditTextHint(String hint) {
        editText.setHint(hint);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(String text) {
        editText.setText(text);
    }
}
