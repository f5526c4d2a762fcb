/*
 * Delivers a stored result from a ListPresenter when run, with kind 0 passing value as a List to
 * its callback and kind 1 passing value as a DownloadError to its errorCallback.
 */
package app.items.store;

import app.items.store.ListPresenter;
import app.sdk.callback.ResultCallback;
import app.sdk.core.DownloadError;

import java.util.List;

public final class ListDeliveryRunnable implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object value;

    public ListDeliveryRunnable(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ResultCallback c = ((ListPresenter) owner).callback;
                // A null callback drops the result silently; the error branch has no such check.
                if (c != null) {
                    c.onResult((List) value);
                }
                break;
            case 1:
                ((ListPresenter) owner).errorCallback.onError((DownloadError) value);
                break;
            default:
                throw null;
        }
    }
}
