/*
 * Sends the stored analytics events whose entity type is in containerEntityTypes to the
 * entity-visited endpoint. It does this through apiCallAnd, whose block marks those entity ids
 * read with the current time.
 */
package app.repository

import app.messenger.util.toRequestData

class SendVisitedEntities(
    private val repository: AnalyticsEventRepository
) {
    suspend operator fun invoke() {
        val authHeader = repository.getAccessToken()

        // The filter runs before the call, so only sent ids get marked.
        val items = repository.eventDao.loadAll().toRequestData()
            .filter { it.payload.entityType in AnalyticsEventRepository.containerEntityTypes }

        repository.apiCallAnd(
            apiCall = { repository.coyoApiInterface.analyticsEntityVisited(authHeader, items) },
            block = { response ->
                repository.eventDao.markItemsRead(items.map { it.payload.entityId }, System.currentTimeMillis())
                response.body()
            }
        )
    }
}
