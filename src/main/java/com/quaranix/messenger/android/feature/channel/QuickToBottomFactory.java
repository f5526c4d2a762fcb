/*
 * Builds a QuickToBottomVisualizer from a Koin Scope. Each call looks up a channel activity by its
 * Kotlin class and wraps it in a new visualizer. The two shared static instances fix the branch,
 * so the caller chooses the channel kind by choosing the instance.
 */
package com.quaranix.messenger.android.feature.channel;

import com.quaranix.messenger.android.feature.channel.GroupChannelActivity;
import com.quaranix.messenger.android.feature.channel.QuickToBottomVisualizer;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;

import app.channel.ui.MessageChannelActivity;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Wraps the activity for the chosen channel kind in a new QuickToBottomVisualizer; branch 0 uses
 * GroupChannelActivity, branch 1 SingleChannelActivity.
 */
public final class QuickToBottomFactory extends Lambda implements Function2 {
    public static final QuickToBottomFactory groupChannel = new QuickToBottomFactory(0);
    /**
     * Branch 1 instance; like groupChannel it holds no state but its branch, so it can be reused
     * across calls.
     */
    public static final QuickToBottomFactory singleChannel = new QuickToBottomFactory(1);
    /**
     * Only 0 and 1 are handled in invoke. The public constructor accepts any int, and other values
     * fail only when invoked.
     */
    public final int branch;

    public QuickToBottomFactory(int branch) {
        // Arity 2 passed to Lambda matches the two parameters of invoke.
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
                // Both arguments must be non-null or this throws before the lookup. The parameters
                // are otherwise never read.
                Intrinsics.checkNotNullParameter(singleScope, "$receiver");
                Intrinsics.checkNotNullParameter(singleParams, "it");
                // The object returned for the activity class must also be a
                // MessageChannelActivity, or the cast throws ClassCastException.
                return new QuickToBottomVisualizer((MessageChannelActivity) singleScope.get(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null));
            }
            // Any branch other than 0 or 1 throws NullPointerException.
            throw null;
        }
        Scope groupScope = (Scope) scope;
        DefinitionParameters groupParams = (DefinitionParameters) parametersHolder;
        Intrinsics.checkNotNullParameter(groupScope, "$receiver");
        Intrinsics.checkNotNullParameter(groupParams, "it");
        // The null qualifier and null parameters make get use the unqualified definition for the
        // class.
        return new QuickToBottomVisualizer((MessageChannelActivity) groupScope.get(Reflection.getOrCreateKotlinClass(GroupChannelActivity.class), null, null));
    }
}
