/*
 * Koin definition function that returns the `LifecycleOwner` for a channel screen by resolving an
 * activity from the given scope. The shared `groupChannel` instance (branch 0) resolves
 * `GroupChannelActivity`, and `singleChannel` (branch 1) resolves `SingleChannelActivity`. Both
 * arguments are checked for null but otherwise ignored, and any other branch value throws.
 */
package com.quaranix.messenger.android.feature.channel;

import com.quaranix.messenger.android.feature.channel.GroupChannelActivity;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ChannelActivityResolver extends Lambda implements Function2 {
    public static final ChannelActivityResolver groupChannel = new ChannelActivityResolver(0);
    public static final ChannelActivityResolver singleChannel = new ChannelActivityResolver(1);
    public final int branch;

    public ChannelActivityResolver(int branch) {
        // Arity 2 matches the scope and parameters passed to `Function2`.
        super(2);
        this.branch = branch;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parametersHolder) {
        int i = this.branch;
        if (i != 0) {
            if (i == 1) {
                Scope singleScope = (Scope) scope;
                DefinitionParameters singleParams = (DefinitionParameters) parametersHolder;
                Intrinsics.checkNotNullParameter(singleScope, "$receiver");
                Intrinsics.checkNotNullParameter(singleParams, "it");
                // A null qualifier and null parameters ask the scope for the instance registered
                // under the class alone; the cast requires that instance to be a `LifecycleOwner`.
                return (androidx.lifecycle.LifecycleOwner) singleScope.get(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null);
            }
            // Reached only for a branch other than 0 or 1, and throws a `NullPointerException`.
            throw null;
        }
        // Branch 0 lands here after skipping the outer if.
        Scope groupScope = (Scope) scope;
        DefinitionParameters groupParams = (DefinitionParameters) parametersHolder;
        Intrinsics.checkNotNullParameter(groupScope, "$receiver");
        Intrinsics.checkNotNullParameter(groupParams, "it");
        return (androidx.lifecycle.LifecycleOwner) groupScope.get(Reflection.getOrCreateKotlinClass(GroupChannelActivity.class), null, null);
    }
}
