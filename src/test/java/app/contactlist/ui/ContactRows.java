package app.contactlist.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/** Test support: finds the row of a contact list by the name it shows. */
public final class ContactRows {
    private ContactRows() {
    }

    /** The list's row that shows the name, laid out in full; null while there is none. */
    public static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), name)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean shows(View v, String name) {
        if (v instanceof TextView) return ((TextView) v).getText().toString().startsWith(name);
        if (!(v instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), name)) return true;
        }
        return false;
    }
}
