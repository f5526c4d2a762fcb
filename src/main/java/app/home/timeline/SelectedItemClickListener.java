/*
 * Click listener for a NewsItemHolder row that forwards a timeline item to one of the holder's
 * listeners, skipping the call when that item is null.
 */
package app.home.timeline;

import android.view.View;

import app.db.migrations.TimelineUIListItem;
import app.home.timeline.NewsItemHolder;

public final class SelectedItemClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object item;

    public SelectedItemClickListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                NewsItemHolder holder = (NewsItemHolder) owner;
                // Reads the holder's current item when the click happens, so a rebound holder
                // reports its latest item rather than one fixed at construction.
                TimelineUIListItem currentItem = holder.currentItem;
                if (currentItem != null) {
                    holder.itemListener.onItemClicked(currentItem);
                }
                break;
            case 1:
                // Uses the item captured when this listener was made.
                TimelineUIListItem selectedItem = (TimelineUIListItem) item;
                if (selectedItem != null) {
                    ((NewsItemHolder) owner).selectionListener.onItemSelected(selectedItem);
                }
                break;
            default:
                throw null;
        }
    }
}
