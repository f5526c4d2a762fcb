/*
 * Posts a list result or a download error to a ListPresenterHolderAlt when run; kind 0 casts value
 * to a List for the callback and kind 1 casts it to a DownloadError for the presenter, so a
 * mismatched value fails with a ClassCastException.
 */
package app.sdk.callback;

import app.sdk.callback.ResultCallback;
import app.sdk.core.DownloadError;

import java.util.List;

public final class ResultListRunnable implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object value;

    public ResultListRunnable(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ResultCallback callback = ((ListPresenterHolderAlt) owner).callback;
                // The callback is read at run time and skipped when null.
                if (callback != null) {
                    callback.onResult((List) value);
                }
                break;
            case 1:
                ((ListPresenterHolderAlt) owner).presenter.onError((DownloadError) value);
                break;
            default:
                throw null;
        }
    }
}
