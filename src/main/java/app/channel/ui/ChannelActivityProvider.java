/*
 * Supplies a LinkMessageClickHandler to a Koin definition. It resolves a channel activity from the
 * scope and casts that activity to the handler type. The invoke method branches on the index field
 * to pick which activity class to look up.
 */
package app.channel.ui;

import com.quaranix.messenger.android.feature.channel.GroupChannelActivity;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;

import app.channel.contact.LinkMessageClickHandler;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Exposes the channel activity as the LinkMessageClickHandler: index 0 the group activity, index 1
 * the single one.
 */
public final class ChannelActivityProvider extends Lambda implements Function2 {
    /**
     * These are shared instances. Index 0 reaches the group lookup at the bottom of invoke.
     */
    public static final ChannelActivityProvider groupInstance = new ChannelActivityProvider(0);
    public static final ChannelActivityProvider singleInstance = new ChannelActivityProvider(1);
    public final int index;

    public ChannelActivityProvider(int index) {
        // Arity 2 matches Function2: the scope and the parameters holder.
        super(2);
        this.index = index;
    }

    @Override
    public final Object invoke(Object definitionScope, Object definitionParams) {
        int i = this.index;
        // Index 1 takes the single-channel lookup below, and index 0 falls through to the group
        // lookup after it.
        if (i != 0) {
            if (i != 1) {
                // throw null raises a NullPointerException, so any index other than 0 or 1 fails
                // at call time.
                throw null;
            }
            Scope scope = (Scope) definitionScope;
            org.koin.core.parameter.DefinitionParameters parametersHolder = (org.koin.core.parameter.DefinitionParameters) definitionParams;
            // Each check throws on a null argument, naming it "$receiver" or "it".
            Intrinsics.checkNotNullParameter(scope, "$receiver");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            // The activity bound in scope must implement LinkMessageClickHandler, or this cast
            // throws ClassCastException.
            return (LinkMessageClickHandler) scope.get(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null);
        }
        // Index 0 repeats the single-channel steps but resolves GroupChannelActivity, with the
        // same cast to LinkMessageClickHandler.
        Scope groupInstanceScope = (Scope) definitionScope;
        org.koin.core.parameter.DefinitionParameters groupInstanceParams = (org.koin.core.parameter.DefinitionParameters) definitionParams;
        Intrinsics.checkNotNullParameter(groupInstanceScope, "$receiver");
        Intrinsics.checkNotNullParameter(groupInstanceParams, "it");
        return (LinkMessageClickHandler) groupInstanceScope.get(Reflection.getOrCreateKotlinClass(GroupChannelActivity.class), null, null);
    }
}
