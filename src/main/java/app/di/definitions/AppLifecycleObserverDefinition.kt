/*
 * Builds the AppLifecycleObserver for Koin by fetching each constructor argument from the scope by
 * its class; only the scheduler is also picked by the "MainScheduler" qualifier, so renaming that
 * qualifier would resolve a different scheduler or fail.
 */
package app.di.definitions

import app.db.migrations.SessionPreferences
import app.modules.WebSocketConnection
import app.repository.TimeTrackingRepository
import app.sync.FileUploader
import app.sync.ModelSyncer
import app.util.ActiveChannel
import app.util.AppLifecycleObserver
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named
import io.reactivex.Scheduler

object AppLifecycleObserverDefinition : Function2<Scope, DefinitionParameters, AppLifecycleObserver> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AppLifecycleObserver {
        // The definition parameters are never read and each lookup passes null parameters, so
        // every one of these types must already be registered, or the lookup fails.
        return AppLifecycleObserver(
            serviceStarter = scope.get(WebSocketConnection::class, null, null),
            scheduler = scope.get(Scheduler::class, named("MainScheduler"), null),
            activeChannel = scope.get(ActiveChannel::class, null, null),
            modelSyncer = scope.get(ModelSyncer::class, null, null),
            fileUploader = scope.get(FileUploader::class, null, null),
            sharedPrefsStorage = scope.get(SessionPreferences::class, null, null),
            timeTrackingRepository = scope.get(TimeTrackingRepository::class, null, null),
        )
    }
}
