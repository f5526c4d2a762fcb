/*
 * Runnable that delivers a CommentableRepository outcome held in payload. Mode 0 passes the list
 * unchanged to resultCallback, and mode 1 passes a DownloadError to errorCallback.
 */
package items.model.store;

import items.callback.ResultCallback;
import items.model.DownloadError;

import items.model.store.CommentableRepository;
import java.util.List;

public final class ListenerNotifyRunnable implements Runnable {
    public final int mode;
    public final Object repository;
    public final Object payload;

    public ListenerNotifyRunnable(int i, Object obj, Object obj2) {
        this.mode = i;
        this.repository = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                ResultCallback resultCallback = ((CommentableRepository) this.repository).resultCallback;
                // If no result callback is set, the list is dropped.
                if (resultCallback != null) {
                    resultCallback.onResult((List) this.payload);
                }
                return;
            // errorCallback is used with no null check, so it must be set before this mode runs.
            case 1:
                ((CommentableRepository) this.repository).errorCallback.onError((DownloadError) this.payload);
                return;
            default:
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
