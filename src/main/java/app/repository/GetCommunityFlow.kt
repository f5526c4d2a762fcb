package app.repository

import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

fun CommunityRepository.getCommunity(communityId: String, communityIdOrSlug: String) =
    flow {
        emit(Resource.Loading())

        // Only the first cached value is read, to send with Loading before the request.
        val cachedCommunity = communityDao.observeCommunity(communityId).first()
        // fetching is always enabled, so the cached-only path never runs
        if (!true) {
            communityDao.observeCommunity(communityId).collect { community ->
                emit(Resource.Success(community))
            }
            return@flow
        }
        emit(Resource.Loading(cachedCommunity))

        // flowOn moves only the request onto dispatcher; emits below stay in this flow's context.
        flow { emit(getCommunityByIdOrSlug(communityIdOrSlug)) }
            .flowOn(dispatcher)
            .collect { apiResult ->
                when {
                    apiResult.isSuccessful -> {
                        if (apiResult.body() != null) {
                            // Success comes from the DAO, not the body, re-emitting on each
                            // database change; a null body emits nothing more.
                            communityDao.observeCommunity(communityId).collect { community ->
                                emit(Resource.Success(community))
                            }
                        }
                    }
                    else -> {
                        apiResult.message()
                        apiResult.code()
                        errorHandler.handle(UnsuccessfulRequestException)
                        communityDao.observeCommunity(communityId).collect { community ->
                            emit(
                                Resource.Error(
                                    apiResult.message(),
                                    community
                                )
                            )
                        }
                    }
                }
            }
    }
