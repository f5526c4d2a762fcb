/*
 * Creates NotificationRepository over the API, the in-memory CoyoMemoryDatabase, the feature flags
 * and the error handler.
 */
package app.di.definitions

import app.base.FeatureFlags
import app.repository.NotificationRepository
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase

/**
 * This receives the whole memory database rather than a single DAO, unlike the DAO definitions
 * that resolve one DAO each.
 */
val notificationRepositoryDefinition: SingleDefinition<NotificationRepository> = {
    NotificationRepository(
        api = get<CoyoApiInterface>(),
        database = get<CoyoMemoryDatabase>(),
        featureManager = get<FeatureFlags>(),
        errorHandler = get<ErrorStateHandler>()
    )
}
