// Stand-in for the androidx.databinding adapters library (not served by any registry): only the members this app calls.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

/** The adapter behind {@code android:text} in a data-binding layout. */
public class TextViewBindingAdapter {
    /** Sets the text only when it differs, so a rebind neither moves the cursor nor loops a text watcher. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) {
            return;
        }
        if (text instanceof Spanned ? text.equals(old) : sameChars(text, old)) {
            return;
        }
        view.setText(text);
    }

    private static boolean sameChars(CharSequence a, CharSequence b) {
        if ((a == null) != (b == null)) {
            return false;
        }
        if (a == null || a.length() != b.length()) {
            return a == null;
        }
        for (int i = 0; i < a.length(); i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
