// Stand-in for the androidx.viewbinding library (not served by any registry): only the members this app calls.
package androidx.viewbinding;

import android.view.View;

/** A binding that holds the views of one layout. */
public interface ViewBinding {
    /** The outermost view of the bound layout. */
    View getRoot();
}
