// Stand-in for the aimatedprogresslib library (not served here): a plain indeterminate progress
// view so that the progress dialog layout inflates.
package com.app.aimatedprogresslib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AnimatedLoadingIndicator extends ProgressBar {
    public AnimatedLoadingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
