// Stand-in for androidx.recyclerview.selection.SelectionTracker of recyclerview-selection 1.1.0 (not served by Maven Central).
package androidx.recyclerview.selection;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the selected items of a RecyclerView: a long press selects an item, and while anything is
 * selected a tap toggles items. Changed rows are rebound with the payload SELECTION_CHANGED_MARKER.
 */
public abstract class SelectionTracker<K> {

    public static final String SELECTION_CHANGED_MARKER = "Selection-Changed";

    public abstract void addObserver(SelectionObserver<K> observer);

    public abstract boolean hasSelection();

    public abstract Selection<K> getSelection();

    public abstract boolean isSelected(K key);

    public abstract boolean select(K key);

    public abstract boolean deselect(K key);

    /** Deselects everything; false when nothing was selected. */
    public abstract boolean clearSelection();

    public abstract static class SelectionObserver<K> {
        public void onItemStateChanged(K key, boolean selected) {
        }

        /**
         * This stub never calls onSelectionRefresh or onSelectionRestored. The library calls them
         * after the adapter's data set changes and after a saved selection is restored.
         */
        public void onSelectionRefresh() {
        }

        public void onSelectionChanged() {
        }

        public void onSelectionRestored() {
        }
    }

    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    public static final class Builder<K> {
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;
        private SelectionPredicate<K> predicate = SelectionPredicates.createSelectAnything();

        /**
         * The selectionId and storageStrategy arguments are ignored here. In the library they name
         * and store the selection so it can be saved and restored with the instance state, so a
         * selection made with this stub does not outlive the activity.
         */
        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storageStrategy) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
        }

        public Builder<K> withSelectionPredicate(SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        public SelectionTracker<K> build() {
            DefaultTracker<K> tracker = new DefaultTracker<>(recyclerView, keyProvider, predicate);
            GestureDetector gestures = new GestureDetector(recyclerView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public void onLongPress(MotionEvent e) {
                            // A long press selects only the item under it. The library also
                            // extends the selection over the items the finger drags across after
                            // the press, which this stub does not do.
                            ItemDetailsLookup.ItemDetails<K> item = detailsLookup.getItemDetails(e);
                            if (item != null && item.hasSelectionKey()) tracker.select(item.getSelectionKey());
                        }

                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            ItemDetailsLookup.ItemDetails<K> item = detailsLookup.getItemDetails(e);
                            if (!tracker.hasSelection() || item == null || !item.hasSelectionKey()) return false;
                            K key = item.getSelectionKey();
                            if (tracker.isSelected(key)) tracker.deselect(key); else tracker.select(key);
                            return true;
                        }
                    });
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    // Taps are consumed only while selecting, so plain clicks still reach the rows.
                    boolean selecting = tracker.hasSelection();
                    boolean handled = gestures.onTouchEvent(e);
                    return selecting && handled;
                }
            });
            return tracker;
        }
    }

    private static final class DefaultTracker<K> extends SelectionTracker<K> {
        private final Selection<K> selection = new Selection<>();
        private final List<SelectionObserver<K>> observers = new ArrayList<>();
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final SelectionPredicate<K> predicate;

        DefaultTracker(RecyclerView recyclerView, ItemKeyProvider<K> keyProvider, SelectionPredicate<K> predicate) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.predicate = predicate;
        }

        @Override
        public void addObserver(SelectionObserver<K> observer) {
            observers.add(observer);
        }

        @Override
        public boolean hasSelection() {
            return !selection.isEmpty();
        }

        @Override
        public Selection<K> getSelection() {
            return selection;
        }

        @Override
        public boolean isSelected(K key) {
            return selection.contains(key);
        }

        @Override
        public boolean select(K key) {
            if (selection.contains(key) || !predicate.canSetStateForKey(key, true)) return false;
            if (!predicate.canSelectMultiple() && hasSelection()) clearQuietly();
            selection.mSelection.add(key);
            changed(key, true);
            notifySelectionChanged();
            return true;
        }

        @Override
        public boolean deselect(K key) {
            if (!selection.contains(key) || !predicate.canSetStateForKey(key, false)) return false;
            selection.mSelection.remove(key);
            changed(key, false);
            notifySelectionChanged();
            return true;
        }

        @Override
        public boolean clearSelection() {
            if (!hasSelection()) return false;
            clearQuietly();
            notifySelectionChanged();
            return true;
        }

        private void clearQuietly() {
            List<K> keys = new ArrayList<>(selection.mSelection);
            selection.mSelection.clear();
            for (K key : keys) changed(key, false);
        }

        private void changed(K key, boolean selected) {
            int position = keyProvider.getPosition(key);
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (position != RecyclerView.NO_POSITION && adapter != null) {
                adapter.notifyItemChanged(position, SELECTION_CHANGED_MARKER);
            }
            for (SelectionObserver<K> observer : new ArrayList<>(observers)) observer.onItemStateChanged(key, selected);
        }

        private void notifySelectionChanged() {
            for (SelectionObserver<K> observer : new ArrayList<>(observers)) observer.onSelectionChanged();
        }
    }
}
