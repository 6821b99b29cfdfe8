// Stand-in for androidx.databinding:viewbinding (not served here): the one member the committed
// binding classes and AndroidVeil's own binding call.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
