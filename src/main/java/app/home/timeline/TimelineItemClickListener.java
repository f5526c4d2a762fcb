package app.home.timeline;

import android.view.View;

import app.db.migrations.TimelineUIListItem;
import app.home.timeline.PageItemHolder;

/**
 * Forwards timeline clicks: 0 selects the item, 1 runs its action, 2 marks it read.
 */
public final class TimelineItemClickListener implements View.OnClickListener {
    public final int action;
    public final Object activity;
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
            TimelineUIListItem timelineUIListItem = (TimelineUIListItem) this.item;
            if (timelineUIListItem != null) {
                ((PageItemHolder) this.activity).getOnClickTimelineItem().onClickedTimelineItem(timelineUIListItem);
            }
        } else if (i == 1) {
            TimelineUIListItem timelineUIListItem2 = (TimelineUIListItem) this.item;
            if (timelineUIListItem2 != null) {
                ((PageItemHolder) this.activity).getOnClickTimelineItem().onClickedTimelineItem(timelineUIListItem2);
            }
        } else if (i == 2) {
            TimelineUIListItem timelineUIListItem3 = (TimelineUIListItem) this.item;
            if (timelineUIListItem3 != null) {
                ((PageItemHolder) this.activity).getOnClickMarkAsReadHeader().onMarkAsRead(timelineUIListItem3);
            }
        } else {
            // Any other action value throws NullPointerException.
            throw null;
        }
    }
}
