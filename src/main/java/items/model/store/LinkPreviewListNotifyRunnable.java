/*
 * Runnable that delivers a RecordRepository outcome held in payload. Mode 0 turns a list of record
 * pairs into item pairs for resultCallback, and mode 1 passes a DownloadError to errorCallback.
 * errorCallback is called with no null check, so it must be set before mode 1 runs.
 */
package items.model.store;

import items.callback.ResultCallback;
import items.model.DownloadError;
import items.model.Record;

import items.model.store.RecordRepository;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class LinkPreviewListNotifyRunnable implements Runnable {
    public final int mode;
    public final Object repository;
    public final Object payload;

    public LinkPreviewListNotifyRunnable(int i, Object obj, Object obj2) {
        this.mode = i;
        this.repository = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        if (i == 0) {
            // If no result callback is set, the list is dropped without being converted.
            ResultCallback resultCallback = ((RecordRepository) this.repository).resultCallback;
            if (resultCallback != null) {
                List<Pair<Record, Object>> list = (List) this.payload;
                // A List is a Collection, so collectionSizeOrDefault returns its own size and the
                // 10 is not used; the new list is sized to the input.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (Pair<Record, Object> pair : list) {
                    // Each record is replaced by its toItem result, and the second value and the
                    // order are kept: [(r1,a),(r2,b)] becomes [(r1.toItem(),a),(r2.toItem(),b)].
                    arrayList.add(new Pair(pair.getFirst().toItem(), pair.getSecond()));
                }
                resultCallback.onResult(arrayList);
            }
        } else if (i == 1) {
            ((RecordRepository) this.repository).errorCallback.onError((DownloadError) this.payload);
        } else {
            // Any mode other than 0 or 1 throws a NullPointerException.
            throw null;
        }
    }
}
