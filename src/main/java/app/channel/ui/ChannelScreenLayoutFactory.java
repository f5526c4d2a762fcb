/*
 * Koin definition functions that supply a chat screen's ChannelScreenLayout. Each static instance
 * fixes a kind, and invoke dispatches on it and returns a new layout on every call.
 */
package app.channel.ui;

import app.channel.ui.ChannelScreenLayout;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

/**
 * Both kinds build a fresh ChannelScreenLayout and take nothing from the scope. Only the not-null
 * checks on scope and parameters run before construction.
 */
public final class ChannelScreenLayoutFactory extends Lambda<ChannelScreenLayout> implements Function2<Scope, Object, ChannelScreenLayout> {
    public static final ChannelScreenLayoutFactory PRIMARY = new ChannelScreenLayoutFactory(0);
    public static final ChannelScreenLayoutFactory SECONDARY = new ChannelScreenLayoutFactory(1);
    public final int kind;

    public ChannelScreenLayoutFactory(int kind) {
        // Arity two, matching Function2.
        super(2);
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function2
    public final ChannelScreenLayout invoke(Scope scope, Object parametersHolder) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                // The scope is only null-checked and is never queried.
                Scope secondaryScope = scope;
                Intrinsics.checkNotNullParameter(secondaryScope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                // The layout is built with its no-argument constructor, so no state is shared
                // between calls.
                return new ChannelScreenLayout();
            }
            // Other kinds throw a NullPointerException.
            throw null;
        }
        Scope primaryScope = scope;
        Intrinsics.checkNotNullParameter(primaryScope, "$receiver");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        return new ChannelScreenLayout();
    }
}
