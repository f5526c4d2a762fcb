/*
 * Comparator that orders link previews (mode 0) or video previews (mode 1) by their position
 * value, using Kotlin's compareValues.
 */
package app.home.timeline;

import com.quaranix.messenger.android.io.model.LinkPreviewResponse;
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PreviewPositionComparator<T> implements Comparator<T> {
    public final int mode;

    @Override // java.util.Comparator
    public final int compare(T first, T second) {
        switch (this.mode) {
            case 0:
                // compareValues places a null before any non-null value. If a position is null,
                // positions null, 2, 1 sort as null, 1, 2.
                return ComparisonsKt.compareValues(((LinkPreviewResponse) first).getPosition(), ((LinkPreviewResponse) second).getPosition());
            case 1:
                return ComparisonsKt.compareValues(((VideoPreviewResponse) first).getPosition(), ((VideoPreviewResponse) second).getPosition());
            default:
                // Modes other than 0 and 1 throw a NullPointerException on the first comparison.
                throw null;
        }
    }

    public PreviewPositionComparator(int mode) {
        this.mode = mode;
    }
}
