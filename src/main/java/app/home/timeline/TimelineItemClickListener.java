/*
 * A single click listener that an int action switches between timeline handlers. The holder and
 * item are stored as Object and only cast when clicked: the holder to PageItemHolder and the item
 * to TimelineUIListItem.
 */
package app.home.timeline;

import android.view.View;

import app.db.migrations.TimelineUIListItem;
import app.home.timeline.PageItemHolder;

/**
 * Forwards timeline clicks: 0 selects the item, 1 runs its action, 2 marks it read.
 */
public final class TimelineItemClickListener implements View.OnClickListener {
    public final int action;
    /**
     * This must be a PageItemHolder, or any click with a non-null item throws ClassCastException.
     */
    public final Object activity;
    /**
     * May be null; a null item makes every valid action do nothing.
     */
    public final Object item;

    public TimelineItemClickListener(int action, Object activity, Object item) {
        this.action = action;
        this.activity = activity;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            // A null item makes the click do nothing rather than fail.
            TimelineUIListItem selectedItem = (TimelineUIListItem) this.item;
            if (selectedItem != null) {
                ((PageItemHolder) this.activity).getOnClickTimelineItem().onClickedTimelineItem(selectedItem);
            }
        } else if (i == 1) {
            // This is the same call as action 0, sent to the holder's timeline-item click handler.
            TimelineUIListItem actionItem = (TimelineUIListItem) this.item;
            if (actionItem != null) {
                ((PageItemHolder) this.activity).getOnClickTimelineItem().onClickedTimelineItem(actionItem);
            }
        } else if (i == 2) {
            // This goes to the header's mark-as-read listener, not to the item click handler.
            TimelineUIListItem markAsReadItem = (TimelineUIListItem) this.item;
            if (markAsReadItem != null) {
                ((PageItemHolder) this.activity).getOnClickMarkAsReadHeader().onMarkAsRead(markAsReadItem);
            }
        } else {
            // Any other action value throws NullPointerException.
            throw null;
        }
    }
}
