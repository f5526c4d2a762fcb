/*
 * RxJava Consumer whose accept does nothing for either of its two kinds, giving subscribers a
 * handler that drops whatever it receives.
 */
package app.util;

import io.reactivex.functions.Consumer;

public final class IgnoringErrorConsumer<T> implements Consumer {
    public final int kind;
    public static final IgnoringErrorConsumer IGNORING_CONSUMER = new IgnoringErrorConsumer(0);
    public static final IgnoringErrorConsumer IGNORING_CONSUMER_ALT = new IgnoringErrorConsumer(1);

    public IgnoringErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object th) {
        // Errors are deliberately ignored
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            default:
                // Only kinds 0 and 1 return quietly; any other kind throws a NullPointerException
                // on every call.
                throw null;
        }
    }
}
