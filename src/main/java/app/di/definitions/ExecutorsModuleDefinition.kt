/*
 * Registers named singletons for thread pools, RxJava schedulers and coroutine contexts in a Koin
 * module. Consumers find each binding only by its qualifier string, as
 * FileDetailsRepositoryDefinition does with named("ApiDispatcher"), so renaming a qualifier here
 * leaves those lookups unresolved. Koin creates each single once per container, and every
 * requester shares it.
 */
package app.di.definitions

import app.di.definitions.DispatcherDefinitions
import app.di.definitions.ExecutorFactory
import app.di.definitions.SchedulerDefinitions
import io.reactivex.Scheduler
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named

object ExecutorsModuleDefinition : (Module) -> Unit {
    override fun invoke(
        module: Module,
    ) {
        with(module) {
            // Every executor is bound to the same Executor type, so only its qualifier tells, for
            // example, DbExecutor apart from DbQueriesExecutor.
            single<Executor>(named("SyncerExecutor"), definition = ExecutorFactory.KEYED_POOL)

            single<Executor>(named("DbTransactionsExecutor"), definition = ExecutorFactory.DEFAULT_POOL)

            single<Executor>(named("DbQueriesExecutor"), definition = ExecutorFactory.MEDIUM_POOL)

            single<Executor>(named("DbExecutor"), definition = ExecutorFactory.SMALL_POOL)

            single<Executor>(named("ApiExecutor"), definition = ExecutorFactory.LARGE_POOL)

            // Schedulers and dispatchers come from their own definition objects, and the same
            // qualifier-only lookup rule applies to them.
            single<Scheduler>(named("MainScheduler"), definition = SchedulerDefinitions.mainScheduler)

            single<Scheduler>(named("DbScheduler"), definition = SchedulerDefinitions.dbExecutor)

            single<Scheduler>(named("ApiScheduler"), definition = SchedulerDefinitions.apiExecutor)

            single<Scheduler>(named("SyncerScheduler"), definition = SchedulerDefinitions.syncerExecutor)

            single<CoroutineContext>(named("DbDispatcher"), definition = DispatcherDefinitions.dbDispatcher)

            single<CoroutineContext>(named("ApiDispatcher"), definition = DispatcherDefinitions.apiDispatcher)

            single<CoroutineContext>(named("SyncerDispatcher"), definition = DispatcherDefinitions.syncerDispatcher)

            single<CoroutineContext>(named("MainDispatcher"), definition = DispatcherDefinitions.mainDispatcher)
        }
    }
}
