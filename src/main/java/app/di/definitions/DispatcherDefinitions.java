/*
 * Supplies coroutine dispatchers to Koin definitions, with the id choosing which one. Ids 0, 1 and
 * 2 look up the RxJava Scheduler named DbScheduler, ApiScheduler or SyncerScheduler and convert it
 * with asCoroutineDispatcher. Coroutines on those dispatchers therefore run on the same threads as
 * Rx work on that scheduler. Id 3 returns the main dispatcher without touching the scope. Each
 * named scheduler must be resolvable from the scope when invoke runs.
 */
package app.di.definitions;

import org.koin.core.scope.Scope;

import io.reactivex.Scheduler;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.rx2.RxSchedulerKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.QualifierKt;

public final class DispatcherDefinitions extends Lambda<CoroutineContext> implements Function2<Scope, DefinitionParameters, CoroutineContext> {
    /**
     * Branch selector; per the fields below, db is 0, api 1, syncer 2 and main 3. Any other value
     * throws a NullPointerException.
     */
    public final int id;
    public static final DispatcherDefinitions apiDispatcher = new DispatcherDefinitions(1);
    public static final DispatcherDefinitions dbDispatcher = new DispatcherDefinitions(0);
    public static final DispatcherDefinitions mainDispatcher = new DispatcherDefinitions(3);
    public static final DispatcherDefinitions syncerDispatcher = new DispatcherDefinitions(2);

    @Override
    public final CoroutineContext invoke(Scope receiver, DefinitionParameters params) {
        int i = this.id;
        // Set only in the three wrapping branches; the main branch does not use it.
        Scheduler scheduler;
        if (i == 0) {
            Scope scope = (Scope) receiver;
            DefinitionParameters parametersHolder = (DefinitionParameters) params;
            Intrinsics.checkNotNullParameter(scope, "$receiver");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            // Each call wraps whatever Scheduler the scope returns, so the dispatcher's threads
            // are those of the DbScheduler registration.
            scheduler = (Scheduler) scope.get(Reflection.getOrCreateKotlinClass(Scheduler.class), QualifierKt.named("DbScheduler"), null);
            return RxSchedulerKt.asCoroutineDispatcher(scheduler);
        } else if (i == 1) {
            Scope apiDispatcherScope = (Scope) receiver;
            DefinitionParameters apiDispatcherParams = (DefinitionParameters) params;
            Intrinsics.checkNotNullParameter(apiDispatcherScope, "$receiver");
            Intrinsics.checkNotNullParameter(apiDispatcherParams, "it");
            scheduler = (Scheduler) apiDispatcherScope.get(Reflection.getOrCreateKotlinClass(Scheduler.class), QualifierKt.named("ApiScheduler"), null);
            return RxSchedulerKt.asCoroutineDispatcher(scheduler);
        } else if (i == 2) {
            Scope syncerDispatcherScope = (Scope) receiver;
            DefinitionParameters syncerDispatcherParams = (DefinitionParameters) params;
            Intrinsics.checkNotNullParameter(syncerDispatcherScope, "$receiver");
            Intrinsics.checkNotNullParameter(syncerDispatcherParams, "it");
            scheduler = (Scheduler) syncerDispatcherScope.get(Reflection.getOrCreateKotlinClass(Scheduler.class), QualifierKt.named("SyncerScheduler"), null);
            return RxSchedulerKt.asCoroutineDispatcher(scheduler);
        } else if (i == 3) {
            Scope mainDispatcherScope = (Scope) receiver;
            DefinitionParameters mainDispatcherParams = (DefinitionParameters) params;
            Intrinsics.checkNotNullParameter(mainDispatcherScope, "$receiver");
            Intrinsics.checkNotNullParameter(mainDispatcherParams, "it");
            // Apart from the argument checks, this branch ignores the scope, so no scheduler
            // registration is needed for it.
            return Dispatchers.getMain();
        } else {
            throw null;
        }
    }

    /**
     * Arity 2 for the Lambda base matches the scope and parameters arguments of invoke.
     */
    public DispatcherDefinitions(int id) {
        super(2);
        this.id = id;
    }
}
