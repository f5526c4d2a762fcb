/*
 * Provides RxJava schedulers to Koin, with the id choosing how each is built. Id 0 returns the
 * Android main-thread scheduler without using the scope. Ids 1, 2 and 3 fetch an Executor
 * registered under the qualifier DbExecutor, ApiExecutor or SyncerExecutor. They wrap it with
 * Schedulers.from, so that executor's threads run the scheduled work. Each call of invoke on those
 * ids builds a new wrapper around the executor it resolves.
 */
package app.di.definitions;

import org.koin.core.scope.Scope;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.QualifierKt;

public final class SchedulerDefinitions extends Lambda<Scheduler> implements Function2<Scope, DefinitionParameters, Scheduler> {
    /**
     * Selects the branch: main 0, db 1, api 2, syncer 3. Any other value throws a
     * NullPointerException.
     */
    public final int id;
    public static final SchedulerDefinitions apiExecutor = new SchedulerDefinitions(2);
    public static final SchedulerDefinitions dbExecutor = new SchedulerDefinitions(1);
    public static final SchedulerDefinitions mainScheduler = new SchedulerDefinitions(0);
    public static final SchedulerDefinitions syncerExecutor = new SchedulerDefinitions(3);

    @Override
    public final Scheduler invoke(Scope receiver, DefinitionParameters params) {
        int i = this.id;
        // Qualifier name for the Executor lookup; set only in branches 1 to 3.
        String executorName;
        if (i == 0) {
            Scope scope = (Scope) receiver;
            DefinitionParameters parametersHolder = (DefinitionParameters) params;
            Intrinsics.checkNotNullParameter(scope, "$receiver");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            // Android main-thread scheduler
            Scheduler scheduler = AndroidSchedulers.mainThread();
            // Both checks guard the same value. A null from mainThread() fails here with the
            // message "scheduler == null" before the Kotlin check runs.
            Objects.requireNonNull(scheduler, "scheduler == null");
            Intrinsics.checkNotNullExpressionValue(scheduler, "AndroidSchedulers.mainThread()");
            return scheduler;
        } else if (i == 1) {
            Scope dbExecutorScope = (Scope) receiver;
            DefinitionParameters dbExecutorParams = (DefinitionParameters) params;
            Intrinsics.checkNotNullParameter(dbExecutorScope, "$receiver");
            Intrinsics.checkNotNullParameter(dbExecutorParams, "it");
            executorName = "DbExecutor";
            // If the scope has no Executor named DbExecutor, the lookup fails and no scheduler is
            // built.
            return Schedulers.from((Executor) dbExecutorScope.get(Reflection.getOrCreateKotlinClass(Executor.class), QualifierKt.named(executorName), null));
        } else if (i == 2) {
            Scope apiExecutorScope = (Scope) receiver;
            DefinitionParameters apiExecutorParams = (DefinitionParameters) params;
            Intrinsics.checkNotNullParameter(apiExecutorScope, "$receiver");
            Intrinsics.checkNotNullParameter(apiExecutorParams, "it");
            executorName = "ApiExecutor";
            // Same pattern as the db branch, but with the ApiExecutor registration.
            return Schedulers.from((Executor) apiExecutorScope.get(Reflection.getOrCreateKotlinClass(Executor.class), QualifierKt.named(executorName), null));
        } else if (i == 3) {
            Scope syncerExecutorScope = (Scope) receiver;
            DefinitionParameters syncerExecutorParams = (DefinitionParameters) params;
            Intrinsics.checkNotNullParameter(syncerExecutorScope, "$receiver");
            Intrinsics.checkNotNullParameter(syncerExecutorParams, "it");
            executorName = "SyncerExecutor";
            // Same pattern again, with the SyncerExecutor registration.
            return Schedulers.from((Executor) syncerExecutorScope.get(Reflection.getOrCreateKotlinClass(Executor.class), QualifierKt.named(executorName), null));
        } else {
            throw null;
        }
    }

    /**
     * Arity 2 for the Lambda base, matching invoke's scope and parameters.
     */
    public SchedulerDefinitions(int id) {
        super(2);
        this.id = id;
    }
}
