/*
 * Each shared instance is a two-argument lambda whose kind, set once in the constructor, picks a
 * branch in invoke, so every call on the same instance returns the same enum constant and nothing
 * is kept between calls.
 */
package app.channel.ui;

import com.quaranix.messenger.android.io.persistence.data.ChannelType;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

/**
 * Koin definition lambdas that return a fixed ChannelType: GROUP for kind 0 and SINGLE for kind 1.
 * The scope and parameters are only null-checked and never read.
 */
public final class ChannelTypeResolver extends Lambda implements Function2 {
    public static final ChannelTypeResolver GROUP = new ChannelTypeResolver(0);
    public static final ChannelTypeResolver SINGLE = new ChannelTypeResolver(1);
    public final int kind;

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        org.koin.core.parameter.DefinitionParameters parametersHolder = (org.koin.core.parameter.DefinitionParameters) parameters;
        // Any kind other than 0 or 1 reaches throw null and fails with a NullPointerException, so
        // only the two shared instances are usable.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                return ChannelType.GROUP;
            case 1:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                return ChannelType.SINGLE;
            default:
                throw null;
        }
    }

    public ChannelTypeResolver(int i) {
        // The arity 2 passed to Lambda matches invoke's two arguments, the scope and the
        // definition parameters.
        super(2);
        this.kind = i;
    }
}
