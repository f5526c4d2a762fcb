/*
 * Supplies a ToastPresenter from a dependency-injection definition whose Context is a channel
 * activity already bound in the definition scope. Koin calls invoke with the scope as receiver and
 * the definition parameters as the second argument. The index set at construction picks which
 * activity class is requested from the scope, with no qualifier and no parameters. The activity
 * found is cast to Context and wrapped in a new presenter on each call. The parameters are only
 * checked for null and are never read.
 */
package app.toast;

import android.content.Context;

import app.toast.ToastPresenter;
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Creates a ToastPresenter from the channel activity as its Context: index 0 from the group
 * activity, index 1 from the single one.
 */
public final class ToastPresenterFactory extends Lambda implements Function2 {
    /**
     * Shared instances, so a module can register a definition without allocating a lambda; invoke
     * reads nothing but index, so one instance of each index is enough.
     */
    public static final ToastPresenterFactory groupInstance = new ToastPresenterFactory(0);
    public static final ToastPresenterFactory singleInstance = new ToastPresenterFactory(1);
    public final int index;

    public ToastPresenterFactory(int index) {
        // Arity 2 matches Function2: invoke takes the scope and the parameters.
        super(2);
        this.index = index;
    }

    @Override
    public final Object invoke(Object definitionScope, Object definitionParams) {
        // Index 1 takes the inner branch and requests SingleChannelActivity; index 0 falls through
        // to the GroupChannelActivity lookup below.
        int i = this.index;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            // The casts require Koin to pass a Scope and DefinitionParameters; any other argument
            // types throw ClassCastException here.
            Scope scope = (Scope) definitionScope;
            org.koin.core.parameter.DefinitionParameters parametersHolder = (org.koin.core.parameter.DefinitionParameters) definitionParams;
            // The names given to the null checks are the Kotlin receiver and lambda parameter
            // names.
            Intrinsics.checkNotNullParameter(scope, "$receiver");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            // The lookup is by activity class and then cast to Context. It depends on the activity
            // being bound in this scope.
            return new ToastPresenter((Context) scope.get(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null));
        }
        // The group branch mirrors the single one; only the activity class asked of the scope
        // differs.
        Scope groupInstanceScope = (Scope) definitionScope;
        org.koin.core.parameter.DefinitionParameters groupInstanceParams = (org.koin.core.parameter.DefinitionParameters) definitionParams;
        Intrinsics.checkNotNullParameter(groupInstanceScope, "$receiver");
        Intrinsics.checkNotNullParameter(groupInstanceParams, "it");
        return new ToastPresenter((Context) groupInstanceScope.get(Reflection.getOrCreateKotlinClass(GroupChannelActivity.class), null, null));
    }
}
