// Stand-in for the blendedbackground library (not served here): a plain layout so that the player
// layouts inflate; it blends nothing.
package com.alxgrk.blendedbackground;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BlendedBackgroundLayout extends LinearLayout {
    public BlendedBackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
