/*
 * Click listener for timeline event items. On click it reads the item currently bound to the
 * EventItemViewHolder and passes it to the holder's listener as a primary action (kind 0) or a
 * secondary action (kind 1).
 */
package app.home.timeline;

import android.view.View;

import app.db.migrations.TimelineUIListItem;
import app.home.timeline.EventItemViewHolder;

public final class ItemActionClickListener implements View.OnClickListener {
    public final Object presenter;
    public final int kind;

    public ItemActionClickListener(int kind, Object presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EventItemViewHolder eventItemViewHolder = (EventItemViewHolder) this.presenter;
                // The item is read at click time, not when the listener is created, so a holder
                // rebound to another item reports the new one.
                TimelineUIListItem primaryItem = eventItemViewHolder.boundItem;
                // A null boundItem, such as before the holder is bound, turns the click into a
                // no-op.
                if (primaryItem != null) {
                    eventItemViewHolder.listener.onPrimaryActionClicked(primaryItem);
                    return;
                }
                return;
            case 1:
                EventItemViewHolder eventItemViewHolder2 = (EventItemViewHolder) this.presenter;
                TimelineUIListItem secondaryItem = eventItemViewHolder2.boundItem;
                if (secondaryItem != null) {
                    eventItemViewHolder2.listener.onSecondaryActionClicked(secondaryItem);
                    return;
                }
                return;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
