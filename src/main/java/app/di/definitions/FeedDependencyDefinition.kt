package app.di.definitions

import app.db.migrations.SessionPreferences
import app.modules.WebSocketConnection
import app.repository.TimeTrackingRepository
import app.sync.FileUploader
import app.sync.ModelSyncer
import app.util.ActiveChannel
import app.util.AppLifecycleObserver
import d3.d.c.j.a
import d3.d.c.m.b_2

object FeedDependencyDefinition : Function2<b_2, a, AppLifecycleObserver> {
    override fun invoke(scope: b_2, params: a): AppLifecycleObserver {
        return AppLifecycleObserver(
            webSocketConnection = scope.c(WebSocketConnection::class, null, null),
            scheduler = scope.c(v2.c.n::class, v2.c.a0.a.E("MainScheduler"), null),
            activeChannel = scope.c(ActiveChannel::class, null, null),
            modelSyncer = scope.c(ModelSyncer::class, null, null),
            fileUploader = scope.c(FileUploader::class, null, null),
            sessionPreferences = scope.c(SessionPreferences::class, null, null),
            timeTrackingRepository = scope.c(TimeTrackingRepository::class, null, null),
        )
    }
}
