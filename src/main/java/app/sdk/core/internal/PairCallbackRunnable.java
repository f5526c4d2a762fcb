/*
 * Delivers one half of a kotlin Pair to the matching callback of a RequestDispatcher.PairRequest
 * when run: kind 0 sends the second element to secondCallback, kind 1 sends the first to
 * firstCallback.
 */
package app.sdk.core.internal;

import app.sdk.callback.ResultCallback;

import app.sdk.core.internal.RequestDispatcher;
import kotlin.Pair;

public final class PairCallbackRunnable implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object pair;

    public PairCallbackRunnable(int kind, Object owner, Object pair) {
        this.kind = kind;
        this.owner = owner;
        this.pair = pair;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kind 0 maps to the second element, not the first; a null callback skips
                // delivery, and the other half of the pair is left untouched by this runnable.
                ResultCallback secondCallback = ((RequestDispatcher.PairRequest) owner).secondCallback;
                if (secondCallback != null) {
                    secondCallback.onResult(((Pair) pair).getSecond());
                }
                break;
            case 1:
                ResultCallback firstCallback = ((RequestDispatcher.PairRequest) owner).firstCallback;
                if (firstCallback != null) {
                    firstCallback.onResult(((Pair) pair).getFirst());
                }
                break;
            default:
                throw null;
        }
    }
}
