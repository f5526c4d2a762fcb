/*
 * Delivers a download outcome on whatever thread runs it. Kind 0 passes the payload, cast to a
 * List, to the owner's val$o ResultCallback, and kind 1 passes the payload, cast to a
 * DownloadError, to val$p's onError.
 */
package app.transfer.callback;

import app.transfer.callback.ResultCallback;
import java.util.List;

import app.transfer.error.DownloadError;

public final class DeliverRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public DeliverRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            ((DeliveryCallbacks) this.owner).val$p.onError((DownloadError) this.payload);
            return;
        }
        ResultCallback resultCallback = ((DeliveryCallbacks) this.owner).val$o;
        // When val$o is null, the list is dropped and no callback is made.
        if (resultCallback != null) {
            resultCallback.onResult((List) this.payload);
        }
    }
}
