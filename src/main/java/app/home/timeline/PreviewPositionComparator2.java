/*
 * Comparator that orders preview responses by position, with kind selecting how both items are
 * cast: 0 as LinkPreviewResponse, 1 as VideoPreviewResponse.
 */
package app.home.timeline;

import com.quaranix.messenger.android.io.model.LinkPreviewResponse;
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PreviewPositionComparator2<T> implements Comparator<T> {
    public final int kind;

    public PreviewPositionComparator2(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(T first, T second) {
        switch (this.kind) {
            case 0:
                // compareValues puts null before any non-null value and otherwise uses compareTo;
                // positions 2 and 5 give a negative result, so the position-2 preview sorts first.
                return ComparisonsKt.compareValues(((LinkPreviewResponse) first).getPosition(), ((LinkPreviewResponse) second).getPosition());
            case 1:
                return ComparisonsKt.compareValues(((VideoPreviewResponse) first).getPosition(), ((VideoPreviewResponse) second).getPosition());
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
