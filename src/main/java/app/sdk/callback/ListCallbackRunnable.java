/*
 * Runs one delivery for a ListPresenterHolder: kind 0 hands value as a List to its callback, kind
 * 1 hands value as a DownloadError to its presenter's onError, and other kinds throw a
 * NullPointerException.
 */
package app.sdk.callback;

import app.sdk.callback.ResultCallback;
import app.sdk.core.DownloadError;

import java.util.List;

public final class ListCallbackRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object value;

    public ListCallbackRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.value = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                ((ListPresenterHolder) this.owner).presenter.onError((DownloadError) this.value);
            } else {
                throw null;
            }
        } else {
            ResultCallback callback = ((ListPresenterHolder) this.owner).callback;
            // A null callback at run time means the list is dropped.
            if (callback != null) {
                callback.onResult((List) this.value);
            }
        }
    }
}
