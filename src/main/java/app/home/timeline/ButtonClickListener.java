/*
 * Click listener that asks a TimelineCreateItemViewHolder to open the file picker (kind 0) or the
 * image picker (kind 1). The clicked view itself is ignored.
 */
package app.home.timeline;

import android.view.View;
import app.home.timeline.TimelineCreateItemViewHolder;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Held as Object and cast on every click, so it must be a TimelineCreateItemViewHolder or the
     * click throws a ClassCastException.
     */
    public final Object presenter;
    public final int kind;

    public ButtonClickListener(int kind, Object presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((TimelineCreateItemViewHolder) this.presenter).onClickFilePicker.openFilePicker();
                return;
            case 1:
                ((TimelineCreateItemViewHolder) this.presenter).onClickImagePicker.openImagePicker();
                return;
            default:
                // Kinds other than 0 and 1 throw a NullPointerException on click.
                throw null;
        }
    }
}
