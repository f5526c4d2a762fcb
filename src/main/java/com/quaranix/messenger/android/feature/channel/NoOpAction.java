/*
 * Function0 that does nothing and returns Unit in each of its three modes, so the three shared
 * instances differ only in their mode value.
 */
package com.quaranix.messenger.android.feature.channel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpAction INSTANCE = new NoOpAction(0);
    public static final NoOpAction INSTANCE$1 = new NoOpAction(1);
    public static final NoOpAction INSTANCE$2 = new NoOpAction(2);
    /** The three instances under the names the Kotlin callers use. */
    public static final NoOpAction FIRST_INSTANCE = INSTANCE;
    public static final NoOpAction SECOND_INSTANCE = INSTANCE$1;
    public static final NoOpAction THIRD_INSTANCE = INSTANCE$2;
    /**
     * Takes the values 0, 1 or 2; any other value makes invoke throw a NullPointerException.
     */
    public final int mode;

    public NoOpAction(int i) {
        // The 0 is the lambda's arity, since invoke takes no arguments.
        super(0);
        this.mode = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
