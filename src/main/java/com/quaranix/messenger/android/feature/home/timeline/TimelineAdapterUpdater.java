/*
 * Zero-argument Kotlin lambda that forwards a timeline click. On invoke it reads the item
 * currently bound to a view holder and passes it to the TimelineAdapter's onClickTimelineItem
 * listener. kind picks the holder type: 0 and 4 a TimelinePostViewHolder, 1 a
 * SharedPostViewHolder, 2 a NewsItemHolder and 3 a PageItemHolder. The holder is kept by
 * reference, so the item passed is the one bound at click time, not at construction.
 */
package com.quaranix.messenger.android.feature.home.timeline;

import app.db.migrations.TimelineUIListItem;
import app.home.timeline.NewsItemHolder;
import app.home.timeline.PageItemHolder;
import app.home.timeline.SharedPostViewHolder;
import app.home.timeline.TimelinePostViewHolder;

import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TimelineAdapterUpdater extends Lambda implements Function0 {
    public final int kind;
    public final Object adapter;
    public final Object source;

    /**
     * The constructor takes source before adapter. Passing them the other way round compiles but
     * throws a ClassCastException on invoke.
     */
    public TimelineAdapterUpdater(int kind, Object source, Object adapter) {
        // Arity 0 matches Function0.
        super(0);
        this.kind = kind;
        this.source = source;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        // Forwards the holder's bound item, if any, to the adapter's click handler.
        switch(this.kind) {
            case 0:
                TimelineUIListItem timelineUIListItem = ((TimelinePostViewHolder) this.source).item;
                // A holder with no bound item is skipped without error, so a click before binding
                // does nothing.
                if (timelineUIListItem != null) {
                    ((TimelineAdapter) this.adapter).onClickTimelineItem.onItemClick(timelineUIListItem);
                    break;
                }
                break;
            case 1:
                TimelineUIListItem timelineUIListItem2 = ((SharedPostViewHolder) this.source).item;
                if (timelineUIListItem2 != null) {
                    ((TimelineAdapter) this.adapter).onClickTimelineItem.onItemClick(timelineUIListItem2);
                    break;
                }
                break;
            case 2:
                TimelineUIListItem timelineUIListItem3 = ((NewsItemHolder) this.source).item;
                if (timelineUIListItem3 != null) {
                    ((TimelineAdapter) this.adapter).onClickTimelineItem.onItemClick(timelineUIListItem3);
                    break;
                }
                break;
            case 3:
                TimelineUIListItem timelineUIListItem4 = ((PageItemHolder) this.source).item;
                if (timelineUIListItem4 != null) {
                    ((TimelineAdapter) this.adapter).onClickTimelineItem.onItemClick(timelineUIListItem4);
                    break;
                }
                break;
            case 4:
                TimelineUIListItem timelineUIListItem5 = ((TimelinePostViewHolder) this.source).item;
                if (timelineUIListItem5 != null) {
                    ((TimelineAdapter) this.adapter).onClickTimelineItem.onItemClick(timelineUIListItem5);
                    break;
                }
                break;
            default:
                // Any kind above 4 throws a NullPointerException.
                throw null;
        }
        // Function0 must return an object, and Unit.INSTANCE stands for "no result" after every
        // handled kind.
        return Unit.INSTANCE;
    }
}
