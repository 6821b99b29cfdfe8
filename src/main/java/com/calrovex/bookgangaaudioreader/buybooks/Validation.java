package com.calrovex.bookgangaaudioreader.buybooks;

import android.widget.EditText;

/**
 * Field checks of the buy-books forms. The callers show their own message when a check fails.
 */
public class Validation {

    /**
     * True when the field holds text other than blanks.
     */
    public static boolean hasText(EditText editText) {
        return editText.getText().toString().trim().length() > 0;
    }
}
