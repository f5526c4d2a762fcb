/*
 * Koin definition functions that look up a chat activity in the scope they are invoked with and
 * return it typed as ChannelDefinition. Each static instance fixes its branch once in the
 * constructor. invoke switches on that branch, rejects a null scope or null parameters, and then
 * asks the scope for the activity class with no qualifier and no parameters. The definition
 * parameters are checked but never read.
 */
package app.channel.ui;

import com.quaranix.messenger.android.feature.channel.GroupChannelActivity;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;

import app.client.android.core.feature.channel.ChannelDefinition;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Returns the channel activity as a ChannelDefinition: branch 0 the group one, branch 1 the single
 * one.
 */
public final class ChannelDefinitionProvider extends Lambda implements Function2 {
    /**
     * Branch 0, so the group chat activity is resolved.
     */
    public static final ChannelDefinitionProvider groupChannel = new ChannelDefinitionProvider(0);
    public static final ChannelDefinitionProvider singleChannel = new ChannelDefinitionProvider(1);
    public final int branch;

    public ChannelDefinitionProvider(int i) {
        // Declares an arity of two, matching the two arguments of Function2.
        super(2);
        this.branch = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parametersHolder) {
        int i = this.branch;
        // Branch 1 is tested inside the non-zero path, and branch 0 runs after the if block.
        if (i != 0) {
            if (i == 1) {
                Scope scope2 = (Scope) scope;
                DefinitionParameters parametersHolder2 = (DefinitionParameters) parametersHolder;
                // checkNotNullParameter throws NullPointerException, naming the parameter, when
                // the scope or the parameters are null.
                Intrinsics.checkNotNullParameter(scope2, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder2, "it");
                // The object returned for the activity class must implement ChannelDefinition, or
                // the cast throws ClassCastException.
                return (ChannelDefinition) scope2.get(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null);
            }
            // Any branch other than 0 or 1 throws NullPointerException.
            throw null;
        }
        // Same steps as branch 1, but for GroupChannelActivity.
        Scope scope3 = (Scope) scope;
        DefinitionParameters parametersHolder3 = (DefinitionParameters) parametersHolder;
        Intrinsics.checkNotNullParameter(scope3, "$receiver");
        Intrinsics.checkNotNullParameter(parametersHolder3, "it");
        return (ChannelDefinition) scope3.get(Reflection.getOrCreateKotlinClass(GroupChannelActivity.class), null, null);
    }
}
