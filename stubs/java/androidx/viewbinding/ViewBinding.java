/*
 * Stand-in for androidx.viewbinding's ViewBinding (the view-binding runtime is not served here):
 * the type of a binding class, which hands out its root view.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
